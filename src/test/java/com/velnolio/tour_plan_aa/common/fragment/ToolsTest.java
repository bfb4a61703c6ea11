/*
 * Tests the Tools screen's master data sync and its password change against the server and the
 * local SQLite store. Each test signs in, opens Tools from the drawer and waits for the calls
 * started on opening. Sync buttons are then tapped, the success dialog is awaited and dismissed,
 * and the local tables are read through DatabaseHandler. Customer counts depend on the signed-in
 * user: 30 for the first MPO, 44 for the AM and 14 for the second MPO. The password tests fill in
 * the change dialog, confirm it, and then sign in again or read the user's stored password.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.LoginActivity;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.common.activity.ToolsActivity;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.NewSyncDatabaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Tools: sync of the master data and the password change. */
public class ToolsTest extends AppTest {

    /**
     * Reads one column sorted by that column, so assertions compare against alphabetical lists;
     * try-with-resources closes the cursor.
     */
    private List<String> column(String table, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = new DatabaseHandler(app).getReadableDatabase()
                .query(table, new String[]{column}, null, null, null, null, column)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private ToolsActivity openTools(String user) {
        // Each seeded account's password is its user name plus "pass".
        ToolsActivity tools = openFromDrawer(signInTo(user, user + "pass", MainActivity.class), "Tools", ToolsActivity.class);
        // Waits for the requests started on opening so that the tables read next are already
        // filled.
        waitForCalls();
        return tools;
    }

    private static void tapAndWaitFor(ToolsActivity tools, int button, String message) {
        tools.findViewById(button).performClick();
        waitFor(() -> dialogTexts(null).contains(message));
        // Dismissed so the next tap's wait cannot be met by this dialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Each customer of the local table as "name (type)". */
    private List<String> customers() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = new DatabaseHandler(app).getReadableDatabase()
                .rawQuery("SELECT CUST_NAME, CUST_TYPE FROM customerInfo ORDER BY CUST_NAME", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " (" + cursor.getString(1) + ")");
            }
        }
        return rows;
    }

    @Test
    public void mpoSyncsEachTable() {
        ToolsActivity tools = openTools("mpo1");
        assertEquals(List.of("EX2001", "MR1001"), column("NOTIFICATION", "USER_CODE"));
        assertEquals(List.of("MR1001"), column("mktUserInfo", "USER_CODE"));

        tapAndWaitFor(tools, R.id.client_doctor, "Customer Information Sync Successfully");
        // The customer sync fills two more tables after its dialog appears, so the test waits
        // until each holds 30 rows.
        waitFor(() -> column("schedule_customerInfo", "CUST_NAME").size() == 30 && column("MKV_CRMINFO", "CSTMR_NAME").size() == 30);
        List<String> customers = customers();
        assertEquals(30, customers.size());
        // One customer of each type from 1 to 5 is checked.
        assertTrue(customers.containsAll(List.of("Dr. Amin (2)", "City Pharmacy (1)", "Labaid Hospital (3)",
                "Ibn Sina Diagnostic (4)", "Rina Assistant (5)")));

        tapAndWaitFor(tools, R.id.hospital_data, "Hospital Information Sync Successfully");
        assertEquals(List.of("Ibn Sina Hospital", "Labaid Hospital", "Square Hospital"), column("hospitalInfo", "HP_NAME"));
        // After the hospital sync the product table reaches 11 rows, so the test waits for that
        // too.
        waitFor(() -> column("product_info", "product_name").size() == 11);

        tapAndWaitFor(tools, R.id.product_data, "Product Sync Successfully");
        // new_product_info is read through NewSyncDatabaseHandler, not DatabaseHandler.
        try (Cursor cursor = new NewSyncDatabaseHandler(app).getReadableDatabase().rawQuery("SELECT * FROM new_product_info", null)) {
            assertEquals(2, cursor.getCount());
        }
    }

    @Test
    public void managersGetTheirTeamsCustomersAndAnAmItsMpos() {
        ToolsActivity am = openTools("ex1");
        // The MPO list starts with the prompt its readers take as none chosen.
        assertEquals(List.of("MR1001", "MR1002", "Select MPO"), column("MPO_INFO", "MPO_ID"));
        // An AM's user table holds its own code and both of its MPOs.
        assertEquals(List.of("EX2001", "MR1001", "MR1002"), column("mktUserInfo", "USER_CODE"));
        tapAndWaitFor(am, R.id.client_doctor, "Customer Information Sync Successfully");
        assertEquals(44, customers().size());
        assertTrue(customers().containsAll(List.of("Dr. Amin (2)", "Dr. Kamrul Islam (2)")));

        // A later sync replaces the customer table rather than adding to it, which the final count
        // of 14 for the second MPO shows.
        ToolsActivity zm = openTools("zm1");
        tapAndWaitFor(zm, R.id.client_doctor, "Customer Information Sync Successfully");
        assertTrue(customers().containsAll(List.of("Dr. Amin (2)", "Dr. Kamrul Islam (2)", "Dr. Hasan Mahmud (2)", "Gulshan Pharmacy (1)")));
        assertTrue(column("mktUserInfo", "USER_CODE").containsAll(List.of("ZM3001", "AM2002", "EX2001", "EX2002", "MR1001", "MR1004")));

        ToolsActivity mpo = openTools("mpo2");
        tapAndWaitFor(mpo, R.id.client_doctor, "Customer Information Sync Successfully");
        assertEquals(14, customers().size());
        assertTrue(customers().containsAll(List.of("Dr. Kamrul Islam (2)", "Rahman Medical Hall (1)", "Uttara Adhunik Hospital (3)")));
    }

    private Dialog passwordDialog(ToolsActivity tools, String existing, String fresh, String again) {
        // Opens the dialog from the options menu item, submits it, and idles so that validation
        // errors or the confirmation appear before returning.
        shadowOf(tools).clickMenuItem(R.id.password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editUserExistingPassword)).setText(existing);
        ((EditText) dialog.findViewById(R.id.editUserNewPassword)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.editUserPasswordConfirm)).setText(again);
        dialog.findViewById(R.id.buttonPasswordSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Presses the positive button of the latest AppCompat dialog, the confirmation shown once the
     * password form passes its checks.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newPasswordSignsInAfterTheChange() {
        ToolsActivity tools = openTools("mpo1");
        passwordDialog(tools, "mpo1pass", "fresh123", "fresh123");
        confirm();
        waitFor(() -> dialogTexts(null).contains("Password Information Update Successfully"));

        // After the change the old password is denied and starts nothing, while the new one
        // reaches Home.
        LoginActivity old = signIn("mpo1", "mpo1pass");
        waitFor(() -> dialogTexts(null).contains("Access Denied!"));
        assertNull(shadowOf(old).getNextStartedActivity());
        assertEquals("Home", signInTo("mpo1", "fresh123", MainActivity.class).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void passwordChangeRefusesMistakes() {
        ToolsActivity tools = openTools("mpo1");
        Dialog empty = passwordDialog(tools, "", "fresh123", "fresh123");
        // An empty existing password puts the TypePass text in the status line instead of sending
        // anything.
        assertEquals(tools.getString(R.string.TypePass), ((TextView) empty.findViewById(R.id.tvSubmitStatusPassword)).getText().toString());
        empty.dismiss();

        Dialog mismatch = passwordDialog(tools, "mpo1pass", "fresh123", "fresh124");
        // Mismatched new passwords put "Password not match" on the confirm field, and all three
        // fields stay masked.
        assertEquals("Password not match", ((EditText) mismatch.findViewById(R.id.editUserPasswordConfirm)).getError().toString());
        for (int field : new int[]{R.id.editUserExistingPassword, R.id.editUserNewPassword, R.id.editUserPasswordConfirm}) {
            assertTrue(((EditText) mismatch.findViewById(field)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        mismatch.dismiss();

        // A wrong existing password passes the dialog's checks but fails on the server, so the
        // stored password stays mpo1pass.
        passwordDialog(tools, "wrongpass", "fresh123", "fresh123");
        confirm();
        waitFor(() -> dialogTexts(null).contains("Password Reset Failed"));
        assertEquals("mpo1pass", server.find("users", "userId", "mpo1").get("userPassword").getAsString());
    }
}
