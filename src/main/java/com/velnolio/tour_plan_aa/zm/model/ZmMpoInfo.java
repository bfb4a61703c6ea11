package com.velnolio.tour_plan_aa.zm.model;

/**
 * An MPO from the local marketing-user table (or MPO_INFO).
 * toString returns the full name, so a spinner's ArrayAdapter shows it; placeholder rows pass
 * their label as the name and a null code.
 */
public class ZmMpoInfo {
    private String userCode;
    private String userFullName;
    private String parentId;
    private String role;

    public ZmMpoInfo() {
    }

    public ZmMpoInfo(String userCode, String userFullName) {
        this.userCode = userCode;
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
