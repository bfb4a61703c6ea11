/*
 * Holds one doctor record as plain mutable fields: all are strings except selected, which is a
 * boolean. Each setter stores its argument as given, with no parsing, trimming or null check, and
 * each getter returns the stored reference, so the object keeps no invariants between fields.
 * Coordinates, counts, dates, flags and weekday visit markers are all text, so any numeric, date
 * or yes/no reading has to happen in the code that uses them. String fields start as null and
 * selected starts false.
 */
package com.velnolio.tour_plan_aa.client.model;

/**
 * No constructor is declared, so only the implicit no-argument one exists. An instance starts
 * empty and is filled through the setters, which can be called in any order.
 */
public class ClientNewDoctorInfo {

    /**
     * This is one of several separate identifier fields, along with doctorId, udDoctorId,
     * customerCode and hospitalId. None is derived from another, so a caller must keep them
     * consistent itself.
     */
    private String reqCustomerId;
    private String doctorId;
    private String doctorName;
    private String doctorSpeciality;
    private String doctorDegree;
    private String doctorDesignation;
    /**
     * Kept apart from doctorCategoryId further down, and setting one leaves the other unchanged.
     * Code that fills or reads a category must know which of the two fields it uses.
     */
    private String doctorCatType;
    private String doctorRegistrationNo;
    private String doctorAddress;
    private String doctorChamberAddress;
    private String doctorContactNo;
    private String doctorMobileNo;
    /**
     * Longitude and latitude are text, so a caller that needs numbers must parse them and handle
     * null, empty or non-numeric values itself. For example, a stored empty string makes
     * Double.parseDouble throw NumberFormatException.
     */
    private String longitude;
    private String latitude;
    private String udDoctorId;
    private String mpoCode;
    private String areaCode;
    private String customerType;
    private String customerCode;
    /**
     * Both date fields are strings with no format enforced, so comparing or sorting them as dates
     * needs parsing elsewhere.
     */
    private String createdDate;
    private String updateDate;
    private String doctorEmail;
    /**
     * Status values are free text, and nothing here limits them to a fixed set.
     */
    private String verifyStatus;
    private String cancelStatus;
    private String dilFlag;
    private String doctorCategoryId;
    private String hospitalId;
    private String profileImage;
    private String chamberImage;
    private String visitingCard;
    private String hospitalPhoneNo;

    /**
     * These four service fields are strings, not booleans, so their accepted values are set only
     * by whoever writes and reads them.
     */
    private String doctorOpdFlag;
    private String doctorIpdFlag;
    private String doctorOtFlag;
    private String doctorEmergencyFlag;
    /**
     * A patient count held as text. There is no numeric range check, and a null or empty value is
     * stored unchanged.
     */
    private String doctorTotalPatient;
    private String visitTime;
    /**
     * There is one visit-day field per weekday, declared Saturday through Friday. Each is set and
     * read on its own, and none is linked to visitTime.
     */
    private String visitDaySat;
    private String visitDaySun;
    private String visitDayMon;
    private String visitDayTue;
    private String visitDayWed;
    private String visitDayThu;
    private String visitDayFri;
    private String chamberInOtherHospital;
    private String userRole;
    private String message;
    private String udHospitalNo;
    private String gender;
    /**
     * noOfDoctor and noOfNurse have getters below but no setters, so no method of this class ever
     * assigns them. They keep their initial null unless set from outside these methods.
     */
    private String noOfDoctor;
    private String noOfNurse;

    /**
     * This is the only primitive field, so it defaults to false and can never be null. Its getter
     * uses the is prefix, unlike the string getters.
     */
    private boolean selected;

    public String getDoctorCatType() {
        return doctorCatType;
    }

    public void setDoctorCatType(String doctorCatType) {
        this.doctorCatType = doctorCatType;
    }

    public String getReqCustomerId() {
        return reqCustomerId;
    }

