/*
 * Holds one row of a month's schedule: which customer is planned, on what date and times, and the
 * row's approval and visit state. All nine fields are strings behind the default constructor and
 * plain accessors, so nothing is validated or converted.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * One schedule row of a month (schedule/selectedMonthScheduleInfos).
 */
public class MonthScheduleInfo {

    private String scheduleId;
    private String scheduleDate;
    private String customerCode;
    private String customerName;
    private String customerType;
    /**
     * Start and end times are separate strings with no order check, so an end earlier than the
     * start is stored as given.
     */
    private String startTime;
    private String endTime;
    /**
     * Status values are kept verbatim; this class never compares or maps them, so any
     * interpretation is up to the reader.
     */
    private String approveStatus;
    private String visitStatus;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }
}
