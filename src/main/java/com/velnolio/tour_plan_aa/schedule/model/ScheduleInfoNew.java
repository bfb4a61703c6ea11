/*
 * Holds one schedule entry as a mutable bean: every field starts null, or false for the two
 * booleans, and changes only through its paired setter, with no validation, parsing or derived
 * values. Identifiers, coordinates, times, distances and flags are all kept as raw Strings, so any
 * conversion to numbers or dates is left to callers. ScheduleNewListAdapter reads the customer
 * code, name, schedule date, start and end times and area id from it to fill one list row, and
 * hands the whole object back through its click listener. The class declares no equals or
 * hashCode, so two instances compare equal only when they are the same object.
 */
package com.velnolio.tour_plan_aa.schedule.model;

import com.velnolio.tour_plan_aa.common.model.UserInfo;

public class ScheduleInfoNew {

    /**
     * schId and scheduleId are separate fields with no link kept between them; setting one never
     * changes the other.
     */
    private String schId;

    private String scheduleId;
    private String employeeId;
    private String mktProfCode;
    private String mktAreaId;
    private String mktAreaCode;
    /**
     * Shown verbatim in the list row, unlike the start and end times, which are trimmed before
     * display.
     */
    private String scheduleDate;
    /**
     * Stored separately from scheduleDate; nothing here derives the month from the date, so a
     * caller that sets one must set the other itself.
     */
    private String scheduleMonth;
    private String scheduleType;
    private String workShiftId;
    /**
     * Start and end times are raw Strings; ScheduleNewListAdapter shows only what follows their
     * first 11 characters, so a value of 11 characters or fewer displays as empty.
     */
    private String startTime;
    private String endTime;
    private String customerId;
    private String smAreaCustomerId;
    private String smProfCustomerId;
    /**
     * Shown as the row's client code; customerName and custAreaId below fill the name and area
     * fields of the same row.
     */
    private String udCustomerCode;
    private String custAreaId;
    private String custAreaCode;
    private String customerName;
    private String customerAddress;
    private String customerType;
    private String subCustomerType;
    /**
     * Customer coordinates, altitude and minAcptDistance are Strings with no format check, so a
     * caller that measures distance must parse them and handle null or non-numeric text itself.
     */
    private String customerLat;
    private String customerLng;
    private String customerAlt;
    private String minAcptDistance;

    private String customerDilFlag;
    private String custCategoryId;


    /**
     * Each plain id and its ud-prefixed counterpart are stored independently, and nothing here
     * keeps the two in step.
     */
    private String refCustomerId;
    private String udRefCustomerId;


    private String ptgCustomerId;
    private String udPtgCustomerId;

    private String createdBy;
    private String udCreatedBy;
    private String designationCode;

    private String createdAt;
    /**
     * userLat, userLng and userAlt are kept apart from the customer coordinates above; no method
     * here compares or copies values between the two sets.
     */
    private String userLat;
    private String userLng;
    private String userAlt;

    private String ptgScheduleId;
    private String scheduleRemarks;
    private String entryTime;
    private String updateTime;

    private String distanceArea;
    private String areaExecId;
    private String parentId;

    /**
     * A primitive, so it reads false until setSubmitted is called; it is not tied to the String
     * submittedFlag below, and a caller that relies on both must set both.
     */
    private boolean isSubmitted;
    /**
     * Defaults to false and is changed only by setSelected; nothing here clears it when other
     * fields change.
     */
    private boolean selected;

    private String approveStatus;
    private String message;
    private String visitFlag;

    private String actualVisitFlag;
    private String refCustomerName;
    private String activeStatus;


    /**
     * These flags are plain Strings, and no set of allowed values is checked here, so any text,
     * including null, is accepted and returned as stored.
     */
    private String categoryFlag;
    private String foodMedicineFlag;
    private String printMaterialFlag;
    private String allocationPrintFlag;
    private String allocationGiftFlag;
    private String requestGiftFlag;

    private String submittedFlag;

    /**
     * Holds the reference passed to setUserInfo; the getter returns that same reference, so
     * changes made through it are seen by every holder of this object.
     */
    private UserInfo userInfo;
    private String doctorSpeciality;
    private String reason;
    /**
     * A String rather than a boolean, so callers decide which text counts as a repeat; no method
     * here links it to repeatHoldOnDT.
     */
    private String isRepeat;
    private String repeatHoldOnDT;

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

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getMktProfCode() {
        return mktProfCode;
    }

    public void setMktProfCode(String mktProfCode) {
        this.mktProfCode = mktProfCode;
    }

    public String getMktAreaId() {
        return mktAreaId;
    }

    public void setMktAreaId(String mktAreaId) {
        this.mktAreaId = mktAreaId;
    }

    public String getMktAreaCode() {
        return mktAreaCode;
    }

