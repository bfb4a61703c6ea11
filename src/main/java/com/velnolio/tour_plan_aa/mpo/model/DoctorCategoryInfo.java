/*
 * Holds a doctor category row as plain strings with getters and setters: id, name, period type,
 * mpoCode, doctor type id, month and a doctor code. toString returns the category name alone, so
 * string-based displays of the object show only that name.
 */
package com.velnolio.tour_plan_aa.mpo.model;

public class DoctorCategoryInfo {
    private String drCategoryId;
    private String periodType;
    private String drCategoryName;
    private String mpoCode;
    private String doctorTypeId;
    private String month;

    /**
     * drCode is kept apart from the category fields and plays no part in toString.
     */
    private String drCode;

    public String getDrCode() {
        return drCode;
    }

    public void setDrCode(String drCode) {
        this.drCode = drCode;
    }

    public String getDrCategoryId() {
        return drCategoryId;
    }

    public void setDrCategoryId(String drCategoryId) {
        this.drCategoryId = drCategoryId;
    }

    public String getDrCategoryName() {
        return drCategoryName;
    }

    public void setDrCategoryName(String drCategoryName) {
        this.drCategoryName = drCategoryName;
    }

    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public String getDoctorTypeId() {
        return doctorTypeId;
    }

    public void setDoctorTypeId(String doctorTypeId) {
        this.doctorTypeId = doctorTypeId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public String toString() {
        // Returns drCategoryName unchanged, so it returns null when no name has been set, and two
        // categories with the same name print the same.
        return this.drCategoryName;
    }
}
