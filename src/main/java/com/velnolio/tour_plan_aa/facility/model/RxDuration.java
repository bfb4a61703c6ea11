/*
 * Holds one duration option as four Strings: an id, a name, a type id and a dose flag.
 * RxDurationFrequency lists these beside RxFrequency options.
 */
package com.velnolio.tour_plan_aa.facility.model;

public class RxDuration {

    private String durationId;
    private String durationName;
    private String durationTypeId;
    /**
     * The flag is text, so comparing it needs equals, not ==. A null flag means its setter never
     * ran.
     */
    private String noOfDoseFlag;
    public String getDurationId() {
        return durationId;
    }
    public void setDurationId(String durationId) {
        this.durationId = durationId;
    }
    public String getDurationName() {
        return durationName;
    }
    public void setDurationName(String durationName) {
        this.durationName = durationName;
    }
    public String getDurationTypeId() {
        return durationTypeId;
    }
    public void setDurationTypeId(String durationTypeId) {
        this.durationTypeId = durationTypeId;
    }
    public String getNoOfDoseFlag() {
        return noOfDoseFlag;
    }
    public void setNoOfDoseFlag(String noOfDoseFlag) {
        this.noOfDoseFlag = noOfDoseFlag;
    }



}
