/*
 * Opens a doctor's detail screen as mpo1 after a sync by tapping the matching row of the home
 * doctor list, then exercises the pharmacy, medicine, visit-hour and category tabs and the
 * requisition timeline. Each tab test makes its change through the UI and then reads the server
 * table back through a small filter keyed on the doctor code, so rows seeded for other doctors do
 * not change the counts. Every bottom-navigation switch is followed by an idle of the main looper
 * before the tab's views are looked up. The tests run from a fresh sign-in, so none depends on
 * another.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.mpo.fragment.DoctorCategorySend;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.PrescriptionSteps;
import com.velnolio.tour_plan_aa.mpo.fragment.VisitHourFragment;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A doctor's own tabs, opened from the doctor list, and the requisition timeline. */
public class DoctorCategoryActivityTest extends PrescriptionSteps {

    /** mpo1's start with its sync, home "Doctor List", then a tap on the row of the doctor with this code. */
    private DoctorCategoryActivity openDoctor(String code) {
        MainActivity main = signInAndSync("mpo1");
        DoctorProfile doctors = openFromHome(main, "Doctor List", DoctorProfile.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = doctors.findViewById(R.id.doctorRecycler);
        // The loop does not stop at the first match: it clicks every row whose code starts with
        // the given one, so the codes used here must each match a single row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The text is matched by prefix because the customerId view may hold more than the
            // bare code.
            if (((TextView) row(list, i).findViewById(R.id.customerId)).getText().toString().startsWith(code)) {
                row(list, i).performClick();
            }
        }
        // Robolectric records the intent the row tap started but does not launch it, so start
        // builds the doctor screen from that intent.
        DoctorCategoryActivity doctor = start(DoctorCategoryActivity.class, shadowOf(doctors).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return doctor;
    }

    @Test
    public void pharmacyTabAddsAndRemovesTheDoctorsPharmacies() {
        DoctorCategoryActivity doctor = openDoctor("D1001");
        ((BottomNavigationView) doctor.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_pharmacy);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pharmacies = doctor.findViewById(R.id.pharmacyRecycler);
        // The doctor has no pharmacy yet: the list stays empty.
        waitFor(() -> doctor.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        assertEquals(null, pharmacies.getAdapter());

        String[] typed = {"Lazz", "Tamanna"};
        for (int i = 0; i < typed.length; i++) {
            pickSuggestion(doctor.findViewById(R.id.pharmacySearch), typed[i]);
            answerLatestDialog(YES);
            // The lambda below cannot capture the changing loop index, so the expected count is
            // copied into an effectively final local: one after the first pick, two after the
            // second.
            int added = i + 1;
            waitFor(() -> pharmacies.getAdapter() != null && pharmacies.getAdapter().getItemCount() == added);
        }
        // Rows keep the order they were added in, so row 1 is the second pick, "Tamanna".
        assertEquals("Tamanna Pharmacy", ((TextView) row(pharmacies, 1).findViewById(R.id.pharmacyName)).getText().toString());

        // Row 0 is the first pick, "Lazz", so removing it leaves the Tamanna pharmacy, whose
        // server row carries hcpCode P421.
        row(pharmacies, 0).findViewById(R.id.removeIcon).performClick();
        answerLatestDialog(YES);
        // Other areas seed pharmacies of other doctors: only this doctor's rows count.
        waitFor(() -> pharmaciesOf("D1001").size() == 1);
        JsonObject kept = pharmaciesOf("D1001").get(0);
        assertEquals("P421", kept.get("hcpCode").getAsString());
        assertEquals("D1001", kept.get("udDoctorId").getAsString());
        assertEquals("MR1001", kept.get("userCode").getAsString());
        // The on-screen list shrinks along with the server table.
        assertEquals(1, pharmacies.getAdapter().getItemCount());
    }

    /**
     * Collects this doctor's rows of doctorPharmacies in table order; unlike productsOf, it reads
     * udDoctorId from every row without checking that the field is there.
     */
    private static List<JsonObject> pharmaciesOf(String doctor) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("doctorPharmacies")) {
            if (doctor.equals(e.getAsJsonObject().get("udDoctorId").getAsString())) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    @Test
    public void medicineTabAddsAndRemovesTheDoctorsMedicines() {
        DoctorCategoryActivity doctor = openDoctor("D1001");
        ((BottomNavigationView) doctor.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_medicine);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView medicines = doctor.findViewById(R.id.medicineRecycler);
        // The doctor has no medicine yet: the list stays empty.
        waitFor(() -> doctor.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        assertEquals(null, medicines.getAdapter());

        String[] typed = {"Seclo", "Fexo"};
        for (int i = 0; i < typed.length; i++) {
            pickSuggestion(doctor.findViewById(R.id.productSearch), typed[i]);
            answerLatestDialog(YES);
            int added = i + 1;
            waitFor(() -> medicines.getAdapter() != null && medicines.getAdapter().getItemCount() == added);
        }
        // The server rows follow the add order: Seclo is P1003 and Fexo is P1006.
        assertEquals(Arrays.asList("P1003", "P1006"), productsOf("D1001"));

        // A tap on a row asks before it removes the medicine.
        row(medicines, 0).performClick();
        // The row tap opens a confirmation dialog, and idling lets it show before
        // answerLatestDialog answers it.
        shadowOf(Looper.getMainLooper()).idle();
        answerLatestDialog(YES);
        waitFor(() -> productsOf("D1001").size() == 1);
        assertEquals("P1006", productsOf("D1001").get(0));
        waitFor(() -> medicines.getAdapter().getItemCount() == 1);
        // The row text begins with the product code followed by a space, so the first part of the
        // split is the code.
        assertEquals("P1006", ((TextView) row(medicines, 0).findViewById(R.id.productCode)).getText().toString().split(" ")[0]);
    }

    /**
     * Rows without udDoctorId are skipped, so only rows tied to a doctor are compared against the
     * code.
     */
    private static List<String> productsOf(String doctor) {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : server.table("doctorMedicines")) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("udDoctorId") && doctor.equals(row.get("udDoctorId").getAsString())) codes.add(row.get("productCode").getAsString());
        }
        return codes;
    }

