package com.velnolio.tour_plan_aa.mpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.PrescriptionSteps;

import org.junit.Test;

import java.util.Collections;

/** E7, E8: a doctor's own tabs, opened from the doctor list, and the requisition timeline. */
public class DoctorCategoryActivityTest extends PrescriptionSteps {

    /** Home "Doctor List", then a tap on the doctor's row. */
    private DoctorCategoryActivity openDoctor(int row) {
        syncedCustomers();
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        DoctorProfile doctors = openFromHome(main, "Doctor List", DoctorProfile.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = doctors.findViewById(R.id.doctorRecycler);
        row(list, row).performClick();
        DoctorCategoryActivity doctor = start(DoctorCategoryActivity.class, shadowOf(doctors).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return doctor;
    }

    @Test
    public void pharmacyTabAddsAndRemovesTheDoctorsPharmacies() {
        CustomerInfo second = new CustomerInfo("P3002", "Tamanna Pharmacy");
        second.setClientType("1");
        new DatabaseHandler(app).addCustomer(Collections.singletonList(second));
        DoctorCategoryActivity doctor = openDoctor(0);
        ((BottomNavigationView) doctor.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_pharmacy);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pharmacies = doctor.findViewById(R.id.pharmacyRecycler);
        // The doctor has no pharmacy yet: the list stays empty.
        waitFor(() -> doctor.findViewById(R.id.progressbar).getVisibility() != android.view.View.VISIBLE);
        assertEquals(null, pharmacies.getAdapter());

        String[] typed = {"Lazz", "Tamanna"};
        for (int i = 0; i < typed.length; i++) {
            pickSuggestion(doctor.findViewById(R.id.pharmacySearch), typed[i]);
            answerLatestDialog(YES);
            int added = i + 1;
            waitFor(() -> pharmacies.getAdapter() != null && pharmacies.getAdapter().getItemCount() == added);
        }
        assertEquals("Tamanna Pharmacy", ((TextView) row(pharmacies, 1).findViewById(R.id.pharmacyName)).getText().toString());

        row(pharmacies, 0).findViewById(R.id.removeIcon).performClick();
        answerLatestDialog(YES);
        // Other areas seed pharmacies of other doctors: only this doctor's rows count.
        waitFor(() -> pharmaciesOf("D1001").size() == 1);
        JsonObject kept = pharmaciesOf("D1001").get(0);
        assertEquals("P3002", kept.get("hcpCode").getAsString());
        assertEquals("D1001", kept.get("udDoctorId").getAsString());
        assertEquals("MR1001", kept.get("userCode").getAsString());
        assertEquals(1, pharmacies.getAdapter().getItemCount());
    }

    private static java.util.List<JsonObject> pharmaciesOf(String doctor) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : server.table("doctorPharmacies")) {
            if (doctor.equals(e.getAsJsonObject().get("udDoctorId").getAsString())) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    @Test
    public void foodMedicineTabOpensTheRequisitionTimeline() {
        DoctorCategoryActivity doctor = openDoctor(1);
        assertEquals("Dr. Kamal Hasan\nD1002", ((TextView) doctor.findViewById(R.id.doctorName)).getText().toString());
        TabLayout tabs = doctor.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        click(doctor.findViewById(R.id.time_marker));
        TimeLineActivity timeline = start(TimeLineActivity.class, shadowOf(doctor).getNextStartedActivity());
        RecyclerView steps = timeline.findViewById(R.id.recyclerView);
        assertEquals(8, steps.getAdapter().getItemCount());
        assertEquals("Requisition Request Status", timeline.getSupportActionBar().getTitle().toString());
        assertEquals("Item successfully delivered",
                ((TextView) row(steps, 0).findViewById(R.id.text_timeline_title)).getText().toString());
    }
}
