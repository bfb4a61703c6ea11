package com.velnolio.tour_plan_aa.zm.model;

/**
 * One MPO under an executive in the about/zmExeInfos reply. Not the same class as mpo.model.MpoInfo.
 */
public class MpoInfo {
    private String mpoId;
    private String mpoName;

    public String getMpoId() {
        return mpoId;
    }

    public void setMpoId(String mpoId) {
        this.mpoId = mpoId;
    }

    public String getMpoName() {
        return mpoName;
    }

    public void setMpoName(String mpoName) {
        this.mpoName = mpoName;
    }
}
