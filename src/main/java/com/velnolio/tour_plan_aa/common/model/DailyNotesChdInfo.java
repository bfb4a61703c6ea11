/*
 * Holds one child row of a daily note as six string fields with plain accessors. It has a
 * dailyNotesMstNo field like the one in DailyNotesMstInfo, whose list holds these objects, and
 * nothing here checks that the two values agree.
 */
package com.velnolio.tour_plan_aa.common.model;

public class DailyNotesChdInfo {
    private String chdSqliteId;
    private String dailyNotesChdNo;
    private String dailyNotesMstNo;
    /**
     * Kept as a String, so the code that sets it decides how the image is encoded, and no size
     * limit is applied here.
     */
    private String noteImage;
    private String enteredBy;
    private String entryTimestamp;

    public String getChdSqliteId() {
        return chdSqliteId;
    }

    public void setChdSqliteId(String chdSqliteId) {
        this.chdSqliteId = chdSqliteId;
    }

    public String getDailyNotesChdNo() {
        return dailyNotesChdNo;
    }

    public void setDailyNotesChdNo(String dailyNotesChdNo) {
        this.dailyNotesChdNo = dailyNotesChdNo;
    }

    public String getDailyNotesMstNo() {
        return dailyNotesMstNo;
    }

    public void setDailyNotesMstNo(String dailyNotesMstNo) {
        this.dailyNotesMstNo = dailyNotesMstNo;
    }

    public String getNoteImage() {
        return noteImage;
    }

    public void setNoteImage(String noteImage) {
        this.noteImage = noteImage;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getEntryTimestamp() {
        return entryTimestamp;
    }

    public void setEntryTimestamp(String entryTimestamp) {
        this.entryTimestamp = entryTimestamp;
    }
}
