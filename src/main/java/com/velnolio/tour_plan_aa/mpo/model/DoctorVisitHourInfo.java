package com.velnolio.tour_plan_aa.mpo.model;

/**
 * One doctor visit-hour slot (id and slot time). The property name keeps the spelling
 * "viistHourID" that its callers use.
 */
public class DoctorVisitHourInfo {
    private String viistHourID;
    private String visitHourSlotTime;

    public String getViistHourID() {
        return viistHourID;
    }

    public void setViistHourID(String viistHourID) {
        this.viistHourID = viistHourID;
    }

    public String getVisitHourSlotTime() {
        return visitHourSlotTime;
    }

    public void setVisitHourSlotTime(String visitHourSlotTime) {
        this.visitHourSlotTime = visitHourSlotTime;
    }
}
