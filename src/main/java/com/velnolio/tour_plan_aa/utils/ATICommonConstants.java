/*
 * Holds the designation codes that are compared against stored user roles and mapped to numeric
 * designation values; the private constructor blocks instantiation.
 */
package com.velnolio.tour_plan_aa.utils;

public class ATICommonConstants {

    private ATICommonConstants() {
    }

    public static final String EX = "EX";
    public static final String ZM = "ZM";
    public static final String RSM = "RSM";
    public static final String SM = "SM";
    public static final String GM = "GM";
    public static final String MPO = "MPO";
    public static final String AM = "AM";
    public static final String DSM = "DSM";
    public static final String ASM = "ASM";
    public static final String SZM = "SZM";
}
