/*
 * Carries four text values about a notification answer: an MR code, a date, a status and the
 * user's feedback. It is a mutable bean whose fields all start null and change only through their
 * setters.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * The user's answer to a notification (notification/updateUserFeedback).
 */
public class UserFeedBackStatus {

    private String mrCode;
    /**
     * The date stays plain text, and no format is checked or parsed here.
     */
    private String date;
    private String status;
    private String userFeedback;

    public String getMrCode() {
        return mrCode;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserFeedback() {
        return userFeedback;
    }

    public void setUserFeedback(String userFeedback) {
        this.userFeedback = userFeedback;
    }
}
