/*
 * Plain data holder for a doctor's category record in a given month, with an approval status
 * string for each role code. It has no behaviour beyond getters and setters.
 */
package com.velnolio.tour_plan_aa.executive.model;

/**
 * Only the implicit no-argument constructor exists, so every field starts null until a setter
 * fills it.
 */
public class CatImpvInfo {
    /**
     * drName and drCode identify the doctor, and mpoCode identifies the owning code; all are plain
     * strings with no format checks.
     */
    private String drName;
    private String drCode;
    private String mpoCode;
    /**
     * The category id and its display name are stored separately and are never kept in sync by
     * this class.
     */
    private String drCategoryId;
    private String drCategoryName;
    /**
     * The seven status fields from mpoStatus to gmStatus are independent strings, one per role
     * code. Nothing here orders them or derives one from another.
     */
    private String mpoStatus;
    private String amStatus;
    private String zmStatus;
    private String rsmStatus;
    private String smStatus;
    private String asmStatus;
    private String dmStatus;
    private String gmStatus;
    /**
     * forMonth is stored as text with no date parsing, so its format is whatever the producer
     * sends.
     */
    private String forMonth;


    public String getDrCode() {
        return drCode;
    }

    public void setDrCode(String drCode) {
        this.drCode = drCode;
    }

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public String getDrCategoryId() {
        return drCategoryId;
    }

    public void setDrCategoryId(String drCategoryId) {
        this.drCategoryId = drCategoryId;
    }

    public String getDrCategoryName() {
        return drCategoryName;
    }

    public void setDrCategoryName(String drCategoryName) {
        this.drCategoryName = drCategoryName;
    }

    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    public String getMpoStatus() {
        return mpoStatus;
    }

    public void setMpoStatus(String mpoStatus) {
        this.mpoStatus = mpoStatus;
    }

    public String getAmStatus() {
        return amStatus;
    }

    public void setAmStatus(String amStatus) {
        this.amStatus = amStatus;
    }

    public String getZmStatus() {
        return zmStatus;
    }

    public void setZmStatus(String zmStatus) {
        this.zmStatus = zmStatus;
    }

    public String getDmStatus() {
        return dmStatus;
    }

    public void setDmStatus(String dmStatus) {
        this.dmStatus = dmStatus;
    }

    public String getRsmStatus() {
        return rsmStatus;
    }

    public void setRsmStatus(String rsmStatus) {
        this.rsmStatus = rsmStatus;
    }

    public String getAsmStatus() {
        return asmStatus;
    }

    public void setAsmStatus(String asmStatus) {
        this.asmStatus = asmStatus;
    }

    public String getSmStatus() {
        return smStatus;
    }

    public void setSmStatus(String smStatus) {
        this.smStatus = smStatus;
    }

    public String getGmStatus() {
        return gmStatus;
    }

    public void setGmStatus(String gmStatus) {
        this.gmStatus = gmStatus;
    }

    public String getForMonth() {
        return forMonth;
    }

    public void setForMonth(String forMonth) {
        this.forMonth = forMonth;
    }
}
