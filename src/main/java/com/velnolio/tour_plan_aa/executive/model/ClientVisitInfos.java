/*
 * Holds one scheduled client visit as four strings: client ID, name, start time and end time.
 */
package com.velnolio.tour_plan_aa.executive.model;

/**
 * One scheduled client visit of report/exeScheduleReport.
 */
public class ClientVisitInfos {
    private String clientId;
    private String clientName;
    /**
     * Start and end times are plain text; no format, order or end-after-start check is made here.
     */
    private String startTime;
    private String endTime;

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
}
