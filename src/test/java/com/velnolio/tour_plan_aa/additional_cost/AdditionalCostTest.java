/*
 * Signs in as the ex1 executive, opens the additional-cost screen from the Executive Dashboard,
 * picks a month and checks the claims listed for it. It then opens one claim's cost items, edits a
 * quantity and a unit price through the edit dialog, and approves the claim. Each change is
 * checked in the records the test server holds.
 */
package com.velnolio.tour_plan_aa.additional_cost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.additional_cost.fragment.AdditionalCostApproveFragment;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Additional-cost claims: an AM reviews the month's claims and edits a cost item. */
public class AdditionalCostTest extends AppTest {

    /**
     * Returns the item view at an adapter position, laying the list out first so its view holders
     * are bound. Only rows that fit in the 4000-pixel height get a holder; any other position
     * yields a null holder and the call fails.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a month in the month box as the user does in its drop-down. */
    private static void pickMonth(AutoCompleteTextView month, String name) {
        // The item-click listener takes the parent AdapterView, so a throwaway ListView carrying
        // the same adapter stands in for the drop-down. The listener fires once for each entry
        // whose text equals the name, and not at all if none matches.
        ListView dropDown = new ListView(month.getContext());
        dropDown.setAdapter(month.getAdapter());
        for (int i = 0; i < month.getAdapter().getCount(); i++) {
            if (month.getAdapter().getItem(i).toString().equals(name)) {
                month.getOnItemClickListener().onItemClick(dropDown, null, i, i);
            }
        }
    }

    @Test
    public void areaManagerReviewsTheMonthAndEditsACostItem() {
        MainActivity main = signInTo("ex1", "ex1pass", MainActivity.class);
        ExecutiveDashboard dashboard = openFromDrawer(main, "Executive Dashboard", ExecutiveDashboard.class);
        // Runs the work posted to the main looper so the dashboard's views and button handlers are
        // in place before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        dashboard.findViewById(R.id.btn_additional_cost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdditionalCostApproveFragment costs = (AdditionalCostApproveFragment)
                dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        AutoCompleteTextView month = costs.requireView().findViewById(R.id.actv_month);
        // The month list fills in after the screen loads, so the test waits for its three entries
        // before picking one.
        waitFor(() -> month.getAdapter() != null && month.getAdapter().getCount() == 3);

        pickMonth(month, "December 2026");
        RecyclerView list = costs.requireView().findViewById(R.id.rv_additional_cost);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View tvApprove = costs.requireView().findViewById(R.id.tv_approve);
        // The three summary counts each read 1: one approved, one pending and one cancelled claim
        // among the month's three.
        assertEquals("1", ((TextView) tvApprove).getText().toString());
        assertEquals("1", ((TextView) costs.requireView().findViewById(R.id.tv_pending)).getText().toString());
        assertEquals("1", ((TextView) costs.requireView().findViewById(R.id.tv_cancel)).getText().toString());
        // Only the claim waiting for this AM offers approve and reject.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_layout).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_layout).getVisibility());
        // The total is shown as a double with one decimal place plus the currency suffix.
        assertEquals("5500.0 TK", ((TextView) row(list, 0).findViewById(R.id.tv_total_cost)).getText().toString());

        row(list, 0).findViewById(R.id.iv_cost_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = details.findViewById(R.id.rv_cost_details);
        assertEquals(2, items.getAdapter().getItemCount());
        // The edit dialog opens over the details dialog, so the latest shown dialog is the edit
        // form.
        row(items, 0).findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputEditText) edit.findViewById(R.id.et_cost_qty)).setText("30");
        // An edit needs its reason.
        edit.findViewById(R.id.btnSubmit).performClick();
        // Without a reason the submit sets an error on the reason field and nothing reaches the
        // server yet.
        assertEquals("Please Enter Edit Reason", ((TextInputLayout) edit.findViewById(R.id.edit_reason_layout)).getError().toString());
        ((TextInputEditText) edit.findViewById(R.id.edit_reason)).setText("Five more doctors came");
        edit.findViewById(R.id.btnSubmit).performClick();
        // The asserted numbers fit a unit price of 200: 30 × 200 = 6000, and the claim total
        // rising by 1000 from 5500 to 6500 matches five more units on this line.
        waitFor(() -> server.find("additionalCosts", "mkgACostId", "AC1").get("totalAmount").getAsDouble() == 6500.0);

        JsonObject lunch = server.find("additionalCosts", "mkgACostId", "AC1").getAsJsonArray("additionalCostChdList").get(0).getAsJsonObject();
        assertEquals("30", lunch.get("aCostQty").getAsString());
        assertEquals("6000", lunch.get("totalAmt").getAsString());
        // The edit is stamped with the signed-in executive's id, not with the login name ex1.
        assertEquals("EX2001", lunch.get("updateBy").getAsString());
        assertTrue(lunch.get("updateReason").getAsString().startsWith("Five more"));

        // A unit price with paisa is taken as it is.
        row(items, 1).findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog hallEdit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputEditText) hallEdit.findViewById(R.id.et_unit_price)).setText("512.50");
        ((TextInputEditText) hallEdit.findViewById(R.id.edit_reason)).setText("Hall rent went up");
        hallEdit.findViewById(R.id.btnSubmit).performClick();
        // The unit price is stored exactly as typed, with two decimals, and not rounded to whole
        // taka.
        waitFor(() -> server.find("additionalCosts", "mkgACostId", "AC1").getAsJsonArray("additionalCostChdList").get(1)
                .getAsJsonObject().get("unitPrice").getAsString().equals("512.50"));
        JsonObject hall = server.find("additionalCosts", "mkgACostId", "AC1").getAsJsonArray("additionalCostChdList").get(1).getAsJsonObject();
        // The line total equals the new unit price, so this item's quantity is 1.
        assertEquals("512.50", hall.get("totalAmt").getAsString());

        // Approving passes the claim on to the AM's own manager.
        details.dismiss();
        // Each row has its own approve button with the same id as the summary count, so it is
        // looked up inside the row.
        row(list, 0).findViewById(R.id.tv_approve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once approved, the current verifier becomes this executive and the next verifier becomes
        // the ZM above them.
        waitFor(() -> server.find("additionalCosts", "mkgACostId", "AC1").get("udPAvfBy").getAsString().equals("EX2001"));
        assertEquals("ZM3001", server.find("additionalCosts", "mkgACostId", "AC1").get("udNPvfBy").getAsString());
    }
}
