/*
 * Exercises the capture tab of the prescription screen in its two modes. In count mode, for mpo2,
 * a doctor must be picked from the suggestions and a total entered. In image mode, for mpo1, a
 * department and a photo are needed. Each save is read back from PrescriptionDatabaseHandler:
 * getAllImageInfo gives the count, and submitTakenImageInfos gives the pending records in the
 * order the assertions expect.
 */
package com.velnolio.tour_plan_aa.mpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.Camera;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;

import org.junit.Test;

import java.util.List;

/** Prescriptions captured for synced doctors and saved on the device. */
public class PrescriptionCaptureTest extends PrescriptionSteps {

    @Test
    public void countModeSavesEachDoctorsPrescriptionsOnTheDevice() {
        // mpo2 counts prescriptions instead of photographing them (imgrFg "0").
        PrescriptionEntry entry = openPrescription("mpo2");
        AutoCompleteTextView doctor = entry.findViewById(R.id.clientCode);
        Spinner department = entry.findViewById(R.id.departmentID);
        TextInputEditText quantity = entry.findViewById(R.id.prescription_qty);

        // Picking the suggestion for "chowdhury" sets the doctor that the first saved record
        // carries, D2001.
        pickSuggestion(doctor, "chowdhury");
        department.setSelection(2);
        // With the quantity still empty, the save is refused and the error is shown on the
        // quantity layout.
        click(entry.findViewById(R.id.fab_upload));
        assertEquals("Please Enter Total Prescription",
                ((TextInputLayout) entry.findViewById(R.id.prescription_qty_layout)).getError().toString());

        quantity.setText("3");
        click(entry.findViewById(R.id.fab_upload));
        assertTrue(dialogTexts(null).contains("Prescription Image Saved Successfully"));
        // A successful save clears the doctor field, so the next entry must pick a doctor again.
        assertEquals("", doctor.getText().toString());

        // A name typed by hand, not picked from the list, names no doctor: the form is refused.
        doctor.setText("Dr. Dutta");
        department.setSelection(1);
        quantity.setText("2");
        click(entry.findViewById(R.id.fab_upload));
        // The error is set on the doctor field itself and nothing is saved, as the count of two
        // records below shows.
        assertEquals("Please Select Doctor", doctor.getError().toString());

        pickSuggestion(doctor, "D2002");
        department.setSelection(1);
        quantity.setText("2");
        click(entry.findViewById(R.id.fab_upload));

        List<ImageUploadInfo> saved = PrescriptionDatabaseHandler.getInstance(app).getAllImageInfo();
        assertEquals(2, saved.size());
        List<ImageUploadInfo> pending = PrescriptionDatabaseHandler.getInstance(app).submitTakenImageInfos(app);
        assertEquals("D2001", pending.get(0).getClientId());
        // The first record keeps the total 3 and the department 2 entered for it.
        assertEquals("3", pending.get(0).getTotalPrescription());
        assertEquals("2", pending.get(0).getDepartmentId());
        assertEquals("D2002", pending.get(1).getClientId());
        assertEquals("2", pending.get(1).getTotalPrescription());
        // The MR code is the signed-in mpo2 user's, MR1002.
        assertEquals("MR1002", pending.get(1).getMrCode());
    }

    @Test
    public void imageModeWantsAPhotoAndTheDepartment() {
        PrescriptionEntry entry = openPrescription("mpo1");
        pickSuggestion(entry.findViewById(R.id.clientCode), "rahman");

        click(entry.findViewById(R.id.fab_upload));
        // The first press comes before any department is chosen and leaves the spinner at position
        // 0.
        assertEquals(0, ((Spinner) entry.findViewById(R.id.departmentID)).getSelectedItemPosition());
        ((Spinner) entry.findViewById(R.id.departmentID)).setSelection(1);
        click(entry.findViewById(R.id.fab_upload));
        // A department without a photo still saves nothing.
        assertEquals(0, PrescriptionDatabaseHandler.getInstance(app).getAllImageInfo().size());

        // With a page photographed the prescription is saved.
        Camera.takePhoto(entry, R.id.fab_camera);
        click(entry.findViewById(R.id.fab_upload));
        List<ImageUploadInfo> pending = PrescriptionDatabaseHandler.getInstance(app).submitTakenImageInfos(app);
        assertEquals("D1001", pending.get(0).getClientId());
        // One photo taken gives one entry in presImages.
        assertEquals(1, pending.get(0).getPresImages().size());
    }
}
