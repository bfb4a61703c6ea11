/*
 * Tests the MPO's DIL form. Each test signs in, opens the form from the drawer, and uses a doctor
 * row's button to open a child form fragment stored under the tag "". fillAndSubmit sets the
 * contract type, two categories, duration, medicine, pharmacy, quantities and amount. It then adds
 * the medicine line, submits and confirms. The server's dilContracts table starts with two rows,
 * so each accepted request is the third row. The requestFlag values N, I, D, T and S mark a new
 * contract, a category increase, a category decrease, a transfer and a stop. The last test checks
 * the status choice, which lists the MPO's own requests.
 */
package com.velnolio.tour_plan_aa.dil;

import static com.velnolio.tour_plan_aa.facility.DoctorTabsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Lists;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.dil.fragment.DilApprovalFragment;
import com.velnolio.tour_plan_aa.dil.fragment.DilFragment;
import com.velnolio.tour_plan_aa.dil.fragment.FragmentNewDilDr;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** The DIL form of the MPO drawer: new contract, category increase and decrease, transfer, stop. */
public class DilFormTest extends AppTest {

    private DilFragment openForm() {
        return openForm("mpo1");
    }

    /**
     * Syncing before opening fills the doctor list. The idle lets DilFragment attach before it is
     * looked up.
     */
    private DilFragment openForm(String user) {
        DILActivity dil = openFromDrawer(signInAndSync(user), "DIL Form", DILActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return (DilFragment) dil.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The row of the synced doctor with this name. */
    private static View row(DilFragment fragment, String name) {
        return Lists.row(fragment.getView().findViewById(R.id.rv_dr_list), R.id.tv_customerName, name);
    }

    private static void fillAndSubmit(View form, String contractType) {
        fillAndSubmit(form, contractType, "PH02 :: Lab Aid Pharmacy");
    }

    /**
     * Calling the spinner's onClick marks dialog items 1 and 2 checked without tapping the list.
     * The tests read these back as the two category names. The rest of the fields are then set
     * directly.
     */
    private static void fillAndSubmit(View form, String contractType, String pharmacy) {
        ((AutoCompleteTextView) form.findViewById(R.id.actv_contract_type)).setText(contractType);
        MultiSelectSpinner categories = form.findViewById(R.id.spinner_cat);
        categories.performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        categories.onClick(pick, 1, true);
        categories.onClick(pick, 2, true);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.et_duration)).setText("6");
        pick(form.findViewById(R.id.actv_medicine), "P1005 :: Histacin");
        pick(form.findViewById(R.id.actv_pharmacy), pharmacy);
        ((EditText) form.findViewById(R.id.et_rx_qty)).setText("12");
        ((EditText) form.findViewById(R.id.et_medicine_qty)).setText("30");
        ((EditText) form.findViewById(R.id.et_amt)).setText("1500.5");
        // addButton moves the medicine and pharmacy into a line of medList. Without it the request
        // would carry no medicines.
        form.findViewById(R.id.addButton).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newContractIsRequestedForADoctor() {
        DilFragment dil = openForm();
        row(dil, "Dr. Amin").findViewById(R.id.btn_new_dil_req).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The child form is added under the tag "", so that tag is the only way to find it.
        FragmentNewDilDr form = (FragmentNewDilDr) dil.getChildFragmentManager().findFragmentByTag("");
        View view = form.getView();
        waitFor(() -> ((AutoCompleteTextView) view.findViewById(R.id.actv_contract_type)).getAdapter() != null);

        // No contract type: the form asks for it.
        view.findViewById(R.id.btn_submit).performClick();
        // The contract type is checked first, so the empty form stops here with this error.
        assertEquals("Please select contract type", ((TextInputLayout) view.findViewById(R.id.contract_type_layout)).getError().toString());

        fillAndSubmit(view, "Monthly");
        // The new request is appended after the two existing contracts, at index 2.
        waitFor(() -> server.table("dilContracts").size() == 3);
        JsonObject contract = server.table("dilContracts").get(2).getAsJsonObject();
        assertEquals("D100", contract.get("doctorCode").getAsString());
        assertEquals("N", contract.get("requestFlag").getAsString());
        assertEquals("Food Medicine, Printing Material", contract.get("catDetails").getAsString());
        JsonObject medicine = contract.getAsJsonArray("medList").get(0).getAsJsonObject();
        assertEquals("P1005", medicine.get("udMedicineId").getAsString());
        // 1500.5 is sent as a number and compared with a delta of 0, so it must come back exactly.
        assertEquals(1500.5, medicine.get("amountPerMonth").getAsDouble(), 0.0);
        assertEquals("PH02", medicine.getAsJsonArray("pharmaList").get(0).getAsJsonObject().get("udParmacyID").getAsString());
        // The child form is removed once the server accepts the request.
        waitFor(() -> dil.getChildFragmentManager().findFragmentByTag("") == null);
    }

    @Test
    public void categoryOfADilDoctorIsIncreasedWithAReason() {
        DilFragment dil = openForm();
        // The increase form also uses the reason field, and its text is sent as additionalRemarks.
        row(dil, "Dr. Kamal Hasan").findViewById(R.id.btn_cat_increase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = dil.getChildFragmentManager().findFragmentByTag("");
        View view = form.getView();
        waitFor(() -> ((AutoCompleteTextView) view.findViewById(R.id.actv_contract_type)).getAdapter() != null);
        ((EditText) view.findViewById(R.id.et_stop_reason)).setText("More patients each month");

        fillAndSubmit(view, "Quarterly");
        waitFor(() -> server.table("dilContracts").size() == 3);
        JsonObject contract = server.table("dilContracts").get(2).getAsJsonObject();
        assertEquals("D1002", contract.get("doctorCode").getAsString());
        assertEquals("I", contract.get("requestFlag").getAsString());
        // The doctor's current categories are sent as previousCatDetails next to the new ones.
        assertEquals("Food Medicine", contract.get("previousCatDetails").getAsString());
        assertEquals("More patients each month", contract.get("additionalRemarks").getAsString());
    }

    /**
     * Waits for the type adapter and the doctor's category details, since both fill from replies.
     * A decrease or transfer submitted before then would lack the current categories.
     */
    private static FragmentNewDilDr openAction(DilFragment dil, String row, int button) {
        row(dil, row).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentNewDilDr form = (FragmentNewDilDr) dil.getChildFragmentManager().findFragmentByTag("");
        View view = form.getView();
        waitFor(() -> ((AutoCompleteTextView) view.findViewById(R.id.actv_contract_type)).getAdapter() != null
                && ((TextView) view.findViewById(R.id.tv_dr_cat_details)).getText().length() > 0);
        return form;
    }

    /**
     * Finds the Material snackbar's text in the view's root. Returns null while no snackbar is
     * attached.
     */
    private static String snackbar(View view) {
        TextView text = view.getRootView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void categoryOfADilDoctorIsDecreasedByDroppingOne() {
        DilFragment dil = openForm();
        View view = openAction(dil, "Dr. Nazmul Huda", R.id.btn_cat_decrease).getView();
        assertEquals("Facility decrease Form", ((TextView) view.findViewById(R.id.lookup_dialog_title)).getText().toString());
        assertEquals("Cat Details: Food Medicine, Printing Material", ((TextView) view.findViewById(R.id.tv_dr_cat_details)).getText().toString());
        ((EditText) view.findViewById(R.id.et_stop_reason)).setText("Fewer patients this season");

        // The doctor's two categories again: the stand-in refuses and the form stays open with its message.
        fillAndSubmit(view, "Quarterly");
        // Submitting the doctor's current two categories is refused with this message, the table
        // stays at two rows and the form stays open.
        waitFor(() -> "A decrease must drop a category of Food Medicine, Printing Material".equals(snackbar(view)));
        assertEquals(2, server.table("dilContracts").size());

        MultiSelectSpinner categories = view.findViewById(R.id.spinner_cat);
        categories.performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Unchecking item 2 leaves one category. The other fields keep their values, so only the
        // submit and confirmation are repeated.
        categories.onClick(pick, 2, false);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        view.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.table("dilContracts").size() == 3);
        JsonObject contract = server.table("dilContracts").get(2).getAsJsonObject();
        assertEquals("D1004", contract.get("doctorCode").getAsString());
        assertEquals("D", contract.get("requestFlag").getAsString());
        assertEquals("Food Medicine", contract.get("catDetails").getAsString());
        assertEquals("Food Medicine, Printing Material", contract.get("previousCatDetails").getAsString());
        waitFor(() -> dil.getChildFragmentManager().findFragmentByTag("") == null);
    }

    @Test
    public void dilDoctorIsTransferredFromItsPreviousMpo() {
        // Dr. Chowdhury is mpo2's customer now; its DIL contract is still held by mpo1.
        DilFragment dil = openForm("mpo2");
        View view = openAction(dil, "Dr. Chowdhury", R.id.btn_dil_exchange).getView();
        assertEquals("Contract Transfer Form", ((TextView) view.findViewById(R.id.lookup_dialog_title)).getText().toString());
        // The transfer form shows the previous-MPO field, which is sent as prevMpoCode.
        assertEquals(View.VISIBLE, view.findViewById(R.id.prv_mpo_layout).getVisibility());

        // No reason: the form asks for it.
        view.findViewById(R.id.btn_submit).performClick();
        // A transfer needs a reason, so the form stops here before the other checks.
        assertEquals("Please write reason", ((TextInputLayout) view.findViewById(R.id.reason_layout)).getError().toString());

        ((EditText) view.findViewById(R.id.et_stop_reason)).setText("Doctor moved to my area");
        ((EditText) view.findViewById(R.id.actv_prv_mpo)).setText("MR1001");
        fillAndSubmit(view, "Monthly", "P202 :: Rahman Medical Hall");
        waitFor(() -> server.table("dilContracts").size() == 3);
        JsonObject contract = server.table("dilContracts").get(2).getAsJsonObject();
        assertEquals("D2001", contract.get("doctorCode").getAsString());
        assertEquals("T", contract.get("requestFlag").getAsString());
        assertEquals("MR1001", contract.get("prevMpoCode").getAsString());
        // requestBy is the signed-in mpo2's code, while prevMpoCode is the code typed into the
        // form.
        assertEquals("MR1002", contract.get("requestBy").getAsString());
        assertEquals("Food Medicine", contract.get("previousCatDetails").getAsString());
        waitFor(() -> dil.getChildFragmentManager().findFragmentByTag("") == null);
    }

    /**
     * The month passed to updateDate is zero-based, as in DatePicker, so 0 and 2 come back as 01
     * and 03 in the dd-MM-yyyy values sent to the server.
     */
    private static void pickDate(View dateView, int year, int month, int day) {
        dateView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dilOfADoctorIsStoppedForAPeriod() {
        DilFragment dil = openForm();
        row(dil, "Dr. Kamal Hasan").findViewById(R.id.btn_dil_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog stop = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView details = stop.findViewById(R.id.tv_dr_cat_details);
        // The stop dialog fills the doctor's categories from a reply, so the test waits for them.
        waitFor(() -> "Cat Details: Food Medicine(11)".equals(details.getText().toString()));

        pickDate(stop.findViewById(R.id.tv_from_time), 2027, 0, 10);
        // A To date before the From date is refused.
        pickDate(stop.findViewById(R.id.tv_to_time), 2027, 0, 5);
        // A To date before the From date shows this snackbar and leaves the To field empty.
        assertEquals("Select To Date Must be getter than From Date", snackbar(stop.findViewById(R.id.stop_root)));
        assertEquals("", ((TextView) stop.findViewById(R.id.tv_to_time)).getText().toString());
        pickDate(stop.findViewById(R.id.tv_to_time), 2027, 2, 20);
        ((EditText) stop.findViewById(R.id.et_stop_reason)).setText("Doctor is abroad until March");
        stop.findViewById(R.id.btn_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> server.table("dilContracts").size() == 3);
        JsonObject contract = server.table("dilContracts").get(2).getAsJsonObject();
        assertEquals("D1002", contract.get("doctorCode").getAsString());
        assertEquals("S", contract.get("requestFlag").getAsString());
        // A stop request is stored with stopFlag 0 and the dates as dd-MM-yyyy.
        assertEquals(0, contract.get("stopFlag").getAsInt());
        assertEquals("10-01-2027", contract.get("stopFromDt").getAsString());
        assertEquals("20-03-2027", contract.get("stopToDt").getAsString());
        assertEquals("Doctor is abroad until March", contract.get("additionalRemarks").getAsString());
        assertEquals("Food Medicine(11)", contract.get("previousCatDetails").getAsString());
        // A stop names no new categories or medicines.
        assertFalse(contract.has("catDetails"));
        waitFor(() -> !stop.isShowing());
    }

    @Test
    public void statusChoiceShowsTheMposRequests() {
        // Signs in without a sync. The status choice hides the doctor list and shows a child
        // DilApprovalFragment in status_layout, which lists the MPO's own requests.
        DILActivity dil = openFromDrawer(signInTo("mpo1", "mpo1pass", MainActivity.class), "DIL Form", DILActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dilForm = dil.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View form = dilForm.getView();

        form.findViewById(R.id.rb_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, form.findViewById(R.id.rv_dr_list).getVisibility());
        DilApprovalFragment status = (DilApprovalFragment) dilForm.getChildFragmentManager().findFragmentById(R.id.status_layout);
        ExpandableListView list = status.getView().findViewById(R.id.elv_dil_contracts);
        // The status list is filled from a reply and holds this MPO's one request.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        View request = list.getExpandableListAdapter().getGroupView(0, false, null, new FrameLayout(dil));
        assertEquals("Dr. Ayesha Rahman", ((TextView) request.findViewById(R.id.tv_dr_name)).getText().toString());
    }
}
