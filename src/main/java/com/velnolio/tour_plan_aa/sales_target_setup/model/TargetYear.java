package com.velnolio.tour_plan_aa.sales_target_setup.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the target year list (salesTarget/getTargetYear) or of the quarter list
 * (salesTarget/getTargetQuarter). Gson model: the field names are the JSON keys. flag "1" marks the
 * entry that is open for input; quarterId is only set in the quarter list.
 * Parcelable because the year list is passed to FragmentSalesTargetView in a Bundle.
 */
public class TargetYear implements Parcelable {

    private String year;
    private String quarterId;
    private String flag;

    public TargetYear() {

    }

    private TargetYear(Parcel in) {
        year = in.readString();
        quarterId = in.readString();
        flag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(year);
        dest.writeString(quarterId);
        dest.writeString(flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TargetYear> CREATOR = new Creator<TargetYear>() {
        @Override
        public TargetYear createFromParcel(Parcel in) {
            return new TargetYear(in);
        }

        @Override
        public TargetYear[] newArray(int size) {
            return new TargetYear[size];
        }
    };

    public String getYear() {
        return year;
    }

    public String getQuarterId() {
        return quarterId;
    }

    public String getFlag() {
        return flag;
    }

    /** The label shown by the year and quarter spinners. */
    @Override
    public String toString() {
        return quarterId == null ? year : year + " Q" + quarterId;
    }
}
