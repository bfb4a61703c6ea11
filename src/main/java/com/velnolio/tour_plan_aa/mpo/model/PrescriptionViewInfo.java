/*
 * Plain holder of six strings about one prescription: a client id and name, a prescription id, a
 * capture time, a page count and a data status. It has getters and setters only.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * noOfPages and captureTime are kept as text, so any numeric or date handling, and any null check,
 * belongs to the code that reads them.
 */
public class PrescriptionViewInfo {
    private String clientId;
    private String clientName;
    private String prescriptionId;
    private String captureTime;
    private String noOfPages;
    private String dataStatus;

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

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }

    public String getNoOfPages() {
        return noOfPages;
    }

    public void setNoOfPages(String noOfPages) {
        this.noOfPages = noOfPages;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }
}
