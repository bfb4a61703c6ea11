/*
 * Shows the signed-in user's schedule for the month after the current one. onCreateView works out
 * the target year and month, and onResume starts a loader each time the fragment resumes.
 * onCreateLoader passes the user id, year and month to DataFetching. onLoadFinished parses the
 * returned JSON into MonthScheduleInfo items and binds them to a RecyclerView through
 * CurrentMonthScheduleAdapter, or shows a dialog when none come back.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.CurrentMonthScheduleAdapter;
import com.velnolio.tour_plan_aa.common.model.MonthScheduleInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NextMonthScheduleFragment extends Fragment implements LoaderManager.LoaderCallbacks<String>, CurrentMonthScheduleAdapter.CurrentMonthScheduleListener {
    private RecyclerView recyclerView;
    private ProgressBar mProgressBar;
    /**
     * Of these, yearString and monthString are read here: onCreateView sets them and
     * onCreateLoader sends them.
     */
    String schId, schDate, clientId, dateText, clientName, convStartTime, convEndTime, yearString, monthString;


    public NextMonthScheduleFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_next_month_schedule, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_next);
        mProgressBar = view.findViewById(R.id.progress_bar_next);

        // Calendar.MONTH is zero-based, so +1 gives the current month and another +1 the next one
        Calendar calendar = Calendar.getInstance();
        yearString = String.valueOf(calendar.get(Calendar.YEAR));
        int monthInt = calendar.get(Calendar.MONTH) + 1 + 1;
        monthString = String.valueOf(monthInt);
        // December rolls over: MONTH 11 gives 11 + 2 = 13, so the year becomes next year and the
        // month 1; for March, MONTH 2 gives 4 and the year stays.
        if (monthInt == 13) {
            yearString = String.valueOf(calendar.get(Calendar.YEAR) + 1);
            monthString = String.valueOf(1);
        }



        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // initLoader reuses a live loader with the same id, so onLoadFinished destroys it to
            // make each resume send a fresh request. forceLoad starts the fetch at once, and any
            // exception is only printed.
            getActivity().getLoaderManager()
                    .initLoader(Constants.GET_NEXT_MONTH_SCH_LOADER_ID, null, this)
                    .forceLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Loader<String> onCreateLoader(int i, Bundle bundle) {
        if (i == Constants.GET_NEXT_MONTH_SCH_LOADER_ID) {
            mProgressBar.setVisibility(View.VISIBLE);
            ArrayList<String> params = new ArrayList<>();
            // Parameter order is user id from preferences, then year, then month, all as strings.
            params.add(PrefUtils.getreqById(getActivity()));
            params.add(yearString);
            params.add(monthString);
            return new DataFetching(getActivity(), "get_next_month_schedule", params);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String s) {
        // A result that arrives after the fragment has left its activity is dropped before any
        // view is touched.
        if (getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        getActivity().getLoaderManager().destroyLoader(Constants.GET_NEXT_MONTH_SCH_LOADER_ID);
        // A null response only hides the progress bar and shows no dialog.
        if (s != null) {
            if (loader.getId() == Constants.GET_NEXT_MONTH_SCH_LOADER_ID) {
                Type type = new TypeToken<List<MonthScheduleInfo>>() {
                }.getType();
                // Gson maps the JSON array to MonthScheduleInfo objects; an empty array or JSON
                // null leads to the Data Not Found dialog.
                List<MonthScheduleInfo> infos = new Gson().fromJson(s, type);
                if (infos != null && infos.size() > 0) {
                    // A new adapter and layout manager are set on every load, replacing whatever
                    // the RecyclerView showed before.
                    CurrentMonthScheduleAdapter mAdapter = new CurrentMonthScheduleAdapter(getActivity(), infos, this);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showDialog(getActivity(), "Data Not Found", "Next Month Schedule data not available");
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onMonthScheduleSelected(MonthScheduleInfo info) {

    }
}
