/*
 * Mutable record of one hospital: its ids, name, address, coordinates, a user code and a selection
 * flag. It is built through the default constructor and setters, and each getter returns its field
 * exactly as set.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A hospital of the user's working area (about/getHospitals, local hospitalInfo table).
 */
public class HospitalInfo {

    private String hospitalId;
    private String udId;
    private String hospitalName;
    private String hospitalAddress;
    /**
     * Coordinates are strings, so callers must parse them before using them as numbers; a value
     * like "23.81" comes back exactly as it was set.
     */
    private String latitude;
    private String longitude;
    private String userCode;
    /**
     * Starts false on each new instance and changes only through setSelected; nothing here ties it
     * to the other fields.
     */
    private boolean selected;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getUdId() {
        return udId;
    }

    public void setUdId(String udId) {
        this.udId = udId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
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

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
