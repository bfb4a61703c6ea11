/*
 * Holds six String fields with getters and setters and no logic: client id and name, MR code and
 * name, schedule date and area name. Every value is kept exactly as given.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * One MPO row of the executive's visit / presence reports.
 */
public class MpoVisitInfo {
    private String clientId;
    private String clientName;
    private String mrCode;
    private String mrName;
    /**
     * Stored as unparsed text, so any sorting or comparing by date needs the caller to parse it
     * first.
     */
    private String scheduleDate;
    private String areaName;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getMrCode() {
        return mrCode;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public String getMrName() {
        return mrName;
    }

    public void setMrName(String mrName) {
        this.mrName = mrName;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
