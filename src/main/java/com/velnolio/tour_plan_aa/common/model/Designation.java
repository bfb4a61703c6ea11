/*
 * Nine ranks, each mapped to a fixed integer from 1 to 9 in declaration order.
 */
package com.velnolio.tour_plan_aa.common.model;

public enum  Designation {
    MPO(1),
    EX(2),
    ZM(3),
    SZM(4),
    RSM(5),
    ASM(6),
    DSM(7),
    SM(8),
    GM(9);
    private final int value;
    private Designation(int i){
        value=i;
    }

    public int getValue() {
        return value;
    }
}
