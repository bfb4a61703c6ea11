/*
 * Holds six strings with a getter and setter each and no other logic: pharmaDeleteCode, a doctor
 * code, a customer code and name, mrCode and a delete reason.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * Only the implicit constructor exists, so every field starts null, and the class does not
 * implement Parcelable.
 */
public class DrPresPharmacyInfo {
    private String pharmaDeleteCode;
    private String drCode;
    private String custCode;
    private String customerName;
    private String mrCode;
    /**
     * deleteReqReason is stored as given; nothing here checks it for null or blank.
     */
    private String deleteReqReason;

    public String getPharmaDeleteCode() {
        return pharmaDeleteCode;
    }

    public void setPharmaDeleteCode(String pharmaDeleteCode) {
        this.pharmaDeleteCode = pharmaDeleteCode;
    }

    public String getDrCode() {
        return drCode;
    }

    public void setDrCode(String drCode) {
        this.drCode = drCode;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMrCode() {
        return mrCode;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public String getDeleteReqReason() {
        return deleteReqReason;
    }

    public void setDeleteReqReason(String deleteReqReason) {
        this.deleteReqReason = deleteReqReason;
    }
}
