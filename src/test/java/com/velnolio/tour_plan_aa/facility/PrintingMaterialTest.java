package com.velnolio.tour_plan_aa.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velnolio.tour_plan_aa.AppTest;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.facility.activity.DoctorFacility;
import com.velnolio.tour_plan_aa.facility.fragment.FragmentDoctorPrintingMaterial;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** H4: printing-material requisition of a doctor (edit quantity, delete with reason, pin set values). */
public class PrintingMaterialTest extends AppTest {

    @Test
    public void printingRequestIsEditedThenDeletedAndTheSetValuesShow() {
        DoctorFacility facility = DoctorFacilityTest.openWorkspace(this, signInTo("mpo1", "mpo1pass", MainActivity.class));
        FragmentDoctorPrintingMaterial printing = (FragmentDoctorPrintingMaterial) FoodMedicineTest.requisitionTab(facility, 2);
        RecyclerView rows = printing.getView().findViewById(R.id.medicineSendRecycler);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editButton).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        TextInputEditText quantity = edit.findViewById(R.id.print_qty);
        quantity.setText("");
        edit.findViewById(R.id.submitButton).performClick();
        assertEquals("Please Enter Quantity at least One", ((TextInputLayout) edit.findViewById(R.id.print_qty_layout)).getError().toString());
        quantity.setText("150");
        edit.findViewById(R.id.submitButton).performClick();
        waitFor(() -> "150".equals(server.find("printMaterials", "cgPrintMaterialReqId", "1").get("itemQty").getAsString()));

        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteIcon).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        ((EditText) delete.findViewById(R.id.reasonName)).setText("Enough pads left");
        delete.findViewById(R.id.submitButton).performClick();
        waitFor(() -> server.find("printMaterials", "cgPrintMaterialReqId", "1") == null);

        printing.onOptionsItemSelected(new RoboMenuItem(R.id.action_pin));
        waitFor(() -> ShadowDialog.getLatestDialog() != delete && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView set = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(1, set.getAdapter().getItemCount());
        assertTrue(dialogTexts(null).size() > 0);

        // The button opens the request form with the printing items of the stand-in.
        printing.getView().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment form = (androidx.fragment.app.DialogFragment) printing.getParentFragmentManager().findFragmentByTag("");
        android.widget.Spinner items = form.getView().findViewById(R.id.parentSpinner);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 4);
        assertEquals("File", items.getAdapter().getItem(0).toString());
    }
}
