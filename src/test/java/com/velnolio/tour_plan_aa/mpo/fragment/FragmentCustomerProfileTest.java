/*
 * Tests the customer profile screen with the PlayServicesLocation shadow, whose set call gives the
 * coordinates that the location button then shows. am2 sends an address and location update for
 * one customer, checked in the customerUpdates table and in the view list of the menu. A user with
 * an executive code is refused, and zm1's hospital tab lists the synced hospitals. open signs in,
 * syncs and opens the drawer entry for each case.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import static com.velnolio.tour_plan_aa.client.Lists.laidOut;
import static com.velnolio.tour_plan_aa.client.Lists.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.LocalCustomers;
import com.velnolio.tour_plan_aa.client.PlayServicesLocation;
import com.velnolio.tour_plan_aa.client.activity.CustomerProfileActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** An area manager's customer list (FragmentCustomerProfile) and the address and location update request. */
@Config(shadows = PlayServicesLocation.class)
public class FragmentCustomerProfileTest extends AppTest {

    private CustomerProfileActivity open(String user) {
        MainActivity main = signInAndSync(user);
        return openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
    }

    @Test
    public void managerSendsAnAddressAndLocationUpdateAndSeesItListed() {
        // The location is set before the screen opens so that the location button reads these
        // coordinates.
        PlayServicesLocation.set(23.7465, 90.3760);
        CustomerProfileActivity screen = open("am2");
        RecyclerView list = screen.findViewById(R.id.customerRecycler);
        // am2's MPO mpo4 has these customers.
        assertEquals(List.of("Dr. Zahid Hasan", "Dr. Farzana Akter", "Gulshan Pharmacy"), names(list));

        // Row 1 is Dr. Farzana Akter, whose dialog shows client code D402.
        list.getChildAt(1).findViewById(R.id.locationUpdate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("D402", ((TextView) dialog.findViewById(R.id.clientID)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_address)).setText("House 7, Road 2, Dhanmondi");
        // A submit without a location is refused with an error on the latLng field rather than
        // being sent.
        dialog.findViewById(R.id.buttonPasswordSubmit).performClick();
        TextView latLng = dialog.findViewById(R.id.latLng);
        assertEquals("Please add current location", latLng.getError().toString());
        dialog.findViewById(R.id.locationButton).performClick();
        assertTrue(latLng.getText().toString().contains("23.7465"));
        dialog.findViewById(R.id.buttonPasswordSubmit).performClick();

        waitFor(() -> dialogTexts(null).contains("Data Submit Successful"));
        // LocalCustomers.last picks the stored row that the assertions below read.
        JsonObject stored = LocalCustomers.last(server.table("customerUpdates"));
        assertEquals("D402", stored.get("clientCode").getAsString());
        assertEquals("AM2002", stored.get("mrCode").getAsString());
        assertEquals("ZM3001", stored.get("amCode").getAsString());
        assertEquals("House 7, Road 2, Dhanmondi", stored.get("addressOne").getAsString());
        // The longitude set as 90.3760 is stored as a number, so it reads back as "90.376" without
        // the trailing zero.
        assertEquals("90.376", stored.get("longitude").getAsString());

        shadowOf(screen).clickMenuItem(R.id.view);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        // The view list shows only the customer that received an update.
        assertEquals(List.of("Dr. Farzana Akter"), names(ShadowDialog.getLatestDialog().findViewById(R.id.listview)));
    }

    @Test
    public void managersWithExecutiveCodesMayNotUpdate() {
        CustomerProfileActivity screen = open("ex1");
        RecyclerView list = laidOut(screen.findViewById(R.id.customerRecycler));
        list.getChildAt(0).findViewById(R.id.locationUpdate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ex1's tap on the location icon gives the eligibility message instead of the update
        // dialog.
        assertTrue(dialogTexts(null).contains("You are not eligible for Client info update"));
    }

    @Test
    public void hospitalsTabListsTheSyncedHospitals() {
        CustomerProfileActivity screen = open("zm1");
        // The hospital radio button switches the same list to hospitals, four for zm1.
        screen.findViewById(R.id.radio_hospital).performClick();
        assertEquals(List.of("Ibn Sina Hospital", "Labaid Hospital", "Square Hospital", "Uttara Adhunik Hospital"),
                names(screen.findViewById(R.id.customerRecycler)));
    }
}
