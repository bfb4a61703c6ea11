/*
 * Carries one hospital or pharmacy record between the app and the server as a plain bean with no
 * logic of its own. Each field is a String with a matching getter and setter, and no accessor
 * checks, trims or converts what it is given. Numbers, coordinates and flags therefore reach
 * readers as raw text, and each reader must parse them itself and handle null, empty or
 * non-numeric values. The same shape serves both fetched records and submits, so a field left
 * unset is simply null in either direction.
 */
package com.velnolio.tour_plan_aa.client.model;

/**
 * A hospital or pharmacy (HCP) record of hospital/getHcpInfos and hospital/submitHospitalInfo.
 * Images are Base64 text; flags and counts are text as the server sends them. message holds the
 * server's answer to a submit.
 */
public class Hospital {
    /**
     * Three separate identifiers; nothing in this class ties them together or checks that any of
     * them is present.
     */
    private String hospitalInfoId;
    private String hospitalUniqueId;
    private String udHospitalId;
    private String hospitalAbbr;
    private String hospitalType;
    private String hospitalTypeName;
    private String hospitalName;
    private String hospitalAddress;
    private String areaCode;
    private String userCode;
    private String userRole;
    /**
     * Coordinates stay text, so "0", "" or an unparsable value passes through unchanged; any code
     * that needs a number must parse it and handle NumberFormatException.
     */
    private String latitude;
    private String longitude;
    private String imageOne;
    private String imageTwo;
    private String visitingCard;
    private String phoneNo;
    private String mobileNo;
    private String webAddress;
    private String hospitalEmail;
    private String hospitalHotline;
    /**
     * Bed and chamber counts are text too, so arithmetic on them needs parsing first, and an empty
     * value must be handled before parsing.
     */
    private String noOfTotalBed;
    private String noOfChamber;
    /**
     * The flag fields keep whatever text the server uses; this class gives no meaning to their
     * values and has no boolean view of them.
     */
    private String hospitalOpdFlag;
    private String hospitalIpdFlag;
    private String hospitalOtFlag;
    private String hospitalEmergencyFlag;
    private String pharmecyFlag;
    /**
     * Not part of the hospital's own data; it carries the server's reply text after a submit.
     */
    private String message;

    /**
     * Every accessor below stores or returns the reference exactly as given, with no validation,
     * so null goes in and comes out unchanged.
     */
    public String getHospitalInfoId() {
        return hospitalInfoId;
    }

    public void setHospitalInfoId(String hospitalInfoId) {
        this.hospitalInfoId = hospitalInfoId;
    }

    public String getHospitalUniqueId() {
        return hospitalUniqueId;
    }

    public void setHospitalUniqueId(String hospitalUniqueId) {
        this.hospitalUniqueId = hospitalUniqueId;
    }

    public String getUdHospitalId() {
        return udHospitalId;
    }

    public void setUdHospitalId(String udHospitalId) {
        this.udHospitalId = udHospitalId;
    }

    public String getHospitalAbbr() {
        return hospitalAbbr;
    }

    public void setHospitalAbbr(String hospitalAbbr) {
        this.hospitalAbbr = hospitalAbbr;
    }

    public String getHospitalType() {
        return hospitalType;
    }

    public void setHospitalType(String hospitalType) {
        this.hospitalType = hospitalType;
    }

    public String getHospitalTypeName() {
        return hospitalTypeName;
    }

    public void setHospitalTypeName(String hospitalTypeName) {
        this.hospitalTypeName = hospitalTypeName;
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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    public String getImageOne() {
        return imageOne;
    }

    public void setImageOne(String imageOne) {
        this.imageOne = imageOne;
    }

    public String getImageTwo() {
        return imageTwo;
    }

    public void setImageTwo(String imageTwo) {
        this.imageTwo = imageTwo;
    }

    public String getVisitingCard() {
        return visitingCard;
    }

    public void setVisitingCard(String visitingCard) {
        this.visitingCard = visitingCard;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    public String getHospitalEmail() {
        return hospitalEmail;
    }

    public void setHospitalEmail(String hospitalEmail) {
        this.hospitalEmail = hospitalEmail;
    }

    public String getHospitalHotline() {
        return hospitalHotline;
    }

    public void setHospitalHotline(String hospitalHotline) {
        this.hospitalHotline = hospitalHotline;
    }

    public String getNoOfTotalBed() {
        return noOfTotalBed;
    }

    public void setNoOfTotalBed(String noOfTotalBed) {
        this.noOfTotalBed = noOfTotalBed;
    }

    public String getNoOfChamber() {
        return noOfChamber;
    }

    public void setNoOfChamber(String noOfChamber) {
        this.noOfChamber = noOfChamber;
    }

    public String getHospitalOpdFlag() {
        return hospitalOpdFlag;
    }

    public void setHospitalOpdFlag(String hospitalOpdFlag) {
        this.hospitalOpdFlag = hospitalOpdFlag;
    }

    public String getHospitalIpdFlag() {
        return hospitalIpdFlag;
    }

    public void setHospitalIpdFlag(String hospitalIpdFlag) {
        this.hospitalIpdFlag = hospitalIpdFlag;
    }

    public String getHospitalOtFlag() {
        return hospitalOtFlag;
    }

    public void setHospitalOtFlag(String hospitalOtFlag) {
        this.hospitalOtFlag = hospitalOtFlag;
    }

    public String getHospitalEmergencyFlag() {
        return hospitalEmergencyFlag;
    }

    public void setHospitalEmergencyFlag(String hospitalEmergencyFlag) {
        this.hospitalEmergencyFlag = hospitalEmergencyFlag;
    }

    public String getPharmecyFlag() {
        return pharmecyFlag;
    }

    public void setPharmecyFlag(String pharmecyFlag) {
        this.pharmecyFlag = pharmecyFlag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
