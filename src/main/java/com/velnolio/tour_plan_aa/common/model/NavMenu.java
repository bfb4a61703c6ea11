package com.velnolio.tour_plan_aa.common.model;

/**
 * An entry of the navigation drawer. The drawer builds its menu in code and only uses the size of
 * its (empty) list of these as the base order of the items.
 */
public class NavMenu {
}
