/*
 * Holds one product row of a sales target as mutable String values plus a submitted flag, written
 * and read through plain getters and setters. Nothing here converts, checks or derives values.
 * Callers parse quantities and prices themselves and must expect null for any field never set.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.model;

/**
 * This class is neither Parcelable nor Serializable, so moving it between Android components needs
 * a copy into another form. No equals or hashCode is declared, so two rows are equal only when
 * they are the same object.
 */
public class TargetProductInfo {

    /**
     * Every field here is a String and starts as null, including the quantities, prices, totals
     * and flags. A numeric read such as Integer.parseInt(getTargetQty18()) throws
     * NumberFormatException while the field is still null or holds a non-numeric text.
     */
    private String sqliteId, targetReqId,
            employeeId, mpoCode, areaCode, productType,
            targetMonthId, targetMonth, targetYear, udProductGroupId,
            udItemNo, brandName, genericName,
            targetQty18, targetQty19, packSize,
            unitPrice, userRole, createdBy,
            udCreateBy, createdAt, message,
            mpoTargetQty, amTargetQty, zmTargetQty, monthTargetQty,
            prevAvfBy, udpAvfBy, nxtPvfBy,
            udnPvfBy, reqStatusFlag, udPnvfBy,
            targetTotal;
    /**
     * Starts as false, so a newly built row counts as not submitted until setSubmitted(true) is
     * called.
     */
    private boolean isSubmitted;

    public String getSqliteId() {
        return sqliteId;
    }

    public void setSqliteId(String sqliteId) {
        this.sqliteId = sqliteId;
    }

    public String getTargetReqId() {
        return targetReqId;
    }

    public void setTargetReqId(String targetReqId) {
        this.targetReqId = targetReqId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTargetMonthId() {
        return targetMonthId;
    }

    public void setTargetMonthId(String targetMonthId) {
        this.targetMonthId = targetMonthId;
    }

    public String getTargetMonth() {
        return targetMonth;
    }

    public void setTargetMonth(String targetMonth) {
        this.targetMonth = targetMonth;
    }

    public String getTargetYear() {
        return targetYear;
    }

    public void setTargetYear(String targetYear) {
        this.targetYear = targetYear;
    }

    public String getUdProductGroupId() {
        return udProductGroupId;
    }

    public void setUdProductGroupId(String udProductGroupId) {
        this.udProductGroupId = udProductGroupId;
    }

    public String getUdItemNo() {
        return udItemNo;
    }

    public void setUdItemNo(String udItemNo) {
        this.udItemNo = udItemNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    /**
     * Returns the value exactly as stored, with no parsing or trimming, so "12 " and "12" stay
     * distinct values.
     */
    public String getTargetQty18() {
        return targetQty18;
    }

    public void setTargetQty18(String targetQty18) {
        this.targetQty18 = targetQty18;
    }

    public String getTargetQty19() {
        return targetQty19;
    }

    public void setTargetQty19(String targetQty19) {
        this.targetQty19 = targetQty19;
    }

    public String getPackSize() {
        return packSize;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * The price is kept as text, so a value such as "12.50" is stored verbatim; rounding or scale
     * is left to whoever parses it.
     */
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUdCreateBy() {
        return udCreateBy;
    }

    public void setUdCreateBy(String udCreateBy) {
        this.udCreateBy = udCreateBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Uses the boolean-getter form of the field's own name. Java keeps fields and methods in
     * separate namespaces, so this method and the field of the same name coexist.
     */
    public boolean isSubmitted() {
        return isSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        isSubmitted = submitted;
    }

    public String getMpoTargetQty() {
        return mpoTargetQty;
    }

    public void setMpoTargetQty(String mpoTargetQty) {
        this.mpoTargetQty = mpoTargetQty;
    }

    public String getAmTargetQty() {
        return amTargetQty;
    }

    public void setAmTargetQty(String amTargetQty) {
        this.amTargetQty = amTargetQty;
    }

    public String getZmTargetQty() {
        return zmTargetQty;
    }

    public void setZmTargetQty(String zmTargetQty) {
        this.zmTargetQty = zmTargetQty;
    }

    /**
     * Stored apart from the per-role quantities above, so setting mpoTargetQty, amTargetQty or
     * zmTargetQty never changes this value.
     */
    public String getMonthTargetQty() {
        return monthTargetQty;
    }

    public void setMonthTargetQty(String monthTargetQty) {
        this.monthTargetQty = monthTargetQty;
    }

    public String getPrevAvfBy() {
        return prevAvfBy;
    }

    public void setPrevAvfBy(String prevAvfBy) {
        this.prevAvfBy = prevAvfBy;
    }

    public String getUdpAvfBy() {
        return udpAvfBy;
    }

    public void setUdpAvfBy(String udpAvfBy) {
        this.udpAvfBy = udpAvfBy;
    }

    public String getNxtPvfBy() {
        return nxtPvfBy;
    }

    public void setNxtPvfBy(String nxtPvfBy) {
        this.nxtPvfBy = nxtPvfBy;
    }

    public String getUdnPvfBy() {
        return udnPvfBy;
    }

    public void setUdnPvfBy(String udnPvfBy) {
        this.udnPvfBy = udnPvfBy;
    }

    public String getReqStatusFlag() {
        return reqStatusFlag;
    }

    public void setReqStatusFlag(String reqStatusFlag) {
        this.reqStatusFlag = reqStatusFlag;
    }

    public String getUdPnvfBy() {
        return udPnvfBy;
    }

    public void setUdPnvfBy(String udPnvfBy) {
        this.udPnvfBy = udPnvfBy;
    }

    /**
     * Not computed here, so changing any quantity or the unit price leaves this total as it was.
     * It changes only through setTargetTotal.
     */
    public String getTargetTotal() {
        return targetTotal;
    }

    public void setTargetTotal(String targetTotal) {
        this.targetTotal = targetTotal;
    }
}
