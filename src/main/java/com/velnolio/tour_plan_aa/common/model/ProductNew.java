/*
 * Describes one product as a flat set of nullable properties: codes and IDs, name and description,
 * strength, type, pack size and price, category, image link, and ID-name pairs for brand, generic,
 * therapy and manufacturer. It also holds flags, a text date field, userDSLNO and performer
 * fields. Every field is an object type, so each starts null rather than 0. Accessors only store
 * and return one field each, and toString returns the product name.
 */
package com.velnolio.tour_plan_aa.common.model;

public class ProductNew {
    /**
     * prodID is a Long key while udProdCode and ptgProdId are strings. They are kept separately,
     * with no check that they agree.
     */
    private Long prodID;
    private String prodFlag;
    private String udProdCode;
    private String prodName;
    private String prodDescription;
    private String ptgProdId;
    /**
     * prodStrength and packSize are text and are stored as written, unparsed.
     */
    private String prodStrength;
    /**
     * Type and category each pair an Integer ID with a String name. The pairs are independent
     * fields, and nothing keeps an ID and its name consistent.
     */
    private Integer prodTypeID;
    private String prodTypeName;
    private String packSize;
    /**
     * unitPrice is a Double, a binary floating-point value, so a price such as 0.1 is held as the
     * nearest double rather than exactly. Sums over many prices can drift in the last digits.
     */
    private Double unitPrice;
    private Integer prodCatID;
    private String prodCatName;
    private String prodImageLink;
    /**
     * Brand, generic, therapy and manufacturer IDs are Strings, unlike the Integer type and
     * category IDs above, so they compare with equals.
     */
    private String brandID;
    private String brandName;
    private String genericID;
    private String genericName;
    private String therapyID;
    private String therapyName;
    /**
     * menufactureID and menufactureName match the names and types of the Manufacture fields, so
     * values can move between the two without conversion.
     */
    private String menufactureID;
    private String menufactureName;
    /**
     * The Integer flags (newFlag, showFlag, activeFlag) can hold any integer or null. Reading one
     * into an int without a null check throws NullPointerException when it is unset.
     */
    private Integer newFlag;
    private Integer showFlag;
    /**
     * swnpnewDt is plain text; nothing here parses or validates it.
     */
    private String swnpnewDt;
    private Integer userDSLNO;
    private Integer activeFlag;
    /**
     * performBy is a Long and udPerformBy a String, and each is set independently of the other.
     */
    private Long performBy;
    private String udPerformBy;
    private String remarks;

    public Long getProdID() {
        return prodID;
    }

    public void setProdID(Long prodID) {
        this.prodID = prodID;
    }

    public String getUdProdCode() {
        return udProdCode;
    }

    public void setUdProdCode(String udProdCode) {
        this.udProdCode = udProdCode;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdDescription() {
        return prodDescription;
    }

    public void setProdDescription(String prodDescription) {
        this.prodDescription = prodDescription;
    }

    public String getPtgProdId() {
        return ptgProdId;
    }

    public void setPtgProdId(String ptgProdId) {
        this.ptgProdId = ptgProdId;
    }

    public String getProdStrength() {
        return prodStrength;
    }

    public void setProdStrength(String prodStrength) {
        this.prodStrength = prodStrength;
    }

    public Integer getProdTypeID() {
        return prodTypeID;
    }

    public void setProdTypeID(Integer prodTypeID) {
        this.prodTypeID = prodTypeID;
    }

    public String getProdTypeName() {
        return prodTypeName;
    }

    public void setProdTypeName(String prodTypeName) {
        this.prodTypeName = prodTypeName;
    }

    public String getPackSize() {
        return packSize;
    }

    public void setPackSize(String packSize) {
        this.packSize = packSize;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Integer getProdCatID() {
        return prodCatID;
    }

    public void setProdCatID(Integer prodCatID) {
        this.prodCatID = prodCatID;
    }

    public String getProdCatName() {
        return prodCatName;
    }

    public void setProdCatName(String prodCatName) {
        this.prodCatName = prodCatName;
    }

    public String getProdImageLink() {
        return prodImageLink;
    }

    public void setProdImageLink(String prodImageLink) {
        this.prodImageLink = prodImageLink;
    }

    public String getProdFlag() {
        return prodFlag;
    }

    public void setProdFlag(String prodFlag) {
        this.prodFlag = prodFlag;
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getGenericID() {
        return genericID;
    }

    public void setGenericID(String genericID) {
        this.genericID = genericID;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getTherapyID() {
        return therapyID;
    }

    public void setTherapyID(String therapyID) {
        this.therapyID = therapyID;
    }

    public String getTherapyName() {
        return therapyName;
    }

    public void setTherapyName(String therapyName) {
        this.therapyName = therapyName;
    }

    public String getMenufactureName() {
        return menufactureName;
    }

    public void setMenufactureName(String menufactureName) {
        this.menufactureName = menufactureName;
    }

    public String getMenufactureID() {
        return menufactureID;
    }

    public void setMenufactureID(String menufactureID) {
        this.menufactureID = menufactureID;
    }

    public Integer getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(Integer newFlag) {
        this.newFlag = newFlag;
    }

    public Integer getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(Integer showFlag) {
        this.showFlag = showFlag;
    }

    public String getSwnpnewDt() {
        return swnpnewDt;
    }

    public void setSwnpnewDt(String swnpnewDt) {
        this.swnpnewDt = swnpnewDt;
    }

    public Integer getUserDSLNO() {
        return userDSLNO;
    }

    public void setUserDSLNO(Integer userDSLNO) {
        this.userDSLNO = userDSLNO;
    }

    public Integer getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public Long getPerformBy() {
        return performBy;
    }

    public void setPerformBy(Long performBy) {
        this.performBy = performBy;
    }

    public String getUdPerformBy() {
        return udPerformBy;
    }

    public void setUdPerformBy(String udPerformBy) {
        this.udPerformBy = udPerformBy;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns prodName alone, so text built from a product shows its name, or null if no name has
     * been set.
     */
    @Override
    public String toString() {
        return prodName;
    }
}
