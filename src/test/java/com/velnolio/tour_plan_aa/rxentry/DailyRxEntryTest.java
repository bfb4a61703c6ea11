/*
 * Tests the Daily Rx Entry screen of a synced MPO: building a doctor's list of products and
 * quantities, sending it, asking for a new product, and browsing the Rx uploaded on a picked day.
 * A send runs in two server steps. The visit is posted first, and its answer posts the medicines,
 * which the first test finds by matching presDataEntries rows to the visit's clientFeedbackMstId.
 * Helpers inherited from PrescriptionSteps select by name, click, fetch rows and wait for calls.
 * The local helpers select a spinner position and wait on the OkHttp dispatcher, which keeps the
 * steps in order with the network.
 */
package com.velnolio.tour_plan_aa.rxentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.PrescriptionSteps;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** A doctor's daily Rx sent to the server, and the Rx of a day with its medicines. */
public class DailyRxEntryTest extends PrescriptionSteps {

    /** mpo1's start: its customers and the new products (two of Own Company) come from the Tools sync. */
    private DailyRxEntryActivity openDailyRx() {
        // signInAndSync runs the Tools sync before the drawer entry opens the screen.
        MainActivity main = signInAndSync("mpo1");
        return openFromDrawer(main, "Daily Rx Entry", DailyRxEntryActivity.class);
    }

