/*
 * Fetches and lists scheduled visits for a chosen date. Tapping the date field opens a date
 * picker, and tapping search starts a framework loader whose request carries the date text and a
 * stored id. onCreateLoader shows the progress views and sets the UserInteraction flag;
 * onLoadFinished hides them, clears the flag, destroys the loader and parses the JSON reply into
 * ClientVisitInfos for a RecyclerView. onViewCreated must bind the views before any loader
 * callback runs, because the callbacks read those fields.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.ScheduledVisitAdapter;
import com.velnolio.tour_plan_aa.executive.model.ClientVisitInfos;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerFragment;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both the date field and the search button, and as callbacks for
 * the android.app LoaderManager reached through getActivity().
 */
public class FragmentScheduledList extends Fragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<String> {

    /**
     * The progress bar and dialogMessage are always shown and hidden together, around one loader
     * run.
     */
    private ProgressBar mProgressBar;
    /**
     * mDate's current text becomes the first request parameter each time a loader is created.
     */
    private TextView mDate,dialogMessage;

    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scheduled_layout, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mDate = (TextView) view.findViewById(R.id.fromDate);
        Button  mSearchButton = (Button)view.findViewById(R.id.searchButton);
        mDate.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);

        //progress bar

        dialogMessage = (TextView) view.findViewById(R.id.progressbarTitel);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        // The recycler gets its layout manager and adapter only once a non-empty result arrives.
        mRecyclerView = (RecyclerView)view.findViewById(R.id.sampleProvideRecycler);

    }

    @Override
    public Loader<String> onCreateLoader(int loaderId, Bundle arg1) {
        mProgressBar.setVisibility(View.VISIBLE);
        dialogMessage.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        if (loaderId == Constants.MPO_SCHEDULED_LIST){
            ArrayList<String> list =  new ArrayList<>();

            // Parameter order matters: index 0 is the date text and index 1 is the id from
            // PrefUtils, both passed with the "scheduled_list" key.
            list.add(0,mDate.getText().toString());
            list.add(1, PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "scheduled_list",list);

        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        mProgressBar.setVisibility(View.GONE);
        dialogMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // Destroying the finished loader means the next initLoader call with the same id creates a
        // new one through onCreateLoader, so a later search reads the date shown at that moment.
        getActivity().getLoaderManager().destroyLoader(Constants.MPO_SCHEDULED_LIST);
        Gson gson;
        // A null reply leaves the list as it was and shows no dialog.
        if (data != null) {
            gson = new Gson();
            Type type = new TypeToken<List<ClientVisitInfos>>() {
            }.getType();
            List<ClientVisitInfos> results = null;
            results = gson.fromJson(data, type);
            // Both a null parse and an empty array fall to the "Data Not Found" dialog; for
            // example, a reply of "[]" parses to a list of size 0.
            if (results != null && results.size() > 0) {

                // Each successful load builds a new adapter and layout manager, replacing whatever
                // the recycler showed before.
                ScheduledVisitAdapter scheduledVisitAdapter = new ScheduledVisitAdapter(getActivity(),results);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(scheduledVisitAdapter);
                scheduledVisitAdapter.notifyDataSetChanged();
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
        getActivity().getLoaderManager().destroyLoader(Constants.MPO_SCHEDULED_LIST);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDate:
                // The empty tag reaches the picker under the "bundle" argument key.
                showDatepicker("");
                break;
            case R.id.searchButton:
                // forceLoad starts the fetch right away. Because each finished load destroys its
                // loader, every tap after a completed search runs onCreateLoader again.
                getActivity().getLoaderManager().initLoader(Constants.MPO_SCHEDULED_LIST, null, this).forceLoad();

                break;
        }
    }


    /**
     * Shows DatePickerFragment on the activity's framework fragment manager with the tag
     * "datePicker", passing the caller's tag in the arguments under the key "bundle".
     */
    private void showDatepicker(String tag) {
        DatePickerFragment newFragment = new DatePickerFragment();
        Bundle Dbundle = new Bundle();
        Dbundle.putString("bundle", tag);
        newFragment.setArguments(Dbundle);
       newFragment.show(getActivity().getFragmentManager(), "datePicker");
    }


}
