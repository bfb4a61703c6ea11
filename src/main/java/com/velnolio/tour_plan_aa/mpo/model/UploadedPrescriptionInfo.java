/*
 * A plain mutable holder for six string values about an uploaded prescription record: the feedback
 * master ID, the requester ID, the client ID and name, the schedule date and the entry timestamp.
 * No value is checked or converted.
 */
package com.velnolio.tour_plan_aa.mpo.model;

public class UploadedPrescriptionInfo {






	private String clientFeedbackMstId;
	private String reqById;
	private String clientId;
	private String clientName;
	private String scheduleDate;
	private String entryTimestamp;

	/**
	 * The no-argument constructor leaves every field null, so values come only from the setters.
	 */
	public UploadedPrescriptionInfo() {
	}

	public String getClientFeedbackMstId() {
		return clientFeedbackMstId;
	}

	public void setClientFeedbackMstId(String clientFeedbackMstId) {
		this.clientFeedbackMstId = clientFeedbackMstId;
	}

	public String getReqById() {
		return reqById;
	}

	public void setReqById(String reqById) {
		this.reqById = reqById;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public String getEntryTimestamp() {
		return entryTimestamp;
	}

	public void setEntryTimestamp(String entryTimestamp) {
		this.entryTimestamp = entryTimestamp;
	}
}
