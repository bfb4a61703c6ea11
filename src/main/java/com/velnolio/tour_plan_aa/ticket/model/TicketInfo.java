/*
 * Carries one ticket's data as a mutable bean. Ids, date, user code, title text, description and
 * priority text are held as plain strings, while status, client, project, title, type, priority
 * and mode are nested objects. TicketStatusFragment builds lists of it with a default Gson, which
 * fills fields by matching JSON keys to these field names, so renaming a field changes which key
 * it reads. Keys missing from the JSON leave the field null. Getters and setters store and return
 * values as given, with no checks.
 */
package com.velnolio.tour_plan_aa.ticket.model;

public class TicketInfo {

    /**
     * Ids and the date are held as raw strings, and no format or parsing is applied here.
     */
    private String ticketId;
    private String ticketUserId;
    private String ticketDate;
    private TicketStatus ticketStatus;
    private String userCode;
    private Clients clients;
    private Projects projects;
    private TicketTitle ticketTitle;
    /**
     * This is kept separately from ticketTitle; nothing here keeps the string and the object in
     * step.
     */
    private String ticketTitleString;
    private String ticketDescString;
    private TicketType ticketType;
    private TicketPriority ticketPriority;
    /**
     * Like ticketTitleString, this is independent of ticketPriority, and setting one never updates
     * the other.
     */
    private String ticketPriorityString;
    private TicketMode ticketMode;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketUserId() {
        return ticketUserId;
    }

    public void setTicketUserId(String ticketUserId) {
        this.ticketUserId = ticketUserId;
    }

    public String getTicketDate() {
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public TicketStatus getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(TicketStatus ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Clients getClients() {
        return clients;
    }

    public void setClients(Clients clients) {
        this.clients = clients;
    }

    public Projects getProjects() {
        return projects;
    }

    public void setProjects(Projects projects) {
        this.projects = projects;
    }

    public TicketTitle getTicketTitle() {
        return ticketTitle;
    }

    public void setTicketTitle(TicketTitle ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public String getTicketTitleString() {
        return ticketTitleString;
    }

    public void setTicketTitleString(String ticketTitleString) {
        this.ticketTitleString = ticketTitleString;
    }

    public String getTicketDescString() {
        return ticketDescString;
    }

    public void setTicketDescString(String ticketDescString) {
        this.ticketDescString = ticketDescString;
    }

    public TicketType getTicketType() {
        return ticketType;
    }

    public void setTicketType(TicketType ticketType) {
        this.ticketType = ticketType;
    }

    public TicketPriority getTicketPriority() {
        return ticketPriority;
    }

    public void setTicketPriority(TicketPriority ticketPriority) {
        this.ticketPriority = ticketPriority;
    }

    public String getTicketPriorityString() {
        return ticketPriorityString;
    }

    public void setTicketPriorityString(String ticketPriorityString) {
        this.ticketPriorityString = ticketPriorityString;
    }

    public TicketMode getTicketMode() {
        return ticketMode;
    }

    public void setTicketMode(TicketMode ticketMode) {
        this.ticketMode = ticketMode;
    }
}
