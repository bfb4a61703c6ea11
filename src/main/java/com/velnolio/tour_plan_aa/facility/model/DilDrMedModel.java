/*
 * Carries one line of a request: contract, request and doctor ids, a product id with its group and
 * code, two monthly figures, requesting-user and performBy ids, a date string, a total amount and
 * a list of CustomerInfo. NewDilReqDTO holds a list of these in medList, so one request travels as
 * a DTO with many such lines. Values pass through plain getters and setters with no checks.
 */
package com.velnolio.tour_plan_aa.facility.model;

import com.velnolio.tour_plan_aa.common.model.CustomerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without an explicit serialVersionUID, so the JVM derives one from the
 * class shape. Adding or removing members changes it, and copies serialized earlier then fail to
 * read back with InvalidClassException.
 */
public class DilDrMedModel implements Serializable {
    private Long prodContractId, dilReqId, drId;
    /**
     * Numeric ids here have a String ud twin (drId and udDrId, reqUserId and udReqUserId,
     * performBy and udPerformBy). Each is set on its own, so nothing keeps a pair consistent.
     */
    private String udDrId;
    private Long prodId;
    private String prodGroup, medCode;
    /**
     * These are boxed Integers, so an unset figure is null rather than 0, and unboxing it into an
     * int throws NullPointerException.
     */
    private Integer rxPerMonth, qtyPerMonth;
    private Long reqUserId;
    private String udReqUserId, pharmaList;
    private String reqDate;
    private Long performBy;
    private String udPerformBy;
    /**
     * totalAmt is a Double, so amounts carry binary floating-point rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private Double totalAmt;
    private List<CustomerInfo> custList;

    public Long getProdContractId() {
        return prodContractId;
    }

    public void setProdContractId(Long prodContractId) {
        this.prodContractId = prodContractId;
    }

    public Long getDilReqId() {
        return dilReqId;
    }

    public void setDilReqId(Long dilReqId) {
        this.dilReqId = dilReqId;
    }

    public Long getDrId() {
        return drId;
    }

    public void setDrId(Long drId) {
        this.drId = drId;
    }

    public String getUdDrId() {
        return udDrId;
    }

    public void setUdDrId(String udDrId) {
        this.udDrId = udDrId;
    }

    public Long getProdId() {
        return prodId;
    }

    public void setProdId(Long prodId) {
        this.prodId = prodId;
    }

    public String getMedCode() {
        return medCode;
    }

    public void setMedCode(String medCode) {
        this.medCode = medCode;
    }

    public Integer getRxPerMonth() {
        return rxPerMonth;
    }

    public void setRxPerMonth(Integer rxPerMonth) {
        this.rxPerMonth = rxPerMonth;
    }

    public Integer getQtyPerMonth() {
        return qtyPerMonth;
    }

    public void setQtyPerMonth(Integer qtyPerMonth) {
        this.qtyPerMonth = qtyPerMonth;
    }

    public String getPharmaList() {
        return pharmaList;
    }

    public void setPharmaList(String pharmaList) {
        this.pharmaList = pharmaList;
    }

    public Long getReqUserId() {
        return reqUserId;
    }

    public void setReqUserId(Long reqUserId) {
        this.reqUserId = reqUserId;
    }

    public String getUdReqUserId() {
        return udReqUserId;
    }

    public void setUdReqUserId(String udReqUserId) {
        this.udReqUserId = udReqUserId;
    }

    public String getProdGroup() {
        return prodGroup;
    }

    public void setProdGroup(String prodGroup) {
        this.prodGroup = prodGroup;
    }

    public String getReqDate() {
        return reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public Long getPerformBy() {
        return performBy;
    }

    public void setPerformBy(Long performBy) {
        this.performBy = performBy;
    }

    public String getUdPerformBy() {
        return udPerformBy;
    }

    public void setUdPerformBy(String udPerformBy) {
        this.udPerformBy = udPerformBy;
    }

    public Double getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(Double totalAmt) {
        this.totalAmt = totalAmt;
    }

    public List<CustomerInfo> getCustList() {
        return custList;
    }

    public void setCustList(List<CustomerInfo> custList) {
        this.custList = custList;
    }
}
