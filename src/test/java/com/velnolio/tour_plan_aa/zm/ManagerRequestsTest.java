/*
 * Drives the manager dashboard under Robolectric to check the screens that list MPOs' customer
 * location update requests and doctor delete requests against the data the test server holds. Each
 * test signs in, syncs its team through openSyncedDashboard and opens a screen. It then taps
 * search and polls until the list has an adapter before reading each bound row's texts. Picking a
 * user in a spinner and searching again narrows the list, which the tests detect by waiting until
 * another user's row is gone.
 */
package com.velnolio.tour_plan_aa.zm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentDoctorDeleteRequest;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentLocationRequest;

import org.junit.Test;

import java.util.List;

/** Requests the MPOs below a manager made: customer location updates and doctor deletes. */
public class ManagerRequestsTest extends ManagerTest {

    @Test
    public void customerUpdateRequestsOfTheChosenUserAreListedAndSubmitApprovesOne() {
        ExNotificationForZM dashboard = openSyncedDashboard("zm1", "ZM Dashboard");
        tap(dashboard.findViewById(R.id.locationManage));
        // The location screen is its own activity, so it is started from the intent that the
        // dashboard tap queued.
        FragmentLocationRequest requests = start(FragmentLocationRequest.class,
                shadowOf(dashboard).getNextStartedActivity());
        assertEquals("EX Approved Client list", requests.getSupportActionBar().getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle();

        // "Select AM" and "Select MPO" are left, so the ZM's requests come: both MPOs'.
        tap(requests.findViewById(R.id.searchButton));
        RecyclerView list = requests.findViewById(R.id.zmRecycler);
        // The adapter stays null until the search reply is handled, so polling for it waits out
        // the request.
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = rowTexts(list);
        assertTrue(rows.contains("D101 (Doctor)"));
        assertTrue(rows.contains("P202 (Pharmacy)"));

        choose(requests.findViewById(R.id.spinnerMpo), "Karim Hossain");
        tap(requests.findViewById(R.id.searchButton));
        // The list already has an adapter from the first search, so the narrowed reply is detected
        // by the other MPO's D101 row leaving.
        waitFor(() -> rowOf(list, "D101 (Doctor)") < 0);
        int p202 = rowOf(list, "P202 (Pharmacy)");
        assertTrue(p202 >= 0);

        tapRow(list, p202);
        // The row tap is expected to leave the map dialog as the screen's first fragment.
        DialogFragment map = (DialogFragment) requests.getSupportFragmentManager().getFragments().get(0);
        ((Button) map.requireView().findViewById(R.id.submitButton)).performClick();
        waitFor(() -> "1".equals(server.find("customerUpdates", "clientCode", "P202").get("zmApvFlag").getAsString()));
        JsonObject approval = server.table("customerUpdateApprovals").get(0).getAsJsonObject();
        assertEquals("MR1002", approval.get("mrCode").getAsString());
        assertEquals("ZM3001", approval.get("enteredBy").getAsString());
        waitFor(() -> "Data Send successful".equals(latestToast()));
        // D101 was never tapped, so its flag staying "0" shows that only the submitted request was
        // approved.
        assertEquals("0", server.find("customerUpdates", "clientCode", "D101").get("zmApvFlag").getAsString());
    }

    @Test
    public void doctorDeleteRequestsOfTheChosenUserAreListed() {
        ExNotificationForZM dashboard = openSyncedDashboard("zm1", "ZM Dashboard");
        tap(dashboard.findViewById(R.id.doctor_delete));
        // Unlike the location screen, the delete screen opens as a fragment in the dashboard's
        // container.
        Fragment screen = shown(dashboard);
        assertTrue(screen instanceof FragmentDoctorDeleteRequest);
        View view = screen.requireView();

        tap(view.findViewById(R.id.searchButton));
        RecyclerView list = view.findViewById(R.id.zmRecycler);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = rowTexts(list);
        assertTrue(rows.contains("Dr. Tanvir Alam"));
        assertTrue(rows.contains("Pending"));
        assertTrue(rows.contains("Approved : 2026-11-08"));

        choose(view.findViewById(R.id.spinnerMpo), "Rahim Uddin");
        tap(view.findViewById(R.id.searchButton));
        // D105 leaving while D104 stays shows that the list narrowed to the chosen MPO's requests.
        waitFor(() -> rowOf(list, "D105") < 0);
        assertTrue(rowOf(list, "D104") >= 0);
    }

    @Test
    public void aboveZmWithNoUserPickedIsAskedToPickOne() {
        // The SZM's team holds two ZMs (ZM3001 and ZM3002).
        ExNotificationForZM dashboard = openSyncedDashboard("szm1", "SZM Dashboard");
        tap(dashboard.findViewById(R.id.locationManage));
        FragmentLocationRequest requests = start(FragmentLocationRequest.class,
                shadowOf(dashboard).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // With two ZMs under the SZM, none is preselected and the spinner shows its prompt row.
        assertEquals("Select ZM", ((Spinner) requests.findViewById(R.id.spinnerZm)).getSelectedItem().toString());

        tap(requests.findViewById(R.id.searchButton));
        assertEquals("Please Select User Code!", latestToast());
        // The list got no adapter, so the search stopped at the prompt and no list was built.
        assertEquals(null, requests.<RecyclerView>findViewById(R.id.zmRecycler).getAdapter());
    }
}
