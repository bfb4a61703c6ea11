/*
 * Holds one degree option, an id and a name plus a selection mark, and lets it travel between
 * Android components as a Parcelable. writeToParcel writes the id, the name, then selected as one
 * byte, and the Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package com.velnolio.tour_plan_aa.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorDegree implements Parcelable {

    private String doctorDegreeId;
    private String doctorDegreeName;

    private boolean selected;

    /**
     * Private, so instances are rebuilt from a parcel only through CREATOR.
     */
    private DoctorDegree(Parcel in) {
        doctorDegreeId = in.readString();
        doctorDegreeName = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        selected = in.readByte() != 0;
    }

    public static final Creator<DoctorDegree> CREATOR = new Creator<DoctorDegree>() {
        @Override
        public DoctorDegree createFromParcel(Parcel in) {
            return new DoctorDegree(in);
        }

        @Override
        public DoctorDegree[] newArray(int size) {
            return new DoctorDegree[size];
        }
    };

    public DoctorDegree() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctorDegreeId);
        dest.writeString(doctorDegreeName);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public String getDoctorDegreeId() {
        return doctorDegreeId;
    }

    public void setDoctorDegreeId(String doctorDegreeId) {
        this.doctorDegreeId = doctorDegreeId;
    }

    public String getDoctorDegreeName() {
        return doctorDegreeName;
    }

    public void setDoctorDegreeName(String doctorDegreeName) {
        this.doctorDegreeName = doctorDegreeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Lets displays that call toString show the name, and returns null if no name was set.
        return doctorDegreeName;
    }
}
