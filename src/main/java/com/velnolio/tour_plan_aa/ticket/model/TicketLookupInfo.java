/*
 * Groups seven lists of ticket choice objects in one mutable bean: clients, projects, priorities,
 * types, modes, statuses and titles. Each list is null until its setter runs. Getters hand back
 * the same list reference the setter stored, so changes a caller makes to a returned list are seen
 * by every other holder of this object.
 */
package com.velnolio.tour_plan_aa.ticket.model;

import java.util.List;

public class TicketLookupInfo {

    /**
     * The element types match the nested object fields of TicketInfo, so a chosen entry can be
     * passed straight to the matching TicketInfo setter.
     */
    private List<Clients> clientInfos;
    private List<Projects> projectInfos;
    private List<TicketPriority> ticketPriorityInfos;
    private List<TicketType> ticketTypeInfos;
    private List<TicketMode> ticketModeInfos;
    private List<TicketStatus> ticketStatusInfos;
    private List<TicketTitle> ticketTitleInfos;

    public List<Clients> getClientInfos() {
        return clientInfos;
    }

    public void setClientInfos(List<Clients> clientInfos) {
        this.clientInfos = clientInfos;
    }

    public List<Projects> getProjectInfos() {
        return projectInfos;
    }

    public void setProjectInfos(List<Projects> projectInfos) {
        this.projectInfos = projectInfos;
    }

    public List<TicketPriority> getTicketPriorityInfos() {
        return ticketPriorityInfos;
    }

    public void setTicketPriorityInfos(List<TicketPriority> ticketPriorityInfos) {
        this.ticketPriorityInfos = ticketPriorityInfos;
    }

    public List<TicketType> getTicketTypeInfos() {
        return ticketTypeInfos;
    }

    public void setTicketTypeInfos(List<TicketType> ticketTypeInfos) {
        this.ticketTypeInfos = ticketTypeInfos;
    }

    public List<TicketMode> getTicketModeInfos() {
        return ticketModeInfos;
    }

    public void setTicketModeInfos(List<TicketMode> ticketModeInfos) {
        this.ticketModeInfos = ticketModeInfos;
    }

    public List<TicketStatus> getTicketStatusInfos() {
        return ticketStatusInfos;
    }

    public void setTicketStatusInfos(List<TicketStatus> ticketStatusInfos) {
        this.ticketStatusInfos = ticketStatusInfos;
    }

    public List<TicketTitle> getTicketTitleInfos() {
        return ticketTitleInfos;
    }

    public void setTicketTitleInfos(List<TicketTitle> ticketTitleInfos) {
        this.ticketTitleInfos = ticketTitleInfos;
    }
}
