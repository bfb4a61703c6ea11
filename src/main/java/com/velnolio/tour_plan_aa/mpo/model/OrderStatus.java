/*
 * Three fixed status values, with no fields or behavior attached.
 */
package com.velnolio.tour_plan_aa.mpo.model;

public enum OrderStatus {
    COMPLETED,
    ACTIVE,
    INACTIVE
}
