/*
 * Holds seven personal attributes as strings, each with a getter and setter and no checks; a new
 * instance has every field set to null.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * Personal data of a person; EmployeeInfo adds the employee parts.
 */
public class PersonInfo {

    private String name;
    private String fatherName;
    /**
     * Date of birth is text, not a date type, so an impossible day is stored as given, and no age
     * can be worked out here without parsing.
     */
    private String dateOfBirth;
    private String bloodGroup;
    /**
     * Gender is a plain string here, not a GenderInfo, so it holds whatever text or id the caller
     * chose.
     */
    private String gender;
    private String religion;
    private String maritalStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }
}
