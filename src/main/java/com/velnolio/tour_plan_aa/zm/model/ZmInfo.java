package com.velnolio.tour_plan_aa.zm.model;

/**
 * A zonal (or higher) manager from the local marketing-user table or the role list of the server.
 * toString returns the full name, so a spinner's ArrayAdapter shows it; placeholder rows pass
 * their label as the name and a null code.
 */
public class ZmInfo extends MktUserInfo {

    public ZmInfo() {
    }

    public ZmInfo(String userCode, String userFullName) {
        setUserCode(userCode);
        setUserFullName(userFullName);
    }

    /**
     * Placeholder row: only the label is set and the user code stays null.
     */
    public ZmInfo(String userFullName) {
        setUserFullName(userFullName);
    }

    @Override
    public String toString() {
        return getUserFullName();
    }
}
