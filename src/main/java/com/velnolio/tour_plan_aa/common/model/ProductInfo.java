/*
 * Holds one product's code, brand name, type, strength, company number and name, and a quantity,
 * all as strings. toString returns the brand name alone, so any text rendering of the object shows
 * only that.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A product (medicine) as read from product.db or sent with samples.
 */
public class ProductInfo {

    private String productCode;
    private String brandName;
    private String medicineType;
    private String strength;
    private String companyNo;
    private String companyName;
    /**
     * The quantity is a string, so any arithmetic needs parsing first; joining "10" and "5" as
     * strings would give "105" rather than 15.
     */
    private String productQty;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProductQty() {
        return productQty;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    @Override
    public String toString() {
        // Returns null when brandName was never set; it does not fall back to the product code.
        return brandName;
    }
}
