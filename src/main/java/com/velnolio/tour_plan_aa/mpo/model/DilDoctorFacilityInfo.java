/*
 * Extends DilDoctorInfo with facility request details: type and duration as id and name pairs,
 * start and end times, a month, a message and request status, creation and update audit fields,
 * approval and verification flags, a reason, a next schedule and a customer name-address text. All
 * of these added fields are Strings with plain getters and setters, so times, flags and ids carry
 * no type checks. Any parsing, ordering or comparison is left to callers. Nothing in this class
 * reads or changes the inherited state.
 */
package com.velnolio.tour_plan_aa.mpo.model;

public class DilDoctorFacilityInfo extends DilDoctorInfo{
	
	/**
	 * Type and duration each come as an id plus a display name set by separate setters, so a
	 * caller changing the id must also update the name, or the two disagree.
	 */
	private String facilityTypeId;
	private String facilityTypeName;
	private String facilityDurationId;
	private String facilityDurationName;
	/**
	 * Start and end times are free text; nothing checks that the end follows the start or that
	 * either matches a format.
	 */
	private String facilityStartTime;
	private String facilityEndTime;
	private String userDefineFacilityId;
	private String userDefineSlNo;
	private String facilityMonth;
	/**
	 * message and requestStatus are independent of statusFlag below; the class does not derive one
	 * from another.
	 */
	private String message;
	private String requestStatus;
	/**
	 * Flags here and below are Strings, so a flag that was never set is null; tests should call
	 * equals on a literal rather than on the field to avoid a NullPointerException.
	 */
	private String prevNextVarifyFlag;
	/**
	 * createdAt, updateAt and the other timestamps are Strings too, so sorting them compares
	 * characters, not time, unless all of them share one fixed-width format.
	 */
	private String createdAt;
    private String updateBy;
    private String updateAt;
    private String statusFlag;
    private String updateCreatedBy;
    /**
     * nextApprovedBy and updateApprovedBy are both plain Strings set by callers; nothing here
     * moves one into the other when an approval step advances.
     */
    private String nextApprovedBy;
    private String updateApprovedBy;
    private String verifyFinalFlag;
    private String facilityReason;
    private String facilityNextSchedule;
    private String customerNameAddr;
    
	public String getFacilityTypeId() {
		return facilityTypeId;
	}
	public void setFacilityTypeId(String facilityTypeId) {
		this.facilityTypeId = facilityTypeId;
	}
	public String getFacilityTypeName() {
		return facilityTypeName;
	}
	public void setFacilityTypeName(String facilityTypeName) {
		this.facilityTypeName = facilityTypeName;
	}
	public String getFacilityDurationId() {
		return facilityDurationId;
	}
	public void setFacilityDurationId(String facilityDurationId) {
		this.facilityDurationId = facilityDurationId;
	}	
	public String getFacilityDurationName() {
		return facilityDurationName;
	}
	public void setFacilityDurationName(String facilityDurationName) {
		this.facilityDurationName = facilityDurationName;
	}
	public String getFacilityStartTime() {
		return facilityStartTime;
	}
	public void setFacilityStartTime(String facilityStartTime) {
		this.facilityStartTime = facilityStartTime;
	}
	public String getFacilityEndTime() {
		return facilityEndTime;
	}
	public void setFacilityEndTime(String facilityEndTime) {
		this.facilityEndTime = facilityEndTime;
	}
	public String getUserDefineFacilityId() {
		return userDefineFacilityId;
	}
	public void setUserDefineFacilityId(String userDefineFacilityId) {
		this.userDefineFacilityId = userDefineFacilityId;
	}
	public String getUserDefineSlNo() {
		return userDefineSlNo;
	}
	public void setUserDefineSlNo(String userDefineSlNo) {
		this.userDefineSlNo = userDefineSlNo;
	}
	public String getFacilityMonth() {
		return facilityMonth;
	}
	public void setFacilityMonth(String facilityMonth) {
		this.facilityMonth = facilityMonth;
	}
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getRequestStatus() {
		return requestStatus;
	}
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}
	public String getPrevNextVarifyFlag() {
		return prevNextVarifyFlag;
	}
	public void setPrevNextVarifyFlag(String prevNextVarifyFlag) {
		this.prevNextVarifyFlag = prevNextVarifyFlag;
	}
	
	public String getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	public String getUpdateBy() {
		return updateBy;
	}
	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}
	public String getUpdateAt() {
		return updateAt;
	}
	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}
	public String getStatusFlag() {
		return statusFlag;
	}
	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}
	public String getUpdateCreatedBy() {
		return updateCreatedBy;
	}
	public void setUpdateCreatedBy(String updateCreatedBy) {
		this.updateCreatedBy = updateCreatedBy;
	}
	public String getNextApprovedBy() {
		return nextApprovedBy;
	}
	public void setNextApprovedBy(String nextApprovedBy) {
		this.nextApprovedBy = nextApprovedBy;
	}
	public String getUpdateApprovedBy() {
		return updateApprovedBy;
	}
	public void setUpdateApprovedBy(String updateApprovedBy) {
		this.updateApprovedBy = updateApprovedBy;
	}
	public String getVerifyFinalFlag() {
		return verifyFinalFlag;
	}
	public void setVerifyFinalFlag(String verifyFinalFlag) {
		this.verifyFinalFlag = verifyFinalFlag;
	}
	public String getFacilityReason() {
		return facilityReason;
	}
	public void setFacilityReason(String facilityReason) {
		this.facilityReason = facilityReason;
	}
	public String getFacilityNextSchedule() {
		return facilityNextSchedule;
	}
	public void setFacilityNextSchedule(String facilityNextSchedule) {
		this.facilityNextSchedule = facilityNextSchedule;
	}
	public String getCustomerNameAddr() {
		return customerNameAddr;
	}
	public void setCustomerNameAddr(String customerNameAddr) {
		this.customerNameAddr = customerNameAddr;
	}
	
	

}
