/*
 * Shows an approver the facility category requests of one MPO for one month and lets them approve,
 * edit or cancel each request through a remote API. onCreate asks for the requested, approved and
 * cancelled summary texts and starts a loader for the category names that fill the approval
 * dialog's spinner. onResume fetches the request list into a RecyclerView, and the adapter calls
 * back into onClientSelected and showDeleteDialog. These callbacks copy the chosen row's customer
 * code, category type and month into activity fields, and the approve dialog then puts those
 * fields into the record it submits. After a successful submit or cancel, the list is fetched
 * again using the query object that onResume built.
 */
package com.velnolio.tour_plan_aa.facility.activity;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Loader;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.DoctorCatApproveAdapter;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;
import com.velnolio.tour_plan_aa.mpo.model.DilDoctorFacilityInfo;
import com.velnolio.tour_plan_aa.mpo.model.DoctorCategoryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for three things: the dialog spinner's selections, a loader that returns
 * raw String results, and the row actions of the approval list adapter.
 */
public class RequisitionActivity extends AppCompatActivity implements MultiSelectSpinner.OnMultipleItemsSelectedListener, LoaderManager.LoaderCallbacks<String>, DoctorCatApproveAdapter.OnItemSelectedListener {
    private RecyclerView mRecyclerView;
    private ApiInterface apiInterface;
    private String mpoCode;
    /**
     * Holds the last non-empty list the server returned. Each successful non-empty fetch replaces
     * it, and a new adapter is built from it.
     */
    private List<FacilityCategoryInfo> facilityInfos;
    /**
     * Holds the category names from the loader, with "Select Category" inserted at index 0. It is
     * shared with every approval dialog, and an empty list leaves the spinner unpopulated.
     */
    private List<String> stringList = new ArrayList<>();
    private MultiSelectSpinner multiSelectSpinner;
    private EditText reason;
    private ProgressBar progressbar;
    private TextView requested, approved, cancel;
    /**
     * Comes from the "DESIG" extra and is read only as the user role of the cancel loader's
     * request.
     */
    private String Desig;
    /**
     * Holds the spinner choices as one comma-separated string without brackets, set in
     * selectedStrings.
     */
    private String spinnerCategory;
    /**
     * Holds the category type of the row last opened through onClientSelected. It stays null until
     * a row is chosen.
     */
    private String typeDurationId;
    /**
     * Holds the customer code of the row last opened through onClientSelected. On the first
     * onResume it is still null, so the list query carries no customer code.
     */
    private String customerId;
    private int flag = 0;
    /**
     * Holds the YYMM month from the "MONTH" extra. onClientSelected later overwrites it with the
     * chosen row's month, and that month is what submissions then carry.
     */
    private String monthValue;
    /**
     * Set from the chosen row's customer code and read when the CANCEL_DIL_REQUEST loader builds
     * its request.
     */
    private String dilDoctorInfoId;
    /**
     * Holds the list query built in onResume. The refreshes after a submit or cancel reuse this
     * object, so they see the values it held when it was built.
     */
    private FacilityCategoryInfo facilityCategoryInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requisition_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull fails fast if no action bar exists. The setSupportActionBar call just
        // above is what installs one from the toolbar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Requisition Approve");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The MPO code arrives in the "childInfo" extra. It keys the summary request, the list
        // query and every submitted record.
        mpoCode = getIntent().getStringExtra("childInfo");
        Desig = getIntent().getStringExtra("DESIG");
        monthValue = getIntent().getStringExtra("MONTH");
        mRecyclerView = findViewById(R.id.recyclerView);
        progressbar = findViewById(R.id.progressbar);
        approved = findViewById(R.id.approved);
        cancel = findViewById(R.id.cancel);
        requested = findViewById(R.id.requested);

