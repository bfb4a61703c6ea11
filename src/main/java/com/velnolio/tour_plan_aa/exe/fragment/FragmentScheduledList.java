/*
 * Fetches the visits scheduled for one picked date and lists them. Tapping the date TextView opens
 * a DatePickerFragment, and the search button starts loader 21. onCreateLoader sends the date text
 * and the stored id from PrefUtils as a scheduled_list request, and onLoadFinished converts the
 * reply with DataConversion into ClientVisitInfos rows for a ScheduledVisitAdapter. The progress
 * views and the UserInteraction flag are set when the loader is created and cleared when it
 * finishes.
 */
package com.velnolio.tour_plan_aa.exe.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.ScheduledVisitAdapter;
import com.velnolio.tour_plan_aa.executive.model.ClientVisitInfos;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerFragment;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;

import java.util.ArrayList;
import java.util.List;

public class FragmentScheduledList extends Fragment implements  View.OnClickListener,
        LoaderManager.LoaderCallbacks<String> {

    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    /**
     * Holds the picked date. Its text is sent unchanged, so whatever it shows at search time is
     * what the request uses.
     */
    private TextView mDate;
    private TextView dialogMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scheduled_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDate = (TextView) view.findViewById(R.id.fromDate);
        Button mSearch = (Button)view.findViewById(R.id.searchButton);
        mDate.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        dialogMessage = (TextView) view.findViewById(R.id.progressbarTitel);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sampleProvideRecycler);
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        mProgressBar.setVisibility(View.VISIBLE);
        dialogMessage.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(getActivity());
        // Only id 21 builds a loader. Any other id returns null after the progress views have
        // already been shown.
        switch (id) {
            case 21:
                ArrayList<String> param = new ArrayList<>();
                // The date comes first, then the stored id, and DataFetching receives them in that
                // order.
                param.add(mDate.getText().toString());
                param.add(PrefUtils.getreqById(getActivity()));
                return new DataFetching(getActivity(), "scheduled_list", param);
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String s) {
        mProgressBar.setVisibility(View.GONE);
        dialogMessage.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // The loader is destroyed before the result is checked, so every search, successful or
        // not, gets a new loader that re-reads the date.
        getActivity().getLoaderManager().destroyLoader(21);
        // A null reply changes nothing on screen. An empty or null list keeps the earlier rows and
        // shows the dialog instead.
        if (s != null) {
            List<ClientVisitInfos> visitInfosList = DataConversion.getScheduledList(s);
            if (visitInfosList != null&& visitInfosList.size() > 0) {
                ScheduledVisitAdapter customRecycler =
                        new ScheduledVisitAdapter(getActivity(), visitInfosList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(customRecycler);
                customRecycler.notifyDataSetChanged();
            }
            else
                DialogUtils.showDialog(getActivity(), "Data Not Found", "MPO Visit Info not available");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fromDate:
                showDatepicker("");
                break;
            case R.id.searchButton:
                // forceLoad starts the fetch, and onCreateLoader reads mDate at that moment.
                getActivity().getLoaderManager().initLoader(21,null,this).forceLoad();
                break;

        }
    }

    /**
     * The empty string passed under "bundle" is the same value the other report screens use for
     * their from date.
     */
    private void showDatepicker(String val) {
        DatePickerFragment newFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", val);
        newFragment.setArguments(bundle);
        newFragment.show(getActivity().getFragmentManager(), "datePicker");

    }
}
