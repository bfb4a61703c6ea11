/*
 * Reports MPO visits between two dates for one MPO chosen from a spinner. The spinner is filled
 * from the MPO list held by the local DatabaseHandler, and onItemSelected records the chosen
 * item's text. The search button starts a loader whose onCreateLoader packs the dates, the stored
 * user and area codes and that text into a "mpo_absent_info" request. onLoadFinished dispatches on
 * loader id: visit results are bound to an MpoVisitReport adapter, and a GET_MPO_LIST result
 * replaces the spinner contents and is saved to the database. Progress views and the
 * UserInteraction flag stay on from loader creation until a result arrives or the view is
 * destroyed.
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

public class FragmentPresentMPOList extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemSelectedListener {
    private TextView fromDate, toDate, progressMessage;
    private Spinner mpoCode;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private int mPosition;
    /**
     * Text of the selected spinner item, sent as the MPO value. It stays null until the spinner
     * reports a selection, as when the stored list is empty.
     */
    private String spinnerValue;
    private DatabaseHandler databaseHandler;
    /**
     * Rows read from the local database, replaced when a GET_MPO_LIST result arrives.
     */
    private List<MpoInfo> mpoInfoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_executive_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        databaseHandler = new DatabaseHandler(getActivity());
        // The database is read before any view lookup. An empty result only warns the user to
        // sync; the spinner still gets an adapter over the empty list, so no item can be chosen
        // and spinnerValue remains null.
        mpoInfoList = databaseHandler.getAllMpoInfo();
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressMessage = (TextView) view.findViewById(R.id.progressbarTitel);
        fromDate = (TextView) view.findViewById(R.id.fromDate);
        toDate = (TextView) view.findViewById(R.id.toDate);
        mpoCode = (Spinner) view.findViewById(R.id.mpoSearch);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sampleProvideRecycler);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.searchButton);
        imageButton.setOnClickListener(this);
        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        mpoCode.setOnItemSelectedListener(this);
        if (mpoInfoList.size() == 0) {
            Toast.makeText(getActivity(), "Please Sync First", Toast.LENGTH_SHORT).show();
        }
        ArrayAdapter<MpoInfo> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_row, mpoInfoList);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_row);
        mpoCode.setAdapter(spinnerAdapter);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        // The visit request carries six values in this order: from date text, to date text, stored
        // reqById, selected MPO text, stored area code and the constant "1".
        if (id == Constants.MPO_VISIT_INFO_LOADER_ID) {
            ArrayList<String> param = new ArrayList<>();
            param.add(fromDate.getText().toString());
            param.add(toDate.getText().toString());
            param.add(PrefUtils.getreqById(getActivity()));
            param.add(spinnerValue);
            param.add(PrefUtils.getareaCode(getActivity()));
            param.add("1");
            return new DataFetching(getActivity(), "mpo_absent_info", param);
        } else {
            ArrayList<String> param = new ArrayList<>();
            param.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "get_MPO_info", param);
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        mProgressBar.setVisibility(View.GONE);
        progressMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // A failed visit load is destroyed too. The next search then reaches onCreateLoader again
        // with the current dates and MPO instead of reusing the old loader.
        if (data == null && loader.getId() == Constants.MPO_VISIT_INFO_LOADER_ID) {
            getActivity().getLoaderManager().destroyLoader(Constants.MPO_VISIT_INFO_LOADER_ID);
        }
        if (data != null) {
            Gson gson;
            List list;
            switch (loader.getId()) {
                case Constants.MPO_VISIT_INFO_LOADER_ID:
                    getActivity().getLoaderManager().destroyLoader(Constants.MPO_VISIT_INFO_LOADER_ID);
                    gson = new Gson();
                    TypeToken<List<MpoVisitInfo>> visitListType = new TypeToken<List<MpoVisitInfo>>() {
                    };
                    // Gson fills the raw list through the TypeToken, so its elements are
                    // MpoVisitInfo; a null result or an empty array leads to the not-found dialog.
                    list = gson.fromJson(data, visitListType.getType());
                    if (list != null && list.size() > 0) {
                        MpoVisitReport reportAdapter = new MpoVisitReport(getActivity(), list);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerView.setAdapter(reportAdapter);
                        reportAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Not Found", "MPO Visit Info not available");

                    }
                    break;
                case Constants.GET_MPO_LIST:
                    getActivity().getLoaderManager().destroyLoader(Constants.GET_MPO_LIST);
                    mpoInfoList = DataConversion.getAllMPOInfo(data);
                    // A non-null list both refreshes the spinner and is written through
                    // insertMPOINfo.
                    if (mpoInfoList != null) {
                        ArrayAdapter<MpoInfo> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_row, mpoInfoList);
                        spinnerAdapter.setDropDownViewResource(R.layout.spinner_row);
                        mpoCode.setAdapter(spinnerAdapter);
                        databaseHandler.insertMPOINfo(mpoInfoList);
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Not Found", "MPO info not available");
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    @Override
    public void onDestroyView() {
        // A load still running when the view goes away is dropped here, so its result is never
        // delivered to this fragment after it leaves the activity.
        UserInteraction.clearFlag(getActivity());
        getActivity().getLoaderManager().destroyLoader(Constants.MPO_VISIT_INFO_LOADER_ID);
        super.onDestroyView();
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
                // No dates or MPO are checked before searching here; the field texts are sent as
                // they stand.
                getActivity().getLoaderManager().initLoader(Constants.MPO_VISIT_INFO_LOADER_ID, null, this).forceLoad();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The value sent is the item's toString(), so the MpoInfo text form decides the MPO value
        // in the request; the position argument is not used.
        spinnerValue = mpoCode.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The two date fields are told apart only by the string under key "bundle": empty for the from
     * date and "toDate" for the to date.
     */
    private void showDatepicker(String value) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putString("bundle", value);
        datePickerFragment.setArguments(args);
        datePickerFragment.show(getActivity().getFragmentManager(), "datePicker");
    }
}
