package com.velnolio.tour_plan_aa.mpo.model;

/**
 * One entry of a status timeline: message, date ("yyyy-MM-dd HH:mm"), the user (role) and the
 * marker state.
 */
public class TimeLineModel {
    private String message;
    private String date;
    private String userID;
    private OrderStatus status;

    public TimeLineModel(String message, String date, String userID, OrderStatus status) {
        this.message = message;
        this.date = date;
        this.userID = userID;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getUserID() {
        return userID;
    }

    public OrderStatus getStatus() {
        return status;
    }
}
