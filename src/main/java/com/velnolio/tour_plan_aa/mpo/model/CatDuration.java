/*
 * Holds one record with an id, an employee id, a month field, start and end dates, a status flag,
 * a group, and the previous and next approver, each approver kept as both a Long and a String.
 * Every field is a boxed type or a String, so any of them stays null until its setter runs. No
 * getter or setter checks, converts or links values.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import java.io.Serializable;

public class CatDuration implements Serializable {

	/**
	 * Declared explicitly, so Java serialization uses this value instead of one computed from the
	 * class layout.
	 */
	private static final long serialVersionUID = 1L;
	private Long catDurId;
	private Long empId;
	private String mkgProfNo;
	/**
	 * facilityYYMM is an Integer while the two dates below are plain Strings; nothing here checks
	 * their format or that the start comes before the end.
	 */
	private Integer facilityYYMM;
	private String catStartDate;
	private String catEndDate;
	private Integer catStatusFg;
	private String mpoGroup;
	/**
	 * nextApproveBy and udNextApproveBy (and the prv pair below) are set separately, so nothing
	 * keeps the Long and String forms in step.
	 */
	private Long nextApproveBy; 
	private String udNextApproveBy;
	private Long prvApprovedBy;
	private String udPrvApprovedBy;
	private Integer activeFG;
	
	public Long getCatDurId() {
		return catDurId;
	}
	public void setCatDurId(Long catDurId) {
		this.catDurId = catDurId;
	}
	public Long getEmpId() {
		return empId;
	}
	public void setEmpId(Long empId) {
		this.empId = empId;
	}
	public String getMkgProfNo() {
		return mkgProfNo;
	}
	public void setMkgProfNo(String mkgProfNo) {
		this.mkgProfNo = mkgProfNo;
	}
	public Integer getFacilityYYMM() {
		return facilityYYMM;
	}
	public void setFacilityYYMM(Integer facilityYYMM) {
		this.facilityYYMM = facilityYYMM;
	}
	public String getCatStartDate() {
		return catStartDate;
	}
	public void setCatStartDate(String catStartDate) {
		this.catStartDate = catStartDate;
	}
	public String getCatEndDate() {
		return catEndDate;
	}
	public void setCatEndDate(String catEndDate) {
		this.catEndDate = catEndDate;
	}
	public Integer getCatStatusFg() {
		return catStatusFg;
	}
	public void setCatStatusFg(Integer catStatusFg) {
		this.catStatusFg = catStatusFg;
	}
	public String getMpoGroup() {
		return mpoGroup;
	}
	public void setMpoGroup(String mpoGroup) {
		this.mpoGroup = mpoGroup;
	}
	public Long getNextApproveBy() {
		return nextApproveBy;
	}
	public void setNextApproveBy(Long nextApproveBy) {
		this.nextApproveBy = nextApproveBy;
	}
	public String getUdNextApproveBy() {
		return udNextApproveBy;
	}
	public void setUdNextApproveBy(String udNextApproveBy) {
		this.udNextApproveBy = udNextApproveBy;
	}
	public Long getPrvApprovedBy() {
		return prvApprovedBy;
	}
	public void setPrvApprovedBy(Long prvApprovedBy) {
		this.prvApprovedBy = prvApprovedBy;
	}
	public String getUdPrvApprovedBy() {
		return udPrvApprovedBy;
	}
	public void setUdPrvApprovedBy(String udPrvApprovedBy) {
		this.udPrvApprovedBy = udPrvApprovedBy;
	}
	public Integer getActiveFG() {
		return activeFG;
	}
	public void setActiveFG(Integer activeFG) {
		this.activeFG = activeFG;
	}
}
