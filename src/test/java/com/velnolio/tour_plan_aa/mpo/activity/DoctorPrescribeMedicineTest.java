/*
 * Reaches a doctor's prescribed-medicine screen through the last home entry, whose picker dialog
 * offers the synced doctors but not pharmacies. It then checks that adding, refusing and removing
 * products on the medicine tab shows up both in the list and in the drPresMedicines table.
 * productsOf counts only the doctor's rows whose activeFlag is not "N", so a removal that only
 * flags a row still counts as removed. Later steps depend on the list state left by earlier ones.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.PrescriptionSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A doctor's prescribed-medicine list (FragmentDoctorInfo), from the home entry "Doctor Medicines". */
public class DoctorPrescribeMedicineTest extends PrescriptionSteps {

    @Test
    public void medicineTabListsAddsAndRemovesTheDoctorsProducts() {
        MainActivity main = signInAndSync("mpo1");
        ViewGroup entries = main.findViewById(R.id.home_entries);
        // The medicine entry is the last child of home_entries.
        entries.getChildAt(entries.getChildCount() - 1).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // The synced doctors are offered by name, not the pharmacies.
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < pick.getListView().getAdapter().getCount(); i++) {
            offered.add(pick.getListView().getAdapter().getItem(i).toString());
        }
        assertTrue(offered.contains("Dr. Amina Khatun"));
        assertFalse(offered.contains("Lazz Pharma"));
        // The item is clicked by its position in the offered list, found by the doctor's name.
        pick.getListView().performItemClick(null, offered.indexOf("Dr. Kamal Hasan"), 0);
        DoctorPrescribeMedicineActivity doctor = start(DoctorPrescribeMedicineActivity.class, shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        ((BottomNavigationView) doctor.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_medicine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dr. Kamal Hasan", ((TextView) doctor.findViewById(R.id.doctorName)).getText().toString());
        RecyclerView medicines = doctor.findViewById(R.id.medicineRecycler);
        // The doctor has no product yet: the loaded list is empty.
        waitFor(() -> medicines.getAdapter() != null);
        assertEquals(0, medicines.getAdapter().getItemCount());

        String[] typed = {"Seclo", "Napa"};
        for (int i = 0; i < typed.length; i++) {
            pickSuggestion(doctor.findViewById(R.id.productSearch), typed[i]);
            answerLatestDialog(YES);
            int added = i + 1;
            waitFor(() -> medicines.getAdapter().getItemCount() == added);
        }
        // Table order follows the add order: Seclo is P1003 and Napa is P1001.
        assertEquals(Arrays.asList("P1003", "P1001"), productsOf("D1002"));
        assertEquals("P1003 :: Seclo", ((TextView) row(medicines, 0).findViewById(R.id.productCode)).getText().toString());

        // Adding a product the doctor already has is refused by the server.
        pickSuggestion(doctor.findViewById(R.id.productSearch), "Seclo");
        answerLatestDialog(YES);
        // With no new row to wait for, the progress bar going GONE marks the end of the refused
        // request, and the count stays at 2.
        waitFor(() -> doctor.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals(2, productsOf("D1002").size());

        // A tap on a row asks before it removes the product.
        row(medicines, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerLatestDialog(YES);
        // Removing row 0, Seclo, leaves only P1001 on the server and one row on screen.
        waitFor(() -> productsOf("D1002").size() == 1);
        waitFor(() -> medicines.getAdapter().getItemCount() == 1);
        assertEquals("P1001 :: Napa", ((TextView) row(medicines, 0).findViewById(R.id.productCode)).getText().toString());

        // After a refused pick the second of two rows can still be removed.
        pickSuggestion(doctor.findViewById(R.id.productSearch), "Seclo");
        answerLatestDialog(YES);
        // The re-added Seclo lands after Napa, so the list is Napa then Seclo.
        waitFor(() -> medicines.getAdapter().getItemCount() == 2);
        pickSuggestion(doctor.findViewById(R.id.productSearch), "Napa");
        answerLatestDialog(YES);
        // The Napa pick is refused because Napa is already present, so row 1 is still Seclo, and
        // removing it leaves only P1001.
        waitFor(() -> doctor.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        row(medicines, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerLatestDialog(YES);
        waitFor(() -> productsOf("D1002").equals(Arrays.asList("P1001")));
        waitFor(() -> medicines.getAdapter().getItemCount() == 1);
    }

    /**
     * Collects product codes from drPresMedicines for the doctor, skipping rows whose activeFlag
     * is "N", in table order.
     */
    private static List<String> productsOf(String doctor) {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : server.table("drPresMedicines")) {
            JsonObject row = e.getAsJsonObject();
            if (doctor.equals(row.get("customerId").getAsString()) && !"N".equals(row.get("activeFlag").getAsString())) {
                codes.add(row.get("productCode").getAsString());
            }
        }
        return codes;
    }
}
