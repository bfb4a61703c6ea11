/*
 * Carries three strings, a prescriptions value with an MPO name and code, and moves them through
 * an Android Parcel. writeToParcel and the Parcel constructor must keep the order prescriptions,
 * mpoName, mpoCode, because the Parcel stores values by position only.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PresMpoInfo implements Parcelable {
    private String prescriptions;
    private String mpoName;
    private String mpoCode;

    /**
     * This is the only constructor. Because it is protected, code outside this package and its
     * subclasses can get an instance only through CREATOR.
     */
    protected PresMpoInfo(Parcel in) {
        prescriptions = in.readString();
        mpoName = in.readString();
        mpoCode = in.readString();
    }

    public static final Creator<PresMpoInfo> CREATOR = new Creator<PresMpoInfo>() {
        @Override
        public PresMpoInfo createFromParcel(Parcel in) {
            return new PresMpoInfo(in);
        }

        @Override
        public PresMpoInfo[] newArray(int size) {
            return new PresMpoInfo[size];
        }
    };

    public String getPrescriptions() {
        return prescriptions;
    }

    public void setPrescriptions(String prescriptions) {
        this.prescriptions = prescriptions;
    }

    public String getMpoName() {
        return mpoName;
    }

    public void setMpoName(String mpoName) {
        this.mpoName = mpoName;
    }

    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prescriptions);
        dest.writeString(mpoName);
        dest.writeString(mpoCode);
    }
}
