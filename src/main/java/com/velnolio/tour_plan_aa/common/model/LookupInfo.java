/*
 * Groups nine lists of lookup records, from areas to users, in one holder object. Every getter and
 * setter is synchronized on the same instance, so a list set through a setter in one thread is
 * seen by a getter in another. Each field is null until its setter runs, and nothing here fills
 * them.
 */
package com.velnolio.tour_plan_aa.common.model;

import java.util.List;

public class LookupInfo {

    /**
     * The lock guards only which list each field points to. Getters return the stored list itself,
     * so its elements are read and changed outside the lock.
     */
    private List<AreaInfo> areaInfos;
    private List<DesignationInfo> designationInfos;
    private List<DistrictInfo> districtInfos;
    private List<BloodGroupInfo> bloodGroupInfos;
    private List<GenderInfo> genderInfos;
    private List<ReligionInfo> religionInfos;
    private List<MaritalStatusInfo> mStatusInfos;
    private List<SpecialityInfo> specialityInfos;
    private List<UserInfo> userInfos;

    public synchronized List<AreaInfo> getAreaInfos() {
        return areaInfos;
    }

    public synchronized void setAreaInfos(List<AreaInfo> areaInfos) {
        this.areaInfos = areaInfos;
    }

    public synchronized List<DesignationInfo> getDesignationInfos() {
        return designationInfos;
    }

    public synchronized void setDesignationInfos(List<DesignationInfo> designationInfos) {
        this.designationInfos = designationInfos;
    }

    public synchronized List<DistrictInfo> getDistrictInfos() {
        return districtInfos;
    }

    public synchronized void setDistrictInfos(List<DistrictInfo> districtInfos) {
        this.districtInfos = districtInfos;
    }

    public synchronized List<BloodGroupInfo> getBloodGroupInfos() {
        return bloodGroupInfos;
    }

    public synchronized void setBloodGroupInfos(List<BloodGroupInfo> bloodGroupInfos) {
        this.bloodGroupInfos = bloodGroupInfos;
    }

    public synchronized List<GenderInfo> getGenderInfos() {
        return genderInfos;
    }

    public synchronized void setGenderInfos(List<GenderInfo> genderInfos) {
        this.genderInfos = genderInfos;
    }

    public synchronized List<ReligionInfo> getReligionInfos() {
        return religionInfos;
    }

    public synchronized void setReligionInfos(List<ReligionInfo> religionInfos) {
        this.religionInfos = religionInfos;
    }

    /**
     * The accessor pair keeps the lowercase m after get and set, so bean-style tools that go
     * through accessors name this property mStatusInfos.
     */
    public synchronized List<MaritalStatusInfo> getmStatusInfos() {
        return mStatusInfos;
    }

    public synchronized void setmStatusInfos(List<MaritalStatusInfo> mStatusInfos) {
        this.mStatusInfos = mStatusInfos;
    }

    public synchronized List<SpecialityInfo> getSpecialityInfos() {
        return specialityInfos;
    }

    public synchronized void setSpecialityInfos(List<SpecialityInfo> specialityInfos) {
        this.specialityInfos = specialityInfos;
    }

    public synchronized List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public synchronized void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }
}
