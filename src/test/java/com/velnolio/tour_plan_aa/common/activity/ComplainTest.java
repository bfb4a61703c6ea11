/*
 * Drives the complaint screen end to end as an MPO user. It checks the refusal of an empty form,
 * two sent complaints, the confirmation of a seeded solved complaint from its reply button, and
 * one complaint sent after that. Each send is followed by a wait for both the success dialog and
 * the hidden progress bar, since a finished list load drops loads still running. Assertions read
 * the server's complains table and the list adapter together, so their counts move in step: the
 * one seeded row becomes three, then four.
 */
package com.velnolio.tour_plan_aa.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Complaints: types by category, sending complaints, the own list, confirming a solved one. */
public class ComplainTest extends AppTest {

    /**
     * Gathers every text under the latest toast's view, so it is only called after an action that
     * shows a toast, or inside waitFor.
     */
    private static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(ShadowToast.getLatestToast().getView(), texts);
        return texts;
    }

    /**
     * The category radio is set first because the type spinner's entries follow the chosen
     * category; idling lets the spinner take that category's list before it is scanned.
     */
    private static void send(ComplainActivity screen, int category, String type, String details) {
        ((RadioButton) screen.findViewById(category)).setChecked(true);
        Spinner types = screen.findViewById(R.id.complainSpinner);
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the type by its shown text, not its index; if no entry matches, the selection
        // stays as it was.
        for (int i = 0; i < types.getCount(); i++) {
            if (types.getItemAtPosition(i).toString().equals(type)) {
                types.setSelection(i);
            }
        }
        // Idle again so the selection is handled before the details are typed and send is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.complainDetails)).setText(details);
        screen.findViewById(R.id.fabSend).performClick();
    }

    @Test
    public void complaintsAreSentListedAndConfirmed() {
        MainActivity main = signInTo("mpo1", "mpo1pass", MainActivity.class);
        ComplainActivity screen = openFromHome(main, "Complaints", ComplainActivity.class);
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        Spinner types = screen.findViewById(R.id.complainSpinner);
        // The list starts with the one seeded complaint, which is why the counts below are one
        // higher than the number of complaints sent.
        waitFor(() -> types.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.fabSend).performClick();
        assertTrue(toastTexts().contains("Please Select Question Type"));

        // A sent complaint reloads the list, and a finished load drops the loads still running:
        // the next complaint goes once the progress bar is gone.
        ProgressBar progress = screen.findViewById(R.id.progressbar);
        send(screen, R.id.tourPlan, "Schedule not saved", "Yesterday's plan is missing");
        waitFor(() -> dialogTexts(null).contains("Complain submit successfully") && progress.getVisibility() == View.GONE);
        // Dismissed so the next wait cannot be met by this same success dialog.
        ShadowDialog.getLatestDialog().dismiss();
        send(screen, R.id.billing, "Bill not paid", "November travel bill");
        waitFor(() -> dialogTexts(null).contains("Complain submit successfully") && progress.getVisibility() == View.GONE);
        // Row 0 is the seeded complaint; rows 1 and 2 are the two sends in order.
        assertEquals(3, server.table("complains").size());
        assertEquals(3, list.getAdapter().getItemCount());

        JsonObject bill = server.table("complains").get(2).getAsJsonObject();
        assertEquals("MR1001", bill.get("complainBy").getAsString());
        // The billing radio is stored as complainFor "2", and complainBy is the user code MR1001,
        // not the login name.
        assertEquals("2", bill.get("complainFor").getAsString());
        assertEquals("November travel bill", bill.get("complainDetails").getAsString());
        assertEquals("Schedule not saved", server.table("complains").get(1).getAsJsonObject().get("complainType").getAsString());

        // The solved complaint (seeded, first in the list) is confirmed from its reply button.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is idled first so row 0 has bound views; the reply button reacts to a long
        // click.
        list.getChildAt(0).findViewById(R.id.replay).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((RadioButton) confirm.findViewById(R.id.confirm)).setChecked(true);
        confirm.findViewById(R.id.buttonSubmit).performClick();
        // The server row gains a userConfirmation field, and only then does the success toast
        // follow.
        waitFor(() -> server.table("complains").get(0).getAsJsonObject().has("userConfirmation"));
        waitFor(() -> toastTexts().contains("Data Submit successful"));

        // A fresh complaint after the confirmation refers to no earlier one.
        waitFor(() -> progress.getVisibility() == View.GONE);
        send(screen, R.id.tourPlan, "Schedule not saved", "Today's plan is missing");
        waitFor(() -> server.table("complains").size() == 4);
        // The new row's complainRefNo is the empty string, so the confirmation left no reference
        // for the next complaint to carry.
        assertEquals("", server.table("complains").get(3).getAsJsonObject().get("complainRefNo").getAsString());
    }
}
