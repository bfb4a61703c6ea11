/*
 * Bundles the outcome of one visit: the schedule it belongs to, the activities and their count, a
 * reason, a visit status, and the list of UploadedProductInfos handed out. All fields are set and
 * read through plain accessors after default construction.
 */
package com.velnolio.tour_plan_aa.common.model;

import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import java.util.List;

/**
 * What was given on a client visit (client/clientVisitSave).
 */
public class SampleProvideInfo {

    private String scheduleId;
    private String activities;
    /**
     * The count is a string and is not checked against the activities text.
     */
    private String noOfActivities;
    private String reason;
    private String visitStatus;
    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through getProductInfos; it is null until set.
     */
    private List<UploadedProductInfos> productInfos;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getNoOfActivities() {
        return noOfActivities;
    }

    public void setNoOfActivities(String noOfActivities) {
        this.noOfActivities = noOfActivities;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    public List<UploadedProductInfos> getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(List<UploadedProductInfos> productInfos) {
        this.productInfos = productInfos;
    }
}
