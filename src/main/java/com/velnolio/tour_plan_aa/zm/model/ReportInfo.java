/*
 * Carries five String values through plain setters and getters with no validation, and nothing
 * ties the fields to one another.
 */
package com.velnolio.tour_plan_aa.zm.model;

public class ReportInfo {
    /**
     * These values stay Strings here, so a caller that sums or compares them must parse them first
     * and deal with null or non-numeric text.
     */
    private String totalImage;
    private String totalVisit;
    /**
     * Plain text in whatever format the setter received.
     */
    private String scheduelDate;
    private String rejectedImage;
    private String cancelledVisit;

    public String getTotalImage() {
        return totalImage;
    }

    public void setTotalImage(String totalImage) {
        this.totalImage = totalImage;
    }

    public String getTotalVisit() {
        return totalVisit;
    }

    public void setTotalVisit(String totalVisit) {
        this.totalVisit = totalVisit;
    }

    public String getScheduelDate() {
        return scheduelDate;
    }

    public void setScheduelDate(String scheduelDate) {
        this.scheduelDate = scheduelDate;
    }

    public String getRejectedImage() {
        return rejectedImage;
    }

    public void setRejectedImage(String rejectedImage) {
        this.rejectedImage = rejectedImage;
    }

    public String getCancelledVisit() {
        return cancelledVisit;
    }

    public void setCancelledVisit(String cancelledVisit) {
        this.cancelledVisit = cancelledVisit;
    }
}
