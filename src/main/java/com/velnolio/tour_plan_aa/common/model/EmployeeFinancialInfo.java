/*
 * Carries six text fields of an employee's bank account and tax records, with the default
 * constructor and a getter and setter for each field. Nothing is checked or formatted, so each
 * field stays null until its setter runs.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * Bank and tax data of an employee.
 */
public class EmployeeFinancialInfo {

    private String bankName;
    private String bankBranchName;
    /**
     * The account number is kept as text, so leading zeros such as "00123" survive unchanged,
     * which a numeric type would drop.
     */
    private String bankAccountNo;
    private String taxCircleZone;
    private String tinNo;
    private String taxReturnSlNo;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getTaxCircleZone() {
        return taxCircleZone;
    }

    public void setTaxCircleZone(String taxCircleZone) {
        this.taxCircleZone = taxCircleZone;
    }

    public String getTinNo() {
        return tinNo;
    }

    public void setTinNo(String tinNo) {
        this.tinNo = tinNo;
    }

    public String getTaxReturnSlNo() {
        return taxReturnSlNo;
    }

    public void setTaxReturnSlNo(String taxReturnSlNo) {
        this.taxReturnSlNo = taxReturnSlNo;
    }
}
