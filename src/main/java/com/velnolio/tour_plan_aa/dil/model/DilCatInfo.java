/*
 * Carries seven values as a serializable bean, six Strings and one Integer, each read and written
 * through a plain getter and setter that store the value exactly as given with no checks, so every
 * field stays null until its setter is called.
 */
package com.velnolio.tour_plan_aa.dil.model;

import java.io.Serializable;

public class DilCatInfo implements Serializable {
    /**
     * Java serialization checks this value when reading a stream, so streams written under the
     * same value stay readable after compatible field changes, while changing it makes them fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String fcatTypeUDId;
    private String catDeets;
    /**
     * Boxed Integer, so an unset value reads back as null and unboxing it to int throws
     * NullPointerException.
     */
    private Integer facilityYYMM;
    private String marketAreaCode;
    private String custAreaCode;
    private String mkgProfId;
    private String custUDID;

    public String getFcatTypeUDId() {
        return fcatTypeUDId;
    }

    public void setFcatTypeUDId(String fcatTypeUDId) {
        this.fcatTypeUDId = fcatTypeUDId;
    }

    public String getCatDeets() {
        return catDeets;
    }

    public void setCatDeets(String catDeets) {
        this.catDeets = catDeets;
    }

    public Integer getFacilityYYMM() {
        return facilityYYMM;
    }

    public void setFacilityYYMM(Integer facilityYYMM) {
        this.facilityYYMM = facilityYYMM;
    }

    public String getMarketAreaCode() {
        return marketAreaCode;
    }

    public void setMarketAreaCode(String marketAreaCode) {
        this.marketAreaCode = marketAreaCode;
    }

    public String getCustAreaCode() {
        return custAreaCode;
    }

    public void setCustAreaCode(String custAreaCode) {
        this.custAreaCode = custAreaCode;
    }

    public String getMkgProfId() {
        return mkgProfId;
    }

    public void setMkgProfId(String mkgProfId) {
        this.mkgProfId = mkgProfId;
    }

    public String getCustUDID() {
        return custUDID;
    }

    public void setCustUDID(String custUDID) {
        this.custUDID = custUDID;
    }
}
