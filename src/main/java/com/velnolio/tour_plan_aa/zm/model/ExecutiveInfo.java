package com.velnolio.tour_plan_aa.zm.model;

import java.util.List;

/**
 * One executive (AM) under the logged-in manager, with the MPOs that report to that executive (about/zmExeInfos).
 */
public class ExecutiveInfo {
    private String exId;
    private String exName;
    private List<MpoInfo> mpoInfos;

    public String getExId() {
        return exId;
    }

    public void setExId(String exId) {
        this.exId = exId;
    }

    public String getExName() {
        return exName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public List<MpoInfo> getMpoInfos() {
        return mpoInfos;
    }

    public void setMpoInfos(List<MpoInfo> mpoInfos) {
        this.mpoInfos = mpoInfos;
    }
}
