/*
 * Builds the home screen in the same order HostActivity.createHost uses: content view, drawer,
 * menu, profile. It then inflates main_home into the fragment container and greets the user by
 * name and role from PrefUtils. Finally it fills home_entries with one button per entry, in call
 * order. Most buttons open a screen directly, either by class or through a BaseActivity constant.
 * Doctor Medicines first reads the local customers and asks for one in a dialog.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.facility.activity.RequisitionDashboard;
import com.velnolio.tour_plan_aa.mpo.activity.DoctorPrescribeMedicineActivity;
import com.velnolio.tour_plan_aa.mpo.activity.DoctorProfile;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.zm.activity.DilDoctorActivityZmToGm;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen after sign-in: the drawer that BaseActivity builds for the user's role, and a
 * button for each screen that no drawer menu offers.
 */
public class MainActivity extends BaseActivity {

    /**
     * This is set in onCreate before any addEntry call, and addEntry appends to it, so addEntry
     * must not run earlier.
     */
    private LinearLayout entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout);
        createNavigationView();
        showMenu();
        profileInfo();

        ViewGroup container = findViewById(R.id.fragment_container);
        // attachToRoot is true, so the returned view is the container, and the lookups below
        // search it.
        View home = getLayoutInflater().inflate(R.layout.main_home, container, true);
        entries = home.findViewById(R.id.home_entries);
        TextView welcome = home.findViewById(R.id.home_welcome);
        // String concatenation turns a null name or role into the text null.
        welcome.setText("Welcome " + PrefUtils.getUserName(getApplicationContext()) + " ("
                + PrefUtils.getuserRole(getApplicationContext()) + ")");

        // These three go through startNewActivity with a constant. The rest use addEntry(title,
        // Class).
        addEntry("Schedule Create", v -> startNewActivity(SCHEDULE_CREATE));
        addEntry("New Doctor", v -> startNewActivity(NEW_DOCTOR));
        addEntry("Doctor Profile", v -> startNewActivity(DOCTOR_PROFILE));
        addEntry("DIL Doctor Category", DilDoctorActivityZmToGm.class);
        addEntry("Doctor List", DoctorProfile.class);
        addEntry("Complaints", ComplainActivity.class);
        addEntry("Category Approval", RequisitionDashboard.class);
        addEntry("Doctor Medicines", v -> pickDoctor());
    }

    /** DoctorPrescribeMedicineActivity shows one doctor: the entry asks which of the synced doctors. */
    private void pickDoctor() {
        List<CustomerInfo> doctors = new ArrayList<>();
        // Keeps only customers whose client type equals "2". Calling equals on the literal skips a
        // null type instead of throwing.
        for (CustomerInfo info : new DatabaseHandler(this).getAllCustomersInfo()) {
            if ("2".equals(info.getClientType())) doctors.add(info);
        }
        // names and doctors share indexes, so the clicked position which selects the same customer
        // in both.
        String[] names = new String[doctors.size()];
        for (int i = 0; i < names.length; i++) names[i] = doctors.get(i).getClientName();
        // When no customer matches, the dialog shows its title with no items.
        new AlertDialog.Builder(this).setTitle("Doctor").setItems(names, (dialog, which) -> {
            Intent intent = new Intent(this, DoctorPrescribeMedicineActivity.class);
            // The client code and name travel as the CUSTOMERID and CUSTOMERNAME extras.
            intent.putExtra("CUSTOMERID", doctors.get(which).getClientCode());
            intent.putExtra("CUSTOMERNAME", doctors.get(which).getClientName());
            startActivity(intent);
        }).show();
    }

    /**
     * Each button spans the full width and is as tall as its content.
     */
    private void addEntry(String title, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(listener);
        entries.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addEntry(String title, Class<?> screen) {
        // Opens the given activity class with a plain explicit intent.
        addEntry(title, v -> startActivity(new Intent(this, screen)));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate so this title replaces whatever was set before.
        setTitle(R.string.home);
    }
}
