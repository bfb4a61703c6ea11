/*
 * Holds one additional-cost header record. It carries descriptive fields such as purpose, place,
 * attendees and date range, plus audit and status fields, a nullable Double total and the list of
 * AdditionalCostChd line items. Every getter and setter returns or stores its value unchanged,
 * with no validation, parsing or defaulting. No constructor is declared, so all fields start null.
 * Dates, times, timestamps and counts stay as text, leaving any conversion to the caller, and the
 * child list is shared by reference with whoever supplied or fetched it.
 */
package com.velnolio.tour_plan_aa.selfDashboard.model;

import java.util.List;

public class AdditionalCostMst {

    /**
     * The same field name appears on each AdditionalCostChd; setting it here does not pass the
     * value to the child list.
     */
    private String mkgACostId;
    private String monthYyMm;
    private String employeeId;
    private String mkgProfId;
    private String workAreaId;
    private String mkgAreaId;
    private String purposeTitleId;
    private String purposeTitleDtls;
    private String designationCode;
    private String organizeBy;
    /**
     * Dates and times are plain strings with no format or ordering check, so an end before its
     * start is stored as given. Comparing two of them as strings gives the right order only if
     * both use the same zero-padded, year-first layout.
     */
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    /**
     * totalAttendee is text. Converting it with Integer.parseInt throws NumberFormatException for
     * null, empty or non-numeric content such as "12 people".
     */
    private String totalAttendee;
    private String attendDetails;
    private String attendArea;
    private String accommodTitle;
    private String attendPlace;
    private String createdBy;
    private String udCreatedBy;
    private String createdAt;
    private String prvAvfBy;
    private String udPAvfBy;
    private String updatedBy;
    private String udUpdatedBy;
    private String updatedAt;

    private String nxtPvfBy;
    private String udNPvfBy;
    private String evfcStFg;
    private String evfcStBy;
    private String udEvfcBy;
    private String evfcStDt;
    private String evfcoRmks;
    private String prevaRmks;
    /**
     * The flag fields here are Strings, so checks against them must use equals; == compares
     * references and can fail even for equal text.
     */
    private String aStatusFg;
    /**
     * additionalCostChdList has package access rather than private, so other classes in the model
     * package can read or replace it without the setter. It is null until assigned, and code that
     * loops over it must handle that.
     */
    List<AdditionalCostChd> additionalCostChdList;
    /**
     * This message is separate from the one on each child item; neither class fills one from the
     * other.
     */
    private String message;
    /**
     * totalAmount is a nullable boxed Double, and unboxing a null value throws
     * NullPointerException. As binary floating point, 0.1 plus 0.2 yields 0.30000000000000004, so
     * sums need rounding before display. No code here keeps it equal to the sum of the children's
     * totalAmt strings.
     */
    private Double totalAmount;
    private String purposeTitle;
    /**
     * cancelBy and cancelReason mirror fields of AdditionalCostChd, but this class has no
     * cancelFlag counterpart.
     */
    private String cancelBy;
    private String cancelReason;

    public String getMkgACostId() {
        return mkgACostId;
    }

    public void setMkgACostId(String mkgACostId) {
        this.mkgACostId = mkgACostId;
    }

    public String getMonthYyMm() {
        return monthYyMm;
    }

