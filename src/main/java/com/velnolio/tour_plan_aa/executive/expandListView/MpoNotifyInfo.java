/*
 * Parent item of the expandable list, carrying a name, an id and its list of MpoNotifyDetails
 * children. getChildItemList hands back the same list as getNotifyDetails, and isInitiallyExpanded
 * returning false makes every group start collapsed.
 */
package com.velnolio.tour_plan_aa.executive.expandListView;

import java.util.List;

public class MpoNotifyInfo implements ParentListItem {
	 private String mpoName;
	    private String mpoId;

	    private List<MpoNotifyDetails> notifyDetails;

	    public String getMpoName() {
	        return mpoName;
	    }

	    public void setMpoName(String mpoName) {
	        this.mpoName = mpoName;
	    }

	    public String getMpoId() {
	        return mpoId;
	    }

	    public void setMpoId(String mpoId) {
	        this.mpoId = mpoId;
	    }

	    public List<MpoNotifyDetails> getNotifyDetails() {
	        return notifyDetails;
	    }

	    public void setNotifyDetails(List<MpoNotifyDetails> notifyDetails) {
	        this.notifyDetails = notifyDetails;
	    }

	@Override
	public List<?> getChildItemList() {
		// Null until setNotifyDetails has been called.
		return notifyDetails;
	}

	@Override
	public boolean isInitiallyExpanded() {
		return false;
	}
}
