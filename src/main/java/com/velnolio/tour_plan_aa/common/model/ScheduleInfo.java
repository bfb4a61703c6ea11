/*
 * Holds one schedule entry as a flat set of strings, two boolean flags and a UserInfo reference.
 * The strings cover the entry's ids, date and times, the customer's identity, codes and position,
 * area and market codes, reference customers, the employee and user, approval and visit state, the
 * user's own position, and free-text notes. Fields are filled one by one through setters after the
 * default constructor. No setter checks a value or derives another field, so values that describe
 * the same thing can disagree, and readers must pick the one they need.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * One scheduled (or visited) customer on one date. Field names are the JSON keys of the schedule
 * services; the local scheduleInfo/schedules tables fill the same fields.
 */
public class ScheduleInfo {

    /**
     * These are three separate entry ids; setting sId, schId or scheduleId never changes the other
     * two, so code that matches rows must use the id its source filled.
     */
    private String sId;
    private String schId;
    private String scheduleId;
    private String scheduleDate;
    /**
     * The month is its own field and is not computed from scheduleDate, so changing the date
     * leaves the month as it was unless the month is set too.
     */
    private String scheduleMonth;
    private String scheduleType;
    /**
     * Start and end times are kept as given, with no check that the end follows the start.
     */
    private String startTime;
    private String endTime;
    private String customerId;
    /**
     * customerId, customerCode and udCustomerCode are independent strings; a row may carry only
     * some of them.
     */
    private String customerCode;
    private String udCustomerCode;
    private String customerName;
    private String customerType;
    private String subCustomerType;
    /**
     * Customer coordinates are strings, so "23.81" stays text until a caller parses it.
     * custLatitude and custLongitute below form a second pair that these setters do not touch.
     */
    private String customerLat;
    private String customerLng;
    private String customerAlt;
    /**
     * custAreaCode, custAreaId, mktAreaCode and mktProfCode are stored verbatim; nothing here
     * links a code to its id.
     */
    private String custAreaCode;
    private String custAreaId;
    private String mktAreaCode;
    private String mktProfCode;
    /**
     * Each of these customer ids has a ud counterpart, such as udPtgCustomerId and
     * udRefCustomerId. The members of each pair are set separately, so one can be null while the
     * other is filled.
     */
    private String ptgCustomerId;
    private String udPtgCustomerId;
    private String refCustomerId;
    private String udRefCustomerId;
    private String smAreaCustomerId;
    private String smProfCustomerId;
    /**
     * Distance values are strings; comparing one with a measured distance needs parsing first, and
     * a null here stays null rather than becoming zero.
     */
    private String minAcptDistance;
    private String distanceArea;
    private String employeeId;
    private String workShiftId;
    private String entryTime;
    private String areaCode;
    private String areaExecId;
    private String userCode;
    private String parentId;
    private String approveStatus;
    /**
     * Primitive flags: both start false in a new object and cannot be null, unlike the string
     * fields around them.
     */
    private boolean submitted;
    private boolean selected;
    /**
     * Held by reference, not copied, so changes made to that UserInfo elsewhere show here; it is
     * null until setUserInfo runs.
     */
    private UserInfo userInfo;
    /**
     * The user's own position, kept apart from the customer's; nothing in this class measures the
     * gap between the two.
     */
    private String userLat;
    private String userLng;
    private String userAlt;
    /**
     * message, reason, remarks and scheduleRemarks are four separate free-text fields with no
     * shared default.
     */
    private String message;
    private String reason;
    private String remarks;
    private String scheduleRemarks;
    /**
     * causeId is a separate string and is not derived from reason.
     */
    private String causeId;
    /**
     * visitFlag and actualVisitFlag are set independently, so they can hold different values for
     * the same entry.
     */
    private String visitFlag;
    private String actualVisitFlag;
    /**
     * A second customer coordinate pair beside customerLat and customerLng; the setters of either
     * pair leave the other pair unchanged.
     */
    private String custLatitude;
    private String custLongitute;
    /**
     * distAreaId is its own field, separate from custAreaId and areaCode.
     */
    private String distAreaId;