    public void setMonthYyMm(String monthYyMm) {
        this.monthYyMm = monthYyMm;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getMkgProfId() {
        return mkgProfId;
    }

    public void setMkgProfId(String mkgProfId) {
        this.mkgProfId = mkgProfId;
    }

    public String getWorkAreaId() {
        return workAreaId;
    }

    public void setWorkAreaId(String workAreaId) {
        this.workAreaId = workAreaId;
    }

    public String getMkgAreaId() {
        return mkgAreaId;
    }

    public void setMkgAreaId(String mkgAreaId) {
        this.mkgAreaId = mkgAreaId;
    }

    public String getPurposeTitleId() {
        return purposeTitleId;
    }

    public void setPurposeTitleId(String purposeTitleId) {
        this.purposeTitleId = purposeTitleId;
    }

    public String getPurposeTitleDtls() {
        return purposeTitleDtls;
    }

    public void setPurposeTitleDtls(String purposeTitleDtls) {
        this.purposeTitleDtls = purposeTitleDtls;
    }

    public String getDesignationCode() {
        return designationCode;
    }

    public void setDesignationCode(String designationCode) {
        this.designationCode = designationCode;
    }

    public String getOrganizeBy() {
        return organizeBy;
    }

    public void setOrganizeBy(String organizeBy) {
        this.organizeBy = organizeBy;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTotalAttendee() {
        return totalAttendee;
    }

    public void setTotalAttendee(String totalAttendee) {
        this.totalAttendee = totalAttendee;
    }

    public String getAttendDetails() {
        return attendDetails;
    }

    public void setAttendDetails(String attendDetails) {
        this.attendDetails = attendDetails;
    }

    public String getAttendArea() {
        return attendArea;
    }

    public void setAttendArea(String attendArea) {
        this.attendArea = attendArea;
    }

    public String getAccommodTitle() {
        return accommodTitle;
    }

    public void setAccommodTitle(String accommodTitle) {
        this.accommodTitle = accommodTitle;
    }

    public String getAttendPlace() {
        return attendPlace;
    }

    public void setAttendPlace(String attendPlace) {
        this.attendPlace = attendPlace;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUdCreatedBy() {
        return udCreatedBy;
    }

    public void setUdCreatedBy(String udCreatedBy) {
        this.udCreatedBy = udCreatedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getPrvAvfBy() {
        return prvAvfBy;
    }

    public void setPrvAvfBy(String prvAvfBy) {
        this.prvAvfBy = prvAvfBy;
    }

    public String getUdPAvfBy() {
        return udPAvfBy;
    }

    public void setUdPAvfBy(String udPAvfBy) {
        this.udPAvfBy = udPAvfBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUdUpdatedBy() {
        return udUpdatedBy;
    }

    public void setUdUpdatedBy(String udUpdatedBy) {
        this.udUpdatedBy = udUpdatedBy;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getNxtPvfBy() {
        return nxtPvfBy;
    }

    public void setNxtPvfBy(String nxtPvfBy) {
        this.nxtPvfBy = nxtPvfBy;
    }

    public String getUdNPvfBy() {
        return udNPvfBy;
    }

    public void setUdNPvfBy(String udNPvfBy) {
        this.udNPvfBy = udNPvfBy;
    }

    public String getEvfcStFg() {
        return evfcStFg;
    }

    public void setEvfcStFg(String evfcStFg) {
        this.evfcStFg = evfcStFg;
    }

    public String getEvfcStBy() {
        return evfcStBy;
    }

    public void setEvfcStBy(String evfcStBy) {
        this.evfcStBy = evfcStBy;
    }

    public String getUdEvfcBy() {
        return udEvfcBy;
    }

    public void setUdEvfcBy(String udEvfcBy) {
        this.udEvfcBy = udEvfcBy;
    }

    public String getEvfcStDt() {
        return evfcStDt;
    }

    public void setEvfcStDt(String evfcStDt) {
        this.evfcStDt = evfcStDt;
    }

    public String getEvfcoRmks() {
        return evfcoRmks;
    }

    public void setEvfcoRmks(String evfcoRmks) {
        this.evfcoRmks = evfcoRmks;
    }

    public String getPrevaRmks() {
        return prevaRmks;
    }

    public void setPrevaRmks(String prevaRmks) {
        this.prevaRmks = prevaRmks;
    }

    public String getaStatusFg() {
        return aStatusFg;
    }

    public void setaStatusFg(String aStatusFg) {
        this.aStatusFg = aStatusFg;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through it changes
     * this object, and a CostAdapter built on the same list sees the change once notified.
     */
    public List<AdditionalCostChd> getAdditionalCostChdList() {
        return additionalCostChdList;
    }

    /**
     * Stores the given reference as is and accepts null, which leaves the record with no child
     * list. Later changes the caller makes to the passed list show up here.
     */
    public void setAdditionalCostChdList(List<AdditionalCostChd> additionalCostChdList) {
        this.additionalCostChdList = additionalCostChdList;
    }

    /**
     * May return null when no total was set.
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPurposeTitle() {
        return purposeTitle;
    }

    public void setPurposeTitle(String purposeTitle) {
        this.purposeTitle = purposeTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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
}
