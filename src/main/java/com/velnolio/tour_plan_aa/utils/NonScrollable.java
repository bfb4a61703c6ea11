package com.velnolio.tour_plan_aa.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that measures itself at full height, so it can sit inside a ScrollView
 * without scrolling on its own.
 */
public class NonScrollable extends ExpandableListView {

    public NonScrollable(Context context) {
        super(context);
    }

    public NonScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpecCustom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCustom);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = getMeasuredHeight();
        }
    }
}
