/*
 * Lists prescription counts per row for one date, with their total, either from a list handed in
 * by the launching intent or from a fetch started by the search button. The loader callbacks send
 * a stored id and the date text to DataFetching, parse the JSON reply with Gson into mpoInfos, and
 * rebuild the RecyclerView through setRecyclerViewData. The adapter is built on mpoInfos, and
 * onIconClick indexes that same list by row position and forwards it to IndividualPrescription.
 * Back and up both restart at ExecutiveDashboard in a cleared task.
 */
package com.velnolio.tour_plan_aa.executive.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.PrescriptionStatusAdapter;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerFragment;
import com.velnolio.tour_plan_aa.mpo.model.PresMpoInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PresStatusEx extends AppCompatActivity implements
        View.OnClickListener,
        LoaderManager.LoaderCallbacks<String>,
        PrescriptionStatusAdapter.OnItemClickListener
{

    private TextView fromDate;
    private ProgressBar progressBar;
    private TextView progressMessage;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty, so a launch without extras leaves nothing to index; it becomes null only when
     * extras exist without a "List" entry, and each parsed reply replaces it wholesale.
     */
    private ArrayList<PresMpoInfo> mpoInfos = new ArrayList<>(0);
    private TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_status);

        Button btn = findViewById(R.id.searchButton);
        fromDate = findViewById(R.id.fromDate);
        progressBar = findViewById(R.id.progressbar);
        progressMessage = findViewById(R.id.progressbarTitel);
        mRecyclerView = findViewById(R.id.pres_status_recycler);
        total = findViewById(R.id.total);

        fromDate.setOnClickListener(this);
        btn.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Prescription Status");
        }

        // Missing extras make requireNonNull throw, which the catch absorbs, leaving the empty
        // list and an unbound RecyclerView; a supplied list also fills the date field, so a later
        // search reuses that date.
        try {
            Bundle bundle = getIntent().getExtras();
            Bundle sBundle = Objects.requireNonNull(bundle);
            mpoInfos = sBundle.getParcelableArrayList("List");
            if (mpoInfos != null) {
                fromDate.setText(bundle.getString("Date"));
                setRecyclerViewData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the dashboard starts with NEW_TASK and
        // CLEAR_TASK so the task is cleared beneath it rather than stacked on, and this activity
        // finishes.
        super.onBackPressed();
        Intent intent = new Intent(this, ExecutiveDashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only EX_PRES_STATUS gets a loader; the progress views and the UserInteraction flag set
        // here stay on until onLoadFinished reverses them. The stored id goes first and the date
        // text second, read when the loader is created.
        if(id == Constants.EX_PRES_STATUS){
            progressBar.setVisibility(View.VISIBLE);
            progressMessage.setVisibility(View.VISIBLE);
            UserInteraction.setFlag(this);

            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(PrefUtils.getreqById(getApplicationContext()));
            arrayList.add(fromDate.getText().toString());
            return new DataFetching(getApplicationContext(),"report_pres_status",arrayList);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        progressBar.setVisibility(View.GONE);
        progressMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(this);
        // Destroying the loader makes the next search run onCreateLoader again with the current
        // date text, instead of initLoader reattaching to this finished loader.
        getLoaderManager().destroyLoader(Constants.EX_PRES_STATUS);
        if(data != null){
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<PresMpoInfo>>() {}.getType();
                // Gson returns null for blank input, which falls back to an empty list so the
                // table clears and the not-found dialog shows; malformed JSON throws into the
                // catch before mpoInfos is replaced.
                mpoInfos = gson.fromJson(data, type);
                if(mpoInfos == null){
                    mpoInfos = new ArrayList<>(0);
                }

                setRecyclerViewData();
                if(mpoInfos.size()==0){
                    DialogUtils.showDialog(this,"Data Not Found","Prescription Status not available");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    private void setRecyclerViewData(){
        // Builds a fresh adapter over the current mpoInfos on each call, so row positions in
        // onIconClick index the list that produced the rows.
        PrescriptionStatusAdapter prescriptionStatusAdapter = new
                PrescriptionStatusAdapter(getApplicationContext(), mpoInfos,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(prescriptionStatusAdapter);
        prescriptionStatusAdapter.notifyDataSetChanged();
        int pres = 0;
        // Counts arrive as strings and are summed with Integer.valueOf, so rows with 3, 0 and 5
        // show the prescription_no label followed by " :: 8"; an empty list shows 0.
        for(PresMpoInfo info : mpoInfos){
            pres = pres + Integer.valueOf(info.getPrescriptions());
        }
        String totalText = getString(R.string.prescription_no) + " :: " + pres;
        total.setText(totalText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fromDate:
                showDatepicker();
                break;
            case R.id.searchButton:
                // Search proceeds only when the date text differs from "Select Date", compared
                // ignoring case; otherwise an error is set on the field and no loader starts.
                if(fromDate.getText().toString().equalsIgnoreCase("Select Date")){
                    fromDate.setError("Please Select Data");
                }
                else{
                    getLoaderManager().initLoader(Constants.EX_PRES_STATUS, null, this).forceLoad();
                    break;
                }
        }
    }

    private void showDatepicker() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", "");
        datePickerFragment.setArguments(bundle);
        datePickerFragment.show(getFragmentManager(), "datePicker");
    }

    @Override
    public void onIconClick(View view, int position) {
        // Only the exact text "0" shows the no-image dialog; any other count opens
        // IndividualPrescription with this row's code, the date text and the whole list under
        // "List", the key onCreate reads back.
        String mpo_id = mpoInfos.get(position).getMpoCode();
        if(mpoInfos.get(position).getPrescriptions().equalsIgnoreCase("0")) {
            DialogUtils.showDialog(this,"No Image Found","No Image Available for view");
        }
        else{
            Intent intent = new Intent(this, IndividualPrescription.class);
            Bundle bundle = new Bundle();
            intent.putExtra("MPO_ID", mpo_id);
            intent.putExtra("SCHEDULE_DATE", fromDate.getText().toString());
            bundle.putParcelableArrayList("List", mpoInfos);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
