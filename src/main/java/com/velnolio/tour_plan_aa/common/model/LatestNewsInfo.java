/*
 * Holds one news message's date and body as plain strings; the date is not parsed, so its format
 * is whatever the setter was given.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A news item (about/latestNews).
 */
public class LatestNewsInfo {

    private String messageDate;
    private String messageBody;

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }
}
