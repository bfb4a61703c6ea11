/*
 * Plain holder of five strings: a prescription date, a client name, and total, approve and reject
 * values. It has getters and setters and no other logic.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * The count fields are strings, so nothing here checks that they are numeric or that approve and
 * reject add up to the total. Every field starts as null.
 */
public class PrescriptionStatusInfo {
    private String prescriptionDate;
    private String clientName;
    private String totalPrescription;
    private String prescriptionApprove;
    private String prescriptionReject;

    public String getPrescriptionDate() {
        return prescriptionDate;
    }

    public void setPrescriptionDate(String prescriptionDate) {
        this.prescriptionDate = prescriptionDate;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getTotalPrescription() {
        return totalPrescription;
    }

    public void setTotalPrescription(String totalPrescription) {
        this.totalPrescription = totalPrescription;
    }

    public String getPrescriptionApprove() {
        return prescriptionApprove;
    }

    public void setPrescriptionApprove(String prescriptionApprove) {
        this.prescriptionApprove = prescriptionApprove;
    }

    public String getPrescriptionReject() {
        return prescriptionReject;
    }

    public void setPrescriptionReject(String prescriptionReject) {
        this.prescriptionReject = prescriptionReject;
    }
}
