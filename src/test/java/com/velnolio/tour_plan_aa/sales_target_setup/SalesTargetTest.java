/*
 * Drives the sales target screens under Robolectric as several signed-in roles, and checks both
 * what the screens show and what ends up in the server's targetInfos table. Each test reaches
 * SalesTargetViewActivity in one of two ways: from the drawer through openDashboard, or from a
 * manager dashboard's button through openManagerDashboard. Clicking a dashboard button swaps a
 * fragment into fragment_container, and shown reads that fragment back. Loading is asynchronous,
 * so before asserting, the helpers wait for FLAG_NOT_TOUCHABLE to clear, for adapter counts to be
 * reached, or for waitForCalls. months reads the saved rows back in calendar order.
 */
package com.velnolio.tour_plan_aa.sales_target_setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.sales_target_setup.activity.SalesTargetInput;
import com.velnolio.tour_plan_aa.sales_target_setup.activity.SalesTargetViewActivity;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.FragmentSalesTargetView;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.SalesTargetDashboardFragment;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.SalesTargetQuarter;
import com.velnolio.tour_plan_aa.sales_target_setup.fragment.TargetProductApprovalAmFragment;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sales targets: the dashboard and the monthly amounts. */
public class SalesTargetTest extends AppTest {

    /**
     * The password is the user name with "pass" appended, so "mpo1" signs in with "mpo1pass". The
     * method returns as soon as the activity starts, so callers still call waitLoaded before they
     * touch its buttons.
     */
    private SalesTargetViewActivity openDashboard(String user) {
        MainActivity main = signInTo(user, user + "pass", MainActivity.class);
        return openFromDrawer(main, "Sales Target Setup", SalesTargetViewActivity.class);
    }

    /**
     * Index 0 is January and index 11 is December. The amount test types 11000 + m * 100 into
     * MONTH_FIELDS[m], so this order must stay the calendar order.
     */
    private static final int[] MONTH_FIELDS = {R.id.edit_janValue, R.id.edit_feb_value, R.id.edit_marValue, R.id.edit_aprValue,
            R.id.edit_mayValue, R.id.edit_junValue, R.id.edit_julValue, R.id.edit_augValue, R.id.edit_sepValue,
            R.id.edit_octValue, R.id.edit_novValue, R.id.edit_decValue};

