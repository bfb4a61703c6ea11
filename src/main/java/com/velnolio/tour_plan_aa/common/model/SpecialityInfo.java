/*
 * Pairs a speciality id with its name. Apart from the two setters, the constructor is the only way
 * to set them, and toString gives back only the name, so the id is never part of the text form.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A lookup item (userInfo/lookupInfos); the spinners show its name.
 */
public class SpecialityInfo {

    private String specialityId;
    private String specialityName;

    public SpecialityInfo(String specialityId, String specialityName) {
        this.specialityId = specialityId;
        this.specialityName = specialityName;
    }

    public String getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(String specialityId) {
        this.specialityId = specialityId;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }

    @Override
    public String toString() {
        // Returns null if the name was null.
        return specialityName;
    }
}