    @Test
    public void visitHourTabSetsAndClearsTheHoursOfADay() {
        DoctorCategoryActivity doctor = openDoctor("D1002");
        ((BottomNavigationView) doctor.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_visitHour);
        shadowOf(Looper.getMainLooper()).idle();
        // The doctor's days from the stand-in: Saturday and Monday.
        waitFor(() -> doctor.findViewById(R.id.monLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, doctor.findViewById(R.id.sunLayout).getVisibility());
        TextView saturday = doctor.findViewById(R.id.satTime);
        TextView monday = doctor.findViewById(R.id.monTime);
        assertEquals("05:00 PM", monday.getText().toString());

        // Saturday: an odd number of slots is refused, two slots make a range.
        RecyclerView slots = openSlots(doctor, saturday);
        // Ticking a single slot gives an odd count, which the picker refuses with the toast
        // checked next.
        click(row(slots, 0).findViewById(R.id.checkbox));
        assertEquals("Please Select another Time Slot", toast());
        // A second slot completes the pair; the add button then writes a range from the start of
        // the first slot to the end of the second, and trim drops any padding around it.
        click(row(slots, 1).findViewById(R.id.checkbox));
        click(slots.getRootView().findViewById(R.id.addItem));
        assertEquals("10:00 AM-11:00 AM", saturday.getText().toString().trim());
        // Monday: no slot chosen clears its hours.
        slots = openSlots(doctor, monday);
        // Pressing add with no slot ticked empties the day's hours instead of keeping the old
        // "05:00 PM".
        click(slots.getRootView().findViewById(R.id.addItem));
        assertEquals("", monday.getText().toString());

        // Only the fab sends the hours; the wait ends once Monday's stored visitTime is the empty
        // string, and visitTime returns null while no row exists, which does not match.
        click(doctor.findViewById(R.id.fab));
        waitFor(() -> "".equals(visitTime("D1002", "MON")));
        assertEquals("10:00 AM-11:00 AM", visitTime("D1002", "SAT"));
    }

    /** Taps a day's hours and returns the slot list of the picker it opens. */
    private static RecyclerView openSlots(DoctorCategoryActivity doctor, TextView day) {
        // The fragment count before the tap lets the wait below detect when the picker fragment
        // has been added.
        int before = doctor.getSupportFragmentManager().getFragments().size();
        click(day);
        waitFor(() -> doctor.getSupportFragmentManager().getFragments().size() > before);
        VisitHourFragment picker = null;
        // The loop keeps the last VisitHourFragment it meets, so a picker left over from an
        // earlier opening is not the one used if the newer one comes later in the list.
        for (Fragment f : doctor.getSupportFragmentManager().getFragments()) {
            if (f instanceof VisitHourFragment) picker = (VisitHourFragment) f;
        }
        RecyclerView slots = picker.getView().findViewById(R.id.visitHourRecycler);
        // Every day's picker is expected to offer four slots.
        assertEquals(4, slots.getAdapter().getItemCount());
        return slots;
    }

    /**
     * Returns the visitTime of the first visitHours row matching both doctor and day, or null when
     * there is none.
     */
    private static String visitTime(String doctor, String day) {
        for (JsonElement e : server.table("visitHours")) {
            JsonObject row = e.getAsJsonObject();
            if (doctor.equals(row.get("udDoctorId").getAsString()) && day.equals(row.get("visitDay").getAsString())) {
                return row.get("visitTime").getAsString();
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        // The message is read from the toast_message view inside the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    @Test
    public void categoryTabRequestsCategoriesForTheDoctor() {
        DoctorCategoryActivity doctor = openDoctor("D1001");
        ((BottomNavigationView) doctor.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_category);
        shadowOf(Looper.getMainLooper()).idle();
        // The fab opens the request form as a DoctorCategorySend fragment inside the child
        // fragment manager of the container fragment.
        click(doctor.findViewById(R.id.fab));
        DoctorCategorySend form = null;
        // The category tab's screens live in the requisition screen's own fragment manager.
        Fragment requisition = doctor.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment f : requisition.getChildFragmentManager().getFragments()) {
            if (f instanceof DoctorCategorySend) form = (DoctorCategorySend) f;
        }
        View view = form.getView();
        Spinner period = view.findViewById(R.id.periodType);
        // The period spinner gets its adapter once the form's data has loaded, so the form is not
        // used before then.
        waitFor(() -> period.getAdapter() != null);

        // No category chosen yet: the form is refused.
        click(view.findViewById(R.id.submitButton));
        assertEquals("Please Select Category Type", toast());

        MultiSelectSpinner categories = view.findViewById(R.id.spinner);
        categories.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Calling onClick with index and true ticks an item as the multi-choice dialog would;
        // items 1 and 3 give "Food Medicine, Cash".
        categories.onClick(choice, 1, true);
        categories.onClick(choice, 3, true);
        answerLatestDialog(YES);
        period.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(view.findViewById(R.id.submitButton));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the chosen category names joined with ", ".
        assertEquals("Food Medicine, Cash", ((TextView) confirm.findViewById(R.id.text_view_cat_type)).getText().toString());
        click(confirm.findViewById(R.id.buttonSubmit));

        // The stored request is found by doctor code and that same joined text.
        waitFor(() -> requestOf("D1001", "Food Medicine, Cash") != null);
        JsonObject stored = requestOf("D1001", "Food Medicine, Cash");
        assertEquals("11", stored.get("facilityCategoryType").getAsString());
        assertEquals("MR1001", stored.get("mpoCode").getAsString());
        assertEquals("P", stored.get("evfcStatusFlag").getAsString());

        // A Special request for next month sends its reason.
        click(doctor.findViewById(R.id.fab));
        View special = null;
        // Pressing the fab again brings up a new form, so only a form that is still added is used,
        // and the last one found wins.
        for (Fragment f : requisition.getChildFragmentManager().getFragments()) {
            if (f instanceof DoctorCategorySend && f.isAdded()) special = f.getView();
        }
        // The loop variable is reassigned, so it is copied into an effectively final local that
        // the lambda below can capture.
        View again = special;
        Spinner specialPeriod = again.findViewById(R.id.periodType);
        waitFor(() -> specialPeriod.getAdapter() != null);
        MultiSelectSpinner specialCategories = again.findViewById(R.id.spinner);
        specialCategories.performClick();
        // Item 2 alone gives the detail "Printing Material", which requestOf looks up below.
        specialCategories.onClick(ShadowDialog.getLatestDialog(), 2, true);
        answerLatestDialog(YES);
        ((Spinner) again.findViewById(R.id.monthSpinner)).setSelection(1);
        specialPeriod.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) again.findViewById(R.id.reason)).setText("Senior consultant");
        click(again.findViewById(R.id.submitButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonSubmit));
        waitFor(() -> requestOf("D1001", "Printing Material") != null);
        assertEquals("13", requestOf("D1001", "Printing Material").get("facilityCategoryType").getAsString());
        assertEquals("Senior consultant", requestOf("D1001", "Printing Material").get("categoryRemarks").getAsString());
    }

    /**
     * Returns the first facilityCategories row for the doctor whose facilityCategoryDetail equals
     * the given text, or null when there is none; rows without a detail are skipped.
     */
    private static JsonObject requestOf(String doctor, String categories) {
        for (JsonElement e : server.table("facilityCategories")) {
            JsonObject row = e.getAsJsonObject();
            if (doctor.equals(row.get("mktCustomerCode").getAsString()) && row.has("facilityCategoryDetail")
                    && categories.equals(row.get("facilityCategoryDetail").getAsString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void foodMedicineTabOpensTheRequisitionTimeline() {
        DoctorCategoryActivity doctor = openDoctor("D1002");
        // The header shows the doctor's name, a newline, then the code.
        assertEquals("Dr. Kamal Hasan\nD1002", ((TextView) doctor.findViewById(R.id.doctorName)).getText().toString());
        TabLayout tabs = doctor.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        // The time marker starts TimeLineActivity, which is built from the recorded intent as in
        // openDoctor.
        click(doctor.findViewById(R.id.time_marker));
        TimeLineActivity timeline = start(TimeLineActivity.class, shadowOf(doctor).getNextStartedActivity());
        RecyclerView steps = timeline.findViewById(R.id.recyclerView);
        // The timeline shows eight steps, and its first row is the delivered step.
        assertEquals(8, steps.getAdapter().getItemCount());
        assertEquals("Requisition Request Status", timeline.getSupportActionBar().getTitle().toString());
        assertEquals("Item successfully delivered",
                ((TextView) row(steps, 0).findViewById(R.id.text_timeline_title)).getText().toString());
    }
}
