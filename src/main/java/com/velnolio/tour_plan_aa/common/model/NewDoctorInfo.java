/*
 * Gathers the details of a doctor being added: name, address, speciality, degree and contact
 * number, the mpoCode and areaCode values, a linked hospital, coordinates and a customer type.
 * Every field is a string filled by a setter after the default constructor, and the getters return
 * values exactly as set, with null for anything never set.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A new doctor sent to representative/addCustomerInfo.
 */
public class NewDoctorInfo {

    private String doctorName;
    private String doctorAddress;
    private String doctorSpeciality;
    private String doctorDegree;
    /**
     * The contact number is kept as text, so a leading "+" or leading zeros are not lost.
     */
    private String doctorContactNo;
    private String mpoCode;
    private String areaCode;
    /**
     * Hospital id and name are stored side by side and are not checked against each other, so
     * setting one leaves the other as it was.
     */
    private String hospitalId;
    private String hospitalName;
    /**
     * Latitude and longitude are strings with no range check, so a value such as "200" is kept as
     * given.
     */
    private String latitude;
    private String longitude;
    /**
     * The customer type is a free string; the class applies no default, so it reads null until
     * set.
     */
    private String customerType;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorAddress() {
        return doctorAddress;
    }

    public void setDoctorAddress(String doctorAddress) {
        this.doctorAddress = doctorAddress;
    }

    public String getDoctorSpeciality() {
        return doctorSpeciality;
    }

    public void setDoctorSpeciality(String doctorSpeciality) {
        this.doctorSpeciality = doctorSpeciality;
    }

    public String getDoctorDegree() {
        return doctorDegree;
    }

    public void setDoctorDegree(String doctorDegree) {
        this.doctorDegree = doctorDegree;
    }

    public String getDoctorContactNo() {
        return doctorContactNo;
    }

    public void setDoctorContactNo(String doctorContactNo) {
        this.doctorContactNo = doctorContactNo;
    }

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

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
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
}
