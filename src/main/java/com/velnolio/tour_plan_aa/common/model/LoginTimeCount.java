/*
 * Records a user id, a session type, a time and a date as four strings, each set through its own
 * setter. No field is derived from another, so the time and the date can disagree unless the
 * caller fills both from one clock reading.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A login session time stamp (TIME_COUNT table).
 */
public class LoginTimeCount {

    private String userId;
    private String sessionTypeId;
    private String currentTime;
    private String currentDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionTypeId() {
        return sessionTypeId;
    }

    public void setSessionTypeId(String sessionTypeId) {
        this.sessionTypeId = sessionTypeId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
