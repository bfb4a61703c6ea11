/*
 * A Robolectric shadow for Geocoder that names every position with the same fixed address, plus a
 * helper that runs a started LocationMapper service on the test thread. Tests compare screen text
 * against PLACE.
 */
package com.velnolio.tour_plan_aa.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.velnolio.tour_plan_aa.service.LocationMapper;

import org.robolectric.Robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The geocoding service behind android.location.Geocoder, which Robolectric lacks: every position
 * is named "Road 27, Dhanmondi, Dhaka" (tests name this shadow in their @Config).
 */
@Implements(Geocoder.class)
public class PlaceNames {

    public static final String PLACE = "Road 27, Dhanmondi, Dhaka";

    /**
     * Reports a geocoder as available, so code that checks for one goes on to call
     * getFromLocation.
     */
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Ignores maxResults and always returns a one-element list carrying the asked coordinates
        // and the fixed place line.
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, PLACE);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        List<Address> list = new ArrayList<>();
        list.add(address);
        return list;
    }

    /** Runs the LocationMapper lookup that a screen started, as the system would. */
    public static void runLocationMapper(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        // Skips past other started services in the queue; they are consumed and not run.
        while (started != null && !started.getComponent().getClassName().equals(LocationMapper.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        if (started == null) {
            throw new AssertionError("no location lookup started");
        }
        // Runs the service's handleIntent directly on the test thread, then idles the main looper
        // so results posted back reach the screen.
        Robolectric.buildIntentService(LocationMapper.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
