/*
 * Plain data holder for one uploaded prescription image record, holding the prescription and
 * client ids, the client name, capture time, page count and data status, all as strings.
 */
package com.velnolio.tour_plan_aa.executive.model;

public class IndividulaImageUploadInfo {
    private String prescriptionId;
    private String clientName;
    private String clientId;

    private String captureTime;
    /**
     * noOfPages is text rather than a number, so callers must parse it before doing any
     * arithmetic.
     */
    private String noOfPages;
    /**
     * dataStatus is a free string, and no values are checked here.
     */
    private String dataStatus;

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getNoOfPages() {
        return noOfPages;
    }

    public void setNoOfPages(String noOfPages) {
        this.noOfPages = noOfPages;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
