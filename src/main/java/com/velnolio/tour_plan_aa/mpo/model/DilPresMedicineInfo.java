/*
 * Holds fourteen strings about a requested product: product code, doctor and customer ids, request
 * id, user code and role, message and the approval-chain fields, each with a getter and setter. It
 * has no logic of its own and does not implement Parcelable.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and stays null
 * until its setter runs.
 */
public class DilPresMedicineInfo {
    /**
     * Every field name here also appears in DilHcpMedPharmTime, yet nothing in this class converts
     * between the two; the setters are the only way this class offers to fill an object.
     */
    private String productCode;
    private String doctorId;
    private String reqCustomerId;
    private String dilHcpReqId;
    private String userCode;
    private String userRole;
    private String message;
    private String udDoctorId;
    private String updateCreatedBy;
    private String updateBy;
    private String updateApprovedBy;
    private String nextApprovedBy;
    private String requestStatus;
    private String prevNextVarifyFlag;

    public String getPrevNextVarifyFlag() {
        return prevNextVarifyFlag;
    }

    public void setPrevNextVarifyFlag(String prevNextVarifyFlag) {
        this.prevNextVarifyFlag = prevNextVarifyFlag;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getUpdateApprovedBy() {
        return updateApprovedBy;
    }

    public void setUpdateApprovedBy(String updateApprovedBy) {
        this.updateApprovedBy = updateApprovedBy;
    }

    public String getNextApprovedBy() {
        return nextApprovedBy;
    }

    public void setNextApprovedBy(String nextApprovedBy) {
        this.nextApprovedBy = nextApprovedBy;
    }

    public String getUpdateCreatedBy() {
        return updateCreatedBy;
    }

    public void setUpdateCreatedBy(String updateCreatedBy) {
        this.updateCreatedBy = updateCreatedBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUdDoctorId() {
        return udDoctorId;
    }

    public void setUdDoctorId(String udDoctorId) {
        this.udDoctorId = udDoctorId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getReqCustomerId() {
        return reqCustomerId;
    }

    public void setReqCustomerId(String reqCustomerId) {
        this.reqCustomerId = reqCustomerId;
    }

    public String getDilHcpReqId() {
        return dilHcpReqId;
    }

    public void setDilHcpReqId(String dilHcpReqId) {
        this.dilHcpReqId = dilHcpReqId;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
