/*
 * Runs the executive dashboard's MPO schedule form end to end under Robolectric, against a fake
 * server whose tables the test reads directly. One test takes a single doctor, stored as customer
 * D341, through listing its schedules, adding one, removing one with a reason and editing one.
 * After each step it checks both the rows on screen and the stored server rows. Dialogs open on
 * top of one another, so every step takes the newest one through latest() before touching it. The
 * last part backs out while a load is still pending and checks that the dashboard ends with an
 * empty back stack and takes touches.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A customer's MPO schedules, added, removed and edited by the AM. */
public class MpoScheduleFormTest extends ExecutiveAppTest {

    /**
     * Idles the main looper first, so a dialog shown by a posted task exists before Robolectric is
     * asked for the most recently shown dialog.
     */
    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Gives the amMpoSchedules rows of one customer in table order, each as user code, a space,
     * then schedule date, such as "MR1002 Tue, 15-Dec-2026"; the order matters because later
     * assertions compare whole lists.
     */
    private static List<String> storedDates(String customer) {
        List<String> dates = new ArrayList<>();
        for (JsonElement e : server.table("amMpoSchedules")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("customerId").getAsString().equals(customer)) {
                dates.add(row.getAsJsonObject("userInfo").get("userCode").getAsString() + " " + row.get("scheduleDate").getAsString());
            }
        }
        return dates;
    }

    @Test
    public void addRemoveAndEditMpoSchedulesOfADoctor() {
        ExecutiveDashboard dashboard = dashboard();
        // The click changes screens through posted work, so the looper is idled before the action
        // bar title is read.
        dashboard.findViewById(R.id.mpo_schedule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MPO Schedule form", dashboard.getSupportActionBar().getTitle().toString());

        ((RadioButton) dashboard.findViewById(R.id.radio_doctor)).setChecked(true);
        RecyclerView customers = dashboard.findViewById(R.id.schedule_recycler);
        // The synced doctors of the AM's MPOs, no pharmacy among them; a search finds one.
        assertTrue(rows(customers) > 1);
        assertTrue(!texts(customers, R.id.customerName).contains("Lazz Pharma"));
        ((SearchView) dashboard.findViewById(R.id.searchByCustomer)).setQuery("Moinul", false);
        assertEquals(List.of("Dr. Moinul Haque"), texts(customers, R.id.customerName));

        // The doctor's schedules by the AM's MPOs (MR1003 belongs to another AM).
        customers.getChildAt(0).performClick();
        Dialog schedules = latest();
        RecyclerView list = schedules.findViewById(R.id.schedule_recycler);
        // The rows load asynchronously, so waitFor polls until both are there instead of asserting
        // at once.
        waitFor(() -> rows(list) == 2);
        assertEquals(List.of("MR1001", "MR1002"), texts(list, R.id.mpo_code));

        // Add: first without an MPO, then MR1002 on 15 December.
        schedules.findViewById(R.id.add_new_schedule).performClick();
        Dialog add = latest();
        add.findViewById(R.id.btn_add_new_schedule).performClick();
        assertEquals("Please Select Mpo Code", ShadowToast.getTextOfLatestToast());
        SearchableSpinner mpo = add.findViewById(R.id.mpo_spinner);
        // Position 3 of the spinner is taken as MR1002, which the stored row checked below
        // confirms.
        mpo.setSelection(3);
        ((TextView) add.findViewById(R.id.schedule_date)).setText("Tue, 15-Dec-2026");
        // The list is expected to reach three rows only after both the add button and the fab have
        // been pressed.
        add.findViewById(R.id.btn_add_new_schedule).performClick();
        add.findViewById(R.id.fab).performClick();
        waitFor(() -> rows(list) == 3);
        assertTrue(ShadowToast.showedToast("Schedule Saved Successful"));
        assertTrue(storedDates("D341").contains("MR1002 Tue, 15-Dec-2026"));

        // Remove MR1001's schedule, giving a reason (none at first).
        list.getChildAt(0).findViewById(R.id.close).performClick();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the removal opens a second dialog for the reason, which is now the newest
        // one.
        Dialog reason = latest();
        reason.findViewById(R.id.submit).performClick();
        // The empty reason is refused with an error on the input layout, not a toast.
        assertEquals("Please write reason first",
                ((TextInputLayout) reason.findViewById(R.id.reason_input_layout)).getError().toString());
        ((TextInputEditText) reason.findViewById(R.id.reason)).setText("Doctor on leave");
        reason.findViewById(R.id.submit).performClick();
        waitFor(() -> rows(list) == 2);
        // MR1001's row is gone from the table, MR1003's stays although the app never listed it,
        // and the new row is still last.
        assertEquals(List.of("MR1002 Tue, 08-Dec-2026", "MR1003 Tue, 08-Dec-2026", "MR1002 Tue, 15-Dec-2026"), storedDates("D341"));
        // This removal's reason is expected at index 1, so one change row comes before it at index
        // 0.
        assertEquals("Doctor on leave", server.table("amMpoScheduleChanges").get(1).getAsJsonObject().get("reason").getAsString());

        // Edit the new one (the approved one cannot be): a reason, then the 16th instead.
        assertTrue(!list.getChildAt(0).isEnabled());
        // Row 1 is the schedule added above; clicking it asks for a reason before the edit dialog
        // opens.
        list.getChildAt(1).performClick();
        Dialog why = latest();
        ((TextInputEditText) why.findViewById(R.id.reason)).setText("Doctor asked for Wednesday");
        why.findViewById(R.id.submit).performClick();
        Dialog edit = latest();
        // The edit reuses the add dialog's layout and is told apart only by its title.
        assertEquals("Update Schedule Info", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        ((TextView) edit.findViewById(R.id.schedule_date)).setText("Wed, 16-Dec-2026");
        edit.findViewById(R.id.btn_add_new_schedule).performClick();
        edit.findViewById(R.id.fab).performClick();
        waitFor(() -> storedDates("D341").contains("MR1002 Wed, 16-Dec-2026"));
        // The edit replaces the row in place: there are still three rows, and the one for the 15th
        // is gone.
        assertEquals(List.of("MR1002 Tue, 08-Dec-2026", "MR1003 Tue, 08-Dec-2026", "MR1002 Wed, 16-Dec-2026"), storedDates("D341"));

        // Back while the doctor's schedules load: the late reply only lets the dashboard take touches again.
        waitForCalls();
        // Pending calls are settled first, so only this reopening of the doctor's schedules is in
        // flight when back is pressed.
        customers.getChildAt(0).performClick();
        dashboard.onBackPressed();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        waitForCalls();
        assertEquals(0, dashboard.getSupportFragmentManager().getBackStackEntryCount());
        // Masking with FLAG_NOT_TOUCHABLE gives zero once the window takes touches again.
        assertEquals(0, dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
