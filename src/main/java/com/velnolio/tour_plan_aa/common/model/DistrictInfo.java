/*
 * Holds a district's id and display name, both set by the constructor and replaceable later by
 * setters; toString hands back only the name, so the id never appears in the text form.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A lookup item (userInfo/lookupInfos); the spinners show its name.
 */
public class DistrictInfo {

    private String districtId;
    private String districtName;

    public DistrictInfo(String districtId, String districtName) {
        this.districtId = districtId;
        this.districtName = districtName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    @Override
    public String toString() {
        // Returns null when the name is null; there is no fallback to the id.
        return districtName;
    }
}
