/*
 * Lets the user pick an MPO and a date range, then shows the approved schedules for them in either
 * an Approved or a Requested tab fragment. MPO records come from the local database; when it has
 * none, loader 18 fetches them, fills the spinner and stores them. The search button runs loader
 * 29 with the spinner's request id and both date labels. Its parsed ApprovedInfo list is kept in
 * approvedInfos and passed, through the Handler, to the fragment for the current tab. Switching
 * tabs rebuilds the fragment from the same list.
 */
package com.velnolio.tour_plan_aa.exe.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.exe.fragment.DatePickerForSchedulStatus;
import com.velnolio.tour_plan_aa.exe.fragment.FragmentApproved;
import com.velnolio.tour_plan_aa.exe.fragment.FragmentRequested;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;
import com.velnolio.tour_plan_aa.executive.model.ApprovedInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ScheduleManagement extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemSelectedListener {

    private TextView fromDate, toDate;
    private ProgressBar mProgressBar;
    private TextView progressMessage;
    private Spinner mpoCode;
    private ArrayList<ApprovedInfo> approvedInfos;
    private List<MpoInfo> mpoInfoList;
    private DatabaseHandler databaseHandler;
    /**
     * Request id of the selected spinner entry and the first parameter of loader 29. It stays null
     * until the spinner reports a selection.
     */
    private String spinnerValue;
    /**
     * Index of the selected tab: 0 means Approved, 1 means Requested. The Handler uses it after a
     * search to pick which fragment shows the results.
     */
    int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_management);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        fromDate = (TextView) findViewById(R.id.fromDate);
        toDate = (TextView) findViewById(R.id.toDate);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressMessage = (TextView) findViewById(R.id.progressbarTitel);
        mpoCode = (Spinner) findViewById(R.id.mpoSearch);
        databaseHandler = new DatabaseHandler(getApplicationContext());
        ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);
        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        mpoCode.setOnItemSelectedListener(this);
        mpoInfoList = databaseHandler.getAllMpoInfo();
        if (mpoInfoList.size() == 0) {
            // Loader 18 fetches MPO info for the request id saved in preferences. The spinner
            // stays empty until that load finishes.
            getLoaderManager().initLoader(18, null, ScheduleManagement.this).forceLoad();
        } else {
            ArrayAdapter<MpoInfo> spinnerArrayAdapter = new ArrayAdapter<>(
                    this, R.layout.spinner_row, mpoInfoList);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_row);
            mpoCode.setAdapter(spinnerArrayAdapter);
        }

        tabLayout.addTab(tabLayout.newTab().setText("Approved"));
        tabLayout.addTab(tabLayout.newTab().setText("Requested"));
        // The listener is added after the tabs, so selecting the first tab on addTab does not call
        // onTabSelected. No fragment appears until the user picks a tab or a search succeeds.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toDate:
                showDatepicker("toDate");
                break;
            case R.id.fromDate:
                showDatepicker("");
                break;
            case R.id.searchButton:
                // Each date label is compared with its placeholder text, ignoring case. The search
                // runs only when neither label still shows its placeholder.
                if (fromDate.getText().toString().equalsIgnoreCase("From Date")) {
                    Toast.makeText(this, "Select From Date", Toast.LENGTH_SHORT).show();
                } else if (toDate.getText().toString().equalsIgnoreCase("To Date")) {
                    Toast.makeText(this, "Select To Date", Toast.LENGTH_SHORT).show();
                } else {
                    // A fixed id of 29 selects the approved-schedule request in onCreateLoader.
                    getLoaderManager().initLoader(29, null, ScheduleManagement.this).forceLoad();
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int mPosition = mpoCode.getSelectedItemPosition();
        // Example: choosing entry 3 stores entry 3's request id as a string. mPosition is computed
        // but never used.
        spinnerValue = String.valueOf(mpoInfoList.get(position).getReqById());

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // The index is saved so that later search results open in the tab the user is on.
        position = tab.getPosition();
        Fragment fragment;
        switch (position) {
            case 0:
                 // Each tab switch builds a new fragment with whatever approvedInfos holds right
                 // now, which is null before the first successful search.
                 fragment = new FragmentApproved();
                break;
            case 1:
                fragment = new FragmentRequested();
                break;
            default:
                fragment = new FragmentApproved();
        }
        startFragment(fragment);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        // Progress views and the UserInteraction flag are set for both loader ids. onLoadFinished
        // always reverses all three.
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(this);
        // Any id other than 29, which in practice is 18, requests MPO info for the preference's
        // request id.
        if (id == 29) {
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add(spinnerValue);
            stringArrayList.add(fromDate.getText().toString());
            stringArrayList.add(toDate.getText().toString());
            return new DataFetching(getApplicationContext(), "approved_schedule_list", stringArrayList);
        } else {
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add(PrefUtils.getreqById(getApplicationContext()));
            return new DataFetching(getApplicationContext(), "get_MPO_info", stringArrayList);
        }

    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        // Both ids are destroyed whichever one finished, so the next initLoader with either id
        // builds a fresh loader from the current spinner value and dates.
        getLoaderManager().destroyLoader(29);
        getLoaderManager().destroyLoader(18);
        mProgressBar.setVisibility(View.GONE);
        progressMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(this);
        // A null response only hides the progress views; no dialog or fragment change follows.
        if (data != null) {
            switch (loader.getId()) {
                case 29:
                    approvedInfos = DataConversion.getApprovedInfos(data);
                    if (approvedInfos.size() > 0) {
                        // The message code is the tab index: 0 opens FragmentApproved, and any
                        // other value opens FragmentRequested.
                        handler.sendEmptyMessage(position);
                    } else {
                        DialogUtils.showDialog(this, "Data Not Found", "Schedule Data not available");
                    }
                    break;
                case 18:
                    mpoInfoList = DataConversion.getAllMPOInfo(data);
                    if (mpoInfoList != null) {
                        ArrayAdapter<MpoInfo> spinnerArrayAdapter = new ArrayAdapter<>(
                                this, R.layout.spinner_row, mpoInfoList);
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_row);
                        mpoCode.setAdapter(spinnerArrayAdapter);
                        // Storing the list means the next onCreate finds records locally and skips
                        // loader 18.
                        databaseHandler.insertMPOINfo(mpoInfoList);
                    } else {
                        DialogUtils.showDialog(this, "Data Not Found", "MPO info not available");
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    private void showDatepicker(String bundleData) {
        DatePickerForSchedulStatus mdatePickerForSchedulStatus = new DatePickerForSchedulStatus();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", bundleData);
        mdatePickerForSchedulStatus.setArguments(bundle);
        mdatePickerForSchedulStatus.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * which is the main thread. The fragment transaction therefore runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    FragmentApproved fragmentApproved = new FragmentApproved();
                    startFragment(fragmentApproved);
                    break;
                default:
                    FragmentRequested fragmentRequested = new FragmentRequested();
                    startFragment(fragmentRequested);
                    break;
            }
        }
    };

    private void startFragment(Fragment fragment) {
        Bundle args = new Bundle();
        FragmentTransaction mfragmentTransaction = getFragmentManager().beginTransaction();
        // Both fragment types receive the list under the same "REQUESTED" key.
        args.putParcelableArrayList("REQUESTED", approvedInfos);
        fragment.setArguments(args);
        mfragmentTransaction.replace(R.id.simpleFrameLayout, fragment);
        // Every replace is added to the back stack, so repeated searches or tab switches stack up
        // entries.
        mfragmentTransaction.addToBackStack(null);
        mfragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The dashboard is started in a cleared task after the default back handling.
        super.onBackPressed();
        Intent intent = new Intent(this, ExecutiveDashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }
}
