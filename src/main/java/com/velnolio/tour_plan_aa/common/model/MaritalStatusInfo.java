/*
 * Pairs a marital status ID with its name, both given to the only constructor. Each accessor is
 * synchronized on the instance, so a setter's write in one thread is seen by getters in another.
 */
package com.velnolio.tour_plan_aa.common.model;

public class MaritalStatusInfo {

    private String mStatusId;
    private String mStatusName;

    public MaritalStatusInfo(String mStatusId, String mStatusName) {
        this.mStatusId = mStatusId;
        this.mStatusName = mStatusName;
    }

    public synchronized String getmStatusId() {
        return mStatusId;
    }

    public synchronized void setmStatusId(String mStatusId) {
        this.mStatusId = mStatusId;
    }

    public synchronized String getmStatusName() {
        return mStatusName;
    }

    public synchronized void setmStatusName(String mStatusName) {
        this.mStatusName = mStatusName;
    }

    /**
     * Text built from this object shows only the name.
     */
    @Override
    public String toString(){
        return mStatusName;
    }
}
