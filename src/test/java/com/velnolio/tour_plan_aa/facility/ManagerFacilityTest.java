/*
 * Covers an executive's category-manage screens. The payment test opens the payment tab and waits
 * for the balance and user list that load from the server. It checks the details dialog, then
 * confirms a payment and checks the new allotment row and the updated balances. The second test
 * opens the doctor category screen and checks that the approve control shows the CatDialog popup
 * with a CatStatusFragment inside it. Both tests start from the dashboard helper.
 */
package com.velnolio.tour_plan_aa.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Lists;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.executive.activity.DoctorCategory;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;
import com.velnolio.tour_plan_aa.facility.fragment.CatDialog;
import com.velnolio.tour_plan_aa.facility.fragment.CatStatusFragment;
import com.velnolio.tour_plan_aa.facility.fragment.PaymentFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** An AM pays an MPO from Category manage; the category status popup. */
public class ManagerFacilityTest extends AppTest {

    /**
     * Signs in as ex1 and opens the dashboard through its drawer entry; idling lets its first
     * fragment attach before any click.
     */
    private ExecutiveDashboard dashboard() {
        ExecutiveDashboard dashboard = openFromDrawer(signInTo("ex1", "ex1pass", MainActivity.class),
                "Executive Dashboard", ExecutiveDashboard.class);
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    @Test
    public void amPaysWhatIsDueToAnMpo() {
        ExecutiveDashboard dashboard = dashboard();
        dashboard.findViewById(R.id.doctorCategoryMange).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A fragment inflates the tab layout only after the click, so the test waits until it
        // exists and has both tabs before it selects index 1.
        waitFor(() -> dashboard.findViewById(R.id.tab_layout_cat_manage) != null
                && ((TabLayout) dashboard.findViewById(R.id.tab_layout_cat_manage)).getTabCount() == 2);
        TabLayout tabs = dashboard.findViewById(R.id.tab_layout_cat_manage);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The payment fragment is nested: the fragment in fragment_container shows the selected
        // tab through its own child manager.
        PaymentFragment payment = (PaymentFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentById(R.id.simpleFrameLayout_cat_manage);
        View view = payment.getView();
        // The balance text is loaded from the server. It reads "20000" before the payment and
        // "17000.0" after it, which is 20000 minus the 3000 paid.
        waitFor(() -> "20000".equals(((TextView) view.findViewById(R.id.tv_total_balance)).getText().toString()));

        Spinner users = view.findViewById(R.id.userCodeSpinner);
        // The first of the two users is selected by default, so paidTo and payment_total already
        // describe that user.
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        assertEquals("Rahim Uddin (MR1001)", users.getAdapter().getItem(0).toString());
        waitFor(() -> ((TextView) view.findViewById(R.id.paidTo)).getText().toString().contains("MR1001"));
        assertEquals("Total :: 3000", ((TextView) view.findViewById(R.id.payment_total)).getText().toString());

        // Details: what the MPO got from the AM, each with its month.
        view.findViewById(R.id.btn_payment_details).performClick();
        waitFor(() -> dashboard.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // The details dialog is a DialogFragment added under the tag "dialog", so its Dialog is
        // read from that fragment.
        Dialog details = ((DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        // The expected month label is today's date in US "MMMM yyyy" form, and both details rows
        // carry it.
        String month = new SimpleDateFormat("MMMM yyyy", Locale.US).format(new Date());
        assertEquals(List.of(month, month),
                Lists.texts(details.findViewById(R.id.rcv_details_recyclerView), R.id.rcv_details_month));
        // The details dialog is closed and the looper idled before the payment is confirmed, so
        // its dismissal is finished by the time the confirmation dialog is looked up by the same
        // tag.
        details.findViewById(R.id.details_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        view.findViewById(R.id.btnPaymentConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.btnPositive).performClick();
        // The payment is stored as the third allotment, after two seeded ones. Its userCode is the
        // payee, receiveFrom is the AM's code and totRNDAmount is the amount.
        waitFor(() -> server.table("allotments").size() == 3);
        JsonObject paid = server.table("allotments").get(2).getAsJsonObject();
        assertEquals("MR1001", paid.get("userCode").getAsString());
        assertEquals("EX2001", paid.get("receiveFrom").getAsString());
        assertEquals("3000", paid.get("totRNDAmount").getAsString());
        waitFor(() -> "17000.0".equals(((TextView) view.findViewById(R.id.tv_total_balance)).getText().toString()));
        assertEquals("10500.0", ((TextView) view.findViewById(R.id.tv_transit_amout)).getText().toString());
    }

    @Test
    public void approveIconShowsTheCategoryStatusPopup() {
        ExecutiveDashboard dashboard = dashboard();
        dashboard.findViewById(R.id.doctorCategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the DoctorCategory activity from the intent the dashboard started.
        DoctorCategory category = start(DoctorCategory.class, shadowOf(dashboard).getNextStartedActivity());
        category.findViewById(R.id.tv_approve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is added with an empty tag, so it is looked up by "".
        CatDialog popup = (CatDialog) category.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(popup.getDialog().isShowing());
        Fragment status = popup.getChildFragmentManager().findFragmentById(R.id.cat_status_container);
        assertTrue(status instanceof CatStatusFragment);
        // On this path the status fragment receives an empty GROUP argument.
        assertEquals("", status.getArguments().getString("GROUP"));
    }
}
