/*
 * Pairs an area id with its display name. Both are set in the constructor and can be changed
 * through setters. Code that reads a selected item takes the id from getAreaId.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A lookup item (userInfo/lookupInfos); the spinners show its name.
 */
public class AreaInfo {

    private String areaId;
    private String areaName;

    public AreaInfo(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Only the name is returned, so two items with the same name look alike in a list even if
     * their ids differ.
     */
    @Override
    public String toString() {
        return areaName;
    }
}
