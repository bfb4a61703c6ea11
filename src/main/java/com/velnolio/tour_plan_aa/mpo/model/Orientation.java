/*
 * Two direction constants, VERTICAL and HORIZONTAL, with no attached data.
 */
package com.velnolio.tour_plan_aa.mpo.model;

public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
