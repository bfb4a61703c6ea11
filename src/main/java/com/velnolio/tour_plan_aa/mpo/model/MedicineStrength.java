package com.velnolio.tour_plan_aa.mpo.model;

/**
 * A medicine strength from the local product table. toString() returns the strength.
 */
public class MedicineStrength {
    private String strength;

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    @Override
    public String toString() {
        return strength;
    }
}
