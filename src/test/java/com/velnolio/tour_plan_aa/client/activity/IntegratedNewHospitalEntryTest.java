/*
 * Robolectric tests for the hospital entry form, opened from the customer profile list's hospital
 * tab. A new entry is filled with type, contacts, OPD and IPD values, two photos and a location.
 * The test checks what lands in the hcps table, then enters a second hospital on the same form to
 * show that pictures from the first one are not resent. Update tests open existing rows and check
 * that loaded numbers and phones go back under the same keys, and that a synced hospital with few
 * details still opens with its name.
 */
package com.velnolio.tour_plan_aa.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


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

/** A new hospital and a hospital update from the customer list's hospital tab. */
@Config(shadows = {PlayServicesLocation.class, PlaceNames.class})
public class IntegratedNewHospitalEntryTest extends AppTest {

    // This is the same setup as the doctor tests, with the hospital radio clicked and the looper
    // idled so hospital rows are listed.
    private CustomerProfileActivity hospitalTab() {
        MainActivity main = signInAndSync("mpo1");
        CustomerProfileActivity list = openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        list.findViewById(R.id.radio_hospital).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    // This helper reads the text of any TextView on the form by id.
    private static String text(IntegratedNewHospitalEntry form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void mpoEntersANewHospitalWithPhotosAndLocation() {
        PlayServicesLocation.set(23.7501, 90.3801);
        CustomerProfileActivity list = hospitalTab();
        list.findViewById(R.id.new_entry).performClick();
        IntegratedNewHospitalEntry form = start(IntegratedNewHospitalEntry.class, shadowOf(list).getNextStartedActivity());
        Spinner types = form.findViewById(R.id.hospitalType);
        // The type spinner loads asynchronously; three entries must be present before
        // setSelection(2) means anything.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        PlaceNames.runLocationMapper(app);
        // Once the shadowed mapper has run, the location line shows the shadow's place name
        // followed by a newline.
        assertEquals(PlaceNames.PLACE + "\n", text(form, R.id.latLng));

        // Submitting with the name empty is refused with an error on the name field.
        form.findViewById(R.id.fab).performClick();
        assertEquals("Please Input Hospital Name", ((EditText) form.findViewById(R.id.hospitalName)).getError().toString());

        ((EditText) form.findViewById(R.id.hospitalName)).setText("Green Life Clinic");
        // Position 2 is expected to be stored as type name "Clinic".
        types.setSelection(2);
        ((EditText) form.findViewById(R.id.hospitalAddress)).setText("32 Bir Uttam Road");
        ((EditText) form.findViewById(R.id.hospitalPhone)).setText("029612345");
        ((EditText) form.findViewById(R.id.hospitalMobile)).setText("01711000999");
        ((CheckBox) form.findViewById(R.id.opd)).setChecked(true);
        ((EditText) form.findViewById(R.id.OPDValue)).setText("150");
        ((CheckBox) form.findViewById(R.id.ipd)).setChecked(true);
        ((EditText) form.findViewById(R.id.IPDValue)).setText("40");
        Camera.takePhoto(form, R.id.imageOne);
        Camera.takePhoto(form, R.id.visitingCard);
        // Idling after both photos lets their results reach the form before the submit reads them.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.fab).performClick();

        waitFor(() -> dialogTexts(null).contains("Hospital Info Saved Successfully"));
        JsonObject stored = LocalCustomers.last(server.table("hcps"));
        assertEquals("Green Life Clinic", stored.get("hospitalName").getAsString());
        assertEquals("Clinic", stored.get("hospitalTypeName").getAsString());
        // The OPD value is stored as noOfTotalBed and the IPD value as noOfChamber.
        assertEquals("150", stored.get("noOfTotalBed").getAsString());
        assertEquals("40", stored.get("noOfChamber").getAsString());
        assertEquals("23.7501", stored.get("latitude").getAsString());
        assertFalse(stored.get("visitingCard").getAsString().isEmpty());
        assertFalse(stored.get("imageOne").getAsString().isEmpty());
        // After saving, the form returns to the customer list with ListLoadFlag "3".
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(CustomerProfileActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("3", back.getStringExtra("ListLoadFlag"));

        // A second hospital entered on the same form sends only its own pictures.
        ((EditText) form.findViewById(R.id.hospitalName)).setText("Rainbow Clinic");
        ((CheckBox) form.findViewById(R.id.opd)).setChecked(true);
        ((EditText) form.findViewById(R.id.OPDValue)).setText("20");
        // The location is requested and mapped again for the second hospital before it is sent.
        form.findViewById(R.id.locationButton).performClick();
        PlaceNames.runLocationMapper(app);
        Camera.takePhoto(form, R.id.visitingCard);
        form.findViewById(R.id.fab).performClick();
        // The test waits on the last record's name, because the success dialog text may already be
        // present from the first save.
        waitFor(() -> LocalCustomers.last(server.table("hcps")).get("hospitalName").getAsString().equals("Rainbow Clinic"));
        // Only a visiting card was taken this time, so imageOne is expected to be sent as an empty
        // string.
        assertEquals("", LocalCustomers.last(server.table("hcps")).get("imageOne").getAsString());
    }

    @Test
    public void anUpdateKeepsBedsChambersPhoneAndMobileInTheirPlaces() {
        CustomerProfileActivity list = hospitalTab();
        Lists.row(list.findViewById(R.id.customerRecycler), "Labaid Hospital").findViewById(R.id.locationUpdate).performClick();
        IntegratedNewHospitalEntry form = start(IntegratedNewHospitalEntry.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> text(form, R.id.hospitalName).equals("Labaid Hospital"));
        // The noOfTotalBed value loads into OPDValue and noOfChamber into IPDValue, the reverse of
        // how they are read when saved.
        assertEquals("120", text(form, R.id.OPDValue));
        assertEquals("30", text(form, R.id.IPDValue));
        assertEquals("029661491", text(form, R.id.hospitalPhone));
        assertEquals("01711000400", text(form, R.id.hospitalMobile));
        Spinner types = form.findViewById(R.id.hospitalType);
        // The spinner adapter loads separately from the text fields, so it gets its own wait.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);

        ((EditText) form.findViewById(R.id.hospitalName)).setText("Labaid Specialized Hospital");
        types.setSelection(0);
        // Idling lets the spinner's selection listener run before the submit reads the chosen
        // type.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.fab).performClick();

        waitFor(() -> dialogTexts(null).contains("Hospital Info Updated Successfully"));
        // The update is found by udHospitalId H400, and hospitalUniqueId UH400 is expected to be
        // carried over unchanged.
        JsonObject stored = server.find("hcps", "udHospitalId", "H400");
        assertEquals("Labaid Specialized Hospital", stored.get("hospitalName").getAsString());
        assertEquals("120", stored.get("noOfTotalBed").getAsString());
        assertEquals("30", stored.get("noOfChamber").getAsString());
        assertEquals("029661491", stored.get("phoneNo").getAsString());
        assertEquals("01711000400", stored.get("mobileNo").getAsString());
        assertEquals("UH400", stored.get("hospitalUniqueId").getAsString());
    }

    @Test
    public void aSyncedHospitalWithoutDetailsOpensWithItsName() {
        CustomerProfileActivity list = hospitalTab();
        // This synced hospital has only a name and an address, and the form is expected to open
        // with both filled.
        Lists.row(list.findViewById(R.id.customerRecycler), "Square Hospital").findViewById(R.id.locationUpdate).performClick();
        IntegratedNewHospitalEntry form = start(IntegratedNewHospitalEntry.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> text(form, R.id.hospitalName).equals("Square Hospital"));
        assertEquals("West Panthapath, Dhaka", text(form, R.id.hospitalAddress));
    }
}
