/*
 * Shows prescription submission statuses fetched over the network for a date range, and opens
 * details for rows that have a reject flag. When the view is created it loads the last seven days
 * ending today. After the user picks both dates and presses search, flag becomes 1, and every
 * later load uses the dates shown in the two text views. Each load goes through startLoader, which
 * destroys and recreates the loader so that onCreateLoader reads the current range. onLoadFinished
 * then parses the JSON into PrescriptionStatusInfo rows for a fresh adapter, and that adapter
 * reports item clicks back to onPrescriptionItemSelect.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.fragment.DatePickerDialogFragment;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.mpo.activity.StatusViewActivity;
import com.velnolio.tour_plan_aa.mpo.adapter.PrescriptionSubmitStatusAdapter;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionStatusInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PrescriptionStatusFragment extends Fragment implements LoaderManager.LoaderCallbacks<String>, View.OnClickListener, PrescriptionSubmitStatusAdapter.PrescriptionStatusAdapterListener {
    private RecyclerView mRecyclerView;
    private TextView fromDate, toDate;
    private ProgressBar progressbar;
    /**
     * Stays 0 until the first valid search, then stays 1 for the life of the fragment;
     * onCreateLoader uses it to choose between the default seven-day range and the dates in the
     * text views.
     */
    private int flag = 0;

    public PrescriptionStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.prescription_status_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button searchButton = view.findViewById(R.id.searchButton);
        fromDate = view.findViewById(R.id.fromDate);
        toDate = view.findViewById(R.id.toDate);
        progressbar = view.findViewById(R.id.progressbar);
        mRecyclerView = view.findViewById(R.id.prescriptionStatus);

        searchButton.setOnClickListener(PrescriptionStatusFragment.this);
        fromDate.setOnClickListener(PrescriptionStatusFragment.this);
        toDate.setOnClickListener(PrescriptionStatusFragment.this);

        startLoader();
    }

    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        if (id == Constants.GET_PRES_STATUS_LOADER_ID) {
            progressbar.setVisibility(View.VISIBLE);
            // The request conditions are positional: start date, end date, then the value from
            // PrefUtils.getreqById, in that order.
            List<String> conditionList = new ArrayList<>();
            if (flag == 1) {
                conditionList.add(fromDate.getText().toString());
                conditionList.add(toDate.getText().toString());
            } else {
                // The default start is six days before today, so together with today the range
                // covers seven days inclusive; for example, if today is day 10 of a month, the
                // range runs from day 4 to day 10.
                conditionList.add(getCalculatedDate("yyyy-MM-dd"));
                conditionList.add(getCurrentDate());
            }
            conditionList.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "pres_status_info", conditionList);
        } else
            return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        // The load can finish after the fragment has been detached, and without an activity there
        // is nothing to update.
        if (getActivity() == null) {
            return;
        }
        // Destroying the loader here means the next startLoader call always builds a new one, so a
        // changed flag or date range takes effect.
        Objects.requireNonNull(getActivity()).getLoaderManager().destroyLoader(Constants.GET_PRES_STATUS_LOADER_ID);
        progressbar.setVisibility(View.GONE);
        if (data != null) {
            List<PrescriptionStatusInfo> listInfo = new Gson().fromJson(data, new TypeToken<List<PrescriptionStatusInfo>>() {
            }.getType());

            // An empty list hides the previous results instead of leaving stale rows on screen.
            if (listInfo.size() > 0) {
                showDateline(listInfo);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fromDate:
                // Both date views open the same picker; only the argument string differs, "" for
                // the start date and "toDate" for the end date.
                showDate("");
                break;

            case R.id.toDate:
                showDate("toDate");
                break;

            case R.id.searchButton:
                // A view whose text is still its "From Date" or "To Date" label counts as not yet
                // picked, so the search is refused and the error is set on the first such view.
                if (fromDate.getText().toString().equalsIgnoreCase("From Date")) {
                    fromDate.setError("Select From Date");
                } else if (toDate.getText().toString().equalsIgnoreCase("To Date")) {
                    toDate.setError("Select To Date");
                } else {
                    flag = 1;
                    startLoader();
                }
                break;
        }
    }

    @Override
    public void onPrescriptionItemSelect(PrescriptionStatusInfo item) {
        String rejectFlag = item.getPrescriptionReject();
        String imageDate = item.getPrescriptionDate();

        // A reject flag of "0" (in any letter case) shows a dialog instead of opening
        // StatusViewActivity; any other value passes the prescription date under the "LIST" extra.
        if (rejectFlag.equalsIgnoreCase("0")) {
            DialogUtils.showDialog(getActivity(), "Rejected Prescription ", "No Reject Prescription found");
        } else {
            Intent intent = new Intent(getActivity(), StatusViewActivity.class);
            intent.putExtra("LIST", imageDate);
            startActivity(intent);
        }
    }

    private void showDate(String flag) {
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putString("bundle", flag);
        newFragment.setArguments(args);
        newFragment.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "datePicker");
    }

    private void showDateline(List<PrescriptionStatusInfo> info) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built for every result, with this fragment as its item listener.
        PrescriptionSubmitStatusAdapter prescriptionSubmitStatusAdapter = new PrescriptionSubmitStatusAdapter(getActivity(), info, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.removeAllViews();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(prescriptionSubmitStatusAdapter);
    }

    private void startLoader() {
        // initLoader reuses an existing loader with the same id without calling onCreateLoader
        // again, so destroying it first forces a new request built from the current conditions;
        // forceLoad then starts it at once.
        Objects.requireNonNull(getActivity()).getLoaderManager().destroyLoader(Constants.GET_PRES_STATUS_LOADER_ID);
        // With no connection nothing is requested, and the list already on screen stays as it is.
        if (NetworkUtils.isConnectingToInternet(getActivity())) {
            getActivity().getLoaderManager().initLoader(Constants.GET_PRES_STATUS_LOADER_ID, null, PrescriptionStatusFragment.this).forceLoad();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private String getCalculatedDate(String dateFormat) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat, Locale.US);
        // Moves back six days from now at the same time of day; only the date part is formatted.
        cal.add(Calendar.DAY_OF_YEAR, -6);

        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Today's date in the same yyyy-MM-dd form as the start date; Locale.US keeps the digits
     * ASCII.
     */
    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        return df.format(c);
    }
}
