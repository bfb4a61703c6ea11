package com.velnolio.tour_plan_aa.mpo.model;

import com.velnolio.tour_plan_aa.executive.model.ClientVisitInfos;

/**
 * One visit row of the MPO schedule report (report/mrScheduleReport): a scheduled client visit
 * with its date.
 */
public class ScheduleReportInfo extends ClientVisitInfos {
    private String scheduleDate;

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }
}
