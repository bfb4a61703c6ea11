/*
 * Pairs a blood group id with its display name. Both are given to the constructor and can be
 * replaced through setters. A selected item's id comes from getBloodGroupId.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A lookup item (userInfo/lookupInfos); the spinners show its name.
 */
public class BloodGroupInfo {

    private String bloodGroupId;
    private String bloodGroupName;

    public BloodGroupInfo(String bloodGroupId, String bloodGroupName) {
        this.bloodGroupId = bloodGroupId;
        this.bloodGroupName = bloodGroupName;
    }

    public String getBloodGroupId() {
        return bloodGroupId;
    }

    public void setBloodGroupId(String bloodGroupId) {
        this.bloodGroupId = bloodGroupId;
    }

    public String getBloodGroupName() {
        return bloodGroupName;
    }

    public void setBloodGroupName(String bloodGroupName) {
        this.bloodGroupName = bloodGroupName;
    }

    /**
     * Returns the name alone, so a null name would show as null. Items with equal names are
     * indistinguishable on screen.
     */
    @Override
    public String toString() {
        return bloodGroupName;
    }
}
