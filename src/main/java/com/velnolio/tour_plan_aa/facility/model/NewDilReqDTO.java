/*
 * Carries one request about a doctor between layers. It holds the request and doctor ids, the
 * doctor's name, degree and speciality strings, a class, a patient count and a registration
 * number. It also holds hospital and contact data, the facility type and details, a start value
 * with contract duration and type, the requesting user, a group, a performBy id, a message and a
 * list of DilDrMedModel lines in medList. Being Serializable with a fixed serialVersionUID, it can
 * be written and read back with Java serialization, and the element type of medList is
 * Serializable as well.
 */
package com.velnolio.tour_plan_aa.facility.model;

import java.io.Serializable;
import java.util.List;

public class NewDilReqDTO implements Serializable {
    /**
     * A fixed value keeps copies serialized earlier readable after compatible changes such as
     * adding a field. Changing the value makes those copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This dilReqId and the dilReqId on each DilDrMedModel in medList are set separately, and
     * nothing copies the parent id onto the lines, so the builder has to set both to match.
     */
    private Long dilReqId, doctorId;
    //-- local database
    private String udDoctorId;
    /**
     * degreeIds and degrees, like specialityIds and specialitys, are parallel plain strings.
     * Nothing here splits them or checks that ids and names line up.
     */
    private String doctorName, degreeIds, degrees;
    private String specialityIds, specialitys, drClass,facilityDetails;
    /**
     * noOfPatient, facilityStartYYMM, contractDuration and chamberDayInMonth are boxed Integers.
     * An unset value is null, and unboxing it, as in int n = getNoOfPatient(), throws
     * NullPointerException.
     */
    private Integer noOfPatient;
    private String dmdcRegNo;
    private Long hospitalId;
    /**
     * Numeric ids have a String ud twin (doctorId and udDoctorId, hospitalId and udHospitalId,
     * reqUserId and udReqUserId, performBy and udPerformBy). Each is set on its own, so a pair can
     * disagree.
     */
    private String udHospitalId;
    private String mobileNo, visitingCard;
    private String facilityType;
    private Integer facilityStartYYMM,contractDuration;
    private String contractType;
    private Long reqUserId;
    //-- local database
    private String udReqUserId;
    private String mpoGroup;
    private Long performBy;
    private String udPerformBy;
    /**
     * medList is null until set. The setter stores the caller's list itself and getMedList returns
     * that same list, so adding or removing lines through either reference changes this DTO.
     */
    private List<DilDrMedModel> medList;
    private Integer chamberDayInMonth;
    // for showing a message
    private String message;

    public Long getDilReqId() {
        return dilReqId;
    }

    public void setDilReqId(Long dilReqId) {
        this.dilReqId = dilReqId;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public String getUdDoctorId() {
        return udDoctorId;
    }

    public void setUdDoctorId(String udDoctorId) {
        this.udDoctorId = udDoctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDegreeIds() {
        return degreeIds;
    }

    public void setDegreeIds(String degreeIds) {
        this.degreeIds = degreeIds;
    }

    public String getDegrees() {
        return degrees;
    }

    public void setDegrees(String degrees) {
        this.degrees = degrees;
    }

    public String getSpecialityIds() {
        return specialityIds;
    }

    public void setSpecialityIds(String specialityIds) {
        this.specialityIds = specialityIds;
    }

    public String getSpecialitys() {
        return specialitys;
    }

    public void setSpecialitys(String specialitys) {
        this.specialitys = specialitys;
    }

    public String getDrClass() {
        return drClass;
    }

    public void setDrClass(String drClass) {
        this.drClass = drClass;
    }

    public Integer getNoOfPatient() {
        return noOfPatient;
    }

    public void setNoOfPatient(Integer noOfPatient) {
        this.noOfPatient = noOfPatient;
    }

    public String getDmdcRegNo() {
        return dmdcRegNo;
    }

    public void setDmdcRegNo(String dmdcRegNo) {
        this.dmdcRegNo = dmdcRegNo;
    }

    public Long getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getUdHospitalId() {
        return udHospitalId;
    }

    public void setUdHospitalId(String udHospitalId) {
        this.udHospitalId = udHospitalId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getVisitingCard() {
        return visitingCard;
    }

    public void setVisitingCard(String visitingCard) {
        this.visitingCard = visitingCard;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public String getFacilityDetails() {
        return facilityDetails;
    }


    public void setFacilityDetails(String facilityDetails) {
        this.facilityDetails = facilityDetails;
    }

    public Integer getFacilityStartYYMM() {
        return facilityStartYYMM;
    }

    public void setFacilityStartYYMM(Integer facilityStartYYMM) {
        this.facilityStartYYMM = facilityStartYYMM;
    }

    public Integer getContractDuration() {
        return contractDuration;
    }

    public void setContractDuration(Integer contractDuration) {
        this.contractDuration = contractDuration;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public Long getReqUserId() {
        return reqUserId;
    }

    public void setReqUserId(Long reqUserId) {
        this.reqUserId = reqUserId;
    }

    public String getUdReqUserId() {
        return udReqUserId;
    }

    public void setUdReqUserId(String udReqUserId) {
        this.udReqUserId = udReqUserId;
    }

    public String getMpoGroup() {
        return mpoGroup;
    }

    public void setMpoGroup(String mpoGroup) {
        this.mpoGroup = mpoGroup;
    }

    public Long getPerformBy() {
        return performBy;
    }

    public void setPerformBy(Long performBy) {
        this.performBy = performBy;
    }

    public String getUdPerformBy() {
        return udPerformBy;
    }

    public void setUdPerformBy(String udPerformBy) {
        this.udPerformBy = udPerformBy;
    }

    public List<DilDrMedModel> getMedList() {
        return medList;
    }

    public void setMedList(List<DilDrMedModel> medList) {
        this.medList = medList;
    }

    public Integer getChamberDayInMonth() {
        return chamberDayInMonth;
    }

    public void setChamberDayInMonth(Integer chamberDayInMonth) {
        this.chamberDayInMonth = chamberDayInMonth;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
