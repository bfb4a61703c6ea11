/*
 * Shows the stored user's tickets as a list. Once the view exists and a network connection is
 * found, it starts a loader that fetches JSON. onCreateLoader shows the progress widgets and
 * builds the request. onLoadFinished hides them, destroys the loader, parses the JSON into
 * TicketInfo objects with Gson and binds them to a RecyclerView. A null or empty result ends in a
 * dialog instead of a list.
 */
package com.velnolio.tour_plan_aa.ticket.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.ticket.adapter.TicketStatusAdapter;
import com.velnolio.tour_plan_aa.ticket.model.TicketInfo;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TicketStatusFragment extends Fragment implements LoaderManager.LoaderCallbacks<String> {

    /**
     * These view references are bound in onViewCreated and are null until then; both loader
     * callbacks use them.
     */
    private ProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ticket_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_ticket_status);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.ticket_status_recycler);
        textView = (TextView) view.findViewById(R.id.text_view_ticket_status);

        if (NetworkUtils.isConnectingToInternet(getActivity())) {
            // The loader is registered on the activity's LoaderManager, not the fragment's, so its
            // id is scoped to the whole activity; forceLoad asks it to fetch right away.
            getActivity().getLoaderManager().initLoader(Constants.GET_USER_TICKET_INFO_ID, null, this).forceLoad();
        } else {
            DialogUtils.showDialog(getActivity(), "No Data Connection", "Please check your internet Connection");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Loader<String> onCreateLoader(int i, Bundle bundle) {

        // initLoader can call this synchronously, which is why the views are bound before the
        // loader starts in onViewCreated.
        if (i == Constants.GET_USER_TICKET_INFO_ID) {
            mProgressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);

            String ticketTrackingString = "get_user_ticket_info";

            ArrayList<String> stringList = new ArrayList<>();

            String userId = PrefUtils.getreqById(getActivity());
            stringList.add(userId);

            // The request name and a one-element parameter list holding the stored user id are
            // passed to DataFetching.
            return new DataFetching(getActivity(), ticketTrackingString, stringList);

        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String s) {
        // The fetch can finish after the fragment is detached; with no activity the views and
        // dialogs cannot be used, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        // Destroying the loader makes the next initLoader build a new one and fetch again, instead
        // of redelivering this result.
        getActivity().getLoaderManager().destroyLoader(Constants.GET_USER_TICKET_INFO_ID);

        if (s != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic List<TicketInfo> type for Gson. The JSON
            // text null gives a null list, [] gives an empty one, and malformed text throws
            // JsonSyntaxException.
            List<TicketInfo> ticketInfoList = gson.fromJson(s, new TypeToken<List<TicketInfo>>() {
            }.getType());

            if (ticketInfoList != null && ticketInfoList.size() > 0) {
                TicketStatusAdapter ticketStatusAdapter = new TicketStatusAdapter(getActivity(), ticketInfoList);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(ticketStatusAdapter);
            } else {
                DialogUtils.showDialog(getActivity(), "No Data Found", "");
            }
        }
        else {
            DialogUtils.showDialog(getActivity(), "No Data Found", "");

        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }
}
