/*
 * A bean of six String fields with plain getters and setters that identifies a DIL doctor request
 * and the user acting on it. It has only the default constructor, so callers fill it through
 * setters or the JSON converter. No field is checked or defaulted, so any value not set stays
 * null.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * Common part of a DIL doctor request (dilDoctor/* services): the request id, the doctor
 * and the user who acts on it.
 */
public class DilDoctorInfo {
    private String dilDoctorInfoId;
    private String doctorMasterId;
    private String areaDoctorCode;
    private String userCode;
    private String mpoCode;
    /**
     * Free text: this class places no limit on which roles may appear.
     */
    private String userRole;

    public String getDilDoctorInfoId() {
        return dilDoctorInfoId;
    }

    public void setDilDoctorInfoId(String dilDoctorInfoId) {
        this.dilDoctorInfoId = dilDoctorInfoId;
    }

    public String getDoctorMasterId() {
        return doctorMasterId;
    }

    public void setDoctorMasterId(String doctorMasterId) {
        this.doctorMasterId = doctorMasterId;
    }

    public String getAreaDoctorCode() {
        return areaDoctorCode;
    }

    public void setAreaDoctorCode(String areaDoctorCode) {
        this.areaDoctorCode = areaDoctorCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
