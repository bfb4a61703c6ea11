/*
 * A ticket status as an id and a name, both Strings, readable only through getters.
 */
package com.velnolio.tour_plan_aa.ticket.model;

public class TicketStatus {

    private String ticketStatusId;
    private String ticketStatusName;

    public String getTicketStatusId() {
        return ticketStatusId;
    }

    public String getTicketStatusName() {
        return ticketStatusName;
    }
}
