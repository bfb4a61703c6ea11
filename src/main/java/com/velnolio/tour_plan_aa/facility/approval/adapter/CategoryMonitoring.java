/*
 * Shows a monitoring summary of facility requests for the signed-in user, with header totals, an
 * optional ZM selector and an expandable list. onCreate looks up and wires the views in
 * initialization, then builds a request from the user code and role kept in PrefUtils and sends it
 * through getUserDetailsInfo. The asynchronous response flows into getUserValue, which picks the
 * layout by the returned getUserDigsCode value and fills the summary, and then into
 * expandableListViewInit, which binds the list. totalUserInfo holds the role list from the latest
 * response, and spinnerPosition and monthValue are fields that the summary and filter code read.
 */
package com.velnolio.tour_plan_aa.facility.approval.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.NonScrollable;
import com.velnolio.tour_plan_aa.utils.Repository;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryMonitoring extends AppCompatActivity implements AdapterView.OnItemSelectedListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener {

    /**
     * Request body for the first call, built in onCreate from values stored for the signed-in
     * user.
     */
    private FacilityCategorySummaryInfo approvalInfo;
    private TextView userName;
    private Spinner monthSpinner;
    private LinearLayout zmDetails;
    private SearchableSpinner mRoleSpinner;
    private NonScrollable mExpListView;
    private ProgressBar progressbar;
    private TextView pending, received, disburse;
    private TextView zmrequested, zmapproved, zmpending, zmcancel;
    /**
     * setZmDetails reads a value above 0 as a ZM having been picked, because index 0 of the ZM
     * spinner is the "Select ZM" placeholder.
     */
    private int spinnerPosition;
    private String monthValue, userID;
    private ApiInterface apiInterface;
    /**
     * Replaced by the role list of each successful response, before getUserValue stores the same
     * list again for the selector roles.
     */
    private List<ZmInfo> totalUserInfo;
    private List<FacilityCategorySummaryInfo> mpoWiseDetails;
    private int lastExpandedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_monitoring);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Must run before the request is sent, because the response callback writes into the views
        // looked up here.
        initialization();
        approvalInfo = new FacilityCategorySummaryInfo ();
        approvalInfo.setMktProfCode(""); //mpo wise filter field so define empty string
        // The user code and the role both come from PrefUtils, so the first summary is always for
        // the signed-in user.
        approvalInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
        approvalInfo.setMktProfDigsCode(""); //mpo wise filter field so define empty string
        approvalInfo.setUserDigsCode(PrefUtils.getuserRole(getApplicationContext()));
        // The call is asynchronous, so the summary and list stay empty until the callback fills
        // them.
        getUserDetailsInfo(approvalInfo);

    }

    private void initialization() {

        totalUserInfo = new ArrayList<>();
        mpoWiseDetails = new ArrayList<>();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        userName = findViewById(R.id.zmName);
        monthSpinner = findViewById(R.id.mMOnthsSpinner);
        zmDetails = findViewById(R.id.zmDetails);
        mRoleSpinner = findViewById(R.id.spinnerMPO);
        progressbar = findViewById(R.id.progressbar);
        pending = findViewById(R.id.pending);
        received = findViewById(R.id.received);
        disburse = findViewById(R.id.disburse);
        zmrequested = findViewById(R.id.zmrequested);
        zmapproved = findViewById(R.id.zmapproved);
        zmpending = findViewById(R.id.zmpending);
        zmcancel = findViewById(R.id.zmcancel);
        mRoleSpinner = findViewById(R.id.spinnerMPO);
        mExpListView = findViewById(R.id.lvExp);
        mExpListView.setFocusable(false);
        mExpListView.setOnChildClickListener(this);
        mExpListView.setOnGroupExpandListener(this);

        // Both spinners send their selections to this activity's single onItemSelected method.
        monthSpinner.setOnItemSelectedListener(this);
        mRoleSpinner.setOnItemSelectedListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.setTitleEnabled(false);

        final AppBarLayout appBarLayout = findViewById(R.id.appBar);
        // Shows the toolbar title only while the app bar is fully collapsed and hides it
        // otherwise.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and then cached, with -1
                // marking it as not read yet. Example: with a range of 300, an offset of -300
                // gives 300 + -300 = 0 and the title is shown; a later offset of -100 gives 200,
                // which clears the title.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // show the title only when the toolbar is fully collapsed
                if (scrollRange + verticalOffset == 0) {
                    Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.req_monitoring));
                    isShow = true;
                } else if (isShow) {
                    Objects.requireNonNull(getSupportActionBar()).setTitle("");
                    isShow = false;
                }
            }
        });

        //fill the month spinner
        DateTimeUtils.showLastMonth(monthSpinner, this);
    }

    /**
     * Chooses the layout from the value passed as userID, which is the response's getUserDigsCode.
     * GM, RSM, DSM, ASM and SM show the ZM selector, fill the summary and load the selector. ZM
     * hides the selector. Any other value changes nothing. A null value makes the String switch
     * throw NullPointerException, which the catch in onResponse absorbs, so the list is then not
     * bound.
     */
    private void getUserValue(FacilityCategorySummaryInfo tpMemberInfo, String userID, List<ZmInfo> roleinfoslist) {

        switch (userID) {
            case "GM": //call for set value by role
                mRoleSpinner.setVisibility(View.VISIBLE);
                setUserDetails(tpMemberInfo);
                totalUserInfo = roleinfoslist;
                populateZMSpinner(roleinfoslist);
                break;
            case "RSM":
                mRoleSpinner.setVisibility(View.VISIBLE);
                setUserDetails(tpMemberInfo);
                totalUserInfo = roleinfoslist;
                populateZMSpinner(roleinfoslist);
                break;
            case "DSM":
                mRoleSpinner.setVisibility(View.VISIBLE);
                setUserDetails(tpMemberInfo);
                totalUserInfo = roleinfoslist;
                populateZMSpinner(roleinfoslist);
                break;
            case "ASM":
                mRoleSpinner.setVisibility(View.VISIBLE);
                setUserDetails(tpMemberInfo);
                totalUserInfo = roleinfoslist;
                populateZMSpinner(roleinfoslist);
                break;
            case "SM":
                mRoleSpinner.setVisibility(View.VISIBLE);
                setUserDetails(tpMemberInfo);
                totalUserInfo = roleinfoslist;
                populateZMSpinner(roleinfoslist);
                break;
            case "ZM":
                mRoleSpinner.setVisibility(View.GONE);
                setUserDetails(tpMemberInfo);

                // Builds a ZM-scoped filter: user code and role from PrefUtils, marketing-profile
                // designation "AM", and the month held in monthValue.
                FacilityCategorySummaryInfo zmInfo = new FacilityCategorySummaryInfo();
                zmInfo.setUserDigsCode(PrefUtils.getuserRole(getApplicationContext()));
                zmInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
                zmInfo.setMktProfCode(""); //empty value for show data zm wise
                zmInfo.setMktProfDigsCode("AM");
                zmInfo.setFacYearMonth(monthValue);
                break;
        }
    }

   

    /**
     * Keeps only entries whose role is "ZM" and puts a "Select ZM" placeholder at index 0.
     * Example: [ZM a, AM b, ZM c] becomes [Select ZM, a, c]. The ArrayAdapter shows each item's
     * toString.
     */
    private void populateZMSpinner(List<ZmInfo> roleinfoslist) {

        final List<ZmInfo> zmInfoList = new ArrayList<>();
        for (ZmInfo zmInfo : roleinfoslist) {
            if ("ZM".equals(zmInfo.getRole())) { //keep only ZM
                zmInfoList.add(zmInfo);
            }
        }

        // When no ZM entry is found, the spinner is left as it was and gets no placeholder-only
        // list.
        if (!zmInfoList.isEmpty()) {
            zmInfoList.add(0, new ZmInfo("Select ZM"));
            ArrayAdapter<ZmInfo> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, zmInfoList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mRoleSpinner.setAdapter(adapter);
            mRoleSpinner.setTitle("Select ZM"); //placeholder title
        }
    }

    /**
     * Each call builds a new MonitoringAdapter from Repository.getDummyMonitoringData and replaces
     * any adapter already on the list.
     */
    private void expandableListViewInit() {
        MonitoringAdapter expensesExpandableList = new MonitoringAdapter(
                CategoryMonitoring.this,
                Repository.getDummyMonitoringData());

        mExpListView.setAdapter(expensesExpandableList);
        expensesExpandableList.notifyDataSetChanged();
    }

    /**
     * Fills the header and the received, pending and disburse totals with fixed text.
     */
    private void setUserDetails(FacilityCategorySummaryInfo tpMemberInfo) {

        userName.setText("Summary For ::  " + "ZM" + "33");
        received.setText("200000");
        pending.setText("50000");
        disburse.setText("150000");

    }

    /**
     * Makes the ZM panel visible and fills it. The header shows the ZM label when a spinner entry
     * past the placeholder is chosen, and the stored user code otherwise.
     */
    private void setZmDetails(FacilityCategorySummaryInfo tpMemberInfo) {

        zmDetails.setVisibility(View.VISIBLE);
        if (spinnerPosition > 0) {
            userName.setText("Summary For ::  " + "ZM" + "33"); //set only ZM name no need to set user name
        } else {
            userName.setText("Summary For ::  " + PrefUtils.getreqById(getApplicationContext()));
        }

        // TextUtils.isEmpty is true for both null and "". In that case the requested line is
        // hidden, while the other three fields are only blanked. Example: a value of "5" shows
        // "Pending (AM) :: 5".
        if (TextUtils.isEmpty(tpMemberInfo.getRequestSummaryDetails())) {
            zmrequested.setVisibility(View.GONE);
        } else {
            zmrequested.setVisibility(View.VISIBLE);
            zmrequested.setText(String.format("Pending (AM) :: %s", tpMemberInfo.getRequestSummaryDetails()));
        }

        if (TextUtils.isEmpty(tpMemberInfo.getAproveSummaryDetails())) {
            zmapproved.setText("");
        } else {
            zmapproved.setText(tpMemberInfo.getAproveSummaryDetails());
        }

        if (TextUtils.isEmpty(tpMemberInfo.getPendingSummaryDetails())) {
            zmpending.setText("");
        } else {
            zmpending.setText(tpMemberInfo.getPendingSummaryDetails());
        }

        if (TextUtils.isEmpty(tpMemberInfo.getCancelSummaryDetails())) {
            zmcancel.setText("");
        } else {
            zmcancel.setText(tpMemberInfo.getCancelSummaryDetails());
        }
    }

    /**
     * Sends the request through APIHelper.enqueueWithRetry and handles the result in the callback
     * below.
     */
    private void getUserDetailsInfo(FacilityCategorySummaryInfo tpMemberInfo) {

        try {
            Call<FacilityCategorySummaryInfo> call = apiInterface.getUserDetails(tpMemberInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategorySummaryInfo>() {
                @Override
                public void onResponse(Call<FacilityCategorySummaryInfo> call, Response<FacilityCategorySummaryInfo> response) {
                    try {
                        // A response with a non-success HTTP status is ignored: no view changes
                        // and no message.
                        if (response.isSuccessful()) { //set value if respnse is successful

                            if (response.body() != null) {

                                totalUserInfo = response.body().getRoleInfoslist();
                                getUserValue(response.body(), response.body().getUserDigsCode(), totalUserInfo);
                                // The list is bound only after getUserValue returns without
                                // throwing.
                                expandableListViewInit ();
                            } else {
                                // A successful response with no body shows a short toast, and the
                                // screen stays empty.
                                Toast
                                        .makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while the response is handled is printed, and the screen
                        // stays partly filled.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<FacilityCategorySummaryInfo> call, Throwable t) {
                    // On a transport failure the call is cancelled and the user sees nothing.
                    call.cancel();

                }
            });

        } catch (Exception e) {
            // Covers exceptions thrown while the call is created or enqueued.
            e.printStackTrace();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    @Override
    public void onGroupExpand(int i) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Returning false reports the click as not handled, so the list keeps its default
        // behaviour.
        return false;
    }



}
