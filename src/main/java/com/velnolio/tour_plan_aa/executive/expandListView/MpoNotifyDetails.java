/*
 * Holds one child record for the expandable list: an identifier, a schedule date, and schedule and
 * image totals with their messages. Every field is a String, including the totals, so
 * MoviesViewHolder shows them as received without parsing.
 */
package com.velnolio.tour_plan_aa.executive.expandListView;

public class MpoNotifyDetails {
   private String mrCode;
    private String scheduleDate;
    private String totalSchedule;
    private String scheduleMsg;
    /**
     * Kept as text, so an unset total stays null and prints as "null" after its label.
     */
    private String totalImg;
    private String imgMsg;
// getter and setter methods


    public String getMrCode() {
        return mrCode;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getTotalSchedule() {
        return totalSchedule;
    }

    public void setTotalSchedule(String totalSchedule) {
        this.totalSchedule = totalSchedule;
    }

    public String getScheduleMsg() {
        return scheduleMsg;
    }

    public void setScheduleMsg(String scheduleMsg) {
        this.scheduleMsg = scheduleMsg;
    }

    public String getTotalImg() {
        return totalImg;
    }

    public void setTotalImg(String totalImg) {
        this.totalImg = totalImg;
    }

    public String getImgMsg() {
        return imgMsg;
    }

    public void setImgMsg(String imgMsg) {
        this.imgMsg = imgMsg;
    }
}
