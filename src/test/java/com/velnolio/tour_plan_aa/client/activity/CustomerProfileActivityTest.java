package com.velnolio.tour_plan_aa.client.activity;

import static com.velnolio.tour_plan_aa.client.LocalCustomers.customer;
import static com.velnolio.tour_plan_aa.client.Lists.laidOut;
import static com.velnolio.tour_plan_aa.client.Lists.names;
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
import com.velnolio.tour_plan_aa.client.LocalCustomers;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.activity.DoctorFacility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** D1: an MPO's customer profile over the synced HCP table: tabs, search and the update-request list. */
public class CustomerProfileActivityTest extends AppTest {

    private void fillHcps() {
        LocalCustomers.hcps(app, customer("P300", "City Pharmacy", "1"), customer("D100", "Dr. Amin", "2"),
                customer("D200", "Dr. Bela", "2"), customer("H400", "Labaid Hospital", "3"),
                customer("O500", "Rina Assistant", "5"));
    }

    @Test
    public void mpoBrowsesCustomersByTypeSearchesAndSeesUpdateRequests() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        fillHcps();
        CustomerProfileActivity screen = openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        RecyclerView list = screen.findViewById(R.id.customerRecycler);
        assertEquals(5, names(list).size());

        screen.findViewById(R.id.radio_doctor).performClick();
        assertEquals(List.of("Dr. Amin", "Dr. Bela"), names(list));
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_customer_search).getActionView();
        search.setQuery("bel", false);
        assertEquals(List.of("Dr. Bela"), names(list));

        screen.findViewById(R.id.radio_hospital).performClick();
        screen.findViewById(R.id.radio_other).performClick();
        screen.findViewById(R.id.radio_hospital).performClick();
        assertEquals(List.of("Labaid Hospital"), names(list));

        shadowOf(screen).clickMenuItem(R.id.view);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        Dialog requests = ShadowDialog.getLatestDialog();
        RecyclerView rows = requests.findViewById(R.id.listview);
        assertTrue(names(rows).containsAll(List.of("Dr. Amin", "City Pharmacy")));
        assertFalse(names(rows).contains("Dr. Noor"));
        requests.findViewById(R.id.zmApprove).performClick();
        assertEquals(List.of("City Pharmacy"), names(rows));
    }

    @Test
    public void aNullListFlagFromAnEntryScreenShowsAllAndARowTapOpensTheDoctor() {
        signInTo("mpo1", "mpo1pass", MainActivity.class);
        fillHcps();
        Intent back = new Intent(app, CustomerProfileActivity.class).putExtra("ListLoadFlag", "null");
        CustomerProfileActivity screen = Robolectric.buildActivity(CustomerProfileActivity.class, back).setup().get();
        RecyclerView list = laidOut(screen.findViewById(R.id.customerRecycler));
        assertEquals(5, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DoctorFacility.class.getName(), opened.getComponent().getClassName());
        assertEquals("D100", opened.getStringExtra("CUSTOMERID"));
    }

    @Test
    public void pharmacyAndHospitalRowsHaveNothingToOperate() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        fillHcps();
        CustomerProfileActivity screen = openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        RecyclerView list = laidOut(screen.findViewById(R.id.customerRecycler));
        list.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).contains("Nothing here for user operation"));
    }

    @Test
    public void emptyTableAsksForSync() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        openFromDrawer(main, "Customer Profile", CustomerProfileActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Play services' own "won't run" dialog may show above it.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> dialogTexts(d).contains("Please Sync Data")));
    }
}
