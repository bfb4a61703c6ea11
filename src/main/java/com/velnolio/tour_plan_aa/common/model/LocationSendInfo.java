/*
 * Gathers one location report into twelve string fields with plain accessors: user and area codes,
 * device ID and battery status, coordinates, heading, parent code, accuracy, altitude and an
 * address.
 */
package com.velnolio.tour_plan_aa.common.model;

public class LocationSendInfo {
    private String userCode;
    private String areaExecId;
    private String areaCode;
    private String userDeviceId;
    private String userDeviceBatteryStatus;
    /**
     * Coordinates are stored as text, not numbers, so no range check applies; a latitude of 95 or
     * a non-numeric string is kept as given. Whoever fills these fields must format them
     * consistently, for example as decimal degrees with a dot separator.
     */
    private String userLatitude;
    private String userLongitude;
    private String heading;
    private String parentCode;
    /**
     * Accuracy, altitude and heading are also stored as strings, so any unit conversion or
     * rounding must happen before the setter is called. A null value means the field was never
     * set.
     */
    private String accuracy;
    private String altitude;
    private String geoAddress;

    public String getGeoAddress() {
        return geoAddress;
    }

    public void setGeoAddress(String geoAddress) {
        this.geoAddress = geoAddress;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAreaExecId() {
        return areaExecId;
    }

    public void setAreaExecId(String areaExecId) {
        this.areaExecId = areaExecId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getUserDeviceId() {
        return userDeviceId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public String getUserDeviceBatteryStatus() {
        return userDeviceBatteryStatus;
    }

    public void setUserDeviceBatteryStatus(String userDeviceBatteryStatus) {
        this.userDeviceBatteryStatus = userDeviceBatteryStatus;
    }

    public String getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }
}
