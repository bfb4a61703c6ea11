/*
 * A bean of thirteen String fields with plain getters and setters and no logic, used both to send
 * an update request and to read request rows back. Every value is kept as text, including the
 * coordinates, the approval flags and the date, so parsing and validation are left to callers.
 * Fields missing from the JSON stay null.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * A customer's address/location update request (client/updateCustomerInfo) and a row of
 * the update-request list (client/getUpdatedCustomerInfo, JSON key "clientInfo"). Field names are the JSON keys.
 */
public class CustomerUpdateInfo {
    private String areaCode;
    private String clientCode;
    private String clientName;
    private String clientType;
    private String amCode;
    private String mrCode;
    /**
     * Latitude and longitude are strings, so no numeric value or range is checked here, and
     * callers must parse them before any arithmetic.
     */
    private String latitude;
    private String longitude;
    private String addressOne;
    /**
     * Two approval flags, one per approval level, held as text whose values this class does not
     * interpret.
     */
    private String amApvFlag;
    private String zmApvFlag;
    /**
     * Kept in whatever text form the service sends, so ordering by date needs parsing first.
     */
    private String createdDate;
    private String enteredBy;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddressOne() {
        return addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public String getAmApvFlag() {
        return amApvFlag;
    }

    public void setAmApvFlag(String amApvFlag) {
        this.amApvFlag = amApvFlag;
    }

    public String getZmApvFlag() {
        return zmApvFlag;
    }

    public void setZmApvFlag(String zmApvFlag) {
        this.zmApvFlag = zmApvFlag;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }
}
