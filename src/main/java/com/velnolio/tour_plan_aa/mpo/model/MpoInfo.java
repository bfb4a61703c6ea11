/*
 * Pairs an MR name with a request id. toString returns only reqById, so any code that shows this
 * object as text shows that id, or null when it is unset.
 */
package com.velnolio.tour_plan_aa.mpo.model;

public class MpoInfo {
    private String mrName;
    private String reqById;

    public MpoInfo(String mrName, String reqById) {
        this.mrName = mrName;
        this.reqById = reqById;
    }

    public MpoInfo() {
    }

    public String getMrName() {
        return mrName;
    }

    public void setMrName(String mrName) {
        this.mrName = mrName;
    }

    public String getReqById() {
        return reqById;
    }

    public void setReqById(String reqById) {
        this.reqById = reqById;
    }

    @Override
    public String toString() {
        return reqById;
    }
}
