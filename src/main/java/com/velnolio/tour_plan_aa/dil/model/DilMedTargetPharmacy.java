/*
 * Stores one pharmacy of a contract medicine as an ID, a name and a creator. It is Serializable so
 * it can travel inside a Bundle or Intent.
 */
package com.velnolio.tour_plan_aa.dil.model;

import java.io.Serializable;

/**
 * One pharmacy entry of a contract medicine (DilContractMedicine.pharmaList). The misspelt
 * udParmacyID is the JSON name.
 */
public class DilMedTargetPharmacy implements Serializable {
    /**
     * A fixed version ID keeps serialized copies readable after compatible edits to this class.
     */
    private static final long serialVersionUID = 1L;

    private String udParmacyID;
    private String pharmaName;
    private String createBy;

    public String getUdParmacyID() {
        return udParmacyID;
    }

    public void setUdParmacyID(String udParmacyID) {
        this.udParmacyID = udParmacyID;
    }

    public String getPharmaName() {
        return pharmaName;
    }

    public void setPharmaName(String pharmaName) {
        this.pharmaName = pharmaName;
    }

    /**
     * Only a setter exists for createBy, but the value is still written when the object is
     * serialized.
     */
    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }
}
