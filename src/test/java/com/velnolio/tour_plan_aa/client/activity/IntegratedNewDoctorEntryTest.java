/*
 * Robolectric tests that drive the doctor entry form from start to finish and check what reaches
 * the fake server's doctors table. Each test signs in as mpo1, syncs, and opens the customer
 * profile list on its doctor tab. It then starts the form from the intent the list fired, fills
 * the form and submits it. The first test makes a new entry with location, picked degrees and
 * speciality, a suggested hospital and a visiting-card photo. The other two open the form from an
 * existing row, wait for its fields to load, then send an update.
 */
package com.velnolio.tour_plan_aa.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Camera;
import com.velnolio.tour_plan_aa.client.Lists;
import com.velnolio.tour_plan_aa.client.LocalCustomers;
import com.velnolio.tour_plan_aa.client.PlaceNames;
import com.velnolio.tour_plan_aa.client.PlayServicesLocation;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** A new doctor from the doctor tab, and a doctor update from a doctor row. */
@Config(shadows = {PlayServicesLocation.class, PlaceNames.class})
public class IntegratedNewDoctorEntryTest extends AppTest {

    // Every test starts from this state: signed in and synced, list opened from the drawer, doctor
    // radio clicked. Idling the main looper lets the click's posted work run, so the list shows
    // doctor rows before a row or the new-entry button is used.
    private CustomerProfileActivity doctorTab() {
        MainActivity main = signInAndSync("mpo1");
        CustomerProfileActivity list = openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        list.findViewById(R.id.radio_doctor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Opens the degree or speciality picker, ticks the named rows and closes it. */
    private static void pick(IntegratedNewDoctorEntry form, int field, String... names) {
        form.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the degree and the speciality field are expected to show their picker under this
        // one tag, so the same lookup serves both calls.
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("DoctorDegreeDialogFragment");
        // Only rows that exist as laid-out child views can be matched by the loop below, so a name
        // whose row is not laid out is never ticked.
        RecyclerView rows = Lists.laidOut(picker.requireView().findViewById(R.id.itemCheckedRecycler));
        List<String> wanted = List.of(names);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Names match on the exact row text; a name that matches no row is skipped silently
            // and leaves that field without it.
            if (wanted.contains(((TextView) row.findViewById(R.id.degreeName)).getText().toString())) {
                ((CheckBox) row.findViewById(R.id.checkCustomer)).setChecked(true);
            }
        }
        // Idling after close lets the dismissal finish before the next pick looks the picker up
        // again by the same tag.
        picker.requireView().findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // setText still fires any text watchers on the field, so the form reacts as it would to typed
    // input.
    private static void type(IntegratedNewDoctorEntry form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void mpoEntersANewDoctor() {
        // The shadowed location is set before the form opens so the form reads these coordinates;
        // the latitude comes back later as "23.7399".
        PlayServicesLocation.set(23.7399, 90.3957);
        CustomerProfileActivity list = doctorTab();
        list.findViewById(R.id.new_entry).performClick();
        IntegratedNewDoctorEntry form = start(IntegratedNewDoctorEntry.class, shadowOf(list).getNextStartedActivity());
        Spinner designations = form.findViewById(R.id.doctorEntryDesignation);
        // The designation spinner is filled asynchronously; waiting for its three entries keeps
        // setSelection(1) from landing on an empty adapter.
        waitFor(() -> designations.getAdapter() != null && designations.getAdapter().getCount() == 3);
        PlaceNames.runLocationMapper(app);

        // An empty submit is refused with an error on the name field.
        form.findViewById(R.id.doctorEntrySubmit).performClick();
        assertEquals("Please Input Doctor Name", ((EditText) form.findViewById(R.id.doctorEntryName)).getError().toString());

        type(form, R.id.doctorEntryName, "Dr. Nasrin Sultana");
        pick(form, R.id.doctorEntryDegree, "MBBS", "FCPS");
        pick(form, R.id.doctorEntrySpeciality, "Cardiology");
        // Spinner position 1 is expected to be stored as designation "2".
        designations.setSelection(1);
        // "Squ" must yield exactly one hospital suggestion; picking it is what sets the hospitalId
        // asserted as H401.
        pickOnlySuggestion(form.findViewById(R.id.doctorEntryHospital), "Squ");
        type(form, R.id.doctorEntryAddress, "12 Satmasjid Road");
        type(form, R.id.doctorEntryMobile, "01711000888");
        Camera.takePhoto(form, R.id.doctorEntryVisitingCard);
        form.findViewById(R.id.doctorEntrySubmit).performClick();

        // Saving is asynchronous, so the stored record is read only after the success dialog
        // appears.
        waitFor(() -> dialogTexts(null).contains("Doctor Info Saved Successfully"));
        JsonObject stored = LocalCustomers.last(server.table("doctors"));
        assertEquals("Dr. Nasrin Sultana", stored.get("doctorName").getAsString());
        // Picked names are stored each followed by a comma: two degrees give "MBBS,FCPS," and one
        // speciality gives "Cardiology,".
        assertEquals("MBBS,FCPS,", stored.get("doctorDegree").getAsString());
        assertEquals("Cardiology,", stored.get("doctorSpeciality").getAsString());
        assertEquals("2", stored.get("doctorDesignation").getAsString());
        assertEquals("23.7399", stored.get("latitude").getAsString());
        assertEquals("H401", stored.get("hospitalId").getAsString());
        assertFalse(stored.get("visitingCard").getAsString().isEmpty());
        // The form then starts another activity with ListLoadFlag "2"; the hospital form sends "3"
        // instead.
        assertEquals("2", shadowOf(form).getNextStartedActivity().getStringExtra("ListLoadFlag"));
    }

    @Test
    public void anUpdateLoadsTheDoctorAndSendsTheChange() {
        CustomerProfileActivity list = doctorTab();
        // A row's locationUpdate button opens the form for that existing doctor rather than a
        // blank one.
        Lists.row(list.findViewById(R.id.customerRecycler), "Dr. Bela").findViewById(R.id.locationUpdate).performClick();
        IntegratedNewDoctorEntry form = start(IntegratedNewDoctorEntry.class, shadowOf(list).getNextStartedActivity());
        // The fields are filled after the form starts, so the test waits for the name before
        // reading the others.
        waitFor(() -> ((TextView) form.findViewById(R.id.doctorEntryName)).getText().toString().equals("Dr. Bela"));
        // The loaded speciality keeps the stored trailing-comma form.
        assertEquals("Paediatrics,", ((TextView) form.findViewById(R.id.doctorEntrySpeciality)).getText().toString());

        // A cleared mobile number blocks the update with an error on that field.
        type(form, R.id.doctorEntryMobile, "");
        form.findViewById(R.id.doctorEntrySubmit).performClick();
        assertEquals("Please Input Mobile No", ((EditText) form.findViewById(R.id.doctorEntryMobile)).getError().toString());
        type(form, R.id.doctorEntryMobile, "01911000200");
        form.findViewById(R.id.doctorEntrySubmit).performClick();

        waitFor(() -> dialogTexts(null).contains("Doctor Info Updated Successfully"));
        // The update is found by udDoctorId D200; doctorId and designation were not edited, so
        // they are expected to be sent back unchanged.
        JsonObject stored = server.find("doctors", "udDoctorId", "D200");
        assertEquals("01911000200", stored.get("doctorMobileNo").getAsString());
        assertEquals("UD200", stored.get("doctorId").getAsString());
        assertEquals("3", stored.get("doctorDesignation").getAsString());
    }

    @Test
    public void aSyncedDoctorWithoutDetailsOpensWithItsNameAndIsStoredOnUpdate() {
        CustomerProfileActivity list = doctorTab();
        // This synced doctor has a name and an address but no degree, speciality or mobile, and
        // the form still opens with those two fields filled.
        Lists.row(list.findViewById(R.id.customerRecycler), "Dr. Ayesha Rahman").findViewById(R.id.locationUpdate).performClick();
        IntegratedNewDoctorEntry form = start(IntegratedNewDoctorEntry.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> ((TextView) form.findViewById(R.id.doctorEntryName)).getText().toString().equals("Dr. Ayesha Rahman"));
        assertEquals("Road 27, Dhanmondi", ((TextView) form.findViewById(R.id.doctorEntryAddress)).getText().toString());

        // The missing details are supplied here, and the update is expected to land on record
        // D1001 with the new mobile number.
        pick(form, R.id.doctorEntryDegree, "MBBS");
        pick(form, R.id.doctorEntrySpeciality, "Medicine");
        type(form, R.id.doctorEntryMobile, "01711001001");
        form.findViewById(R.id.doctorEntrySubmit).performClick();
        waitFor(() -> dialogTexts(null).contains("Doctor Info Updated Successfully"));
        assertEquals("01711001001", server.find("doctors", "udDoctorId", "D1001").get("doctorMobileNo").getAsString());
    }
}
