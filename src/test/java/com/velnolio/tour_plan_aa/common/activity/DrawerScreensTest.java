/*
 * Opens four drawer screens after sign-in and checks each against the server's tables. It covers
 * the user info form's validation and its sent payload, the latest news list and its empty case, a
 * sample receipt built from one delivery person and two products, and the about screen's name and
 * version. The form tests fill in the fields, click the floating button, wait for the request to
 * reach a server table, then assert on the stored JSON, including its nested objects. Small
 * helpers type text, answer a camera request with a fake photo and read the latest toast.
 */
package com.velnolio.tour_plan_aa.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The drawer's own screens: user info update, latest news, sample receive and about. */
public class DrawerScreensTest extends AppTest {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Clicks the photo view, takes the camera intent it started for a result, and answers it with
     * RESULT_OK and a 40x30 bitmap under the "data" extra, the form a thumbnail camera result has.
     */
    private static void takePhoto(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, result);
    }

    private static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(ShadowToast.getLatestToast().getView(), texts);
        return texts;
    }

    @Test
    public void userInfoFormIsCheckedThenSent() {
        PersonalInfo screen = openFromDrawer(signInTo("mpo1", "mpo1pass", MainActivity.class), "User Info Update", PersonalInfo.class);
        Spinner blood = screen.findViewById(R.id.bloodGroup);
        // The spinners only get adapters after the screen's data loads; once they do, index 1 of
        // the blood groups is "A+".
        waitFor(() -> blood.getAdapter() != null);
        assertEquals("A+", blood.getAdapter().getItem(1).toString());
        assertEquals("MR1001", ((TextView) screen.findViewById(R.id.userCode)).getText().toString());

        // Submitting the empty form fails first on the official mobile number, so that field
        // carries the error.
        screen.findViewById(R.id.fab).performClick();
        assertEquals("Please Input Your Official Mobile Number",
                ((EditText) screen.findViewById(R.id.officialPhone)).getError().toString());

        type(screen, R.id.officialPhone, "01711000001");
        type(screen, R.id.mpoName, "Rahim Uddin");
        type(screen, R.id.fatherName, "Karim Uddin");
        type(screen, R.id.phonePersonal, "01811000002");
        type(screen, R.id.nid, "1990123456");
        type(screen, R.id.bAccNO, "001-22");
        type(screen, R.id.bName, "Sonali Bank");
        type(screen, R.id.branch, "Mirpur");
        type(screen, R.id.taxCircle, "Circle 5");
        type(screen, R.id.taxReturn, "77");
        type(screen, R.id.tinID, "TIN-9");
        ((TextView) screen.findViewById(R.id.dob)).setText("1990-05-01");
        ((TextView) screen.findViewById(R.id.join)).setText("2015-03-01");
        // Index 1 in each of these spinners and index 2 in religion; the payload sends blood group
        // and religion as these indexes ("1", "2") but role and district as their text.
        for (int id : new int[]{R.id.bloodGroup, R.id.userRole, R.id.homeDist, R.id.gender, R.id.maritalStatus}) {
            ((Spinner) screen.findViewById(id)).setSelection(1);
        }
        ((Spinner) screen.findViewById(R.id.religion)).setSelection(2);
        // Idle so the spinner selections are handled before the photos are taken and the form is
        // submitted.
        shadowOf(Looper.getMainLooper()).idle();
        takePhoto(screen, R.id.ivPhoto);
        takePhoto(screen, R.id.ivSignature);
        takePhoto(screen, R.id.ivNID);

        // A complete form passes validation and opens a confirmation dialog, whose positive button
        // sends the request.
        screen.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.table("userInfoUpdates").size() == 1);

        JsonObject sent = server.table("userInfoUpdates").get(0).getAsJsonObject();
        assertEquals("Rahim Uddin", sent.get("name").getAsString());
        assertEquals("1", sent.get("bloodGroup").getAsString());
        assertEquals("2", sent.get("religion").getAsString());
        assertEquals("MPO", sent.getAsJsonObject("userInfo").get("role").getAsString());
        assertEquals("Dhaka", sent.getAsJsonObject("contactInfo").get("homeDistrict").getAsString());
        assertEquals("Sonali Bank", sent.getAsJsonObject("employeeFinancialInfo").get("bankName").getAsString());
        // The photo arrives as a non-empty string in employeeImage.
        assertTrue(sent.get("employeeImage").getAsString().length() > 0);
        waitFor(() -> toastTexts().contains("Data Send Successfully"));
        // After the success toast the form is cleared, which the empty name field shows.
        assertEquals("", ((EditText) screen.findViewById(R.id.mpoName)).getText().toString());
    }

    @Test
    public void latestNewsListsTheServersNews() {
        LatestNews screen = openFromDrawer(signInTo("ex1", "ex1pass", MainActivity.class), "Latest News", LatestNews.class);
        RecyclerView list = screen.findViewById(R.id.latestRecycler);
        // Waits for two bound child views, not only for the adapter, because the texts are read
        // from the views.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);

        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertTrue(texts.contains("New tour plan rules apply from January."));
        assertTrue(texts.contains("16-Dec-2026"));
    }

    @Test
    public void noNewsIsSaid() {
        // Index 1 is removed before index 0 so that the second removal still finds its row, which
        // leaves the table empty.
        server.table("latestNews").remove(1);
        server.table("latestNews").remove(0);
        LatestNews screen = openFromDrawer(signInTo("mpo1", "mpo1pass", MainActivity.class), "Latest News", LatestNews.class);

        waitFor(() -> dialogTexts(null).contains("No Data Found"));
        // With no news the screen shows "No Data Found" and never sets an adapter on the list.
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.latestRecycler)).getAdapter());
    }

    @Test
    public void sampleReceiptIsSentWithItsProducts() {
        SampleReceive screen = openFromDrawer(signInTo("mpo1", "mpo1pass", MainActivity.class), "Sample Receive", SampleReceive.class);
        android.widget.AutoCompleteTextView from = screen.findViewById(R.id.receivedFrom);
        waitFor(() -> from.getAdapter() != null);
        // Delivery people are offered as code followed by name.
        assertEquals("DM001 Abul Kalam", from.getAdapter().getItem(0).toString());

        android.widget.AutoCompleteTextView search = screen.findViewById(R.id.searchProduct);
        List<String> offered = new ArrayList<>();
        // The product suggestions are ProductInfo objects, so their brand names are collected for
        // the check.
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            offered.add(((ProductInfo) search.getAdapter().getItem(i)).getBrandName());
        }
        assertTrue(offered.containsAll(List.of("Napa", "Seclo")));

        // Adding before a delivery person is chosen puts an error on that field instead of adding
        // a row.
        screen.findViewById(R.id.addSampleBtn).performClick();
        assertEquals("Please Select Delivery Person", from.getError().toString());

        from.setText("DM001 Abul Kalam");
        // Products are entered by code and each click adds one row, so two adds give two rows.
        type(screen, R.id.searchProduct, "P1001");
        type(screen, R.id.editQty, "10");
        screen.findViewById(R.id.addSampleBtn).performClick();
        type(screen, R.id.searchProduct, "P1003");
        type(screen, R.id.editQty, "5");
        screen.findViewById(R.id.addSampleBtn).performClick();
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.sampleReceivedRecycler)).getAdapter().getItemCount());

        screen.findViewById(R.id.fabSend).performClick();
        waitFor(() -> dialogTexts(null).contains("Sample Receive Information Submit Successfully."));
        // The stored receipt keeps only the code part of the chosen entry as dmCode and lists
        // products in the order they were added, so index 1 is P1003, with its quantity sent as
        // text.
        JsonObject receipt = server.table("sampleReceipts").get(0).getAsJsonObject();
        assertEquals("DM001", receipt.getAsJsonObject("deliveryMan").get("dmCode").getAsString());
        assertEquals("MR1001", receipt.getAsJsonObject("userInfo").get("userCode").getAsString());
        JsonArray products = receipt.getAsJsonArray("productInfos");
        assertEquals("P1003", products.get(1).getAsJsonObject().get("productCode").getAsString());
        assertEquals("5", products.get(1).getAsJsonObject().get("productQty").getAsString());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity screen = openFromDrawer(signInTo("zm1", "zm1pass", MainActivity.class), "About", AboutActivity.class);

        // The name comes from the app_name resource, while the version text is compared as a fixed
        // string.
        assertEquals(screen.getString(R.string.app_name), ((TextView) screen.findViewById(R.id.aboutAppName)).getText().toString());
        assertEquals("Version: 2.0.2", ((TextView) screen.findViewById(R.id.aboutVersion)).getText().toString());
    }
}
