/*
 * Reads the divider drawable once from the theme's listDivider attribute. getItemOffsets reserves
 * a gap after each row, and onDraw paints the divider into that gap. In vertical lists the gap is
 * below each child; any other orientation value is treated as horizontal, with the gap to the
 * right. A theme without a divider gives no gaps and no drawing.
 */
package com.velnolio.tour_plan_aa.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the rows of a RecyclerView, indented by a margin (in dp)
 * at the start (vertical lists) or top (horizontal lists).
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOrientation;
    private final int margin;

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // Returns the TypedArray to its pool once the drawable has been read; the array must not
        // be used after this.
        a.recycle();
        mOrientation = orientation;
        this.margin = margin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the child's bottom margin puts the line inside the space reserved by
            // getItemOffsets, which lies beyond the margins.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            // Only the start edge is indented. For example, a margin of 16 dp on a density-2.0
            // screen moves the left edge 32 px right.
            mDivider.setBounds(left + dpToPx(parent.getContext(), margin), top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();
            // Horizontal dividers are inset by the margin at both the top and the bottom.
            mDivider.setBounds(left, top + dpToPx(parent.getContext(), margin), right, bottom - dpToPx(parent.getContext(), margin));
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Math.max is needed because drawables without an intrinsic size, such as a ColorDrawable,
        // report -1.
        int size = mDivider == null ? 0 : mDivider.getIntrinsicHeight();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, Math.max(0, size));
        } else {
            outRect.set(0, 0, Math.max(0, mDivider == null ? 0 : mDivider.getIntrinsicWidth()), 0);
        }
    }

    /**
     * Converts using the current display metrics and rounds to the nearest pixel.
     */
    private int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
