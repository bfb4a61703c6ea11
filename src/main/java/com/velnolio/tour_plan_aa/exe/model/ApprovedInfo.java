/*
 * Holds one approved schedule entry as eight string fields with getters and setters, and can be
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * adding or moving a field means changing both in step.
 */
package com.velnolio.tour_plan_aa.exe.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ApprovedInfo implements Parcelable {
    private String approveStatus;
    private String endTime;
    private String startTime;
    private String scheduleDate;
    private String customerName;
    private String customerId;
    private String mrCode;
    private String scheduleId;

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


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout and must match the reads in the Parcel constructor one
        // for one; swapping two writes alone would swap those two values after the object is
        // rebuilt.
        dest.writeString(this.approveStatus);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeString(this.scheduleDate);
        dest.writeString(this.customerName);
        dest.writeString(this.customerId);
        dest.writeString(this.mrCode);
        dest.writeString(this.scheduleId);
    }


    /**
     * Android looks up this static CREATOR field by name to rebuild objects and arrays from a
     * Parcel; newArray only allocates, leaving every slot null.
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

    /**
     * Leaves every field null until the setters fill it in.
     */
    public ApprovedInfo() {
    }

    /**
     * readString gives back null for any field that was written as null, so null values survive
     * the round trip.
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
    }
}
