package com.velnolio.tour_plan_aa.zm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.fragment.PaymentFragment;
import com.velnolio.tour_plan_aa.facility.fragment.ReceiveFragment;
import com.velnolio.tour_plan_aa.zm.activity.DilDoctorActivityZmToGm;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;
import com.velnolio.tour_plan_aa.zm.fragment.FragmentCategoryManage;
import com.velnolio.tour_plan_aa.zm.fragment.PrescribedMedicineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Category manage (G7), prescribed medicine (G8) and DIL doctor categories (G9). */
public class ManagerCategoryTest extends ManagerTest {

    @Test
    public void categoryManageShowsReceiveAndPaymentTabsForAZm() {
        ExNotificationForZM dashboard = openDashboard("zm1", "ZM Dashboard");
        tap(dashboard.findViewById(R.id.doctorCategoryMange));
        assertTrue(shown(dashboard) instanceof FragmentCategoryManage);
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout_cat_manage);
        assertEquals("Receive", tabs.getTabAt(0).getText().toString());
        assertEquals("Payment", tabs.getTabAt(1).getText().toString());
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout_cat_manage)
                instanceof ReceiveFragment);

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout_cat_manage)
                instanceof PaymentFragment);
    }

    @Test
    public void aboveZmCategoryManageIsTheReceiveScreenAlone() {
        ExNotificationForZM dashboard = openDashboard("szm1", "SZM Dashboard");
        tap(dashboard.findViewById(R.id.doctorCategoryMange));
        assertTrue(shown(dashboard) instanceof ReceiveFragment);
    }

    @Test
    public void prescribedMedicineListsTheZmsAmsAndAnMpoOpensItsDoctorsMedicines() {
        storeMarketingUsers();
        ExNotificationForZM dashboard = openDashboard("zm1", "ZM Dashboard");
        tap(dashboard.findViewById(R.id.prescribed_medicine));
        assertTrue(shown(dashboard) instanceof PrescribedMedicineFragment);
        ExpandableListView ams = dashboard.findViewById(R.id.am_expand__list_prescribed_medicine);
        ExpandableListAdapter adapter = ams.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));

        tap(adapter.getChildView(0, 0, false, null, ams));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.doctor_expand) != null);
        ExpandableListView doctors = ShadowDialog.getLatestDialog().findViewById(R.id.doctor_expand);
        assertEquals(1, doctors.getExpandableListAdapter().getGroupCount());
        assertEquals(2, doctors.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void aboveZmPrescribedMedicineAsksForAZmFirst() {
        storeMarketingUsers();
        ExNotificationForZM dashboard = openDashboard("szm1", "SZM Dashboard");
        tap(dashboard.findViewById(R.id.prescribed_medicine));
        SearchableSpinner zms = dashboard.findViewById(R.id.prescribed_spinnerAm);
        waitFor(() -> zms.getAdapter() != null);
        assertEquals(View.VISIBLE, zms.getVisibility());
        assertEquals("ZM3001::Nasir Ahmed", zms.getAdapter().getItem(1).toString());
        ExpandableListView ams = dashboard.findViewById(R.id.am_expand__list_prescribed_medicine);

        zms.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ams.getExpandableListAdapter().getGroupCount());
    }

    private static JsonObject request(String id, String mpo, String doctor, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("cgCategoryReqId", id);
        row.addProperty("mpoCode", mpo);
        row.addProperty("mktCustomerCode", doctor);
        row.addProperty("customerNameAddr", name);
        row.addProperty("facilityCategoryDetail", "A");
        row.addProperty("facilityCategoryType", "1");
        row.addProperty("facilityYYMM", new SimpleDateFormat("yyMM", Locale.US).format(new Date()));
        row.addProperty("paymentMode", "0");
        row.addProperty("udpAvfBy", "EX2001");
        row.addProperty("udnPvfBy", "ZM3001");
        return row;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void dilDoctorCategoryRequestsOfAnMpoAreApprovedAndCancelled() {
        storeMarketingUsers();
        server.table("facilityCategoryRequests").add(request("CG1", "MR1001", "D101", "Dr. Ayesha Siddiqua, Gulshan"));
        server.table("facilityCategoryRequests").add(request("CG2", "MR1002", "D102", "Dr. Mahmudul Hasan, Dhanmondi"));
        MainActivity main = signInTo("zm1", "zm1pass", MainActivity.class);
        DilDoctorActivityZmToGm screen = openFromHome(main, "DIL Doctor Category", DilDoctorActivityZmToGm.class);
        RecyclerView list = screen.findViewById(R.id.zmRecycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // With "Select MPO" left the ZM is asked to pick an MPO.
        tap(screen.findViewById(R.id.searchButton));
        assertEquals("Please Select MPO for get Data", latestToast());

        screen.<android.widget.Spinner>findViewById(R.id.spinnerMpo).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.findViewById(R.id.searchButton));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("User : MR1001's Confirm to Search?", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, list.getAdapter().getItemCount());

        tap(laidOut(list).getChildAt(0));
        AlertDialog approve = ShadowAlertDialog.getLatestAlertDialog();
        tap(approve.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "ZM3001".equals(server.find("facilityCategoryRequests", "cgCategoryReqId", "CG1").get("udpAvfBy").getAsString()));
        assertEquals("SZM4001", server.find("facilityCategoryRequests", "cgCategoryReqId", "CG1").get("udnPvfBy").getAsString());
        waitFor(() -> dialogTexts(null).contains("Category Approved Successfully"));
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Only the request still waiting for this ZM can be cancelled.
        laidOut(list);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cancelRequest).getVisibility());
        list.getChildAt(1).findViewById(R.id.cancelRequest).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", server.find("facilityCategoryRequests", "cgCategoryReqId", "CG2").get("cancelStatus").getAsString());
    }
}
