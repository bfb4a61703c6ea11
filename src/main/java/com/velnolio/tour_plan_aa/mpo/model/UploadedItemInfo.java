/*
 * Represents one uploaded item and parcels it, together with everything nested under it. The item
 * holds master and child feedback ids, the person who entered it, an image URL and a timestamp,
 * plus a list of UploadedProductInfos and a list of nested UploadedItemInfo objects. writeToParcel
 * writes the five strings and then the two lists. The Parcel constructor reads them back in the
 * same order and rebuilds each list through its element type's CREATOR, so nested items recurse
 * through this same constructor.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UploadedItemInfo implements Parcelable {
    private String clientFeedbackMstId;
    private String clientFeedbackChdId;
    private String enteredBy;
    private String imgUrl;
    private String entryTimestamp;
    /**
     * writeTypedList accepts only Parcelable elements, so UploadedProductInfos must implement
     * Parcelable.
     */
    private List<UploadedProductInfos> productInfos;

    // custom image list
    private List<UploadedItemInfo> imageList;

    public UploadedItemInfo() {
    }

    public String getClientFeedbackChdId() {
        return clientFeedbackChdId;
    }

    public void setClientFeedbackChdId(String clientFeedbackChdId) {
        this.clientFeedbackChdId = clientFeedbackChdId;
    }

    public String getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        this.enteredBy = enteredBy;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getEntryTimestamp() {
        return entryTimestamp;
    }

    public void setEntryTimestamp(String entryTimestamp) {
        this.entryTimestamp = entryTimestamp;
    }

    public List<UploadedProductInfos> getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(List<UploadedProductInfos> productInfos) {
        this.productInfos = productInfos;
    }

    public String getClientFeedbackMstId() {
        return clientFeedbackMstId;
    }

    public void setClientFeedbackMstId(String clientFeedbackMstId) {
        this.clientFeedbackMstId = clientFeedbackMstId;
    }

    public List<UploadedItemInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<UploadedItemInfo> imageList) {
        this.imageList = imageList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clientFeedbackMstId);
        dest.writeString(this.clientFeedbackChdId);
        dest.writeString(this.enteredBy);
        dest.writeString(this.imgUrl);
        dest.writeString(this.entryTimestamp);
        // writeTypedList writes a null list as size -1, and createTypedArrayList turns that back
        // into null, so null lists come back as null and empty lists stay empty. Each item in
        // imageList is written by recursing into its own writeToParcel, so the list must not
        // contain this item or any item above it.
        dest.writeTypedList(this.productInfos);
        dest.writeTypedList(this.imageList);
    }

    protected UploadedItemInfo(Parcel in) {
        this.clientFeedbackMstId = in.readString();
        this.clientFeedbackChdId = in.readString();
        this.enteredBy = in.readString();
        this.imgUrl = in.readString();
        this.entryTimestamp = in.readString();
        // Reads must follow the write order exactly; swapping these two lines would decode the
        // product list with the UploadedItemInfo creator.
        this.productInfos = in.createTypedArrayList(UploadedProductInfos.CREATOR);
        this.imageList = in.createTypedArrayList(UploadedItemInfo.CREATOR);
    }

    public static final Parcelable.Creator<UploadedItemInfo> CREATOR = new Parcelable.Creator<UploadedItemInfo>() {
        @Override
        public UploadedItemInfo createFromParcel(Parcel source) {
            return new UploadedItemInfo(source);
        }

        @Override
        public UploadedItemInfo[] newArray(int size) {
            return new UploadedItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
