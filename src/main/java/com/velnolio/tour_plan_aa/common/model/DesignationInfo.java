/*
 * Pairs a designation id with its display name. Both come through the constructor and can be
 * replaced through setters. Selected items yield their id through getDesignationId.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A lookup item (userInfo/lookupInfos); the spinners show its name.
 */
public class DesignationInfo {

    private String designationId;
    private String designationName;

    public DesignationInfo(String designationId, String designationName) {
        this.designationId = designationId;
        this.designationName = designationName;
    }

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

    /**
     * Only the name is returned, so a null name shows as null. Two designations with the same name
     * cannot be told apart in a list.
     */
    @Override
    public String toString() {
        return designationName;
    }
}
