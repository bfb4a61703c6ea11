/*
 * Drives the food-medicine tab of a doctor's requisition workspace from start to finish on
 * Robolectric. It adds two medicine rows through the form dialog and records one return benefit.
 * It then sends the pin set values, edits one row's quantity and cancels another with a reason,
 * checking the fake server's table after each step. The static helpers select and requisitionTab
 * are also used by PrintingMaterialTest. Each server change is awaited before the next step,
 * because later steps depend on the stored row count and order.
 */
package com.velnolio.tour_plan_aa.facility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.activity.DoctorFacility;
import com.velnolio.tour_plan_aa.facility.fragment.FragmentDoctorFoodMedicine;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Food-medicine requisition of a doctor (add rows with return benefit, pin set, edit, cancel). */
public class FoodMedicineTest extends AppTest {

    /** Picks a spinner row; the spinner is laid out first, as on screen, so it has a selected view. */
    static void select(Spinner spinner, int position) {
        // Measures and lays out the whole window at an exact 800 by 1600 size, so the spinner has
        // a size and child views before the selection is made.
        View root = spinner.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1600);
        spinner.setSelection(position);
        // A second layout pass after setSelection lets the spinner build the view for the new
        // position, and idling the main looper then runs the queued selection callbacks, so the
        // form reads the chosen item.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the tab alone is not enough; the looper must be idled before the lookup, or
     * simpleFrameLayout may still hold the previous tab's fragment.
     */
    static Fragment requisitionTab(DoctorFacility facility, int position) {
        Fragment requisition = DoctorFacilityTest.shown(facility);
        ((TabLayout) requisition.getView().findViewById(R.id.tab_layout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return requisition.getChildFragmentManager().findFragmentById(R.id.simpleFrameLayout);
    }

    /**
     * Joins udItemNo and itemQty of every row in stored order, for example a row with P1003 and 10
     * gives "P1003=10", so whole tables can be compared as short string lists.
     */
    static List<String> items(String table) {
        List<String> values = new ArrayList<>();
        for (JsonElement row : server.table(table)) {
            values.add(row.getAsJsonObject().get("udItemNo").getAsString() + "=" + row.getAsJsonObject().get("itemQty").getAsString());
        }
        return values;
    }

    @Test
    public void foodMedicinesAreRequestedEditedAndCancelled() {
        DoctorFacility facility = DoctorFacilityTest.openWorkspace(signInAndSync("mpo1"));
        // Tab index 1 of the requisition screen holds the food-medicine fragment.
        FragmentDoctorFoodMedicine food = (FragmentDoctorFoodMedicine) requisitionTab(facility, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The add form is a plain Dialog, so it is reached through ShadowDialog as the latest
        // dialog shown.
        food.getView().findViewById(R.id.fab).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        Spinner medicine = form.findViewById(R.id.medicineId);
        EditText quantity = form.findViewById(R.id.productQTY);
        // The synced products, in their order: Seclo is the third, Ace the seventh.
        select(medicine, 2);
        // No quantity: the row is refused.
        form.findViewById(R.id.addButton).performClick();
        // The refused click sets an error on the quantity field and keeps the form open, so the
        // same form takes the next entry.
        assertEquals("Please Give Product quantity", quantity.getError().toString());
        quantity.setText("10");
        form.findViewById(R.id.addButton).performClick();
        select(medicine, 6);
        quantity.setText("5");
        form.findViewById(R.id.addButton).performClick();
        // updateButton submits both rows and opens the return-benefit dialog, which then becomes
        // the latest dialog.
        form.findViewById(R.id.updateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog benefit = ShadowDialog.getLatestDialog();
        select(benefit.findViewById(R.id.medicineId), 1);
        ((EditText) benefit.findViewById(R.id.productRXQTY)).setText("4");
        ((EditText) benefit.findViewById(R.id.productQTY)).setText("2");
        benefit.findViewById(R.id.addButton).performClick();
        // Quantities again without another medicine: the form asks for the medicine.
        ((EditText) benefit.findViewById(R.id.productRXQTY)).setText("3");
        ((EditText) benefit.findViewById(R.id.productQTY)).setText("1");
        // The second add is refused with a toast, so the benefit keeps the single row added before
        // it.
        benefit.findViewById(R.id.addButton).performClick();
        assertEquals("Please select Medicine", Toasts.latest());
        benefit.findViewById(R.id.updateButton).performClick();
        // Only the benefit upload is awaited; the next assertion expects both food-medicine rows
        // to be stored by then, in the order they were added.
        waitFor(() -> server.table("returnBenefits").size() == 1);
        assertEquals(List.of("P1003=10", "P2001=5"), items("foodMedicines"));
        // The benefit row carries type FM and master id 1, which links it to this food-medicine
        // request.
        assertEquals("FM", server.table("returnBenefits").get(0).getAsJsonObject().get("requisitionType").getAsString());
        assertEquals("1", server.table("returnBenefits").get(0).getAsJsonObject().get("requisitionMstID").getAsString());

        // The pin menu sends this month's set values.
        food.onOptionsItemSelected(new RoboMenuItem(R.id.action_pin));
        // The menu handler is called directly with a fake menu item, and idling lets the
        // set-values dialog appear before its send button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendButton).performClick();
        // The set value is appended as a third row after the two added by hand, so it sits at
        // index 2.
        waitFor(() -> server.table("foodMedicines").size() == 3);
        assertEquals("P1001=10", items("foodMedicines").get(2));

        // Edit a quantity, then cancel a row with a reason.
        RecyclerView rows = food.getView().findViewById(R.id.medicineSendRecycler);
        // Waiting for three adapter rows also makes sure the tab's list has reloaded after the pin
        // send.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // The unspecified measure and a 1000 by 3000 layout create view holders for every row;
        // without them findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        // Position 1 is the P2001 row, whose quantity changes from 5 to 7.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.editButton).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.med_qty_box)).setText("7");
        edit.findViewById(R.id.submitButton).performClick();
        waitFor(() -> items("foodMedicines").contains("P2001=7"));

        // The list is laid out again because the edit reloads the adapter and the old holders may
        // no longer be bound.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        // Position 0 is the P1003 row, so after it is cancelled the server keeps P2001=7 and then
        // P1001=10.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteIcon).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.submitButton).performClick();
        // The empty-reason submit sets an error and leaves the dialog open, so its field is filled
        // and the same dialog is submitted again.
        assertEquals("Please Give Reason for Delete", ((EditText) cancel.findViewById(R.id.reasonName)).getError().toString());
        ((EditText) cancel.findViewById(R.id.reasonName)).setText("Doctor has enough");
        cancel.findViewById(R.id.submitButton).performClick();
        waitFor(() -> server.table("foodMedicines").size() == 2);
        assertEquals(List.of("P2001=7", "P1001=10"), items("foodMedicines"));
    }
}
