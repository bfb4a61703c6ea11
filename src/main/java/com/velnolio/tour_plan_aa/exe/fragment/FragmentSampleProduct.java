/*
 * Shows the sample products tied to one chosen MPO over a date range. The spinner is filled from
 * MPO info stored in the database, and selecting an entry records its position and request id. The
 * search button checks that both dates were picked and that a spinner entry other than the first
 * is chosen, then starts loader 17. onCreateLoader builds a get_sample_data request from the
 * current selection and dates, and onLoadFinished converts the reply into ProductInfo rows for a
 * SampleProvideAdapter. A result on loader 18 replaces the spinner list and stores it in the
 * database.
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
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.exe.adapter.SampleProvideAdapter;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerFragment;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;

import java.util.ArrayList;
import java.util.List;

public class FragmentSampleProduct extends Fragment implements LoaderManager.LoaderCallbacks<String>,
        View.OnClickListener,AdapterView.OnItemSelectedListener{

    private ProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private TextView progressMessage,fromDate,toDate;
    private DatabaseHandler databaseHandler;
    private Spinner mpoCode;
    /**
     * Must stay the same list the spinner adapter holds, because onItemSelected indexes it with
     * the adapter position.
     */
    private List<MpoInfo> mpoInfoList;
    /**
     * Request id of the selected MPO as a string. It is null until a selection is reported.
     */
    private String spinnerValue;
    /**
     * Spinner position of the selection. A value of 0 counts as no MPO chosen and blocks the
     * search.
     */
    private int mPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sample_receive, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar =  view.findViewById(R.id.progressbar);
        progressMessage = view.findViewById(R.id.progressbarTitel);
        databaseHandler= new DatabaseHandler(getActivity());
        fromDate =view.findViewById(R.id.fromDate);
        toDate = view.findViewById(R.id.toDate);
        mpoCode =view.findViewById(R.id.mpoSearch);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.sampleProvideRecycler);
        mpoInfoList = new ArrayList<>();
        ImageButton mSearchButton =view.findViewById(R.id.searchButton);
        mSearchButton.setOnClickListener(this);
        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        mpoCode.setOnItemSelectedListener(this);

        mpoInfoList = databaseHandler.getAllMpoInfo();

        // With no stored MPOs only a toast appears and no adapter is set. The spinner stays empty
        // and mPosition stays at its default of 0, so search answers "Please Select MPO Code".
        if(mpoInfoList.size()==0){
            Toast.makeText(getActivity(), "Please Sync First", Toast.LENGTH_SHORT).show();
        }else {
            ArrayAdapter<MpoInfo> filterAdapter = new ArrayAdapter<MpoInfo>(getActivity(),R.layout.spinner_row,mpoInfoList);
            filterAdapter.setDropDownViewResource(R.layout.spinner_row);
            mpoCode.setAdapter(filterAdapter);
        }
    }

    @Override
    public Loader<String> onCreateLoader(int i, Bundle bundle) {
        mProgressBar.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        // For id 17 the parameters are, in order: the stored id from PrefUtils, the selected MPO's
        // request id, the from date, the to date, and an empty string. Any other id requests MPO
        // info for the stored id.
        if(i == 17) {
            ArrayList<String> param = new ArrayList<>();
            param.add(PrefUtils.getreqById(getActivity()));
            param.add(spinnerValue);
            param.add(fromDate.getText().toString());
            param.add(toDate.getText().toString());
            param.add("");
            return new DataFetching(getActivity(), "get_sample_data", param);
        }else {
            ArrayList<String> param = new ArrayList<>();
            param.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "get_MPO_info", param);
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String strings) {
        mProgressBar.setVisibility(View.GONE);
        progressMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // Loader 17 is destroyed even on a null result, so a failed search does not leave a
        // finished loader for the next initLoader(17) to reuse.
        if (strings == null && loader.getId() == 17)
            getActivity().getLoaderManager().destroyLoader(17);
        if (strings != null) {
            switch (loader.getId()) {
                case 17:
                    getActivity().getLoaderManager().destroyLoader(17);
                    final List<ProductInfo> sampleProductList = DataConversion.getAllSsmple(strings);
                    // Only a non-empty list replaces the adapter. Otherwise the old rows stay and
                    // a dialog is shown.
                    if (sampleProductList != null&& sampleProductList.size() > 0) {
                        SampleProvideAdapter customRecycler =
                                new SampleProvideAdapter(getActivity(), sampleProductList);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerView.setAdapter(customRecycler);
                        customRecycler.notifyDataSetChanged();
                    }
                    else
                        DialogUtils.showDialog(getActivity(), "Data Not Found", "Sample info not available");
                    break;
                case 18:
                    getActivity().getLoaderManager().destroyLoader(18);
                    mpoInfoList = DataConversion.getAllMPOInfo(strings);
                    // A non-null list, even an empty one, replaces the spinner contents and is
                    // written to the database, where the next onViewCreated reads it back.
                    if (mpoInfoList != null) {
                        ArrayAdapter<MpoInfo> filterAdapter = new ArrayAdapter<MpoInfo>(getActivity(),R.layout.spinner_row,mpoInfoList);
                        filterAdapter.setDropDownViewResource(R.layout.spinner_row);
                        mpoCode.setAdapter(filterAdapter);
                        databaseHandler.insertMPOINfo(mpoInfoList);
                    }
                    else
                        DialogUtils.showDialog(getActivity(), "Data Not Found", "MPO info not available");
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
                // The date TextViews start with placeholder text, and still reading "From Date" or
                // "To Date" (in any case) means no date was picked. The checks run in order, so
                // only the first missing input is reported.
                if(fromDate.getText().toString().equalsIgnoreCase("From Date")){
                    Toast.makeText(getActivity(), "Please Select From Date", Toast.LENGTH_SHORT).show();
                }else if(toDate.getText().toString().equalsIgnoreCase("To Date")){
                    Toast.makeText(getActivity(), "Please Select To Date", Toast.LENGTH_SHORT).show();
                }else if(mPosition==0){
                    Toast.makeText(getActivity(), "Please Select MPO Code", Toast.LENGTH_SHORT).show();
                }else{
                    // forceLoad starts the fetch on the loader returned by initLoader.
                    // onCreateLoader then reads spinnerValue and both dates.
                    getActivity().getLoaderManager().initLoader(17, null, this).forceLoad();
                }

                break;
        }

    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the spinner, while the id comes from mpoInfoList at the reported
        // position. For example, choosing the third entry gives mPosition 2 and that entry's
        // getReqById().
        mPosition=mpoCode.getSelectedItemPosition();
        spinnerValue =String.valueOf(mpoInfoList.get(position).getReqById());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Uses the same date picker call as the other report screens: "" for the from date and
     * "toDate" for the to date.
     */
    private void showDatepicker(String val) {
        DatePickerFragment sampleDate = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", val);
        sampleDate.setArguments(bundle);
        sampleDate.show(getActivity().getFragmentManager(), "datePicker");
    }

}
