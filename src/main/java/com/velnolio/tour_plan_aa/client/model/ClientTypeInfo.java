/*
 * Holds one hospital-type entry: an id, a name, a udHospitalTypeName value, an area code and a
 * status flag. All are plain strings whose setters store values unchecked and whose getters return
 * them as stored.
 */
package com.velnolio.tour_plan_aa.client.model;

public class ClientTypeInfo {

    private String hospitalTypeId;
    private String hospitalTypeName;
    private String areaCode;
    private String udHospitalTypeName;
    /**
     * Free text; no set of allowed values is enforced here, and the field starts null.
     */
    private String statusFlag;

    public String getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getUdHospitalTypeName() {
        return udHospitalTypeName;
    }

    public void setUdHospitalTypeName(String udHospitalTypeName) {
        this.udHospitalTypeName = udHospitalTypeName;
    }

    public String getHospitalTypeName() {
        return hospitalTypeName;
    }

    public void setHospitalTypeName(String hospitalTypeName) {
        this.hospitalTypeName = hospitalTypeName;
    }

    public String getHospitalTypeId() {
        return hospitalTypeId;
    }

    public void setHospitalTypeId(String hospitalTypeId) {
        this.hospitalTypeId = hospitalTypeId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
