/*
 * Carries a boolean status plus five string lists: current and next mendatory dates, sIdList, and
 * current and next duplicate dates. Getters return the stored list itself and setters replace it,
 * so whoever holds a returned list can change what this object reports.
 */
package com.velnolio.tour_plan_aa.common.model;

import java.util.ArrayList;
import java.util.List;

public class StatusInfo {
    /**
     * status defaults to false.
     */
    private boolean status;
    /**
     * Only mendatoryDateList starts null; the other lists start as empty ArrayLists ready to add
     * to. Read it only after setMendatoryDateList, or guard against null.
     */
    private List<String> mendatoryDateList;
    private List<String> nextMendatoryDateList = new ArrayList<>();
    private List<String> sIdList= new ArrayList<>();

    private List<String> currentDuplicateDateList= new ArrayList<>();
    private List<String> nextDuplicateDateList= new ArrayList<>();

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<String> getMendatoryDateList() {
        return mendatoryDateList;
    }

    public void setMendatoryDateList(List<String> mendatoryDateList) {
        this.mendatoryDateList = mendatoryDateList;
    }

    public List<String> getNextMendatoryDateList() {
        return nextMendatoryDateList;
    }

    public void setNextMendatoryDateList(List<String> nextMendatoryDateList) {
        this.nextMendatoryDateList = nextMendatoryDateList;
    }

    public List<String> getsIdList() {
        return sIdList;
    }

    public void setsIdList(List<String> sIdList) {
        this.sIdList = sIdList;
    }

    public List<String> getCurrentDuplicateDateList() {
        return currentDuplicateDateList;
    }

    public void setCurrentDuplicateDateList(List<String> currentDuplicateDateList) {
        this.currentDuplicateDateList = currentDuplicateDateList;
    }

    public List<String> getNextDuplicateDateList() {
        return nextDuplicateDateList;
    }

    public void setNextDuplicateDateList(List<String> nextDuplicateDateList) {
        this.nextDuplicateDateList = nextDuplicateDateList;
    }
}
