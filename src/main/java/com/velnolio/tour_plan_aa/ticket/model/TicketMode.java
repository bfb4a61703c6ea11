/*
 * A ticket mode as two Strings, an id and a display name, each read and written through a plain
 * getter and setter pair.
 */
package com.velnolio.tour_plan_aa.ticket.model;

public class TicketMode {

    /**
     * The id is held as text, like the ids of the other ticket models.
     */
    private String ticketModeId;
    private String ticketModeName;

    public String getTicketModeId() {
        return ticketModeId;
    }

    public void setTicketModeId(String ticketModeId) {
        this.ticketModeId = ticketModeId;
    }

    public String getTicketModeName() {
        return ticketModeName;
    }

    public void setTicketModeName(String ticketModeName) {
        this.ticketModeName = ticketModeName;
    }
}
