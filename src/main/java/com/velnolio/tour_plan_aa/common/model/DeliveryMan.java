package com.velnolio.tour_plan_aa.common.model;

/**
 * A delivery man who hands over sample products. The display text starts with the five-character
 * code (the sample receive screen cuts it out of the text).
 */
public class DeliveryMan {

    private String dmCode;
    private String dmName;

    public String getDmCode() {
        return dmCode;
    }

    public void setDmCode(String dmCode) {
        this.dmCode = dmCode;
    }

    public String getDmName() {
        return dmName;
    }

    public void setDmName(String dmName) {
        this.dmName = dmName;
    }

    @Override
    public String toString() {
        return dmCode + " " + (dmName == null ? "" : dmName);
    }
}
