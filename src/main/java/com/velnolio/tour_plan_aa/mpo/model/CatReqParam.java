/*
 * A serializable parameter bag holding string ids and codes, a month Integer, the acting user as
 * both a Long and a String, and the status and contract as Strings; it only carries values and
 * performs no checks.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import java.io.Serializable;

public class CatReqParam implements Serializable{
	
	/**
	 * Like CatDuration, it fixes its serialization version explicitly rather than letting Java
	 * compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String mkgProfId;
	private String desigCode;
	private String mpoGroup;
	private String mkgCustId;
	private Integer facilityYYMM;
	/**
	 * performBy and udPerformBy are independent fields; setting one leaves the other unchanged,
	 * possibly null.
	 */
	private Long performBy;
	private String udPerformBy;
	/**
	 * catStatus is a String here while CatDuration keeps its status as an Integer, so values must
	 * be converted when copied between the two.
	 */
	private String catStatus;
	private String catContract;
	
	public String getMkgProfId() {
		return mkgProfId;
	}
	public void setMkgProfId(String mkgProfId) {
		this.mkgProfId = mkgProfId;
	}
	public String getDesigCode() {
		return desigCode;
	}
	public void setDesigCode(String desigCode) {
		this.desigCode = desigCode;
	}
	public String getMpoGroup() {
		return mpoGroup;
	}
	public void setMpoGroup(String mpoGroup) {
		this.mpoGroup = mpoGroup;
	}
	public String getMkgCustId() {
		return mkgCustId;
	}
	public void setMkgCustId(String mkgCustId) {
		this.mkgCustId = mkgCustId;
	}
	public Integer getFacilityYYMM() {
		return facilityYYMM;
	}
	public void setFacilityYYMM(Integer facilityYYMM) {
		this.facilityYYMM = facilityYYMM;
	}
	public Long getPerformBy() {
		return performBy;
	}
	public void setPerformBy(Long performBy) {
		this.performBy = performBy;
	}
	public String getUdPerformBy() {
		return udPerformBy;
	}
	public void setUdPerformBy(String udPerformBy) {
		this.udPerformBy = udPerformBy;
	}
	public String getCatStatus() {
		return catStatus;
	}
	public void setCatStatus(String catStatus) {
		this.catStatus = catStatus;
	}
	public String getCatContract() {
		return catContract;
	}
	public void setCatContract(String catContract) {
		this.catContract = catContract;
	}
	
	

}
