/*
 * Grid layout manager that can raise its column count so columns fit the attached RecyclerView's
 * width. The requested count is kept in spanCount. Each time the manager attaches to a window, it
 * asks computeSpanCount for an adjusted count and hands that to the superclass without overwriting
 * spanCount. While the view has no width yet, a one-shot global layout listener repeats the
 * computation after layout. The RecyclerView is held weakly and cleared on detach.
 */
package com.mivorio.dev637672.app711622;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * Column count requested through setSpanCount, used as the base for every recomputation.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        // Calls the superclass directly so the grid gets the adjusted count while spanCount keeps
        // the requested base; going through this.setSpanCount would overwrite it.
        super.setSpanCount(this.computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // With no view held, later computeSpanCount calls return the requested count unchanged.
        this.recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Only ever returns the base count or a larger one, because testSpan starts at spanCount and
     * only grows.
     */
    protected final int computeSpanCount(int spanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) return spanCount;
        if (recyclerView.getWidth() == 0) {
            // Not laid out yet: recompute once the view has a width
            ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new GridLayoutListener(recyclerView));
            return spanCount;
        }
        Context context = recyclerView.getContext();
        if (!DisplayUtils.useAdaptiveColumns(context)) return spanCount;
        int recyclerViewWidth = recyclerView.getWidth();
        // Target column width; for example, a reference width of 1080 with spanCount 3 gives 360.
        int maxImageWidth = DisplayUtils.getReferenceWidth(context) / spanCount;
        int bestSpanCount = spanCount;
        int bestDiff = Integer.MAX_VALUE;
        int lastDiff = Integer.MAX_VALUE;
        // Try up to 9 column counts, stopping once the difference starts growing
        for (int i = 0; i < 9; i++) {
            int testSpan = spanCount + i;
            // With a 1440-wide view: span 3 gives |480-360| = 120, span 4 gives 0, and span 5
            // gives |288-360| = 72. Since 72 is above the previous 0, the loop stops and 4 is
            // returned. Equal differences neither replace the best nor stop the loop.
            int diff = Math.abs(recyclerViewWidth / testSpan - maxImageWidth);
            if (diff < bestDiff) {
                bestDiff = diff;
                bestSpanCount = testSpan;
            } else if (diff > lastDiff) {
                break;
            }
            lastDiff = diff;
        }
        return bestSpanCount;
    }

    @SuppressWarnings("deprecation")
    protected final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public GridLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            View view = this.recyclerView;
            // Removing the listener first makes it run once; before API 16 only the older removal
            // method exists.
            if (Build.VERSION.SDK_INT < 16) {
                //noinspection deprecation
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Recomputes from the stored base count now that layout has given the view a width.
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(spanCount));
        }
    }
}
