/*
 * Holds one schedule entry in a month's list, together with submitted and selected flags, and
 * passes it between Android components as a Parcelable. writeToParcel writes a byte, seven strings
 * and a byte; the Parcel constructor reads them back in the same order. The only constructor
 * declared takes a Parcel, so the Java code here gives no way to build an instance without one.
 */
package com.velnolio.tour_plan_aa.executive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnolio.tour_plan_aa.common.model.UserInfo;

public class MonthWiseScheduleList implements Parcelable {
    /**
     * userInfo is never written to the parcel, so an instance rebuilt through CREATOR always has
     * it null; no accessor is declared for it.
     */
    private UserInfo userInfo;
    private boolean isSubmitted;

    private String approveStatus;
    private String customerName;
    private String customerId;
    private String endTime;
    private String startTime;
    private String scheduleDate;
    private String scheduleId;
    private boolean selected;


    /**
     * Booleans come back from single bytes: any nonzero byte reads as true, and writeToParcel
     * writes 1 for true and 0 for false.
     */
    protected MonthWiseScheduleList(Parcel in) {
        isSubmitted = in.readByte() != 0;
        approveStatus = in.readString();
        customerName = in.readString();
        customerId = in.readString();
        endTime = in.readString();
        startTime = in.readString();
        scheduleDate = in.readString();
        scheduleId = in.readString();
        // selected is read last because writeToParcel writes it last; moving either line alone
        // would shift every field after it.
        selected = in.readByte() != 0;
    }

    /**
     * The Parcelable contract looks up this static CREATOR to rebuild instances and to allocate
     * typed arrays.
     */
    public static final Creator<MonthWiseScheduleList> CREATOR = new Creator<MonthWiseScheduleList>() {
        @Override
        public MonthWiseScheduleList createFromParcel(Parcel in) {
            return new MonthWiseScheduleList(in);
        }

        @Override
        public MonthWiseScheduleList[] newArray(int size) {
            return new MonthWiseScheduleList[size];
        }
    };

    public boolean isSubmitted() {
        return isSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        isSubmitted = submitted;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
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

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only bytes and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSubmitted goes first as a 1 or 0 byte, which matches the first read in the Parcel
        // constructor.
        dest.writeByte((byte) (isSubmitted ? 1 : 0));
        dest.writeString(approveStatus);
        dest.writeString(customerName);
        dest.writeString(customerId);
        dest.writeString(endTime);
        dest.writeString(startTime);
        dest.writeString(scheduleDate);
        dest.writeString(scheduleId);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