    /**
     * Like every setter here, this stores the reference as given. Passing null clears the earlier
     * value rather than being ignored.
     */
    public void setReqCustomerId(String reqCustomerId) {
        this.reqCustomerId = reqCustomerId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorSpeciality() {
        return doctorSpeciality;
    }

    public void setDoctorSpeciality(String doctorSpeciality) {
        this.doctorSpeciality = doctorSpeciality;
    }

    public String getDoctorRegistrationNo() {
        return doctorRegistrationNo;
    }

    public void setDoctorRegistrationNo(String doctorRegistrationNo) {
        this.doctorRegistrationNo = doctorRegistrationNo;
    }

    public String getDoctorDegree() {
        return doctorDegree;
    }

    public void setDoctorDegree(String doctorDegree) {
        this.doctorDegree = doctorDegree;
    }

    public String getDoctorDesignation() {
        return doctorDesignation;
    }

    public void setDoctorDesignation(String doctorDesignation) {
        this.doctorDesignation = doctorDesignation;
    }

    public String getDoctorAddress() {
        return doctorAddress;
    }

    public void setDoctorAddress(String doctorAddress) {
        this.doctorAddress = doctorAddress;
    }

    public String getDoctorChamberAddress() {
        return doctorChamberAddress;
    }

    public void setDoctorChamberAddress(String doctorChamberAddress) {
        this.doctorChamberAddress = doctorChamberAddress;
    }

    public String getDoctorEmail() {
        return doctorEmail;
    }

    public void setDoctorEmail(String doctorEmail) {
        this.doctorEmail = doctorEmail;
    }

    /**
     * mpoCode and areaCode are independent strings, and this class does not relate one to the
     * other.
     */
    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getDoctorContactNo() {
        return doctorContactNo;
    }

    public void setDoctorContactNo(String doctorContactNo) {
        this.doctorContactNo = doctorContactNo;
    }

    public String getDoctorMobileNo() {
        return doctorMobileNo;
    }

    public void setDoctorMobileNo(String doctorMobileNo) {
        this.doctorMobileNo = doctorMobileNo;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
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

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getDilFlag() {
        return dilFlag;
    }

    public void setDilFlag(String dilFlag) {
        this.dilFlag = dilFlag;
    }

    public String getDoctorCategoryId() {
        return doctorCategoryId;
    }

    public void setDoctorCategoryId(String doctorCategoryId) {
        this.doctorCategoryId = doctorCategoryId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getVisitingCard() {
        return visitingCard;
    }

    public void setVisitingCard(String visitingCard) {
        this.visitingCard = visitingCard;
    }

    public String getChamberImage() {
        return chamberImage;
    }

    public void setChamberImage(String chamberImage) {
        this.chamberImage = chamberImage;
    }

    public String getDoctorOpdFlag() {
        return doctorOpdFlag;
    }

    public void setDoctorOpdFlag(String doctorOpdFlag) {
        this.doctorOpdFlag = doctorOpdFlag;
    }

    public String getDoctorIpdFlag() {
        return doctorIpdFlag;
    }

    public void setDoctorIpdFlag(String doctorIpdFlag) {
        this.doctorIpdFlag = doctorIpdFlag;
    }

    public String getDoctorOtFlag() {
        return doctorOtFlag;
    }

    public void setDoctorOtFlag(String doctorOtFlag) {
        this.doctorOtFlag = doctorOtFlag;
    }

    public String getDoctorEmergencyFlag() {
        return doctorEmergencyFlag;
    }

    public void setDoctorEmergencyFlag(String doctorEmergencyFlag) {
        this.doctorEmergencyFlag = doctorEmergencyFlag;
    }

    /**
     * Returns the field as it stands. With no setter in this class, that is null unless it was
     * filled without going through these methods.
     */
    public String getNoOfDoctor() {
        return noOfDoctor;
    }

    /**
     * Like getNoOfDoctor, this field is read-only as far as this class is concerned.
     */
    public String getNoOfNurse() {
        return noOfNurse;
    }

    /**
     * Returns the text as stored, so callers needing an integer must convert it and handle null.
     */
    public String getDoctorTotalPatient() {
        return doctorTotalPatient;
    }

    public void setDoctorTotalPatient(String doctorTotalPatient) {
        this.doctorTotalPatient = doctorTotalPatient;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitDaySat() {
        return visitDaySat;
    }

    public void setVisitDaySat(String visitDaySat) {
        this.visitDaySat = visitDaySat;
    }

    public String getVisitDaySun() {
        return visitDaySun;
    }

    public void setVisitDaySun(String visitDaySun) {
        this.visitDaySun = visitDaySun;
    }

    public String getVisitDayMon() {
        return visitDayMon;
    }

    public void setVisitDayMon(String visitDayMon) {
        this.visitDayMon = visitDayMon;
    }

    public String getVisitDayTue() {
        return visitDayTue;
    }

    public void setVisitDayTue(String visitDayTue) {
        this.visitDayTue = visitDayTue;
    }

    public String getVisitDayWed() {
        return visitDayWed;
    }

    public void setVisitDayWed(String visitDayWed) {
        this.visitDayWed = visitDayWed;
    }

    public String getVisitDayThu() {
        return visitDayThu;
    }

    public void setVisitDayThu(String visitDayThu) {
        this.visitDayThu = visitDayThu;
    }

    public String getVisitDayFri() {
        return visitDayFri;
    }

    public void setVisitDayFri(String visitDayFri) {
        this.visitDayFri = visitDayFri;
    }

    public String getChamberInOtherHospital() {
        return chamberInOtherHospital;
    }

    /**
     * Stored as text, not a boolean, so its meaning is fixed by the callers.
     */
    public void setChamberInOtherHospital(String chamberInOtherHospital) {
        this.chamberInOtherHospital = chamberInOtherHospital;
    }

    public String getUdDoctorId() {
        return udDoctorId;
    }

    public void setUdDoctorId(String udDoctorId) {
        this.udDoctorId = udDoctorId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * Holds free text next to the record data; no method here reads or changes it besides this
     * pair.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHospitalPhoneNo() {
        return hospitalPhoneNo;
    }

    public void setHospitalPhoneNo(String hospitalPhoneNo) {
        this.hospitalPhoneNo = hospitalPhoneNo;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only toggles this flag and touches no other field.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Distinct from hospitalId; the two are never kept in step here.
     */
    public String getUdHospitalNo() {
        return udHospitalNo;
    }

    public void setUdHospitalNo(String udHospitalNo) {
        this.udHospitalNo = udHospitalNo;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Gender is free text, and no set of allowed values is enforced.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }
}
