/*
 * Plain holder of one marketing user: code, full name, parent id and role, each with a getter and
 * setter and no checks. AmInfo, ZmInfo and ZmMpoInfo extend it and add a toString that returns the
 * full name.
 */
package com.velnolio.tour_plan_aa.zm.model;

/**
 * One marketing user of the role tree (sync list "roleInfos"), stored in the local mktUserInfo
 * table.
 */
public class MktUserInfo {
    /**
     * Placeholder rows built by the subclasses leave this null and set only the full name.
     */
    private String userCode;
    private String userFullName;
    private String parentId;
    private String role;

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
}
