/*
 * Bean for one schedule row: eight string fields with getters and setters and no checks.
 * ZmScheduleInfoAdapter joins the date and times into one line and turns visitStatus into a label
 * and colour.
 */
package com.velnolio.tour_plan_aa.zm.model;

/**
 * One schedule row of schedule/scheduleStatusForMktUsers. visitStatus "0" means not visited.
 */
public class ZmReportInfo {
    private String mrCode;
    private String mrName;
    private String clientId;
    private String clientName;
    private String scheduleDate;
    /**
     * When null, ZmScheduleInfoAdapter leaves out the whole time range, end time included.
     */
    private String startTime;
    private String endTime;
    /**
     * Matched as the exact string "0" for not visited; any other value, null included, shows as
     * visited.
     */
    private String visitStatus;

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

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }
}
