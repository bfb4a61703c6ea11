/*
 * Describes one hand-entered medicine: two entry ids, a numeric presMST_ID, the medicine's type,
 * name, generic, strength and organization, and the UserInfo of the entry. Setters fill it after
 * default construction. The UserInfo is held by reference, so changes made to that object
 * elsewhere show here too.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * A medicine that is not in the product list, entered by the user; kept in the NEW_PRODUCT table
 * until the server gives it an id.
 */
public class NewProductInfo {

    /**
     * The two entry ids are kept independently; filling medNewEntryId never fills medDbNewEntryId
     * or the other way round.
     */
    private String medNewEntryId;
    private String medDbNewEntryId;
    /**
     * This is the only non-string field: a primitive long, so it reads 0 until set and can never
     * hold null.
     */
    private long presMST_ID;
    private String medicineType;
    private String medicineName;
    private String medicineGeneric;
    private String medicineStrength;
    private String organization;
    /**
     * getUserInfo returns null until setUserInfo is called.
     */
    private UserInfo userInfo;

    public String getMedNewEntryId() {
        return medNewEntryId;
    }

    public void setMedNewEntryId(String medNewEntryId) {
        this.medNewEntryId = medNewEntryId;
    }

    public String getMedDbNewEntryId() {
        return medDbNewEntryId;
    }

    public void setMedDbNewEntryId(String medDbNewEntryId) {
        this.medDbNewEntryId = medDbNewEntryId;
    }

    public long getPresMST_ID() {
        return presMST_ID;
    }

    public void setPresMST_ID(long presMST_ID) {
        this.presMST_ID = presMST_ID;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineGeneric() {
        return medicineGeneric;
    }

    public void setMedicineGeneric(String medicineGeneric) {
        this.medicineGeneric = medicineGeneric;
    }

    public String getMedicineStrength() {
        return medicineStrength;
    }

    public void setMedicineStrength(String medicineStrength) {
        this.medicineStrength = medicineStrength;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
