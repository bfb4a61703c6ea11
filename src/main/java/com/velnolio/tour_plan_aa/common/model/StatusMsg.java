/*
 * Holds one message string, read and written only through its getter and setter.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A plain status message reply.
 */
public class StatusMsg {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
