/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.velnolio.tour_plan_aa.common.model;

public class Notification {
}
