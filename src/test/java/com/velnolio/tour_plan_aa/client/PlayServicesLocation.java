package com.velnolio.tour_plan_aa.client;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Play services' last known location, which no Play services app gives under Robolectric: a test
 * sets it with {@link #set} and names this shadow in its @Config.
 */
@Implements(FusedLocationProviderClient.class)
public class PlayServicesLocation {

    private static Location last;

    public static void set(double latitude, double longitude) {
        last = new Location("fused");
        last.setLatitude(latitude);
        last.setLongitude(longitude);
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(last);
    }

    @Resetter
    public static void reset() {
        last = null;
    }
}
