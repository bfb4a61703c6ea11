/*
 * Holds one additional-cost line item as twenty independent nullable fields. Each field has a
 * getter and setter that return and store the value unchanged, with no validation or conversion.
 * No constructor is declared, so every field starts null until set. CostAdapter displays four of
 * these fields per row, and AdditionalCostMst carries a list of these items.
 */
package com.velnolio.tour_plan_aa.selfDashboard.model;

public class AdditionalCostChd {

    /**
     * mkgACostId is also declared in AdditionalCostMst, but neither class copies or checks the
     * value between header and items.
     */
    private String mkgACostId;
    private String aCostDtlsId;
    private String aCostType;
    private String aCostTitle;
    /**
     * Quantity, unit price and total are kept as text with no parsing or arithmetic here, so a
     * total is never recomputed from quantity times price. CostAdapter shows whatever string each
     * field holds.
     */
    private String aCostQty;
    private String unitPrice;
    private String totalAmt;
    /**
     * attachImage is stored and returned as is; CostAdapter's attachment tap hands the whole item,
     * this field included, to its listener.
     */
    private String attachImage;
    private String createdBy;
    private String udCreatedBy;
    private String message;
    private String costTitleName;
    private String updateBy;
    private String updateReason;
    /**
     * cancelFlag is a boxed Integer, so it can be null when unset. Unboxing a null value into an
     * int, as in a comparison with 1, throws NullPointerException.
     */
    private Integer cancelFlag;
    private String cancelBy;
    private String cancelReason;
    private String performBy;
    private String performByRole;
    /**
     * costHeding is the value CostAdapter shows as the row title, with null replaced by an empty
     * string; aCostTitle and costTitleName are not read there.
     */
    private String costHeding;

    public String getMkgACostId() {
        return mkgACostId;
    }

    public void setMkgACostId(String mkgACostId) {
        this.mkgACostId = mkgACostId;
    }

    public String getaCostDtlsId() {
        return aCostDtlsId;
    }

    public void setaCostDtlsId(String aCostDtlsId) {
        this.aCostDtlsId = aCostDtlsId;
    }

    public String getaCostType() {
        return aCostType;
    }

    public void setaCostType(String aCostType) {
        this.aCostType = aCostType;
    }

    public String getaCostTitle() {
        return aCostTitle;
    }

    public void setaCostTitle(String aCostTitle) {
        this.aCostTitle = aCostTitle;
    }

    public String getaCostQty() {
        return aCostQty;
    }

    public void setaCostQty(String aCostQty) {
        this.aCostQty = aCostQty;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getAttachImage() {
        return attachImage;
    }

    public void setAttachImage(String attachImage) {
        this.attachImage = attachImage;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUdCreatedBy() {
        return udCreatedBy;
    }

    public void setUdCreatedBy(String udCreatedBy) {
        this.udCreatedBy = udCreatedBy;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCostTitleName() {
        return costTitleName;
    }

    public void setCostTitleName(String costTitleName) {
        this.costTitleName = costTitleName;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateReason() {
        return updateReason;
    }

    public void setUpdateReason(String updateReason) {
        this.updateReason = updateReason;
    }

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getCancelBy() {
        return cancelBy;
    }

    public void setCancelBy(String cancelBy) {
        this.cancelBy = cancelBy;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getPerformBy() {
        return performBy;
    }

    public void setPerformBy(String performBy) {
        this.performBy = performBy;
    }

    public String getPerformByRole() {
        return performByRole;
    }

    public void setPerformByRole(String performByRole) {
        this.performByRole = performByRole;
    }

    public String getCostHeding() {
        return costHeding;
    }

    public void setCostHeding(String costHeding) {
        this.costHeding = costHeding;
    }
}
