/*
 * Pairs a department id with its name. Because toString returns only the name, an ArrayAdapter can
 * list these objects directly while the selected item still carries its id.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * A doctor department (upload/getDoctorDepartments). toString() returns the name, which is what
 * spinners show.
 */
public class DepartmentInfo {
    private String departmentId;
    private String departmentName;

    /**
     * The no-argument constructor lets instances be built empty and then filled through setters or
     * by the JSON converter.
     */
    public DepartmentInfo() {
    }

    public DepartmentInfo(String departmentId, String departmentName) {
        this.departmentId = departmentId;
        this.departmentName = departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return departmentName;
    }
}