    /** Waits until the screen takes touches again (the code blocks them while it loads). */
    private static void waitLoaded(android.app.Activity activity) {
        // Masking with FLAG_NOT_TOUCHABLE isolates that one bit, so other window flags do not keep
        // the wait going.
        waitFor(() -> (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }

    /** The stand-in's month rows of one MPO and group for 2027, January first. */
    private static List<JsonObject> months(String mpo, String group) {
        List<JsonObject> rows = new ArrayList<>();
        // The loop runs month by month rather than in table order, so index m - 1 holds month m.
        // If a month has no row, every later month moves down one index. If a month has two rows,
        // both are added.
        for (int m = 1; m <= 12; m++) {
            for (JsonElement e : server.table("targetInfos")) {
                JsonObject row = e.getAsJsonObject();
                // Every field is compared as a string, so targetMonthId must be stored as "1", not
                // as "01" or as a number with a different text form.
                if (row.get("userCode").getAsString().equals(mpo) && row.get("group").getAsString().equals(group)
                        && row.get("targetYear").getAsString().equals("2027") && row.get("targetMonthId").getAsString().equals(String.valueOf(m))) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** Opens the monthly amounts on the tab of this group, once its rows are shown. */
    private FragmentSalesTargetView openAmounts(String user, String group, int rows) {
        SalesTargetViewActivity activity = openDashboard(user);
        waitLoaded(activity);
        // The amount button replaces the dashboard fragment, and shown then picks up the new
        // fragment.
        activity.findViewById(R.id.btn_target_setup_amount).performClick();
        FragmentSalesTargetView view = (FragmentSalesTargetView) shown(activity);
        selectTab(view, group);
        RecyclerView list = view.requireView().findViewById(R.id.salesTargetView);
        // The wait lasts until the adapter reports exactly the given count, so callers must pass
        // the number of rows that tab really holds.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Loading the tab blocks touches again, so the method waits a second time before handing
        // the view to a test that will click.
        waitLoaded(activity);
        return view;
    }

    private static Fragment shown(SalesTargetViewActivity activity) {
        // Idling runs the fragment transaction that the click queued. Without it, findFragmentById
        // can still return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void selectTab(Fragment fragment, String name) {
        TabLayout tabs = fragment.requireView().findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the tab's CharSequence text. Every tab with that text is
            // selected, so the last match wins. If no tab matches, nothing changes and no error is
            // raised.
            if (name.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Idling lets the tab listener start its load before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mpoSeesMonthlyTargetsOfOpenYear() {
        SalesTargetViewActivity activity = openDashboard("mpo1");
        waitLoaded(activity);
        activity.findViewById(R.id.btn_target_setup_amount).performClick();
        Fragment view = shown(activity);
        assertTrue(view instanceof FragmentSalesTargetView);

        Spinner year = view.requireView().findViewById(R.id.yearSpinner);
        // For the MPO the year spinner opens on 2027, and the P tab of that year starts with 12
        // rows and a total of 0.
        assertEquals("2027", year.getSelectedItem().toString());
        selectTab(view, "P");
        RecyclerView rows = view.requireView().findViewById(R.id.salesTargetView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 12);
        assertEquals("Target Amt :: 0/=", ((TextView) view.requireView().findViewById(R.id.totalValue)).getText().toString());
        assertEquals(android.view.View.VISIBLE, view.requireView().findViewById(R.id.fab).getVisibility());

        // 2026, the first year in the list, is closed: its targets can no longer be added.
        year.setSelection(0);
        // Changing the year reloads the rows, so every call must finish before the fab's
        // visibility is read.
        waitForCalls();
        assertEquals("2026", year.getSelectedItem().toString());
        assertEquals(android.view.View.GONE, view.requireView().findViewById(R.id.fab).getVisibility());

        // Back while another tab's rows and status load: their late replies leave the dashboard alone.
        ((TabLayout) view.requireView().findViewById(R.id.tabLayout)).getTabAt(0).select();
        // The first tab is selected and back is pressed at once, so the tab's replies are still
        // pending when the fragment leaves.
        activity.onBackPressed();
        // This makes the pop take effect now instead of at the next looper pass.
        activity.getSupportFragmentManager().executePendingTransactions();
        waitForCalls();
        assertTrue(shown(activity) instanceof SalesTargetDashboardFragment);
        // A zero result here means the late replies left no touch block on the window.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void mpoEntersTwelveMonthsAndTheViewShowsThem() {
        FragmentSalesTargetView view = openAmounts("mpo1", "P", 12);
        view.requireView().findViewById(R.id.fab).performClick();
        // Tapping the fab starts SalesTargetInput; the test takes that intent and starts the
        // activity itself.
        Intent intent = shadowOf(view.requireActivity()).getNextStartedActivity();
        SalesTargetInput input = start(SalesTargetInput.class, intent);
        // The previous amounts are shown beside the fields: 10000 for January, 10100 for February.
        assertEquals("10000", ((TextView) input.findViewById(R.id.mpoTarget)).getText().toString());

        // The fields get 11000, 11100, ... 12100. Their sum is 12 * 11000 + 100 * (0 + 1 + ... +
        // 11) = 132000 + 6600 = 138600, the total checked below.
        for (int m = 0; m < 12; m++) {
            ((EditText) input.findViewById(MONTH_FIELDS[m])).setText(String.valueOf(11000 + m * 100));
        }
        // February below its previous amount is refused.
        EditText february = input.findViewById(R.id.edit_feb_value);
        // 9000 is below February's previous amount of 10100, so saving is refused.
        february.setText("9000");
        // Holding the last dialog lets the identity check further down prove that the refused save
        // opened no new dialog.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Target Must be greater than previous amount", february.getError().toString());
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // 11100 is the value the loop gave February, so the total stays 138600.
        february.setText("11100");
        input.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = dialogTexts(confirm);
        // The dialog groups the total in lakhs as 1,38,600, while the view below shows the same
        // sum as 138,600.
        assertTrue(texts.toString(), texts.contains("Total :  1,38,600 TK ."));
        assertTrue(texts.toString(), texts.contains("In Words  :  ONE LAKH THIRTY EIGHT THOUSAND SIX HUNDRED TAKA ONLY ."));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button saves the amounts and the activity finishes only after that, so
        // waiting for isFinishing also waits for the save.
        waitFor(input::isFinishing);

        assertEquals("Sales target of 12 months saved",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        List<JsonObject> stored = months("MR1001", "P");
        // Index 0 is January and index 11 is December, so 11000 and 12100 are the first and last
        // values typed.
        assertEquals(12, stored.size());
        assertEquals("11000", stored.get(0).get("mpoTargetAmount").getAsString());
        assertEquals("12100", stored.get(11).get("mpoTargetAmount").getAsString());

        // Back on the view, the tab reloads with the amounts entered.
        selectTab(view, "N");
        selectTab(view, "P");
        TextView total = view.requireView().findViewById(R.id.totalValue);
        waitFor(() -> total.getText().toString().equals("Target Amt :: 138,600/="));
    }

    /** Taps a row, types the increase on the calculator's keys and confirms it. */
    private static void calculate(RecyclerView rows, int row, String digits) {
        // An unmeasured RecyclerView has no view holders, and findViewHolderForAdapterPosition
        // would return null. Laying it out on a 1000 by 4000 area binds the rows first.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog calculator = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char c : digits.toCharArray()) {
            // Subtracting '0' maps the digit '4' to index 4 of keys, so digits must be 0 to 9
            // only; any other character indexes past the array.
            calculator.findViewById(keys[c - '0']).performClick();
        }
        calculator.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mpoRaisesTheOpenQuarterOnTheCalculator() {
        SalesTargetViewActivity activity = openDashboard("mpo1");
        waitLoaded(activity);
        activity.findViewById(R.id.btn_target).performClick();
        SalesTargetQuarter quarter = (SalesTargetQuarter) shown(activity);
        RecyclerView rows = quarter.requireView().findViewById(R.id.sales_target_list);
        // The quarter screen shows the three months of the open quarter.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        waitLoaded(activity);
        assertEquals("2027 Q1", ((Spinner) quarter.requireView().findViewById(R.id.spinner_quarter)).getSelectedItem().toString());

        // An increase below the minimum (500) is refused and the calculator stays open.
        calculate(rows, 0, "400");
        assertEquals("Increase Amount not less than 500", ShadowToast.getTextOfLatestToast());
        // The refused calculator must be closed by hand before the next row is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        calculate(rows, 0, "600");
        calculate(rows, 1, "700");
        calculate(rows, 2, "800");
        TextView total = quarter.requireView().findViewById(R.id.tv_total_target);
        // Each month first adds its increase to its own previous amount: 10000 + 600 = 10600,
        // 10100 + 700 = 10800, and 32400 - 10600 - 10800 = 11000 leaves March at 10200 + 800.
        assertEquals("Total :: 32400.00", total.getText().toString());
        // Raising January again rebases February and March on the month before them.
        calculate(rows, 0, "1000");
        // After January is raised again, 10000 + 1000 = 11000. February becomes 11000 + 700 =
        // 11700 and March becomes 11700 + 800 = 12500, for a total of 35200.
        assertEquals("Total :: 35200.00", total.getText().toString());

        // The send item is handed straight to onOptionsItemSelected instead of going through the
        // options menu.
        quarter.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(confirm).contains("Total :: 35200.00"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // March is the last of the three rows, so the wait ends only once all three are saved. The
        // has check keeps the wait from reading a field that is not there yet.
        waitFor(() -> months("MR1001", "P").get(2).has("mpoTargetAmount")
                && months("MR1001", "P").get(2).get("mpoTargetAmount").getAsString().equals("12500.00"));
        List<JsonObject> stored = months("MR1001", "P");
        assertEquals("11000.00", stored.get(0).get("mpoTargetAmount").getAsString());
        assertEquals("11700.00", stored.get(1).get("mpoTargetAmount").getAsString());
        // The increase is stored in its double text form, "800.0", while the amounts are stored
        // with two decimals.
        assertEquals("800.0", stored.get(2).get("targetIncreaseAmt").getAsString());
        // April lies outside the quarter and keeps its stored 0.
        assertEquals("0", stored.get(3).get("mpoTargetAmount").getAsString());
    }

    /** The intent as the system hands it to the started activity: its extras go through a Parcel. */
    private static Intent delivered(Intent sent) {
        // Writing the intent to a Parcel and reading it back makes the extras go through the same
        // marshalling they get between activities on a device.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras are unmarshalled lazily, so they need the app's class loader to rebuild the
        // app's own classes when SalesTargetInput reads them.
        received.setExtrasClassLoader(SalesTargetInput.class.getClassLoader());
        return received;
    }

    /** A manager's way in: the sales target button of the role's dashboard, with the team synced on Tools. */
    private SalesTargetViewActivity openManagerDashboard(String user, String drawerTitle) {
        // The sign-in includes the Tools sync, which gives the manager the team that the AM
        // spinner lists.
        MainActivity main = signInAndSync(user);
        ExNotificationForZM dashboard = openFromDrawer(main, drawerTitle, ExNotificationForZM.class);
        shadowOf(Looper.getMainLooper()).idle();
        dashboard.findViewById(R.id.btnSalesTarget).performClick();
        // The dashboard button only records the started intent, so the activity is started from it
        // here.
        SalesTargetViewActivity activity = start(SalesTargetViewActivity.class, shadowOf(dashboard).getNextStartedActivity());
        waitLoaded(activity);
        return activity;
    }

    @Test
    public void seniorZonalManagerRevisesTheTargetsTheyGaveBefore() {
        // The loop writes szmTarget straight into the JsonObjects that months takes from
        // server.table. 20000 + 100 * month gives 20100 for January and 21200 for December, the
        // values checked further down.
        for (JsonObject row : months("MR1001", "P")) {
            row.addProperty("szmTarget", String.valueOf(20000 + 100 * Integer.parseInt(row.get("targetMonthId").getAsString())));
        }
        SalesTargetViewActivity activity = openManagerDashboard("szm1", "SZM Dashboard");
        activity.findViewById(R.id.btn_target_setup_amount).performClick();
        FragmentSalesTargetView view = (FragmentSalesTargetView) shown(activity);
        // The synced ZM has three AMs, so the SZM picks one: Selim Reza.
        Spinner am = view.requireView().findViewById(R.id.spinnerAm);
        // The wait lasts until the spinner holds 4 entries, the list once the synced AMs are
        // loaded.
        waitFor(() -> am.getAdapter() != null && am.getAdapter().getCount() == 4);
        for (int i = 0; i < am.getCount(); i++) {
            if (am.getItemAtPosition(i).toString().equals("Selim Reza")) {
                am.setSelection(i);
            }
        }
        View root = am.getRootView();
        // A Spinner tells its listener about a new selection when it is laid out, so this measure
        // and layout is what makes the AM choice load the groups.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1600);
        TabLayout tabs = view.requireView().findViewById(R.id.tabLayout);
        // The wait lasts until the tabs for the chosen AM's groups are built.
        waitFor(() -> tabs.getTabCount() == 3);
        // Each AM selection loads the groups again, and each load rebuilds the tabs, selects the
        // first one (H, whose 12 rows are MR1002's) and loads its rows. Let all of that finish, or a
        // late H reply replaces the P rows after the tab is switched.
        waitForCalls();
        assertEquals("Selim Reza", am.getSelectedItem().toString());
        selectTab(view, "P");
        RecyclerView rows = view.requireView().findViewById(R.id.salesTargetView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 12);
        waitLoaded(activity);

        view.requireView().findViewById(R.id.fab).performClick();
        // delivered is used here so the rows carried in the intent's extras reach SalesTargetInput
        // as they would on a device.
        SalesTargetInput input = start(SalesTargetInput.class, delivered(shadowOf(view.requireActivity()).getNextStartedActivity()));
        // The amounts this SZM gave before come with the rows.
        EditText january = input.findViewById(R.id.edit_janValue);
        assertEquals("20100", january.getText().toString());
        assertEquals("21200", ((EditText) input.findViewById(R.id.edit_decValue)).getText().toString());
        january.setText("20500");
        input.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(input::isFinishing);

        List<JsonObject> stored = months("MR1001", "P");
        // Only January was changed: it is stored as 20500, and December keeps its seeded 21200.
        assertEquals("20500", stored.get(0).get("szmTarget").getAsString());
        assertEquals("21200", stored.get(11).get("szmTarget").getAsString());
        // Saving the SZM's revision leaves the MPO's own amount at 0.
        assertEquals("0", stored.get(0).get("mpoTargetAmount").getAsString());
    }

    @Test
    public void targetButtonFollowsTheRole() {
        // An AM's target button opens the product review; a GM has none.
        MainActivity main = signInTo("ex1", "ex1pass", MainActivity.class);
        com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard exec =
                openFromDrawer(main, "Executive Dashboard", com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard.class);
        shadowOf(Looper.getMainLooper()).idle();
        exec.findViewById(R.id.salesTarget).performClick();
        // The executive dashboard's sales target button leads to the same SalesTargetViewActivity,
        // where the target button depends on the role.
        SalesTargetViewActivity activity = start(SalesTargetViewActivity.class, shadowOf(exec).getNextStartedActivity());
        waitLoaded(activity);
        activity.findViewById(R.id.btn_target).performClick();
        assertTrue(shown(activity) instanceof TargetProductApprovalAmFragment);

        SalesTargetViewActivity gm = openManagerDashboard("gm1", "GM Dashboard");
        // For the GM the target button opens no fragment and only shows the refusal toast.
        gm.findViewById(R.id.btn_target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You have no Access for this feature.", ShadowToast.getTextOfLatestToast());
    }
}
