/*
 * Covers a doctor's printing-material requisition tab. The first test edits the single seeded
 * request and then deletes it with a reason. It then opens the pin set-values dialog and deletes
 * the only set value there. The second test sends a File request with four photos and an Others
 * request with one photo, each followed by the return-benefit dialog. It checks the stored rows,
 * the rows listed in the tab and the photo viewer. openForm and sendWithBenefit hold the form
 * steps the second test repeats, and they reuse FoodMedicineTest's helpers.
 */
package com.velnolio.tour_plan_aa.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Camera;
import com.velnolio.tour_plan_aa.facility.activity.DoctorFacility;
import com.velnolio.tour_plan_aa.facility.fragment.FragmentDoctorPrintingMaterial;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Printing-material requisition of a doctor (new requests with photos and the photo viewer; edit quantity, delete with reason, pin set values). */
public class PrintingMaterialTest extends AppTest {

    @Test
    public void printingRequestIsEditedThenDeletedAndTheSetValuesShow() {
        DoctorFacility facility = DoctorFacilityTest.openWorkspace(signInAndSync("mpo1"));
        // Tab index 2 of the requisition screen holds the printing-material fragment.
        FragmentDoctorPrintingMaterial printing = (FragmentDoctorPrintingMaterial) FoodMedicineTest.requisitionTab(facility, 2);
        RecyclerView rows = printing.getView().findViewById(R.id.medicineSendRecycler);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Lays out the list so that view holders exist for the lookups by adapter position.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editButton).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        TextInputEditText quantity = edit.findViewById(R.id.print_qty);
        // An empty quantity is refused with the error placed on the surrounding TextInputLayout,
        // not on the edit field.
        quantity.setText("");
        edit.findViewById(R.id.submitButton).performClick();
        assertEquals("Please Enter Quantity at least One", ((TextInputLayout) edit.findViewById(R.id.print_qty_layout)).getError().toString());
        quantity.setText("150");
        edit.findViewById(R.id.submitButton).performClick();
        // server.find looks up the seeded request by its id; the edit counts as saved once its
        // stored quantity reads 150.
        waitFor(() -> "150".equals(server.find("printMaterials", "cgPrintMaterialReqId", "1").get("itemQty").getAsString()));

        // The edit reloads the list, so the test waits for it and lays it out again before reusing
        // a holder.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteIcon).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        ((EditText) delete.findViewById(R.id.reasonName)).setText("Enough pads left");
        delete.findViewById(R.id.submitButton).performClick();
        // find returns null once the deleted request has left the server table.
        waitFor(() -> server.find("printMaterials", "cgPrintMaterialReqId", "1") == null);

        printing.onOptionsItemSelected(new RoboMenuItem(R.id.action_pin));
        // The set-values dialog opens asynchronously, so the test waits for a dialog other than
        // the delete dialog that is also showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != delete && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView set = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(1, set.getAdapter().getItemCount());
        assertTrue(dialogTexts(null).size() > 0);

