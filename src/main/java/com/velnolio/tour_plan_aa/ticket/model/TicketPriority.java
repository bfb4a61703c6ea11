/*
 * Holds a ticket priority's id and display name as a plain bean; toString returns only the name,
 * which is null until setTicketPriorityName runs.
 */
package com.velnolio.tour_plan_aa.ticket.model;

public class TicketPriority {

    private String ticketPriorityId;
    private String ticketPriorityName;

    public String getTicketPriorityId() {
        return ticketPriorityId;
    }

    public void setTicketPriorityId(String ticketPriorityId) {
        this.ticketPriorityId = ticketPriorityId;
    }

    public String getTicketPriorityName() {
        return ticketPriorityName;
    }

    public void setTicketPriorityName(String ticketPriorityName) {
        this.ticketPriorityName = ticketPriorityName;
    }

    /** The label shown by the priority spinner's ArrayAdapter. */
    @Override
    public String toString() {
        return ticketPriorityName;
    }
}
