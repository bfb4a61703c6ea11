/*
 * Holds one entry of a two-level summary: an id and a name, five free-text fields (details plus
 * request, approve, pending and cancel summaries), and a list of MrInfo children. The children
 * carry the same five text fields under their own id and name. The class only stores and returns
 * values and does no checking, so each field holds whatever the builder set, or null.
 */
package com.velnolio.tour_plan_aa.facility.model;

import java.util.List;

public class AmInfo {

    private String exId,exName;
    /**
     * These five text fields match MrInfo's one for one, so code that copies summaries between the
     * two levels can map them by name.
     */
    private String details,requestSummaryDetails,aproveSummaryDetails,pendingSummaryDetails,cancelSummaryDetails;
    /**
     * mpoInfos is null until setMpoInfos runs. The setter keeps the caller's list reference and
     * the getter returns it, so changes made through either reference show up here.
     */
    private List<MrInfo> mpoInfos;

    public String getExId() {
        return exId;
    }

    public void setExId(String exId) {
        this.exId = exId;
    }

    public String getExName() {
        return exName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getRequestSummaryDetails() {
        return requestSummaryDetails;
    }

    public void setRequestSummaryDetails(String requestSummaryDetails) {
        this.requestSummaryDetails = requestSummaryDetails;
    }

    public String getAproveSummaryDetails() {
        return aproveSummaryDetails;
    }

    public void setAproveSummaryDetails(String aproveSummaryDetails) {
        this.aproveSummaryDetails = aproveSummaryDetails;
    }

    public String getPendingSummaryDetails() {
        return pendingSummaryDetails;
    }

    public void setPendingSummaryDetails(String pendingSummaryDetails) {
        this.pendingSummaryDetails = pendingSummaryDetails;
    }

    public String getCancelSummaryDetails() {
        return cancelSummaryDetails;
    }

    public void setCancelSummaryDetails(String cancelSummaryDetails) {
        this.cancelSummaryDetails = cancelSummaryDetails;
    }

    public List<MrInfo> getMpoInfos() {
        return mpoInfos;
    }

    public void setMpoInfos(List<MrInfo> mpoInfos) {
        this.mpoInfos = mpoInfos;
    }
}
