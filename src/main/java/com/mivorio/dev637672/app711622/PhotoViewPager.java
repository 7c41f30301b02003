/*
 * A ViewPager that adds only a public field for the page view in use. It keeps both standard
 * constructors, so it can be created in code or inflated from a layout.
 */
package com.mivorio.dev637672.app711622;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /**
     * The page view in use; the viewer clears it when another page is selected.
     */
    public View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
