/*
 * Declares an empty class with no fields or methods.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

public class CustomViewPager {
}
