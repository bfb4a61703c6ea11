/*
 * Holds an id, a description and three Integer flags, and prints as its description alone.
 */
package com.velnolio.tour_plan_aa.mpo.model;

public class CatTypeDuration {

	private String durationUid;
	private String durationDesc;
	/**
	 * The three flags are boxed Integers, so unboxing one that was never set throws a
	 * NullPointerException.
	 */
	private Integer reasonNeeded;
	private Integer isShowStatus;
	private Integer needAttchment;
	
	/**
	 * Sets only the description; the id and all three flags stay null.
	 */
	public CatTypeDuration(String durationDesc) {
		this.durationDesc = durationDesc;
	}
	
	public CatTypeDuration() {
		
	}
	
	public String getDurationUid() {
		return durationUid;
	}
	public void setDurationUid(String durationUid) {
		this.durationUid = durationUid;
	}
	public String getDurationDesc() {
		return durationDesc;
	}
	public void setDurationDesc(String durationDesc) {
		this.durationDesc = durationDesc;
	}
	
	public Integer getReasonNeeded() {
		return reasonNeeded;
	}

	public void setReasonNeeded(Integer reasonNeeded) {
		this.reasonNeeded = reasonNeeded;
	}

	public Integer getIsShowStatus() {
		return isShowStatus;
	}

	public void setIsShowStatus(Integer isShowStatus) {
		this.isShowStatus = isShowStatus;
	}
	
	
	public Integer getNeedAttchment() {
		return needAttchment;
	}

	public void setNeedAttchment(Integer needAttchment) {
		this.needAttchment = needAttchment;
	}

	/**
	 * Returns durationDesc as is, so an object built with the no-arg constructor returns null
	 * here, and string concatenation then shows "null".
	 */
	@Override
	public String toString() {
		return durationDesc;
	}
}
