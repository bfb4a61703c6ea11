/*
 * Pairs a religion ID with its name, both given to the only constructor. Synchronized accessors
 * make a setter's write in one thread visible to getters in another.
 */
package com.velnolio.tour_plan_aa.common.model;

public class ReligionInfo {

    private String religionId;
    private String religionName;

    public ReligionInfo(String religionId, String religionName) {
        this.religionId = religionId;
        this.religionName = religionName;
    }

    public synchronized String getReligionId() {
        return religionId;
    }

    public synchronized void setReligionId(String religionId) {
        this.religionId = religionId;
    }

    public synchronized String getReligionName() {
        return religionName;
    }

    public synchronized void setReligionName(String religionName) {
        this.religionName = religionName;
    }

    /**
     * Yields just the name, or null if it was set to null.
     */
    @Override
    public String toString(){
        return religionName;
    }
}
