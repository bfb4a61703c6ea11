/*
 * Checks the self dashboard's list of the user's own printing requisitions, with rows seeded
 * straight into the server's printRequisitions table. The test seeds two requisitions for this
 * month and one for last month, signs in as mpo1 and opens the dashboard from the drawer. It then
 * edits one row's quantity, cancels another with a reason and adds a new one through
 * PrintingRequestSend. After each step it waits for both the list count and the server row,
 * because every change goes out as a network call.
 */
package com.velnolio.tour_plan_aa.selfDashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Camera;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.fragment.PrintingRequestSend;
import com.velnolio.tour_plan_aa.selfDashboard.activity.SelfDashboardActivity;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The self dashboard: the user's own printing requisitions. */
public class SelfDashboardTest extends AppTest {

    /** A requisition the user made earlier, as the stand-in keeps it. */
    private static void requisition(String id, String month, String item, String qty) {
        // Every seeded row belongs to MR1001, with status flag "1". The id is the key that
        // server.find looks rows up by.
        JsonObject row = new JsonObject();
        row.addProperty("cgPrintMaterialReqId", id);
        row.addProperty("mpoCode", "MR1001");
        row.addProperty("mktCustomerCode", "MR1001");
        row.addProperty("facilityYYMM", month);
        row.addProperty("items_name", item);
        row.addProperty("itemQty", qty);
        row.addProperty("evfcStatusFlag", "1");
        row.addProperty("udpAvfBy", "MR1001");
        row.addProperty("udnPvfBy", "EX2001");
        server.table("printRequisitions").add(row);
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out so that view holders exist for the position asked for.
        // Without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void userChangesAndCancelsOwnRequisitionsOfThisMonth() {
        // The test treats getMonthDigitYymm(1) as this month and getMonthDigitYymm(0) as last
        // month, so PR3 should appear only behind the previous month button.
        String thisMonth = DateTimeUtils.getMonthDigitYymm(1);
        requisition("PR1", thisMonth, "Visiting Card", "200");
        requisition("PR2", thisMonth, "Prescription Pad", "50");
        requisition("PR3", DateTimeUtils.getMonthDigitYymm(0), "Calendar", "10");

        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        SelfDashboardActivity dashboard = openFromDrawer(main, "Self Dashboard", SelfDashboardActivity.class);
        assertEquals("Self Print Requisition", dashboard.getSupportActionBar().getTitle().toString());
        RecyclerView list = dashboard.findViewById(R.id.medicineSendRecycler);
        // The screen asks for last month's requisitions too: wait until every reply is in.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.velnolio.tour_plan_aa.retrofit.ApiClient.getClient().callFactory()).dispatcher();
        // A count of 2 alone could be reached before the reply for last month arrives. Also
        // requiring an idle dispatcher makes sure that reply has landed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        assertEquals("Visiting Card", ((TextView) row(list, 0).findViewById(R.id.productCode)).getText().toString());

        // Last month's requisitions wait behind their own button.
        dashboard.findViewById(R.id.btn_prev_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).toString(), dialogTexts(null).contains("Calendar"));
        ShadowDialog.getLatestDialog().dismiss();

        // A quantity of 0 is refused, 300 is stored.
        row(list, 0).findViewById(R.id.editButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputEditText quantity = edit.findViewById(R.id.print_qty);
        // A quantity of 0 stops at the field's error, and no update is sent.
        quantity.setText("0");
        edit.findViewById(R.id.submitButton).performClick();
        assertEquals("Please Enter Quantity at least One",
                ((TextInputLayout) edit.findViewById(R.id.print_qty_layout)).getError().toString());
        quantity.setText("300");
        edit.findViewById(R.id.submitButton).performClick();
        // The new quantity is checked on the server row, because the save finishes asynchronously.
        waitFor(() -> server.find("printRequisitions", "cgPrintMaterialReqId", "PR1").get("itemQty").getAsString().equals("300"));

        // Cancelling asks for the reason and takes the requisition off the list.
        row(list, 1).findViewById(R.id.deleteIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.reasonName)).setText("Ordered twice");
        cancel.findViewById(R.id.submitButton).performClick();
        // The cancelled row leaves the list once the server has answered, so the count falls from
        // 2 to 1.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        JsonObject cancelled = server.find("printRequisitions", "cgPrintMaterialReqId", "PR2");
        // A cancelled requisition is marked with status "C", and the typed reason is stored as its
        // remarks.
        assertEquals("C", cancelled.get("evfcStatusFlag").getAsString());
        assertEquals("Ordered twice", cancelled.get("evfCoRemarks").getAsString());

        // A new requisition is made in the printing request form; the list names its item.
        dashboard.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrintingRequestSend form = (PrintingRequestSend) dashboard.getSupportFragmentManager().findFragmentByTag("");
        Spinner items = form.requireView().findViewById(R.id.parentSpinner);
        // The wait lasts until the item spinner holds its 4 entries, so the selection below picks
        // a loaded item.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 4);
        View root = items.getRootView();
        items.setSelection(1);
        // A Spinner reports a selection only when laid out, so the root is measured and laid out
        // after setSelection.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.requireView().findViewById(R.id.notQty)).setText("40");
        // The form needs a photo on pres_image before the send button is pressed.
        Camera.takePhoto(dashboard, form.requireView().findViewById(R.id.pres_image));
        form.requireView().findViewById(R.id.sendButton).performClick();
        // The list grows back to 2, PR1 and the new requisition, and the new one's row names the
        // item picked at spinner index 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Prescription Pad", ((TextView) row(list, 1).findViewById(R.id.productCode)).getText().toString());
    }
}
