/*
 * Lists the user's rejected prescription images for the day two days before today, grouped by
 * problem id, and collects a written feedback reason about them. A loader fetches JSON for that
 * date and the user code. The parsed rows are kept in rejectedImageInfos, and a grouped copy with
 * one entry per problem id and its count feeds the RecyclerView. Tapping a group opens
 * RejectedImageViewActivity with the feedback ids of every row in that group. The floating button
 * opens a dialog whose reason is posted by an AsyncTask; a reply status of "1" restarts
 * MainActivity in a cleared task.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.activity.MainActivity;
import com.velnolio.tour_plan_aa.common.model.UserFeedBackStatus;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.mpo.activity.RejectedImageViewActivity;
import com.velnolio.tour_plan_aa.mpo.adapter.RejectedImageAdapter;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionRejectImageInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRejectedPres extends Fragment implements LoaderManager.LoaderCallbacks<String>, View.OnClickListener, RejectedImageAdapter.RejectedImageID {

    /**
     * Keeps the full parsed list, because onClientSelected needs every row of a group and not just
     * the first row that the grouped list holds.
     */
    private List<PrescriptionRejectImageInfo> rejectedImageInfos;
    /**
     * Set on each showDialogLayout call and read later, off the main thread, by
     * sendReasontoServer.
     */
    private EditText reasonText;
    private RecyclerView mRecyclerView;
    private FloatingActionButton fab;
    private ProgressBar progressBar;

    public FragmentRejectedPres() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.rejected_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fab = view.findViewById(R.id.fab);
        progressBar = view.findViewById(R.id.progressbar);
        mRecyclerView = view.findViewById(R.id.rejectedImageRecycler);
        fab.setOnClickListener(this);

        if (NetworkUtils.isConnectingToInternet(getActivity())) {
            // initLoader returns an existing loader for this id if there is one, and forceLoad
            // starts fetching at once. When offline, only a toast appears and the button keeps its
            // layout default.
            getLoaderManager().initLoader(Constants.GET_REJECT_IMAGES_LOADER_ID, null, this).forceLoad();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle bundle) {
        // Only this loader id is supported; any other id returns null. The parameters are the date
        // string and then the user code, in that order.
        if (id == Constants.GET_REJECT_IMAGES_LOADER_ID) {
            progressBar.setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<>();
            list.add(getYesterdayDateString());
            list.add(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "rejected_images", list);
        } else return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String json) {
        progressBar.setVisibility(View.GONE);
        //noinspection ConstantConditions
        getLoaderManager().destroyLoader(Constants.GET_REJECT_IMAGES_LOADER_ID);
        if (json != null) {
            rejectedImageInfos = new Gson().fromJson(json,
                    new TypeToken<List<PrescriptionRejectImageInfo>>() {
                    }.getType());
            // A null parse result counts as empty. The button is enabled only when there are rows
            // to give feedback on.
            if ((rejectedImageInfos != null ? rejectedImageInfos.size() : 0) > 0) {

                /** group by list Create **/
                List<PrescriptionRejectImageInfo> groupByList = getCountList(rejectedImageInfos);

                RejectedImageAdapter adapter = new RejectedImageAdapter(getActivity(), groupByList, this);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                fab.setEnabled(true);
            } else {
                fab.setEnabled(false);
                DialogUtils.showToast(getActivity(), "No Data Found");
            }
        } else
            DialogUtils.showToast(getActivity(), "No Data Found");
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            showDialogLayout();
        }
    }

    public void showDialogLayout() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.image_rejected_feedback, null));
        reasonText = dialog.findViewById(R.id.editReasonText);
        Button closeButton = dialog.findViewById(R.id.closeButton);
        Button submitButton = dialog.findViewById(R.id.submitButton);
        closeButton.setOnClickListener(v -> dialog.dismiss());

        submitButton.setOnClickListener(v -> {
            // An empty reason is rejected only while the field is visible; otherwise the text is
            // sent as it is.
            if (reasonText.isShown() && reasonText.getText().toString().length() == 0) {
                reasonText.setError("Please Give your Visit Cancel Reason");
            } else {
                // A new task is created on each submit, since an AsyncTask instance can run only
                // once.
                new sendReasontoServer().execute();
            }
        });
        dialog.show();
    }

    @Override
    public void onClientSelected(PrescriptionRejectImageInfo clientId) {
        // Collects every row whose problem id matches the tapped group, ignoring case, in the
        // list's order. Each is copied into a new object that carries only the feedback master id.
        // Example: with rows A, B, A, tapping group A passes two ids.
        String probID = clientId.getPROB_ID();
        ArrayList<PrescriptionRejectImageInfo> list = new ArrayList<>();
        for (PrescriptionRejectImageInfo rejectedImageInfo : rejectedImageInfos) {
            if (rejectedImageInfo.getPROB_ID().equalsIgnoreCase(probID)) {
                PrescriptionRejectImageInfo info = new PrescriptionRejectImageInfo();
                info.setCLIENT_FEEDBACK_MST_ID(rejectedImageInfo.getCLIENT_FEEDBACK_MST_ID());
                list.add(info);
            }
        }
        Intent intent = new Intent(getActivity(), RejectedImageViewActivity.class);
        // The activity receives the ids under the key "LIST" as a parcelable list.
        intent.putParcelableArrayListExtra("LIST", list);
        startActivity(intent);
    }

    /**
     * Calendar carries the subtraction across month and year boundaries, so the first days of a
     * month land in the previous month.
     */
    private Date dayBeforeYesterday() {
        // today
        Calendar cal = Calendar.getInstance();
        // two days back
        cal.add(Calendar.DAY_OF_MONTH, -2);
        return cal.getTime();
    }

    /**
     * Formats the date two days before today as a two-digit day, a three-letter month and a
     * four-digit year, separated by dashes. The English locale keeps the month text the same on
     * any device language, so the fetch and the feedback post send identical strings.
     */
    private String getYesterdayDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        return dateFormat.format(dayBeforeYesterday());
    }

    /**
     * Groups rows by exact PROB_ID, keeping the order in which each id is first seen. Each group
     * takes its feedback id, image URL and lookup name from its first row, and stores its total as
     * a string. Example: ids A, B, A, C give A with count 2, B with 1 and C with 1. Both branches
     * build the same entry; the first only skips the duplicate scan while nothing has been
     * collected. Cost grows with the square of the row count.
     */
    private List<PrescriptionRejectImageInfo> getCountList(List<PrescriptionRejectImageInfo> list) {
        List<PrescriptionRejectImageInfo> nameList = new ArrayList<>();
        for (PrescriptionRejectImageInfo rr : list) {
            String clientProbID = rr.getPROB_ID();
            if (nameList.size() == 0) {
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPROB_ID().equals(clientProbID)) count++;
                }
                PrescriptionRejectImageInfo rejectCountList = new PrescriptionRejectImageInfo();
                rejectCountList.setPROB_ID(clientProbID);
                rejectCountList.setProbCount(String.valueOf(count));
                rejectCountList.setCLIENT_FEEDBACK_MST_ID(rr.getCLIENT_FEEDBACK_MST_ID());
                rejectCountList.setIMG_URL(rr.getIMG_URL());
                rejectCountList.setLOOKUP_DATA_NAME(rr.getLOOKUP_DATA_NAME());
                nameList.add(rejectCountList);
            } else {
                // Set once any collected group already has this id, so later rows of a seen group
                // add nothing.
                boolean value = false;
                for (int k = 0; k < nameList.size(); k++) {
                    if (nameList.get(k).getPROB_ID().equals(clientProbID)) {
                        value = true;
                    }
                }
                if (!value) {
                    int count = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getPROB_ID().equals(clientProbID)) count++;
                    }
                    PrescriptionRejectImageInfo rejectCountList = new PrescriptionRejectImageInfo();
                    rejectCountList.setPROB_ID(clientProbID);
                    rejectCountList.setProbCount(String.valueOf(count));
                    rejectCountList.setCLIENT_FEEDBACK_MST_ID(rr.getCLIENT_FEEDBACK_MST_ID());
                    rejectCountList.setIMG_URL(rr.getIMG_URL());
                    rejectCountList.setLOOKUP_DATA_NAME(rr.getLOOKUP_DATA_NAME());
                    nameList.add(rejectCountList);
                }
            }

        }

        return nameList;
    }

    class sendNotificationReadData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = "http://api.example:8088/tourplan_ws/upload/uploadPrescription2018";

            return HttpHandler.makeServiceCallWithParameter(url, "", new ArrayList<>());
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    class sendReasontoServer extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The body combines the user code, the same two-days-back date string used for the
            // fetch, a fixed status of "img" and the typed reason, and is posted as JSON.
            String url = "http://api.example:8088/tourplan_ws/notification/updateUserFeedback";
            UserFeedBackStatus status = new UserFeedBackStatus();
            status.setMrCode(PrefUtils.getreqById(getActivity()));
            status.setDate(getYesterdayDateString());
            status.setStatus("img");
            status.setUserFeedback(reasonText.getText().toString());
            return HttpHandler.requestJsonInPOST(url, new Gson().toJson(status));
        }

        @Override
        protected void onPostExecute(String s) {
            // A null reply shows nothing at all.
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("status").equals("1")) {
                        Toast.makeText(getActivity(), "Data Send Successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // These flags make MainActivity the only activity in a new task, and the
                        // host activity is finished as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        //noinspection ConstantConditions
                        getActivity().finish();
                    } else DialogUtils.showDialog(getActivity(), "Data Send Failed", "Please Try Again");
                } catch (JSONException e) {
                    // An unparsable reply, or one without a "status" key, ends here and shows the
                    // same failure dialog as a status other than "1".
                    e.getMessage();
                    DialogUtils.showDialog(getActivity(), "Data Send Failed", "Please Try Again");
                }
            }
        }
    }

}
