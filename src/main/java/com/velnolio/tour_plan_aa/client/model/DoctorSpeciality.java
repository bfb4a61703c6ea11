/*
 * Holds one speciality option, an id and a name plus a selection mark, and is Parcelable so it can
 * pass between Android components. writeToParcel writes the id, the name, then selected as a 1 or
 * 0 byte, and the Parcel constructor reads them back in that order, with any nonzero byte read as
 * true.
 */
package com.velnolio.tour_plan_aa.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorSpeciality implements Parcelable {

    private String specialityId;
    private String specialityName;

    private boolean selected;

    /**
     * Public, unlike in DoctorDegree, so other code can also build one straight from a Parcel. It
     * must read the fields in the order writeToParcel writes them.
     */
    public DoctorSpeciality(Parcel in) {
        specialityId = in.readString();
        specialityName = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<DoctorSpeciality> CREATOR = new Creator<DoctorSpeciality>() {
        @Override
        public DoctorSpeciality createFromParcel(Parcel in) {
            return new DoctorSpeciality(in);
        }

        @Override
        public DoctorSpeciality[] newArray(int size) {
            return new DoctorSpeciality[size];
        }
    };

    public DoctorSpeciality() {
    }

    public String getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(String specialityId) {
        this.specialityId = specialityId;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialityId);
        dest.writeString(specialityName);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public String toString() {
        // Returns the name for display, or null if none was set.
        return specialityName;
    }
}
