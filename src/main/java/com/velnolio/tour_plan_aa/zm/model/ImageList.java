/*
 * Holds four String values, each written and read through its own setter and getter with no checks
 * or conversion, so a field stays null until set and keeps any string exactly as given.
 */
package com.velnolio.tour_plan_aa.zm.model;

public class ImageList {
    private String clientFeedbackChdId;
    private String enteredBy;
    private String imgUrl;
    /**
     * Kept as text, not parsed into a date type.
     */
    private String entryTimestamp;

    public String getClientFeedbackChdId() {
        return clientFeedbackChdId;
    }

    public void setClientFeedbackChdId(String clientFeedbackChdId) {
        this.clientFeedbackChdId = clientFeedbackChdId;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getEntryTimestamp() {
        return entryTimestamp;
    }

    public void setEntryTimestamp(String entryTimestamp) {
        this.entryTimestamp = entryTimestamp;
    }
}
