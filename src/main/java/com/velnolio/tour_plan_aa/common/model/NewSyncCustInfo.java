/*
 * Carries one customer record as mutable properties: identity and type, address and area,
 * position, the assigned employee and market area, reference and parent customer links, request
 * and edit flags, workflow status text, and three booleans. It has no logic beyond plain getters
 * and setters, each reading or writing exactly one field, so nothing is checked or derived.
 * Primitive fields start at 0, 0.0f or false, and String fields start at null. A reader can
 * therefore tell an unset name from an empty one, but cannot tell an unset ID from an ID of 0.
 */
package com.velnolio.tour_plan_aa.common.model;

public class NewSyncCustInfo {
    /**
     * The long key sits beside the string udCustomerID; they are stored separately and no link
     * between them is enforced.
     */
    private long customerID;
    private String udCustomerID;
    private String customerName;
    /**
     * customerType is a long while subCustomerType is a String, so the two cannot be compared
     * without conversion.
     */
    private long customerType;
    private String subCustomerType;
    private String customerAddress;
    private long customerAreaID;
    private String customerAreaCode;
    private String customerAreaName;
    /**
     * Coordinates are float. Near 23.8, adjacent float values are about 0.000002 apart, so digits
     * finer than that are rounded off when stored.
     */
    private float customerLat;
    private float customerLng;
    private float customerAlt;
    /**
     * distance is a whole-number long. Passing a fractional value needs an explicit cast, which
     * drops the fraction, so 12.9 becomes 12.
     */
    private long distance;
    private long employeeID;
    private String mktProfessionalID;
    private long mktAreaID;
    private String mktAreaCode;
    private String mktAreaName;
    /**
     * Like the other flag fields here, customerDIlFlag is a long rather than a boolean. It can
     * hold more than two values, and its default is 0.
     */
    private long customerDIlFlag;


    /**
     * customerCatID is text, unlike the numeric ID fields around it.
     */
    private String customerCatID;
    private long smPerWiseCustID;
    private long smAreaWiseCustID;

    /**
     * The reference customer has a long key, a string ID and a name, stored apart and never
     * cross-checked.
     */
    private long refCustomerID;
    private String refUdCustomerID;
    private String refCustomerName;

    /**
     * The parent customer has the same three-part shape as the reference customer fields.
     */
    private long parentCustomerID;
    private String parentUdCustomerID;
    private String parentCustomerName;

    /**
     * The request type is text; the two edit flags that follow are longs defaulting to 0.
     */
    private String customerReqType;
    private long editReqFlag;
    private long editPerFlag;

    // Workflow Status
    private String reqStatMsg;
    /**
     * statColorCode is kept as a plain string; nothing here parses it.
     */
    private String statColorCode;
    private long custValue;

    /**
     * activeFlag is a long and reads 0 on a record whose setter has not run.
     */
    private long activeFlag;
    private String userCode;
    private String userRole;

    /**
     * These booleans default to false. Tools that go through the accessors see properties named
     * submited and enabled, while tools that read fields directly see isSubmited and isEnabled.
     */
    private boolean isSubmited;
    private boolean selected;
    private boolean isEnabled;

