/*
 * Bean for one uploaded-prescription row: eight string fields, each with a getter and setter and
 * no checks. ZmImageAdapter shows every field but clientFeedbackMstId, which stays on the object
 * that a tap hands to its listener.
 */
package com.velnolio.tour_plan_aa.zm.model;

/**
 * One uploaded prescription of an MPO (image status report). clientFeedbackMstId opens its images.
 */
public class ZmReportImageInfo {
    /**
     * Not shown in the row; the screen reads it from the tapped entry to open that prescription's
     * images.
     */
    private String clientFeedbackMstId;
    private String mrCode;
    private String mrName;
    private String clientId;
    private String clientName;
    /**
     * ZmImageAdapter puts this into the row view with id scheduleDate.
     */
    private String uploadDate;
    /**
     * Kept as text; when it is null, ZmImageAdapter leaves the count line empty.
     */
    private String totalImage;
    private String imageStatus;

    public String getClientFeedbackMstId() {
        return clientFeedbackMstId;
    }

    public void setClientFeedbackMstId(String clientFeedbackMstId) {
        this.clientFeedbackMstId = clientFeedbackMstId;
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

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getTotalImage() {
        return totalImage;
    }

    public void setTotalImage(String totalImage) {
        this.totalImage = totalImage;
    }

    public String getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(String imageStatus) {
        this.imageStatus = imageStatus;
    }
}