    /**
     * The accessors keep the field's lowercase s, so they are named getsId and setsId rather than
     * getSId; renaming one without the other breaks the getter and setter pair.
     */
    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getSchId() {
        return schId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getScheduleMonth() {
        return scheduleMonth;
    }

    public void setScheduleMonth(String scheduleMonth) {
        this.scheduleMonth = scheduleMonth;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getUdCustomerCode() {
        return udCustomerCode;
    }

    public void setUdCustomerCode(String udCustomerCode) {
        this.udCustomerCode = udCustomerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getSubCustomerType() {
        return subCustomerType;
    }

    public void setSubCustomerType(String subCustomerType) {
        this.subCustomerType = subCustomerType;
    }

    public String getCustomerLat() {
        return customerLat;
    }

    public void setCustomerLat(String customerLat) {
        this.customerLat = customerLat;
    }

    public String getCustomerLng() {
        return customerLng;
    }

    public void setCustomerLng(String customerLng) {
        this.customerLng = customerLng;
    }

    public String getCustomerAlt() {
        return customerAlt;
    }

    public void setCustomerAlt(String customerAlt) {
        this.customerAlt = customerAlt;
    }

    public String getCustAreaCode() {
        return custAreaCode;
    }

    public void setCustAreaCode(String custAreaCode) {
        this.custAreaCode = custAreaCode;
    }

    public String getCustAreaId() {
        return custAreaId;
    }

    public void setCustAreaId(String custAreaId) {
        this.custAreaId = custAreaId;
    }

    public String getMktAreaCode() {
        return mktAreaCode;
    }

    public void setMktAreaCode(String mktAreaCode) {
        this.mktAreaCode = mktAreaCode;
    }

    public String getMktProfCode() {
        return mktProfCode;
    }

    public void setMktProfCode(String mktProfCode) {
        this.mktProfCode = mktProfCode;
    }

    public String getPtgCustomerId() {
        return ptgCustomerId;
    }

    public void setPtgCustomerId(String ptgCustomerId) {
        this.ptgCustomerId = ptgCustomerId;
    }

    public String getUdPtgCustomerId() {
        return udPtgCustomerId;
    }

    public void setUdPtgCustomerId(String udPtgCustomerId) {
        this.udPtgCustomerId = udPtgCustomerId;
    }

    public String getRefCustomerId() {
        return refCustomerId;
    }

    public void setRefCustomerId(String refCustomerId) {
        this.refCustomerId = refCustomerId;
    }

    public String getUdRefCustomerId() {
        return udRefCustomerId;
    }

    public void setUdRefCustomerId(String udRefCustomerId) {
        this.udRefCustomerId = udRefCustomerId;
    }

    public String getSmAreaCustomerId() {
        return smAreaCustomerId;
    }

    public void setSmAreaCustomerId(String smAreaCustomerId) {
        this.smAreaCustomerId = smAreaCustomerId;
    }

    public String getSmProfCustomerId() {
        return smProfCustomerId;
    }

    public void setSmProfCustomerId(String smProfCustomerId) {
        this.smProfCustomerId = smProfCustomerId;
    }

    /**
     * Returns the value as text, for example "100", which callers must convert before any numeric
     * use.
     */
    public String getMinAcptDistance() {
        return minAcptDistance;
    }

    public void setMinAcptDistance(String minAcptDistance) {
        this.minAcptDistance = minAcptDistance;
    }

    public String getDistanceArea() {
        return distanceArea;
    }

    public void setDistanceArea(String distanceArea) {
        this.distanceArea = distanceArea;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getWorkShiftId() {
        return workShiftId;
    }

    public void setWorkShiftId(String workShiftId) {
        this.workShiftId = workShiftId;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaExecId() {
        return areaExecId;
    }

    public void setAreaExecId(String areaExecId) {
        this.areaExecId = areaExecId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Returns parentId as stored; no lookup is done.
     */
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    /**
     * Returns false for any object on which setSubmitted(true) was never called.
     */
    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the same UserInfo instance passed to setUserInfo, or null.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserLat() {
        return userLat;
    }

    public void setUserLat(String userLat) {
        this.userLat = userLat;
    }

    public String getUserLng() {
        return userLng;
    }

    public void setUserLng(String userLng) {
        this.userLng = userLng;
    }

    public String getUserAlt() {
        return userAlt;
    }

    public void setUserAlt(String userAlt) {
        this.userAlt = userAlt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getScheduleRemarks() {
        return scheduleRemarks;
    }

    public void setScheduleRemarks(String scheduleRemarks) {
        this.scheduleRemarks = scheduleRemarks;
    }

    public String getCauseId() {
        return causeId;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    public String getVisitFlag() {
        return visitFlag;
    }

    public void setVisitFlag(String visitFlag) {
        this.visitFlag = visitFlag;
    }

    /**
     * Reads actualVisitFlag only; it never falls back to visitFlag.
     */
    public String getActualVisitFlag() {
        return actualVisitFlag;
    }

    public void setActualVisitFlag(String actualVisitFlag) {
        this.actualVisitFlag = actualVisitFlag;
    }

    public String getCustLatitude() {
        return custLatitude;
    }

    public void setCustLatitude(String custLatitude) {
        this.custLatitude = custLatitude;
    }

    /**
     * Returns whatever setCustLongitute stored, independent of getCustomerLng.
     */
    public String getCustLongitute() {
        return custLongitute;
    }

    public void setCustLongitute(String custLongitute) {
        this.custLongitute = custLongitute;
    }

    public String getDistAreaId() {
        return distAreaId;
    }

    public void setDistAreaId(String distAreaId) {
        this.distAreaId = distAreaId;
    }
}
