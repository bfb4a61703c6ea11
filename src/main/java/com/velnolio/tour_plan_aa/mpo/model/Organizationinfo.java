package com.velnolio.tour_plan_aa.mpo.model;

/**
 * A manufacturer (organization) from the local table. toString() returns the name.
 */
public class Organizationinfo {
    private String orgCode;
    private String orgName;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public String toString() {
        return orgName;
    }
}
