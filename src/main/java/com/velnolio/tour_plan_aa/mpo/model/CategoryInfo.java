/*
 * Pairs a list of DoctorCategoryInfo with a list of CatTypeDuration; both start null, and the
 * getters return the stored list itself, not a copy.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import java.util.List;

public class CategoryInfo {

	private List<DoctorCategoryInfo> drCategoryInfos;
	private List<CatTypeDuration> catTypeDurations;
	
	public List<DoctorCategoryInfo> getDrCategoryInfos() {
		return drCategoryInfos;
	}
	public void setDrCategoryInfos(List<DoctorCategoryInfo> drCategoryInfos) {
		this.drCategoryInfos = drCategoryInfos;
	}
	public List<CatTypeDuration> getCatTypeDurations() {
		return catTypeDurations;
	}
	public void setCatTypeDurations(List<CatTypeDuration> catTypeDurations) {
		this.catTypeDurations = catTypeDurations;
	}
	
	
}
