/*
 * Tests the executive's DIL approval list: signs in as ex1, opens the approval fragment from the
 * dashboard and waits until its expandable list holds two contract groups. Each contract's child
 * is itself an expandable list of medicines, whose children are pharmacies. Approving contract 1
 * and rejecting contract 2 each go through an action dialog and then a confirmation dialog, and
 * the server's dilContracts rows are checked afterwards. Finally the first row of the MPO picker
 * is chosen, which leaves the list with no requests.
 */
package com.velnolio.tour_plan_aa.dil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.dil.fragment.DilApprovalFragment;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** An AM approves one DIL request and rejects another with a reason. */
public class DilApprovalTest extends AppTest {

    /**
     * The first idle lets the confirmation dialog show and the second runs the work posted by its
     * positive button. The cast is to the androidx AlertDialog, while the action dialogs below are
     * platform AlertDialogs.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void amApprovesOneRequestAndRejectsAnother() {
        ExecutiveDashboard dashboard = openFromDrawer(signInAndSync("ex1"),
                "Executive Dashboard", ExecutiveDashboard.class);
        shadowOf(Looper.getMainLooper()).idle();
        dashboard.findViewById(R.id.btn_dil_req).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DilApprovalFragment approval = (DilApprovalFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ExpandableListView list = approval.getView().findViewById(R.id.elv_dil_contracts);
        // The adapter is set after a server reply, so the test waits for it and for exactly two
        // contracts.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter contracts = list.getExpandableListAdapter();

        // The medicines of a request and their pharmacies show their values.
        ExpandableListView medicines = (ExpandableListView) contracts.getChildView(0, 0, true, null, list);
        View medicine = medicines.getExpandableListAdapter().getGroupView(0, true, null, medicines);
        assertEquals("P1001", ((TextView) medicine.findViewById(R.id.tv_prod_code)).getText().toString());
        assertEquals("400.0", ((TextView) medicine.findViewById(R.id.tv_tot_amt)).getText().toString());
        View pharmacy = medicines.getExpandableListAdapter().getChildView(0, 0, true, null, medicines);
        assertEquals("P300 :: City Pharmacy", ((TextView) pharmacy.findViewById(R.id.tv_pharma)).getText().toString());

        // getGroupView needs a parent to inflate into. The views are built outside the list, but
        // their buttons still run the adapter's click listeners.
        FrameLayout parent = new FrameLayout(dashboard);
        contracts.getGroupView(0, false, null, parent).findViewById(R.id.tv_approve).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog action = (AlertDialog) ShadowDialog.getLatestDialog();
        action.findViewById(R.id.btn_action).performClick();
        confirm();
        // Approval writes the executive's code as approvedBy and names ZM3001 as the next
        // approver.
        waitFor(() -> "EX2001".equals(server.find("dilContracts", "contractId", "1").get("approvedBy").getAsString()));
        assertEquals("ZM3001", server.find("dilContracts", "contractId", "1").get("nextApprovedBy").getAsString());

        contracts.getGroupView(1, false, null, parent).findViewById(R.id.tv_reject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        action = (AlertDialog) ShadowDialog.getLatestDialog();
        action.findViewById(R.id.btn_action).performClick();
        // With no reason written, the first action click sets this error, trailing space included,
        // and does not proceed. The second click, after the text is set, moves on to the
        // confirmation.
        assertEquals("Please Write reject ", ((TextInputLayout) action.findViewById(R.id.reason_layout)).getError().toString());
        ((TextInputEditText) action.findViewById(R.id.et_cancel_reason)).setText("Doctor moved to another area");
        action.findViewById(R.id.btn_action).performClick();
        confirm();
        waitFor(() -> server.find("dilContracts", "contractId", "2").has("cancelBy"));
        JsonObject rejected = server.find("dilContracts", "contractId", "2");
        assertEquals("EX2001", rejected.get("cancelBy").getAsString());
        assertEquals("Doctor moved to another area", rejected.get("cancelReason").getAsString());

        // The MPO picker's placeholder row has no code: it matches no request.
        AutoCompleteTextView mpoPicker = approval.getView().findViewById(R.id.actv_mpo);
        // A ListView built on the picker's adapter stands in as the parent of the item click.
        // Position 0 is the placeholder row.
        ListView popup = new ListView(dashboard);
        popup.setAdapter(mpoPicker.getAdapter());
        mpoPicker.getOnItemClickListener().onItemClick(popup, null, 0, 0);
        // The blank code leaves nothing between the two spaces, and no request matches it, so the
        // total is 0.
        assertEquals("Showing result for  :: Total : 0",
                ((TextView) approval.getView().findViewById(R.id.tv_lvl_msg)).getText().toString());
    }
}
