/*
 * Holds one scheduled visit together with its approval and visit status strings, and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * nine String fields in the same fixed order, and CREATOR is what the framework calls to rebuild
 * an instance from that stream. The no-argument constructor leaves every field null until setters
 * fill it.
 */
package com.velnolio.tour_plan_aa.executive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ApprovedInfo implements Parcelable {
    /**
     * approveStatus and visitStatus are kept as free strings, and no allowed values are checked
     * here.
     */
    private String approveStatus;
    private String endTime;
    private String startTime;
    private String scheduleDate;
    private String customerName;
    private String customerId;
    private String mrCode;
    private String scheduleId;
    private String visitStatus;

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMrCode() {
        return mrCode;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must stay identical to the read order in the Parcel constructor.
        // Swapping two lines here without the matching change would put, for example, endTime's
        // value into approveStatus.
        dest.writeString(this.approveStatus);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeString(this.scheduleDate);
        dest.writeString(this.customerName);
        dest.writeString(this.customerId);
        dest.writeString(this.mrCode);
        dest.writeString(this.scheduleId);
        dest.writeString(this.visitStatus);
    }

    /**
     * Lets callers build an instance and fill it through setters; every field starts null.
     */
    public ApprovedInfo() {
    }

    /**
     * Reads the nine strings back in exactly the order writeToParcel wrote them, and a null
     * written by writeString comes back as null.
     */
    protected ApprovedInfo(Parcel in) {
        this.approveStatus = in.readString();
        this.endTime = in.readString();
        this.startTime = in.readString();
        this.scheduleDate = in.readString();
        this.customerName = in.readString();
        this.customerId = in.readString();
        this.mrCode = in.readString();
        this.scheduleId = in.readString();
        this.visitStatus = in.readString();
    }

    /**
     * The Parcelable contract looks up this static CREATOR to unparcel ApprovedInfo and to
     * allocate typed arrays of it.
     */
    public static final Creator<ApprovedInfo> CREATOR = new Creator<ApprovedInfo>() {
        @Override
        public ApprovedInfo createFromParcel(Parcel source) {
            return new ApprovedInfo(source);
        }

        @Override
        public ApprovedInfo[] newArray(int size) {
            return new ApprovedInfo[size];
        }
    };
}
