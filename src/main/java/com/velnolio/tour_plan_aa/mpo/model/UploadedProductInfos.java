/*
 * Holds one uploaded product line (product code, name and quantity, company code and several
 * linked IDs, all as strings) on top of the image-upload data inherited from ImageUploadInfo, and
 * lets the whole object travel between Android components as a Parcel. writeToParcel writes the
 * parent's data first and then the nine own strings. The protected Parcel constructor reads them
 * back in exactly that order, and CREATOR calls that constructor when the platform rebuilds an
 * instance.
 */
package com.velnolio.tour_plan_aa.mpo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadedProductInfos extends ImageUploadInfo implements Parcelable {


	private String productCode;
	private String productName;
	private String productQty;
	private String companyCode;
	private String dbEntryID;
	private String mstID;
	private String dataEntryID;
	private String userCode;
	private String clientFeedbackChdId;

	public UploadedProductInfos() {
	}

	public String getDataEntryID() {
		return dataEntryID;
	}

	public void setDataEntryID(String dataEntryID) {
		this.dataEntryID = dataEntryID;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductQty() {
		return productQty;
	}

	public void setProductQty(String productQty) {
		this.productQty = productQty;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getDbEntryID() {
		return dbEntryID;
	}

	public void setDbEntryID(String dbEntryID) {
		this.dbEntryID = dbEntryID;
	}

	public String getMstID() {
		return mstID;
	}

	public void setMstID(String mstID) {
		this.mstID = mstID;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getClientFeedbackChdId() {
		return clientFeedbackChdId;
	}

	public void setClientFeedbackChdId(String clientFeedbackChdId) {
		this.clientFeedbackChdId = clientFeedbackChdId;
	}

	@Override
	public int describeContents() {
		// Zero tells the platform that the parcel holds no special objects such as file
		// descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's data must come first because the Parcel constructor calls super(in) before
		// it reads these fields. Reordering, adding or removing a write without the same change to
		// the reads shifts every later value into the wrong field.
		super.writeToParcel(dest, flags);
		dest.writeString(this.productCode);
		dest.writeString(this.productName);
		dest.writeString(this.productQty);
		dest.writeString(this.companyCode);
		dest.writeString(this.dbEntryID);
		dest.writeString(this.mstID);
		dest.writeString(this.dataEntryID);
		dest.writeString(this.userCode);
		dest.writeString(this.clientFeedbackChdId);
	}

	/**
	 * Each readString must match the write order in writeToParcel one for one, since a Parcel
	 * keeps no field names.
	 */
	protected UploadedProductInfos(Parcel in) {
		super(in);
		this.productCode = in.readString();
		this.productName = in.readString();
		this.productQty = in.readString();
		this.companyCode = in.readString();
		this.dbEntryID = in.readString();
		this.mstID = in.readString();
		this.dataEntryID = in.readString();
		this.userCode = in.readString();
		this.clientFeedbackChdId = in.readString();
	}

	/**
	 * Parcelable requires this field. createFromParcel rebuilds an instance through the Parcel
	 * constructor, and newArray only allocates an array of null slots of the requested size.
	 */
	public static final Parcelable.Creator<UploadedProductInfos> CREATOR = new Parcelable.Creator<UploadedProductInfos>() {
		@Override
		public UploadedProductInfos createFromParcel(Parcel source) {
			return new UploadedProductInfos(source);
		}

		@Override
		public UploadedProductInfos[] newArray(int size) {
			return new UploadedProductInfos[size];
		}
	};
}
