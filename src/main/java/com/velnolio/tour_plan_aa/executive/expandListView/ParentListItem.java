/*
 * Contract for a parent row: its children and starting expansion state.
 */
package com.velnolio.tour_plan_aa.executive.expandListView;

import java.util.List;

public interface ParentListItem {
	List<?> getChildItemList();
	boolean isInitiallyExpanded();
}
