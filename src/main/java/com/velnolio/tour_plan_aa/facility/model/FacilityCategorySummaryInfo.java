/*
 * Describes one node of a user summary: user and parent-user codes, designation and profile codes,
 * a full name, two year-month values, summary text split into request, approve, pending and cancel
 * strings, request and status values, and a list of ZmInfo entries. facilityCategorySummaryInfos
 * is a list of this same type, and each node carries both userCode and parentUserCode, so rows can
 * be nested into a tree under their parents. The class only stores values and runs no counts or
 * checks, so each field holds whatever text the builder sets.
 */
package com.velnolio.tour_plan_aa.facility.model;

import com.velnolio.tour_plan_aa.zm.model.ZmInfo;

import java.util.List;

public class FacilityCategorySummaryInfo {
    /**
     * facilityYYMM and facYearMonth are separate fields with separate setters. Setting one leaves
     * the other unchanged, so code reading a node must use the field its builder filled.
     */
    private String facilityYYMM,mktDesignationCode,mktProfCode,mktProfDigsCode,parentUserCode,userCode,userDigsCode,facYearMonth,userFullName,summaryDetails,summaryType,udCreatedBy;
    /**
     * These four text fields match the same-named fields in AmInfo and MrInfo, so a summary can be
     * moved between those models field by field.
     */
    private String requestSummaryDetails,aproveSummaryDetails,pendingSummaryDetails,cancelSummaryDetails;
    /**
     * These values are Strings, so a numeric value arrives as text such as "3" and must be parsed
     * before arithmetic. An unset value is null, not "0".
     */
    private String newRequest,updateRequest,cancelRequest,previousRequest,approveStatus,pendingStatus,cancelStatus,requsitionStatus;
    /**
     * Holds child nodes of this same type. The list is null until set, so a leaf may carry null
     * rather than an empty list, and a recursive walk needs a null check before iterating. The
     * class does not stop a node from being placed under itself, so a walk ends only if the
     * builder keeps the nesting acyclic.
     */
    private List<FacilityCategorySummaryInfo> facilityCategorySummaryInfos;
    private  List<ZmInfo> roleInfoslist;

    public String getParentUserCode() {
        return parentUserCode;
    }

    public void setParentUserCode(String parentUserCode) {
        this.parentUserCode = parentUserCode;
    }

    public String getSummaryDetails() {
        return summaryDetails;
    }

    public void setSummaryDetails(String summaryDetails) {
        this.summaryDetails = summaryDetails;
    }

    public String getSummaryType() {
        return summaryType;
    }

    public void setSummaryType(String summaryType) {
        this.summaryType = summaryType;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getMktProfCode() {
        return mktProfCode;
    }

    public void setMktProfCode(String mktProfCode) {
        this.mktProfCode = mktProfCode;
    }

    public String getMktProfDigsCode() {
        return mktProfDigsCode;
    }

    public void setMktProfDigsCode(String mktProfDigsCode) {
        this.mktProfDigsCode = mktProfDigsCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserDigsCode() {
        return userDigsCode;
    }

    public void setUserDigsCode(String userDigsCode) {
        this.userDigsCode = userDigsCode;
    }

    public String getFacYearMonth() {
        return facYearMonth;
    }

    public void setFacYearMonth(String facYearMonth) {
        this.facYearMonth = facYearMonth;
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

    public List<ZmInfo> getRoleInfoslist() {
        return roleInfoslist;
    }

    public void setRoleInfoslist(List<ZmInfo> roleInfoslist) {
        this.roleInfoslist = roleInfoslist;
    }

    public String getUdCreatedBy() {
        return udCreatedBy;
    }

    public void setUdCreatedBy(String udCreatedBy) {
        this.udCreatedBy = udCreatedBy;
    }

    public List<FacilityCategorySummaryInfo> getFacilityCategorySummaryInfos() {
        return facilityCategorySummaryInfos;
    }

    /**
     * The setter stores the given list itself, not a copy. Later adds or removals through
     * getFacilityCategorySummaryInfos or through the caller's reference change this node's
     * children.
     */
    public void setFacilityCategorySummaryInfos(List<FacilityCategorySummaryInfo> facilityCategorySummaryInfos) {
        this.facilityCategorySummaryInfos = facilityCategorySummaryInfos;
    }

    public String getNewRequest() {
        return newRequest;
    }

    public void setNewRequest(String newRequest) {
        this.newRequest = newRequest;
    }

    public String getUpdateRequest() {
        return updateRequest;
    }

    public void setUpdateRequest(String updateRequest) {
        this.updateRequest = updateRequest;
    }

    public String getCancelRequest() {
        return cancelRequest;
    }

    public void setCancelRequest(String cancelRequest) {
        this.cancelRequest = cancelRequest;
    }

    public String getPreviousRequest() {
        return previousRequest;
    }

    public void setPreviousRequest(String previousRequest) {
        this.previousRequest = previousRequest;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getPendingStatus() {
        return pendingStatus;
    }

    public void setPendingStatus(String pendingStatus) {
        this.pendingStatus = pendingStatus;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getRequsitionStatus() {
        return requsitionStatus;
    }

    public void setRequsitionStatus(String requsitionStatus) {
        this.requsitionStatus = requsitionStatus;
    }

    public String getFacilityYYMM() {
        return facilityYYMM;
    }

    public void setFacilityYYMM(String facilityYYMM) {
        this.facilityYYMM = facilityYYMM;
    }

    public String getMktDesignationCode() {
        return mktDesignationCode;
    }

    public void setMktDesignationCode(String mktDesignationCode) {
        this.mktDesignationCode = mktDesignationCode;
    }
}
