/*
 * Shows the signed-in user's monthly requisition summary and a per-group category list, and lets
 * the user approve the listed items in one batch. onResume or the month spinner calls
 * getUserDetailsInfo, and getUserValue then picks one of two paths. Users ranked above ZM get a ZM
 * picker that leads to getSelectedZMInfos. Others see their own summary and an AM-level list from
 * getAmInfos. Each successful list load then calls getFacilityCategoryGroupIds, which fills
 * facilityCategoryIdList, and the send action submits that list. The preference flags ChildClick
 * and ZmSpinnerPosition restore the picked ZM and the open group after returning from
 * RequisitionActivity.
 */
package com.velnolio.tour_plan_aa.facility.approval;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentMedicinePrinting;
import com.velnolio.tour_plan_aa.facility.activity.RequisitionActivity;
import com.velnolio.tour_plan_aa.facility.approval.adapter.CategoryMonitoring;
import com.velnolio.tour_plan_aa.facility.approval.adapter.ExpandableListAdapter;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryDetailsInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApprovalDashboard extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnChildClickListener {
    private TextView zmName;
    private TextView pending, approved, cancel;
    private Spinner monthSpinner;
    private SearchableSpinner mRoleSpinner;
    private ExpandableListView mExpListView;
    /**
     * Index of the open group, or -1 before any group has been expanded. onGroupExpand sets it,
     * and expandableListViewInit reuses it to reopen the same group after a child screen closes.
     */
    private int lastExpandedPosition = -1;
    /**
     * Role list from the last user-details response. populateZMSpinner keeps only its ZM entries
     * for the picker.
     */
    private List<ZmInfo> totalUserInfo;
    /**
     * Groups shown in the list. onChildClick indexes into it by group position, so it is replaced
     * in the same step as the adapter.
     */
    private List<FacilityCategorySummaryInfo> mpoWiseDetails;

    private ArrayAdapter<ZmInfo> dataAdapter;
    /**
     * Year-month text sent as FacYearMonth in every request. It starts as the current month in
     * "yyMM" form, and the month spinner replaces it through DateTimeUtils.getTargetMonthTwoDigit.
     */
    private String monthValue;
    private LinearLayout userLayout, zmDetails;
    private TextView userName;
    private TextView requested, zmrequested, zmapproved, zmpending, zmcancel;
    /**
     * User code of the ZM last picked in the spinner. It titles the summary and the confirm
     * dialog, and it keeps its value when the spinner returns to the placeholder.
     */
    private String userID;
    private String submitID;
    private LinearLayout spinnerBoard;
    private FrameLayout fragmentContainer;
    private Toolbar toolbar;
    private NestedScrollView nestedScrollView;
    /**
     * Index of the picked ZM. 0 is the "Select ZM" placeholder, so any value above 0 means a real
     * ZM is chosen, which non-ZM users need before they can send.
     */
    private int spinnerPosition = 0;
    private ProgressBar progressbar;
    /**
     * Built with the signed-in user's code and role. Only its month is updated later; the requests
     * build their own request objects.
     */
    private FacilityCategorySummaryInfo userDetailsInfo;
    private ApiInterface apiInterface;
    /**
     * The IDs sent on approval. The list is emptied when another ZM is picked and replaced by each
     * successful group-ID response.
     */
    List<FacilityCategoryInfo> facilityCategoryIdList;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_dashboard);
        // Created before initialization so that a send that happens before any group-ID response
        // submits an empty list, not null.
        facilityCategoryIdList = new ArrayList<>();
        initialization();

        userDetailsInfo = new FacilityCategorySummaryInfo();
        userDetailsInfo.setMktProfCode("");
        userDetailsInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
        userDetailsInfo.setMktProfDigsCode("");
        userDetailsInfo.setUserDigsCode(PrefUtils.getuserRole(getApplicationContext()));

        // monthValue is still null on a first create, so the current month is formatted. Locale.US
        // keeps the digits ASCII.
        if (TextUtils.isEmpty(monthValue)) {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat format = new SimpleDateFormat("yyMM", Locale.US);
            monthValue = format.format(new Date());
            userDetailsInfo.setFacYearMonth(monthValue);
        } else {
            userDetailsInfo.setFacYearMonth(monthValue);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.approval_menu, menu);
        MenuItem myitem = menu.findItem(R.id.send);
        // Whether send shows depends on the stored role; see showHideSendButton.
        showHideSendButton(myitem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.monitoring) {
            Intent intent = new Intent(ApprovalDashboard.this, CategoryMonitoring.class);
            startActivity(intent);
            return true;
        }
        // ZM users check their own pending text, filled by setZmDetails. Other users check the
        // pending field filled by setUserDetails and must also have a ZM picked. Empty text counts
        // as nothing to approve.
        if (item.getItemId() == R.id.send) {
            if ("ZM".equals(PrefUtils.getuserRole(getApplicationContext()))) {
                if (TextUtils.isEmpty(zmpending.getText())) {
                    Toast.makeText(ApprovalDashboard.this, "No Data Found for Approve", Toast.LENGTH_SHORT).show();
                } else {
                    showConfirmDialog();
                }
            } else {
                if (TextUtils.isEmpty(pending.getText())) {
                    Toast.makeText(ApprovalDashboard.this, "No Data Found for Approve", Toast.LENGTH_SHORT).show();
                } else {
                    if (spinnerPosition > 0)
                        showConfirmDialog();
                    else
                        DialogUtils.showToast(getApplicationContext(), "Please Select ZM for Approve");
                }
            }
        }
        // Send also falls through to the superclass, which returns false for items it does not
        // know.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userRole = PrefUtils.getuserRole(getApplicationContext());
        // ChildClick "1" means the user tapped a child row and is coming back from
        // RequisitionActivity. For non-ZM users the saved spinner index is restored and that ZM's
        // data reloaded. The stored index must be numeric text, as onItemSelected writes it. Every
        // other case reloads from the top.
        if (PrefUtils.getChildClick(getApplicationContext()).equals("1") && !userRole.equals("ZM")) {
            spinnerPosition = Integer.parseInt(PrefUtils.getZmSpinnerPosition(getApplicationContext()));
            mRoleSpinner.setSelection(spinnerPosition);
            // userID still holds the code picked earlier in this activity instance.
            getSelectedZMInfos(userID, "ZM");
        } else {
            getUserDetailsInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // With the medicine or printing tab shown, back returns to the category tab. Otherwise
        // back returns to the screen below (the ZM dashboard or DoctorCategory).
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            // Removes every fragment added by startFragment. Checking the category radio then runs
            // onCheckedChanged, which shows the list again and refetches.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ((RadioGroup) findViewById(R.id.radioCategory)).check(R.id.radio_category);
            return;
        }
        super.onBackPressed();
        // Clears the flag so the next visit does not restore an old selection.
        PrefUtils.setChildClick(getApplicationContext(), "0");
    }

    private void initialization() {
        totalUserInfo = new ArrayList<>();
        mpoWiseDetails = new ArrayList<>();
        // One service instance, reused by every request in this activity.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        spinnerBoard = findViewById(R.id.spinner_board);
        fragmentContainer = findViewById(R.id.medicine_print_container);
        userName = findViewById(R.id.userName);
        monthSpinner = findViewById(R.id.monthSpinner);
        zmName = findViewById(R.id.zmName);
        zmDetails = findViewById(R.id.zmDetails);
        mRoleSpinner = findViewById(R.id.spinnerMPO);
        userLayout = findViewById(R.id.userLayout);
        progressbar = findViewById(R.id.progressbar);
        pending = findViewById(R.id.pending);
        approved = findViewById(R.id.approved);
        cancel = findViewById(R.id.cancel);
        requested = findViewById(R.id.requested);
        zmrequested = findViewById(R.id.zmrequested);
        zmapproved = findViewById(R.id.zmapproved);
        zmpending = findViewById(R.id.zmpending);
        zmcancel = findViewById(R.id.zmcancel);

        RadioGroup radioOptions = findViewById(R.id.radioCategory);
        mExpListView = findViewById(R.id.lvExp);
        mExpListView.setFocusable(false);
        mExpListView.setOnChildClickListener(this);
        mExpListView.setOnGroupExpandListener(this);
        radioOptions.setOnCheckedChangeListener(this);
        // Both spinners report to onItemSelected, which tells them apart by view ID.
        mRoleSpinner.setOnItemSelectedListener(this);

        monthSpinner.setOnItemSelectedListener(this);

        toolbar = findViewById(R.id.toolbar_approval);
        toolbar.setTitle("Requisition Approval");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.setTitleEnabled(false);
        AppBarLayout appBarLayout = findViewById(R.id.appBar);
        // ZM users see only the ZM summary block, not the supervisor block.
        if (PrefUtils.getuserRole(getApplicationContext()).equals("ZM")) {
            userLayout.setVisibility(View.GONE);
            zmDetails.setVisibility(View.VISIBLE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
        }

        // Filling the month spinner normally makes it report its first selection, which runs the
        // month branch of onItemSelected and its fetch.
        DateTimeUtils.loadMonth(monthSpinner, this);
    }

    /**
     * Keeps only entries whose role is "ZM" and puts a placeholder at index 0, so real ZMs start
     * at index 1 as spinnerPosition expects. For example roles [AM, ZM, ZM] become [Select ZM, ZM,
     * ZM]. With no ZM entries the spinner keeps its old adapter.
     */
    private void populateZMSpinner(List<ZmInfo> comboList) {
        List<ZmInfo> selectedZmList = new ArrayList<>();
        for (ZmInfo zmInfo : comboList) {
            if ("ZM".equals(zmInfo.getRole())) {
                selectedZmList.add(zmInfo);
            }
        }
        if (!selectedZmList.isEmpty()) {
            selectedZmList.add(0, new ZmInfo("Select ZM"));
            dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, selectedZmList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mRoleSpinner.setAdapter(dataAdapter);
            mRoleSpinner.setTitle("Select ZM");
        }
    }

    /**
     * A new adapter is built on each load, so the old expansion state is lost unless restored
     * below.
     */
    private void expandableListViewInit(List<FacilityCategorySummaryInfo> categoryInfoList) {
        com.velnolio.tour_plan_aa.facility.approval.adapter.ExpandableListAdapter mAdapter = new ExpandableListAdapter(ApprovalDashboard.this, categoryInfoList);
        mExpListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // After a return from a child screen, the group that was open is reopened. The flag is
        // then cleared so later rebuilds start collapsed. requireNonNull throws if the preference
        // is null.
        if (Objects.requireNonNull(PrefUtils.getChildClick(getApplicationContext())).equals("1")) {
            mExpListView.expandGroup(lastExpandedPosition);
            PrefUtils.setChildClick(getApplicationContext(), "0");
        }
    }

    /**
     * Fetches the summary for the given user code and designation for monthValue and shows it
     * through setZmDetails. The local object hides the field of the same name. On failure the call
     * is only cancelled, with no message.
     */
    private void getZmDetails(String selectedZmCode, String digsCode) {
        FacilityCategorySummaryInfo userDetailsInfo = new FacilityCategorySummaryInfo();
        userDetailsInfo.setUserDigsCode(digsCode);
        userDetailsInfo.setUserCode(selectedZmCode);
        userDetailsInfo.setMktProfCode("");
        userDetailsInfo.setMktProfDigsCode("");
        userDetailsInfo.setFacYearMonth(monthValue);
        Call<FacilityCategorySummaryInfo> call = apiInterface.getUserDetails(userDetailsInfo);
        try {
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategorySummaryInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategorySummaryInfo> call, @NonNull Response<FacilityCategorySummaryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body() != null)
                                setZmDetails(response.body());
                        } else {
                            Toast.makeText(ApprovalDashboard.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategorySummaryInfo> call, @NonNull Throwable t) {
                    call.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserValue(FacilityCategorySummaryInfo detailsInfo, String designationCode, List<ZmInfo> totalUserInfo) {
        // The designation's rank is compared with ZM's value. A higher rank takes the supervisor
        // path, with the picker and setUserDetails. ZM and lower show their own figures in the ZM
        // block and load the AM-level list at once.
        if (ATICommonUtils.getUserDesigPos(designationCode) > Designation.ZM.getValue()) {
            mRoleSpinner.setVisibility(View.VISIBLE);
            setUserDetails(detailsInfo);
            this.totalUserInfo = totalUserInfo;
            // On a return from a child screen the picker keeps its adapter, so only the position
            // is set again. Rebuilding the adapter would reset the picker to the placeholder.
            if (PrefUtils.getChildClick(getApplicationContext()).equals("1")) {
                mRoleSpinner.setSelection(spinnerPosition);
            } else {
                populateZMSpinner(this.totalUserInfo);
            }
        } else {
            mRoleSpinner.setVisibility(View.GONE);
            setZmDetails(detailsInfo);
            FacilityCategorySummaryInfo mpoDetailsInfo = new FacilityCategorySummaryInfo();
            mpoDetailsInfo.setUserDigsCode(PrefUtils.getuserRole(getApplicationContext()));
            mpoDetailsInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
            mpoDetailsInfo.setMktProfCode("");
            // "AM" as MktProfDigsCode asks for the list at AM level, as getSelectedZMInfos does.
            mpoDetailsInfo.setMktProfDigsCode("AM");
            mpoDetailsInfo.setFacYearMonth(monthValue);
            mpoDetailsInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
            getAmInfos(mpoDetailsInfo);
        }

    }

    /**
     * Local names differ from the getters they hold. Each check below pairs with the getter named
     * in its branch: the requested line with getRequestSummaryDetails, approved with Aprove,
     * pending with Pending, cancel with Cancel. The block is hidden only when all four are empty.
     */
    private void setUserDetails(FacilityCategorySummaryInfo detailsInfo) {
        String details = "Summary For ::  " + PrefUtils.getreqById(getApplicationContext());
        userName.setText(details);
        String requestDetails = detailsInfo.getPendingSummaryDetails();
        String approveSummaryDetails = detailsInfo.getAproveSummaryDetails();
        String pendingSummaryDetails = detailsInfo.getCancelSummaryDetails();
        String cancelSummaryDetails = detailsInfo.getRequestSummaryDetails();
        if (TextUtils.isEmpty(requestDetails) &&
                TextUtils.isEmpty(approveSummaryDetails) &&
                TextUtils.isEmpty(pendingSummaryDetails) &&
                TextUtils.isEmpty(cancelSummaryDetails)) {
            userLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(cancelSummaryDetails)) {
                requested.setVisibility(View.GONE);
            } else {
                requested.setVisibility(View.VISIBLE);
                // This local hides the pending field, which is still what the send check reads.
                String pending = "Pending (ZM/AM) :: " + detailsInfo.getRequestSummaryDetails();
                requested.setText(pending);
            }
            if (TextUtils.isEmpty(approveSummaryDetails)) {
                approved.setText("");
            } else {
                approved.setText(detailsInfo.getAproveSummaryDetails());
            }
            if (TextUtils.isEmpty(requestDetails)) {
                pending.setText("");
            } else {
                pending.setText(detailsInfo.getPendingSummaryDetails());
            }
            if (TextUtils.isEmpty(pendingSummaryDetails)) {
                cancel.setText("");
            } else {
                cancel.setText(detailsInfo.getCancelSummaryDetails());
            }
        }
    }

    /**
     * The title shows the picked ZM's code once spinnerPosition is above 0, and the signed-in code
     * otherwise. The getter-to-view pairing follows the same scheme as setUserDetails.
     */
    private void setZmDetails(FacilityCategorySummaryInfo zmDetails) {
        this.zmDetails.setVisibility(View.VISIBLE);
        String details;
        if (spinnerPosition > 0) {
            details = "Summary For ::  " + userID;
            zmName.setText(details);
        } else {
            details = "Summary For ::  " + PrefUtils.getreqById(getApplicationContext());
            zmName.setText(details);
        }
        String requestDetails = zmDetails.getPendingSummaryDetails();
        String approveSummaryDetails = zmDetails.getAproveSummaryDetails();
        String pendingSummaryDetails = zmDetails.getCancelSummaryDetails();
        String cancelSummaryDetails = zmDetails.getRequestSummaryDetails();
        if (TextUtils.isEmpty(cancelSummaryDetails)) {
            zmrequested.setVisibility(View.GONE);
        } else {
            zmrequested.setVisibility(View.VISIBLE);
            String requested = "Pending (AM) :: " + zmDetails.getRequestSummaryDetails();
            zmrequested.setText(requested);
        }
        if (TextUtils.isEmpty(approveSummaryDetails)) {
            zmapproved.setText("");
        } else {
            zmapproved.setText(zmDetails.getAproveSummaryDetails());
        }
        // zmpending is what a ZM's send check reads and what the confirm dialog copies.
        if (TextUtils.isEmpty(requestDetails)) {
            zmpending.setText("");
        } else {
            zmpending.setText(zmDetails.getPendingSummaryDetails());
        }
        if (TextUtils.isEmpty(pendingSummaryDetails)) {
            zmcancel.setText("");
        } else {
            zmcancel.setText(zmDetails.getCancelSummaryDetails());
        }
    }

    /**
     * Shown for any non-empty role other than AM, so a missing role hides it. Choosing the
     * category tab later shows it whatever the role.
     */
    private void showHideSendButton(MenuItem myitem) {
        String userRole = PrefUtils.getuserRole(getApplicationContext());
        if (!TextUtils.isEmpty(userRole) && !userRole.equals("AM")) {
            myitem.setVisible(true);
        } else {
            myitem.setVisible(false);
        }
    }

    /**
     * The dialog copies the text now shown in the ZM block, so it reflects the last summary
     * loaded. It names userID, or the signed-in code if no ZM was ever picked.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ApprovalDashboard.this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.user_confirmation_submit, null);
        alertDialog.setView(dialogView);
        final Dialog dialog = alertDialog.create();
        dialog.setCancelable(true);
        TextView zmName = dialogView.findViewById(R.id.zmName);
        TextView zmrequested = dialogView.findViewById(R.id.zmrequested);
        TextView zmapproved = dialogView.findViewById(R.id.zmapproved);
        TextView zmpending = dialogView.findViewById(R.id.zmpending);
        TextView zmcancel = dialogView.findViewById(R.id.zmcancel);
        Button btnclose = dialogView.findViewById(R.id.closeButton);
        Button btnSubmit = dialogView.findViewById(R.id.submitButton);
        if (TextUtils.isEmpty(userID)) {
            zmName.setText(String.format(Locale.US, "For :: %s", PrefUtils.getreqById(getApplicationContext())));
        } else {
            zmName.setText(String.format(Locale.US, "For :: %s", userID));
        }
        zmrequested.setText(this.zmrequested.getText());
        zmapproved.setText(this.zmapproved.getText());
        zmpending.setText(this.zmpending.getText());
        zmcancel.setText(this.zmcancel.getText());

        dialog.setOnShowListener(dialogInterface -> {
        });
        btnclose.setOnClickListener(v -> {
            dialog.dismiss();
        });


        // AM users get no action. ZM users submit directly. Others need a picked ZM. The list sent
        // is whatever the last group-ID response held, or the empty list set when a ZM was picked
        // if that response has not come yet.
        btnSubmit.setOnClickListener((View v) -> {
            String desigCode = PrefUtils.getuserRole(getApplicationContext());
            if (!desigCode.equalsIgnoreCase("AM")) {
                if (desigCode.equalsIgnoreCase("ZM")) {
                    groupSubmitFacilityCategoryInfoNew(facilityCategoryIdList);
                    dialog.dismiss();
                } else {
                    if (spinnerPosition > 0) {
                        groupSubmitFacilityCategoryInfoNew(facilityCategoryIdList);
                        dialog.dismiss();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), "Please Select ZM for Approve");
                    }
                }
            }
        });
        Window window = dialog.getWindow();
        // requireNonNull throws if the dialog has no window. A dialog from create() normally has
        // one.
        Objects.requireNonNull(window).getAttributes().windowAnimations = R.style.CustomAnimations_slide;
        dialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The category tab restores the list views and reloads the user summary. The other two
        // tabs replace them with a fragment of the matching type.
        switch (checkedId) {
            case R.id.radio_category:
                toolbar.getMenu().findItem(R.id.send).setVisible(true);
                // send2 stays hidden on the category tab.
                toolbar.getMenu().findItem(R.id.send2).setVisible(false);
                spinnerBoard.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.GONE);
                mExpListView.setVisibility(View.VISIBLE);
                getUserDetailsInfo();
                break;
            case R.id.radio_medicine:
                startFragment("medicine");
                break;
            case R.id.radio_printing:
                startFragment("printing");
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinnerMPO:
                // Index 0 is the placeholder. Choosing it clears the selection state and hides the
                // ZM block and the list, but userID keeps its last value.
                if (mRoleSpinner.getSelectedItemPosition() > 0) {
                    ZmInfo userInfo = (ZmInfo) parent.getSelectedItem();
                    userID = userInfo.getUserCode();
                    getSelectedZMInfos(userInfo.getUserCode(), userInfo.getRole());
                    // The index is saved as text so onResume can restore it after a child screen.
                    spinnerPosition = parent.getSelectedItemPosition();
                    PrefUtils.setZmSpinnerPosition(getApplicationContext(), String.valueOf(spinnerPosition));
                } else {
                    spinnerPosition = 0;
                    zmDetails.setVisibility(View.GONE);
                    mExpListView.setVisibility(View.GONE);
                }
                break;
            case R.id.monthSpinner:
                // Clearing ChildClick here stops the reload from restoring an old ZM or reopening
                // an old group.
                PrefUtils.setMonthValue(getApplicationContext(), String.valueOf(parent.getSelectedItemPosition()));
                PrefUtils.setChildClick(getApplicationContext(), "0");
                monthValue = DateTimeUtils.getTargetMonthTwoDigit(monthSpinner.getSelectedItem().toString());
                getUserDetailsInfo();
                // The request built in getUserDetailsInfo already read the new monthValue; this
                // only keeps the field's copy in step.
                userDetailsInfo.setFacYearMonth(monthValue);
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Sets the flag that onResume, getUserValue and expandableListViewInit read on return. The
        // child's MktProfCode, the user's role and the month go to RequisitionActivity. Returning
        // false leaves the click unconsumed.
        PrefUtils.setChildClick(getApplicationContext(), "1");
        List<FacilityCategorySummaryInfo> facilityCategoryInfos = mpoWiseDetails.get(groupPosition).getFacilityCategorySummaryInfos();
        Intent intent = new Intent(ApprovalDashboard.this, RequisitionActivity.class);
        intent.putExtra("childInfo", facilityCategoryInfos.get(childPosition).getMktProfCode());
        intent.putExtra("DESIG", PrefUtils.getuserRole(getApplicationContext()));
        intent.putExtra("MONTH", monthValue);
        startActivity(intent);
        return false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps one group open at a time. For example, with group 2 open, expanding group 4
        // collapses 2 and stores 4.
        if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
            mExpListView.collapseGroup(lastExpandedPosition);
        }
        lastExpandedPosition = groupPosition;
    }


    /**
     * Posts the filter to categorySummaryInfos. A non-empty result replaces mpoWiseDetails and the
     * adapter, and an empty one hides the list. Either way the same filter object then goes on to
     * the group-ID fetch.
     */
    private void getAmInfos(FacilityCategorySummaryInfo facilityCategorySummaryInfo) {
        progressbar.setVisibility(View.VISIBLE);
        Call<FacilityCategorySummaryDetailsInfo> call = apiInterface.categorySummaryInfos(facilityCategorySummaryInfo);
        try {
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategorySummaryDetailsInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategorySummaryDetailsInfo> call, @NonNull Response<FacilityCategorySummaryDetailsInfo> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            progressbar.setVisibility(View.GONE);
                            if (Objects.requireNonNull(response.body()).getSummaryInfos().isEmpty()) {
                                Toast.makeText(ApprovalDashboard.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                                mExpListView.setVisibility(View.GONE);
                            } else {
                                mExpListView.setVisibility(View.VISIBLE);
                                mpoWiseDetails = response.body().getSummaryInfos();
                                expandableListViewInit(response.body().getSummaryInfos());
                            }
                            // The group-ID request runs only after a successful summary response,
                            // so the IDs match the list just shown.
                            getFacilityCategoryGroupIds(facilityCategorySummaryInfo);
                        } else {
                            Toast.makeText(ApprovalDashboard.this, "No Data Found!", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategorySummaryDetailsInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFacilityCategoryGroupIds(FacilityCategorySummaryInfo facilityCategorySummaryInfo) {
        progressbar.setVisibility(View.VISIBLE);
        // Writes the signed-in user's code and role into the caller's filter object before
        // sending, so the caller's object is changed too.
        facilityCategorySummaryInfo.setMktProfCode(PrefUtils.getreqById(getApplicationContext()));
        facilityCategorySummaryInfo.setMktProfDigsCode(PrefUtils.getuserRole(getApplicationContext()));
        Call<List<FacilityCategoryInfo>> call = apiInterface.getFacilityCategoryGroupIds(facilityCategorySummaryInfo);
        try {
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
                @Override
                public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Response<List<FacilityCategoryInfo>> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            // Replaces the approval list only on success. A failure or empty body
                            // leaves the previous list in place.
                            facilityCategoryIdList = response.body();
                        }
                        progressbar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void groupSubmitFacilityCategoryInfoNew(List<FacilityCategoryInfo> facilityCategoryIdList) {
        progressbar.setVisibility(View.VISIBLE);
        // Each entry is changed in place: CreatedBy is set to "0" and the signed-in code and role
        // are stamped. An empty list still sends one request with no entries.
        for (int i = 0; i < facilityCategoryIdList.size(); i++) {
            facilityCategoryIdList.get(i).setCreatedBy("0");
            facilityCategoryIdList.get(i).setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
            facilityCategoryIdList.get(i).setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
        }
        Call<FacilityCategoryInfo> call = apiInterface.groupSubmitFacilityCategoryInfoNew(facilityCategoryIdList);
        try {
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NonNull Response<FacilityCategoryInfo> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            // The server's message is shown in a dialog as the result of the
                            // submission.
                            DialogUtils.showDialog(ApprovalDashboard.this, "Submission Status", Objects.requireNonNull(response.body()).getMessage());
                        } else {
                            Toast.makeText(ApprovalDashboard.this, "", Toast.LENGTH_SHORT).show();
                        }
                        progressbar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSelectedZMInfos(String userCode, String role) {
        // The flag set here is cleared in both callbacks of the list request below.
        UserInteraction.setFlag(ApprovalDashboard.this);
        // A fresh list stops IDs from the previously picked ZM from being submitted before this
        // ZM's group-ID response arrives.
        facilityCategoryIdList = new ArrayList<>();
        FacilityCategorySummaryInfo facilitySummaryInfo = new FacilityCategorySummaryInfo();
        facilitySummaryInfo.setUserCode(userCode);
        facilitySummaryInfo.setMktProfCode("");
        facilitySummaryInfo.setMktProfDigsCode("AM");
        facilitySummaryInfo.setFacYearMonth(monthValue);
        facilitySummaryInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
        // ZM users always query with their own role, whatever role the entry carries. Others use
        // the picked entry's role. The summary request and the list request below run at the same
        // time.
        if (PrefUtils.getuserRole(getApplicationContext()).equals("ZM")) {
            getZmDetails(userCode, PrefUtils.getuserRole(getApplicationContext()));
            facilitySummaryInfo.setUserDigsCode(PrefUtils.getuserRole(getApplicationContext()));
        } else {
            getZmDetails(userCode, role);
            facilitySummaryInfo.setUserDigsCode(role);
        }
        progressbar.setVisibility(View.VISIBLE);
        Call<FacilityCategorySummaryDetailsInfo> call = apiInterface.categorySummaryInfos(facilitySummaryInfo);
        try {
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategorySummaryDetailsInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategorySummaryDetailsInfo> call, @NonNull Response<FacilityCategorySummaryDetailsInfo> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            progressbar.setVisibility(View.GONE);
                            if (Objects.requireNonNull(response.body()).getSummaryInfos().isEmpty()) {
                                Toast.makeText(ApprovalDashboard.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                                mExpListView.setVisibility(View.GONE);
                            } else {
                                mExpListView.setVisibility(View.VISIBLE);
                                mpoWiseDetails = response.body().getSummaryInfos();
                                expandableListViewInit(response.body().getSummaryInfos());
                            }
                            // As in getAmInfos, the IDs are fetched only after the list loads.
                            getFacilityCategoryGroupIds(facilitySummaryInfo);
                        } else {
                            progressbar.setVisibility(View.GONE);
                            Toast.makeText(ApprovalDashboard.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                        }
                        UserInteraction.clearFlag(ApprovalDashboard.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategorySummaryDetailsInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    UserInteraction.clearFlag(ApprovalDashboard.this);
                    progressbar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the signed-in user's summary and role list for monthValue, falling back to the
     * current "yyMM" month when it is unset. getUserValue then decides which view to build.
     */
    private void getUserDetailsInfo() {
        FacilityCategorySummaryInfo detailsInfo = new FacilityCategorySummaryInfo();
        detailsInfo.setMktProfCode("");
        detailsInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
        detailsInfo.setMktProfDigsCode("");
        detailsInfo.setUserDigsCode(PrefUtils.getuserRole(getApplicationContext()));
        if (TextUtils.isEmpty(monthValue)) {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat format = new SimpleDateFormat("yyMM", Locale.US);
            monthValue = format.format(new Date());
            detailsInfo.setFacYearMonth(monthValue);
        } else {
            detailsInfo.setFacYearMonth(monthValue);
        }
        progressbar.setVisibility(View.VISIBLE);
        Call<FacilityCategorySummaryInfo> call = apiInterface.getUserDetails(detailsInfo);
        try {
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategorySummaryInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategorySummaryInfo> call, @NonNull Response<FacilityCategorySummaryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            if (response.body() != null) {
                                // The role list is also passed on as an argument, and getUserValue
                                // stores it again in the supervisor path.
                                totalUserInfo = response.body().getRoleInfoslist();
                                getUserValue(response.body(), response.body().getUserDigsCode(), totalUserInfo);
                            } else {

                                Toast.makeText(ApprovalDashboard.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressbar.setVisibility(View.GONE);
                            Toast.makeText(ApprovalDashboard.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategorySummaryInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the list views and places a FragmentMedicinePrinting with the given type in the
     * container. Each tab switch adds a back stack entry, and onBackPressed pops all of them
     * together.
     */
    private void startFragment(String fragmentType) {
        spinnerBoard.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        mExpListView.setVisibility(View.GONE);
        FragmentMedicinePrinting myFragment = new FragmentMedicinePrinting();
        Bundle args = new Bundle();
        args.putString("fragmentType", fragmentType);
        myFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.medicine_print_container, myFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