        // The pattern gives two digits of year followed by two digits of month, the same
        // four-character shape as monthValue. Locale.US keeps the digits ASCII whatever the device
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMM", Locale.US);
        String currentDate = simpleDateFormat.format(new Date());
        FacilityCategorySummaryInfo facilityCategorySummaryInfo = new FacilityCategorySummaryInfo();
        facilityCategorySummaryInfo.setUserCode(mpoCode);
        facilityCategorySummaryInfo.setMktProfCode("");
        // The summary is always requested at the MPO level, with both marketing profile codes left
        // empty.
        facilityCategorySummaryInfo.setUserDigsCode("MPO");
        facilityCategorySummaryInfo.setMktProfDigsCode("");
        // A missing or empty month extra falls back to the current month. This fallback applies
        // only to the summary; the list query in onResume uses monthValue as it is.
        if (TextUtils.isEmpty(monthValue)) {
            facilityCategorySummaryInfo.setFacYearMonth(currentDate);
        } else
            facilityCategorySummaryInfo.setFacYearMonth(monthValue);
        getMpoDetails(facilityCategorySummaryInfo);
        // Starts the category-name load with no arguments. forceLoad makes the loader fetch now
        // instead of waiting on its own start behaviour, and the result arrives in onLoadFinished.
        getLoaderManager().initLoader(Constants.GET_DOCTOR_CATEGORY, null, this).forceLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh query is built on each resume so that it reflects the current preferences and
        // the customerId and monthValue fields.
        facilityCategoryInfo = new FacilityCategoryInfo();
        facilityCategoryInfo.setMpoCode(mpoCode);
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
        facilityCategoryInfo.setMktCustomerCode(customerId);
        facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
        facilityCategoryInfo.setFacilityYYMM(monthValue);
        getFacilityInfo(facilityCategoryInfo);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Null or empty summary strings become empty text, so a reply without a value clears any text
     * left in a header from before.
     */
    private void setCumulativeValue(FacilityCategorySummaryInfo facilityCategorySummaryInfo) {
        if (TextUtils.isEmpty(facilityCategorySummaryInfo.getRequestSummaryDetails())) {
            requested.setText("");
        } else
            requested.setText(facilityCategorySummaryInfo.getRequestSummaryDetails());
        if (TextUtils.isEmpty(facilityCategorySummaryInfo.getAproveSummaryDetails())) {
            approved.setText("");
        } else
            approved.setText(facilityCategorySummaryInfo.getAproveSummaryDetails());
        if (TextUtils.isEmpty(facilityCategorySummaryInfo.getCancelSummaryDetails())) {
            cancel.setText("");
        } else
            cancel.setText(facilityCategorySummaryInfo.getCancelSummaryDetails());
    }

