package com.velnolio.tour_plan_aa.client.model;

/**
 * A hospital type (element of DoctorUtilityInfo.hospitalTypeInfos). toString() returns the type
 * name, which is what spinners show.
 */
public class HospitalInfo {
    private String hospitalTypeId;
    private String hospitalTypeName;

    public String getHospitalTypeId() {
        return hospitalTypeId;
    }

    public void setHospitalTypeId(String hospitalTypeId) {
        this.hospitalTypeId = hospitalTypeId;
    }

    public String getHospitalTypeName() {
        return hospitalTypeName;
    }

    public void setHospitalTypeName(String hospitalTypeName) {
        this.hospitalTypeName = hospitalTypeName;
    }

    @Override
    public String toString() {
        return hospitalTypeName;
    }
}
