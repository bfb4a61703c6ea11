/*
 * Fetches prescription counts per row for a chosen date and lists them with a total. The search
 * button starts the framework loader, whose callbacks send the stored id and date text to
 * DataFetching, convert the reply with DataConversion and bind the rows. Nothing is read from the
 * intent, so the list stays empty until a search returns rows, and an empty reply keeps any
 * earlier rows and shows a dialog instead. Tapping a row's icon opens IndividualPrescription for
 * that row's code and the date.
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
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionStatus extends AppCompatActivity implements
        View.OnClickListener,
        LoaderManager.LoaderCallbacks<String>,
        PrescriptionStatusAdapter.OnItemClickListener
{

    /**
     * Null until the first non-empty response. Rows, and so onIconClick, only exist after a
     * non-empty list has been bound.
     */
    private List<PresMpoInfo> mpoInfos;
    private TextView fromDate;
    private ProgressBar progressBar;
    private TextView progressMessage;
    private RecyclerView mRecyclerView;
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
            // The title is set on the toolbar directly; the toolbar is not installed as the
            // support action bar, so no up arrow is enabled here.
            toolbar.setTitle("Prescription Status");
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Only EX_PRES_STATUS gets a loader; the progress views and the UserInteraction flag stay
        // on until onLoadFinished. The stored id and the date text go to DataFetching in that
        // order.
        if(id == Constants.EX_PRES_STATUS){
            progressBar.setVisibility(View.VISIBLE);
            progressMessage.setVisibility(View.VISIBLE);
            UserInteraction.setFlag(this);

            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(PrefUtils.getreqById(getApplicationContext()));
            arrayList.add(fromDate.getText().toString());
            return new DataFetching(getApplicationContext(),"ex_mpo_pres_status",arrayList);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        progressBar.setVisibility(View.GONE);
        progressMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(this);
        // Destroying the loader makes the next search build a new one through onCreateLoader with
        // the date text current at that moment.
        getLoaderManager().destroyLoader(Constants.EX_PRES_STATUS);
        if(data != null){
            List<PresMpoInfo> parsed = DataConversion.getMpoPresStatus(data);
            // An empty result leaves mpoInfos and the bound adapter untouched, so rows from an
            // earlier search stay visible beneath the not-found dialog.
            if(parsed.size()>0){
                mpoInfos = parsed;
                // The adapter is built on the same list held in mpoInfos, so positions in
                // onIconClick index the list that produced the rows.
                PrescriptionStatusAdapter prescriptionStatusAdapter = new
                        PrescriptionStatusAdapter(getApplicationContext(),mpoInfos,PrescriptionStatus.this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PrescriptionStatus.this);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(prescriptionStatusAdapter);
                prescriptionStatusAdapter.notifyDataSetChanged();
                int pres = 0;
                // Counts are strings summed through Integer.valueOf with no catch around it, so
                // each must be a decimal integer; rows 2, 4 and 1 give the prescription_no label
                // with " :- 7".
                for(PresMpoInfo info : mpoInfos){
                    pres = pres + Integer.valueOf(info.getPrescriptions());
                }
                String totalText = getString(R.string.prescription_no) + " :- " + pres;
                total.setText(totalText);
            }
            else{
                DialogUtils.showDialog(this,"Data Not Found","Prescription Status not available");
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fromDate:
                showDatepicker();
                break;
            case R.id.searchButton:
                // The search starts only when the date text is not "Select Date", ignoring case;
                // forceLoad then runs the fetch at once.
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
        // IndividualPrescription with this row's code and the current date text.
        String mpo_id = mpoInfos.get(position).getMpoCode();
        if(mpoInfos.get(position).getPrescriptions().equalsIgnoreCase("0")) {
            DialogUtils.showDialog(this,"No Image Found","No Image Available for view");
        }
        else{
            Intent intent = new Intent(this, IndividualPrescription.class);
            intent.putExtra("MPO_ID", mpo_id);
            intent.putExtra("SCHEDULE_DATE", fromDate.getText().toString());
            startActivity(intent);
        }
    }
}
