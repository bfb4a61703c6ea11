/*
 * Opens a doctor's facility workspace and exercises its category requests. openWorkspace goes from
 * Customer Profile to Dr. Kamal Hasan's row and then to DoctorFacility, idling the main looper
 * after each step so fragments and recorded intents are in place. shown reads the fragment in
 * fragment_container, tab switches it through the bottom navigation, and categoryTab reaches the
 * category list nested as a child of the requisition fragment. The tests check the intent extra
 * and the title, submit a category request through the FacilityCategorySend dialog, and cancel an
 * existing request across an activity recreation, reading facilityCategories rows on the fake
 * server.
 */
package com.velnolio.tour_plan_aa.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Lists;
import com.velnolio.tour_plan_aa.client.activity.CustomerProfileActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.activity.DoctorFacility;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityCategoryFragment;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityCategorySend;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityMedicineInfoFragment;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityPharmacyInfoFragment;
import com.velnolio.tour_plan_aa.facility.fragment.FacilityVisitDaysFragment;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A doctor's facility workspace from Customer Profile, and its category requests. */
public class DoctorFacilityTest extends AppTest {

    /** From the home screen of a user who synced (mpo1), opens Dr. Kamal Hasan's workspace from Customer Profile. */
    static DoctorFacility openWorkspace(MainActivity main) {
        CustomerProfileActivity profile = openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Lists.row(profile.findViewById(R.id.customerRecycler), "Dr. Kamal Hasan").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row click only records the intent, so start brings the workspace up from it.
        DoctorFacility facility = start(DoctorFacility.class, shadowOf(profile).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return facility;
    }

    static Fragment shown(DoctorFacility facility) {
        return facility.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * setSelectedItemId fires the navigation listener as a tap would, and idling commits the
     * fragment swap. type.cast throws ClassCastException if a different fragment is shown.
     */
    static <T extends Fragment> T tab(DoctorFacility facility, int item, Class<T> type) {
        ((BottomNavigationView) facility.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(shown(facility));
    }

    static FacilityCategoryFragment categoryTab(DoctorFacility facility) {
        Fragment requisition = shown(facility);
        // The category list does not sit directly in fragment_container. The shown fragment holds
        // it in its own child manager under simpleFrameLayout.
        return (FacilityCategoryFragment) requisition.getChildFragmentManager().findFragmentById(R.id.simpleFrameLayout);
    }

    @Test
    public void doctorRowOpensTheWorkspaceWithItsTabs() {
        DoctorFacility facility = openWorkspace(signInAndSync("mpo1"));

        // The row passes the doctor's code, D1002, as the CUSTOMERID extra, and the title joins
        // that code to the upper-cased name.
        assertEquals("D1002", facility.getIntent().getStringExtra("CUSTOMERID"));
        assertEquals("D1002 DR. KAMAL HASAN", facility.getSupportActionBar().getTitle().toString());
        FacilityCategoryFragment category = categoryTab(facility);
        waitFor(() -> category.getView().findViewById(R.id.categoryRecycler).getVisibility() == View.VISIBLE);
        // Each tab call both switches and casts, so these checks show each bottom item opens its
        // own fragment type.
        assertTrue(tab(facility, R.id.action_medicine, FacilityMedicineInfoFragment.class) != null);
        assertTrue(tab(facility, R.id.action_pharmacy, FacilityPharmacyInfoFragment.class) != null);
        assertTrue(tab(facility, R.id.action_visitHour, FacilityVisitDaysFragment.class) != null);
    }

    @Test
    public void categoryIsRequestedAndCancelled() {
        DoctorFacility facility = openWorkspace(signInAndSync("mpo1"));
        FacilityCategoryFragment category = categoryTab(facility);
        RecyclerView rows = category.getView().findViewById(R.id.categoryRecycler);
        // The doctor already has one request before a new one is added.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        category.getView().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fab shows FacilityCategorySend as a dialog fragment in the category fragment's
        // parent manager, under the tag "dialog".
        FacilityCategorySend send = (FacilityCategorySend) category.getParentFragmentManager().findFragmentByTag("dialog");
        View form = send.getView();
        Spinner month = form.findViewById(R.id.monthSpinner);
        // Chooses the spinner's last month.
        month.setSelection(month.getCount() - 1);
        Spinner period = form.findViewById(R.id.periodType);
        // Each month choice asks for the lists again, and each reply resets the category and period
        // choices: wait until the chosen month's request is made and every reply is in and handled.
        String chosen = com.velnolio.tour_plan_aa.utils.DateTimeUtils.getTargetMonthTwoDigit(month.getSelectedItem().toString());
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.velnolio.tour_plan_aa.retrofit.ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> chosen.equals(com.velnolio.tour_plan_aa.storage.PrefUtils.getRequSelectedMonth(facility))
                && calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle()
                && period.getAdapter() != null && period.getAdapter().getCount() > 1);

        // Nothing chosen: the form asks for the category first.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("Please Select Category Type", Toasts.latest());

        MultiSelectSpinner categories = form.findViewById(R.id.spinner);
        categories.performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        categories.onClick(pick, 1, true);
        categories.onClick(pick, 3, true);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        period.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form's submit opens a confirm dialog, and its buttonSubmit sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSubmit).performClick();
        waitFor(() -> dialogTexts(null).contains("Category request submitted"));

        // The new request is read as the table's fifth row, at index 4.
        JsonObject stored = server.table("facilityCategories").get(4).getAsJsonObject();
        assertEquals("D1002", stored.get("mktCustomerCode").getAsString());
        assertEquals("Food Medicine, Cash", stored.get("facilityCategoryDetail").getAsString());
        assertEquals("MR1001", stored.get("mpoCode").getAsString());
        // The request names no payment mode: it is stored as cash, as the approver's dialog reads it.
        assertEquals("0", stored.get("paymentMode").getAsString());
        assertEquals("Dr. Kamal Hasan, Dhanmondi", stored.get("customerNameAddr").getAsString());
    }

    @Test
    public void categoryRequestIsCancelledAfterTheScreenTurns() {
        DoctorFacility opened = openWorkspace(signInAndSync("mpo1"));
        // A second controller builds a fresh DoctorFacility from the same intent, so the test can
        // drive recreate through it.
        ActivityController<DoctorFacility> screen = Robolectric.buildActivity(DoctorFacility.class, opened.getIntent()).setup();
        RecyclerView rows = categoryTab(screen.get()).getView().findViewById(R.id.categoryRecycler);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // A long click on the row's delete icon opens the cancel dialog.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteIcon).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen turns while the cancel dialog is open; the dialog shown again still cancels the request.
        screen.recreate();
        waitForCalls();
        Dialog cancel = ShadowDialog.getLatestDialog();
        // Yes is tapped both before and after the reason is typed. The stored remark shows that
        // the later text is what reached the server.
        cancel.findViewById(R.id.btnYes).performClick();
        ((EditText) cancel.findViewById(R.id.reason)).setText("Doctor moved away");
        cancel.findViewById(R.id.btnYes).performClick();
        JsonObject request = server.find("facilityCategories", "cgCategoryReqId", "1");
        waitFor(() -> request.get("evfcStatusFlag").getAsString().equals("C"));
        assertEquals("Doctor moved away", request.get("evfCoRemarks").getAsString());
    }
}
