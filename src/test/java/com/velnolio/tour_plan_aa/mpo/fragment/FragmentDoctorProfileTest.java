/*
 * Drives a signed-in, synced MPO's doctor list screen through Robolectric and checks what reaches
 * the server's doctorDeleteRequests table. Each test opens the screen from the home menu and idles
 * the main looper so the list is bound before its rows are read. A long click on a row's delete
 * control opens a reason dialog. An empty reason is refused on the device, and a filled one stores
 * a request whose fields are read back from the table. A second request for the same doctor fails,
 * and a user who has not synced gets a sync prompt instead of a list.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Lists;
import com.velnolio.tour_plan_aa.client.LocalCustomers;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.activity.DoctorProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The doctor list (home "Doctor List") and an MPO's doctor delete request. */
public class FragmentDoctorProfileTest extends AppTest {

    /**
     * Lists.laidOut lays the recycler out so its child rows exist and can be searched by name.
     */
    private RecyclerView list(DoctorProfile screen) {
        return Lists.laidOut(screen.findViewById(R.id.doctorRecycler));
    }

    @Test
    public void mpoRequestsADoctorDelete() {
        MainActivity main = signInAndSync("mpo1");
        DoctorProfile screen = openFromHome(main, "Doctor List", DoctorProfile.class);
        // Idling runs the work posted to the main looper, such as binding the list, so the item
        // count below is read after the list is filled.
        shadowOf(Looper.getMainLooper()).idle();

        // The size taken here lets the later check show that the refused submit stored nothing.
        int before = server.table("doctorDeleteRequests").size();
        RecyclerView recycler = list(screen);
        // The synced doctors of mpo1, by name.
        assertEquals(18, recycler.getAdapter().getItemCount());
        assertTrue(Lists.names(recycler).containsAll(List.of("Dr. Amin", "Dr. Bela", "Dr. Kamal Hasan")));

        // The delete control responds to a long click, and it is looked up inside the row found by
        // the doctor's name.
        Lists.row(recycler, "Dr. Bela").findViewById(R.id.doctor_delete).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText reason = dialog.findViewById(R.id.tv_input_del_reason);
        // With the reason box still empty, submit must set an error on that field and leave the
        // server table at its earlier size.
        dialog.findViewById(R.id.button_submit).performClick();
        assertEquals("Please Input Reason for Delete", reason.getError().toString());
        assertEquals(before, server.table("doctorDeleteRequests").size());

        reason.setText("Moved abroad");
        dialog.findViewById(R.id.button_submit).performClick();
        // The success message is a dialog shown only after the server answers, so the test polls
        // for it instead of asserting at once.
        waitFor(() -> dialogTexts(null).contains("Doctor Delete Request Submit Successfully! Please Sync Data..."));
        // LocalCustomers.last picks the newest row of the table, the one this submit added.
        JsonObject stored = LocalCustomers.last(server.table("doctorDeleteRequests"));
        assertEquals("D200", stored.get("clientCode").getAsString());
        // The app sends the code alone: the stand-in joins the doctor's name for the AM's list.
        assertEquals("Dr. Bela", stored.get("clientName").getAsString());
        assertEquals("MR1001", stored.get("mrCode").getAsString());
        assertEquals("Moved abroad", stored.get("delReqReason").getAsString());
        assertEquals("EX2001", stored.get("amCode").getAsString());
    }

    @Test
    public void aSecondRequestForTheSameDoctorFails() {
        MainActivity main = signInAndSync("mpo1");
        DoctorProfile screen = openFromHome(main, "Doctor List", DoctorProfile.class);
        shadowOf(Looper.getMainLooper()).idle();
        int before = server.table("doctorDeleteRequests").size();
        RecyclerView recycler = list(screen);
        // The same request for the first row is sent twice. The first round expects the success
        // message, and the second expects the failure message because the server already holds a
        // request for that doctor.
        for (String expected : new String[]{"Doctor Delete Request Submit Successfully! Please Sync Data...",
                "Doctor Delete Request Submit Failed!"}) {
            recycler.getChildAt(0).findViewById(R.id.doctor_delete).performLongClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.tv_input_del_reason)).setText("Retired");
            dialog.findViewById(R.id.button_submit).performClick();
            waitFor(() -> dialogTexts(null).contains(expected));
        }
        // Only the first round stored a row, so the table grows by exactly one.
        assertEquals(before + 1, server.table("doctorDeleteRequests").size());
    }

    @Test
    public void emptyTableAsksForSync() {
        // Signing in without the sync leaves the local doctor data empty, so the screen shows its
        // sync prompt instead.
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        openFromHome(main, "Doctor List", DoctorProfile.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).contains("PLease Sync your data"));
    }
}
