/*
 * Describes one product line of a sales target by quantity: owner and area, target period, the
 * product's identity, pack and price, per-role quantities, monthly quantities, and a set of status
 * and calculation fields. Every field except isSubmitted is a String whose setter stores values
 * unchanged; isSubmitted is a boolean that starts false. The only logic is toString, which builds
 * a short label from the product code and brand name.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.model;

public class SalesTargetProductQty {

    private String targetReqId;
    /**
     * Held apart from targetReqId; the class does not relate the two ids, so each must be set on
     * its own.
     */
    private String sqliteId;
    private String employeeId;
    private String areaCode;
    private String mpoCode;
    private String targetYear;
    private String targetMonthId;
    private String targetMonth;
    private String productType;
    private String mktProductGroup;

    /**
     * prodGroup, mktProductGroup, udProductGroupId and profGroup are four separate group fields;
     * setting one leaves the others untouched.
     */
    private  String prodGroup;
    private String productCategoryId;
    private String genericName;
    private String brandName;
    /**
     * Pack size, pack quantity and unit price are text, so any total built from them needs parsing
     * by the caller.
     */
    private String packSize;
    private String packItQty;
    private String unitPrice;

    private String udProductCode;
    private String udProductGroupId;
    private String udItemNo;

    /**
     * Two separate quantity slots with no derived relation between them.
     */
    private String targetQty18;
    private String targetQty19;

    /**
     * Creator and timestamp fields are text as well; createdAt is not parsed as a date here.
     */
    private String userRole;
    private String createdBy;
    private String udCreateBy;
    private String createdAt;
    private String message;

    /**
     * The only non-String field: a primitive that cannot be null and reads false until
     * setSubmitted(true) is called, exposed through isSubmitted and setSubmitted.
     */
    private boolean isSubmitted;

    /**
     * One quantity per role level; nothing here sums or compares mpoTargetQty, amTargetQty and
     * zmTargetQty.
     */
    private String mpoTargetQty;
    private String amTargetQty;
    private String zmTargetQty;

    /**
     * monthTargetTotal is stored, not computed from monthTargetQty, so the caller must keep the
     * two in step.
     */
    private String monthTargetQty;
    private String monthTargetTotal;

    /**
     * prevAvfBy, udpAvfBy, nxtPvfBy, udnPvfBy and udPnvfBy are plain strings with no behaviour;
     * reqStatusFlag is text too, so flag checks must compare strings.
     */
    private String prevAvfBy;
    private String udpAvfBy;
    private String nxtPvfBy;
    private String udnPvfBy;
    private String reqStatusFlag;
    private String udPnvfBy;
    /**
     * operatorSymbol, calculativeValues and percentageExist are stored as text only; no operator
     * is applied and no percentage is computed in this class.
     */
    private String operatorSymbol;
    private String calculativeValues;
    private String percentageExist;

    /**
     * profGroup is a String, not a ProfGroup object, and mkgProfRole is likewise plain text.
     */
    private String profGroup;
    private String mkgProfRole;


    public String getProdGroup() {
        return prodGroup;
    }

    public void setProdGroup(String prodGroup) {
        this.prodGroup = prodGroup;
    }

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

    public String getUdProductCode() {
        return udProductCode;
    }

    public void setUdProductCode(String udProductCode) {
        this.udProductCode = udProductCode;
    }

    public String getMktProductGroup() {
        return mktProductGroup;
    }

    public void setMktProductGroup(String mktProductGroup) {
        this.mktProductGroup = mktProductGroup;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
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

    public String getPackItQty() {
        return packItQty;
    }

    public void setPackItQty(String packItQty) {
        this.packItQty = packItQty;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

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

    public String getMonthTargetQty() {
        return monthTargetQty;
    }

    public void setMonthTargetQty(String monthTargetQty) {
        this.monthTargetQty = monthTargetQty;
    }

    public String getMonthTargetTotal() {
        return monthTargetTotal;
    }

    public void setMonthTargetTotal(String monthTargetTotal) {
        this.monthTargetTotal = monthTargetTotal;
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

    public String getOperatorSymbol() {
        return operatorSymbol;
    }

    public void setOperatorSymbol(String operatorSymbol) {
        this.operatorSymbol = operatorSymbol;
    }

    public String getCalculativeValues() {
        return calculativeValues;
    }

    public void setCalculativeValues(String calculativeValues) {
        this.calculativeValues = calculativeValues;
    }

    public String getPercentageExist() {
        return percentageExist;
    }

    public void setPercentageExist(String percentageExist) {
        this.percentageExist = percentageExist;
    }

    public String getProfGroup() {
        return profGroup;
    }

    public void setProfGroup(String profGroup) {
        this.profGroup = profGroup;
    }


    public String getMkgProfRole() {
        return mkgProfRole;
    }

    public void setMkgProfRole(String mkgProfRole) {
        this.mkgProfRole = mkgProfRole;
    }



    /**
     * Builds a display label: udProductCode "P01" with brandName "BrandA" gives "P01 :: BrandA".
     * With a null brand only the code is returned, so a null code then yields null, while a brand
     * with a null code gives "null :: BrandA" through string concatenation.
     */
    @Override
    public String toString(){
        if (brandName==null){
            return  udProductCode;
        }
        return  udProductCode+" :: "+brandName;
    }
}
