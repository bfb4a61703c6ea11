/*
 * Pairs one String of category request ids with a list of FacilityCategorySummaryInfo rows. Both
 * are null until set, and the setters keep the caller's references.
 */
package com.velnolio.tour_plan_aa.facility.model;

import java.util.List;

public class FacilityCategorySummaryDetailsInfo {

   private String catReqIdInfos;

    public String getCatReqIdInfos() {
        return catReqIdInfos;
    }

    public void setCatReqIdInfos(String catReqIdInfos) {
        this.catReqIdInfos = catReqIdInfos;
    }

    private List<FacilityCategorySummaryInfo> summaryInfos;

    public List<FacilityCategorySummaryInfo> getSummaryInfos() {
        return summaryInfos;
    }

    public void setSummaryInfos(List<FacilityCategorySummaryInfo> summaryInfos) {
        this.summaryInfos = summaryInfos;
    }


}
