/*
 * Holds five strings for an image with a problem attached and parcels them for transfer between
 * Android components. The strings are a problem id and name, a prescription image child id, an
 * image count and a URL. writeToParcel writes them in the order problemId, problemName,
 * presImageChdID, imageCount, imgUrl, and the Parcel constructor reads them in that order.
 * Changing one order without the other shifts every later field.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RejectedImageInfo implements Parcelable {

    private String problemId;
    private String problemName;
    private String presImageChdID;
    private String imageCount;
    private String imgUrl;

    /**
     * Builds an instance to be filled by setters; the Parcel constructor, reached through CREATOR,
     * is the other path.
     */
    public RejectedImageInfo() {
    }

    protected RejectedImageInfo(Parcel in) {
        problemId = in.readString();
        problemName = in.readString();
        presImageChdID = in.readString();
        imageCount = in.readString();
        imgUrl = in.readString();
    }

    /**
     * The platform looks this field up by the name CREATOR when reading this type from a Parcel.
     */
    public static final Creator<RejectedImageInfo> CREATOR = new Creator<RejectedImageInfo>() {
        @Override
        public RejectedImageInfo createFromParcel(Parcel in) {
            return new RejectedImageInfo(in);
        }

        @Override
        public RejectedImageInfo[] newArray(int size) {
            return new RejectedImageInfo[size];
        }
    };

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }


    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public String getPresImageChdID() {
        return presImageChdID;
    }

    public void setPresImageChdID(String presImageChdID) {
        this.presImageChdID = presImageChdID;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(problemId);
        dest.writeString(problemName);
        dest.writeString(presImageChdID);
        dest.writeString(imageCount);
        dest.writeString(imgUrl);
    }

    /**
     * Returns 0 because the parceled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
