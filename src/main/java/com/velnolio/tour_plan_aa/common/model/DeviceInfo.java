/*
 * Gathers device build properties and identifiers, plus a user code, as strings for one request.
 * Every field starts null, is set individually through a setter, and is never validated or derived
 * here. Several names are all lowercase (buildid, buildtime, builduser, pseudoid, androidid,
 * usercode). If the record is serialised by field name, renaming any field changes the key sent
 * with it.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * Build facts of the device, sent to device/insert after login.
 */
public class DeviceInfo {

    /**
     * These fields share names with android.os.Build properties. This class does no lookups
     * itself, so the caller must copy each value in.
     */
    private String board;
    private String device;
    private String display;
    /**
     * hostId and buildid are separate fields, each needing its own setter call.
     */
    private String hostId;
    private String buildid;
    private String manufacturer;
    private String brand;
    /**
     * The model is held in modelNo, so code that fills it has to use setModelNo.
     */
    private String modelNo;
    private String product;
    private String tags;
    private String deviceType;
    private String fingerprint;
    /**
     * buildtime is a string. A numeric build time has to be converted to text before setBuildtime
     * is called.
     */
    private String buildtime;
    /**
     * builduser is the build's user, kept apart from usercode below.
     */
    private String builduser;
    /**
     * pseudoid and androidid are two distinct identifiers held side by side as text. Neither is
     * computed here.
     */
    private String pseudoid;
    private String androidid;
    /**
     * Unlike the other fields, usercode describes the user, which links this device record to an
     * account.
     */
    private String usercode;

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getBuildid() {
        return buildid;
    }

    public void setBuildid(String buildid) {
        this.buildid = buildid;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModelNo() {
        return modelNo;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getBuildtime() {
        return buildtime;
    }

    public void setBuildtime(String buildtime) {
        this.buildtime = buildtime;
    }

    public String getBuilduser() {
        return builduser;
    }

    public void setBuilduser(String builduser) {
        this.builduser = builduser;
    }

    public String getPseudoid() {
        return pseudoid;
    }

    public void setPseudoid(String pseudoid) {
        this.pseudoid = pseudoid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }
}
