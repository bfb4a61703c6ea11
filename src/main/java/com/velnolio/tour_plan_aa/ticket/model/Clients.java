package com.velnolio.tour_plan_aa.ticket.model;

/**
 * A client of the ticket system. Gson model: the field names are the JSON keys; ids are Strings.
 */
public class Clients {

    private String clientId;
    private String clientName;
    private String companyId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
