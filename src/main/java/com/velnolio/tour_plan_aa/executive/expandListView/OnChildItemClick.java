/*
 * Callback for a tapped child row, given group and child positions.
 */
package com.velnolio.tour_plan_aa.executive.expandListView;

import android.view.View;

public interface OnChildItemClick {

	boolean onChildClick(View v, int groupPosition, int childPosition, long id);


}
