/*
 * Holds one frequency option as four Strings: an id, a detail text, an abbreviation and a dose
 * flag, the last matching the noOfDoseFlag field in RxDuration.
 */
package com.velnolio.tour_plan_aa.facility.model;

public class RxFrequency {

    private String frequencyId;
    private String frequencyDetail;
    private String frequencyAbbrv;
    /**
     * Both this flag and RxDuration's are Strings, so comparing them needs equals. A null flag
     * means the setter was never called.
     */
    private String noOfDoseFlag;

    public String getFrequencyId() {
        return frequencyId;
    }

    public void setFrequencyId(String frequencyId) {
        this.frequencyId = frequencyId;
    }

    public String getFrequencyDetail() {
        return frequencyDetail;
    }

    public void setFrequencyDetail(String frequencyDetail) {
        this.frequencyDetail = frequencyDetail;
    }

    public String getFrequencyAbbrv() {
        return frequencyAbbrv;
    }

    public void setFrequencyAbbrv(String frequencyAbbrv) {
        this.frequencyAbbrv = frequencyAbbrv;
    }

    public String getNoOfDoseFlag() {
        return noOfDoseFlag;
    }

    public void setNoOfDoseFlag(String noOfDoseFlag) {
        this.noOfDoseFlag = noOfDoseFlag;
    }

}
