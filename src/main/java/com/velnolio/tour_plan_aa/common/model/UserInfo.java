/*
 * Describes one user of the hierarchy as twelve text fields, each with a plain getter and setter.
 * Nothing is validated or converted: codes, role, dates and coordinates are all stored exactly as
 * given. A field left unset stays null, so a reader must allow for null on every getter.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A user of the marketing hierarchy (MPO, AM, ZM ...). Gson field names are the JSON keys of the
 * web service.
 */
public class UserInfo {

    private String userCode;
    private String userFullName;
    /**
     * Holds the code of the user's superior as text; this class does not look it up or check it.
     */
    private String parentId;
    private String areaCode;
    private String areaExecId;
    private String fcmRegId;
    private String role;
    /**
     * The message sits beside the user data, so one object can carry both the user and a text
     * reply.
     */
    private String message;
    /**
     * The group is kept as text only, with no check against known groups.
     */
    private String mpoGroup;
    /**
     * The join date is a string, so any ordering or arithmetic needs parsing by the reader.
     */
    private String dateOfJoin;
    /**
     * Latitude and longitude are kept as strings, so a caller must parse them before doing any
     * distance or map work, and must handle null or malformed text.
     */
    private String userLatitude;
    private String userLongitude;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public String getFcmRegId() {
        return fcmRegId;
    }

    public void setFcmRegId(String fcmRegId) {
        this.fcmRegId = fcmRegId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMpoGroup() {
        return mpoGroup;
    }

    public void setMpoGroup(String mpoGroup) {
        this.mpoGroup = mpoGroup;
    }

    public String getDateOfJoin() {
        return dateOfJoin;
    }

    public void setDateOfJoin(String dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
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
}