    private void setCustomerProfileData(List<FacilityCategoryInfo> facilityInfos) {
        // Passing this as the listener routes row taps to onClientSelected and delete actions to
        // showDeleteDialog. A new adapter is made on every fetch, replacing the previous one.
        DoctorCatApproveAdapter updateProfileAdapter = new DoctorCatApproveAdapter(getApplicationContext(), facilityInfos, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that changes to its items never change its own size, so it can
        // skip re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(updateProfileAdapter);
        updateProfileAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty because only the selected names are used, through selectedStrings.
     */
    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {
        try {
            // List.toString gives a string like "[A, B]". Removing the brackets leaves "A, B", and
            // an empty list becomes "", which the approve check rejects. A null list throws here;
            // the exception is caught, and spinnerCategory keeps its previous value.
            spinnerCategory = strings.toString().replaceAll("\\[", "").replaceAll("]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the approval dialog for one row. The user can either approve the row's current
     * category or open the spinner and reason field to approve a changed one.
     */
    public void showUpdateDialog(final FacilityCategoryInfo categoryInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RequisitionActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(dialogView);
        TextView doctorName = dialogView.findViewById(R.id.doctorName);
        TextView subValue = dialogView.findViewById(R.id.subValue);
        ToggleButton cb_cash_cheque = dialogView.findViewById(R.id.cb_cash_cheque);
        // A payment mode of "0" shows the toggle unchecked with a gray background, and any other
        // value shows it checked with a red background. The listener below keeps the colour in
        // step as the user toggles.
        if (categoryInfo.getPaymentMode().equals("0")) {
            cb_cash_cheque.setChecked(false);
            cb_cash_cheque.setBackgroundResource(R.color.blue_gray_500);
        } else {
            cb_cash_cheque.setChecked(true);
            cb_cash_cheque.setBackgroundResource(R.color.sweet_red);
        }
        cb_cash_cheque.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                cb_cash_cheque.setBackgroundResource(R.color.sweet_red);
            } else
                cb_cash_cheque.setBackgroundResource(R.color.blue_gray_500);
        });
        doctorName.setText(categoryInfo.getCustomerNameAddr());
        subValue.setText(categoryInfo.getFacilityCategoryDetail());
        // The positive button gets no listener here. A builder listener would close the dialog on
        // every click, even when validation fails, so the real handler is attached in the show
        // listener instead.
        builder.setPositiveButton("Approve", null);
        builder.setNegativeButton("Close", null);
        multiSelectSpinner = dialogView.findViewById(R.id.spinner);
        reason = dialogView.findViewById(R.id.reasonForApprove);
        ImageButton edit = dialogView.findViewById(R.id.edit);
        flag = 0;
        // Any selection from an earlier dialog is dropped. With the spinner open, the user must
        // pick a category again in this dialog before approving.
        spinnerCategory = null;
        // toggles the category spinner and the reason field
        edit.setOnClickListener(view -> {
            // flag mirrors the visibility of the spinner and reason field, with 0 meaning hidden.
            // It is an activity field, reset to 0 whenever a dialog opens.
            if (flag == 0) {
                flag = 1;
                multiSelectSpinner.setVisibility(View.VISIBLE);
                reason.setVisibility(View.VISIBLE);
            } else {
                flag = 0;
                multiSelectSpinner.setVisibility(View.GONE);
                reason.setVisibility(View.GONE);
                reason.setVisibility(View.GONE);
            }
        });
        // The spinner is filled only if the loader has already delivered names. A dialog opened
        // before then shows an empty spinner.
        int situation = stringList != null ? stringList.size() : 0;
        if (situation > 0) {
            multiSelectSpinner.setItems(stringList);
            multiSelectSpinner.hasNoneOption(true);
            // Index 0 is the "Select Category" entry that onLoadFinished inserts at the front of
            // the list.
            multiSelectSpinner.setSelection(new int[]{0});
            // Routes the spinner's choices to selectedStrings, which fills spinnerCategory.
            multiSelectSpinner.setListener(this);
        }
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(Html.fromHtml("<font color='#009688'>Category Approve</font>"));
        // AlertDialog.getButton returns a button only once the dialog has been shown. That is why
        // the click handler is attached here rather than on the builder.
        alertDialog.setOnShowListener(dialog -> {
            Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(view -> {
                // A visible spinner means the user chose to change the category. That path checks
                // both inputs and sends the spinner's selection; the hidden path approves the
                // row's existing category detail as it stands.
                if (multiSelectSpinner.isShown()) {
                    // spinnerCategory is cleared when the dialog opens and set only through
                    // selectedStrings, so it holds what this dialog's spinner last reported.
                    if (TextUtils.isEmpty(spinnerCategory)) {
                        DialogUtils.showToast(getApplicationContext(), "Please Select Doctor Category");
                        return;
                    }
                    if (TextUtils.isEmpty(reason.getText().toString())) {
                        reason.setError("Please Give Reason for Change");
                        reason.requestFocus();
                        return;
                    }
                    // The record takes the request id and client type from the row. Customer code,
                    // category type and month come from the fields that onClientSelected set.
                    // Several ids are fixed at "0", and area, role and user come from the stored
                    // preferences.
                    FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
                    facilityCategoryInfo.setCgCategoryReqId(categoryInfo.getCgCategoryReqId());
                    facilityCategoryInfo.setAreaCustomerId("0");
                    facilityCategoryInfo.setMpoCustomerId("0");
                    facilityCategoryInfo.setMktCustomerCode(customerId);
                    facilityCategoryInfo.setClientType(categoryInfo.getClientType());
                    facilityCategoryInfo.setSubClientType("0");
                    facilityCategoryInfo.setFacilityCategoryType(typeDurationId);
                    if (reason.isShown()) {
                        facilityCategoryInfo.setCategoryRemarks(reason.getText().toString());
                    } else
                        facilityCategoryInfo.setCategoryRemarks("");
                    // The detail sent is the spinner's own selection text, not the spinnerCategory
                    // string that was checked above.
                    facilityCategoryInfo.setFacilityCategoryDetail(multiSelectSpinner.getSelectedItemsAsString());
                    facilityCategoryInfo.setFacilityYYMM(monthValue);
                    facilityCategoryInfo.setEmployeeId("0");
                    facilityCategoryInfo.setMpoCode(mpoCode);
                    facilityCategoryInfo.setWorkAreaCode("0");
                    facilityCategoryInfo.setMktAreaCode(PrefUtils.getareaCode(getApplicationContext()));
                    facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
                    facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
                    // A checked toggle is sent as "1" and an unchecked one as "0", the same
                    // encoding that is read when the dialog opens.
                    String paymentIsCheque = cb_cash_cheque.isChecked() ? "1" : "0";
                    facilityCategoryInfo.setPaymentMode(paymentIsCheque);
                    // The submit runs asynchronously and the dialog closes at once. The server's
                    // message appears later in a separate dialog.
                    submitFacilityInfo(facilityCategoryInfo);
                    alertDialog.dismiss();
                } else {
                    FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
                    facilityCategoryInfo.setClientType(categoryInfo.getClientType());
                    facilityCategoryInfo.setCgCategoryReqId(categoryInfo.getCgCategoryReqId());
                    facilityCategoryInfo.setAreaCustomerId("0");
                    facilityCategoryInfo.setMpoCustomerId("0");
                    facilityCategoryInfo.setMktCustomerCode(customerId);
                    facilityCategoryInfo.setFacilityCategoryType(typeDurationId);
                    // The reason field and the spinner are shown and hidden together. Reaching
                    // this branch therefore normally means the reason is hidden and the remarks go
                    // out empty.
                    if (reason.isShown()) {
                        facilityCategoryInfo.setCategoryRemarks(reason.getText().toString());
                    } else
                        facilityCategoryInfo.setCategoryRemarks("");
                    // Keeps the row's current category detail unchanged.
                    facilityCategoryInfo.setFacilityCategoryDetail(categoryInfo.getFacilityCategoryDetail());
                    facilityCategoryInfo.setFacilityYYMM(monthValue);
                    facilityCategoryInfo.setEmployeeId("0");
                    facilityCategoryInfo.setMpoCode(mpoCode);
                    facilityCategoryInfo.setWorkAreaCode("0");
                    facilityCategoryInfo.setMktAreaCode(PrefUtils.getareaCode(getApplicationContext()));
                    facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
                    facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
                    String paymentIsCheque = cb_cash_cheque.isChecked() ? "1" : "0";
                    facilityCategoryInfo.setPaymentMode(paymentIsCheque);
                    submitFacilityInfo(facilityCategoryInfo);
                    alertDialog.dismiss();
                }
            });

        });
        // Back presses and taps outside the dialog do not close it. Only the buttons do, and the
        // Close button's null listener still dismisses by default.
        alertDialog.setCancelable(false);
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        alertDialog.show();
        // The button is coloured after show(), because only then does getButton return it.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#009688"));
    }

    @Override
    public void showDeleteDialog(final FacilityCategoryInfo categoryInfo) {
        String designation = PrefUtils.getuserRole(getApplicationContext());
        String username = PrefUtils.getreqById(getApplicationContext());
        // Cancelling is offered only when the stored user id matches the row's UdnPvfBy value,
        // ignoring case. Any other user gets an explanation dialog instead.
        if (username.equalsIgnoreCase(categoryInfo.getUdnPvfBy())) {
            dilDoctorInfoId = categoryInfo.getMktCustomerCode();
            showCancelDialog(categoryInfo);
        } else {
            DialogUtils.showDialog(this, "Attention !", "Your perspective User not Approve this yet .\nSo you can't do this operation.");
        }
    }

    private void showCancelDialog(final FacilityCategoryInfo categoryInfo) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
        alertadd.setTitle(getString(R.string.cancel_request));
        alertadd.setMessage(getString(R.string.are_your));
        // Changes the row object that the adapter passed in, filling the role and updater fields
        // from the preferences, and then sends it as the cancel request.
        alertadd.setPositiveButton("Cancel Request", (dialog, which) -> {
            categoryInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
            categoryInfo.setCgCategoryReqId(categoryInfo.getCgCategoryReqId());
            categoryInfo.setUpdatedBy("0");
            categoryInfo.setUdUpdatedBy(PrefUtils.getreqById(getApplicationContext()));
            cancelFacilityCategoryInfo(categoryInfo);
        });
        alertadd.setNegativeButton("Not Now", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = alertadd.create();
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
        // change color
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#C24646"));
    }

    private void getFacilityInfo(FacilityCategoryInfo facilityCategoryInfo) {
        try {
            // A successful reply with a non-empty list shows the list, and an empty list hides it
            // and shows a toast. A null body throws inside the try and is only logged. An
            // unsuccessful status changes nothing, so the previous list stays on screen.
            APIHelper.enqueueWithRetry(apiInterface.getFacilityCategoryInfo(facilityCategoryInfo), 0, new Callback<List<FacilityCategoryInfo>>() {
                @Override
                public void onResponse(Call<List<FacilityCategoryInfo>> call, Response<List<FacilityCategoryInfo>> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (!Objects.requireNonNull(response.body()).isEmpty()) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                facilityInfos = response.body();
                                setCustomerProfileData(facilityInfos);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                DialogUtils.showToast(RequisitionActivity.this.getApplicationContext(), getString(R.string.no_data_found));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<FacilityCategoryInfo>> call, Throwable t) {
                    call.cancel();
                    // A network failure hides the list rather than leaving stale rows visible.
                    mRecyclerView.setVisibility(View.GONE);
                    DialogUtils.showToast(getApplicationContext(), "No Data Found");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitFacilityInfo(FacilityCategoryInfo facilityCategoryInfo) {
        try {
            APIHelper.enqueueWithRetry(apiInterface.submitFacilityInfo(facilityCategoryInfo), 0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(Call<FacilityCategoryInfo> call, Response<FacilityCategoryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            // On success the server's message is shown. The list is refreshed 200
                            // ms later through a Handler on the current thread's looper. The
                            // refresh names RequisitionActivity.this.facilityCategoryInfo because
                            // the method's parameter has the same name as that field.
                            DialogUtils.showDialog(RequisitionActivity.this, getString(R.string.submission_status), Objects.requireNonNull(response.body()).getMessage());
                            new Handler().postDelayed(() -> getFacilityInfo(RequisitionActivity.this.facilityCategoryInfo), 200);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<FacilityCategoryInfo> call, Throwable t) {
                    call.cancel();
                    DialogUtils.showToast(RequisitionActivity.this, "Doctor Info send failed");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelFacilityCategoryInfo(FacilityCategoryInfo facilityCategoryInfo) {
        try {
            APIHelper.enqueueWithRetry(apiInterface.cancelFacilityCategoryInfo(facilityCategoryInfo), 0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(Call<FacilityCategoryInfo> call, Response<FacilityCategoryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Unlike a submit, a successful cancel refreshes the list at once,
                            // again with the query object built in onResume.
                            DialogUtils.showDialog(RequisitionActivity.this, "Submission Status", Objects.requireNonNull(response.body()).getMessage());
                            getFacilityInfo(RequisitionActivity.this.facilityCategoryInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<FacilityCategoryInfo> call, Throwable t) {
                    call.cancel();
                    DialogUtils.showToast(getApplicationContext(), "Doctor Info Cancel Request failed");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMpoDetails(FacilityCategorySummaryInfo facilityCategorySummaryInfo) {
        // The progress bar and setFlag are paired with the hide and clearFlag calls made in both
        // the response and failure callbacks.
        progressbar.setVisibility(View.VISIBLE);
        UserInteraction.setFlag(RequisitionActivity.this);
        APIHelper.enqueueWithRetry(apiInterface.getUserDetails(facilityCategorySummaryInfo), 0, new Callback<FacilityCategorySummaryInfo>() {
            @Override
            public void onResponse(Call<FacilityCategorySummaryInfo> call, Response<FacilityCategorySummaryInfo> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            FacilityCategorySummaryInfo info = response.body();
                            // Only a non-null successful body updates the three summary headers.
                            setCumulativeValue(info);
                        }
                    } else {
                        Toast.makeText(RequisitionActivity.this, "", Toast.LENGTH_SHORT).show();
                    }
                    progressbar.setVisibility(View.GONE);
                    UserInteraction.clearFlag(RequisitionActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FacilityCategorySummaryInfo> call, Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(RequisitionActivity.this);
            }
        });
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Each loader id selects a DataFetching request key. The cancel request body is the Gson
        // JSON of the stored customer code, the stored user id and the designation extra. Any
        // other id returns null.
        if (id == Constants.GET_DOCTOR_CATEGORY) {
            return new DataFetching(getApplicationContext(), "doctor_category");
        } else if (id == Constants.CANCEL_DIL_REQUEST) {
            DilDoctorFacilityInfo doctorFacilityInfo = new DilDoctorFacilityInfo();
            doctorFacilityInfo.setDilDoctorInfoId(dilDoctorInfoId);
            doctorFacilityInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
            doctorFacilityInfo.setUserRole(Desig);
            return new DataFetching(getApplicationContext(), "send_dil_cancel_request", new Gson().toJson(doctorFacilityInfo));
        } else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Both loaders are destroyed as soon as any result arrives. A later initLoader with the
        // same id then builds a fresh loader instead of handing back the cached result.
        getLoaderManager().destroyLoader(Constants.GET_DOCTOR_CATEGORY);
        getLoaderManager().destroyLoader(Constants.CANCEL_DIL_REQUEST);
        // A null or empty result only shows a toast and leaves stringList unchanged.
        if (TextUtils.isEmpty(data)) {
            DialogUtils.showToast(getApplicationContext(), "No Data Found");
        } else {
            switch (loader.getId()) {
                case Constants.GET_DOCTOR_CATEGORY: {
                    // Names are appended in server order, and then the placeholder is put in
                    // front. For example, names A and B give ["Select Category", "A", "B"].
                    List<DoctorCategoryInfo> categories = DataConversion.getCategoryList(data);
                    for (DoctorCategoryInfo doctorCatagoryInfo : categories) {
                        stringList.add(doctorCatagoryInfo.getDrCategoryName());
                    }
                    stringList.add(0, "Select Category");
                    break;
                }
                case Constants.CANCEL_DIL_REQUEST: {
                    DilDoctorFacilityInfo doctorFacilityInfo = new Gson().fromJson(data, DilDoctorFacilityInfo.class);
                    // Success is judged by the reply carrying a non-null id. Both outcomes show
                    // the server's message, but only a success refreshes the list.
                    if (doctorFacilityInfo != null && doctorFacilityInfo.getDilDoctorInfoId() != null) {
                        DialogUtils.showDialog(RequisitionActivity.this, "Submission Status", Objects.requireNonNull(doctorFacilityInfo).getMessage());
                        getFacilityInfo(facilityCategoryInfo);
                    } else
                        DialogUtils.showDialog(RequisitionActivity.this, "Submission Status", Objects.requireNonNull(doctorFacilityInfo).getMessage());
                    break;
                }
            }
        }
    }

    /**
     * The loader data is copied into stringList or used at once in onLoadFinished, so nothing here
     * refers to the loader's data.
     */
    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onClientSelected(FacilityCategoryInfo categoryInfo) {
        String designation = PrefUtils.getuserRole(getApplicationContext());
        String username = PrefUtils.getreqById(getApplicationContext());
        // The first check that matches wins. Only a user equal to UdnPvfBy, ignoring case, gets
        // the approval dialog. If neither approver field matches the user and neither starts with
        // "GM", the user is told the named user has not approved yet. If the user equals only
        // UdpAvfBy, they are told they already approved it. Anything else, such as UdpAvfBy "GM01"
        // for some other user, falls through to "This already Approved!".
        if (username.equalsIgnoreCase(categoryInfo.getUdnPvfBy())) {
            // These fields become part of the record the dialog submits. monthValue now follows
            // the row, while the refresh query built in onResume keeps its own month.
            customerId = categoryInfo.getMktCustomerCode();
            typeDurationId = categoryInfo.getFacilityCategoryType();
            monthValue = categoryInfo.getFacilityYYMM();
            dilDoctorInfoId = categoryInfo.getMktCustomerCode();
            showUpdateDialog(categoryInfo);
        } else if (!username.equalsIgnoreCase(categoryInfo.getUdpAvfBy()) && !username.equalsIgnoreCase(categoryInfo.getUdnPvfBy())
                && !categoryInfo.getUdpAvfBy().startsWith("GM") && !categoryInfo.getUdnPvfBy().startsWith("GM")) {
            DialogUtils.showDialog(this, "Attention !", "Your perspective User :: " + categoryInfo.getUdnPvfBy() + " not Approve this yet.\nSo you can't do this operation.");
        } else if (username.equalsIgnoreCase(categoryInfo.getUdpAvfBy()) && !username.equalsIgnoreCase(categoryInfo.getUdnPvfBy())) {
            DialogUtils.showDialog(this, "Attention !", "This already Approved by You!");
        } else {
            DialogUtils.showDialog(this, "Attention !", "This already Approved!");
        }
    }
}
