/*
 * A ViewPager with one package-visible field, activeView, which it never touches itself. The two
 * constructors only pass their arguments through; the attribute one serves inflation from a
 * layout.
 */
package com.mivorio.dev866057.app1008438;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo screen's pager; its screen clears the active view when the page changes.
 */
public class PhotoViewPager extends ViewPager {
    View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
