package com.velnolio.tour_plan_aa.client.model;

/**
 * A doctor designation (element of DoctorUtilityInfo, doctor/getDoctorUtilityInfo). toString()
 * returns the name, which is what spinners show.
 */
public class DoctorDesignation {
    private String designationId;
    private String designationName;

    public String getDesignationId() {
        return designationId;
    }

    public void setDesignationId(String designationId) {
        this.designationId = designationId;
    }

    public String getDesignationName() {
        return designationName;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }

    @Override
    public String toString() {
        return designationName;
    }
}
