/*
 * A plain holder of nine String fields: an image with its type, several codes, a customer type and
 * several ids.
 */
package com.velnolio.tour_plan_aa.mpo.model;

public class CustomerProfileInfo {

	/**
	 * profileImage and imageType are set separately; nothing here ties the image content to its
	 * declared type or checks either one.
	 */
	private String profileImage;
	private String imageType;
	private String exeCode;
	private String areaCode;
	private String customerType;
	/**
	 * Ids are held as Strings, so they are compared with equals, not ==, and any conversion to
	 * numbers is left to callers.
	 */
	private String clientId;	
	private String schdlChdId;
	private String mrCode;
	private String clientFeedbackMstId;
	
	public String getProfileImage() {
		return profileImage;
	}
	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}
	public String getExeCode() {
		return exeCode;
	}
	public void setExeCode(String exeCode) {
		this.exeCode = exeCode;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getCustomerType() {
		return customerType;
	}
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getSchdlChdId() {
		return schdlChdId;
	}
	public void setSchdlChdId(String schdlChdId) {
		this.schdlChdId = schdlChdId;
	}
	public String getMrCode() {
		return mrCode;
	}
	public void setMrCode(String mrCode) {
		this.mrCode = mrCode;
	}
	public String getClientFeedbackMstId() {
		return clientFeedbackMstId;
	}
	public void setClientFeedbackMstId(String clientFeedbackMstId) {
		this.clientFeedbackMstId = clientFeedbackMstId;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	
	
}
