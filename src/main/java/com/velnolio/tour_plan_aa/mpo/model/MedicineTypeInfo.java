package com.velnolio.tour_plan_aa.mpo.model;

/**
 * A medicine type (form) from the local product table. toString() returns the type, which is
 * what spinners show and what a selected item sends.
 */
public class MedicineTypeInfo {
    private String medicineType;

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    @Override
    public String toString() {
        return medicineType;
    }
}
