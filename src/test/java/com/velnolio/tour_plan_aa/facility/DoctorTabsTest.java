/*
 * Covers the medicine, pharmacy and visit-hour tabs of mpo1's workspace for Dr. Kamal Hasan,
 * reusing DoctorFacilityTest to open it and switch tabs. pick drives an AutoCompleteTextView's
 * suggestion listener directly. list lays out a RecyclerView so its holders exist, and field
 * collects one column of a fake server table in row order, for comparison with List.of. Each test
 * fills a form or a row dialog, submits it, and waits for the server row to change before the next
 * step. Two tests recreate the activity to check pickers and dialogs that outlive the old screen.
 */
package com.velnolio.tour_plan_aa.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Lists;
import com.velnolio.tour_plan_aa.facility.activity.DoctorFacility;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityMedicineInfoFragment;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityPharmacyInfoFragment;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityVisitDaysFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A doctor's prescribed medicines, pharmacies and visit days in the workspace. */
public class DoctorTabsTest extends AppTest {

    /** Picks the suggestion with this text, as a tap on the drop-down row does. */
    public static void pick(AutoCompleteTextView search, String text) {
        // A throwaway ListView wraps the field's adapter, so its items can be scanned and it can
        // be passed to the listener as the parent, as the real drop-down would be.
        ListView dropDown = new ListView(search.getContext());
        dropDown.setAdapter(search.getAdapter());
        for (int position = 0; position < dropDown.getCount(); position++) {
            // Matching uses each item's toString, exactly and case-sensitively, and the first
            // match wins. The position is passed as both position and id. If nothing matches, an
            // AssertionError naming the text is thrown.
            if (dropDown.getItemAtPosition(position).toString().equals(text)) {
                search.getOnItemClickListener().onItemClick(dropDown, null, position, position);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no suggestion " + text);
    }

    /**
     * Measures and lays out the list in the same way as AllotmentTest.rows, so
     * findViewHolderForAdapterPosition returns bound rows.
     */
    static RecyclerView list(Fragment fragment, int id) {
        RecyclerView rows = fragment.getView().findViewById(id);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /**
     * JsonObject.get returns null for a missing member, so any row without this field fails here
     * with a NullPointerException.
     */
    static List<String> field(String table, String field) {
        List<String> values = new ArrayList<>();
        for (JsonElement row : server.table(table)) {
            values.add(row.getAsJsonObject().get(field).getAsString());
        }
        return values;
    }

    @Test
    public void medicineIsAddedThenUpdatedAndStopped() {
        DoctorFacility facility = DoctorFacilityTest.openWorkspace(signInAndSync("mpo1"));
        FacilityMedicineInfoFragment medicines = DoctorFacilityTest.tab(facility, R.id.action_medicine, FacilityMedicineInfoFragment.class);
        View form = medicines.getView();
        waitFor(() -> list(medicines, R.id.medicineRecycler).getAdapter() != null);

        pick(form.findViewById(R.id.productSearch), "P1003 :: Seclo");
        // No monthly prescription count: the form asks for it.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("Please Give Prescription Qty Per Month",
                ((EditText) form.findViewById(R.id.month_total_pres_qty)).getError().toString());

        ((EditText) form.findViewById(R.id.month_total_pres_qty)).setText("30");
        ((EditText) form.findViewById(R.id.box_qty)).setText("6");
        // The form's submit opens a confirm dialog whose own submitButton sends the medicine,
        // which is stored as request 2.
        form.findViewById(R.id.submitButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitButton).performClick();
        waitFor(() -> server.find("doctorMedicines", "dilHcpReqId", "2") != null);
        JsonObject added = server.find("doctorMedicines", "dilHcpReqId", "2");
        assertEquals("P1003", added.get("productCode").getAsString());
        // Recorded as mpo1's, so that only mpo1 and its managers get it.
        assertEquals("MR1001", added.get("updateBy").getAsString());
        assertEquals("30", added.get("monthTotalPresQty").getAsString());
        assertEquals("6", added.get("boxQty").getAsString());

        // Update the seeded medicine, then stop it. Each row names its product.
        waitFor(() -> list(medicines, R.id.medicineRecycler).getAdapter().getItemCount() == 2);
        // The seeded P1001 row comes first and the new P1003 row second, read from each row's
        // productCode text.
        assertEquals(List.of("P1001 :: Napa", "P1003 :: Seclo"),
                Lists.texts(list(medicines, R.id.medicineRecycler), R.id.productCode));
        // The new entry's "No pharmacy" box is ticked: a row's update still sends the boxes typed in its dialog.
        form.findViewById(R.id.check_no_pharmacy).performClick();
        // Row 0 is P1001, request 1. The update sets its boxQty to 8 with a reason.
        list(medicines, R.id.medicineRecycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog operation = ShadowDialog.getLatestDialog();
        ((RadioButton) operation.findViewById(R.id.radio_update)).setChecked(true);
        ((EditText) operation.findViewById(R.id.tv_box_qty)).setText("8");
        ((EditText) operation.findViewById(R.id.tv_request_reason)).setText("More patients");
        operation.findViewById(R.id.btn_operation).performClick();
        waitFor(() -> server.find("doctorMedicines", "dilHcpReqId", "1").get("boxQty").getAsString().equals("8"));

        // The same row is opened again, this time to stop it, and its statusFlag becomes "S".
        list(medicines, R.id.medicineRecycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        operation = ShadowDialog.getLatestDialog();
        ((RadioButton) operation.findViewById(R.id.radio_stop)).setChecked(true);
        ((EditText) operation.findViewById(R.id.tv_request_reason)).setText("Out of stock");
        operation.findViewById(R.id.btn_operation).performClick();
        waitFor(() -> server.find("doctorMedicines", "dilHcpReqId", "1").get("statusFlag").getAsString().equals("S"));

        // The next medicine's dialog, sent with no choice, updates it: it is not stopped as well.
        waitForCalls();
        // waitForCalls lets the stop's follow-up calls settle before the second row, request 2, is
        // opened.
        list(medicines, R.id.medicineRecycler).findViewHolderForAdapterPosition(1).itemView.performClick();
        operation = ShadowDialog.getLatestDialog();
        ((EditText) operation.findViewById(R.id.tv_request_reason)).setText("Same patients");
        operation.findViewById(R.id.btn_operation).performClick();
        JsonObject second = server.find("doctorMedicines", "dilHcpReqId", "2");
        waitFor(() -> second.has("remarks") && second.get("remarks").getAsString().equals("Same patients"));
        assertFalse(second.has("statusFlag") && second.get("statusFlag").getAsString().equals("S"));
        // It keeps its pharmacy and its boxes.
        assertEquals(List.of("1", "6"), List.of(second.get("pharmacyFlag").getAsString(), second.get("boxQty").getAsString()));
    }

    @Test
    public void pharmacyIsLinkedAndRemovedWithAReason() {
        DoctorFacility facility = DoctorFacilityTest.openWorkspace(signInAndSync("mpo1"));
        FacilityPharmacyInfoFragment pharmacies = DoctorFacilityTest.tab(facility, R.id.action_pharmacy, FacilityPharmacyInfoFragment.class);
        waitFor(() -> list(pharmacies, R.id.pharmacyRecycler).getAdapter() != null);

        // The synced pharmacies are offered by name.
        pick(pharmacies.getView().findViewById(R.id.pharmacySearch), "PH02 :: Lab Aid Pharmacy");
        ShadowDialog.getLatestDialog().findViewById(R.id.submitButton).performClick();
        waitFor(() -> server.table("doctorPharmacies").size() == 2);
        // The existing P300 link stays first and PH02 is appended after it.
        assertEquals(List.of("P300", "PH02"), field("doctorPharmacies", "hcpCode"));
        waitFor(() -> list(pharmacies, R.id.pharmacyRecycler).getAdapter().getItemCount() == 2);
        assertEquals(List.of("City Pharmacy", "Lab Aid Pharmacy"),
                Lists.texts(list(pharmacies, R.id.pharmacyRecycler), R.id.pharmacyName));

        // Row 0 is City Pharmacy, P300, the link being removed.
        list(pharmacies, R.id.pharmacyRecycler).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeIcon).performClick();
        Dialog remove = ShadowDialog.getLatestDialog();
        EditText reason = remove.findViewById(R.id.reasonName);
        reason.setText("closed");
        remove.findViewById(R.id.submitButton).performClick();
        // "closed" has 6 characters, below the 7-character minimum, so the submit is refused.
        // "Pharmacy closed" has 15 characters and goes through, leaving only PH02.
        assertEquals("Please give Reason for Delete (min 7 characters)", reason.getError().toString());
        reason.setText("Pharmacy closed");
        remove.findViewById(R.id.submitButton).performClick();
        waitFor(() -> server.table("doctorPharmacies").size() == 1);
        assertEquals(List.of("PH02"), field("doctorPharmacies", "hcpCode"));
    }

    @Test
    public void visitHoursOfAShownDayAreChanged() {
        DoctorFacility facility = DoctorFacilityTest.openWorkspace(signInAndSync("mpo1"));
        FacilityVisitDaysFragment days = DoctorFacilityTest.tab(facility, R.id.action_visitHour, FacilityVisitDaysFragment.class);
        View view = days.getView();
        // Monday's layout appears once the days are loaded. Saturday shows 10:00 AM and Sunday
        // stays hidden.
        waitFor(() -> view.findViewById(R.id.monLayout).getVisibility() == View.VISIBLE);
        assertEquals("10:00 AM", ((TextView) view.findViewById(R.id.satTime)).getText().toString());
        assertFalse(view.findViewById(R.id.sunLayout).isShown());

        view.findViewById(R.id.monTime).performClick();
        // Tapping Monday's time adds the slot picker to the tab's parent fragment manager, and the
        // test waits until it is there.
        waitFor(() -> days.getParentFragmentManager().findFragmentByTag("") != null);
        Fragment slots = days.getParentFragmentManager().findFragmentByTag("");
        RecyclerView slotRows = list(slots, R.id.visitHourRecycler);
        // One slot alone is not a range.
        slotRows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbox).performClick();
        assertEquals("Please Select another Time Slot", Toasts.latest());
        // Slots at positions 2 and 3 together form the range 05:00 PM-06:00 PM, which monTime
        // shows with a trailing newline.
        slotRows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.checkbox).performClick();
        slots.getView().findViewById(R.id.addItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05:00 PM-06:00 PM\n", ((TextView) view.findViewById(R.id.monTime)).getText().toString());

        view.findViewById(R.id.fab).performClick();
        waitFor(() -> "Visit hours saved".equals(Toasts.latest()));
        // After saving, visitHours holds Saturday's 10:00 AM and then Monday's new range, and
        // there is no SUN row.
        assertEquals(List.of("10:00 AM", "05:00 PM-06:00 PM"), field("visitHours", "visitTime"));
        assertNull(server.find("visitHours", "visitDay", "SUN"));
    }

    @Test
    public void hoursPickedAfterTheScreenIsRecreatedFillTheirDay() {
        DoctorFacility opened = DoctorFacilityTest.openWorkspace(signInAndSync("mpo1"));
        // A second controller from the same intent lets the test recreate the activity through it.
        ActivityController<DoctorFacility> screen = Robolectric.buildActivity(DoctorFacility.class, opened.getIntent()).setup();
        FacilityVisitDaysFragment days = DoctorFacilityTest.tab(screen.get(), R.id.action_visitHour, FacilityVisitDaysFragment.class);
        waitFor(() -> days.getView().findViewById(R.id.monLayout).getVisibility() == View.VISIBLE);
        days.getView().findViewById(R.id.monTime).performClick();
        waitFor(() -> days.getParentFragmentManager().findFragmentByTag("") != null);

        screen.recreate();
        DoctorFacility facility = screen.get();
        waitForCalls();
        // After recreate, the picker is found in the new activity's fragment manager. Adding the
        // slots must fill monTime in that new activity, not in the old one.
        Fragment slots = facility.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView slotRows = list(slots, R.id.visitHourRecycler);
        slotRows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbox).performClick();
        slotRows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.checkbox).performClick();
        slots.getView().findViewById(R.id.addItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05:00 PM-06:00 PM\n", ((TextView) facility.findViewById(R.id.monTime)).getText().toString());
    }
}
