/*
 * Lists pending doctor delete requests and lets the user approve selected ones or cancel a single
 * request. All server work goes through loaders. onCreateLoader picks an endpoint by loader id and
 * serializes either the stored requester id, the selected rows or the row chosen for restore.
 * onLoadFinished then parses the reply on the main thread. After an approve or restore succeeds,
 * the list loader runs again so the screen shows the server's current state.
 */
package com.velnolio.tour_plan_aa.executive.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.DoctorDeleteApproveAdapter;
import com.velnolio.tour_plan_aa.executive.model.DoctorDeleteInfo;
import com.velnolio.tour_plan_aa.executive.model.MonthWiseScheduleList;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DoctorDeleteApproval extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        LoaderManager.LoaderCallbacks<String>,
        DoctorDeleteApproveAdapter.OnItemSelectListener, View.OnClickListener {

    /**
     * Starts empty, so the selection helper returns an empty list before the first load; each
     * successful list load replaces it.
     */
    private List<DoctorDeleteInfo> lists = new ArrayList<>();
    private List<MpoInfo> mpoInfoList;
    private FloatingActionButton mFloatingActionButton;

    private ProgressBar progressbar;
    private RecyclerView recyclerView;
    private Spinner mpoCode;
    private ImageView noInfo;
    /**
     * Set by a long press before the restore dialog opens. onCreateLoader serializes it when the
     * restore loader is created, so it must be set first.
     */
    private DoctorDeleteInfo doctorDelForRestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_delete_approval);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; without it no title or up arrow is set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Doctor Delete Request List");
        }
        mpoCode = findViewById(R.id.spinnerMpo);
        noInfo = findViewById(R.id.noInfo);
        recyclerView = findViewById(R.id.zmRecycler);
        progressbar = findViewById(R.id.progressbar);
        mFloatingActionButton = findViewById(R.id.fab);

        mFloatingActionButton.setOnClickListener(this);


        // Without a connection only a toast is shown, and the list views stay as the layout starts
        // them.
        if (NetworkUtils.isConnectingToInternet(getApplicationContext())) {
            getLoaderManager().initLoader(Constants.GET_MPO_DOCTOR_DELETE_REQUEST_LIST, null, this).forceLoad();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int mpoCodeIndex = mpoCode.getSelectedItemPosition();
        String.valueOf(mpoInfoList.get(position).getReqById());
        if (mpoCodeIndex != 0) {
            getLoaderManager().initLoader(Constants.GET_MPO_DOCTOR_DELETE_REQUEST_LIST, null, this).forceLoad();
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onItemChecked(MonthWiseScheduleList monthWiseScheduleList) {

    }

    @Override
    public void onItemLongClick(DoctorDeleteInfo doctorDeleteInfo) {
        // Stored before the dialog so that the restore loader, created later from the dialog's
        // button, knows which request to send.
        doctorDelForRestore = doctorDeleteInfo;
        showUpdateDialog(doctorDeleteInfo);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // Loader ids: 64 = request list, 65 = approve selected deletions, 76 = restore a request
    @Override
    public Loader<String> onCreateLoader(int i, Bundle bundle) {

        // Request list: the stored requester id is sent as a one-element list to the
        // mpo_requested_list endpoint, and the progress bar is shown only for this id.
        if (i == Constants.GET_MPO_DOCTOR_DELETE_REQUEST_LIST) {
            progressbar.setVisibility(View.VISIBLE);

            ArrayList<String> reqById = new ArrayList<>();
            reqById.add(PrefUtils.getreqById(this));
            return new DataFetching(getApplicationContext(), "mpo_requested_list", reqById);
        } else if (i == Constants.RESTORE_DOC_DEL_REQ) {

            // Restore: the whole long-pressed request is sent as JSON.
            Gson gson = new Gson();
            String json = gson.toJson(doctorDelForRestore);

            return new DataFetching(getApplicationContext(), "restoreDoctorDelReq", json);
        } else {
            // Every other id, including the approve id, lands here. The selection is rebuilt at
            // this moment, so what is sent is the selection when the loader is created, not the
            // one checked on the fab click.
            Gson gson = new Gson();
            String json = gson.toJson(getSelectedCustomerList());

            return new DataFetching(getApplicationContext(), "doctor_delete_approve_data", json);
        }

    }

    @Override
    public void onLoadFinished(Loader<String> loader, String json) {
        progressbar.setVisibility(View.GONE);
        // All three loaders are destroyed on every finish. initLoader reuses a live loader with
        // the same id, so without this a later request with that id would get back the earlier
        // result instead of fetching again.
        getLoaderManager().destroyLoader(Constants.GET_MPO_DOCTOR_DELETE_REQUEST_LIST);
        getLoaderManager().destroyLoader(Constants.SEND_DOCTOR_APPROVE_INFO);
        getLoaderManager().destroyLoader(Constants.RESTORE_DOC_DEL_REQ);
        // A null reply from the list loader shows the empty state; a null reply from approve or
        // restore shows nothing.
        if (json != null) {

            switch (loader.getId()) {
                case Constants.GET_MPO_DOCTOR_DELETE_REQUEST_LIST:
                    try {
                        lists = DataConversion.getDeleteRequestList(json);
                        if (lists.size() > 0) {
                            noInfo.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            mFloatingActionButton.setVisibility(View.VISIBLE);

                            // A new adapter is built on each load and given this activity as its
                            // item listener, the interface that declares onItemLongClick.
                            DoctorDeleteApproveAdapter adapter = new DoctorDeleteApproveAdapter(getApplicationContext(), lists, this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty list also hides the fab, since there is nothing to approve.
                            noInfo.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            mFloatingActionButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while parsing or binding the list is printed and reported
                        // only with a toast.
                        Toast.makeText(this, "Data Not Available", Toast.LENGTH_SHORT).show();
                    }
                    break;

                //======================================Approve Doctor Delete ==========================================//
                case Constants.SEND_DOCTOR_APPROVE_INFO:
                    StatusInfo statusInfo = null;
                    try {
                        // Gson returns null for an empty reply, and that case shows no message at
                        // all.
                        statusInfo = new Gson().fromJson(json, StatusInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Request Send Failed", Toast.LENGTH_SHORT).show();
                    }
                    if (statusInfo != null) {
                        if (statusInfo.isStatus()) {
                            // On success the list is fetched again; the earlier destroyLoader call
                            // makes this a fresh request.
                            getLoaderManager().initLoader(Constants.GET_MPO_DOCTOR_DELETE_REQUEST_LIST, null, this).forceLoad();
                            Toast.makeText(this, "Doctor Deleted Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "Request Send Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                //===================================Restore Doctor Delete Request==============================//
                case Constants.RESTORE_DOC_DEL_REQ:
                    StatusInfo statusInfoDel = null;
                    try {
                        statusInfoDel = new Gson().fromJson(json, StatusInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Request Send Failed", Toast.LENGTH_SHORT).show();
                    }
                    if (statusInfoDel != null) {
                        if (statusInfoDel.isStatus()) {
                            getLoaderManager().initLoader(Constants.GET_MPO_DOCTOR_DELETE_REQUEST_LIST, null, this).forceLoad();
                            Toast.makeText(this, "Doctor Restored Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "Request Send Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        } else if (loader.getId() == Constants.GET_MPO_DOCTOR_DELETE_REQUEST_LIST) {
            recyclerView.setVisibility(View.GONE);
            noInfo.setVisibility(View.VISIBLE);
            mFloatingActionButton.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the approval payload: one new object per row whose isSelected() is true, carrying
     * only client code, mr code and the current requester id as enteredBy. With three rows of
     * which two are selected, it returns two objects.
     */
    private List<DoctorDeleteInfo> getSelectedCustomerList() {

        List<DoctorDeleteInfo> selectedList = new ArrayList<>();
        if (lists.size() > 0) {
            for (DoctorDeleteInfo customer : lists) {
                if (customer.isSelected()) {
                    DoctorDeleteInfo doctorDeleteInfo = new DoctorDeleteInfo();
                    doctorDeleteInfo.setClientCode(customer.getClientCode());
                    doctorDeleteInfo.setMrCode(customer.getMrCode());
                    doctorDeleteInfo.setEnteredBy(PrefUtils.getreqById(getApplicationContext()));
                    selectedList.add(doctorDeleteInfo);
                }
            }
        }
        return selectedList;
    }


    /**
     * Shrinks the fab to zero scale over 200 ms at constant speed; only the scale changes, not its
     * visibility.
     */
    public void hideFabWithObjectAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFloatingActionButton,
                View.SCALE_X,
                0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFloatingActionButton,
                View.SCALE_Y,
                0f);

        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Grows the fab back to full scale over 400 ms; the overshoot interpolator briefly scales it
     * past 1 before it settles.
     */
    public void showFabWithObjectAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFloatingActionButton,
                View.SCALE_X,
                1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFloatingActionButton,
                View.SCALE_Y,
                1f);

        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // ======================Doctor Code Fab button click for delete doctor=============================//
            case R.id.fab:
                // The selection is checked here only to warn when it is empty; the list that is
                // actually sent is rebuilt in onCreateLoader.
                if (getSelectedCustomerList().size() == 0) {
                    Toast.makeText(this, "Please Select Doctors", Toast.LENGTH_SHORT).show();
                } else {
                    getLoaderManager().initLoader(Constants.SEND_DOCTOR_APPROVE_INFO, null, this).forceLoad();
                }
                break;
        }
    }

    public void showUpdateDialog(DoctorDeleteInfo request) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_restore_doctor_del_req_layout);

        TextView textViewTitle = dialog.findViewById(com.velnolio.tour_plan_aa.R.id.text_view_title);
        TextView textViewBody  = dialog.findViewById(com.velnolio.tour_plan_aa.R.id.text_view_body);
        textViewTitle.setText("Doctor Delete Request Cancel!");
        // The message names the client, its code and the mr code, so the user can tell which
        // request will be cancelled.
        textViewBody.setText("Are you CONFIRM to cancel the delete request of "+request.getClientName()+" ("+ request.getClientCode() +") for MPO "+ request.getMrCode()+" ?");
        Button buttonRestore = dialog.findViewById(com.velnolio.tour_plan_aa.R.id.buttonRestore);
        Button buttonNotNow = dialog.findViewById(com.velnolio.tour_plan_aa.R.id.buttonNotNow);
        // The loader starts before the dialog closes, and the request it sends is the one the long
        // press stored in doctorDelForRestore.
        buttonRestore.setOnClickListener(view1 -> {
            getLoaderManager().initLoader(Constants.RESTORE_DOC_DEL_REQ, null, this).forceLoad();
            dialog.dismiss();
        });
        buttonNotNow.setOnClickListener(view12 -> dialog.dismiss());

        dialog.show();
    }
}
