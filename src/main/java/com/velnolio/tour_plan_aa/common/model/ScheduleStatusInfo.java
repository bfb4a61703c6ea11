/*
 * Holds one schedule row as five strings, each null until set.
 */
package com.velnolio.tour_plan_aa.common.model;

public class ScheduleStatusInfo {

    private String clientName;
    private String scheduleTime;
    /**
     * The visit counts are text, so arithmetic needs parsing first. For example,
     * Integer.parseInt("3") gives 3, while a null or non-numeric value throws
     * NumberFormatException. Nothing here checks how the three counts relate.
     */
    private String totalVisit;
    private String visitComplete;
    private String visitDue;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getTotalVisit() {
        return totalVisit;
    }

    public void setTotalVisit(String totalVisit) {
        this.totalVisit = totalVisit;
    }

    public String getVisitComplete() {
        return visitComplete;
    }

    public void setVisitComplete(String visitComplete) {
        this.visitComplete = visitComplete;
    }

    public String getVisitDue() {
        return visitDue;
    }

    public void setVisitDue(String visitDue) {
        this.visitDue = visitDue;
    }
}
