/*
 * Shows an executive's schedule for one chosen person and date range, split into Approved and
 * Requested tabs. The spinner choice and the two date fields feed getScheduleList, which posts
 * them to the server. A successful, non-empty reply replaces approvedInfos and sends a message to
 * the handler. The handler then rebuilds the fragment for the current tab, and startFragment hands
 * that fragment the fetched list. The position field, set by tab selection, keeps a refresh on the
 * tab the user is viewing.
 */
package com.velnolio.tour_plan_aa.executive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.exe.fragment.DatePickerForSchedulStatus;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentApproved;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentRequested;
import com.velnolio.tour_plan_aa.executive.model.ApprovedInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleManagement extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, AdapterView.OnItemSelectedListener {
    private TextView fromDate, toDate;
    private Spinner mpoCode;

    private ProgressBar mProgressBar;
    private TextView progressMessage;

    private ApiInterface apiInterface;
    /**
     * Index of the selected tab: 1 means Requested and any other value means Approved. It starts
     * at 0 to match the first tab.
     */
    private int position = 0;

    private List<MpoInfo> mpoInfoList;
    private DatabaseHandler databaseHandler;
    /**
     * Holds the reqById of the selected spinner entry as text. It stays null until onItemSelected
     * runs, for example when the local list is empty.
     */
    private String spinnerValue;

    /**
     * The list handed to every fragment. The network callback replaces it and startFragment reads
     * it, so a tab switch shows the last fetched result.
     */
    private ArrayList<ApprovedInfo> approvedInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_management);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Schedule View");
        }
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        fromDate = findViewById(R.id.fromDate);
        toDate = findViewById(R.id.toDate);
        mProgressBar = findViewById(R.id.progressbar);
        progressMessage = findViewById(R.id.progressbarTitel);
        mpoCode = findViewById(R.id.mpoSearch);
        databaseHandler = new DatabaseHandler(getApplicationContext());
        ImageButton searchButton = findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        // Both fields start at today's date in yyyy-MM-dd, the same text that is sent as startTime
        // and endTime, so a search works without opening the picker.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date today = new Date();
        String date = dateFormat.format(today);
        fromDate.setText(date);
        toDate.setText(date);
        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        mpoCode.setOnItemSelectedListener(this);
        // The spinner is filled only from the local database. When it is empty, a toast asks for a
        // sync and no adapter is set.
        mpoInfoList = databaseHandler.getAllMpoInfo();
        if (mpoInfoList.isEmpty()) {
            Toast.makeText(this, "Please Sync First", Toast.LENGTH_SHORT).show();
        } else {
            ArrayAdapter<MpoInfo> adapter = new ArrayAdapter<>(this, R.layout.spinner_row, mpoInfoList);
            adapter.setDropDownViewResource(R.layout.spinner_row);
            mpoCode.setAdapter(adapter);
        }
        tabLayout.addTab(tabLayout.newTab().setText("Approved"));
        tabLayout.addTab(tabLayout.newTab().setText("Requested"));
        // The listener is attached only after both tabs are added, so adding them does not call
        // onTabSelected and no fragment appears until a search or a tab change.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is started with the task cleared, so back
        // from here never returns to an older screen in the stack.
        super.onBackPressed();
        Intent backTo = new Intent(ScheduleManagement.this, ExecutiveDashboard.class);
        backTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(backTo);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fromDate:
                showDatetime("");
                break;
            case R.id.toDate:
                showDatetime("toDate");
                break;
            case R.id.searchButton:
                // The search is blocked only when a field's text equals its placeholder, ignoring
                // case. The fields start filled with a date, so they pass unless their text has
                // been changed to the placeholder.
                if (fromDate.getText().toString().equalsIgnoreCase("From Date")) {
                    Toast.makeText(this, "Select From Date", Toast.LENGTH_SHORT).show();
                } else if (toDate.getText().toString().equalsIgnoreCase("To Date")) {
                    Toast.makeText(this, "Select To Date", Toast.LENGTH_SHORT).show();
                } else {
                    getScheduleList();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The index from the spinner matches mpoInfoList because the adapter was built from that
        // same list.
        spinnerValue = String.valueOf(mpoInfoList.get(i).getReqById());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        position = tab.getPosition();
        Fragment fragment;
        // Example: tab 1 gives FragmentRequested; tab 0 gives FragmentApproved. Both receive the
        // current approvedInfos.
        if (position != 1) {
            fragment = new FragmentApproved();
        } else
            fragment = new FragmentRequested();
        startFragment(fragment);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The argument goes to the picker under the key "bundle". An empty string is sent for the from
     * field and "toDate" for the to field, which lets the picker tell them apart.
     */
    private void showDatetime(String bundle) {
        DialogFragment dialog = new DatePickerForSchedulStatus();
        Bundle extras = new Bundle();
        extras.putString("bundle", bundle);
        dialog.setArguments(extras);
        dialog.show(getSupportFragmentManager(), "datePicker");
    }

    private void startFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragment types get the list under the key "REQUESTED", whichever tab is shown.
        bundle.putParcelableArrayList("REQUESTED", approvedInfos);
        fragment.setArguments(bundle);
        transaction.replace(R.id.simpleFrameLayout, fragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved, which can happen when this is reached from a network callback.
        transaction.commitAllowingStateLoss();
    }

    private void getScheduleList() {
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("reqById", spinnerValue);
        map.put("startTime", fromDate.getText().toString());
        map.put("endTime", toDate.getText().toString());
        // The request map carries the spinner's reqById and the two date strings exactly as shown
        // in the text fields.
        Call<ArrayList<ApprovedInfo>> getRequestedInfos = apiInterface.approveExecutiveInfos2018(map);
        APIHelper.enqueueWithRetry(getRequestedInfos, 0, new Callback<ArrayList<ApprovedInfo>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<ApprovedInfo>> call, @NonNull Response<ArrayList<ApprovedInfo>> response) {
                // The old list is cleared first, so an empty or failed reply leaves it empty. The
                // shown fragment is not rebuilt in that case; only the dialog appears.
                approvedInfos.clear();
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    approvedInfos = response.body();
                    // The tab index is sent as the message's what value. Example: position 1 gives
                    // what 1, so the handler shows FragmentRequested with the new list.
                    handler.sendEmptyMessage(position);
                } else {
                    DialogUtils.showDialog(ScheduleManagement.this, "Data Not Found", "Schedule Data not available");
                }
                mProgressBar.setVisibility(View.GONE);
                progressMessage.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<ApprovedInfo>> call, @NonNull Throwable t) {
                call.cancel();
                mProgressBar.setVisibility(View.GONE);
                progressMessage.setVisibility(View.GONE);
                DialogUtils.showDialog(ScheduleManagement.this, "Data Not Found", "Schedule Data not available");
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Fragment approved = new FragmentApproved();
                startFragment(approved);
            } else {
                Fragment requested = new FragmentRequested();
                startFragment(requested);
            }
        }
    };
}
