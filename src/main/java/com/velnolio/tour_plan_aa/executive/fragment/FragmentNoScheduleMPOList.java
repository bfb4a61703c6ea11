/*
 * Shows MPO visit records found for one date, doctor number and customer number. Tapping the date
 * field opens a date picker, and tapping search starts a loader on the activity's LoaderManager.
 * That loader's onCreateLoader reads the current field values and sends them with the request name
 * "mpo_present_info" to a DataFetching loader. onLoadFinished parses the JSON reply into
 * MpoVisitInfo items and binds them to the list, or reports that nothing was found. The progress
 * views and the UserInteraction flag are on while a load runs, and are undone when it finishes or
 * the view is destroyed.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.NonScheduleAdapter;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerFragment;
import com.velnolio.tour_plan_aa.mpo.model.MpoVisitInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FragmentNoScheduleMPOList extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<String> {
    private RecyclerView mRecyclerView;
    private EditText mEditDoctor, mEditCustomer;
    private TextView mDate;
    private ProgressBar mProgressBar;
    private TextView dialogMessage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.non_scheduled_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEditDoctor = (EditText) view.findViewById(R.id.doctor_no);
        mEditCustomer = (EditText) view.findViewById(R.id.customer_no);
        mDate = (TextView) view.findViewById(R.id.fromDate);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.searchButton);
        mDate.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        dialogMessage = (TextView) view.findViewById(R.id.progressbarTitel);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sampleProvideRecycler);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Progress is turned on here, not in onClick, so it appears whenever the loader manager
        // actually builds a new loader through this callback.
        mProgressBar.setVisibility(View.VISIBLE);
        dialogMessage.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        // Only this id yields a loader; any other id gets null.
        if (id == Constants.MPO_NON_SCHEDULE_LOADER_ID) {
            // Four values go in this fixed order: the date text as displayed, the stored reqById,
            // the doctor number and the customer number. Empty fields are sent as empty strings,
            // not skipped.
            ArrayList<String> params = new ArrayList<>();
            params.add(mDate.getText().toString());
            params.add(PrefUtils.getreqById(getActivity()));
            params.add(mEditDoctor.getText().toString());
            params.add(mEditCustomer.getText().toString());
            return new DataFetching(getActivity(), "mpo_present_info", params);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        mProgressBar.setVisibility(View.GONE);
        dialogMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // The loader is destroyed on every finish, even with null data. initLoader reuses an
        // existing loader with the same id without calling onCreateLoader again, so keeping it
        // would make a second search resend the first search's date and numbers. The id lives on
        // the activity's LoaderManager, not the fragment's.
        getActivity().getLoaderManager().destroyLoader(Constants.MPO_NON_SCHEDULE_LOADER_ID);
        // A null reply leaves the previous list on screen and shows no dialog.
        if (data != null) {
            Gson gson = new Gson();
            TypeToken<List<MpoVisitInfo>> visitListType = new TypeToken<List<MpoVisitInfo>>() {
            };

            List<MpoVisitInfo> list = gson.fromJson(data, visitListType.getType());
            // A null parse result and an empty JSON array are both treated as no data.
            if (list != null && list.size() > 0) {
                NonScheduleAdapter nonScheduleAdapter = new NonScheduleAdapter(getActivity(), list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(nonScheduleAdapter);
                nonScheduleAdapter.notifyDataSetChanged();
            } else {
                DialogUtils.showDialog(getActivity(), "Data Not Found", "MPO Visit Info not available");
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
        getActivity().getLoaderManager().destroyLoader(Constants.MPO_NON_SCHEDULE_LOADER_ID);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDate:
                showDatepicker("");
                break;
            case R.id.searchButton:
                // initLoader goes through onCreateLoader only when no loader with this id exists,
                // and forceLoad then starts the fetch.
                getActivity().getLoaderManager().initLoader(Constants.MPO_NON_SCHEDULE_LOADER_ID, null, this).forceLoad();
                break;
        }
    }

    /**
     * The value is stored under key "bundle" for the picker; this screen always passes an empty
     * string because it has one date field.
     */
    private void showDatepicker(String value) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putString("bundle", value);
        datePickerFragment.setArguments(args);
        datePickerFragment.show(getActivity().getFragmentManager(), "datePicker");
    }
}
