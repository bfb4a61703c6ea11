package com.velnolio.tour_plan_aa.ticket.model;

/**
 * A predefined issue title of a project. Gson model: the field names are the JSON keys; ids are Strings.
 */
public class TicketTitle {

    private String ticketTitleId;
    private String ticketTitleName;
    private String projectId;

    public String getTicketTitleId() {
        return ticketTitleId;
    }

    public void setTicketTitleId(String ticketTitleId) {
        this.ticketTitleId = ticketTitleId;
    }

    public String getTicketTitleName() {
        return ticketTitleName;
    }

    public void setTicketTitleName(String ticketTitleName) {
        this.ticketTitleName = ticketTitleName;
    }

    public String getProjectId() {
        return projectId;
    }

    /** The label shown by the spinner's ArrayAdapter. */
    @Override
    public String toString() {
        return ticketTitleName;
    }
}
