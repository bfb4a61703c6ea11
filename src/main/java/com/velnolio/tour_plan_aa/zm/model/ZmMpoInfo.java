package com.velnolio.tour_plan_aa.zm.model;

/**
 * An MPO from the local marketing-user table (or MPO_INFO).
 * toString returns the full name, so a spinner's ArrayAdapter shows it; placeholder rows pass
 * their label as the name and a null code.
 */
public class ZmMpoInfo extends MktUserInfo {

    public ZmMpoInfo() {
    }

    public ZmMpoInfo(String userCode, String userFullName) {
        setUserCode(userCode);
        setUserFullName(userFullName);
    }

    @Override
    public String toString() {
        return getUserFullName();
    }
}
