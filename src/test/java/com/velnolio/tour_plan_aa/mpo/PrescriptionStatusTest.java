/*
 * Covers the status, reject and feedback parts of the prescription screen. openTab signs in to
 * MainActivity and opens the chosen tab. The status test reads the per-day counts and follows a
 * day into its rejected images. The reject test first uploads a page from this device and marks it
 * rejected in the server's stored copy. It then checks the rejected-by-reason list and its viewer,
 * and sends feedback.
 */
package com.velnolio.tour_plan_aa.mpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;
import com.velnolio.tour_plan_aa.mpo.activity.RejectedImageViewActivity;
import com.velnolio.tour_plan_aa.mpo.activity.StatusViewActivity;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionRejectImageInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The status of the week's prescriptions, their rejected images, and the user's feedback on them. */
public class PrescriptionStatusTest extends PrescriptionSteps {

    private PrescriptionEntry openTab(int tab) {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        PrescriptionEntry entry = openFromDrawer(main, "Prescription", PrescriptionEntry.class);
        selectTab(entry, tab);
        return entry;
    }

    @Test
    public void weekStatusOpensTheRejectedImagesOfADay() {
        PrescriptionEntry entry = openTab(R.id.action_status);
        RecyclerView status = entry.findViewById(R.id.prescriptionStatus);
        // Three day rows are expected, and the test waits until the list holds all of them.
        waitFor(() -> status.getAdapter() != null && status.getAdapter().getItemCount() == 3);

        // Four days ago: one page, approved, nothing rejected.
        assertEquals("1", ((TextView) row(status, 2).findViewById(R.id.presStatusApproved)).getText().toString());
        // Clicking a day with nothing rejected shows a dialog instead of starting a screen.
        row(status, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).contains("No Reject Prescription found"));

        // Yesterday, Dr. Kamal Hasan: both pages rejected.
        assertEquals("2", ((TextView) row(status, 1).findViewById(R.id.presStatusRejected)).getText().toString());
        row(status, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // A day with rejections starts StatusViewActivity with the LIST extra; the expected value
        // is today minus one day, formatted dd-MMM-yyyy in English.
        StatusViewActivity rejected = start(StatusViewActivity.class, shadowOf(entry).getNextStartedActivity());
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(yesterday.getTime()),
                rejected.getIntent().getStringExtra("LIST"));
        RecyclerView reasons = rejected.findViewById(R.id.complainList);
        waitFor(() -> reasons.getAdapter() != null);
        assertEquals(3, ((ViewPager) rejected.findViewById(R.id.view_pager)).getAdapter().getCount());
        // A reason row reads "Image ID : ", then the id, four spaces and the reason text.
        assertEquals("Image ID : 4002    Prescription of another doctor",
                ((TextView) row(reasons, 1).findViewById(R.id.reasonName)).getText().toString());
    }

    @Test
    public void rejectedImagesByReasonShowTheDevicesCopyAndTakeFeedback() {
        // This device photographed and sent Dr. Kamal Hasan's prescription today; the checker
        // rejects its page as not readable.
        PrescriptionEntry entry = openPrescription("mpo1");
        capturePrescriptions(entry, 0, 1);
        selectTab(entry, R.id.action_entry);
        finalSubmit(entry);
        // The page is rejected by editing the server's stored row in place: imgStatus is set to R
        // and probId to 11.
        JsonObject sent = uploadsOfTheDevice().get(0).getAsJsonArray("presImages").get(0).getAsJsonObject();
        sent.addProperty("imgStatus", "R");
        sent.addProperty("probId", "11");

        selectTab(entry, R.id.action_reject);
        RecyclerView reasons = entry.findViewById(R.id.rejectedImageRecycler);
        waitFor(() -> reasons.getAdapter() != null);
        // Two reasons are listed, and the first counts three images.
        assertEquals(2, reasons.getAdapter().getItemCount());
        assertEquals("Image not readable", ((TextView) row(reasons, 0).findViewById(R.id.probName)).getText().toString());
        assertEquals("3", ((TextView) row(reasons, 0).findViewById(R.id.imageCount)).getText().toString());

        // Only the page taken on this device has its picture here.
        row(reasons, 0).performClick();
        RejectedImageViewActivity viewer = start(RejectedImageViewActivity.class, shadowOf(entry).getNextStartedActivity());
        // The pages are read from the viewer's imageList field by reflection. The first two carry
        // empty URLs, and the third carries the imgUrl this device sent.
        List<PrescriptionRejectImageInfo> pages = ReflectionHelpers.getField(viewer, "imageList");
        assertEquals(3, pages.size());
        assertEquals("", pages.get(0).getIMG_URL());
        assertEquals("", pages.get(1).getIMG_URL());
        assertEquals(sent.get("imgUrl").getAsString(), pages.get(2).getIMG_URL());

        // The screen's fab opens the feedback dialog.
        click(entry.findViewById(R.id.fab));
        Dialog feedback = ShadowDialog.getLatestDialog();
        // Submitting with the reason empty puts an error on the reason field.
        click(feedback.findViewById(R.id.submitButton));
        assertEquals("Please Give your Visit Cancel Reason",
                ((EditText) feedback.findViewById(R.id.editReasonText)).getError().toString());
        ((EditText) feedback.findViewById(R.id.editReasonText)).setText("Pages retaken, will upload again");
        click(feedback.findViewById(R.id.submitButton));
        // Valid feedback is stored on the server as one row, and the screen then starts
        // MainActivity.
        waitFor(() -> server.table("userFeedbacks").size() == 1);
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // The stored feedback carries the user's MR1001, the status img and the typed text.
        JsonObject stored = server.table("userFeedbacks").get(0).getAsJsonObject();
        assertEquals("MR1001", stored.get("mrCode").getAsString());
        assertEquals("img", stored.get("status").getAsString());
        assertEquals("Pages retaken, will upload again", stored.get("userFeedback").getAsString());
    }
}
