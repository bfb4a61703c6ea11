/*
 * Plain holder of ten strings: a client feedback master id, a product code, name and quantity, a
 * company code, several entry and master ids, and an MR code. It has no parceling and no logic
 * beyond getters, setters and a text form.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * Every field starts as null, and the setters store whatever they are given, so ids and quantities
 * are never checked as numbers here.
 */
public class UploadDataBackground {
    private String clientFeedbackMstId;
    private String productCode;
    private String productName;
    /**
     * The quantity is a String, so any arithmetic on it needs parsing by the caller.
     */
    private String productQty;
    private String companyCode;
    private String dbEntryID;
    private String mstID;
    private String dataEntryID;
    private String mrCode;
    private String dbPresMstID;

    public String getClientFeedbackMstId() {
        return clientFeedbackMstId;
    }

    public void setClientFeedbackMstId(String clientFeedbackMstId) {
        this.clientFeedbackMstId = clientFeedbackMstId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductQty() {
        return productQty;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDbEntryID() {
        return dbEntryID;
    }

    public void setDbEntryID(String dbEntryID) {
        this.dbEntryID = dbEntryID;
    }

    public String getMstID() {
        return mstID;
    }

    public void setMstID(String mstID) {
        this.mstID = mstID;
    }

    public String getDataEntryID() {
        return dataEntryID;
    }

    public void setDataEntryID(String dataEntryID) {
        this.dataEntryID = dataEntryID;
    }

    public String getMrCode() {
        return mrCode;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public String getDbPresMstID() {
        return dbPresMstID;
    }

    public void setDbPresMstID(String dbPresMstID) {
        this.dbPresMstID = dbPresMstID;
    }

    @Override
    public String toString() {
        // Builds a one-line summary with each value in single quotes, listed in declaration order
        // from productCode onward. A null field prints as the text null inside the quotes, for
        // example productQty='null'.
        return "UploadDataBackground{" +
                "productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", productQty='" + productQty + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", dbEntryID='" + dbEntryID + '\'' +
                ", mstID='" + mstID + '\'' +
                ", dataEntryID='" + dataEntryID + '\'' +
                ", mrCode='" + mrCode + '\'' +
                ", dbPresMstID='" + dbPresMstID + '\'' +
                '}';
    }
}
