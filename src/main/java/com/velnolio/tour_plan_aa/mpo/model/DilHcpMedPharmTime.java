/*
 * Holds one request row of string fields about customer, doctor, product, visit and approval, plus
 * a few typed fields, and lets Android pass it between components as a Parcelable. Callers build
 * it with the no-argument constructor and fill it through setters. writeToParcel flattens a fixed
 * subset of the fields in a fixed sequence, and CREATOR rebuilds an object by handing the Parcel
 * to the protected constructor, which reads that same sequence back. The two methods share nothing
 * but the fields, so they stay in step only through the order and types of the values. Fields left
 * out of that sequence come back null after a round trip.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DilHcpMedPharmTime implements Parcelable {
    /**
     * Declaration order is not Parcel order: dilFlag through customerCategoryID are written after
     * remarks, so the Parcel sequence has to be taken from writeToParcel, not from this list.
     */
    private String dilFlag;
    private String customerType;
    private String subCustomerType;
    private String customerSpciality;
    private String customerCategoryID;
    private String dilHcpReqId;
    private String reqCustomerId;
    private String doctorId;
    private String areaCode;
    private String createdDate;
    private String updateDate;
    private String verifyStatus;
    private String cancelStatus;
    /**
     * boxQty is the first value in the Parcel and productCode the tenth; sharing a declaration
     * line says nothing about their Parcel positions.
     */
    private String productCode,boxQty;
    /**
     * The id of a doctor's prescribed-medicine row, as the server's list gives it. It is not
     * written to a Parcel.
     */
    private String drPresMedId;
    private String pharmacyReqId;
    private String hcpCode;
    private String hcpName;
    /**
     * productName is not in the Parcel sequence, so a copy made by CREATOR has no product name
     * even when the sender had one.
     */
    private String productName;
    private String visitDay;
    private String visitTime;
    private String udDoctorId;
    private String userRole;
    private String message;
    private String userCode;
    private String createdBy;
    private String createdAt;
    private String updateBy;
    private String updateAt;
    private String statusFlag;
    private String updateCreatedBy;
    private String nextApprovedBy;
    private String updateApprovedBy;
    private String verifyFinalFlag;
    private String requestStatus;
    private String prevNextVarifyFlag;
    private String frequencyId;
    private String durationTypeId;
    private String noOfDurationQty;
    private String remarks;
    /**
     * monthTotalPresQty is the last string before the typed tail of the Parcel: requisitionMstID,
     * requisitionType, selected, evfcstFG and activeFG.
     */
    private String monthTotalPresQty;

        /**
         * These five strings, like totalSaleAmount below, have getters and setters but are neither
         * written nor read by the Parcel code, so they are null on any object rebuilt through
         * CREATOR.
         */
        private String productPkgtyName;
        private String requestStatusDate;
        private String presImageQty;
        private String prescribedMedicineQty;
        private String pharmacyFlag;

    public String getProductPkgtyName() {
        return productPkgtyName;
    }

    public void setProductPkgtyName(String productPkgtyName) {
        this.productPkgtyName = productPkgtyName;
    }

    public String getRequestStatusDate() {
        return requestStatusDate;
    }

    public void setRequestStatusDate(String requestStatusDate) {
        this.requestStatusDate = requestStatusDate;
    }

    public String getPresImageQty() {
        return presImageQty;
    }

    public void setPresImageQty(String presImageQty) {
        this.presImageQty = presImageQty;
    }

    public String getPrescribedMedicineQty() {
        return prescribedMedicineQty;
    }

    public void setPrescribedMedicineQty(String prescribedMedicineQty) {
        this.prescribedMedicineQty = prescribedMedicineQty;
    }

    public String getPharmacyFlag() {
        return pharmacyFlag;
    }

    public void setPharmacyFlag(String pharmacyFlag) {
        this.pharmacyFlag = pharmacyFlag;
    }

    /**
     * totalSaleAmount is declared further down; a Java field is visible across the whole class
     * body wherever it appears.
     */
    public String getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public void setTotalSaleAmount(String totalSaleAmount) {
        this.totalSaleAmount = totalSaleAmount;
    }

    public String getBoxQty() {
        return boxQty;
    }

    public void setBoxQty(String boxQty) {
        this.boxQty = boxQty;
    }

    private String totalSaleAmount;

    /**
     * Boxed Integers start as null. writeToParcel unboxes both through writeInt, so both must be
     * set before the object is parceled or a NullPointerException is thrown; after a Parcel read
     * they are never null.
     */
    private Integer evfcstFG;
    private Integer activeFG;
    /**
     * Same rule as the Integer flags: writeLong unboxes this Long, so it must be non-null when
     * parceling, and the Parcel constructor always gives it a value.
     */
    private Long requisitionMstID;
    private String requisitionType;
    /**
     * Primitive, so it is false on a new object; it travels through the Parcel as a single byte.
     */
    private boolean selected;

     public Long getRequisitionMstID() {
       return requisitionMstID;
      }

      public void setRequisitionMstID(Long requisitionMstID) {
       this.requisitionMstID = requisitionMstID;
       }


     public String getRequisitionType() {
          return requisitionType;
        }

       public void setRequisitionType(String requisitionType) {
         this.requisitionType = requisitionType;
         }


    /**
     * Leaves every String and boxed field null and selected false. The object is then filled
     * through setters, and requisitionMstID, evfcstFG and activeFG need values before
     * writeToParcel is called.
     */
    public DilHcpMedPharmTime() {
        // no-op
    }


    // Read order must match writeToParcel
    protected DilHcpMedPharmTime(Parcel in) {
        // Parcel values carry no names, so each read takes the next value in sequence. A read out
        // of place moves every later field onto the wrong value, and a type mismatch, such as
        // readLong where a string was written, reads the bytes wrongly.
        boxQty=in.readString();
        dilHcpReqId = in.readString() ;
        reqCustomerId = in.readString() ;
        doctorId = in.readString() ;
        areaCode = in.readString() ;
        createdDate = in.readString() ;
        updateDate = in.readString() ;
        verifyStatus = in.readString() ;
        cancelStatus = in.readString() ;
        productCode = in.readString() ;
        pharmacyReqId = in.readString() ;
        hcpCode = in.readString() ;
        hcpName = in.readString() ;
        visitDay = in.readString() ;
        visitTime = in.readString() ;
        udDoctorId = in.readString() ;
        userRole = in.readString() ;
        message = in.readString() ;
        userCode = in.readString() ;
        createdBy = in.readString() ;
        createdAt = in.readString() ;
        updateBy = in.readString() ;
        updateAt = in.readString() ;
        statusFlag = in.readString() ;
        updateCreatedBy = in.readString() ;
        nextApprovedBy = in.readString() ;
        updateApprovedBy = in.readString() ;
        verifyFinalFlag = in.readString() ;
        requestStatus = in.readString() ;
        prevNextVarifyFlag = in.readString() ;
        frequencyId = in.readString() ;
        durationTypeId = in.readString() ;
        noOfDurationQty = in.readString() ;
        remarks = in.readString() ;
        // The customer fields are read here, after remarks, because writeToParcel writes them at
        // this point rather than in declaration order.
        dilFlag = in.readString() ;
        customerType = in.readString() ;
        subCustomerType = in.readString() ;
        customerSpciality = in.readString() ;
        customerCategoryID = in.readString() ;
        monthTotalPresQty=in.readString();
        // readLong returns a primitive that is autoboxed, so requisitionMstID is non-null after
        // this read, for example 0 where the sender wrote 0.
        requisitionMstID = in.readLong();
        requisitionType = in.readString();
        // Any non-zero byte counts as true; writeToParcel writes 1 for true and 0 for false.
        selected = in.readByte() != 0;
        // Both Integer fields are boxed from the ints read, so objects from a Parcel hold values
        // such as 0 rather than null.
        evfcstFG = in.readInt();
        activeFG = in.readInt();
    }


    public String getDilHcpReqId() {
        return dilHcpReqId;
    }

    public void setDilHcpReqId(String dilHcpReqId) {
        this.dilHcpReqId = dilHcpReqId;
    }

    public String getReqCustomerId() {
        return reqCustomerId;
    }

    public void setReqCustomerId(String reqCustomerId) {
        this.reqCustomerId = reqCustomerId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    /**
     * Nothing in this class assigns drPresMedId: there is no setter, and neither constructor reads
     * it.
     */
    public String getDrPresMedId() {
        return drPresMedId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * productName is not parceled, so this returns null on an object rebuilt by CREATOR.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPharmacyReqId() {
        return pharmacyReqId;
    }

    public void setPharmacyReqId(String pharmacyReqId) {
        this.pharmacyReqId = pharmacyReqId;
    }

    public String getHcpCode() {
        return hcpCode;
    }

    public void setHcpCode(String hcpCode) {
        this.hcpCode = hcpCode;
    }

    public String getHcpName() {
        return hcpName;
    }

    public void setHcpName(String hcpName) {
        this.hcpName = hcpName;
    }

    public String getVisitDay() {
        return visitDay;
    }

    public void setVisitDay(String visitDay) {
        this.visitDay = visitDay;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getUdDoctorId() {
        return udDoctorId;
    }

    public void setUdDoctorId(String udDoctorId) {
        this.udDoctorId = udDoctorId;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getUpdateCreatedBy() {
        return updateCreatedBy;
    }

    public void setUpdateCreatedBy(String updateCreatedBy) {
        this.updateCreatedBy = updateCreatedBy;
    }

    public String getNextApprovedBy() {
        return nextApprovedBy;
    }

    public void setNextApprovedBy(String nextApprovedBy) {
        this.nextApprovedBy = nextApprovedBy;
    }

    public String getUpdateApprovedBy() {
        return updateApprovedBy;
    }

    public void setUpdateApprovedBy(String updateApprovedBy) {
        this.updateApprovedBy = updateApprovedBy;
    }

    public String getVerifyFinalFlag() {
        return verifyFinalFlag;
    }

    public void setVerifyFinalFlag(String verifyFinalFlag) {
        this.verifyFinalFlag = verifyFinalFlag;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getPrevNextVarifyFlag() {
        return prevNextVarifyFlag;
    }

    public void setPrevNextVarifyFlag(String prevNextVarifyFlag) {
        this.prevNextVarifyFlag = prevNextVarifyFlag;
    }

    /**
     * selected is the only boolean here, and it survives a Parcel round trip as a 1 or 0 byte.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(String frequencyId) {
        this.frequencyId = frequencyId;
    }

    public String getDurationTypeId() {
        return durationTypeId;
    }

    public void setDurationTypeId(String durationTypeId) {
        this.durationTypeId = durationTypeId;
    }

    public String getNoOfDurationQty() {
        return noOfDurationQty;
    }

    public void setNoOfDurationQty(String noOfDurationQty) {
        this.noOfDurationQty = noOfDurationQty;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDilFlag() {
        return dilFlag;
    }

    public void setDilFlag(String dilFlag) {
        this.dilFlag = dilFlag;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getSubCustomerType() {
        return subCustomerType;
    }

    public void setSubCustomerType(String subCustomerType) {
        this.subCustomerType = subCustomerType;
    }

    public String getCustomerSpciality() {
        return customerSpciality;
    }

    public void setCustomerSpciality(String customerSpciality) {
        this.customerSpciality = customerSpciality;
    }

    public String getCustomerCategoryID() {
        return customerCategoryID;
    }

    public void setCustomerCategoryID(String customerCategoryID) {
        this.customerCategoryID = customerCategoryID;
    }

    public String getMonthTotalPresQty() {
        return monthTotalPresQty;
    }

    public void setMonthTotalPresQty(String monthTotalPresQty) {
        this.monthTotalPresQty = monthTotalPresQty;
    }

    /**
     * Returns null on an object built with the no-argument constructor until setEvfcstFG is
     * called; on an object read from a Parcel it is never null.
     */
    public Integer getEvfcstFG() {
        return evfcstFG;
    }

    public void setEvfcstFG(Integer evfcstFG) {
        this.evfcstFG = evfcstFG;
    }

    public Integer getActiveFG() {
        return activeFG;
    }

    public void setActiveFG(Integer activeFG) {
        this.activeFG = activeFG;
    }

    /**
     * 0 means none of the written values is a file descriptor; the Parcel holds only strings and
     * numbers.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first, so the Parcel constructor reads it first. writeString accepts null and
        // readString gives null back, so null strings survive the round trip.
        dest.writeString(boxQty);
        dest.writeString(dilHcpReqId);
        dest.writeString(reqCustomerId);
        dest.writeString(doctorId);
        dest.writeString(areaCode);
        dest.writeString(createdDate);
        dest.writeString(updateDate);
        dest.writeString(verifyStatus);
        dest.writeString(cancelStatus);
        dest.writeString(productCode);
        dest.writeString(pharmacyReqId);
        dest.writeString(hcpCode);
        dest.writeString(hcpName);
        dest.writeString(visitDay);
        dest.writeString(visitTime);
        dest.writeString(udDoctorId);
        dest.writeString(userRole);
        dest.writeString(message);
        dest.writeString(userCode);
        dest.writeString(createdBy);
        dest.writeString(createdAt);
        dest.writeString(updateBy);
        dest.writeString(updateAt);
        dest.writeString(statusFlag);
        dest.writeString(updateCreatedBy);
        dest.writeString(nextApprovedBy);
        dest.writeString(updateApprovedBy);
        dest.writeString(verifyFinalFlag);
        dest.writeString(requestStatus);
        dest.writeString(prevNextVarifyFlag);
        dest.writeString(frequencyId);
        dest.writeString(durationTypeId);
        dest.writeString(noOfDurationQty);
        dest.writeString(remarks);
        // The customer fields follow remarks here, and the Parcel constructor reads them at the
        // same point.
        dest.writeString(dilFlag);
        dest.writeString(customerType);
        dest.writeString(subCustomerType);
        dest.writeString(customerSpciality);
        dest.writeString(customerCategoryID);
        dest.writeString(monthTotalPresQty);
        // writeLong unboxes requisitionMstID, so a null value throws NullPointerException here and
        // nothing after it is written.
        dest.writeLong(requisitionMstID);
        dest.writeString(requisitionType);
        // The boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
        // Unboxing again: evfcstFG and activeFG must be non-null here, as requisitionMstID must be
        // above.
        dest.writeInt(evfcstFG);
        dest.writeInt(activeFG);
    }

    /**
     * Android looks up this public static field by name to unparcel the class. createFromParcel
     * hands the Parcel to the protected constructor, and newArray returns an array of the given
     * size whose slots are all null.
     */
    public static final Creator<DilHcpMedPharmTime> CREATOR = new Creator<DilHcpMedPharmTime>() {
        @Override
        public DilHcpMedPharmTime createFromParcel(Parcel in) {
            return new DilHcpMedPharmTime(in);
        }

        @Override
        public DilHcpMedPharmTime[] newArray(int size) {
            return new DilHcpMedPharmTime[size];
        }
    };
}