        // A set value deleted and confirmed leaves the list on screen.
        set.measure(0, 0);
        set.layout(0, 0, 1000, 2000);
        // Deleting a set value first asks for confirmation in an AlertDialog, and its positive
        // button carries out the delete.
        set.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        set.measure(0, 0);
        set.layout(0, 0, 1000, 2000);
        // After the delete and a fresh layout there is no holder at position 0, which shows the
        // list on screen is now empty.
        assertNull(set.findViewHolderForAdapterPosition(0));
    }

    /** The tab's button opens the request form; the item at this position of its list is chosen. */
    private static View openForm(FragmentDoctorPrintingMaterial printing, int item) {
        // The fab adds the form as a DialogFragment with an empty tag to the parent fragment
        // manager, so the helper finds it there.
        printing.getView().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment form = (DialogFragment) printing.getParentFragmentManager().findFragmentByTag("");
        Spinner items = form.getView().findViewById(R.id.parentSpinner);
        // The item spinner fills asynchronously; waiting for all four entries makes sure any
        // position up to 3 exists before it is selected.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 4);
        FoodMedicineTest.select(items, item);
        return form.getView();
    }

    /** Send, then the medicine the doctor returns as benefit, which a request for a doctor needs. */
    private static void sendWithBenefit(View form) {
        // A valid send opens the return-benefit dialog, which is filled in the same way as in the
        // food-medicine test: medicine 1, prescription quantity 4, quantity 2.
        form.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog benefit = ShadowDialog.getLatestDialog();
        FoodMedicineTest.select(benefit.findViewById(R.id.medicineId), 1);
        ((EditText) benefit.findViewById(R.id.productRXQTY)).setText("4");
        ((EditText) benefit.findViewById(R.id.productQTY)).setText("2");
        benefit.findViewById(R.id.addButton).performClick();
        benefit.findViewById(R.id.updateButton).performClick();
    }

    @Test
    public void newRequestsAreSentWithTheirPhotosAndShown() {
        DoctorFacility facility = DoctorFacilityTest.openWorkspace(signInAndSync("mpo1"));
        FragmentDoctorPrintingMaterial printing = (FragmentDoctorPrintingMaterial) FoodMedicineTest.requisitionTab(facility, 2);
        RecyclerView rows = printing.getView().findViewById(R.id.medicineSendRecycler);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        // A file needs four photos: sent with three, the form asks for the fourth.
        View form = openForm(printing, 0);
        assertEquals("File", ((Spinner) form.findViewById(R.id.parentSpinner)).getSelectedItem().toString());
        ((EditText) form.findViewById(R.id.fileQty)).setText("50");
        for (int picture : new int[]{R.id.fileImage, R.id.fileImage1, R.id.fileImage2}) {
            // Camera.takePhoto puts a photo into the given image view through the activity.
            Camera.takePhoto(facility, form.findViewById(picture));
        }
        // A send with only three photos is refused with a toast and the form stays open, so the
        // fourth photo goes into the same form.
        form.findViewById(R.id.sendButton).performClick();
        assertEquals("Please take file Image Four", Toasts.latest());
        Camera.takePhoto(facility, form.findViewById(R.id.fileImage3));
        sendWithBenefit(form);
        // Each request stores one printMaterials row and one returnBenefits row. Starting from one
        // seeded request, the counts are 2 and 1 after the file, then 3 and 2 after the diary.
        waitFor(() -> server.table("printMaterials").size() == 2 && server.table("returnBenefits").size() == 1);
        assertTrue(dialogTexts(null).contains("Printing request submitted"));

        // Others: the item is chosen in the second list, with one photo.
        form = openForm(printing, 3);
        FoodMedicineTest.select(form.findViewById(R.id.subSpinner), 1);
        assertEquals("Others :: Diary", ((TextView) form.findViewById(R.id.otLayout2)).getText().toString());
        ((EditText) form.findViewById(R.id.Oqty)).setText("300");
        Camera.takePhoto(facility, form.findViewById(R.id.others_image));
        sendWithBenefit(form);
        waitFor(() -> server.table("printMaterials").size() == 3 && server.table("returnBenefits").size() == 2);

        // The expected facilityYYMM comes from the app's own date helper, so the check follows the
        // date of the run.
        String month = DateTimeUtils.getMonthDigitYymm(1);
        JsonObject file = server.find("printMaterials", "udItemNo", "F01");
        assertEquals(List.of("D1002", "MR1001", "50", month), List.of(file.get("mktCustomerCode").getAsString(),
                file.get("mpoCode").getAsString(), file.get("itemQty").getAsString(), file.get("facilityYYMM").getAsString()));
        // All four image fields of the file request must be non-empty.
        for (String image : new String[]{"imageOne", "imageTwo", "imageThree", "imageFour"}) {
            assertFalse(file.get(image).getAsString().isEmpty());
        }
        JsonObject diary = server.find("printMaterials", "udItemNo", "OT03");
        assertEquals(List.of("34", "300"), List.of(diary.get("mmItemId").getAsString(), diary.get("itemQty").getAsString()));
        assertFalse(diary.get("imageOne").getAsString().isEmpty());
        // The Others form takes one photo, so imageTwo is stored as an empty string.
        assertEquals("", diary.get("imageTwo").getAsString());
        JsonObject benefit = server.table("returnBenefits").get(0).getAsJsonObject();
        // The first benefit belongs to the file request: its type is PM, its master id equals the
        // file row's cgPrintMaterialReqId, and it carries the doctor's id.
        assertEquals(List.of("PM", file.get("cgPrintMaterialReqId").getAsString(), "D1002"), List.of(benefit.get("requisitionType").getAsString(),
                benefit.get("requisitionMstID").getAsString(), benefit.get("udDoctorId").getAsString()));

        // The tab lists the new requests; a tap on the file shows its four photos.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.productCode)).getText()
                    + "=" + ((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.productQTY)).getText());
        }
        assertEquals(List.of("Prescription Pad=100", "File=50", "Diary=300"), shown);
        // Tapping the File row at position 1 opens the photo viewer. It has four pages, and the
        // first page's image view has a drawable.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager photos = ShadowDialog.getLatestDialog().findViewById(R.id.view_pager);
        assertEquals(4, photos.getAdapter().getCount());
        assertNotNull(((ImageView) photos.getChildAt(0)).getDrawable());
    }
}
