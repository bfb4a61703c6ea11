/*
 * Checks that each GPS fix reaches both the stored preferences and the server's locations table,
 * and that tracking stops when asked. gps() enables the shadow GPS provider, fix builds a Location
 * stamped with the current wall and elapsed clocks, and sent scans the locations table for a
 * latitude string. Each test starts tracking, feeds fixes and advances the main looper. It then
 * stops tracking and checks that a later fix changes neither the preferences nor the row count.
 */
package com.velnolio.tour_plan_aa.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.common.activity.LoginActivity;
import com.velnolio.tour_plan_aa.storage.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

/** Location tracking: each platform fix is kept for the screens and sent to the server. */
public class LocationTrackingTest extends AppTest {

    private ShadowLocationManager gps() {
        // The provider is enabled before sign-in so the tracker's GPS request finds it enabled.
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gps;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Both times come from the clocks at creation, so each fix is stamped when it is
        // simulated.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static boolean sent(String latitude) {
        for (JsonElement row : server.table("locations")) {
            // The match is on the sent string, so a fix of 23.8110 must be looked up as "23.811",
            // the form the double prints in.
            if (row.getAsJsonObject().get("userLatitude").getAsString().equals(latitude)) {
                return true;
            }
        }
        return false;
    }

    private LoginActivity signInMpo() {
        LoginActivity login = signIn("mpo1", "mpo1pass");
        // Sign-in counts as done once the login screen has started its next activity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    @Test
    public void fixesAfterSignInAreKeptAndSent() {
        ShadowLocationManager gps = gps();
        LoginActivity login = signInMpo();

        gps.simulateLocation(fix(23.8103, 90.4125));
        // The tracker asks for a fix every 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // This second fix comes after six seconds of looper time, past one request interval.
        gps.simulateLocation(fix(23.8110, 90.4130));
        waitFor(() -> sent("23.811"));
        // Waiting for outstanding calls keeps the row count below from being read while an upload
        // is still in flight.
        waitForCalls();
        // Each fix is sent once.
        assertEquals(2, server.table("locations").size());
        // The preferences hold the latest fix in its printed form: 23.8110 and 90.4130 become
        // 23.811 and 90.413.
        assertEquals("23.811", PrefUtils.getPREF_latitude(app));
        assertEquals("90.413", PrefUtils.getPREF_longitude(app));
        JsonObject first = server.table("locations").get(0).getAsJsonObject();
        assertEquals("MR1001", first.get("userCode").getAsString());
        assertEquals("EX2001", first.get("parentCode").getAsString());
        assertEquals("23.8103", first.get("userLatitude").getAsString());

        // The row count is recorded once tracking is stopped; a fix after that must leave both it
        // and the stored latitude unchanged.
        login.stopLocationButtonClick();
        int sent = server.table("locations").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        gps.simulateLocation(fix(23.9, 90.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("23.811", PrefUtils.getPREF_latitude(app));
        assertEquals(sent, server.table("locations").size());
    }

    /** Before Android O, sign-in starts the periodic service instead; it tracks until stopped. */
    @Test
    public void periodicServiceTracksUntilStopped() {
        ShadowLocationManager gps = gps();
        // Only the periodic service tracks before O.
        signInMpo().stopLocationButtonClick();
        // The service is built, created and given a start command by hand, so its tracking is
        // checked apart from sign-in's.
        ServiceController<PeriodicLocationService> periodic = Robolectric.buildService(PeriodicLocationService.class).create().startCommand(0, 1);

        gps.simulateLocation(fix(22.3569, 91.7832));
        waitFor(() -> sent("22.3569"));
        assertEquals("91.7832", PrefUtils.getPREF_longitude(app));

        // Destroying the service must end its updates, so the count taken right after must not
        // grow.
        periodic.destroy();
        int sent = server.table("locations").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        gps.simulateLocation(fix(22.4, 91.8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, server.table("locations").size());
    }
}
