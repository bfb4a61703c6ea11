/*
 * Holds the parameters of one product sync request: who asks, atiDefineId, a sync date kept as
 * unparsed text, a dtaSyncType and a nofRecord count. Only plain getters and setters exist, so
 * values are stored exactly as given.
 */
package com.velnolio.tour_plan_aa.common.model;

public class ProdSyncParam {


    /**
     * Wrapper fields start as null, so unset can be told from 0. Unboxing a null from getNofRecord
     * or getDtaSyncType into an int throws NullPointerException.
     */
    private Long perReqBy;
    private String udReqBy;
    private String desigCode;
    private String uniqueId;
    /**
     * atiDefineId is a primitive long, so unlike its neighbours it reads 0 when never set.
     */
    private  long atiDefineId;
    private String dataSyncDate;
    private Integer dtaSyncType;
    private Integer nofRecord;

    public Long getPerReqBy() {
        return perReqBy;
    }

    public void setPerReqBy(Long perReqBy) {
        this.perReqBy = perReqBy;
    }

    public String getUdReqBy() {
        return udReqBy;
    }

    public void setUdReqBy(String udReqBy) {
        this.udReqBy = udReqBy;
    }

    public String getDesigCode() {
        return desigCode;
    }

    public void setDesigCode(String desigCode) {
        this.desigCode = desigCode;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getAtiDefineId() {
        return atiDefineId;
    }

    public void setAtiDefineId(long atiDefineId) {
        this.atiDefineId = atiDefineId;
    }

    public String getDataSyncDate() {
        return dataSyncDate;
    }

    public void setDataSyncDate(String dataSyncDate) {
        this.dataSyncDate = dataSyncDate;
    }

    public Integer getDtaSyncType() {
        return dtaSyncType;
    }

    public void setDtaSyncType(Integer dtaSyncType) {
        this.dtaSyncType = dtaSyncType;
    }

    public Integer getNofRecord() {
        return nofRecord;
    }

    public void setNofRecord(Integer nofRecord) {
        this.nofRecord = nofRecord;
    }
}
