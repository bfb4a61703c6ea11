/*
 * A plain holder for a customer's code, name, type and area. Every field is a string that starts
 * null until set. Because clientType is text, it must be compared with equals, not with ==.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A customer (doctor, pharmacy or other) as listed from the local customerInfo table.
 */
public class Customer {

    private String clientCode;
    private String clientName;
    /**
     * A type such as "2" stays a string, and no set of allowed values is enforced here.
     */
    private String clientType;
    /**
     * Area code and area name are stored side by side, and nothing keeps them in step.
     */
    private String areaCode;
    private String areaName;

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
