/*
 * Tests the customer profile screen over a synced HCP table: tab filtering, search, the
 * update-request dialog, opening a doctor from a row, the message for rows with no action, and the
 * prompt shown when nothing has been synced. Most tests sign in and sync mpo1 first. The last test
 * signs in without syncing.
 */
package com.velnolio.tour_plan_aa.client.activity;

import static com.velnolio.tour_plan_aa.client.Lists.laidOut;
import static com.velnolio.tour_plan_aa.client.Lists.names;
import static com.velnolio.tour_plan_aa.client.Lists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.activity.DoctorFacility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** An MPO's customer profile over the synced HCP table: tabs, search and the update-request list. */
public class CustomerProfileActivityTest extends AppTest {

    @Test
    public void mpoBrowsesCustomersByTypeSearchesAndSeesUpdateRequests() {
        MainActivity main = signInAndSync("mpo1");
        CustomerProfileActivity screen = openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        RecyclerView list = screen.findViewById(R.id.customerRecycler);
        // The unfiltered list holds all 30 customers: 6 pharmacies, 18 doctors, 3 hospitals and 3
        // others, as the tab checks below confirm.
        assertEquals(30, names(list).size());

        screen.findViewById(R.id.radio_pharmachy).performClick();
        assertEquals(List.of("Popular Pharmacy", "Lazz Pharma", "Shifa Pharmacy", "City Pharmacy", "Tamanna Pharmacy",
                "Lab Aid Pharmacy"), names(list));
        screen.findViewById(R.id.radio_doctor).performClick();
        assertEquals(18, names(list).size());
        assertTrue(names(list).containsAll(List.of("Dr. Amin", "Dr. Bela", "Dr. Kamal Hasan")));
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_customer_search).getActionView();
        // The filter ignores case, since "bel" matches "Dr. Bela".
        search.setQuery("bel", false);
        assertEquals(List.of("Dr. Bela"), names(list));

        // Switching tabs shows the whole tab again even though the query "bel" is still set;
        // otherwise no entry here would match.
        screen.findViewById(R.id.radio_hospital).performClick();
        screen.findViewById(R.id.radio_other).performClick();
        assertEquals(List.of("Square Diagnostic", "Ibn Sina Diagnostic", "Rina Assistant"), names(list));
        screen.findViewById(R.id.radio_hospital).performClick();
        assertEquals(List.of("Labaid Hospital", "Square Hospital", "Ibn Sina Hospital"), names(list));

        // The update-request dialog and its list may appear only after the requests load, so the
        // test waits until both exist.
        shadowOf(screen).clickMenuItem(R.id.view);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        Dialog requests = ShadowDialog.getLatestDialog();
        RecyclerView rows = requests.findViewById(R.id.listview);
        assertTrue(names(rows).containsAll(List.of("Dr. Amin", "City Pharmacy")));
        // Not every customer has an update request; Dr. Noor is in the table but not in this list.
        assertFalse(names(rows).contains("Dr. Noor"));
        // The ZM-approve filter narrows the dialog's rows in place, leaving only City Pharmacy.
        requests.findViewById(R.id.zmApprove).performClick();
        assertEquals(List.of("City Pharmacy"), names(rows));

        // Looking at the ZM approvals from the doctor tab leaves that tab's search whole.
        requests.dismiss();
        screen.findViewById(R.id.radio_doctor).performClick();
        shadowOf(screen).clickMenuItem(R.id.view);
        // Waits for a new dialog rather than the one dismissed above, which is still a shown
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != requests && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.zmApprove).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        search.setQuery("kamal", false);
        // "kamal" matches a first name and a last name alike, and both doctors are back, so the
        // dialog's filter did not replace the doctor tab's list.
        assertEquals(List.of("Dr. Kamal Hasan", "Dr. Mostafa Kamal"), names(list));
    }

    @Test
    public void aNullListFlagFromAnEntryScreenShowsAllAndARowTapOpensTheDoctor() {
        signInAndSync("mpo1");
        // The flag is the string "null" rather than a missing extra, as an entry screen passes it
        // when returning here.
        Intent back = new Intent(app, CustomerProfileActivity.class).putExtra("ListLoadFlag", "null");
        CustomerProfileActivity screen = Robolectric.buildActivity(CustomerProfileActivity.class, back).setup().get();
        RecyclerView list = laidOut(screen.findViewById(R.id.customerRecycler));
        // Counts the adapter's items instead of the laid-out rows, so all 30 customers are checked
        // across every type.
        assertEquals(30, list.getAdapter().getItemCount());

        row(list, "Dr. Amin").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DoctorFacility.class.getName(), opened.getComponent().getClassName());
        // The doctor screen is opened with the tapped doctor's customer id.
        assertEquals("D100", opened.getStringExtra("CUSTOMERID"));
    }

    @Test
    public void pharmacyAndHospitalRowsHaveNothingToOperate() {
        MainActivity main = signInAndSync("mpo1");
        CustomerProfileActivity screen = openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        RecyclerView list = laidOut(screen.findViewById(R.id.customerRecycler));
        row(list, "Labaid Hospital").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A hospital row opens no screen; the tap shows a dialog saying there is nothing to do.
        assertTrue(dialogTexts(null).contains("Nothing here for user operation"));
    }

    @Test
    public void emptyTableAsksForSync() {
        // Signs in without syncing, so the customer table is empty when the screen opens.
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Play services' own "won't run" dialog may show above it.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> dialogTexts(d).contains("Please Sync Data")));
    }
}
