/*
 * Lists sample products given to one MPO between two dates. The MPO spinner is filled from the
 * local DatabaseHandler list, and onItemSelected keeps the chosen position and that MPO's reqById.
 * The search button checks both dates and the MPO choice before starting a loader that sends them
 * as a "get_sample_data" request. onLoadFinished routes by loader id: parsed ProductInfo items are
 * bound to a SampleProvideAdapter, and a GET_MPO_LIST result swaps the spinner list and is saved
 * to the database. The spinner adapter and mpoInfoList must hold the same list, because selections
 * index mpoInfoList by adapter position.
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
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.SampleProvideAdapter;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerFragment;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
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

public class FragmentSampleProduct extends Fragment implements LoaderManager.LoaderCallbacks<String>, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private TextView fromDate, toDate;
    private Spinner mpoCode;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    /**
     * Spinner position of the current choice. It stays 0 while nothing is chosen, and the search
     * check treats 0 as no MPO picked.
     */
    private int mPosition;
    /**
     * String form of the selected MPO's reqById, not the item's display text.
     */
    private String spinnerValue;
    private TextView progressMessage;
    private DatabaseHandler databaseHandler;
    private List<MpoInfo> mpoInfoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sample_receive, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressMessage = (TextView) view.findViewById(R.id.progressbarTitel);
        databaseHandler = new DatabaseHandler(getActivity());
        fromDate = (TextView) view.findViewById(R.id.fromDate);
        toDate = (TextView) view.findViewById(R.id.toDate);
        mpoCode = (Spinner) view.findViewById(R.id.mpoSearch);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sampleProvideRecycler);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.searchButton);
        imageButton.setOnClickListener(this);
        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        mpoCode.setOnItemSelectedListener(this);
        mpoInfoList = databaseHandler.getAllMpoInfo();
        // With no stored MPOs the spinner gets no adapter at all, so onItemSelected never runs and
        // mPosition stays 0, which blocks search.
        if (mpoInfoList.size() == 0) {
            Toast.makeText(getActivity(), "Please Sync first", Toast.LENGTH_SHORT).show();
        } else {
            ArrayAdapter<MpoInfo> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_row, mpoInfoList);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_row);
            mpoCode.setAdapter(spinnerAdapter);
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        if (id == Constants.GET_SAMPLE_RECEIVE_PROVIDER) {
            ArrayList<String> param = new ArrayList<>();
            param.add(PrefUtils.getreqById(getActivity()));
            // Five values in this order: stored reqById, the selected MPO's reqById, from date, to
            // date and an empty string.
            param.add(spinnerValue);
            param.add(fromDate.getText().toString());
            param.add(toDate.getText().toString());
            param.add("");
            return new DataFetching(getActivity(), "get_sample_data", param);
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
        if (data != null) {
            Gson gson;
            List<ProductInfo> products;
            switch (loader.getId()) {
                case Constants.GET_SAMPLE_RECEIVE_PROVIDER:
                    // The loader is destroyed after each finish so the next search calls
                    // onCreateLoader again. Otherwise initLoader would reuse the loader still held
                    // under this id and resend the old dates and MPO.
                    getActivity().getLoaderManager().destroyLoader(Constants.GET_SAMPLE_RECEIVE_PROVIDER);
                    gson = new Gson();
                    TypeToken<List<ProductInfo>> product = new TypeToken<List<ProductInfo>>() {
                    };
                    products = gson.fromJson(data,product.getType());
                    if (products != null && products.size() > 0) {
                        SampleProvideAdapter sampleProvideAdapter = new SampleProvideAdapter(getActivity(), products);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerView.setAdapter(sampleProvideAdapter);
                        sampleProvideAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Not Found", "Sample info not available");

                    }
                break;
                case Constants.GET_MPO_LIST:
                    getActivity().getLoaderManager().destroyLoader(Constants.GET_MPO_LIST);
                    // The parsed list is held in a local first, so a null conversion keeps the old
                    // mpoInfoList, which still matches the spinner adapter that onItemSelected
                    // indexes.
                    List<MpoInfo> loadedList = DataConversion.getAllMPOInfo(data);
                    if (loadedList != null) {
                        mpoInfoList = loadedList;
                        ArrayAdapter<MpoInfo> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_row, mpoInfoList);
                        spinnerAdapter.setDropDownViewResource(R.layout.spinner_row);
                        mpoCode.setAdapter(spinnerAdapter);
                        // The fresh list is also stored through insertMPOINfo.
                        databaseHandler.insertMPOINfo(mpoInfoList);
                    } else {
                        DialogUtils.showDialog(getActivity(), "Data Not Found", "MPO info not available");
                    }
                    break;
            }
        } else if (loader.getId() == Constants.GET_SAMPLE_RECEIVE_PROVIDER) {
            getActivity().getLoaderManager().destroyLoader(Constants.GET_SAMPLE_RECEIVE_PROVIDER);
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
        getActivity().getLoaderManager().destroyLoader(Constants.GET_SAMPLE_RECEIVE_PROVIDER);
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
                // Checks run in order and stop at the first failure. A date field whose text still
                // equals its label, ignoring case, counts as unset. Example: with both dates
                // chosen and the spinner on its third row, mPosition is 2 and the loader starts;
                // on row 0 the MPO toast shows instead.
                if(fromDate.getText().toString().equalsIgnoreCase("From Date")){
                    Toast.makeText(getActivity(), "Please Select From Date", Toast.LENGTH_SHORT).show();
                } else if(toDate.getText().toString().equalsIgnoreCase("To Date")){
                    Toast.makeText(getActivity(), "Please Select To Date", Toast.LENGTH_SHORT).show();
                } else if(mPosition == 0){
                    Toast.makeText(getActivity(), "Please Select MPO Code", Toast.LENGTH_SHORT).show();
                } else {
                    getActivity().getLoaderManager().initLoader(Constants.GET_SAMPLE_RECEIVE_PROVIDER, null, this).forceLoad();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mPosition = mpoCode.getSelectedItemPosition();
        // The position indexes mpoInfoList directly; for example, position 2 yields String.valueOf
        // of the third MpoInfo's reqById.
        spinnerValue = String.valueOf(mpoInfoList.get(position).getReqById());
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
