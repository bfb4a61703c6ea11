/*
 * A ticket type as two Strings, an id and a display name, each read and written through a plain
 * getter and setter pair.
 */
package com.velnolio.tour_plan_aa.ticket.model;

public class TicketType {

    /**
     * The id is held as text, like the ids of the other ticket models.
     */
    private String ticketTypeId;
    private String ticketTypeName;

    public String getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(String ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }
}
