/*
 * Drives the facility-giver form against the fake server. otherTab signs in and syncs, opens
 * Customer Profile and switches it to its Other list. doctorAssistantForm taps the matching giver
 * button and starts the form from the intent that button fires. fill takes both photos, picks the
 * doctor and types the text fields. The tests press the form's fab and read back the last row of
 * the server's facilityGiverEntries table; the last test opens an existing Other row for update
 * instead.
 */
package com.velnolio.tour_plan_aa.facility.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Camera;
import com.velnolio.tour_plan_aa.client.Lists;
import com.velnolio.tour_plan_aa.client.LocalCustomers;
import com.velnolio.tour_plan_aa.client.activity.CustomerProfileActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;

/** A facility giver from the "Other" sheet's giver buttons, its reference alert, and an other-type update. */
public class FacilityAssistantTest extends AppTest {

    private CustomerProfileActivity otherTab() {
        MainActivity main = signInAndSync("mpo1");
        CustomerProfileActivity list = openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        list.findViewById(R.id.radio_other).performClick();
        // Idling the main looper runs whatever the radio click queued, so the caller gets the list
        // already switched.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private FacilityAssistant doctorAssistantForm() {
        CustomerProfileActivity list = otherTab();
        RecyclerView givers = list.findViewById(R.id.buttonRecycler);
        // The giver buttons fill in asynchronously; waiting for all five keeps the loop below from
        // searching a half-filled list.
        waitFor(() -> givers.getAdapter() != null && givers.getAdapter().getItemCount() == 5);
        // The rows are laid out first because getChildAt reaches only attached children, so
        // without it the loop would find no button.
        Lists.laidOut(givers);
        for (int i = 0; i < givers.getChildCount(); i++) {
            if (((TextView) givers.getChildAt(i).findViewById(R.id.buttonId)).getText().toString().equals("Doctor Assistant")) {
                givers.getChildAt(i).performClick();
            }
        }
        // The click starts the form by intent; its GIVER_ID must be 6 for this button, and the
        // same intent then starts the form.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("6", opened.getStringExtra("GIVER_ID"));
        return start(FacilityAssistant.class, opened);
    }

    private static void fill(FacilityAssistant form, String phone) {
        ImageView picture = form.findViewById(R.id.profilePic);
        // Each photo fills its ImageView asynchronously, so the test waits for a drawable before
        // the next capture.
        Camera.takePhoto(form, R.id.profilePic);
        waitFor(() -> picture.getDrawable() != null);
        ImageView card = form.findViewById(R.id.visitingCard);
        Camera.takePhoto(form, R.id.visitingCard);
        waitFor(() -> card.getDrawable() != null);
        Spinner doctors = form.findViewById(R.id.search_client);
        // The doctor is found by its full spinner label; if no item matches, the selection is left
        // as it was.
        for (int i = 0; i < doctors.getCount(); i++) {
            if (doctors.getItemAtPosition(i).toString().equals("D200 :: Dr. Bela")) {
                doctors.setSelection(i);
            }
        }
        // Idling lets the spinner's selection handling run before the text fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.assistantName)).setText("Jamal Hossain");
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
        ((EditText) form.findViewById(R.id.designation)).setText("Chamber Assistant");
        ((EditText) form.findViewById(R.id.edit_spciality)).setText("HSC");
        ((EditText) form.findViewById(R.id.edit_email)).setText("jamal@example.com");
    }

    @Test
    public void aGiverWhosePhoneIsKnownShowsThePreviousReferenceAlert() {
        // This phone has ten digits, so the first fab press is refused with an error on the
        // phonePersonal layout; the eleven-digit 01811223344 set afterwards is accepted.
        FacilityAssistant form = doctorAssistantForm();
        fill(form, "0181122334");
        form.findViewById(R.id.fab).performClick();
        assertEquals("Please provide a valid Phone Number",
                ((TextInputLayout) form.findViewById(R.id.phonePersonal)).getError().toString());

        ((EditText) form.findViewById(R.id.phone)).setText("01811223344");
        form.findViewById(R.id.fab).performClick();
        // The accepted number already has one reference, so saving shows the count in a dialog and
        // the form stays open, as the last assertion checks.
        waitFor(() -> dialogTexts(null).contains("Previously Reference Found :: 1"));
        // The stored row carries the typed name, the giver id DA, D200 from the picked spinner
        // label, the signed-in user's MR1001 and a non-empty image.
        JsonObject stored = LocalCustomers.last(server.table("facilityGiverEntries"));
        assertEquals("Jamal Hossain", stored.get("facilityGiverName").getAsString());
        assertEquals("DA", stored.get("facilityGiverUId").getAsString());
        assertEquals("D200", stored.get("userHcpNo").getAsString());
        assertEquals("MR1001", stored.get("mpoCode").getAsString());
        assertFalse(stored.get("facilityImage").getAsString().isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aNewGiverWithoutReferencesClosesTheForm() {
        FacilityAssistant form = doctorAssistantForm();
        // Counting rows before the save lets the test check that exactly one entry is added,
        // whatever the seed data holds.
        int before = server.table("facilityGiverEntries").size();
        fill(form, "01912345678");
        form.findViewById(R.id.fab).performClick();
        // With no previous reference the form finishes itself after saving.
        waitFor(form::isFinishing);
        assertEquals(before + 1, server.table("facilityGiverEntries").size());
    }

    @Test
    public void anOtherTypeRowOpensItsGiverForUpdate() {
        CustomerProfileActivity list = otherTab();
        // Here the row's locationUpdate button opens the form, not a giver button, and its intent
        // carries giver id 1.
        Lists.row(list.findViewById(R.id.customerRecycler), "Rina Assistant").findViewById(R.id.locationUpdate).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("GIVER_ID"));
        FacilityAssistant form = start(FacilityAssistant.class, opened);
        // The form loads the existing giver asynchronously; the name appearing shows the load is
        // done, and the fab is pressed with no edits.
        waitFor(() -> ((TextView) form.findViewById(R.id.assistantName)).getText().toString().equals("Rina Assistant"));

        form.findViewById(R.id.fab).performClick();
        waitFor(form::isFinishing);
        // An untouched update sends updateFlag "update" together with the ids and mobile number
        // loaded from the existing record.
        JsonObject stored = LocalCustomers.last(server.table("facilityGiverEntries"));
        assertEquals("update", stored.get("updateFlag").getAsString());
        assertEquals("O500", stored.get("dilaId").getAsString());
        assertEquals("P300", stored.get("userHcpNo").getAsString());
        assertEquals("01711000500", stored.get("facilityMobileNo").getAsString());
    }
}
