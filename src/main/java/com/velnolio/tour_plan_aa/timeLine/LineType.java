/*
 * Holds integer constants for timeline line kinds, where ONLYONE is BEGIN | END, that is 1 | 2 =
 * 3.
 */
package com.velnolio.tour_plan_aa.timeLine;

public  class LineType {

    public static final int NORMAL = 0;
    public static final int BEGIN = 1;
    public static final int END = 2;
    public static final int ONLYONE = BEGIN | END;
}
