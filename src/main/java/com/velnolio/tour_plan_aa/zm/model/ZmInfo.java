package com.velnolio.tour_plan_aa.zm.model;

/**
 * A zonal (or higher) manager from the local marketing-user table or the role list of the server.
 * toString returns the full name, so a spinner's ArrayAdapter shows it; placeholder rows pass
 * their label as the name and a null code.
 */
public class ZmInfo {
    private String userCode;
    private String userFullName;
    private String parentId;
    private String role;

    public ZmInfo() {
    }

    public ZmInfo(String userCode, String userFullName) {
        this.userCode = userCode;
        this.userFullName = userFullName;
    }

    /**
     * Placeholder row: only the label is set and the user code stays null.
     */
    public ZmInfo(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return userFullName;
    }
}
