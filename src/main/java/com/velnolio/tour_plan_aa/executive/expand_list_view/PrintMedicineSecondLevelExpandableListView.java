package com.velnolio.tour_plan_aa.executive.expand_list_view;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * The list is placed inside a row of another list, so it must report its full height rather than
 * scroll.
 */
public class PrintMedicineSecondLevelExpandableListView extends ExpandableListView {

    public PrintMedicineSecondLevelExpandableListView(final Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // measure with a very large height so the nested list shows all of its rows
        final int expandSpec = MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