    public void setMktAreaCode(String mktAreaCode) {
        this.mktAreaCode = mktAreaCode;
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

    public String getWorkShiftId() {
        return workShiftId;
    }

    public void setWorkShiftId(String workShiftId) {
        this.workShiftId = workShiftId;
    }

    /**
     * Returned exactly as stored, date part included; only ScheduleNewListAdapter trims it for
     * display.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Like the start time, returned untrimmed, and never checked against the start time for order.
     */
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

    public String getUdCustomerCode() {
        return udCustomerCode;
    }

    public void setUdCustomerCode(String udCustomerCode) {
        this.udCustomerCode = udCustomerCode;
    }

    public String getCustAreaId() {
        return custAreaId;
    }

    public void setCustAreaId(String custAreaId) {
        this.custAreaId = custAreaId;
    }

    public String getCustAreaCode() {
        return custAreaCode;
    }

    public void setCustAreaCode(String custAreaCode) {
        this.custAreaCode = custAreaCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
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

    /**
     * Returns the raw text, or null if never set; no numeric default is supplied.
     */
    public String getMinAcptDistance() {
        return minAcptDistance;
    }

    public void setMinAcptDistance(String minAcptDistance) {
        this.minAcptDistance = minAcptDistance;
    }

    public String getCustomerDilFlag() {
        return customerDilFlag;
    }

    public void setCustomerDilFlag(String customerDilFlag) {
        this.customerDilFlag = customerDilFlag;
    }

    public String getCustCategoryId() {
        return custCategoryId;
    }

    public void setCustCategoryId(String custCategoryId) {
        this.custCategoryId = custCategoryId;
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

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUdCreatedBy() {
        return udCreatedBy;
    }

    public void setUdCreatedBy(String udCreatedBy) {
        this.udCreatedBy = udCreatedBy;
    }

    public String getDesignationCode() {
        return designationCode;
    }

    public void setDesignationCode(String designationCode) {
        this.designationCode = designationCode;
    }

    /**
     * Returned as stored; it is not filled in automatically when the object is built.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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

    public String getPtgScheduleId() {
        return ptgScheduleId;
    }

    public void setPtgScheduleId(String ptgScheduleId) {
        this.ptgScheduleId = ptgScheduleId;
    }

    public String getScheduleRemarks() {
        return scheduleRemarks;
    }

    public void setScheduleRemarks(String scheduleRemarks) {
        this.scheduleRemarks = scheduleRemarks;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDistanceArea() {
        return distanceArea;
    }

    public void setDistanceArea(String distanceArea) {
        this.distanceArea = distanceArea;
    }

    public String getAreaExecId() {
        return areaExecId;
    }

    public void setAreaExecId(String areaExecId) {
        this.areaExecId = areaExecId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Under JavaBeans naming this getter and setSubmitted form a property called submitted, while
     * the field itself is named isSubmitted.
     */
    public boolean isSubmitted() {
        return isSubmitted;
    }

    /**
     * No this prefix is needed because the parameter name differs from the field name.
     */
    public void setSubmitted(boolean submitted) {
        isSubmitted = submitted;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Stores the value as given, with no check against isSubmitted, so a submitted entry can still
     * be marked selected or cleared.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    /**
     * Returns null until setMessage is called; nothing else here writes this field.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVisitFlag() {
        return visitFlag;
    }

    public void setVisitFlag(String visitFlag) {
        this.visitFlag = visitFlag;
    }

    public String getActualVisitFlag() {
        return actualVisitFlag;
    }

    public void setActualVisitFlag(String actualVisitFlag) {
        this.actualVisitFlag = actualVisitFlag;
    }

    public String getRefCustomerName() {
        return refCustomerName;
    }

    public void setRefCustomerName(String refCustomerName) {
        this.refCustomerName = refCustomerName;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getCategoryFlag() {
        return categoryFlag;
    }

    public void setCategoryFlag(String categoryFlag) {
        this.categoryFlag = categoryFlag;
    }

    public String getFoodMedicineFlag() {
        return foodMedicineFlag;
    }

    public void setFoodMedicineFlag(String foodMedicineFlag) {
        this.foodMedicineFlag = foodMedicineFlag;
    }

    public String getPrintMaterialFlag() {
        return printMaterialFlag;
    }

    public void setPrintMaterialFlag(String printMaterialFlag) {
        this.printMaterialFlag = printMaterialFlag;
    }

    public String getAllocationPrintFlag() {
        return allocationPrintFlag;
    }

    public void setAllocationPrintFlag(String allocationPrintFlag) {
        this.allocationPrintFlag = allocationPrintFlag;
    }

    public String getAllocationGiftFlag() {
        return allocationGiftFlag;
    }

    public void setAllocationGiftFlag(String allocationGiftFlag) {
        this.allocationGiftFlag = allocationGiftFlag;
    }

    public String getRequestGiftFlag() {
        return requestGiftFlag;
    }

    public void setRequestGiftFlag(String requestGiftFlag) {
        this.requestGiftFlag = requestGiftFlag;
    }

    /**
     * Independent of isSubmitted(); the two may disagree if only one is set.
     */
    public String getSubmittedFlag() {
        return submittedFlag;
    }

    public void setSubmittedFlag(String submittedFlag) {
        this.submittedFlag = submittedFlag;
    }

    /**
     * Returns null until setUserInfo is called.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getDoctorSpeciality() {
        return doctorSpeciality;
    }

    public void setDoctorSpeciality(String doctorSpeciality) {
        this.doctorSpeciality = doctorSpeciality;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns null until set; callers testing it must guard against null before comparing text.
     */
    public String getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(String isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getRepeatHoldOnDT() {
        return repeatHoldOnDT;
    }

    /**
     * Stored as given, with no parsing, so a badly formed value shows up only in whichever caller
     * reads it.
     */
    public void setRepeatHoldOnDT(String repeatHoldOnDT) {
        this.repeatHoldOnDT = repeatHoldOnDT;
    }
}