    /**
     * Selecting by position, unlike the inherited selection by name.
     */
    private static void select(Spinner spinner, int position) {
        // setSelection only posts the selection callback. Idling the main looper runs it, so
        // dependent spinners and adapters are updated before the next step.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the server has answered every call, without handling the answers on the screen. */
    private static void waitForAnswersUnhandled() throws InterruptedException {
        // The dispatcher of ApiClient's OkHttpClient counts running and queued calls. Polling it
        // waits for the network without idling the main looper, so the answers' callbacks stay
        // pending.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // The loop checks every 10 ms and fails with an AssertionError once ten seconds have
        // passed with calls still in flight.
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() > 0 || calls.queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void doctorsRxGoesToTheServerAsAVisitWithItsMedicines() throws InterruptedException {
        DailyRxEntryActivity rx = openDailyRx();
        Spinner department = rx.findViewById(R.id.ss_dep_code);
        Spinner product = rx.findViewById(R.id.ss_product_code);
        EditText quantity = rx.findViewById(R.id.edit_order_qty);
        // Four entries in the department spinner mark the screen's data as loaded.
        waitFor(() -> department.getAdapter() != null && department.getAdapter().getCount() == 4);

        select(rx.findViewById(R.id.ss_Doctor_code), "Dr. Kamal Hasan");
        select(department, 2);
        // Adding with a doctor and department but no product chosen is refused with the product
        // toast.
        click(rx.findViewById(R.id.order_add));
        assertEquals("Select a Product ", ShadowToast.getTextOfLatestToast());

        select(rx.findViewById(R.id.ss_manufacure_code), 1);
        // Choosing manufacturer position 1 leaves three entries in the product spinner; positions
        // 1 and 2 are the ones added below.
        assertEquals(3, product.getAdapter().getCount());
        select(product, 1);
        quantity.setText("5");
        click(rx.findViewById(R.id.order_add));
        // The quantity box is empty by now, so adding this product fails with the field error
        // "Empty" and adds no row.
        select(product, 2);
        click(rx.findViewById(R.id.order_add));
        assertEquals("Empty", quantity.getError().toString());
        quantity.setText("2");
        click(rx.findViewById(R.id.order_add));
        RecyclerView rows = rx.findViewById(R.id.mRecyclerViewOrder);
        // Two rows are listed: product position 1 with 5 and product position 2 with 2.
        assertEquals(2, rows.getAdapter().getItemCount());

        // The user taps Send twice, then adds a third product while the medicines are on their way.
        select(product, 2);
        // This third product is only typed in here and is not yet added to the list.
        quantity.setText("3");
        // Two Send taps before any answer. Only one visit is found stored later.
        rx.findViewById(R.id.fabSend).performClick();
        rx.findViewById(R.id.fabSend).performClick();
        // Waits for the server's answers but leaves their callbacks queued, so nothing is handled
        // on the screen yet.
        waitForAnswersUnhandled();
        // The visit's answer sends the medicines.
        shadowOf(Looper.getMainLooper()).idle();
        // The third product is added after the visit's answer has been handled, while the
        // medicines call is still on its way.
        rx.findViewById(R.id.order_add).performClick();
        // The success toast appears once the medicines call has been answered and handled.
        waitFor(() -> "Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The third product stays for the next Send.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("3", ((TextView) row(rows, 0).findViewById(R.id.tvProductQuantityData)).getText().toString());

        // Despite the double tap, the device uploaded a single visit.
        assertEquals(1, uploadsOfTheDevice().size());
        JsonObject visit = uploadsOfTheDevice().get(0);
        assertEquals("D1002", visit.get("clientId").getAsString());
        assertEquals("2", visit.get("departmentId").getAsString());
        assertEquals("0", visit.get("imgrFg").getAsString());
        List<String> medicines = new ArrayList<>();
        // Each medicine row links to its visit through dbPresMstID equal to the visit's
        // clientFeedbackMstId. A row is listed as code x quantity, e.g. NP1x5 for the first
        // product with 5.
        for (JsonElement e : server.table("presDataEntries")) {
            if (e.getAsJsonObject().get("dbPresMstID").getAsString().equals(visit.get("clientFeedbackMstId").getAsString())) {
                medicines.add(e.getAsJsonObject().get("productCode").getAsString() + "x" + e.getAsJsonObject().get("productQty").getAsString());
            }
        }
        // Only the two rows listed at Send time reached the server. The third, added later, is not
        // among them.
        assertEquals(List.of("NP1x5", "NP2x2"), medicines);
    }

    @Test
    public void newProductAskedFromTheDailyRxIsSentOnceWithoutAPrescription() {
        DailyRxEntryActivity rx = openDailyRx();
        // Asking for a new product before any doctor is chosen is refused with a toast.
        click(rx.findViewById(R.id.add_new));
        assertEquals("Select a Doctor", ShadowToast.getTextOfLatestToast());
        select(rx.findViewById(R.id.ss_Doctor_code), 1);

        // Two rounds fill the same form. The first also checks the form's refusals and ends with a
        // save. The second sends the same medicine again and must be answered with the
        // already-in-the-system dialog.
        for (int round = 0; round < 2; round++) {
            click(rx.findViewById(R.id.add_new));
            // The form is a DialogFragment found by its tag, so its views are reached through
            // getDialog.
            Dialog form = ((DialogFragment) rx.getSupportFragmentManager().findFragmentByTag("Input Dialog")).getDialog();
            if (round == 0) {
                // A spinner on its prompt row is no choice.
                ((EditText) form.findViewById(R.id.medicineName)).setText("Rosuva");
                ((EditText) form.findViewById(R.id.medicineGeneric)).setText("Rosuvastatin");
                // The type spinner still sits on its prompt row, so save is refused with the type
                // toast even though name and generic are filled.
                click(form.findViewById(R.id.saveButton));
                assertEquals("Please input Medicine Type", ShadowToast.getTextOfLatestToast());
                ((EditText) form.findViewById(R.id.medicineName)).setText("");
            }
            // Position 1 of each spinner is the first entry after the prompt row. For the type
            // spinner this gives the stored type Tablet.
            select(form.findViewById(R.id.autoTextViewCustom), 1);
            select(form.findViewById(R.id.medicineStrength), 1);
            select(form.findViewById(R.id.companyName), 1);
            ((EditText) form.findViewById(R.id.medicineGeneric)).setText("Rosuvastatin");
            if (round == 0) {
                click(form.findViewById(R.id.saveButton));
                assertEquals("Please Input Medicine Name", ((EditText) form.findViewById(R.id.medicineName)).getError().toString());
            }
            ((EditText) form.findViewById(R.id.medicineName)).setText("Rosuva");
            click(form.findViewById(R.id.saveButton));
            if (round == 0) {
                waitFor(() -> "New Product Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
            } else {
                waitFor(() -> dialogTexts(null).contains("Your Requested Medicine has already in the system. Please recheck again or wait for verify."));
            }
        }

        // The newest row of presNewProducts holds the values typed here; the table ends with two
        // rows.
        JsonObject asked = server.table("presNewProducts").get(server.table("presNewProducts").size() - 1).getAsJsonObject();
        assertEquals(2, server.table("presNewProducts").size());
        assertEquals("Rosuva", asked.get("medicineName").getAsString());
        assertEquals("Rosuvastatin", asked.get("medicineGeneric").getAsString());
        assertEquals("Tablet", asked.get("medicineType").getAsString());
        // A presMST_ID of 0 leaves the request unattached to any prescription.
        assertEquals(0, asked.get("presMST_ID").getAsLong());
        // The sender's code is nested inside a userInfo object.
        assertEquals("MR1001", asked.getAsJsonObject("userInfo").get("userCode").getAsString());
    }

    @Test
    public void rxListOfAPickedDayOpensTheMedicinesOfARow() {
        DailyRxEntryActivity rx = openDailyRx();
        // The menu item switches the screen to the Rx list and retitles the action bar.
        shadowOf(rx).clickMenuItem(R.id.action_rx_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rx Entry List", rx.getSupportActionBar().getTitle().toString());

        // Calendar.add steps back one day across month and year boundaries.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        click(rx.findViewById(R.id.scheduleDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and the month argument of updateDate are both zero-based, so the value
        // passes through unchanged.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(rx.findViewById(R.id.searchButton));
        RecyclerView list = rx.findViewById(R.id.uploadedRecycler);
        // The search for yesterday returns two uploaded rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        row(list, 0).findViewById(R.id.buttonPreview).performClick();
        // The details dialog is filled after its call answers, and the visit time text marks it as
        // loaded.
        waitFor(() -> dialogTexts(null).contains("10:15 AM"));
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.productDataList)).getAdapter().getItemCount());
        assertTrue(dialogTexts(details).contains("Seclo"));

        // The user leaves the list before the next row's details arrive.
        details.dismiss();
        // A second preview call starts, and the list fragment is removed with commitNow before its
        // answer arrives.
        row(list, 0).findViewById(R.id.buttonPreview).performClick();
        rx.getSupportFragmentManager().beginTransaction()
                .remove(rx.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).commitNow();
        // Once that answer is handled, the latest dialog must still be the dismissed one, so no
        // details dialog opens for the removed fragment.
        waitForCalls();
        assertEquals(details, ShadowDialog.getLatestDialog());
    }
}
