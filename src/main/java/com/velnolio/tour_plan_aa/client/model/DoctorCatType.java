package com.velnolio.tour_plan_aa.client.model;

/**
 * A doctor category type (element of DoctorUtilityInfo, doctor/getDoctorUtilityInfo). toString()
 * returns the name, which is what spinners show.
 */
public class DoctorCatType {
    private String catTypeId;
    private String catTypeName;

    public String getCatTypeId() {
        return catTypeId;
    }

    public void setCatTypeId(String catTypeId) {
        this.catTypeId = catTypeId;
    }

    public String getCatTypeName() {
        return catTypeName;
    }

    public void setCatTypeName(String catTypeName) {
        this.catTypeName = catTypeName;
    }

    @Override
    public String toString() {
        return catTypeName;
    }
}
