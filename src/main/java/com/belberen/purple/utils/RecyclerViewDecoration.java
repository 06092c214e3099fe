/*
 * Resolves the offset dimension to pixels once, when the decoration is constructed, then applies
 * that same value to all four sides of every item.
 */
package com.belberen.purple.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every grid item the same offset on each side.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private int itemOffset;

    public RecyclerViewDecoration(Context context, int itemOffsetId) {
        // getDimensionPixelSize turns the dimension into a whole number of pixels for the current
        // display density.
        itemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same insets whatever its position, so edge cells get no special
        // handling.
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
    }
}
