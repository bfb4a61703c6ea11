/*
 * Covers the executive prescription status flow in two tests. The first reads per-MPO prescription
 * counts for a seeded day, opens one MPO's prescriptions in IndividualPrescription, then opens one
 * prescription's image dialog. The second signs in as an MPO, photographs a prescription, stores
 * it and final-submits it through PrescriptionEntry. It then goes back to the AM's dashboard to
 * see that today's count and list include it. Dates on this screen use dd-MM-yyyy, not the
 * yyyy-MM-dd of the other executive screens.
 */
package com.velnolio.tour_plan_aa.executive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Camera;
import com.velnolio.tour_plan_aa.executive.activity.IndividualPrescription;
import com.velnolio.tour_plan_aa.executive.activity.PresStatusEx;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Prescriptions per MPO for a day, then one MPO's prescriptions and their images. */
public class PrescriptionStatusTest extends ExecutiveAppTest {

    @Test
    public void mpoCountsThenPrescriptionsThenImages() {
        PresStatusEx status = openFromDashboard(dashboard(), R.id.prescription, PresStatusEx.class);
        TextView date = status.findViewById(R.id.fromDate);

        // No date picked yet: the field says so.
        status.findViewById(R.id.searchButton).performClick();
        // The check happens before any request, and the error is set on the date field itself.
        assertEquals("Please Select Data", date.getError().toString());

        // MR1001 photographed two prescriptions that day; MR1002 only counted its own.
        date.setText(daysAgo(50, "dd-MM-yyyy"));
        status.findViewById(R.id.searchButton).performClick();
        RecyclerView mpos = status.findViewById(R.id.pres_status_recycler);
        waitFor(() -> rows(mpos) == 2);
        assertEquals(List.of("MR1001", "MR1002"), texts(mpos, R.id.customerId));
        // Counts are per MPO, and the total line sums them: 2 + 0 = 2.
        assertEquals(List.of("2", "0"), texts(mpos, R.id.presCount));
        assertEquals("Prescription no :: 2", ((TextView) status.findViewById(R.id.total)).getText().toString());

        // MR1002 has none to show.
        mpos.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of zero shows a dialog instead of starting the per-MPO activity.
        assertTrue(dialogTexts(null).contains("No Image Available for view"));

        mpos.getChildAt(0).performClick();
        // Robolectric records the started intent without launching it, so the test hands that
        // intent to start() itself.
        IndividualPrescription individual = start(IndividualPrescription.class, shadowOf(status).getNextStartedActivity());
        RecyclerView prescriptions = individual.findViewById(R.id.indi_recycler);
        waitFor(() -> rows(prescriptions) == 2);
        assertEquals(List.of("D301", "D303"), texts(prescriptions, R.id.customerId));

        // The dialog open before the click is kept so that waitFor can tell the image dialog apart
        // from it, because the image dialog appears only after loading.
        Dialog before = ShadowDialog.getLatestDialog();
        prescriptions.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ExtendedViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.view_pager_data);
        // The pager holds one page per image, two for this prescription.
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView products = ShadowDialog.getLatestDialog().findViewById(R.id.productDataList);
        assertEquals(List.of("Napa", "Seclo"), texts(products, R.id.tvProductNameData));
    }

    @Test
    public void aPrescriptionAnMpoFinalSubmitsCountsForItsAm() {
        // mpo1 photographs Dr. Ayesha Rahman's prescription, stores it and final-submits it.
        PrescriptionEntry entry = openFromDrawer(signInAndSync("mpo1"), "Prescription", PrescriptionEntry.class);
        Spinner department = entry.findViewById(R.id.departmentID);
        // The department list fills asynchronously, so all four entries must be there before
        // position 1 is chosen.
        waitFor(() -> department.getAdapter() != null && department.getAdapter().getCount() == 4);
        AutoCompleteTextView doctor = entry.findViewById(R.id.clientCode);
        doctor.setText("D1001");
        // Typing D1001 filters the suggestions. Once exactly one match remains, the item click
        // listener is called directly with a throwaway ListView on the same adapter, as a tap on
        // the dropdown would do.
        waitFor(() -> doctor.getAdapter().getCount() == 1);
        ListView suggestions = new ListView(entry);
        suggestions.setAdapter(doctor.getAdapter());
        doctor.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        department.setSelection(1);
        Camera.takePhoto(entry, R.id.fab_camera);
        entry.findViewById(R.id.fab_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).contains("Prescription Image Saved Successfully"));

        ((BottomNavigationView) entry.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_entry);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(entry).clickMenuItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The submit reply comes later, so the toast text is polled instead of read once.
        waitFor(() -> "Prescription Submit Successful".equals(ShadowToast.getTextOfLatestToast()));

        // Their AM counts it for today and lists it under MR1001.
        PresStatusEx status = openFromDashboard(dashboard(), R.id.prescription, PresStatusEx.class);
        ((TextView) status.findViewById(R.id.fromDate)).setText(daysAgo(0, "dd-MM-yyyy"));
        status.findViewById(R.id.searchButton).performClick();
        RecyclerView mpos = status.findViewById(R.id.pres_status_recycler);
        waitFor(() -> rows(mpos) == 2);
        // Today MR1001 has only this prescription, so the counts are 1 and 0.
        assertEquals(List.of("1", "0"), texts(mpos, R.id.presCount));
        mpos.getChildAt(0).performClick();
        IndividualPrescription individual = start(IndividualPrescription.class, shadowOf(status).getNextStartedActivity());
        RecyclerView prescriptions = individual.findViewById(R.id.indi_recycler);
        waitFor(() -> rows(prescriptions) == 1);
        // The doctor picked by code D1001 is listed by name.
        assertEquals(List.of("Dr. Ayesha Rahman"), texts(prescriptions, R.id.customerName));
    }
}
