package com.mivorio.dev866057.app1008438;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Dynamically selects the number of columns to display in a RecyclerView
 * based on the width of the items in the list.
 */

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    // The count given at construction; every recompute searches from it.
    protected final int baseSpanCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int columnCount) {
        super(context, columnCount);
        baseSpanCount = columnCount;
    }

    /**
     * Picks the column count whose width on this list is closest to the screen width split into
     * baseSpanCount columns, trying baseSpanCount to baseSpanCount + 8. Example: screen 1080, base
     * 2, list 1600 gives target 540; 2 gives 800 (off 260), 3 gives 533 (off 7), 4 gives 400 (off
     * 140, rising, stop), so 3.
     */
    protected final int computeSpanCount(int baseSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null)
            return baseSpanCount;

        // The recycler view may not have been laid out yet.
        if (recyclerView.getWidth() == 0) {
            // Wait until the size is known.
            recyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return baseSpanCount;
        }

        Context context = recyclerView.getContext();

        if (ScreenUtils.useAdaptiveColumns(context)) {
            // Only the width of the list view is taken into consideration.
            int maxWidth = recyclerView.getWidth();

            // baseSpanCount must be above zero, or this division and the loop below fail.
            int perfectItemWidth = ScreenUtils.getScreenWidth(context) / baseSpanCount;
            int bestSpanCount = baseSpanCount;
            int lowestDelta = Integer.MAX_VALUE;
            int previousDelta = Integer.MAX_VALUE;
            for (int spanCount = baseSpanCount; spanCount < baseSpanCount + 9; ++spanCount) {
                int itemWidth = maxWidth / spanCount;
                int delta = Math.abs(itemWidth - perfectItemWidth);
                // Ties keep the smaller count, since only a strictly lower delta replaces the
                // best.
                if (delta < lowestDelta) {
                    lowestDelta = delta;
                    bestSpanCount = spanCount;
                } else if (delta > previousDelta) {
                    // We are going farther away from the ideal item
                    // width. Let's just go with our current best.
                    break;
                }
                previousDelta = delta;
            }
            return bestSpanCount;
        }

        return baseSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Held weakly so this manager does not keep a detached list alive.
        recyclerViewRef = new WeakReference<>(view);
        // Searching from the constructor's count keeps repeated reattaches from growing the count.
        setSpanCount(computeSpanCount(baseSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Kept as the count last applied.
        this.spanCount = spanCount;
    }

    /**
     * Fires once after the next layout, when the width is known, then unregisters itself.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Remove ourself.
            // The removeOnGlobalLayoutListener name exists only from JELLY_BEAN; older releases
            // need the deprecated one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                //noinspection deprecation
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // Update our span count now that we have a width
            GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            // Assumes the list's layout manager is a GridLayoutManager; the base is this outer
            // manager's constructor count.
            layoutManager.setSpanCount(computeSpanCount(baseSpanCount));
        }
    }
}
