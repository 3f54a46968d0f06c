/*
 * Applies the same inset to all four sides of every item, so neighbouring items end up 2×space
 * apart while the list edges get one space. For example, a space of 8 gives 16-pixel gaps between
 * items and 8 pixels at the edges.
 */
package com.quadevex.gallarel_mobile.module.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目四周留 space 像素的间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }
}
