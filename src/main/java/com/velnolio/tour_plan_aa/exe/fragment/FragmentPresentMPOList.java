/*
 * Lets the user pick an MPO from a spinner filled from the local database, choose a from and to
 * date, and fetch that MPO's absence and visit report from the server into a list. Tapping search
 * starts loader 19: onCreateLoader reads the current date texts and the selected spinner value
 * into a DataFetching request, and onLoadFinished converts the returned string with DataConversion
 * and binds an MpoVisitReport adapter. A result on loader 18 instead refreshes the spinner and
 * saves the MPO list to the database. onCreateLoader shows the progress views and sets the
 * UserInteraction flag, and onLoadFinished hides and clears them.
 */
package com.velnolio.tour_plan_aa.exe.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.exe.adapter.MpoVisitReport;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerFragment;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoVisitInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;

import java.util.ArrayList;
import java.util.List;

public class FragmentPresentMPOList extends Fragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<String>,AdapterView.OnItemSelectedListener{

    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private TextView progressMessage,fromDate,toDate;
    /**
     * Backs the spinner adapter. It is loaded from the database when the view is created and
     * replaced when an MPO info result arrives.
     */
    private List<MpoInfo> mpoInfoList;
    private DatabaseHandler databaseHandler;
    /**
     * Text of the currently selected spinner item, taken from MpoInfo.toString(). It stays null
     * until onItemSelected runs and is sent unchanged in the search request.
     */
    private String spinnerValue;
    private Spinner mpoCode;
    private int mPosition;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_executive_report, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        databaseHandler= new DatabaseHandler(getActivity());
        // Read before the spinner adapter is built, so the spinner shows whatever MPO list was
        // last stored.
        mpoInfoList = databaseHandler.getAllMpoInfo();
        mProgressBar =  view.findViewById(R.id.progressbar);
        progressMessage = view.findViewById(R.id.progressbarTitel);
        fromDate =view.findViewById(R.id.fromDate);
        toDate = view.findViewById(R.id.toDate);
        mpoCode =view.findViewById(R.id.mpoSearch);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.sampleProvideRecycler);
        ImageButton mSearchButton =view.findViewById(R.id.searchButton);
        mSearchButton.setOnClickListener(this);
        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        mpoCode.setOnItemSelectedListener(this);
        // An empty list only raises a warning. The adapter is still attached below, which leaves
        // an empty spinner until MPO info is stored.
        if(mpoInfoList.size()==0){
            Toast.makeText(getActivity(), "Please Sync First", Toast.LENGTH_SHORT).show();
        }
        // ArrayAdapter shows each MpoInfo by its toString(), which is the same text onItemSelected
        // stores.
        ArrayAdapter<MpoInfo> filterAdapter = new ArrayAdapter<MpoInfo>(getActivity(),R.layout.spinner_row,mpoInfoList);
        filterAdapter.setDropDownViewResource(R.layout.spinner_row);
        mpoCode.setAdapter(filterAdapter);

    }
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // The progress views and the UserInteraction flag are switched off only in onLoadFinished.
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        // For id 19 the parameters are added in this order: from date, to date, the stored id from
        // PrefUtils, the spinner text, the area code, then a fixed "1". Any other id builds an MPO
        // info request with a single fixed code.
        if(id== 19) {
            ArrayList<String> param = new ArrayList<>();
            param.add(fromDate.getText().toString());
            param.add(toDate.getText().toString());
            param.add(PrefUtils.getreqById(getActivity()));
            param.add(spinnerValue);
            param.add(PrefUtils.getareaCode(getActivity()));
            param.add("1");
            return new DataFetching(getActivity(), "mpo_absent_info", param);
        }else {
            ArrayList<String> param = new ArrayList<>();
            param.add("EX105");
            return new DataFetching(getActivity(), "get_MPO_info", param);
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String strings) {
        mProgressBar.setVisibility(View.GONE);
        progressMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // A null result only hides the progress views and changes no list or dialog.
        if (strings != null) {
            switch (loader.getId()) {
                case 18:
                    // Destroying the loader makes the next initLoader with this id call
                    // onCreateLoader again instead of reusing the old loader, so new inputs are
                    // read.
                    getActivity().getLoaderManager().destroyLoader(18);
                    mpoInfoList = DataConversion.getAllMPOInfo(strings);
                    if (mpoInfoList != null) {
                        ArrayAdapter<MpoInfo> filterAdapter = new ArrayAdapter<MpoInfo>(getActivity(),R.layout.spinner_row,mpoInfoList);
                        filterAdapter.setDropDownViewResource(R.layout.spinner_row);
                        mpoCode.setAdapter(filterAdapter);
                        // The fetched list replaces the spinner contents and is also stored
                        // locally. getAllMpoInfo can then return it when the view is next created.
                        databaseHandler.insertMPOINfo(mpoInfoList);
                    }
                    else
                        DialogUtils.showDialog(getActivity(), "Data Not Found", "MPO info not available");
                    break;
                case 19:
                    // As with id 18, the loader is destroyed first, so the next search re-reads
                    // the dates and the spinner value.
                    getActivity().getLoaderManager().destroyLoader(19);
                    List<MpoVisitInfo> visitedMpoList = DataConversion.getVistInfo(strings);
                    // A non-empty list replaces the RecyclerView adapter outright. An empty or
                    // null list leaves the previous results on screen and shows a dialog.
                    if (visitedMpoList != null && visitedMpoList.size() > 0) {

                        MpoVisitReport customRecycler = new MpoVisitReport(getActivity(), visitedMpoList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerView.setAdapter(customRecycler);
                        customRecycler.notifyDataSetChanged();
                    }
                    else
                        DialogUtils.showDialog(getActivity(), "Data Not Found", "MPO Visit Info not available");
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDate:
                showDatepicker("");
                break;
            case R.id.toDate:
                showDatepicker("toDate");
                break;
            case R.id.searchButton:
                // initLoader returns the loader for id 19, and forceLoad starts the fetch. The
                // inputs are read in onCreateLoader at that moment.
                getActivity().getLoaderManager().initLoader(19, null, this).forceLoad();
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the spinner's selected item rather than the reported position, so the value is
        // that item's MpoInfo.toString().
        spinnerValue =mpoCode.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Both date fields open the same DatePickerFragment. The only difference is the string stored
     * under the key "bundle": empty for the from date and "toDate" for the to date.
     */
    private void showDatepicker(String val) {
        DatePickerFragment newFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", val);
        newFragment.setArguments(bundle);
        newFragment.show(getActivity().getFragmentManager(), "datePicker");

    }
}
