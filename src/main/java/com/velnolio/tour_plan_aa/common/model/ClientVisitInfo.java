/*
 * Holds one scheduled visit as plain strings: schedule and customer identity, date, start and end
 * times, an address line, coordinates, a distance and product text. Nothing is parsed or checked
 * here. Every field starts null until its setter runs, so callers must handle null and convert the
 * numeric-looking fields themselves.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A client of today's (or yesterday's) schedule as listed for visiting.
 */
public class ClientVisitInfo {

    /**
     * Identifies the schedule entry, separately from the customer fields that follow.
     */
    private String scheduleId;
    /**
     * The customer has an id, a name and a code as three independent fields. Nothing here keeps
     * them consistent.
     */
    private String customerId;
    private String customerName;
    private String customerCode;
    /**
     * Date and times are kept exactly as set, in whatever format the caller supplies.
     */
    private String scheduleDate;
    private String startTime;
    private String endTime;
    private String addressOne;
    /**
     * Coordinates are text. Double.parseDouble on a null value throws NullPointerException, and on
     * non-numeric text it throws NumberFormatException.
     */
    private String latitude;
    private String longitude;
    /**
     * Distance is also text, and no unit is recorded with it.
     */
    private String distance;
    /**
     * Product information is held as one string, with no structure imposed here.
     */
    private String productInfo;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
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

    public String getAddressOne() {
        return addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }
}
