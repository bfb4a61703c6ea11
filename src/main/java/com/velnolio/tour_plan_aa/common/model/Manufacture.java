/*
 * Holds one manufacturer's ID and name as strings, both null until set.
 */
package com.velnolio.tour_plan_aa.common.model;

public class Manufacture {
    private String menufactureID;
    private String menufactureName;

    public String getMenufactureName() {
        return menufactureName;
    }

    public void setMenufactureName(String menufactureName) {
        this.menufactureName = menufactureName;
    }

    public String getMenufactureID() {
        return menufactureID;
    }

    public void setMenufactureID(String menufactureID) {
        this.menufactureID = menufactureID;
    }

    /**
     * Returns only the name, so text built from this object shows the name, or null while the name
     * is unset.
     */
    @Override
    public String toString() {
        return menufactureName;
    }
}
