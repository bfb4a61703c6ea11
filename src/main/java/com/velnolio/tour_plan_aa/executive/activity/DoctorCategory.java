/*
 * Drives the doctor category request screen for one month: it lists category requests, lets the
 * user approve them as they are or with a changed category, cancels requests, and shows medicine
 * or printing requests in a fragment. onCreate sends ZM and GM roles to the approval dashboard.
 * For other roles it wires the views and the month spinner. Each month selection fetches a user
 * summary panel and a per-MPO summary list. Choosing the category option loads request rows
 * through getFacilityInfo. Tapping a row stores its values in fields, and the approve dialog
 * builds a new request from them, submits it and reloads. The shared facilityCategoryInfo object
 * is the query template for loading and carries the tapped row's request id. Every server call
 * goes through APIHelper.enqueueWithRetry, and its callbacks update the progress bar and
 * visibility on the UI.
 */
package com.velnolio.tour_plan_aa.executive.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.adapter.DoctorCatApproveAdapter;
import com.velnolio.tour_plan_aa.executive.adapter.MpoCategorySummaryAdapter;
import com.velnolio.tour_plan_aa.executive.fragment.FragmentMedicinePrinting;
import com.velnolio.tour_plan_aa.facility.activity.RequisitionActivity;
import com.velnolio.tour_plan_aa.facility.adapter.SavedApprovedAdapter;
import com.velnolio.tour_plan_aa.facility.approval.ApprovalDashboard;
import com.velnolio.tour_plan_aa.facility.fragment.CatDialog;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryDetailsInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;
import com.velnolio.tour_plan_aa.utils.UserInteraction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the listener passed to the radio group, both adapters and the
 * multi-select spinner, so row taps, MPO taps and category selections all come back to the methods
 * below.
 */
public class DoctorCategory extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, DoctorCatApproveAdapter.OnItemSelectedListener, MpoCategorySummaryAdapter.OnMpoItemClickListener, MultiSelectSpinner.OnMultipleItemsSelectedListener, SavedApprovedAdapter.OnItemSelectListener {

    private static final String TAG = "DoctorCategory";
    /**
     * Holds the last non-empty list returned by getFacilityInfo. An empty or failed response
     * leaves the previous list in place, and getFacilityInfosById filters this list.
     */
    private List<FacilityCategoryInfo> facilityInfos = new ArrayList<>();

    private ImageView noInfo;
    /**
     * Read from PrefUtils.getreqById in onCreate and sent as the MPO code whenever
     * loadFacilityInfo builds a query.
     */
    private String mpoId;
    /**
     * customerId, typeDurationId, monthValue, dilDoctorInfoId and facilityTypeId stay null until a
     * row is tapped. loadFacilityInfo and setFacilityCategoryInfoForDialog read them, so they
     * always reflect the most recently tapped row.
     */
    private String customerId;
    private String typeDurationId;
    private String monthValue;
    private String dilDoctorInfoId;
    private String facilityTypeId;
    /**
     * Set by the month spinner listener and passed to both summary requests and to
     * RequisitionActivity as the MONTH extra.
     */
    private String selectedDigitMonth;
    private int mPosition;
    private String mMpoCode;
    /**
     * Shared template: loadFacilityInfo refreshes its fields before each list query, and
     * onClientSelected copies the tapped row's request id into it for the approve flow.
     */
    private FacilityCategoryInfo facilityCategoryInfo;
    private ProgressBar progressbar;
    private RecyclerView mRecyclerView;
    private LinearLayout rootLayout;
    /**
     * Passed to SavedApprovedAdapter and set back to "C" whenever the category option is chosen.
     */
    private String reqType = "C";
    /**
     * Comma-separated text of the current multi-select choice. The approve button refuses to
     * submit in edit mode while it is empty.
     */
    private String spinnerCategory;
    private EditText reason;
    /**
     * Toggle state for the edit button in the approve dialog: 0 means the category spinner and
     * reason field were last hidden, and 1 means they were shown.
     */
    private int flag = 0;
    private MultiSelectSpinner spinner;
    /**
     * Category choices for the dialog spinner. When null or empty, the spinner is left without
     * items.
     */
    private List<String> stringList;
    private LinearLayout header;
    private FrameLayout fragmentContainer;
    private LinearLayout cat;
    private ApiInterface apiInterface;
    private TextView tvApproveIcon;
    private TextView tvPendingIcon;
    private TextView tvCancelIcon;

