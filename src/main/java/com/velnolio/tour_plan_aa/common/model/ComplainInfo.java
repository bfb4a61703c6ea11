/*
 * Carries one complaint record as nineteen string fields with plain accessors, and can be created
 * empty or with only its type filled in. Nothing is parsed or checked: dates, times, flags and
 * priority are all kept as text, so the code that fills and reads them must agree on formats. Its
 * text form is the type alone, so any code that turns the object into a string sees only that
 * value.
 */
package com.velnolio.tour_plan_aa.common.model;

public class ComplainInfo {

    /**
     * Leaves every field null, including complainType, so toString returns null until
     * setComplainType is called.
     */
    public ComplainInfo() {}

    /**
     * Fills only complainType. For example, new ComplainInfo("Billing") prints as Billing, and the
     * other eighteen fields remain null.
     */
    public ComplainInfo(String complainType) {
        this.complainType = complainType;
    }

    /**
     * Has no initializer, so it is null unless the one-argument constructor or the setter assigns
     * it.
     */
    private String complainType;
    private String complainId;
    private String complainPriority;
    private String complainFor;
    private String complainBy;
    private String complainDetails;
    private String complainDate;
    private String complainRefNo;
    /**
     * This flag and the other flag fields below are free text with no allowed values enforced, so
     * any comparison against them must use the exact strings that were stored.
     */
    private String solveFlag;
    private String complainDecision;
    private String solveDate;
    private String enteredBy;
    private String entryTime;
    private String primaryAct;
    private String validFlag;
    private String decisionFlag;
    private String actionFlag;
    private String recomplainDetails;
    private String userConfirmation;

    public String getComplainId() {
        return complainId;
    }

    public void setComplainId(String complainId) {
        this.complainId = complainId;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    public String getComplainPriority() {
        return complainPriority;
    }

    public void setComplainPriority(String complainPriority) {
        this.complainPriority = complainPriority;
    }

    public String getComplainFor() {
        return complainFor;
    }

    public void setComplainFor(String complainFor) {
        this.complainFor = complainFor;
    }

    public String getComplainBy() {
        return complainBy;
    }

    public void setComplainBy(String complainBy) {
        this.complainBy = complainBy;
    }

    public String getComplainDetails() {
        return complainDetails;
    }

    public void setComplainDetails(String complainDetails) {
        this.complainDetails = complainDetails;
    }

    public String getComplainDate() {
        return complainDate;
    }

    public void setComplainDate(String complainDate) {
        this.complainDate = complainDate;
    }

    public String getComplainRefNo() {
        return complainRefNo;
    }

    public void setComplainRefNo(String complainRefNo) {
        this.complainRefNo = complainRefNo;
    }

    public String getSolveFlag() {
        return solveFlag;
    }

    public void setSolveFlag(String solveFlag) {
        this.solveFlag = solveFlag;
    }

    public String getComplainDecision() {
        return complainDecision;
    }

    public void setComplainDecision(String complainDecision) {
        this.complainDecision = complainDecision;
    }

    public String getSolveDate() {
        return solveDate;
    }

    public void setSolveDate(String solveDate) {
        this.solveDate = solveDate;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getPrimaryAct() {
        return primaryAct;
    }

    public void setPrimaryAct(String primaryAct) {
        this.primaryAct = primaryAct;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getDecisionFlag() {
        return decisionFlag;
    }

    public void setDecisionFlag(String decisionFlag) {
        this.decisionFlag = decisionFlag;
    }

    public String getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(String actionFlag) {
        this.actionFlag = actionFlag;
    }

    public String getRecomplainDetails() {
        return recomplainDetails;
    }

    public void setRecomplainDetails(String recomplainDetails) {
        this.recomplainDetails = recomplainDetails;
    }

    public String getUserConfirmation() {
        return userConfirmation;
    }

    public void setUserConfirmation(String userConfirmation) {
        this.userConfirmation = userConfirmation;
    }

    /**
     * Returns complainType with no fallback. When it is null, string concatenation shows the word
     * null, so "Type: " + info gives Type: null.
     */
    @Override
    public String toString() {
        return complainType;
    }
}