    /**
     * Numeric getters return primitives, so an unset value reads as 0 rather than null.
     */
    public long getCustomerID() {
        return this.customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public String getUdCustomerID() {
        return udCustomerID;
    }

    public void setUdCustomerID(String udCustomerID) {
        this.udCustomerID = udCustomerID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getCustomerType() {
        return this.customerType;
    }

    public void setCustomerType(long customerType) {
        this.customerType = customerType;
    }

    public String getSubCustomerType() {
        return subCustomerType;
    }

    /**
     * Writes subCustomerType only; the customerType field is left unchanged despite the
     * parameter's name.
     */
    public void setSubCustomerType(String customerType) {
        this.subCustomerType = customerType;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public long getCustomerAreaID() {
        return customerAreaID;
    }

    public void setCustomerAreaID(long customerAreaID) {
        this.customerAreaID = customerAreaID;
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

    public float getCustomerLat() {
        return this.customerLat;
    }

    public void setCustomerLat(float customerLat) {
        this.customerLat = customerLat;
    }

    public float getCustomerLng() {
        return this.customerLng;
    }

    public void setCustomerLng(float customerLng) {
        this.customerLng = customerLng;
    }

    public float getCustomerAlt() {
        return this.customerAlt;
    }

    public void setCustomerAlt(float customerAlt) {
        this.customerAlt = customerAlt;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(long employeeID) {
        this.employeeID = employeeID;
    }

    public String getMktProfessionalID() {
        return mktProfessionalID;
    }

    public void setMktProfessionalID(String mktProfessionalID) {
        this.mktProfessionalID = mktProfessionalID;
    }

    public long getMktAreaID() {
        return mktAreaID;
    }

    public void setMktAreaID(long mktAreaID) {
        this.mktAreaID = mktAreaID;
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

    public long getCustomerDIlFlag() {
        return customerDIlFlag;
    }

    public void setCustomerDIlFlag(long customerDIlFlag) {
        this.customerDIlFlag = customerDIlFlag;
    }

    public String getCustomerCatID() {
        return customerCatID;
    }

    public void setCustomerCatID(String customerCatID) {
        this.customerCatID = customerCatID;
    }

    public long getSmPerWiseCustID() {
        return smPerWiseCustID;
    }

    public void setSmPerWiseCustID(long smPerWiseCustID) {
        this.smPerWiseCustID = smPerWiseCustID;
    }

    public long getSmAreaWiseCustID() {
        return smAreaWiseCustID;
    }

    public void setSmAreaWiseCustID(long smAreaWiseCustID) {
        this.smAreaWiseCustID = smAreaWiseCustID;
    }

    public long getRefCustomerID() {
        return refCustomerID;
    }

    public void setRefCustomerID(long refCustomerID) {
        this.refCustomerID = refCustomerID;
    }

    public String getRefUdCustomerID() {
        return refUdCustomerID;
    }

    public void setRefUdCustomerID(String refUdCustomerID) {
        this.refUdCustomerID = refUdCustomerID;
    }

    public String getRefCustomerName() {
        return refCustomerName;
    }

    public void setRefCustomerName(String refCustomerName) {
        this.refCustomerName = refCustomerName;
    }

    public long getParentCustomerID() {
        return parentCustomerID;
    }

    public void setParentCustomerID(long parentCustomerID) {
        this.parentCustomerID = parentCustomerID;
    }

    public String getParentUdCustomerID() {
        return parentUdCustomerID;
    }

    public void setParentUdCustomerID(String parentUdCustomerID) {
        this.parentUdCustomerID = parentUdCustomerID;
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

    public long getEditReqFlag() {
        return editReqFlag;
    }

    public void setEditReqFlag(long editReqFlag) {
        this.editReqFlag = editReqFlag;
    }

    public long getEditPerFlag() {
        return editPerFlag;
    }

    public void setEditPerFlag(long editPerFlag) {
        this.editPerFlag = editPerFlag;
    }

    public String getReqStatMsg() {
        return reqStatMsg;
    }

    public void setReqStatMsg(String reqStatMsg) {
        this.reqStatMsg = reqStatMsg;
    }

    public String getStatColorCode() {
        return statColorCode;
    }

    public void setStatColorCode(String statColorCode) {
        this.statColorCode = statColorCode;
    }

    public long getCustValue() {
        return custValue;
    }

    public void setCustValue(long custValue) {
        this.custValue = custValue;
    }

    public long getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(long activeFlag) {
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
     * Reads the isSubmited field. Its setter drops the is prefix, following the bean pattern for
     * boolean properties.
     */
    public boolean isSubmited() {
        return isSubmited;
    }

    public void setSubmited(boolean submited) {
        isSubmited = submited;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * The field name isEnabled differs from the parameter name enabled, so the assignment reaches
     * the field without needing this.
     */
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
