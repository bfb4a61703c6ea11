/*
 * Carries one sales-target record as plain text: who it belongs to (employee, codes, role), when
 * it applies (year, month, quarter), what it covers (product type, group, target type) and the
 * amounts and status attached to it. Every field is a String whose setter stores the given value
 * unchanged, with no parsing, defaults or validation, so null stays null. Amounts and percentages
 * are therefore text, and code that computes with them has to parse them and handle null or
 * non-numeric values itself.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.model;

public class SalesTargetInfo {

    /**
     * Identity fields are independent of each other; a caller may set any subset and the rest stay
     * null.
     */
    private String targetReqId;
    private String employeeId;
    private String mpoCode;
    private String areaCode;
    private String targetYear;
    /**
     * Month is held both as an id and as text; neither is derived from the other, so a caller
     * changing one must also set the other.
     */
    private String targetMonthId;
    private String targetMonth;

    private String targetQuarter;
    private String salesProductType;
    private String group;
    /**
     * Like every amount here this is text; an empty string and null are distinct values and both
     * pass through the setter unchanged.
     */
    private String monthlyTargetAmount;
    private String userRole;
    private String userCode;
    private String targetType;

    /**
     * Base amount, increase percentage, increase amount and minimum increase are separate strings;
     * the class computes none from another, so changing the percentage does not update the
     * increase amount.
     */
    private String targetBaseAmt;

    private String targetIncreasePct;

    private String createdAt;
    /**
     * Status is free text; any status test elsewhere has to compare strings.
     */
    private String targetStatus;
    private String targetIncreaseAmt;
    private String message;
    private String headTargetAmt;

    private  String minIncreaseAmt;


    public String getMinIncreaseAmt() {
        return minIncreaseAmt;
    }

    public void setMinIncreaseAmt(String minIncreaseAmt) {
        this.minIncreaseAmt = minIncreaseAmt;
    }

    public String getTargetBaseAmt() {
        return targetBaseAmt;
    }

    public void setTargetBaseAmt(String targetBaseAmt) {
        this.targetBaseAmt = targetBaseAmt;
    }

    public String getTargetIncreasePct() {
        return targetIncreasePct;
    }

    public void setTargetIncreasePct(String targetIncreasePct) {
        this.targetIncreasePct = targetIncreasePct;
    }

    public String getTargetIncreaseAmt() {
        return targetIncreaseAmt;
    }

    public void setTargetIncreaseAmt(String targetIncreaseAmt) {
        this.targetIncreaseAmt = targetIncreaseAmt;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetQuarter() {
        return targetQuarter;
    }

    public void setTargetQuarter(String targetQuarter) {
        this.targetQuarter = targetQuarter;
    }

    public String getTargetStatus() {
        return targetStatus;
    }

    public void setTargetStatus(String targetStatus) {
        this.targetStatus = targetStatus;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getTargetReqId() {
        return targetReqId;
    }

    public void setTargetReqId(String targetReqId) {
        this.targetReqId = targetReqId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTargetMonthId() {
        return targetMonthId;
    }

    public void setTargetMonthId(String targetMonthId) {
        this.targetMonthId = targetMonthId;
    }

    public String getTargetMonth() {
        return targetMonth;
    }

    public void setTargetMonth(String targetMonth) {
        this.targetMonth = targetMonth;
    }

    public String getTargetYear() {
        return targetYear;
    }

    public void setTargetYear(String targetYear) {
        this.targetYear = targetYear;
    }

    public String getMonthlyTargetAmount() {
        return monthlyTargetAmount;
    }

    public void setMonthlyTargetAmount(String monthlyTargetAmount) {
        this.monthlyTargetAmount = monthlyTargetAmount;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    public String getSalesProductType() {
        return salesProductType;
    }

    public void setSalesProductType(String salesProductType) {
        this.salesProductType = salesProductType;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getHeadTargetAmt() {
        return headTargetAmt;
    }

    public void setHeadTargetAmt(String headTargetAmt) {
        this.headTargetAmt = headTargetAmt;
    }
}
