/*
 * Plain mutable bean of fourteen String fields, each with a getter and setter that store and
 * return the value unchanged. Nothing here checks that the request and approval fields agree.
 * Without equals or hashCode, two instances with the same clientCode count as different objects.
 */
package com.velnolio.tour_plan_aa.zm.model;

public class ZmDoctorDeleteList {
    /**
     * Coordinates are strings, so using them as numbers needs parsing, and a null or malformed
     * value fails only at that point.
     */
    private String longitude;
    private String latitude;
    private String clientType;
    private String areaCode;
    private String clientName;
    private String addressOne;
    private String clientCode;
    private String amCode;
    private String mrCode;
    /**
     * Both dates are plain text in whatever format the setter received; no parsing or ordering
     * check takes place.
     */
    private String delApvDate;
    private String delReqDate;
    private String delReqReason;
    /**
     * Flags are Strings rather than booleans, so any text is accepted and a null flag differs from
     * every set value.
     */
    private String delApvFlag;
    private String delReqFlag;

    /**
     * Accessors come in a different order from the field declarations, but each one reads or
     * writes only its matching field.
     */
    public String getDelApvDate() {
        return delApvDate;
    }

    public void setDelApvDate(String delApvDate) {
        this.delApvDate = delApvDate;
    }

    public String getDelReqDate() {
        return delReqDate;
    }

    public void setDelReqDate(String delReqDate) {
        this.delReqDate = delReqDate;
    }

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
}
