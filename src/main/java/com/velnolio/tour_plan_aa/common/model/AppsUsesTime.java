/*
 * Holds six string values, each behind a plain getter and setter with no checks or conversion, so
 * every field stays null until its setter is called, and any string, even an empty one, is kept
 * exactly as given.
 */
package com.velnolio.tour_plan_aa.common.model;

public class AppsUsesTime {

    /**
     * All six fields share one declaration. Each accessor repeats its field name exactly, so
     * renaming a field means renaming its pair of methods to match.
     */
    private String
            P_SESSIONID,
            P_USRACTNTM,
            P_USRATYPFG,
            P_USRACTNDT,
            P_SAUSERSID,
            P_USRACTNTP;

    public String getP_SAUSERSID() {
        return P_SAUSERSID;
    }

    public void setP_SAUSERSID(String p_SAUSERSID) {
        P_SAUSERSID = p_SAUSERSID;
    }

    public String getP_SESSIONID() {
        return P_SESSIONID;
    }

    public void setP_SESSIONID(String p_SESSIONID) {
        P_SESSIONID = p_SESSIONID;
    }

    public String getP_USRACTNDT() {
        return P_USRACTNDT;
    }

    public void setP_USRACTNDT(String p_USRACTNDT) {
        P_USRACTNDT = p_USRACTNDT;
    }

    public String getP_USRACTNTM() {
        return P_USRACTNTM;
    }

    public void setP_USRACTNTM(String p_USRACTNTM) {
        P_USRACTNTM = p_USRACTNTM;
    }

    public String getP_USRACTNTP() {
        return P_USRACTNTP;
    }

    public void setP_USRACTNTP(String p_USRACTNTP) {
        P_USRACTNTP = p_USRACTNTP;
    }

    public String getP_USRATYPFG() {
        return P_USRATYPFG;
    }

    public void setP_USRATYPFG(String p_USRATYPFG) {
        P_USRATYPFG = p_USRATYPFG;
    }
}
