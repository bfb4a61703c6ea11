/*
 * Holds a doctor's prescribed-product row as eleven strings and implements Parcelable.
 * writeToParcel writes the fields in declaration order, the protected constructor reads them back
 * in that same order, and CREATOR connects the two for Android. Unlike DilHcpMedPharmTime, every
 * field goes into the Parcel and there are no boxed numbers, so any field may be null when
 * parceling.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorMedicineInfo implements Parcelable {
    private String drPresMedId;
    private String customerId;
    private String productCode;
    private String reqById;
    private String parentId;
    private String enteredBy;
    private String enteredDate;
    private String updateBy;
    private String updateDate;
    private String activeFlag;
    private String brandName;

    /**
     * Leaves all eleven fields null; values come from the setters.
     */
    public DoctorMedicineInfo() {
    }

    protected DoctorMedicineInfo(Parcel in) {
        // Each readString takes the next value in the sequence written by writeToParcel. A field
        // added to one method needs the same position in the other, or every later field moves by
        // one.
        drPresMedId = in.readString();
        customerId = in.readString();
        productCode = in.readString();
        reqById = in.readString();
        parentId = in.readString();
        enteredBy = in.readString();
        enteredDate = in.readString();
        updateBy = in.readString();
        updateDate = in.readString();
        activeFlag = in.readString();
        brandName = in.readString();
    }

    public String getDrPresMedId() {
        return drPresMedId;
    }

    public void setDrPresMedId(String drPresMedId) {
        this.drPresMedId = drPresMedId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getReqById() {
        return reqById;
    }

    public void setReqById(String reqById) {
        this.reqById = reqById;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getEnteredDate() {
        return enteredDate;
    }

    public void setEnteredDate(String enteredDate) {
        this.enteredDate = enteredDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order. writeString accepts null and readString gives null back,
        // so unset fields stay null across the Parcel.
        dest.writeString(drPresMedId);
        dest.writeString(customerId);
        dest.writeString(productCode);
        dest.writeString(reqById);
        dest.writeString(parentId);
        dest.writeString(enteredBy);
        dest.writeString(enteredDate);
        dest.writeString(updateBy);
        dest.writeString(updateDate);
        dest.writeString(activeFlag);
        dest.writeString(brandName);
    }

    /**
     * Android finds this public static field by name when unparceling; createFromParcel delegates
     * to the protected constructor, and newArray returns an array of null slots.
     */
    public static final Creator<DoctorMedicineInfo> CREATOR = new Creator<DoctorMedicineInfo>() {
        @Override
        public DoctorMedicineInfo createFromParcel(Parcel in) {
            return new DoctorMedicineInfo(in);
        }

        @Override
        public DoctorMedicineInfo[] newArray(int size) {
            return new DoctorMedicineInfo[size];
        }
    };

    @Override
    public String toString() {
        // Joins code and brand with " :: ". For example, productCode A12 and brandName Brand give
        // "A12 :: Brand", and a null part appears as the text null, as in "A12 :: null".
        return this.productCode + " :: " + brandName;
    }
}
