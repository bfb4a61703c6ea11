/*
 * Extends PersonInfo with a user record, contact and financial objects, and three string fields
 * for image, signature and Nid. All of its methods are plain accessors.
 */
package com.velnolio.tour_plan_aa.common.model;

public class EmployeeInfo extends PersonInfo{

    /**
     * These three fields have no access modifier, so other classes in this package can read and
     * replace them directly, bypassing the setters. The private strings below change only through
     * their setters.
     */
    UserInfo userInfo;
    ContactInfo contactInfo;
    EmployeeFinancialInfo employeeFinancialInfo;
    private String employeeImage;
    private String employeeSignature;
    private String employeeNid;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public EmployeeFinancialInfo getEmployeeFinancialInfo() {
        return employeeFinancialInfo;
    }

    public void setEmployeeFinancialInfo(EmployeeFinancialInfo employeeFinancialInfo) {
        this.employeeFinancialInfo = employeeFinancialInfo;
    }

    public String getEmployeeImage() {
        return employeeImage;
    }

    public void setEmployeeImage(String employeeImage) {
        this.employeeImage = employeeImage;
    }

    public String getEmployeeSignature() {
        return employeeSignature;
    }

    public void setEmployeeSignature(String employeeSignature) {
        this.employeeSignature = employeeSignature;
    }

    public String getEmployeeNid() {
        return employeeNid;
    }

    public void setEmployeeNid(String employeeNid) {
        this.employeeNid = employeeNid;
    }
}
