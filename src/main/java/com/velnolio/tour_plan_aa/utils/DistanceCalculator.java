/*
 * Computes the great-circle distance between two coordinates with the spherical law of cosines on
 * a sphere of radius 6371.01 km; feet and metre wrappers take LatLng points, and a formatter
 * rounds for display.
 */
package com.velnolio.tour_plan_aa.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class DistanceCalculator {

    private static double PI_RAD = Math.PI / 180.0;

    public double greatCircleInFeet(LatLng firstPoint, LatLng secondPoint) {

        // 3280.840 feet per kilometre.
        return 3280.840 * greatCircleInKilometers(
                firstPoint.latitude, firstPoint.longitude,
                secondPoint.latitude, secondPoint.longitude);
    }

    public double greatCircleInMeters(LatLng firstPoint, LatLng secondPoint) {

        return 1000.0 * greatCircleInKilometers(
                firstPoint.latitude, firstPoint.longitude,
                secondPoint.latitude, secondPoint.longitude);
    }

    /**
     * Takes degrees in the order lat1, long1, lat2, long2 and returns kilometres; e.g. two equator
     * points one degree apart give 0.01745 rad × 6371.01 ≈ 111.2 km.
     */
    public double greatCircleInKilometers(double lat1, double long1, double lat2, double long2) {

        lat1 *= PI_RAD;
        long1 *= PI_RAD;
        lat2 *= PI_RAD;
        long2 *= PI_RAD;

        double sinLat1 = Math.sin(lat1);
        double sinLat2 = Math.sin(lat2);
        double cosLat1 = Math.cos(lat1);
        double cosLat2 = Math.cos(lat2);
        double cosLon = Math.cos(long1 - long2);

        double temp = sinLat1 * sinLat2 + cosLat1 * cosLat2 * cosLon;

        // rounding can push the value just outside acos's domain for identical points
        if ((temp - 1.0) > 0.0) temp = 1.0;
        if ((temp + 1.0) < 0.0) temp = -1.0;

        return (Math.acos(temp) * 6371.01);
    }

    /**
     * Formats to two decimals with Locale.US, so the separator is a dot, e.g. 3.14159 gives
     * "3.14".
     */
    public String getValue(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
