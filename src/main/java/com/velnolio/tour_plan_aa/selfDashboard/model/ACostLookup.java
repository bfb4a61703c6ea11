package com.velnolio.tour_plan_aa.selfDashboard.model;

/**
 * Element of the additional-cost lookup list (ApiInterface.getLookupForACost). Nothing in the
 * program reads its members yet, so it declares none; Gson skips the JSON keys it does not know.
 */
public class ACostLookup {
}
