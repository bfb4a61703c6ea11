/*
 * Holds one upload record and flattens it into an Android Parcel so it can be passed between
 * components. The record is fourteen string fields plus a list of PresChildInfo entries.
 * writeToParcel writes the fields in a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that sequence. Parcel values carry no field names, so the
 * write and read sequences must change together. Getters and setters do no checking or copying:
 * the list passed to setPresImages is the same object that is later written or returned.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts as null. Only the Parcel constructor initializes presImages, so an instance
 * built with the no-argument constructor returns null from getPresImages until setPresImages is
 * called.
 */
public class ImageUploadInfo implements Parcelable {
    private String clientFeedbackMstId;
    private String sqliteMstNo;
    private String mrCode;
    private String schdlChdId;
    private String clientId;
    private String clientName;
    private String customerType;
    private String areaCode;
    private String exeCode;
    private String dateTaken;
    private String departmentId;
    private String departmentName;
    private String totalPrescription;
    private String imgrFg;
    private List<PresChildInfo> presImages;

    public String getClientFeedbackMstId() {
        return clientFeedbackMstId;
    }

    public void setClientFeedbackMstId(String clientFeedbackMstId) {
        this.clientFeedbackMstId = clientFeedbackMstId;
    }

    public String getSqliteMstNo() {
        return sqliteMstNo;
    }

    public void setSqliteMstNo(String sqliteMstNo) {
        this.sqliteMstNo = sqliteMstNo;
    }

    public String getMrCode() {
        return mrCode;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public String getSchdlChdId() {
        return schdlChdId;
    }

    public void setSchdlChdId(String schdlChdId) {
        this.schdlChdId = schdlChdId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getExeCode() {
        return exeCode;
    }

    public void setExeCode(String exeCode) {
        this.exeCode = exeCode;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public List<PresChildInfo> getPresImages() {
        return presImages;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear in this object and
     * in what writeToParcel writes.
     */
    public void setPresImages(List<PresChildInfo> presImages) {
        this.presImages = presImages;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getTotalPrescription() {
        return totalPrescription;
    }

    public void setTotalPrescription(String totalPrescription) {
        this.totalPrescription = totalPrescription;
    }

    public String getImgrFg() {
        return imgrFg;
    }

    public void setImgrFg(String imgrFg) {
        this.imgrFg = imgrFg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString is matched by position, not by name: the reader recovers
        // clientFeedbackMstId only because it is the first string read. If a string is added
        // between sqliteMstNo and mrCode here but not in the constructor, the constructor reads
        // the new value into mrCode and shifts every later field by one.
        dest.writeString(this.clientFeedbackMstId);
        dest.writeString(this.sqliteMstNo);
        dest.writeString(this.mrCode);
        dest.writeString(this.schdlChdId);
        dest.writeString(this.clientId);
        dest.writeString(this.clientName);
        dest.writeString(this.customerType);
        dest.writeString(this.areaCode);
        dest.writeString(this.exeCode);
        dest.writeString(this.dateTaken);
        dest.writeString(this.departmentId);
        dest.writeString(this.departmentName);
        dest.writeString(this.totalPrescription);
        dest.writeString(this.imgrFg);
        // writeList writes the list size, then each element tagged with its type; a null list is
        // written as size -1.
        dest.writeList(this.presImages);
    }

    /**
     * No-argument constructor for building an instance field by field through the setters.
     */
    public ImageUploadInfo() {
    }


    /**
     * Must read in the same order writeToParcel writes: fourteen strings, then the list.
     */
    protected ImageUploadInfo(Parcel in) {
        this.clientFeedbackMstId = in.readString();
        this.sqliteMstNo = in.readString();
        this.mrCode = in.readString();
        this.schdlChdId = in.readString();
        this.clientId = in.readString();
        this.clientName = in.readString();
        this.customerType = in.readString();
        this.areaCode = in.readString();
        this.exeCode = in.readString();
        this.dateTaken = in.readString();
        this.departmentId = in.readString();
        this.departmentName = in.readString();
        this.totalPrescription = in.readString();
        this.imgrFg = in.readString();
        // readList appends into an existing list, so one is created first. A list written as null
        // (size -1) comes back as this empty list rather than null.
        this.presImages = new ArrayList<>();
        in.readList(this.presImages, PresChildInfo.class.getClassLoader());
    }

    /**
     * The platform looks up this static field by the name CREATOR to rebuild instances from a
     * Parcel; newArray supplies correctly typed arrays for bulk reads.
     */
    public static final Parcelable.Creator<ImageUploadInfo> CREATOR = new Parcelable.Creator<ImageUploadInfo>() {
        @Override
        public ImageUploadInfo createFromParcel(Parcel source) {
            return new ImageUploadInfo(source);
        }

        @Override
        public ImageUploadInfo[] newArray(int size) {
            return new ImageUploadInfo[size];
        }
    };

    @Override
    public String toString() {
        // Includes all fifteen fields; presImages is rendered by the list's own toString, which
        // calls each element's toString.
        return "ImageUploadInfo{" +
                "clientFeedbackMstId='" + clientFeedbackMstId + '\'' +
                ", sqliteMstNo='" + sqliteMstNo + '\'' +
                ", mrCode='" + mrCode + '\'' +
                ", schdlChdId='" + schdlChdId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", customerType='" + customerType + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", exeCode='" + exeCode + '\'' +
                ", dateTaken='" + dateTaken + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", totalPrescription='" + totalPrescription + '\'' +
                ", imgrFg='" + imgrFg + '\'' +
                ", presImages=" + presImages +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
