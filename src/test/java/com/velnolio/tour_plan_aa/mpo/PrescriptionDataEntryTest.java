/*
 * Follows two captured prescriptions through medicine entry and the final upload. The data entry
 * tab lists the stored prescriptions, and a row opens the entry form. The form's pager shows one
 * prescription's pages, and its product list collects the picked medicines until Save moves on to
 * the next prescription without medicines. Final submit then sends the uploads and their
 * medicines, which the test joins by the upload's clientFeedbackMstId, and leaves nothing pending
 * on the device. The view tab at last lists the day's uploads with doctor names.
 */
package com.velnolio.tour_plan_aa.mpo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionDataEntryForm;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Medicines entered per stored prescription, then the final submit to the server. */
public class PrescriptionDataEntryTest extends PrescriptionSteps {

    /**
     * The product must be picked before Add is pressed, since Add refuses text that was typed
     * without a pick.
     */
    private static void addMedicine(PrescriptionDataEntryForm form, String typed, String quantity) {
        pickSuggestion(form.findViewById(R.id.productCode), typed);
        ((EditText) form.findViewById(R.id.productQty)).setText(quantity);
        click(form.findViewById(R.id.buttonAdd));
    }

    @Test
    public void medicinesPerPrescriptionThenFinalSubmitMarksThemSent() {
        PrescriptionEntry entry = openPrescription("mpo1");
        // Two pages for the first doctor and one for the second give two stored prescriptions.
        capturePrescriptions(entry, 2, 1);
        selectTab(entry, R.id.action_entry);
        RecyclerView stored = entry.findViewById(R.id.dataEntryRecycler);
        assertEquals(2, stored.getAdapter().getItemCount());

        row(stored, 0).performClick();
        PrescriptionDataEntryForm form = start(PrescriptionDataEntryForm.class, shadowOf(entry).getNextStartedActivity());
        // The first row opens the two-page prescription.
        assertEquals(2, ((ViewPager) form.findViewById(R.id.view_pager)).getAdapter().getCount());

        pickSuggestion(form.findViewById(R.id.productCode), "Napa");
        // Add with no quantity is refused with a toast and adds nothing.
        click(form.findViewById(R.id.buttonAdd));
        assertEquals("Please Input Quantity!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.productQty)).setText("2");
        click(form.findViewById(R.id.buttonAdd));
        // Text typed without a pick from the list is refused, not saved as the last pick.
        ((AutoCompleteTextView) form.findViewById(R.id.productCode)).setText("Sec");
        ((EditText) form.findViewById(R.id.productQty)).setText("1");
        click(form.findViewById(R.id.buttonAdd));
        // The refused "Sec" leaves the list at the one medicine added with quantity 2.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.productList)).getAdapter().getItemCount());
        addMedicine(form, "Seclo", "1");
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.productList)).getAdapter().getItemCount());

        // Saving keeps this prescription's two medicines and moves the form on to the next one.
        click(form.findViewById(R.id.saveButton));
        assertEquals("Prescription Medicine are added", ShadowToast.getTextOfLatestToast());
        // The next prescription without medicines follows: Dr. Kamal Hasan's, one page.
        assertEquals(1, ((ViewPager) form.findViewById(R.id.view_pager)).getAdapter().getCount());
        addMedicine(form, "Fexo", "3");
        click(form.findViewById(R.id.saveButton));
        // No prescription is left to enter: the emptied pager lays out and New Entry says so.
        ViewPager pager = form.findViewById(R.id.view_pager);
        // Measuring the pager lays it out with its emptied adapter before the count is read.
        pager.measure(0, 0);
        assertEquals(0, pager.getAdapter().getCount());
        click(form.findViewById(R.id.btnNewEntry));
        assertEquals("No Image Found!", ShadowToast.getTextOfLatestToast());

        // New Entry starts PrescriptionEntry, and the final submit runs on that screen.
        PrescriptionEntry list = start(PrescriptionEntry.class, shadowOf(form).getNextStartedActivity());
        finalSubmit(list);

        List<JsonObject> uploads = uploadsOfTheDevice();
        // There is one upload per prescription in capture order, and the first carries both of its
        // pages.
        assertEquals(2, uploads.size());
        assertEquals("D1001", uploads.get(0).get("clientId").getAsString());
        assertEquals(2, uploads.get(0).getAsJsonArray("presImages").size());
        assertEquals("MR1001", uploads.get(1).get("mrCode").getAsString());
        List<String> medicines = new ArrayList<>();
        // Each medicine row is tagged 1: or 2: by matching its dbPresMstID to an upload's
        // clientFeedbackMstId, and rows from other uploads are skipped. That yields P1001x2 and
        // P1003x1 for the first prescription and P1006x3 for the second.
        for (JsonElement e : server.table("presDataEntries")) {
            JsonObject medicine = e.getAsJsonObject();
            String upload = medicine.get("dbPresMstID").getAsString();
            String prefix = upload.equals(uploads.get(0).get("clientFeedbackMstId").getAsString()) ? "1:"
                    : upload.equals(uploads.get(1).get("clientFeedbackMstId").getAsString()) ? "2:" : null;
            if (prefix != null) {
                medicines.add(prefix + medicine.get("productCode").getAsString() + "x" + medicine.get("productQty").getAsString());
            }
        }
        assertEquals(List.of("1:P1001x2", "1:P1003x1", "2:P1006x3"), medicines);
        // After a successful submit, both pending queries come back empty.
        assertEquals(0, PrescriptionDatabaseHandler.getInstance(app).submitTakenImageInfos(app).size());
        assertEquals(0, PrescriptionDatabaseHandler.getInstance(app).submitDataEntry(app).size());

        // Today's uploads on the view tab carry the doctors' names, which the upload does not send.
        selectTab(list, R.id.action_view);
        click(list.findViewById(R.id.searchButton));
        RecyclerView uploaded = list.findViewById(R.id.uploadedRecycler);
        // The search fills the list asynchronously, so the test waits until both rows are there.
        waitFor(() -> uploaded.getAdapter() != null && uploaded.getAdapter().getItemCount() == 2);
        assertEquals("Dr. Ayesha Rahman", ((TextView) row(uploaded, 0).findViewById(R.id.tvClientName)).getText().toString());
        assertEquals("Dr. Kamal Hasan", ((TextView) row(uploaded, 1).findViewById(R.id.tvClientName)).getText().toString());
    }
}
