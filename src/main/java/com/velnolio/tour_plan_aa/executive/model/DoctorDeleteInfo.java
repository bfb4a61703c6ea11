/*
 * Plain data holder for one client in a delete-request flow, holding identity, location, ownership
 * codes, delete request and approval flags, and selection flags.
 */
package com.velnolio.tour_plan_aa.executive.model;

public class DoctorDeleteInfo {
    /**
     * selected marks this single row and isSelectedAll is a separate flag. Both start false, and
     * neither setter changes the other.
     */
    private boolean selected;
    private String clientType;
    private String areaCode;
    /**
     * Latitude and longitude are kept as strings, so no numeric range is enforced here.
     */
    private String latitude;
    private String longitude;
    private String addressOne;
    private String clientName;
    private String clientCode;
    private String enteredBy;
    private String mrCode;
    private String amCode;


    /**
     * The delete request flag, approval flag and reason are free strings with no link to each
     * other inside this class.
     */
    private String delReqFlag;
    private String delApvFlag;
    private String delReqReason;
    /**
     * The field is named isSelectedAll, while its accessors are isSelectedAll() and
     * setSelectedAll().
     */
    private boolean isSelectedAll;

    public String getDelReqReason() {
        return delReqReason;
    }

    public void setDelReqReason(String delReqReason) {
        this.delReqReason = delReqReason;
    }

    public String getDelApvFlag() {
        return delApvFlag;
    }

    public void setDelApvFlag(String delApvFlag) {
        this.delApvFlag = delApvFlag;
    }

    public String getDelReqFlag() {
        return delReqFlag;
    }

    public void setDelReqFlag(String delReqFlag) {
        this.delReqFlag = delReqFlag;
    }


    public String getAmCode() {
        return amCode;
    }

    public void setAmCode(String amCode) {
        this.amCode = amCode;
    }

    public String getMrCode() {
        return mrCode;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddressOne() {
        return addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    /**
     * Writes the isSelectedAll field directly; the parameter name differs from the field name, so
     * no this qualifier is needed.
     */
    public void setSelectedAll(boolean selectedAll) {
        isSelectedAll = selectedAll;
    }
}
