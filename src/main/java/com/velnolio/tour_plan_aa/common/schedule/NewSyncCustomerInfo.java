/*
 * Holds one customer record, with area, marketing, reference and parent links, plus request and
 * status details, as a plain mutable bean with a getter and setter for each field. It has no logic
 * of its own. Nothing is parsed, checked or derived between fields. Values go in through setters
 * and come out unchanged through getters. An instance starts with every String field null and
 * every boolean false until something fills it.
 */
package com.velnolio.tour_plan_aa.common.schedule;

/**
 * Only silences compiler and IDE warnings about members that nothing reads; it has no effect at
 * run time.
 */
@SuppressWarnings("unused")
public class NewSyncCustomerInfo {

    /**
     * userRole and userCode are declared first, but their accessors sit near the end of the class,
     * after the request and status accessors.
     */
    private String userRole;
    private String userCode;
    /**
     * customerId and udCustomerId are independent fields, so setting one never updates the other;
     * keeping them consistent is up to whoever fills the object.
     */
    private String customerId;
    private String udCustomerId;
    private String customerName;
    private String customerType;
    private String subCustomerType;
    private String customerAddress;
    private String customerAreaId;
    private String customerAreaCode;
    private String customerAreaName;
    /**
     * The coordinates are kept as text and are never parsed or range-checked here. Any caller
     * doing distance or map work must parse them itself and handle null, empty or malformed
     * strings.
     */
    private String customerLat;
    private String customerLng;
    private String customerAlt;
    /**
     * Kept as text like the coordinates, so callers that compare it to a number must parse it
     * first and handle null.
     */
    private String minDistance;
    private String employeeId;
    private String mktProfId;
    private String mktAreaId;
    private String mktAreaCode;
    private String mktAreaName;
    /**
     * Free-form string flag; the class enforces no set of allowed values, so callers must compare
     * it with equals against whatever values they expect.
     */
    private String customerDilFlag;
    private String customerCatId;
    private String smProfWiseCustId;
    private String smAreaWiseCustId;
    /**
     * The reference triplet (id, ud id, name) and the parent triplet below are six separate fields
     * with no link between them. A caller that changes one id should update the matching name as
     * well.
     */
    private String refCustomerId;
    private String udRefCustomerId;
    private String refCustomerName;
    private String parentCustomerId;
    private String udParentCustomerId;
    private String parentCustomerName;

    /**
     * The request and status values below are all Strings, including those named as flags, so
     * tests on them must use string equality and allow for null.
     */
    private String customerReqType;
    private String editReqFlag;
    private String editPerformFlag;
    /**
     * Stored as given: no percent sign is added and no range is checked.
     */
    private String custPercentValue;
    private String reqStatMsg;
    private String statusColorCode;
    private String activeFlag;
    /**
     * Unlike the String fields, these three booleans are never null and default to false.
     */
    private boolean selected;
    /**
     * Because the getter is isSubmited() and the setter setSubmited(), JavaBeans-style accessor
     * lookup sees a property named "submited". Field-based mapping sees "isSubmited" instead.
     * isEnabled below works the same way.
     */
    private boolean isSubmited;
    private boolean isEnabled;


    /**
     * Returns the stored reference as it is, which is null if the setter was never called. Every
     * other getter here behaves the same way.
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * Stores the argument with no trimming or validation, and null is accepted. Every setter in
     * the class follows this pattern.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUdCustomerId() {
        return udCustomerId;
    }

    public void setUdCustomerId(String udCustomerId) {
        this.udCustomerId = udCustomerId;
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

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerAreaId() {
        return customerAreaId;
    }

    public void setCustomerAreaId(String customerAreaId) {
        this.customerAreaId = customerAreaId;
    }

    public String getCustomerAreaCode() {
        return customerAreaCode;
    }

    public void setCustomerAreaCode(String customerAreaCode) {
        this.customerAreaCode = customerAreaCode;
    }

    public String getCustomerAreaName() {
        return customerAreaName;
    }

    public void setCustomerAreaName(String customerAreaName) {
        this.customerAreaName = customerAreaName;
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

    public String getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(String minDistance) {
        this.minDistance = minDistance;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getMktProfId() {
        return mktProfId;
    }

    public void setMktProfId(String mktProfId) {
        this.mktProfId = mktProfId;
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

    public String getMktAreaName() {
        return mktAreaName;
    }

    public void setMktAreaName(String mktAreaName) {
        this.mktAreaName = mktAreaName;
    }

    public String getCustomerDilFlag() {
        return customerDilFlag;
    }

    public void setCustomerDilFlag(String customerDilFlag) {
        this.customerDilFlag = customerDilFlag;
    }

    public String getCustomerCatId() {
        return customerCatId;
    }

    public void setCustomerCatId(String customerCatId) {
        this.customerCatId = customerCatId;
    }

    public String getSmProfWiseCustId() {
        return smProfWiseCustId;
    }

    public void setSmProfWiseCustId(String smProfWiseCustId) {
        this.smProfWiseCustId = smProfWiseCustId;
    }

    public String getSmAreaWiseCustId() {
        return smAreaWiseCustId;
    }

    public void setSmAreaWiseCustId(String smAreaWiseCustId) {
        this.smAreaWiseCustId = smAreaWiseCustId;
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

    public String getRefCustomerName() {
        return refCustomerName;
    }

    public void setRefCustomerName(String refCustomerName) {
        this.refCustomerName = refCustomerName;
    }

    public String getParentCustomerId() {
        return parentCustomerId;
    }

    public void setParentCustomerId(String parentCustomerId) {
        this.parentCustomerId = parentCustomerId;
    }

    public String getUdParentCustomerId() {
        return udParentCustomerId;
    }

    public void setUdParentCustomerId(String udParentCustomerId) {
        this.udParentCustomerId = udParentCustomerId;
    }

    public String getParentCustomerName() {
        return parentCustomerName;
    }

    public void setParentCustomerName(String parentCustomerName) {
        this.parentCustomerName = parentCustomerName;
    }

    public String getCustomerReqType() {
        return customerReqType;
    }

    public void setCustomerReqType(String customerReqType) {
        this.customerReqType = customerReqType;
    }

    public String getEditReqFlag() {
        return editReqFlag;
    }

    public void setEditReqFlag(String editReqFlag) {
        this.editReqFlag = editReqFlag;
    }

    public String getEditPerformFlag() {
        return editPerformFlag;
    }

    public void setEditPerformFlag(String editPerformFlag) {
        this.editPerformFlag = editPerformFlag;
    }

    public String getReqStatMsg() {
        return reqStatMsg;
    }

    public void setReqStatMsg(String reqStatMsg) {
        this.reqStatMsg = reqStatMsg;
    }

    public String getStatusColorCode() {
        return statusColorCode;
    }

    public void setStatusColorCode(String statusColorCode) {
        this.statusColorCode = statusColorCode;
    }

    public String getCustPercentValue() {
        return custPercentValue;
    }

    public void setCustPercentValue(String custPercentValue) {
        this.custPercentValue = custPercentValue;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads the field isSubmited; the accessor name drops the "is" from the field name and adds it
     * back as the boolean getter prefix.
     */
    public boolean isSubmited() {
        return isSubmited;
    }

    /**
     * The parameter is named submited, so it does not shadow the field isSubmited and no "this."
     * is needed for the assignment.
     */
    public void setSubmited(boolean submited) {
        isSubmited = submited;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Same pattern as setSubmited: the parameter name differs from the field isEnabled, so the
     * bare assignment reaches the field.
     */
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
