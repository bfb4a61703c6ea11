/*
 * Carries the parameters of one permission request: a profile id, who performs it, a customer id,
 * a table name and a CRUD type. It can be written through Java serialization.
 */
package com.velnolio.tour_plan_aa.client.model;

import java.io.Serializable;

public class DrugPermissionReq implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike most models here, these fields start with defaults: profId is the text "0" and the
     * rest are empty strings. Getters therefore return these defaults rather than null until a
     * setter stores null.
     */
    private String profId = "0";

    private String performBy = "";

    private String udPerformBy = "";

    private String udCustId = "";

    private String tableName = "";

    private String crudType = "";

    public String getProfId() {
        return profId;
    }

    public void setProfId(String profId) {
        this.profId = profId;
    }

    public String getPerformBy() {
        return performBy;
    }

    public void setPerformBy(String performBy) {
        this.performBy = performBy;
    }

    public String getUdPerformBy() {
        return udPerformBy;
    }

    public void setUdPerformBy(String udPerformBy) {
        this.udPerformBy = udPerformBy;
    }

    public String getUdCustId() {
        return udCustId;
    }

    public void setUdCustId(String udCustId) {
        this.udCustId = udCustId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getCrudType() {
        return crudType;
    }

    public void setCrudType(String crudType) {
        this.crudType = crudType;
    }
}
