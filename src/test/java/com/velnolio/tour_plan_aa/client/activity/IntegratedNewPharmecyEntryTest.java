/*
 * Robolectric tests for the pharmacy entry form, opened from the pharmacy tab of the customer
 * profile list. Validation errors here appear on the TextInputLayout wrappers, not on the EditText
 * fields. A new pharmacy is saved to the hcps table with a location, chamber and doctor counts and
 * a photo. Update tests wait until the form has hidden its image sections, and check that an
 * update to mobile only needs the mobile number. A two-pass update checks that chamber and doctor
 * counts survive being loaded and sent again.
 */
package com.velnolio.tour_plan_aa.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.textfield.TextInputLayout;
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

/** A new pharmacy from the pharmacy tab, and a pharmacy update shaped by the server's field permissions. */
@Config(shadows = {PlayServicesLocation.class, PlaceNames.class})
public class IntegratedNewPharmecyEntryTest extends AppTest {

    // Each test starts signed in and synced, with the pharmacy radio clicked and the looper idled
    // so pharmacy rows are shown.
    private CustomerProfileActivity pharmacyTab() {
        MainActivity main = signInAndSync("mpo1");
        CustomerProfileActivity list = openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        list.findViewById(R.id.radio_pharmachy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void type(IntegratedNewPharmecyEntry form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void mpoEntersANewPharmacyFromThePharmacyTab() {
        PlayServicesLocation.set(23.7555, 90.3666);
        CustomerProfileActivity list = pharmacyTab();
        list.findViewById(R.id.new_entry).performClick();
        IntegratedNewPharmecyEntry form = start(IntegratedNewPharmecyEntry.class, shadowOf(list).getNextStartedActivity());

        // An empty submit is refused, and the error is set on the name's TextInputLayout.
        form.findViewById(R.id.fab).performClick();
        assertEquals("Please Input Pharmacy Name",
                ((TextInputLayout) form.findViewById(R.id.pharmacyNameLayout)).getError().toString());

        type(form, R.id.pharmacyName, "Medicine Corner");
        type(form, R.id.pharmacyAddress, "64 Kemal Ataturk Avenue");
        // The location button's work is idled and the mapper is run so the location is in place
        // before the submit.
        form.findViewById(R.id.locationButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaceNames.runLocationMapper(app);
        type(form, R.id.telephoneNo, "029876543");
        type(form, R.id.mobileNumber, "01711000777");
        ((CheckBox) form.findViewById(R.id.chamberExist)).setChecked(true);
        type(form, R.id.noOfChamber, "2");
        type(form, R.id.noOfDoctor, "3");
        Camera.takePhoto(form, R.id.imageOne);
        form.findViewById(R.id.fab).performClick();

        waitFor(() -> dialogTexts(null).contains("Pharmacy Info Saved Successfully"));
        JsonObject stored = LocalCustomers.last(server.table("hcps"));
        assertEquals("Medicine Corner", stored.get("hospitalName").getAsString());
        // Pharmacies share the hcps table with hospitals; this one is expected to be stored with
        // hospitalType "1".
        assertEquals("1", stored.get("hospitalType").getAsString());
        assertEquals("2", stored.get("noOfChamber").getAsString());
        // The doctor count is stored as noOfTotalBed, and the chamber count as noOfChamber.
        assertEquals("3", stored.get("noOfTotalBed").getAsString());
        assertEquals("23.7555", stored.get("latitude").getAsString());
        assertFalse(stored.get("imageOne").getAsString().isEmpty());
        // After saving, the form returns to the customer profile list.
        assertEquals(CustomerProfileActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUpdateShowsAndChecksOnlyThePermittedFields() {
        CustomerProfileActivity list = pharmacyTab();
        Lists.row(list.findViewById(R.id.customerRecycler), "City Pharmacy").findViewById(R.id.locationUpdate).performClick();
        IntegratedNewPharmecyEntry form = start(IntegratedNewPharmecyEntry.class, shadowOf(list).getNextStartedActivity());
        // The name and the hidden image section appear at different moments, so the test waits for
        // both before checking anything else.
        waitFor(() -> ((TextView) form.findViewById(R.id.pharmacyName)).getText().toString().equals("City Pharmacy")
                && form.findViewById(R.id.img_one_layout).getVisibility() == View.GONE);
        // The second image section is expected to be hidden as well, and the location line to show
        // the shadow's place name.
        assertEquals(View.GONE, form.findViewById(R.id.img_two_layout).getVisibility());
        assertEquals(PlaceNames.PLACE + "\n", ((TextView) form.findViewById(R.id.latLng)).getText().toString());

        // Clearing both numbers gives an error on the mobile layout only; the later update is
        // accepted with the phone still empty.
        type(form, R.id.telephoneNo, "");
        type(form, R.id.mobileNumber, "");
        form.findViewById(R.id.fab).performClick();
        assertEquals("Please Input Pharmacy Mobile Number",
                ((TextInputLayout) form.findViewById(R.id.mobileNumberLayout)).getError().toString());

        type(form, R.id.mobileNumber, "01911000300");
        form.findViewById(R.id.fab).performClick();
        waitFor(() -> dialogTexts(null).contains("Pharmacy Info Updated Successfully"));
        JsonObject stored = server.find("hcps", "udHospitalId", "P300");
        assertEquals("01911000300", stored.get("mobileNo").getAsString());
        // The emptied telephone number is sent as an empty string.
        assertEquals("", stored.get("phoneNo").getAsString());
        // The update is found by udHospitalId P300, and hospitalUniqueId UP300 is expected to be
        // carried over unchanged.
        assertEquals("UP300", stored.get("hospitalUniqueId").getAsString());
    }

    /** Sends City Pharmacy's update form with this mobile number and, when given, this doctor count. */
    private static void updateCityPharmacy(CustomerProfileActivity list, String doctors, String mobile) {
        Lists.row(list.findViewById(R.id.customerRecycler), "City Pharmacy").findViewById(R.id.locationUpdate).performClick();
        IntegratedNewPharmecyEntry form = start(IntegratedNewPharmecyEntry.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> ((TextView) form.findViewById(R.id.pharmacyName)).getText().toString().equals("City Pharmacy")
                && form.findViewById(R.id.img_one_layout).getVisibility() == View.GONE);
        // A null count leaves whatever the form loaded in the doctor field.
        if (doctors != null) {
            type(form, R.id.noOfDoctor, doctors);
        }
        type(form, R.id.mobileNumber, mobile);
        form.findViewById(R.id.fab).performClick();
        // Waiting for this exact mobile number on the server makes each call return only after its
        // own update landed, so two calls with different numbers stay ordered.
        waitFor(() -> server.find("hcps", "udHospitalId", "P300").get("mobileNo").getAsString().equals(mobile));
    }

    @Test
    public void aPharmacyWithChambersButNoDoctorsKeepsItsChambersWhenSentAgain() {
        CustomerProfileActivity list = pharmacyTab();
        // The first pass sets the doctor count to "0"; the second resends the form as loaded from
        // that result.
        updateCityPharmacy(list, "0", "01911000300");
        updateCityPharmacy(list, null, "01911000301");
        JsonObject stored = server.find("hcps", "udHospitalId", "P300");
        // After both passes the chamber count is expected as "1" and the doctor count, stored as
        // noOfTotalBed, as "0".
        assertEquals("1", stored.get("noOfChamber").getAsString());
        assertEquals("0", stored.get("noOfTotalBed").getAsString());
    }

    @Test
    public void aSyncedPharmacyWithoutDetailsOpensWithItsName() {
        CustomerProfileActivity list = pharmacyTab();
        // This synced pharmacy has only a name and an address, and the form is expected to open
        // with both shown.
        Lists.row(list.findViewById(R.id.customerRecycler), "Lazz Pharma").findViewById(R.id.locationUpdate).performClick();
        IntegratedNewPharmecyEntry form = start(IntegratedNewPharmecyEntry.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> ((TextView) form.findViewById(R.id.pharmacyName)).getText().toString().equals("Lazz Pharma"));
        assertEquals("Kalabagan, Dhaka", ((TextView) form.findViewById(R.id.pharmacyAddress)).getText().toString());
    }
}
