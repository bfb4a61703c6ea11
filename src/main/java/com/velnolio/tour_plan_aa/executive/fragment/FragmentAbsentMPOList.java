/*
 * Shows an absent-MPO report for one MPO chosen in a spinner over a date range picked in two text
 * fields. At view creation the spinner is filled from MPO records in the local database, and its
 * selection is kept as a string. The search button starts a loader on the activity's
 * LoaderManager. onCreateLoader turns the dates, the spinner value and stored preferences into a
 * positional parameter list for DataFetching, and onLoadFinished parses the returned JSON into the
 * recycler or shows a dialog. The progress bar, the UserInteraction flag and the loaders are set
 * up when a load begins, and undone when it finishes or when the view is destroyed.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.MpoVisitReport;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerFragment;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoVisitInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FragmentAbsentMPOList extends Fragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemSelectedListener{

    private RecyclerView mRecyclerView;
    private Spinner mpoCode;
    /**
     * Stays null until the spinner reports a selection, and is sent in the report request as it
     * is.
     */
    private String spinnerValue;
    private ProgressBar mProgressBar;
    private TextView progressMessage;
    private int mPosition;
    private DatabaseHandler databaseHandler;

    /**
     * MPO records behind the spinner. The ArrayAdapter shows each item's toString, and that same
     * text becomes spinnerValue. The list is replaced when an MPO-list load returns.
     */
    private List<MpoInfo> mpoInfoList;

    private TextView fromDate,toDate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_executive_report,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        databaseHandler = new DatabaseHandler(getActivity());
        // size() is called on this result below without a null check, so getAllMpoInfo has to
        // return a list, which may be empty.
        mpoInfoList=databaseHandler.getAllMpoInfo();
        mProgressBar=(ProgressBar) view.findViewById(R.id.progressbar);
        progressMessage=(TextView) view.findViewById(R.id.progressbarTitel);
        fromDate=(TextView)view.findViewById(R.id.fromDate);
        toDate=(TextView)view.findViewById(R.id.toDate);
        mpoCode= (Spinner) view.findViewById(R.id.mpoSearch);
        mRecyclerView=(RecyclerView)view.findViewById(R.id.sampleProvideRecycler);
        ImageButton searchButton=(ImageButton)view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);
        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        mpoCode.setOnItemSelectedListener(this);

        // An empty list only triggers the toast. The spinner still gets an adapter but stays
        // empty, and spinnerValue stays null.
        if(mpoInfoList.size() ==0)
        {
            Toast.makeText(getActivity(),"Please Sync First",Toast.LENGTH_SHORT).show();
        }

        // A Spinner given a non-empty adapter selects its first item and calls onItemSelected, so
        // spinnerValue holds the first MPO without any user action.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(),
                R.layout.spinner_row, mpoInfoList);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_row);
        mpoCode.setAdapter(spinnerAdapter);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Shown here and hidden in onLoadFinished or onDestroyView; onDestroyView uses this
        // visibility to tell whether a load is still running.
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        // loader 19: absent MPO report; any other id loads the MPO list
        if(id== Constants.MPO_VISIT_INFO_LOADER_ID)
        {
            // DataFetching takes its arguments by position, so this order must stay: from date, to
            // date, requester id, selected MPO, area code, then the constant "0".
            ArrayList<String> parameterList = new ArrayList<>();
            parameterList.add(fromDate.getText().toString());
            parameterList.add(toDate.getText().toString());
            parameterList.add(PrefUtils.getreqById(getActivity()));
            parameterList.add(spinnerValue);
            parameterList.add(PrefUtils.getareaCode(getActivity()));
            parameterList.add("0");
            return new DataFetching(getActivity(), "mpo_absent_info", parameterList);
        }
        else
        {
            // Only the requester id from preferences is sent when the MPO list is requested.
            ArrayList<String> parameterList = new ArrayList<>();
            parameterList.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "get_MPO_info", parameterList);
        }


    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Undoes the progress display and the interaction flag set in onCreateLoader, whatever the
        // loader id or result.
        mProgressBar.setVisibility(View.GONE);
        progressMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // Destroying the report loader after every result makes the next initLoader from the
        // search button build a new loader with the current dates and MPO. A loader that still
        // existed would be reused with its old parameters.
        getActivity().getLoaderManager().destroyLoader(Constants.MPO_VISIT_INFO_LOADER_ID);
        if (null != data) {
            switch (loader.getId())
            {

                case Constants.MPO_VISIT_INFO_LOADER_ID:
                    Gson gson=new Gson();
                    // The TypeToken carries the generic List<MpoVisitInfo> type, so Gson builds
                    // MpoVisitInfo elements instead of generic maps.
                    List<MpoVisitInfo>mpoVisitInfo= gson.fromJson(data,(new TypeToken<List<MpoVisitInfo>>(){}.getType()));

                    // Both a null parse result and an empty JSON array lead to the not-found
                    // dialog.
                    if (null != mpoVisitInfo &&mpoVisitInfo.size() > 0)
                    {
                        // A new adapter and layout manager are attached on each result, so a new
                        // search replaces the previous rows.
                        MpoVisitReport reportAdapter = new MpoVisitReport(getActivity(),
                                mpoVisitInfo);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerView.setAdapter(reportAdapter);
                        reportAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Not Found",
                                "MPO Visit Info not available");
                    }

                    break;

                case Constants.GET_MPO_LIST:
                    // The MPO-list loader is destroyed here as well, because the call at the top
                    // of this method only covers the report loader.
                    getActivity().getLoaderManager().destroyLoader(Constants.GET_MPO_LIST);
                    // The new list replaces the spinner contents and is then written to the local
                    // database through insertMPOINfo.
                    mpoInfoList = DataConversion.getAllMPOInfo(data);
                    if (null != mpoInfoList) {
                        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_row, mpoInfoList);
                        spinnerAdapter.setDropDownViewResource(R.layout.spinner_row);
                        mpoCode.setAdapter(spinnerAdapter);
                        databaseHandler.insertMPOINfo(mpoInfoList);

                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Not Found",
                                "MPO info not available");
                    }
                    break;

                default:
                    break;
            }
        }
        else
        {
            // A null result shows the visit-info message for either loader id.
            DialogUtils.showDialog(getActivity(), "Data Not Found",
                    "MPO Visit Info not available");
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onDestroyView() {
        // A load still running when the view goes away is dropped here, so its result is never
        // delivered to this fragment after it leaves the activity.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            // Clearing the flag here covers a load that started but never reached onLoadFinished,
            // so the flag set in onCreateLoader does not stay set.
            mProgressBar.setVisibility(View.GONE);
            progressMessage.setVisibility(View.GONE);
            UserInteraction.clearFlag(getActivity());
        }
        // These loaders belong to the activity's LoaderManager, not the fragment's, so they
        // outlive this view unless they are destroyed explicitly.
        getActivity().getLoaderManager().destroyLoader(Constants.MPO_VISIT_INFO_LOADER_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.GET_MPO_LIST);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {

            case R.id.searchButton:

                // initLoader reuses a loader with this id if one still exists. forceLoad starts
                // its fetch right away.
                getActivity().getLoaderManager().initLoader(Constants.MPO_VISIT_INFO_LOADER_ID, null, this)
                        .forceLoad();

                break;

            case R.id.fromDate:
                // The picker receives the value under the key "bundle": an empty string for the
                // from-date field and "toDate" for the to-date field. That value is the only thing
                // that tells the two calls apart.
                showDatepicker("");
                break;

            case R.id.toDate:
                showDatepicker("toDate");

                break;

            default:

                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The value comes from the spinner's current item rather than the position argument, so it
        // is that MpoInfo's toString.
        spinnerValue = mpoCode.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void showDatepicker(String date) {
        DatePickerFragment dialogFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", date);
        dialogFragment.setArguments(bundle);
        // Shown through the activity's platform FragmentManager under the tag "datePicker".
        dialogFragment.show(getActivity().getFragmentManager(), "datePicker");
    }
}
