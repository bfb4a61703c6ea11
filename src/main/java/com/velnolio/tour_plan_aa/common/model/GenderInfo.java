/*
 * Pairs a gender id with its display name, both passed to the constructor; toString yields only
 * the name, leaving the id for lookups by code.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A lookup item (userInfo/lookupInfos); the spinners show its name.
 */
public class GenderInfo {

    private String genderId;
    private String genderName;

    public GenderInfo(String genderId, String genderName) {
        this.genderId = genderId;
        this.genderName = genderName;
    }

    public String getGenderId() {
        return genderId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    @Override
    public String toString() {
        // Returns null if the name was null.
        return genderName;
    }
}
