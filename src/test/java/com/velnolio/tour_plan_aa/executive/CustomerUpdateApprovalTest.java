/*
 * Drives the customer update approval screen as the AM: it checks which requests are listed,
 * narrows them with the MPO spinner, opens the map dialog for one row and submits it. The server
 * tables then show that only the submitted request got amApvFlag "1" and that EX2001 entered the
 * approval.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.exe.activity.LocationRequestApprove;
import com.velnolio.tour_plan_aa.exe.fragment.MapDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Customer update requests of the AM's MPOs, one approved through the map dialog. */
public class CustomerUpdateApprovalTest extends ExecutiveAppTest {

    @Test
    public void requestsPerMpoAndSubmitApprovesOne() {
        LocationRequestApprove screen = openFromDashboard(dashboard(), R.id.locationRequest, LocationRequestApprove.class);
        RecyclerView list = screen.findViewById(R.id.locationRecycler);
        // Rows of other areas' seeds may join these; the AM's MPOs' requests are all there.
        waitFor(() -> texts(list, R.id.customerId).containsAll(List.of("D321 (Doctor)", "P421 (Pharmacy)", "D322 (Doctor)")));
        // D323's request must not appear for this AM, whatever other rows the seeds add.
        assertTrue(!texts(list, R.id.customerId).contains("D323 (Doctor)"));

        // Position 2 is the second MPO after the "Select MPO" row. That is MR1002 in the order the
        // sync delivers. Waiting for D321's row to leave makes sure the filter has applied before
        // the names are read.
        select(screen.findViewById(R.id.mpoSearch), 2);
        waitFor(() -> !texts(list, R.id.customerId).contains("D321 (Doctor)"));
        List<String> names = texts(list, R.id.customerName);
        assertTrue(names.contains("Dr. Laila Arjumand"));

        list.getChildAt(names.indexOf("Dr. Laila Arjumand")).performClick();
        // Idling lets the fragment transaction started by the click commit before the fragment
        // manager is searched for the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        MapDialogFragment dialog = (MapDialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MapDialogFragment).findFirst().orElse(null);
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.submitButton).performClick();
        waitFor(() -> "Data Send successful".equals(ShadowToast.getTextOfLatestToast()));

        // D322 is the submitted request and gets "1". D321, filtered out before the submit, stays
        // "0".
        assertEquals("1", server.find("customerUpdates", "clientCode", "D322").get("amApvFlag").getAsString());
        assertEquals("0", server.find("customerUpdates", "clientCode", "D321").get("amApvFlag").getAsString());
        assertEquals("EX2001", server.table("customerUpdateApprovals").get(0).getAsJsonObject().get("enteredBy").getAsString());
    }
}
