/*
 * Wraps a single list of ClientTypeInfo entries. The getter returns the stored list itself, so
 * callers share it with this object.
 */
package com.velnolio.tour_plan_aa.client.model;

import java.util.List;

public class UtilityInfo {

    private List<ClientTypeInfo> hospitalInfos;

    public List<ClientTypeInfo> getHospitalInfos() {
        return hospitalInfos;
    }

    public void setHospitalInfos(List<ClientTypeInfo> hospitalInfos) {
        this.hospitalInfos = hospitalInfos;
    }
}
