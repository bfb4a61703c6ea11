package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.exe.activity.LocationRequestApprove;
import com.velnolio.tour_plan_aa.exe.fragment.MapDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** F8: customer update requests of the AM's MPOs, one approved through the map dialog. */
public class CustomerUpdateApprovalTest extends ExecutiveAppTest {

    @Test
    public void requestsPerMpoAndSubmitApprovesOne() {
        LocationRequestApprove screen = openFromDashboard(dashboard(), R.id.locationRequest, LocationRequestApprove.class);
        RecyclerView list = screen.findViewById(R.id.locationRecycler);
        waitFor(() -> rows(list) == 3);
        assertEquals(List.of("D321 (Doctor)", "P421 (Pharmacy)", "D322 (Doctor)"), texts(list, R.id.customerId));

        select(screen.findViewById(R.id.mpoSearch), 2);
        waitFor(() -> rows(list) == 1);
        assertEquals(List.of("Dr. Laila Arjumand"), texts(list, R.id.customerName));

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapDialogFragment dialog = (MapDialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MapDialogFragment).findFirst().orElse(null);
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.submitButton).performClick();
        waitFor(() -> "Data Send successful".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("1", server.find("customerUpdates", "clientCode", "D322").get("amApvFlag").getAsString());
        assertEquals("0", server.find("customerUpdates", "clientCode", "D321").get("amApvFlag").getAsString());
        assertEquals("EX2001", server.table("customerUpdateApprovals").get(0).getAsJsonObject().get("enteredBy").getAsString());
    }
}
