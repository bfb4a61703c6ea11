/*
 * Tests product quantity targets on the sales target screens, for an MPO and for a zonal manager
 * acting for an AM, against tables on the test server. openDashboard signs in with sync and
 * reaches SalesTargetViewActivity, either from the drawer or through the ZM dashboard; review and
 * setup fragments then appear in fragment_container. The screen starts several loads at once, and
 * each comparison reply replaces the rows. For that reason settle and selectTab wait for every
 * call, and waitLoaded waits until the window accepts touches again. Submit is first refused for a
 * short January amount, then accepted after quantity rows are added straight into targetProductQty
 * and the tab is reloaded.
 */
package com.velnolio.tour_plan_aa.sales_target_setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.sales_target_setup.activity.SalesTargetViewActivity;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.TargetProductApprovalAmFragment;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.TargetProductApprovalZmFragment;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.TargetSetupProductFragment;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Product quantity targets: review and final submit, and per-product quantities. */
public class ProductTargetTest extends AppTest {

    /**
     * While the screen blocks input, its window carries FLAG_NOT_TOUCHABLE. Loading counts as done
     * once the masked bit reads zero.
     */
    private static void waitLoaded(Activity activity) {
        waitFor(() -> (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }

    private SalesTargetViewActivity openDashboard(String user) {
        // The user and its team, synced on Tools, are what a manager's screens list.
        MainActivity main = signInAndSync(user);
        SalesTargetViewActivity activity;
        // Users whose name starts with mpo open the screen from the drawer. Any other user goes
        // through the ZM dashboard's button.
        if (user.startsWith("mpo")) {
            activity = openFromDrawer(main, "Sales Target Setup", SalesTargetViewActivity.class);
        } else {
            // A manager's way in is the sales target button of the ZM dashboard.
            ExNotificationForZM dashboard = openFromDrawer(main, "ZM Dashboard", ExNotificationForZM.class);
            // Idling runs the dashboard's pending main-looper work before its button is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            dashboard.findViewById(R.id.btnSalesTarget).performClick();
            // The click only records an intent, and start launches the activity from it.
            activity = start(SalesTargetViewActivity.class, shadowOf(dashboard).getNextStartedActivity());
        }
        waitLoaded(activity);
        return activity;
    }

    private static Fragment shown(SalesTargetViewActivity activity) {
        // Idling lets a pending fragment transaction commit, so the lookup returns the fragment
        // just shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Lets the year choice (reported on layout) load its comparison before the test goes on. The
     * screen starts several loads at once (the year's comparison; for a manager also the AM's
     * groups and the first tab's comparison) and hides its progress bar at the first reply, while
     * each comparison reply replaces the rows that submit checks: so every reply is waited for,
     * lest a late one land after the tab the test selects.
     */
    private static void settle() {
        // Half a second of looper time lets the year choice made on layout run and start its call,
        // so waitForCalls then covers it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitForCalls();
    }

    /** Selects the tab and waits for its replies (comparison rows and submission status). */
    private static void selectTab(Fragment fragment, String name) {
        TabLayout tabs = fragment.requireView().findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares against the tab's CharSequence text. A name matching no tab
            // selects nothing, but the method still waits for calls.
            if (name.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        waitForCalls();
    }

    /** A quantity the MPO set for a product and month of 2027, as the stand-in keeps it. */
    private static void quantity(String mpo, String item, int month, int qty) {
        // Every field is stored as a string, matching how rows are read back with getAsString, and
        // the year is fixed at 2027, the year the submits are checked for.
        JsonObject row = new JsonObject();
        row.addProperty("mpoCode", mpo);
        row.addProperty("targetYear", "2027");
        row.addProperty("udItemNo", item);
        row.addProperty("targetMonthId", String.valueOf(month));
        row.addProperty("monthTargetQty", String.valueOf(qty));
        row.addProperty("reqStatusFlag", "1");
        server.table("targetProductQty").add(row);
    }

    /**
     * Submit on the "H" tab: refused while January's 6500 Tk are not covered; once the MPO's
     * quantities cover them and the tab is reloaded (through the other tab), it asks to confirm.
     * Returns that dialog.
     */
    private static Dialog submitShortThenCovered(Fragment review, String otherTab) {
        RecyclerView rows = review.requireView().findViewById(R.id.rv_target_compare);
        TextView submit = review.requireView().findViewById(R.id.button_submit);
        // Submit runs with no quantities of this product yet present, so the dialog reports
        // January short by 6500.00 Tk.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).toString(), dialogTexts(null).contains("6500.00 Tk Short for Month JAN Target Amount"));
        ShadowDialog.getLatestDialog().dismiss();

        // Adds 160 of P1005 to MR1002 for each of months 1 to 12, which the next comparison reply
        // takes into account.
        for (int m = 1; m <= 12; m++) {
            quantity("MR1002", "P1005", m, 160);
        }
        // Keeping the old adapter lets the wait below tell a fresh comparison from the stale one.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        // Leaving the H tab and coming back makes the screen load H's comparison again, now with
        // the added quantities.
        selectTab(review, otherTab);
        selectTab(review, "H");
        waitFor(() -> rows.getAdapter() != before && rows.getAdapter().getItemCount() == 12);
        // Submit is tapped only after the window accepts touches again.
        waitLoaded(review.requireActivity());
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** mpo2's product target review on its "H" tab, once the tab's rows and its submit button are shown. */
    private TargetProductApprovalAmFragment mpoReview() {
        SalesTargetViewActivity activity = openDashboard("mpo2");
        activity.findViewById(R.id.btn_target_setup_product).performClick();
        TargetProductApprovalAmFragment review = (TargetProductApprovalAmFragment) shown(activity);
        waitLoaded(activity);
        settle();
        // Switching to the other tab and back after settle gives H a fresh load, so the rows
        // cannot be overwritten by a late earlier reply.
        selectTab(review, "H&U");
        selectTab(review, "H");
        RecyclerView rows = review.requireView().findViewById(R.id.rv_target_compare);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 12);
        TextView submit = review.requireView().findViewById(R.id.button_submit);
        // The submit button is shown only after the tab's submission status has arrived.
        waitFor(() -> submit.getVisibility() == android.view.View.VISIBLE);
        return review;
    }

    @Test
    public void mpoSubmitsProductTargetsOnceQuantitiesCoverTheAmounts() {
        TargetProductApprovalAmFragment review = mpoReview();

        Dialog confirm = submitShortThenCovered(review, "H&U");
        assertTrue(dialogTexts(confirm).toString(), dialogTexts(confirm).contains("Confirm to Final Submission for Pharma Product?"));
        // cc_submit confirms, and the server's answer is shown in a dialog naming the MPO and
        // year.
        confirm.findViewById(R.id.cc_submit).performClick();
        waitFor(() -> dialogTexts(null).contains("Product target of MR1002 for 2027 submitted"));

        JsonObject stored = server.table("targetFinalSubmits").get(0).getAsJsonObject();
        assertEquals("MR1002", stored.get("mpoCode").getAsString());
        assertEquals("2027", stored.get("targetYear").getAsString());
        // productType 1 and group H come from the pharma product type and the H tab the submit was
        // made on.
        assertEquals("1", stored.get("productType").getAsString());
        assertEquals("H", stored.get("mktProductGroup").getAsString());
    }

    @Test
    public void zonalManagerReviewsAndSubmitsForTheChosenAm() {
        SalesTargetViewActivity activity = openDashboard("zm1");
        activity.findViewById(R.id.btn_target_setup_product).performClick();
        TargetProductApprovalZmFragment review = (TargetProductApprovalZmFragment) shown(activity);
        waitLoaded(activity);
        TabLayout tabs = review.requireView().findViewById(R.id.tabLayout);
        // The tab count reaching three marks the AM's groups as loaded.
        waitFor(() -> tabs.getTabCount() == 3);
        settle();
        // The first AM in the spinner is selected without any user choice.
        assertEquals("Selim Reza",
                ((android.widget.Spinner) review.requireView().findViewById(R.id.spinnerAm)).getSelectedItem().toString());
        selectTab(review, "P");
        selectTab(review, "H");
        RecyclerView rows = review.requireView().findViewById(R.id.rv_target_compare);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 12);

        // With the AM chosen, the product type buttons load the comparison instead of asking for one.
        ShadowToast.reset();
        // The toast count was reset just before, so the check below shows the pharmacy button
        // raised no toast at all.
        review.requireView().findViewById(R.id.dialog_pharmacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View progress = review.requireView().findViewById(R.id.dialog_progressbar);
        // The progress bar hides once the comparison reply has come back.
        waitFor(() -> progress.getVisibility() != android.view.View.VISIBLE);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(12, rows.getAdapter().getItemCount());

        // For the manager, P is the other tab used to reload H before the confirmed submit.
        submitShortThenCovered(review, "P").findViewById(R.id.cc_submit).performClick();
        waitFor(() -> server.table("targetFinalSubmits").size() == 1);

        JsonObject stored = server.table("targetFinalSubmits").get(0).getAsJsonObject();
        // When a zonal manager submits, mpoCode carries the chosen AM's code.
        assertEquals("EX2001", stored.get("mpoCode").getAsString());
        assertEquals("2027", stored.get("targetYear").getAsString());
        assertEquals("1", stored.get("productType").getAsString());
    }

    /**
     * A measure spec of 0 is UNSPECIFIED with size 0, so the list measures to its content.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        // A 6000 pixel high layout gives every row a view holder, so
        // findViewHolderForAdapterPosition finds all of them.
        list.layout(0, 0, 1000, 6000);
    }

    @Test
    public void mpoSetsTheMonthQuantitiesOfAProduct() {
        TargetProductApprovalAmFragment review = mpoReview();
        SalesTargetViewActivity activity = (SalesTargetViewActivity) review.requireActivity();
        // Calling onOptionsItemSelected with a RoboMenuItem acts as a tap on the edit item, which
        // replaces the review with the setup fragment.
        review.onOptionsItemSelected(new RoboMenuItem(R.id.action_target_am_edit));
        TargetSetupProductFragment setup = (TargetSetupProductFragment) shown(activity);
        // Rebuilding the options menu lets the setup fragment add its own items.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView products = setup.requireView().findViewById(R.id.rv_target_product);
        // The setup lists a single product, checked below to be P1005.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        layOut(products);
        assertEquals("P1005", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_code)).getText().toString());
        // Tapping the product loads its twelve month rows.
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView months = setup.requireView().findViewById(R.id.rv_target_month_qty);
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 12);
        layOut(months);
        // Last year's January was 120, so at least 132 (10 % more) is asked for.
        assertEquals("120", ((TextView) months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yy_18)).getText().toString());
        // January gets 130, below the required 132 (120 plus 10 %), and every other month 200.
        for (int m = 0; m < 12; m++) {
            ((android.widget.EditText) months.findViewHolderForAdapterPosition(m).itemView.findViewById(R.id.yy_19))
                    .setText(String.valueOf(m == 0 ? 130 : 200));
        }
        // The submit item is triggered directly, and the refusal dialog names the first month
        // found below its minimum.
        setup.onOptionsItemSelected(new RoboMenuItem(R.id.action_target_qty_submit));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(null).toString(), dialogTexts(null).contains("Input 132 or more qty for month JAN"));
        ShadowDialog.getLatestDialog().dismiss();

        ((android.widget.EditText) months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yy_19)).setText("150");
        // The menu ignores a second tap within a second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With January at 150, every month meets its minimum.
        setup.onOptionsItemSelected(new RoboMenuItem(R.id.action_target_qty_submit));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog totals the months: 150 + 11 × 200 = 2350.
        assertEquals("2350", ((TextView) confirm.findViewById(R.id.dialog_total_target_qty)).getText().toString());
        confirm.findViewById(R.id.button_submit).performClick();
        // The wait ends once the table holds 48 rows, its size after the save.
        waitFor(() -> server.table("targetProductQty").size() == 24 + 12 + 12);

        // The loop keeps the last matching January row for MR1002 in 2027, so a row saved later
        // wins over an earlier one.
        JsonObject january = null;
        for (com.google.gson.JsonElement e : server.table("targetProductQty")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("mpoCode").getAsString().equals("MR1002") && row.get("targetYear").getAsString().equals("2027")
                    && row.get("targetMonthId").getAsString().equals("1")) {
                january = row;
            }
        }
        assertEquals("150", january.get("monthTargetQty").getAsString());
        assertEquals("P1005", january.get("udItemNo").getAsString());

        // Once saved, one month can be changed on its own, for the year shown.
        layOut(products);
        // Keeping the months adapter shows when tapping the product again has reloaded them.
        RecyclerView.Adapter<?> saved = months.getAdapter();
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> months.getAdapter() != saved);
        layOut(months);
        // Position 2 is March, and tapping a saved month opens a dialog for that month alone.
        months.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog monthDialog = ShadowDialog.getLatestDialog();
        assertEquals("MAR", ((TextView) monthDialog.findViewById(R.id.dialog_month_name)).getText().toString());
        ((android.widget.EditText) monthDialog.findViewById(R.id.dialog_edit_month_qty)).setText("260");
        monthDialog.findViewById(R.id.button_submit).performClick();
        // Polls until March's row for MR1002 in 2027 reads 260; the first matching row decides
        // each check.
        waitFor(() -> {
            for (com.google.gson.JsonElement e : server.table("targetProductQty")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("mpoCode").getAsString().equals("MR1002") && row.get("targetYear").getAsString().equals("2027")
                        && row.get("targetMonthId").getAsString().equals("3")) {
                    return row.get("monthTargetQty").getAsString().equals("260");
                }
            }
            return false;
        });
        // The count stays at 48, so the single-month change updated a row instead of adding one.
        assertEquals(48, server.table("targetProductQty").size());
    }
}
