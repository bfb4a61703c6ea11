/*
 * Holds three text values, a marketing-profile id, a group and a request-type value, each behind a
 * plain getter and setter with no checks, so any of them may be null.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.model;

public class ProfGroup {

    private String mktProfId;

    private String group;

    private String reqTypeFG;

    public String getMktProfId() {
        return mktProfId;
    }

    public void setMktProfId(String mktProfId) {
        this.mktProfId = mktProfId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getReqTypeFG() {
        return reqTypeFG;
    }

    public void setReqTypeFG(String reqTypeFG) {
        this.reqTypeFG = reqTypeFG;

    }
}
