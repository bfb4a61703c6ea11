package com.velnolio.tour_plan_aa.mpo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.PrescriptionSteps;

import org.junit.Test;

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
