package com.velnolio.tour_plan_aa.zm.model;

/**
 * An area manager (AM) from the local marketing-user table.
 * toString returns the full name, so a spinner's ArrayAdapter shows it; placeholder rows pass
 * their label as the name and a null code.
 */
public class AmInfo extends MktUserInfo {

    public AmInfo() {
    }

    public AmInfo(String userCode, String userFullName) {
        setUserCode(userCode);
        setUserFullName(userFullName);
    }

    @Override
    public String toString() {
        return getUserFullName();
    }
}
