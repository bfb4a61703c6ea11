/*
 * Robolectric tests of the ticket screen: each signs in as a user, opens TicketActivity from the
 * drawer, and then drives either the new-ticket form or the status tab shown in
 * R.id.fragment_container. Assertions read both the views and the `server` tables inherited from
 * AppTest, so a submitted ticket is checked as the row it stored. The main looper is idled after
 * each click so that posted UI work, toasts and dialogs are in place before they are read. waitFor
 * guards every step that depends on a fetched reply.
 */
package com.velnolio.tour_plan_aa.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.ticket.activity.TicketActivity;
import com.velnolio.tour_plan_aa.ticket.fragment.NewTicketFragment;
import com.velnolio.tour_plan_aa.ticket.fragment.TicketStatusFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tickets: raise one and track one's own. */
public class TicketTest extends AppTest {

    /**
     * Signs in with a password built from the user name followed by "pass", such as "mpo1pass" for
     * "mpo1", then opens the "Ticket" drawer entry.
     */
    private TicketActivity openTickets(String user) {
        MainActivity main = signInTo(user, user + "pass", MainActivity.class);
        return openFromDrawer(main, "Ticket", TicketActivity.class);
    }

    /**
     * Selects every item whose label equals the given text, so with duplicates the last one wins,
     * and with no match the selection is left as it was without failing.
     */
    private static void choose(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
            }
        }
        // An AdapterView reports a changed selection to its listener only around layout, so the
        // spinner is measured and laid out, and the looper idled, before the test goes on.
        spinner.measure(0, 0);
        spinner.layout(0, 0, 500, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userRaisesTicketAndIsToldItWasSent() {
        TicketActivity activity = openTickets("mpo1");
        Fragment form = activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(form instanceof NewTicketFragment);
        View view = form.getView();
        TextView client = view.findViewById(R.id.textView_client);
        // The client label is filled from a fetched reply, so the test waits for it before
        // touching the spinners, which are filled by the form's loaded data.
        waitFor(() -> client.getText().toString().equals("Client : Velnolio Pharma"));
        assertEquals("Request Type : Problem", ((TextView) view.findViewById(R.id.textView_request_type)).getText().toString());

        Spinner project = view.findViewById(R.id.spinner_project);
        // Each spinner must hold its two entries before one is chosen by label.
        assertEquals(2, project.getCount());
        choose(project, "Tour Plan App");
        Spinner title = view.findViewById(R.id.spinner_ticket_title);
        assertEquals(2, title.getCount());
        choose(title, "Schedule not saved");
        ((EditText) view.findViewById(R.id.input_desc)).setText("Saved schedules of next week vanish after sync.");
        choose(view.findViewById(R.id.spinner_priority), "High");

        // A high priority needs its reason.
        view.findViewById(R.id.submit_new_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first submit has High priority but an empty reason, so the form answers with this
        // toast instead of a confirm dialog.
        assertEquals("Input Problem Priority!", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.edit_text_priority)).setText("The whole team is affected.");
        view.findViewById(R.id.submit_new_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The assertion message prints every text of the dialog, so a failure shows what the
        // summary held.
        assertTrue(dialogTexts(confirm).toString(), dialogTexts(confirm).contains("Project name\nTour Plan App"));
        confirm.findViewById(R.id.buttonSubmit).performClick();
        // Submitting from the confirm dialog sends the ticket, and success is reported in a dialog
        // whose text the test waits for.
        waitFor(() -> dialogTexts(null).contains("Issue Submit Successfully!"));

        // The table now holds two rows and get(1) reads the second; userCode MR1001 is the code
        // stored for the signed-in mpo1.
        assertEquals(2, server.table("tickets").size());
        JsonObject ticket = server.table("tickets").get(1).getAsJsonObject();
        assertEquals("MR1001", ticket.get("userCode").getAsString());
        assertEquals("PR1", ticket.getAsJsonObject("projects").get("projectId").getAsString());
        assertEquals("T2", ticket.getAsJsonObject("ticketTitle").get("ticketTitleId").getAsString());
        assertEquals("2", ticket.getAsJsonObject("ticketPriority").get("ticketPriorityId").getAsString());
        assertEquals("The whole team is affected.", ticket.get("ticketPriorityString").getAsString());
        assertEquals("6", ticket.getAsJsonObject("ticketMode").get("ticketModeId").getAsString());
        assertTrue(ticket.get("mailed").getAsBoolean());
        // The form is filled again for the next ticket.
        waitFor(() -> project.getAdapter() != null && project.getAdapter().getCount() == 2);
    }

    @Test
    public void userSeesOwnTicketsOnTheSecondTab() {
        // mpo2 is the user whose ticket list must hold exactly one row.
        TicketActivity activity = openTickets("mpo2");
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_ticket_status);
        // setSelectedItemId swaps the fragment through a transaction, which runs only when the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment status = activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(status instanceof TicketStatusFragment);
        RecyclerView list = status.getView().findViewById(R.id.ticket_status_recycler);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView binds view holders only during layout, so without measure and layout,
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("In Progress", ((TextView) row.findViewById(R.id.tv_ticket_status)).getText().toString());
        assertEquals("The schedule of 1 December is lost after saving.", ((TextView) row.findViewById(R.id.tv_issue_desc)).getText().toString());
        // A medium issue needs no reason: its line shows none.
        assertEquals("Medium Issue\n", ((TextView) row.findViewById(R.id.tv_ticket_priority)).getText().toString());
    }

    @Test
    public void userWithoutTicketsIsToldSo() {
        // ex1 has no tickets of its own, so the status tab answers with a "No Data Found" dialog
        // instead of a list.
        TicketActivity activity = openTickets("ex1");
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.action_ticket_status);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> dialogTexts(null).contains("No Data Found"));
    }

    @Test
    public void twoLoadersKeepTheirOwnTaskTypes() {
        // Built back to back, as the two ticket fragments' loaders can be.
        DataFetching lookup = new DataFetching(app, "get_ticket_lookup");
        // The second loader takes a user code argument; loadInBackground is then called directly
        // on the test thread, so each call returns its reply synchronously.
        DataFetching own = new DataFetching(app, "get_user_ticket_info", java.util.Collections.singletonList("MR1002"));
        // The first loader is read after the second was built and must still fetch the lookup
        // task, whose reply carries ticketPriorityInfos, rather than the user's ticket list.
        assertTrue(lookup.loadInBackground().contains("ticketPriorityInfos"));
        assertTrue(own.loadInBackground().contains("\"ticketId\":\"TK1\""));
    }
}
