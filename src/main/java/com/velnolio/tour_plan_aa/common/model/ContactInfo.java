/*
 * Bundles an employee's phone numbers, NID, home district, SIM number, device IMEI and own code as
 * strings. All start null and are set one by one through setters. No format or length is checked.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * Contact data of an employee.
 */
public class ContactInfo {

    /**
     * Phone numbers stored as strings keep leading zeros and plus signs, which a numeric type
     * would lose.
     */
    private String mobileNo;
    private String nid;
    private String emergencyContactNo;
    private String homeDistrict;
    private String simNumber;
    /**
     * The IMEI and SIM number describe the handset rather than the person, yet they sit in the
     * same record.
     */
    private String deviceImei;
    private String userOwnCode;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getEmergencyContactNo() {
        return emergencyContactNo;
    }

    public void setEmergencyContactNo(String emergencyContactNo) {
        this.emergencyContactNo = emergencyContactNo;
    }

    public String getHomeDistrict() {
        return homeDistrict;
    }

    public void setHomeDistrict(String homeDistrict) {
        this.homeDistrict = homeDistrict;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getUserOwnCode() {
        return userOwnCode;
    }

    public void setUserOwnCode(String userOwnCode) {
        this.userOwnCode = userOwnCode;
    }
}
