/*
 * Holds one client record (address, area, schedule, deletion-request fields, parent client and
 * several status and text fields) and lets it pass between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel move all twenty-eight fields in one fixed sequence:
 * fourteen strings, then three booleans packed as bytes, then eleven more strings. CREATOR calls
 * that constructor to rebuild an instance. The other members are plain accessors and convenience
 * constructors, and toString builds a short label from the code and name.
 */
package com.velnolio.tour_plan_aa.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerInfo implements Parcelable {
    private String uClientCode;
    private String clientCode;
    private String clientName;
    private String addressOne;
    private String addressTwo;
    private String areaCode;
    private String areaName;
    private String scheduleDate;
    private String clientType;
    private String subClientType;
    private String delReqFlag;
    private String delApvFlag;
    private String delReqReason;
    private String drType;
    /**
     * The three booleans default to false. They are the only non-string fields and the only ones
     * written to the parcel as single bytes.
     */
    private boolean selected;
    private boolean isSubmited;
    private boolean isEnabled;
    private String userCode;
    private String userRole;
    private String dilFlag;
    private String clientDataPercentage;
    private String parentClientCode;
    private String udParentClientCode;
    private String parentClientName;

    /**
     * Every field, including these, is part of the parcel layout, so a new field must be added to
     * both the Parcel constructor and writeToParcel at the same position.
     */
    private String clientReqType;
    private String message;
    private String clientCurrentProcess;
    private String textColorCode;

    /**
     * Leaves all strings null and all three booleans false.
     */
    public CustomerInfo() {
    }

    public CustomerInfo(String clientCode) {
        this.clientCode = clientCode;
    }

    /**
     * Sets only code and name. For example, ("C12", "Alpha Store") gives an object whose toString
     * is C12 :: Alpha Store.
     */
    public CustomerInfo(String clientCode, String clientName) {

        this.clientCode = clientCode;
        this.clientName = clientName;
    }


    /**
     * The field is named isSubmited, but its setter is setSubmited, without the is prefix;
     * isEnabled and setEnabled follow the same pattern.
     */
    public boolean isSubmited() {
        return isSubmited;
    }

    public void setSubmited(boolean submited) {
        isSubmited = submited;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getAddressOne() {
        return addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }


    public String getAddressTwo() {
        return addressTwo;
    }

    public void setAddressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getDelReqFlag() {
        return delReqFlag;
    }

    public void setDelReqFlag(String delReqFlag) {
        this.delReqFlag = delReqFlag;
    }

    public String getDelApvFlag() {
        return delApvFlag;
    }

    public void setDelApvFlag(String delApvFlag) {
        this.delApvFlag = delApvFlag;
    }

    public String getDelReqReason() {
        return delReqReason;
    }

    public void setDelReqReason(String delReqReason) {
        this.delReqReason = delReqReason;
    }

    public String getDrType() {
        return drType;
    }

    public void setDrType(String drType) {
        this.drType = drType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getuClientCode() {
        return uClientCode;
    }

    public void setuClientCode(String uClientCode) {
        this.uClientCode = uClientCode;
    }

    public String getSubClientType() {
        return subClientType;
    }

    public void setSubClientType(String subClientType) {
        this.subClientType = subClientType;
    }

    public String getDilFlag() {
        return dilFlag;
    }

    public String getClientDataPercentage() {
        return clientDataPercentage;
    }

    public void setClientDataPercentage(String clientDataPercentage) {
        this.clientDataPercentage = clientDataPercentage;
    }

    public void setDilFlag(String dilFlag) {
        this.dilFlag = dilFlag;
    }

    public String getParentClientCode() {
        return parentClientCode;
    }

    public void setParentClientCode(String parentClientCode) {
        this.parentClientCode = parentClientCode;
    }

    public String getUdParentClientCode() {
        return udParentClientCode;
    }

    public void setUdParentClientCode(String udParentClientCode) {
        this.udParentClientCode = udParentClientCode;
    }

    public String getParentClientName() {
        return parentClientName;
    }

    public void setParentClientName(String parentClientName) {
        this.parentClientName = parentClientName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getClientReqType() {
        return clientReqType;
    }

    public void setClientReqType(String clientReqType) {
        this.clientReqType = clientReqType;
    }

    public String getClientCurrentProcess() {
        return clientCurrentProcess;
    }

    public void setClientCurrentProcess(String clientCurrentProcess) {
        this.clientCurrentProcess = clientCurrentProcess;
    }

    public String getTextColorCode() {
        return textColorCode;
    }

    public void setTextColorCode(String textColorCode) {
        this.textColorCode = textColorCode;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a missing or swapped line shifts every later value. Dropping the areaCode read,
     * for instance, would load the areaCode text into areaName and move each later string one
     * field down.
     */
    protected CustomerInfo(Parcel in) {
        uClientCode = in.readString();
        clientCode = in.readString();
        clientName = in.readString();
        addressOne = in.readString();
        addressTwo = in.readString();
        areaCode = in.readString();
        areaName = in.readString();
        scheduleDate = in.readString();
        clientType = in.readString();
        subClientType = in.readString();
        delReqFlag = in.readString();
        delApvFlag = in.readString();
        delReqReason = in.readString();
        drType = in.readString();
        // Any nonzero byte becomes true, matching the 1 or 0 that writeToParcel writes.
        selected = in.readByte() != 0;
        isSubmited = in.readByte() != 0;
        isEnabled = in.readByte() != 0;
        userCode = in.readString();
        userRole = in.readString();
        dilFlag = in.readString();
        clientDataPercentage = in.readString();
        parentClientCode = in.readString();
        udParentClientCode = in.readString();
        parentClientName = in.readString();
        clientReqType = in.readString();
        message = in.readString();
        clientCurrentProcess = in.readString();
        textColorCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uClientCode);
        dest.writeString(clientCode);
        dest.writeString(clientName);
        dest.writeString(addressOne);
        dest.writeString(addressTwo);
        dest.writeString(areaCode);
        dest.writeString(areaName);
        dest.writeString(scheduleDate);
        dest.writeString(clientType);
        dest.writeString(subClientType);
        dest.writeString(delReqFlag);
        dest.writeString(delApvFlag);
        dest.writeString(delReqReason);
        dest.writeString(drType);
        // Each boolean becomes byte 1 for true or 0 for false, so the three flags sit in three
        // consecutive slots between the two groups of strings.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (isSubmited ? 1 : 0));
        dest.writeByte((byte) (isEnabled ? 1: 0));
        dest.writeString(userCode);
        dest.writeString(userRole);
        dest.writeString(dilFlag);
        dest.writeString(clientDataPercentage);
        dest.writeString(parentClientCode);
        dest.writeString(udParentClientCode);
        dest.writeString(parentClientName);
        dest.writeString(clientReqType);
        dest.writeString(message);
        dest.writeString(clientCurrentProcess);
        dest.writeString(textColorCode);
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is what this bit mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by its name when unparcelling, so it must stay named
     * CREATOR. createFromParcel delegates to the Parcel constructor, and newArray only allocates
     * an array of nulls.
     */
    public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel in) {
            return new CustomerInfo(in);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };

    /**
     * Returns clientName alone when clientCode is null, otherwise code and name joined by " :: ".
     * With code C12 and no name set the result is C12 :: null, and with both fields null it
     * returns null.
     */
    @Override
    public String toString() {
        return  clientCode == null ? clientName : clientCode + " :: " + clientName;
    }
}
