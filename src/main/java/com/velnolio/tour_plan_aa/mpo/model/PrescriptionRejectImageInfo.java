/*
 * Holds five strings for one image entry and parcels them for passing between Android components.
 * The strings are an image URL, a problem id, a lookup name, the client feedback master id and a
 * problem count. The Parcel constructor and writeToParcel both use the order IMG_URL, PROB_ID,
 * LOOKUP_DATA_NAME, CLIENT_FEEDBACK_MST_ID, ProbCount, and the two must stay matched.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrescriptionRejectImageInfo implements Parcelable {
    private String IMG_URL;
    private String PROB_ID;
    private String LOOKUP_DATA_NAME;
    private String CLIENT_FEEDBACK_MST_ID;
    /**
     * Stored as a String, not a number; any parsing, and any handling of null or non-numeric text,
     * is left to the code that reads it.
     */
    private String ProbCount;

    /**
     * Empty constructor for filling the fields through setters, as opposed to the Parcel path.
     */
    public PrescriptionRejectImageInfo() {
    }

    protected PrescriptionRejectImageInfo(Parcel in) {
        IMG_URL = in.readString();
        PROB_ID = in.readString();
        LOOKUP_DATA_NAME = in.readString();
        CLIENT_FEEDBACK_MST_ID = in.readString();
        ProbCount = in.readString();
    }

    public static final Creator<PrescriptionRejectImageInfo> CREATOR = new Creator<PrescriptionRejectImageInfo>() {
        @Override
        public PrescriptionRejectImageInfo createFromParcel(Parcel in) {
            return new PrescriptionRejectImageInfo(in);
        }

        @Override
        public PrescriptionRejectImageInfo[] newArray(int size) {
            return new PrescriptionRejectImageInfo[size];
        }
    };

    public String getIMG_URL() {
        return IMG_URL;
    }

    public String getPROB_ID() {
        return PROB_ID;
    }

    public void setPROB_ID(String PROB_ID) {
        this.PROB_ID = PROB_ID;
    }

    public void setIMG_URL(String IMG_URL) {
        this.IMG_URL = IMG_URL;
    }

    public String getLOOKUP_DATA_NAME() {
        return LOOKUP_DATA_NAME;
    }

    public void setLOOKUP_DATA_NAME(String LOOKUP_DATA_NAME) {
        this.LOOKUP_DATA_NAME = LOOKUP_DATA_NAME;
    }

    public String getCLIENT_FEEDBACK_MST_ID() {
        return CLIENT_FEEDBACK_MST_ID;
    }

    public void setCLIENT_FEEDBACK_MST_ID(String CLIENT_FEEDBACK_MST_ID) {
        this.CLIENT_FEEDBACK_MST_ID = CLIENT_FEEDBACK_MST_ID;
    }

    public String getProbCount() {
        return ProbCount;
    }

    /**
     * The parameter is probCount and the field is ProbCount; the assignment needs no this because
     * the names differ in case.
     */
    public void setProbCount(String probCount) {
        ProbCount = probCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IMG_URL);
        dest.writeString(PROB_ID);
        dest.writeString(LOOKUP_DATA_NAME);
        dest.writeString(CLIENT_FEEDBACK_MST_ID);
        dest.writeString(ProbCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
