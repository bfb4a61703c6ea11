/*
 * Holds one leaf of a two-level summary: an id, a name, and five free-text fields (details plus
 * request, approve, pending and cancel summaries). AmInfo groups these in its mpoInfos list and
 * carries the same five text fields at its own level. Values are stored as given with no checks,
 * and each is null until its setter runs.
 */
package com.velnolio.tour_plan_aa.facility.model;

public class MrInfo {
    /**
     * mpoId is a String, so matching an entry against another id needs equals, not ==.
     */
    private String mpoId,mpoName;
    private String details,requestSummaryDetails,aproveSummaryDetails,pendingSummaryDetails,cancelSummaryDetails;

    public String getMpoId() {
        return mpoId;
    }

    public void setMpoId(String mpoId) {
        this.mpoId = mpoId;
    }

    public String getMpoName() {
        return mpoName;
    }

    public void setMpoName(String mpoName) {
        this.mpoName = mpoName;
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
}
