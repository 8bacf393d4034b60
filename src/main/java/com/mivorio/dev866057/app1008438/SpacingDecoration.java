package com.mivorio.dev866057.app1008438;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * An even gap of the given dp between the items of a grid: half of it on each side of each item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context, float dp) {
        // The cast comes before the halving: 5 dp at density 1.5 is 7.5 px, cast to 7, halved to
        // 3, so neighbouring items sit 6 px apart.
        halfSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side of every item gets the same inset, so items at the edge also keep a half gap
        // to the list border.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
