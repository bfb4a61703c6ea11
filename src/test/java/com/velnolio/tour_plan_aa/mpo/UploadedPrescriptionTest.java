/*
 * Drives an MPO's prescription entry screen through its view tab and checks what a search finds
 * for a picked day. A search for today expects the empty-result dialog. The date field is then set
 * to yesterday through the date picker, and a second search expects two uploaded rows in a fixed
 * order. The preview of the first row is then checked for its page count and its medicine list.
 * The steps depend on their order: the second search differs from the first only by the picked
 * date.
 */
package com.velnolio.tour_plan_aa.mpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The prescriptions uploaded on a day, and one of them with its pages and medicines. */
public class UploadedPrescriptionTest extends PrescriptionSteps {

    @Test
    public void uploadsOfThePickedDayOpenWithPagesAndMedicines() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        PrescriptionEntry entry = openFromDrawer(main, "Prescription", PrescriptionEntry.class);
        ((BottomNavigationView) entry.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_view);
        // Idling the main looper lets the tab switch from the bottom navigation settle before
        // uploadedRecycler is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView uploads = entry.findViewById(R.id.uploadedRecycler);

        // Today nothing was uploaded yet.
        click(entry.findViewById(R.id.searchButton));
        waitFor(() -> dialogTexts(null).contains("No Prescription Info Found"));

        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so on the first day of a month this gives
        // the last day of the month before.
        yesterday.add(Calendar.DATE, -1);
        click(entry.findViewById(R.id.scheduleDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the month needs no offset here;
        // ScheduleReportTest subtracts one because LocalDate months start at 1.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows a zero-padded dd-MM-yyyy date, so day 5 of month 3 begins with "05-03-";
        // the Locale.US formatter keeps the digits the same whatever the device locale is.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(yesterday.getTime()),
                ((TextView) entry.findViewById(R.id.scheduleDate)).getText().toString());

        click(entry.findViewById(R.id.searchButton));
        // The adapter stays null until results arrive, so it is checked for null before its count
        // is read.
        waitFor(() -> uploads.getAdapter() != null && uploads.getAdapter().getItemCount() == 2);
        assertEquals("Dr. Ayesha Rahman", ((TextView) row(uploads, 0).findViewById(R.id.tvClientName)).getText().toString());
        assertEquals("Dr. Kamal Hasan", ((TextView) row(uploads, 1).findViewById(R.id.tvClientName)).getText().toString());

        row(uploads, 0).findViewById(R.id.buttonPreview).performClick();
        // The preview dialog is taken as loaded once its time text "10:15 AM" appears.
        waitFor(() -> dialogTexts(null).contains("10:15 AM"));
        Dialog shown = ShadowDialog.getLatestDialog();
        // The pager holds one page for each uploaded page, two for this prescription.
        assertEquals(2, ((ViewPager) shown.findViewById(R.id.view_pager_data)).getAdapter().getCount());
        RecyclerView medicines = shown.findViewById(R.id.productDataList);
        assertEquals(2, medicines.getAdapter().getItemCount());
        assertTrue(dialogTexts(shown).contains("Napa"));
    }
}
