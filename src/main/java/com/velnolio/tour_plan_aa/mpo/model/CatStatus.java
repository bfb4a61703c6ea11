package com.velnolio.tour_plan_aa.mpo.model;

/**
 * Element type of ApiInterface.getCategoryStatus (client category status list). No caller reads
 * any member of it.
 */
public class CatStatus {
}
