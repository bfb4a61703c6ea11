package com.velnolio.tour_plan_aa.ticket.model;

/**
 * A project (app) of a client. Gson model: the field names are the JSON keys; ids are Strings.
 */
public class Projects {

    private String projectId;
    private String projectName;
    private String clientId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getClientId() {
        return clientId;
    }

    /** The label shown by the spinner's ArrayAdapter. */
    @Override
    public String toString() {
        return projectName;
    }
}
