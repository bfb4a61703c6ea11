/*
 * Covers the hospital profile screen in three cases. mpo1 ticks hospitals and sends them, and the
 * result is checked in the hospitalMappings table before the sent list is reopened from the menu.
 * mpo2 sees a list sent earlier without syncing. A send by mpo1 leaves a mapping owned by another
 * user in place. Lists names and laidOut read the row names shown in each list.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import static com.velnolio.tour_plan_aa.client.Lists.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Lists;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** An MPO ticks the hospitals of the working area, sends them and views them again. */
public class HospitalProfileTest extends AppTest {

    @Test
    public void mpoSendsTheWorkingHospitalsAndViewsThem() {
        MainActivity main = signInAndSync("mpo1");
        HospitalProfile screen = openFromDrawer(main, "Hospital Profile", HospitalProfile.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.doctorRecycler);
        // The working area offers three hospitals in this order, and the row indexes below depend
        // on it.
        assertEquals(List.of("Ibn Sina Hospital", "Labaid Hospital", "Square Hospital"), names(list));

        // Sending with nothing ticked is refused with a toast.
        screen.findViewById(R.id.fab).performClick();
        assertEquals("Please select Hospital", ShadowToast.getTextOfLatestToast());

        ((CheckBox) list.getChildAt(1).findViewById(R.id.chkBox)).setChecked(true);
        ((CheckBox) list.getChildAt(2).findViewById(R.id.chkBox)).setChecked(true);
        screen.findViewById(R.id.fab).performClick();
        waitFor(() -> "Data Submit Successful".equals(ShadowToast.getTextOfLatestToast()));
        // Only rows of mpo1's user code MR1001 are kept, in table order, so mappings of other
        // users do not count.
        List<String> mapped = new ArrayList<>();
        server.table("hospitalMappings").forEach(row -> {
            if (row.getAsJsonObject().get("userCode").getAsString().equals("MR1001")) {
                mapped.add(row.getAsJsonObject().get("hospitalId").getAsString());
            }
        });
        assertEquals(List.of("H400", "H401"), mapped);

        shadowOf(screen).clickMenuItem(R.id.action_hospitalView);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        RecyclerView worked = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The menu dialog lists only the hospitals that were sent.
        assertEquals(List.of("Labaid Hospital", "Square Hospital"), names(Lists.laidOut(worked)));
        // The worked list has no listener for the location icon: a tap leaves the list shown.
        worked.getChildAt(0).findViewById(R.id.locationUpdate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hospitalsSentEarlierShowBeforeASync() {
        // mpo2 sent Labaid Hospital from another device; nothing is synced on this one yet.
        MainActivity main = signInTo("mpo2", "mpo2pass", MainActivity.class);
        HospitalProfile screen = openFromDrawer(main, "Hospital Profile", HospitalProfile.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The view is opened without a sync, so the list can only come from what the server holds
        // for mpo2.
        shadowOf(screen).clickMenuItem(R.id.action_hospitalView);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        RecyclerView worked = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(List.of("Labaid Hospital"), names(Lists.laidOut(worked)));
    }

    @Test
    public void anotherUsersHospitalsStayTheirs() {
        MainActivity main = signInAndSync("mpo1");
        HospitalProfile screen = openFromDrawer(main, "Hospital Profile", HospitalProfile.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = Lists.laidOut(screen.findViewById(R.id.doctorRecycler));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.chkBox)).setChecked(true);
        screen.findViewById(R.id.fab).performClick();
        waitFor(() -> "Data Submit Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("MR1002", server.find("hospitalMappings", "hospitalId", "H400").get("userCode").getAsString());
        assertEquals(2, server.table("hospitalMappings").size());
    }
}
