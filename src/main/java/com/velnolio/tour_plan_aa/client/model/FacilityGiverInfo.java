/*
 * Holds one facility provider record: identifiers, contact details, speciality and degree text,
 * image and visiting-card values, territory codes, staff counts and status fields. Every field is
 * a string except totalRefFound, which is a boxed Integer that can be null. There are two
 * constructors, an empty one and one that sets only userCode, and both leave every other field
 * null until its setter is called.
 */
package com.velnolio.tour_plan_aa.client.model;

public class FacilityGiverInfo {

    /**
     * facilityGiverId and facilityGiverUId are separate values, and the class keeps no link
     * between them.
     */
    private String facilityGiverId;
    private String facilityGiverUId;
    private String facilityGiverName;
    private String facilityMobileNo;
    private String facilityEmail;
    private String facilitySpeciality;
    private String facilityDegree;
    private String facilityImage;
    private String facilityVisitCard;
    private String mpoCode;
    private String areaCode;
    private String userHcpNo;
    /**
     * Independent of userCode; neither is filled from the other.
     */
    private String createdBy;
    private String userCode;
    private String message;
    /**
     * Staff counts are held as text. Here, unlike in ClientNewDoctorInfo, both have setters.
     */
    private String noOfDoctor;
    private String noOfNurse;
    /**
     * Boxed, so null means unset. Callers that unbox it must check for null first: writing int n =
     * getTotalRefFound() throws NullPointerException if the field was never set.
     */
    private Integer totalRefFound;
    /**
     * A string flag, not a boolean, and its values are not checked.
     */
    private String updateFlag;
    private String dilaId;

    /**
     * Needed alongside the one-argument constructor, because declaring any constructor removes the
     * implicit no-argument one.
     */
    public FacilityGiverInfo() {
    }

    /**
     * Sets only userCode, so every other field stays null.
     */
    public FacilityGiverInfo(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getFacilityGiverId() {
        return facilityGiverId;
    }

    public void setFacilityGiverId(String facilityGiverId) {
        this.facilityGiverId = facilityGiverId;
    }

    public String getFacilityGiverUId() {
        return facilityGiverUId;
    }

    public void setFacilityGiverUId(String facilityGiverUId) {
        this.facilityGiverUId = facilityGiverUId;
    }

    public String getFacilityGiverName() {
        return facilityGiverName;
    }

    public void setFacilityGiverName(String facilityGiverName) {
        this.facilityGiverName = facilityGiverName;
    }

    public String getFacilityMobileNo() {
        return facilityMobileNo;
    }

    public void setFacilityMobileNo(String facilityMobileNo) {
        this.facilityMobileNo = facilityMobileNo;
    }

    public String getFacilityEmail() {
        return facilityEmail;
    }

    public void setFacilityEmail(String facilityEmail) {
        this.facilityEmail = facilityEmail;
    }

    public String getFacilitySpeciality() {
        return facilitySpeciality;
    }

    public void setFacilitySpeciality(String facilitySpeciality) {
        this.facilitySpeciality = facilitySpeciality;
    }

    public String getFacilityDegree() {
        return facilityDegree;
    }

    public void setFacilityDegree(String facilityDegree) {
        this.facilityDegree = facilityDegree;
    }

    public String getFacilityImage() {
        return facilityImage;
    }

    public void setFacilityImage(String facilityImage) {
        this.facilityImage = facilityImage;
    }

    public String getFacilityVisitCard() {
        return facilityVisitCard;
    }

    public void setFacilityVisitCard(String facilityVisitCard) {
        this.facilityVisitCard = facilityVisitCard;
    }

    public String getMpoCode() {
        return mpoCode;
    }

    public void setMpoCode(String mpoCode) {
        this.mpoCode = mpoCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getUserHcpNo() {
        return userHcpNo;
    }

    public void setUserHcpNo(String userHcpNo) {
        this.userHcpNo = userHcpNo;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNoOfDoctor() {
        return noOfDoctor;
    }

    public void setNoOfDoctor(String noOfDoctor) {
        this.noOfDoctor = noOfDoctor;
    }

    public String getNoOfNurse() {
        return noOfNurse;
    }

    public void setNoOfNurse(String noOfNurse) {
        this.noOfNurse = noOfNurse;
    }

    public Integer getTotalRefFound() {
        return totalRefFound;
    }

    /**
     * Accepts null, which clears the count back to unset.
     */
    public void setTotalRefFound(Integer totalRefFound) {
        this.totalRefFound = totalRefFound;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getDilaId() {
        return dilaId;
    }

    public void setDilaId(String dilaId) {
        this.dilaId = dilaId;
    }
}
