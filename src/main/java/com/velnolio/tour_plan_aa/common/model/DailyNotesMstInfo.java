/*
 * Holds the master part of a daily note (identifiers, user, date and entry data, all as strings)
 * together with a list of DailyNotesChdInfo children. The accessors only store and return values,
 * so parent and children are tied together only by this list and by the dailyNotesMstNo field both
 * classes declare.
 */
package com.velnolio.tour_plan_aa.common.model;

import java.util.List;

public class DailyNotesMstInfo {
    private String mstSqliteId;
    private String dailyNotesMstNo;
    private String userCode;
    private String userRole;
    private String dailyNotesDate;
    private String enteredByMst;
    private String entryTimestampMst;

    /**
     * Null until set. The setter stores the caller's list itself, so a change made through either
     * reference is seen by both, and callers must check for null before iterating.
     */
    private List<DailyNotesChdInfo> dailyNotesChdInfos;


    public String getMstSqliteId() {
        return mstSqliteId;
    }

    public void setMstSqliteId(String mstSqliteId) {
        this.mstSqliteId = mstSqliteId;
    }

    public String getDailyNotesMstNo() {
        return dailyNotesMstNo;
    }

    public void setDailyNotesMstNo(String dailyNotesMstNo) {
        this.dailyNotesMstNo = dailyNotesMstNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getDailyNotesDate() {
        return dailyNotesDate;
    }

    public void setDailyNotesDate(String dailyNotesDate) {
        this.dailyNotesDate = dailyNotesDate;
    }

    public String getEnteredByMst() {
        return enteredByMst;
    }

    public void setEnteredByMst(String enteredByMst) {
        this.enteredByMst = enteredByMst;
    }

    public String getEntryTimestampMst() {
        return entryTimestampMst;
    }

    public void setEntryTimestampMst(String entryTimestampMst) {
        this.entryTimestampMst = entryTimestampMst;
    }

    public List<DailyNotesChdInfo> getDailyNotesChdInfos() {
        return dailyNotesChdInfos;
    }

    public void setDailyNotesChdInfos(List<DailyNotesChdInfo> dailyNotesChdInfos) {
        this.dailyNotesChdInfos = dailyNotesChdInfos;
    }
}
