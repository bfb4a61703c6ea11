/*
 * Bundles five reference lists: degrees, specialities, designations, category types and hospital
 * entries. Degrees and specialities are typed as ArrayList, while the other three use the List
 * interface. Getters hand back the stored list itself, so changes made through a returned list
 * show up in this object.
 */
package com.velnolio.tour_plan_aa.client.model;

import java.util.ArrayList;
import java.util.List;

public class DoctorUtilityInfo {

    private ArrayList<DoctorDegree> doctorDegreeInfos;
    private ArrayList<DoctorSpeciality> specialityInfos;
    private List<DoctorDesignation> designationInfos;
    /**
     * Named designationCatInfos but holds DoctorCatType elements, not DoctorDesignation.
     */
    private List<DoctorCatType> designationCatInfos;

    /**
     * Named hospitalTypeInfos but typed as HospitalInfo, not ClientTypeInfo.
     */
    private List<HospitalInfo> hospitalTypeInfos;

    public List<DoctorCatType> getDesignationCatInfos() {
        return designationCatInfos;
    }

    public void setDesignationCatInfos(List<DoctorCatType> designationCatInfos) {
        this.designationCatInfos = designationCatInfos;
    }

    public ArrayList<DoctorDegree> getDoctorDegreeInfos() {
        return doctorDegreeInfos;
    }

    /**
     * Stores the caller's list without copying, so later edits the caller makes to that list are
     * visible here.
     */
    public void setDoctorDegreeInfos(ArrayList<DoctorDegree> doctorDegreeInfos) {
        this.doctorDegreeInfos = doctorDegreeInfos;
    }

    public List<DoctorDesignation> getDesignationInfos() {
        return designationInfos;
    }

    public void setDesignationInfos(List<DoctorDesignation> designationInfos) {
        this.designationInfos = designationInfos;
    }

    public ArrayList<DoctorSpeciality> getSpecialityInfos() {
        return specialityInfos;
    }

    public void setSpecialityInfos(ArrayList<DoctorSpeciality> specialityInfos) {
        this.specialityInfos = specialityInfos;
    }

    public List<HospitalInfo> getHospitalTypeInfos() {
        return hospitalTypeInfos;
    }

    public void setHospitalTypeInfos(List<HospitalInfo> hospitalTypeInfos) {
        this.hospitalTypeInfos = hospitalTypeInfos;
    }
}
