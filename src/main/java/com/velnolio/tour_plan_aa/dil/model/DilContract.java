/*
 * Holds one contract record as a serializable bean together with its medicine lines in medList.
 * Every field is stored exactly as passed to its setter, with no validation or conversion, so
 * dates and flags stay as the caller formatted them. The only state set on construction is
 * medList, which starts as an empty ArrayList. Each DilContractMedicine in it carries its own
 * pharmacy list, so serializing a contract writes the whole tree.
 */
package com.velnolio.tour_plan_aa.dil.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DilContract implements Serializable {
    /**
     * Serialized contracts include medList, so DilContractMedicine and everything it holds must
     * stay Serializable for this value to be of use.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, null until assigned; nothing here copies it into the contractId of the entries
     * in medList, so callers must keep the two in step.
     */
    private Long contractId;
    private String contractType;
    private String catDetails;
    /**
     * Boxed Integer like stopFlag: null when unset, and unboxing it to int would throw
     * NullPointerException.
     */
    private Integer catDuration;
    private String doctorCode;
    private String requestBy;
    private String requestByRole;
    private String contractNote;
    private String requestFlag;
    private String approvedBy;
    private String nextApprovedBy;
    private String cancelBy;
    private String cancelReason;
    private String additionalRemarks;
    private String createBy;
    /**
     * Create, update, request and stop dates are all kept as Strings, so no format is checked, and
     * comparing them as text only orders them correctly if every caller writes one fixed-width
     * format.
     */
    private String createDate;
    private String updateBy;
    private String updateDate;
    private String previousCatDetails;
    /**
     * Nothing checks that stopFromDt comes before stopToDt or that both are set together.
     */
    private String stopFromDt;
    private String stopToDt;
    private Integer stopFlag;
    private String prevMpoCode;
    private String doctorName;
    private String reqDate;

    /**
     * Starts as an empty list so getMedList on a new contract returns no entries rather than null;
     * only setMedList(null) can make it null.
     */
    private List<DilContractMedicine> medList = new ArrayList<DilContractMedicine>();

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getCatDetails() {
        return catDetails;
    }

    public void setCatDetails(String catDetails) {
        this.catDetails = catDetails;
    }

    public Integer getCatDuration() {
        return catDuration;
    }

    public void setCatDuration(Integer catDuration) {
        this.catDuration = catDuration;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getRequestBy() {
        return requestBy;
    }

    public void setRequestBy(String requestBy) {
        this.requestBy = requestBy;
    }

    public String getRequestByRole() {
        return requestByRole;
    }

    public void setRequestByRole(String requestByRole) {
        this.requestByRole = requestByRole;
    }

    public String getContractNote() {
        return contractNote;
    }

    public void setContractNote(String contractNote) {
        this.contractNote = contractNote;
    }

    public String getRequestFlag() {
        return requestFlag;
    }

    public void setRequestFlag(String requestFlag) {
        this.requestFlag = requestFlag;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getNextApprovedBy() {
        return nextApprovedBy;
    }

    public void setNextApprovedBy(String nextApprovedBy) {
        this.nextApprovedBy = nextApprovedBy;
    }

    public String getCancelBy() {
        return cancelBy;
    }

    public void setCancelBy(String cancelBy) {
        this.cancelBy = cancelBy;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getAdditionalRemarks() {
        return additionalRemarks;
    }

    public void setAdditionalRemarks(String additionalRemarks) {
        this.additionalRemarks = additionalRemarks;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this contract.
     */
    public List<DilContractMedicine> getMedList() {
        return medList;
    }

    /**
     * Replaces the list reference without copying; if the list passed in is not serializable,
     * serializing the contract fails with NotSerializableException.
     */
    public void setMedList(List<DilContractMedicine> medList) {
        this.medList = medList;
    }

    public String getPreviousCatDetails() {
        return previousCatDetails;
    }

    public void setPreviousCatDetails(String previousCatDetails) {
        this.previousCatDetails = previousCatDetails;
    }

    public String getStopFromDt() {
        return stopFromDt;
    }

    public void setStopFromDt(String stopFromDt) {
        this.stopFromDt = stopFromDt;
    }

    public String getStopToDt() {
        return stopToDt;
    }

    public void setStopToDt(String stopToDt) {
        this.stopToDt = stopToDt;
    }

    public Integer getStopFlag() {
        return stopFlag;
    }

    public void setStopFlag(Integer stopFlag) {
        this.stopFlag = stopFlag;
    }

    public String getPrevMpoCode() {
        return prevMpoCode;
    }

    public void setPrevMpoCode(String prevMpoCode) {
        this.prevMpoCode = prevMpoCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getReqDate() {
        return reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }
}
