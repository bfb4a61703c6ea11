/*
 * A month entry that pairs a display name with a numeric yymm value.
 */
package com.velnolio.tour_plan_aa.additional_cost.model;

public class DrugMonth {
    private String monthName;
    private Integer yymm;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public Integer getYymm() {
        return yymm;
    }

    public void setYymm(Integer yymm) {
        this.yymm = yymm;
    }

    /**
     * Only the name is returned, so a widget that labels items through toString shows the month
     * name, not yymm.
     */
    @Override
    public String toString() {
        return monthName;
    }
}
