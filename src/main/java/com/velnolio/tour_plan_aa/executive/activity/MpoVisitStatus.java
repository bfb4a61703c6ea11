/*
 * Lets the user pick an MPO from the locally stored list and a date range, confirm, and then shows
 * the visit schedule report returned by the "report_schedule_for_zm" service. onCreate fills the
 * spinner from DatabaseHandler; choosing an item sets userCode. The search button asks for
 * confirmation, and startLoader checks connectivity before running the loader. onCreateLoader
 * reads the two date TextViews and uses yesterday in place of any that still shows its
 * placeholder. onLoadFinished destroys the loader and parses the JSON into ZmReportInfo rows for
 * the recycler.
 */
package com.velnolio.tour_plan_aa.executive.activity;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.exe.fragment.DatePickerForSchedulStatus;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.zm.adapter.ZmScheduleInfoAdapter;
import com.velnolio.tour_plan_aa.zm.model.ZmReportInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MpoVisitStatus extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        LoaderManager.LoaderCallbacks<String>, View.OnClickListener {
    private Spinner spinnerMpo;
    private DatabaseHandler db;
    /**
     * Stays null until the spinner reports a selection, and the search button refuses to proceed
     * while it is null.
     */
    private String userCode;
    /**
     * Their text is read directly as the date range; the placeholder texts "From Date" and "To
     * Date" mean no date was picked.
     */
    private TextView fromDate, toDate;
    private ProgressBar progressbar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpo_visit_status);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Mpo Visit Status");
        }

        db = new DatabaseHandler(this);
        spinnerMpo = findViewById(R.id.spinnerMpo);
        fromDate = findViewById(R.id.fromDate);
        toDate = findViewById(R.id.toDate);
        recyclerView = findViewById(R.id.zmRecycler);
        progressbar = findViewById(R.id.progressbar);
        ImageButton searchButton = findViewById(R.id.searchButton);

        spinnerMpo.setOnItemSelectedListener(this);
        fromDate.setOnClickListener(this);
        toDate.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        loadSpinnerData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public Loader<String> onCreateLoader(int i, Bundle args) {
        // The progress bar is shown before the id check, so it becomes visible even for an id that
        // gets no loader.
        progressbar.setVisibility(View.VISIBLE);
        if (i == Constants.GET_ZM_REPORT_IFNO) {
            ArrayList<String> parameterList = new ArrayList<>();
            // The service parameters are positional: user code first, then from-date, then
            // to-date.
            parameterList.add(userCode);
            String from_date_val = fromDate.getText().toString();
            String to_date_val = toDate.getText().toString();

            // The placeholder check ignores case; with no dates picked, both ends of the range
            // become the day before today in yyyy-MM-dd form.
            if (from_date_val.equalsIgnoreCase("From Date")) {
                parameterList.add(getCalculatedDate("yyyy-MM-dd", -1));
            } else {
                parameterList.add(from_date_val);
            }
            if (to_date_val.equalsIgnoreCase("To Date")) {
                parameterList.add(getCalculatedDate("yyyy-MM-dd", -1));
            } else {
                parameterList.add(to_date_val);
            }
            String web_service = "report_schedule_for_zm";
            // The loader captures the parameters now, so later changes to the date fields need a
            // fresh loader to take effect.
            return new DataFetching(getApplicationContext(), web_service, parameterList);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroying the loader makes the next initLoader call build a new one through
        // onCreateLoader with the current spinner and dates; an existing loader with this id would
        // otherwise be reused.
        getLoaderManager().destroyLoader(Constants.GET_ZM_REPORT_IFNO);
        progressbar.setVisibility(View.GONE);
        if (data != null) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<ZmReportInfo>>() {
                }.getType();
                // A null result, for example from empty input, is treated the same as an empty
                // list through the size check below.
                List<ZmReportInfo> list = gson.fromJson(data, type);
                int size = 0;
                if (list != null) {
                    size = list.size();
                }
                if (size > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ZmScheduleInfoAdapter zmReportInfoAdapter = new ZmScheduleInfoAdapter(this, list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(zmReportInfoAdapter);
                    zmReportInfoAdapter.notifyDataSetChanged();
                } else {
                    // The recycler is hidden on an empty result so rows from an earlier search do
                    // not stay on screen.
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
                Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.fromDate:
                    // The picker receives "" for the from field and "toDate" for the to field,
                    // under the bundle key "bundle".
                    showDatetime("");
                    break;
                case R.id.toDate:
                    showDatetime("toDate");
                    break;
                case R.id.searchButton:
                    if (userCode != null)
                        confirmAlertDialog("User : " + userCode + "'s  Confirm to Search?");
                    else
                        Toast.makeText(this, "Please Select User Code!", Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinnerMpo:
                // The cast holds because loadSpinnerData only ever sets an ArrayAdapter of MpoInfo
                // on this spinner.
                MpoInfo mpoInfo = (MpoInfo) parent.getItemAtPosition(position);
                userCode = mpoInfo.getReqById();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void loadSpinnerData() {
        List<MpoInfo> mpoInfos = db.getAllMpoInfo();
        // With no stored MPOs the spinner gets no adapter, so userCode stays null and searching
        // only shows the "Please Select User Code!" toast.
        if (mpoInfos.size() > 0) {
            // Creating adapter for spinner
            ArrayAdapter<MpoInfo> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mpoInfos);
            spinnerMpo.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        }
    }

    private void confirmAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only the two buttons close the dialog; "Yes" starts the search.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    startLoader();
                })
                .setNegativeButton("Not Now", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void startLoader() {
        // Without a connection only a toast is shown and no loader is started.
        if (NetworkUtils.isConnectingToInternet(getApplicationContext())) {
            // forceLoad starts the fetch at once.
            getLoaderManager().initLoader(Constants.GET_ZM_REPORT_IFNO, null, this).forceLoad();
        }else{
            Toast.makeText(this,"No Internet Connection Available",Toast.LENGTH_SHORT).show();
        }
    }

    private void showDatetime(String date) {
        DatePickerForSchedulStatus date_picker_fragment = new DatePickerForSchedulStatus();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", date);
        date_picker_fragment.setArguments(bundle);
        date_picker_fragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Shifts today by the given number of days and formats the result; DAY_OF_YEAR addition rolls
     * over month and year ends, and Locale.US keeps the digits ASCII.
     */
    public String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat, Locale.US);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
}
