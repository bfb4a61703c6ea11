/*
 * Bundles a list of RxDuration and a list of RxFrequency so that both travel in one object. Each
 * list is null until set, and the setters keep the caller's references.
 */
package com.velnolio.tour_plan_aa.facility.model;

import java.util.List;

public class RxDurationFrequency {
    private List<RxDuration> durationList;
    private List<RxFrequency> frequencyList;
    public List<RxDuration> getDurationList() {
        return durationList;
    }
    public void setDurationList(List<RxDuration> durationList) {
        this.durationList = durationList;
    }
    public List<RxFrequency> getFrequencyList() {
        return frequencyList;
    }
    public void setFrequencyList(List<RxFrequency> frequencyList) {
        this.frequencyList = frequencyList;
    }
}
