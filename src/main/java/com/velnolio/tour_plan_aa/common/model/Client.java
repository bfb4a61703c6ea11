/*
 * Carries three strings for one delete request: the client's code, the mr code and the reason.
 * There is no constructor, so each field stays null until its setter runs.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A client delete request.
 */
public class Client {

    private String clientCode;
    private String mrCode;
    private String delReqReason;

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getMrCode() {
        return mrCode;
    }

    public void setMrCode(String mrCode) {
        this.mrCode = mrCode;
    }

    public String getDelReqReason() {
        return delReqReason;
    }

    public void setDelReqReason(String delReqReason) {
        this.delReqReason = delReqReason;
    }
}
