/*
 * RecyclerView that drops its adapter whenever it is detached from the window, so after
 * reattaching it shows nothing until an adapter is set again.
 */
package com.mivorio.dev637672.app711622;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    @SuppressWarnings("unused")
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true recycles the current item views as the adapter is removed.
        swapAdapter(null, true);
    }
}