    /**
     * MEDICINE and PRINTING are the values stored under FRAGMENT_TYPE in the fragment's arguments,
     * so FragmentMedicinePrinting can tell which list to show.
     */
    public static final String MEDICINE = "medicine";
    public static final String PRINTING = "printing";
    public static final String FRAGMENT_TYPE = "fragmentType";
    /**
     * Used as the label of the confirm button in the cancel dialog.
     */
    public static final String CANCEL_REQUEST = "Cancel Request";
    public static final String SUBMISSION_STATUS = "Submission Status";


    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.activity_doctor_category);

        // ZM and GM users are sent to the approval dashboard
        if (PrefUtils.getuserRole(getApplication()).equalsIgnoreCase("ZM")||PrefUtils.getuserRole(getApplication()).equalsIgnoreCase("GM")){
            // This screen is finished after the launch, so it does not stay underneath the
            // dashboard.
            startActivity(new Intent(this, ApprovalDashboard.class));
            finish();
            return;
        }

        // Built only after the role check, so redirected users never create a client. It must
        // exist before the month spinner listener fires its first requests.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        noInfo = findViewById(R.id.noInfo);
        header = findViewById(R.id.header);
        rootLayout = findViewById(R.id.rootLayout);
        tvApproveIcon = findViewById(R.id.tv_approve);
        tvPendingIcon = findViewById(R.id.tv_pending);
        tvCancelIcon = findViewById(R.id.tv_cancel);

        // Tapping the approve counter opens CatDialog. The pending and cancel counters get no
        // listener here.
        tvApproveIcon.setOnClickListener(v -> {
            new CatDialog().show(getSupportFragmentManager(), "");
        });

        // The action bar is configured only when the layout provides a toolbar. Up navigation is
        // routed through onSupportNavigateUp.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Doctor Category Request");
        }
        // Created before the radio listener is registered, because choosing the category option
        // calls loadFacilityInfo, which writes into this object.
        facilityCategoryInfo = new FacilityCategoryInfo();
        mpoId = PrefUtils.getreqById(getApplicationContext());

        RadioGroup radiogroup = findViewById(R.id.radioCategory);
        mRecyclerView = findViewById(R.id.locationRecycler);
        progressbar = findViewById(R.id.progressbar);
        fragmentContainer = findViewById(R.id.medicine_print_container);
        cat = findViewById(R.id.cat);
        radiogroup.setOnCheckedChangeListener(this);
        // Called last because the spinner reports its initial selection once laid out, and that
        // callback uses progressbar and apiInterface, which must already be assigned.
        monthSpinnerInit();

    }

    /**
     * Fills the month spinner through DateTimeUtils and preselects index 1. Each selection,
     * including that initial one, converts the name to a two-digit month and fires both summary
     * requests.
     */
    private void monthSpinnerInit() {
        final Spinner monthSpinner = (Spinner) findViewById(R.id.monthValue);
        DateTimeUtils.loadMonth(monthSpinner, this);
        monthSpinner.setSelection(1);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDigitMonth = DateTimeUtils.getTargetMonthTwoDigit(monthSpinner.getSelectedItem().toString());
                // The two requests are independent and run in parallel. Each updates its own part
                // of the screen when it answers.
                getAMDetails();
                getMPOCategoryInfos(selectedDigitMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Binds the per-MPO summaries to the separate mpoRecycler. This local variable shadows the
     * field, so the request list is untouched. A fresh adapter is built on every response, and its
     * item taps arrive in onMpoItemClick.
     */
    private void mpoRecyclerViewInit(List<FacilityCategorySummaryInfo> summaryInfos) {
        RecyclerView mRecyclerView = findViewById(R.id.mpoRecycler);
        MpoCategorySummaryAdapter mAdapter = new MpoCategorySummaryAdapter(this, summaryInfos);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Turns the list's toString form into plain text by stripping the brackets, e.g. ["A", "B"]
     * gives "[A, B]", which becomes "A, B". A failure is only logged, and the previous value is
     * kept.
     */
    @Override
    public void selectedStrings(List<String> strings) {
        try {
            spinnerCategory = strings.toString().replaceAll("\\[", "").replaceAll("]", "");

        } catch (Exception e) {
            Log.d(TAG, "selectedStrings: " + e.getMessage());
        }

    }

    @Override
    public void selectedIndices(List<Integer> indices) {
    }

    @Override
    public void onClientSelected(FacilityCategoryInfo mInfo) {
        // These fields, and the template's request id, hold the tapped row for the dialog that
        // follows. customerId and dilDoctorInfoId both take the customer code.
        customerId = mInfo.getMktCustomerCode();
        typeDurationId = mInfo.getFacilityCategoryType();
        monthValue = mInfo.getFacilityYYMM();
        dilDoctorInfoId = mInfo.getMktCustomerCode();
        facilityTypeId = mInfo.getFacilityCategoryDetail();
        mMpoCode = mInfo.getMpoCode();
        // The request id travels through the shared template because
        // setFacilityCategoryInfoForDialog copies it from there into the submitted object.
        facilityCategoryInfo.setCgCategoryReqId(mInfo.getCgCategoryReqId());
        showUpdateDialog(mInfo);
    }

    @Override
    public void onEditClick(FacilityCategoryInfo facilityCategoryInfo) {

    }

    @Override
    public void onDeleteClick(FacilityCategoryInfo facilityCategoryInfo, int position) {

    }

    @Override
    public void showDeleteDialog(FacilityCategoryInfo mInfo) {
        dilDoctorInfoId = mInfo.getMktCustomerCode();
        showCancelDialog(mInfo);
    }

    /**
     * The category option shows the request list and reloads it. The medicine and printing options
     * hide the category area and load the fragment container instead.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.radio_category) {
            header.setVisibility(View.GONE);
            cat.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            reqType = "C";
            loadFacilityInfo();
        } else if (checkedId == R.id.radio_medicine) {
            startFragment(MEDICINE);
        } else if (checkedId == R.id.radio_printing) {
            startFragment(PRINTING);
        }
    }


    /**
     * A new DoctorCatApproveAdapter is created on each load, with the activity as its listener.
     * Existing child views are cleared before the adapter is swapped.
     */
    private void setFacilityInfoData(List<FacilityCategoryInfo> categoryInfos) {
        DoctorCatApproveAdapter mAdapter = new DoctorCatApproveAdapter(getApplicationContext(), categoryInfos, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.removeAllViews();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the approve dialog for one row. Without using edit, Approve resubmits the row's
     * current category. After edit reveals the spinner and reason, it submits the chosen
     * categories with the typed reason.
     */
    public void showUpdateDialog(FacilityCategoryInfo mInfo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View promptView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        builder.setView(promptView);

        TextView doctorName = promptView.findViewById(R.id.doctorName);
        TextView subValue = promptView.findViewById(R.id.subValue);
        doctorName.setText(mInfo.getCustomerNameAddr());
        subValue.setText(mInfo.getFacilityCategoryDetail());

        // Both buttons get null listeners here. The real handlers are attached in the show
        // listener, so a failed validation can keep the dialog open instead of closing it
        // automatically.
        builder.setPositiveButton("Approve", null);
        builder.setNegativeButton("Close", null);

        spinner = promptView.findViewById(R.id.spinner);
        reason = promptView.findViewById(R.id.reasonForApprove);
        ImageButton edit = promptView.findViewById(R.id.edit);

        // Reset for each new dialog, so the first tap on edit always reveals the spinner and
        // reason field.
        flag = 0;
        edit.setOnClickListener(view -> {
            if (flag == 0) {
                flag = 1;
                spinner.setVisibility(View.VISIBLE);
                reason.setVisibility(View.VISIBLE);
            } else {
                flag = 0;
                spinner.setVisibility(View.GONE);
                reason.setVisibility(View.GONE);
                reason.setVisibility(View.GONE);
            }
        });
        int size = 0;
        if (stringList != null) {
            size = stringList.size();
        }
        // The spinner is filled only when choices exist. It gets a none option, index 0
        // preselected, and the activity as listener, so selectedStrings updates spinnerCategory.
        if (size > 0) {
            spinner.setItems(stringList);
            spinner.hasNoneOption(true);
            spinner.setSelection(new int[]{0});
            spinner.setListener(this);
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(Html.fromHtml("<font color='#009688'>Category Approve</font>"));
        alertDialog.setOnShowListener(dialogInterface -> {
            Button b1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button b2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            b1.setOnClickListener(view -> {

                // Visibility of the spinner decides the mode. In edit mode the category is checked
                // first and then the reason, and either failure leaves the dialog open. Otherwise
                // the row's existing category detail is submitted unchanged.
                if (spinner.isShown()) {
                    if (TextUtils.isEmpty(spinnerCategory)) {
                        DialogUtils.showToast(getApplicationContext(), "Please Select Doctor Category");
                    } else if (TextUtils.isEmpty(reason.getText().toString())) {
                        reason.setError("Please Give Reason for Change");
                        reason.requestFocus();
                    } else {
                        setFacilityCategoryInfoForDialog(dialogInterface, spinner.getSelectedItemsAsString());
                    }
                } else {
                    setFacilityCategoryInfoForDialog(dialogInterface, mInfo.getFacilityCategoryDetail());
                }

            });
            b2.setOnClickListener(view -> {
                Toast.makeText(DoctorCategory.this, "Cancel", Toast.LENGTH_SHORT).show();
                dialogInterface.dismiss();
            });

        });

        // Outside taps and the back key cannot close the dialog. Only its two buttons dismiss it.
        alertDialog.setCancelable(false);
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        alertDialog.show();
    }


    /**
     * Builds a fresh request instead of reusing the shared template, taking the request id and
     * client type from the template and the other row values from the fields set in
     * onClientSelected. Several ids are fixed to "0". The MPO code and creator both come from
     * getreqById. The remark is filled only when the reason field is visible. The dialog is
     * dismissed right after enqueuing, without waiting for the server.
     */
    private void setFacilityCategoryInfoForDialog(DialogInterface dialogInterface, String facilityCatType) {

        FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
        facilityCategoryInfo.setCgCategoryReqId(DoctorCategory.this.facilityCategoryInfo.getCgCategoryReqId());
        facilityCategoryInfo.setAreaCustomerId("0");
        facilityCategoryInfo.setMpoCustomerId("0");
        facilityCategoryInfo.setMktCustomerCode(customerId);
        facilityCategoryInfo.setClientType(DoctorCategory.this.facilityCategoryInfo.getClientType());
        facilityCategoryInfo.setSubClientType("0");
        facilityCategoryInfo.setFacilityCategoryType(typeDurationId);
        if (reason.isShown()) {
            facilityCategoryInfo.setCategoryRemarks(reason.getText().toString());
        } else facilityCategoryInfo.setCategoryRemarks("");
        facilityCategoryInfo.setFacilityCategoryDetail(facilityCatType);
        facilityCategoryInfo.setFacilityYYMM(monthValue);
        facilityCategoryInfo.setEmployeeId("0");
        facilityCategoryInfo.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
        facilityCategoryInfo.setWorkAreaCode("0");
        facilityCategoryInfo.setMktAreaCode(PrefUtils.getareaCode(getApplicationContext()));
        facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
        submitFacilityInfo(facilityCategoryInfo);
        dialogInterface.dismiss();
    }

    /**
     * Returns the rows of facilityInfos whose MPO code matches, ignoring case, so "mp01" matches
     * "MP01". When the list is empty it shows a toast and returns an empty list.
     */
    private List<FacilityCategoryInfo> getFacilityInfosById(String mpoCode) {

        List<FacilityCategoryInfo> mFacData = new ArrayList<>();
        if (!facilityInfos.isEmpty()) {

            for (FacilityCategoryInfo categoryInfo : facilityInfos) {
                if (categoryInfo.getMpoCode().equalsIgnoreCase(mpoCode)) {
                    mFacData.add(categoryInfo);
                }

            }
        } else {
            Toast.makeText(DoctorCategory.this, "No Data Found!", Toast.LENGTH_SHORT).show();
        }

        return mFacData;
    }

    /**
     * Confirmation for cancelling a request. On confirm it stamps the tapped row with the user's
     * role, an updatedBy of "0" and the current user id, then sends that same object.
     */
    private void showCancelDialog(FacilityCategoryInfo mInfo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(DoctorCategory.this);
        builder.setTitle(getString(R.string.cancel_request));
        builder.setMessage(getString(R.string.are_your));
        builder.setPositiveButton(CANCEL_REQUEST, (dialog, which) -> {

            mInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
            mInfo.setUpdatedBy("0");
            mInfo.setUdUpdatedBy(PrefUtils.getreqById(getApplicationContext()));
            cancelFacilityCategoryInfo(mInfo);

        });
        builder.setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        // The title feature is requested after create and before show, which is the window state
        // where the call is accepted.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(alert.getWindow()).getAttributes().windowAnimations = R.style.animation;
        alert.show();
    }

    /**
     * Asks for per-MPO summaries of the given month, with the current user as requester and "MPO"
     * as the profile designation. Success rebuilds the MPO list. A bad response shows a toast, and
     * a failure only logs and hides the progress bar.
     */
    private void getMPOCategoryInfos(String FacYYMM) {
        progressbar.setVisibility(View.VISIBLE);
        FacilityCategorySummaryInfo facilityCategorySummaryInfo = new FacilityCategorySummaryInfo();
        facilityCategorySummaryInfo.setUserDigsCode(PrefUtils.getuserRole(getApplicationContext()));
        facilityCategorySummaryInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
        facilityCategorySummaryInfo.setMktProfCode("");
        facilityCategorySummaryInfo.setMktProfDigsCode("MPO");
        facilityCategorySummaryInfo.setFacYearMonth(FacYYMM);

        Call<FacilityCategorySummaryDetailsInfo> call = apiInterface.categorySummaryInfos(facilityCategorySummaryInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategorySummaryDetailsInfo>() {
            @Override
            public void onResponse(Call<FacilityCategorySummaryDetailsInfo> call, @NonNull Response<FacilityCategorySummaryDetailsInfo> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    mpoRecyclerViewInit(response.body().getSummaryInfos());
                } else {
                    Toast.makeText(DoctorCategory.this, "MPO List Not Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FacilityCategorySummaryDetailsInfo> call, Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }


    /**
     * Loads request rows for the template. The interaction flag set here is cleared in each
     * callback branch. A non-empty body replaces facilityInfos and shows the list. An empty body
     * shows the no-info image. A failure also shows the image and hides the list.
     */
    private void getFacilityInfo(FacilityCategoryInfo mCategoryInfo) {
        progressbar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(DoctorCategory.this);
        try {
            Call<List<FacilityCategoryInfo>> call = apiInterface.getFacilityCategoryInfo(mCategoryInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
                @Override
                public void onResponse(Call<List<FacilityCategoryInfo>> call, @NonNull Response<List<FacilityCategoryInfo>> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            // requireNonNull throws on a missing body. The catch below then hides
                            // the progress bar and clears the flag.
                            if (!Objects.requireNonNull(response.body()).isEmpty()) {
                                facilityInfos = response.body();
                                noInfo.setVisibility(View.GONE);
                                UserInteraction.clearFlag(DoctorCategory.this);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                setFacilityInfoData(facilityInfos);
                            } else {
                                UserInteraction.clearFlag(DoctorCategory.this);
                                noInfo.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            // An unsuccessful HTTP status only stops the progress bar and clears
                            // the flag, leaving the current list and image as they were.
                            progressbar.setVisibility(View.GONE);
                            UserInteraction.clearFlag(DoctorCategory.this);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "getFacilityInfo onResponse: " + e.getMessage());
                        progressbar.setVisibility(View.GONE);
                        UserInteraction.clearFlag(DoctorCategory.this);
                    }
                }

                @Override
                public void onFailure(Call<List<FacilityCategoryInfo>> call, Throwable t) {
                    call.cancel();
                    UserInteraction.clearFlag(DoctorCategory.this);
                    progressbar.setVisibility(View.GONE);
                    noInfo.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getFacilityInfo: " + e.getMessage());
        }
    }

    /**
     * Sends a built request. A successful status shows the server's message in a green snackbar
     * and reloads through loadFacilityInfo. A missing body throws inside the try and is only
     * logged, with no reload. A non-success status does nothing.
     */
    private void submitFacilityInfo(FacilityCategoryInfo mCategoryInfo) {
        try {
            Call<FacilityCategoryInfo> call = apiInterface.submitFacilityInfo(mCategoryInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(Call<FacilityCategoryInfo> call, Response<FacilityCategoryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            DialogUtils.setSnackBar(rootLayout, Objects.requireNonNull(response.body()).getMessage(), ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.green));
                            loadFacilityInfo();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "submitFacilityInfo onResponse: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<FacilityCategoryInfo> call, Throwable t) {
                    call.cancel();
                    DialogUtils.showToast(DoctorCategory.this.getApplicationContext(), "Doctor Info send failed");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "submitFacilityInfo: " + e.getMessage());
        }
    }

    /**
     * Sends the cancel request, passing 1 to enqueueWithRetry where the other calls pass 0. On
     * success it shows the server message in teal and reloads with the shared template as it
     * stands, without the refresh that loadFacilityInfo does first.
     */
    private void cancelFacilityCategoryInfo(FacilityCategoryInfo mCategoryInfo) {
        try {
            Call<FacilityCategoryInfo> call = apiInterface.cancelFacilityCategoryInfo(mCategoryInfo);
            APIHelper.enqueueWithRetry(call, 1, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(Call<FacilityCategoryInfo> call, Response<FacilityCategoryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            DialogUtils.setSnackBar(rootLayout, Objects.requireNonNull(response.body()).getMessage(), ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.teal));
                            getFacilityInfo(facilityCategoryInfo);
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<FacilityCategoryInfo> call, Throwable t) {
                    call.cancel();
                    DialogUtils.showToast(DoctorCategory.this.getApplicationContext(), "Doctor Info Cancel Request failed");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "onResponse: " + e.getMessage());
        }
    }

    /**
     * Fetches submitted medicine rows. An empty result hides the list and header behind a
     * snackbar. A non-empty one shows both and binds the rows through showPInDialogData. A failure
     * shows a toast.
     */
    private void getFoodMedicineRequest(FacilityCategoryInfo facilityCategoryInfo) {
        try {
            Call<List<FacilityCategoryInfo>> call = apiInterface.getSubmittedMedicineInfo(facilityCategoryInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
                @Override
                public void onResponse(Call<List<FacilityCategoryInfo>> call, Response<List<FacilityCategoryInfo>> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (Objects.requireNonNull(response.body()).isEmpty()) {
                                DialogUtils.setSnackBar(rootLayout, "No Medicine Info Found", ContextCompat.getColor(Objects.requireNonNull(getApplicationContext()), R.color.teal));
                                mRecyclerView.setVisibility(View.GONE);
                                header.setVisibility(View.GONE);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                header.setVisibility(View.VISIBLE);
                                showPInDialogData(response.body());
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "getFoodMedicineRequest onResponse: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<List<FacilityCategoryInfo>> call, Throwable t) {
                    call.cancel();
                    DialogUtils.showToast(DoctorCategory.this, "Food medicine data not found");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getFoodMedicineRequest: " + e.getMessage());
        }

    }


    /**
     * Binds rows to the shared request recycler through SavedApprovedAdapter. The current reqType
     * decides how the adapter treats them, and the activity receives its selections.
     */
    public void showPInDialogData(List<FacilityCategoryInfo> categoryInfos) {
        SavedApprovedAdapter mCATReqStatusAdapter = new SavedApprovedAdapter(this, reqType, categoryInfos, this);
        RecyclerView.LayoutManager mTypeLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mTypeLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.removeAllViews();
        mRecyclerView.setAdapter(mCATReqStatusAdapter);
        mCATReqStatusAdapter.notifyDataSetChanged();
    }


    /**
     * Refreshes the template's month, customer, MPO, creator and designation before querying.
     * Month and customer come from the last tapped row, so they are null until a row has been
     * tapped.
     */
    private void loadFacilityInfo() {
        facilityCategoryInfo.setFacilityYYMM(monthValue);
        facilityCategoryInfo.setMktCustomerCode(customerId);
        facilityCategoryInfo.setMpoCode(mpoId);
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
        facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
        getFacilityInfo(facilityCategoryInfo);
    }

    /**
     * Requests the user's own approved, pending and cancelled summary for the selected month, with
     * empty profile codes. On success it reveals the amDetails panel, labels it with the user id
     * (the escape in the format is a space) and fills the three counts. Any other response shows a
     * toast, and a failure is logged. The catch covers only building and enqueuing the call.
     */
    private void getAMDetails() {
        try{
            FacilityCategorySummaryInfo facilityCategorySummaryInfo = new FacilityCategorySummaryInfo();
            facilityCategorySummaryInfo.setUserDigsCode(PrefUtils.getuserRole(getApplicationContext()));
            facilityCategorySummaryInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
            facilityCategorySummaryInfo.setMktProfCode("");
            facilityCategorySummaryInfo.setMktProfDigsCode("");
            facilityCategorySummaryInfo.setFacYearMonth(selectedDigitMonth);
            Call<FacilityCategorySummaryInfo> call = apiInterface.getUserDetails(facilityCategorySummaryInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategorySummaryInfo>() {
                @Override
                public void onResponse(Call<FacilityCategorySummaryInfo> call, Response<FacilityCategorySummaryInfo> response) {
                    if (response.isSuccessful() && response.body() != null){
                        LinearLayout amDetails = findViewById(R.id.amDetails);
                        TextView zmName = findViewById(R.id.zmName);
                        TextView zmApproved = findViewById(R.id.zmapproved);
                        TextView zmPending = findViewById(R.id.zmpending);
                        TextView zmCancel = findViewById(R.id.zmcancel);

                        String mName = String.format("Summary For :: \u0020 %s", PrefUtils.getreqById(getApplicationContext()));

                        amDetails.setVisibility(View.VISIBLE);
                        zmName.setText(mName);
                        zmApproved.setText(response.body().getAproveSummaryDetails());
                        zmPending.setText(response.body().getPendingSummaryDetails());
                        zmCancel.setText(response.body().getCancelSummaryDetails());
                    }else Toast.makeText(DoctorCategory.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<FacilityCategorySummaryInfo> call, Throwable t) {
                    call.cancel();
                    Log.e(TAG, "onFailure: "+t.getMessage());
                }
            });
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Opens RequisitionActivity for the tapped MPO, passing its user name, the current role and
     * the selected two-digit month as extras.
     */
    @Override
    public void onMpoItemClick(String userName) {
        Intent intent = new Intent(this, RequisitionActivity.class);
        intent.putExtra("childInfo",userName);
        intent.putExtra("DESIG", PrefUtils.getuserRole(getApplicationContext()));
        intent.putExtra("MONTH",selectedDigitMonth);
        startActivity(intent);
    }

    /**
     * Each call creates a new FragmentMedicinePrinting, tells it which list to show through its
     * arguments, and replaces whatever the container held. The transaction is added to the back
     * stack.
     */
    private void startFragment(String medicinePrinting){
        cat.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        FragmentMedicinePrinting fragmentMedicinePrinting = new FragmentMedicinePrinting();
        Bundle args = new Bundle();
        args.putString(FRAGMENT_TYPE, medicinePrinting);
        fragmentMedicinePrinting.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.medicine_print_container, fragmentMedicinePrinting);
        transaction.addToBackStack(null);
        transaction.commit();

    }
}
