package com.velnolio.tour_plan_aa.mpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;

import org.junit.Test;

import java.util.List;

/** E1: prescriptions captured for synced doctors and saved on the device. */
public class PrescriptionCaptureTest extends PrescriptionSteps {

    private PrescriptionEntry openPrescription(String user) {
        syncedCustomers();
        MainActivity main = signInTo(user, user + "pass", MainActivity.class);
        PrescriptionEntry entry = openFromDrawer(main, "Prescription", PrescriptionEntry.class);
        Spinner departments = entry.findViewById(R.id.departmentID);
        waitFor(() -> departments.getAdapter() != null && departments.getAdapter().getCount() == 4);
        return entry;
    }

    @Test
    public void countModeSavesEachDoctorsPrescriptionsOnTheDevice() {
        // mpo2 counts prescriptions instead of photographing them (imgrFg "0").
        PrescriptionEntry entry = openPrescription("mpo2");
        AutoCompleteTextView doctor = entry.findViewById(R.id.clientCode);
        Spinner department = entry.findViewById(R.id.departmentID);
        TextInputEditText quantity = entry.findViewById(R.id.prescription_qty);

        pickSuggestion(doctor, "kamal");
        department.setSelection(2);
        click(entry.findViewById(R.id.fab_upload));
        assertEquals("Please Enter Total Prescription",
                ((TextInputLayout) entry.findViewById(R.id.prescription_qty_layout)).getError().toString());

        quantity.setText("3");
        click(entry.findViewById(R.id.fab_upload));
        assertTrue(dialogTexts(null).contains("Prescription Image Saved Successfully"));
        assertEquals("", doctor.getText().toString());

        pickSuggestion(doctor, "D1001");
        department.setSelection(1);
        quantity.setText("2");
        click(entry.findViewById(R.id.fab_upload));

        List<ImageUploadInfo> saved = PrescriptionDatabaseHandler.getInstance(app).getAllImageInfo();
        assertEquals(2, saved.size());
        List<ImageUploadInfo> pending = PrescriptionDatabaseHandler.getInstance(app).submitTakenImageInfos(app);
        assertEquals("D1002", pending.get(0).getClientId());
        assertEquals("3", pending.get(0).getTotalPrescription());
        assertEquals("2", pending.get(0).getDepartmentId());
        assertEquals("D1001", pending.get(1).getClientId());
        assertEquals("2", pending.get(1).getTotalPrescription());
        assertEquals("MR1002", pending.get(1).getMrCode());
    }

    @Test
    public void imageModeWantsAPhotoAndTheDepartment() {
        PrescriptionEntry entry = openPrescription("mpo1");
        pickSuggestion(entry.findViewById(R.id.clientCode), "ayesha");

        click(entry.findViewById(R.id.fab_upload));
        assertEquals(0, ((Spinner) entry.findViewById(R.id.departmentID)).getSelectedItemPosition());
        ((Spinner) entry.findViewById(R.id.departmentID)).setSelection(1);
        click(entry.findViewById(R.id.fab_upload));

        assertEquals(0, PrescriptionDatabaseHandler.getInstance(app).getAllImageInfo().size());
    }
}
