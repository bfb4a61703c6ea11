package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.activity.IndividualPrescription;
import com.velnolio.tour_plan_aa.executive.activity.PresStatusEx;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** F4: prescriptions per MPO for a day, then one MPO's prescriptions and their images. */
public class PrescriptionStatusTest extends ExecutiveAppTest {

    @Test
    public void mpoCountsThenPrescriptionsThenImages() {
        PresStatusEx status = openFromDashboard(dashboard(), R.id.prescription, PresStatusEx.class);
        TextView date = status.findViewById(R.id.fromDate);

        // No date picked yet: the field says so.
        status.findViewById(R.id.searchButton).performClick();
        assertEquals("Please Select Data", date.getError().toString());

        date.setText("01-12-2026");
        status.findViewById(R.id.searchButton).performClick();
        RecyclerView mpos = status.findViewById(R.id.pres_status_recycler);
        waitFor(() -> rows(mpos) == 2);
        assertEquals(List.of("MR1001", "MR1002"), texts(mpos, R.id.customerId));
        assertEquals(List.of("2", "0"), texts(mpos, R.id.presCount));
        assertEquals("Prescription no :: 2", ((TextView) status.findViewById(R.id.total)).getText().toString());

        // MR1002 has none to show.
        mpos.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).contains("No Image Available for view"));

        mpos.getChildAt(0).performClick();
        IndividualPrescription individual = start(IndividualPrescription.class, shadowOf(status).getNextStartedActivity());
        RecyclerView prescriptions = individual.findViewById(R.id.indi_recycler);
        waitFor(() -> rows(prescriptions) == 2);
        assertEquals(List.of("D301", "D303"), texts(prescriptions, R.id.customerId));

        Dialog before = ShadowDialog.getLatestDialog();
        prescriptions.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ExtendedViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.view_pager_data);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView products = ShadowDialog.getLatestDialog().findViewById(R.id.productDataList);
        assertEquals(List.of("NAPA 500", "SECLO 20"), texts(products, R.id.tvProductNameData));
    }
}
