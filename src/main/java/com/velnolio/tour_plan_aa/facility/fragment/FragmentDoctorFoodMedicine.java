/*
 * Shows one customer's food-medicine requisitions for a chosen month and for the previous calendar
 * month, and lets the user build, submit, edit and cancel them through the Retrofit ApiInterface.
 * onViewCreated reads "customerId" from the arguments, wires the views, loads this month's set
 * values and the local product list, fills the month spinner, and fetches prescription medicine
 * rows when online. Each month choice reloads both lists. The floating button opens a dialog that
 * gathers rows into submittedFacilityInfo, then asks DoctorReturnBenefit for a medicine list
 * before posting both. One listener serves several spinners and dialogs, so mProductQTY,
 * medicinePosition and productCode always hold the values from the dialog that was opened or
 * touched last.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.adapter.SavedApprovedAdapter;
import com.velnolio.tour_plan_aa.facility.adapter.SubmittedRequisitionAdapter;
import com.velnolio.tour_plan_aa.facility.commons.DoctorReturnBenefit;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.mpo.activity.TimeLineActivity;
import com.velnolio.tour_plan_aa.mpo.adapter.DoctorMedProductAdapter;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.NewSyncDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.CustomTextView;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One object acts as the click, spinner, adapter-callback and swipe-refresh listener for the
 * screen and for every dialog it opens, so callbacks are told apart by view id or by the interface
 * that calls them.
 */
public class FragmentDoctorFoodMedicine extends Fragment implements View.OnClickListener,
        SavedApprovedAdapter.OnItemSelectListener, AdapterView.OnItemSelectedListener,
        SubmittedRequisitionAdapter.OnCrossClick, DoctorMedProductAdapter.OnItemClickListener,
        TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Adapter for the pin dialog's list, built in showPInDialogData; setNewAddedProductData and
     * showSavedDataEditDialog notify it, so the pin dialog must have been opened first.
     */
    private SavedApprovedAdapter mAdapter;
    /**
     * Quantity box that is re-pointed by each dialog (the floating-button dialog, the pin dialog
     * and the saved-row edit dialog), so reads always hit the one opened most recently.
     */
    private EditText mProductQTY;
    private String customerId;
    private ProgressBar progressBar;
    private RecyclerView medicinePreviousRecycler;
    private SubmittedRequisitionAdapter submittedRequisitionAdapter;
    /**
     * monthSpinner lives in the floating-button dialog, mpoMonthSpinner on the main screen; both
     * write monthValue when a month is chosen.
     */
    private Spinner monthSpinner, mpoMonthSpinner;
    /**
     * Prescription medicine rows from getDilPresMedicineInfos; stays null until a successful
     * non-empty reply arrives.
     */
    private List<DilHcpMedPharmTime> medicineInfos;
    /**
     * foodMedicineInfoList backs the current-month list and is replaced on each successful
     * refresh; submittedFacilityInfo is the batch in progress, whose size tells submitFoodMedicine
     * when the last reply has come in.
     */
    private List<FacilityCategoryInfo> foodMedicineInfoList, submittedFacilityInfo;
    /**
     * Set values for the pin menu: empty at start, replaced by a non-empty set-value reply, and
     * extended by rows added in the pin dialog.
     */
    private List<FacilityCategoryInfo> drSavedFacilityInfos;
    /**
     * 1 when the prescription medicine reply held at least one row, otherwise 0, including when
     * offline or when the request fails.
     */
    private int valueAvailable;
    private DatabaseHandler db;
    /**
     * -1 means no product has been picked yet; the add checks use it to refuse adding before a
     * choice.
     */
    private int medicinePosition = -1;
    private ApiInterface apiInterface;
    /**
     * monthValue is the month chosen in either spinner, productCode the last picked product, and
     * tempProductCode the last code added from the pin dialog, cleared when a row is removed or
     * the dialog closes.
     */
    private String monthValue, productCode, tempProductCode = "";
    private RecyclerView mRecyclerView, mMedicineRecycler;
    private LinearLayout rootLayout;
    private SearchableSpinner mMedicineId, productSearch;
    private DoctorMedProductAdapter mSampleAdapter;
    private FacilityCategoryInfo facilityCategoryInfo;
    /**
     * Adapter position of the row waiting to be cancelled, kept here because the cancel reply
     * arrives after the dialog has closed.
     */
    private int lastValue = 0, itemRemovePosition;
    /**
     * Products from the local database (getAllProductList(1)) that feed the floating-button
     * dialog's spinner; setFilteredData can replace them.
     */
    private List<SalesTargetProductQty> productList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Per-batch reply counters; submitItemCount is set back to zero before each pin or edit send.
     */
    private int submitSuccessCount = 0, submitItemCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without this call the fragment does not get onCreateOptionsMenu, and the pin and
        // timeline items would not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.activity_medicine_requisition_received, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        db = new DatabaseHandler(requireActivity());
        // A missing argument bundle throws here, so the fragment has to be created with arguments
        // that carry "customerId".
        customerId = Objects.requireNonNull(bundle).getString("customerId");
        drSavedFacilityInfos = new ArrayList<>();
        mRecyclerView = view.findViewById(R.id.medicineSendRecycler);
        mpoMonthSpinner = view.findViewById(R.id.mpoMonthSpinner);
        view.findViewById(R.id.time_marker).setOnClickListener(this);
        progressBar = view.findViewById(R.id.progress_bar_ring);
        mpoMonthSpinner.setOnItemSelectedListener(this);
        medicinePreviousRecycler = view.findViewById(R.id.medicinePreviousRecycler);
        rootLayout = view.findViewById(R.id.rootLayout);
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        // Opens the shared database access object before the local product list is read a few
        // lines below.
        DatabaseAccess.getInstance(getActivity()).open();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The pin menu offers this month's set values.
        getSetValueData();
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.bg_screen1);
        facilityCategoryInfo = new FacilityCategoryInfo();
        productList = db.getAllProductList(1);
        // Filling the spinner lets its selection reach onItemSelected, which is where both
        // requisition lists are loaded.
        DateTimeUtils.loadMonth(mpoMonthSpinner, getActivity());
        // Offline, only a toast is shown and the prescription request is skipped, so
        // valueAvailable stays 0.
        if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
            DilHcpMedPharmTime time = new DilHcpMedPharmTime();
            time.setUserCode(PrefUtils.getreqById(getActivity()));
            time.setUserRole(PrefUtils.getuserRole(getActivity()));
            time.setUdDoctorId(customerId);
            getDilPresMedicineInfos(time);
        } else {
            DialogUtils.showToast(getActivity(), getString(R.string.no_internet));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Objects.requireNonNull(getActivity()).getMenuInflater().inflate(R.menu.doctor_gift, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_pin) {
            // The list is only non-empty once the set-value reply brought rows, so until then the
            // pin item gives a snackbar instead of a dialog.
            if (drSavedFacilityInfos.isEmpty()) {
                DialogUtils.setSnackBar(rootLayout, "No Set data found",
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
            } else {
                showPInDialogData(drSavedFacilityInfos);
            }
            return true;
        } else if (id == R.id.timeLine) {
            Toast.makeText(getActivity(), "Work in Progress", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The add_new view sits in the pin dialog; the three checks run in order: a product must
        // be chosen, it must differ from the last one added, and a quantity must be typed.
        if (id == R.id.add_new) {
            if (medicinePosition == -1) {
                DialogUtils.setSnackBar(rootLayout, "Please select Medicine",
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
            } else if (tempProductCode.equalsIgnoreCase(productCode)) {
                DialogUtils.setSnackBar(rootLayout, "Please select another product",
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
            } else if (mProductQTY.getText().toString().length() == 0) {
                mProductQTY.setError("Please Give Product quantity");
                mProductQTY.requestFocus();
            } else {
                setNewAddedProductData();
            }
        } else if (id == R.id.fab) {
            showDialogLayout();
        } else if (id == R.id.time_marker) {
            startActivity(new Intent(getActivity(), TimeLineActivity.class));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Four spinners share this callback, from the main screen and from two dialogs, so the
        // parent's id decides which fields change.
        switch (parent.getId()) {
            case R.id.medicineId:
                SalesTargetProductQty medicineName = (SalesTargetProductQty) mMedicineId.getSelectedItem();
                // The closed spinner's view is made to show the bare product code in place of the
                // item's own text.
                TextView textView = (TextView) parent.getSelectedView();
                medicinePosition = parent.getSelectedItemPosition();
                productCode = medicineName.getUdProductCode();
                textView.setText(productCode);
                break;
            case R.id.monthSpinner:
                // The chosen month is also stored in preferences as the selected requisition
                // month.
                monthValue = DateTimeUtils.getTargetMonthTwoDigit(monthSpinner.getSelectedItem().toString());
                PrefUtils.setRequSelectedMonth(getActivity(), monthValue);
                break;
            case R.id.productSearch:
                SalesTargetProductQty selectedProduct = (SalesTargetProductQty) productSearch.getSelectedItem();
                // Unlike the dialog spinner above, the pin dialog's search spinner keeps its own
                // text and only records position and code.
                medicinePosition = parent.getSelectedItemPosition();
                productCode = selectedProduct.getUdProductCode();
                break;
            case R.id.mpoMonthSpinner:
                monthValue = DateTimeUtils.getTargetMonthTwoDigit(mpoMonthSpinner.getSelectedItem().toString());
                // The current month is fetched first and the previous month 200 ms later, on a new
                // Handler; both requests read fields that this method has just set.
                getCurrentRequestData();
                new Handler().postDelayed(this::getPreviousMonthData, 200);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onDeleteClick(FacilityCategoryInfo facilityCategoryInfo, int position) {
        updateDialog(facilityCategoryInfo);
    }

    @Override
    public void onEditClick(FacilityCategoryInfo facilityCategoryInfo) {
        updateDialog(facilityCategoryInfo);
    }

    @Override
    public void onIconClick(View view, int position, FacilityCategoryInfo facilityCategoryInfo) {
        // Removes the row from the floating-button dialog's batch; notifying the range after it
        // rebinds the rows that moved up so their positions stay correct for later clicks.
        submittedFacilityInfo.remove(position);
        mSampleAdapter.notifyItemRemoved(position);
        mSampleAdapter.notifyItemRangeChanged(position, submittedFacilityInfo.size());
        tempProductCode = "";
    }

    @Override
    public void onItemRemove(FacilityCategoryInfo facilityInfo, int position) {
        // The position is saved first because the cancel reply, handled later in
        // cancelFoodMedicine, uses it to find the row.
        itemRemovePosition = position;
        deleteDialog(facilityInfo);
    }

    /**
     * Posts the cancel request for one submitted row, which already carries the delete reason,
     * role and user code set in deleteDialog. A successful reply removes the row locally and then
     * reloads the month from the server.
     */
    private void cancelFoodMedicine(FacilityCategoryInfo facilityInfo) {
        Call<FacilityCategoryInfo> call = apiInterface.cancelFoodMedicine(facilityInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(Call<FacilityCategoryInfo> call, Response<FacilityCategoryInfo> response) {
                FacilityCategoryInfo responseInfo = response.body();
                if (response.isSuccessful() && responseInfo != null) {
                    // The row is removed only if the saved position is still in range and holds
                    // the very same object (an identity check), since a refresh may have replaced
                    // the list while the request was running.
                    if (foodMedicineInfoList != null && itemRemovePosition < foodMedicineInfoList.size()
                            && foodMedicineInfoList.get(itemRemovePosition) == facilityInfo) {
                        foodMedicineInfoList.remove(itemRemovePosition);
                        submittedRequisitionAdapter.notifyItemRemoved(itemRemovePosition);
                        submittedRequisitionAdapter.notifyItemRangeChanged(itemRemovePosition, foodMedicineInfoList.size());
                    }
                    // A successful reply that does not pass the check above still gets the
                    // snackbar and the reload; a non-successful reply changes nothing and shows
                    // nothing.
                    DialogUtils.setSnackBar(rootLayout, Objects.requireNonNull(responseInfo).getMessage(),
                            ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));
                    getCurrentRequestData();
                }
            }

            @Override
            public void onFailure(Call<FacilityCategoryInfo> call, Throwable t) {
                call.cancel();
                DialogUtils.setSnackBar(rootLayout, "Data Sending failed",
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
            }
        });
    }

    /**
     * Sends one row of a batch. Each successful reply adds to submitItemCount, and a reply with
     * insert flag 1 also adds to submitSuccessCount. The snackbar and reload fire only when the
     * count reaches the batch size.
     */
    private void submitFoodMedicine(FacilityCategoryInfo facilityInfo) {
        Call<FacilityCategoryInfo> call = apiInterface.sendDoctorFoodMedicine(facilityInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(Call<FacilityCategoryInfo> call, Response<FacilityCategoryInfo> response) {
                FacilityCategoryInfo responseInfo = response.body();
                if (response.isSuccessful() && responseInfo != null) {
                    submitItemCount++;
                    if (responseInfo.getInsertFlag() != null) {
                        if (responseInfo.getInsertFlag() == 1) {
                            submitSuccessCount++;
                        }
                    }
                    // With a batch of three rows, the third successful reply makes the count 3,
                    // equal to the size, so only that reply's message is shown.
                    if (submitItemCount == submittedFacilityInfo.size()) {
                        String message = responseInfo.getMessage() == null ? "" : responseInfo.getMessage();
                        DialogUtils.setSnackBar(rootLayout, message,
                                ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));
                        getCurrentRequestData();
                    }
                }
            }

            @Override
            public void onFailure(Call<FacilityCategoryInfo> call, Throwable t) {
                call.cancel();
                DialogUtils.setSnackBar(rootLayout, "Data Sending failed",
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
            }
        });
    }

    /**
     * Posts the whole floating-button batch in one call. On success it posts the return-benefit
     * medicines tagged with the master id from the reply, then reloads the month.
     */
    private void submitFoodMedicineInfoList(List<FacilityCategoryInfo> foodMedicineInfoList, List<DilHcpMedPharmTime> medicineInfos) {
        progressBar.setVisibility(View.VISIBLE);
        Call<FacilityCategoryInfo> call = apiInterface.submitFoodMedicineInfoList(foodMedicineInfoList);
        APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(Call<FacilityCategoryInfo> call, Response<FacilityCategoryInfo> response) {

                FacilityCategoryInfo responseInfo = response.body();
                if (response.isSuccessful() && responseInfo != null) {

                    // A null master id is sent as "0", which sendBenefitFromDoctor turns into the
                    // long 0.
                    sendBenefitFromDoctor(medicineInfos, responseInfo.getFoodMedMstId() == null ? "0" : String.valueOf(responseInfo.getFoodMedMstId()));
                    getCurrentRequestData();
                    String message = responseInfo.getMessage() == null ? "" : responseInfo.getMessage();
                    DialogUtils.setSnackBar(rootLayout, message,
                            ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));

                } else {
                    DialogUtils.setSnackBar(rootLayout, "Data Sending failed",
                            ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
                }
                // The progress bar is hidden on both branches of the reply; sendBenefitFromDoctor
                // hides it again when its own reply arrives.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FacilityCategoryInfo> call, Throwable t) {
                call.cancel();
                progressBar.setVisibility(View.GONE);
                DialogUtils.setSnackBar(rootLayout, "Data Sending failed",
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));

            }
        });
    }

    /**
     * Asks for the rows submitted for this customer in monthValue, as the current user code and
     * role. A non-empty reply replaces foodMedicineInfoList and rebuilds its adapter.
     */
    private void getCurrentRequestData() {
        progressBar.setVisibility(View.VISIBLE);
        FacilityCategoryInfo categoryInfo = new FacilityCategoryInfo();
        categoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
        categoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        categoryInfo.setMktCustomerCode(customerId);
        categoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        categoryInfo.setFacilityYYMM(monthValue);
        Call<List<FacilityCategoryInfo>> call = apiInterface.getSubmittedMedicineInfo(categoryInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(Call<List<FacilityCategoryInfo>> call, Response<List<FacilityCategoryInfo>> response) {
                progressBar.setVisibility(View.GONE);
                // A successful reply with a null body throws from requireNonNull inside the
                // callback; an empty list takes the else branch.
                if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    foodMedicineInfoList = response.body();
                    setSubmittedData(foodMedicineInfoList);
                } else {
                    // On the empty branch the swipe indicator is left running;
                    // getPreviousMonthData, which runs with every refresh, is what stops it.
                    mRecyclerView.setVisibility(View.GONE);
                    DialogUtils.setSnackBar(rootLayout, "No Food Medicine Info Found",
                            ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));
                }
            }

            @Override
            public void onFailure(Call<List<FacilityCategoryInfo>> call, Throwable t) {
                call.cancel();
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                DialogUtils.setSnackBar(rootLayout, "Food medicine data not found",
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
            }
        });
    }


    /**
     * Builds a quoted, comma-separated list of item numbers, e.g. items A1 and B2 give 'A1','B2',
     * and reloads productList with the products that NewSyncDatabaseHandler returns for it. An
     * empty input gives an empty string.
     */
    private void setFilteredData(List<FacilityCategoryInfo> facilityCategoryInfos) {
        StringBuilder builder = new StringBuilder();
        int newValue = 0;
        for (FacilityCategoryInfo title : facilityCategoryInfos) {
            // The counter only tells the first item, which gets no leading comma, from the rest.
            if (newValue == 0) {
                builder.append("'");
                builder.append(title.getUdItemNo());
                builder.append("'");
            } else {
                builder.append(",");
                builder.append("'");
                builder.append(title.getUdItemNo());
                builder.append("'");
            }
            newValue++;
        }
        productList = NewSyncDatabaseHandler.getInstance(Objects.requireNonNull(getActivity()))
                .getDrugProductListnoIn(builder.toString());
    }

    /**
     * Loads the requisitions of the calendar month before today's date, which does not depend on
     * the spinner's month.
     */
    private void getPreviousMonthData() {
        FacilityCategoryInfo categoryInfo = new FacilityCategoryInfo();
        categoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
        categoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        categoryInfo.setMktCustomerCode(customerId);
        categoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        Calendar newCalendar = Calendar.getInstance();
        // Calendar.add rolls the year as needed, so in January this gives December of the year
        // before.
        newCalendar.add(Calendar.MONTH, -1);
        // yyMM with Locale.US keeps the digits ASCII whatever the device language is.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyMM", Locale.US);
        String lastMonthYymm = dateFormatter.format(newCalendar.getTime());
        categoryInfo.setFacilityYYMM(lastMonthYymm);
        Call<List<FacilityCategoryInfo>> call = apiInterface.getSubmittedMedicineInfo(categoryInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(Call<List<FacilityCategoryInfo>> call, Response<List<FacilityCategoryInfo>> response) {
                if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                    medicinePreviousRecycler.setVisibility(View.VISIBLE);
                    setPrevData(response.body());
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    DialogUtils.setSnackBar(rootLayout, "No Previous Food medicine found",
                            ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
                    medicinePreviousRecycler.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<FacilityCategoryInfo>> call, Throwable t) {
                call.cancel();
                mSwipeRefreshLayout.setRefreshing(false);
                DialogUtils.setSnackBar(rootLayout, "No Previous Food medicine found",
                        ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
            }
        });
    }

    /**
     * Fetches this month's set values for the customer, with createdBy fixed to "0". The list is
     * replaced only by a successful non-empty reply, so otherwise the pin menu keeps what it had.
     */
    private void getSetValueData() {
        FacilityCategoryInfo facilityInfo = new FacilityCategoryInfo();
        facilityInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
        facilityInfo.setMktCustomerCode(customerId);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyMM", Locale.US);
        String currentMonth = dateFormatter.format(new Date());
        facilityInfo.setFacilityYYMM(currentMonth);
        facilityInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        facilityInfo.setCreatedBy("0");
        facilityInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));

        Call<List<FacilityCategoryInfo>> call = apiInterface.getFacilityMedicineSetValue(facilityInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(Call<List<FacilityCategoryInfo>> call, Response<List<FacilityCategoryInfo>> response) {
                if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                    drSavedFacilityInfos = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<FacilityCategoryInfo>> call, Throwable t) {
                call.cancel();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onItemClick(FacilityCategoryInfo facilityCategoryInfo, int position) {

    }

    /**
     * Builds a row from the pin dialog's product and quantity and appends it to
     * drSavedFacilityInfos, which is the same list the pin adapter shows.
     */
    private void setNewAddedProductData() {
        FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
        // Recorded before the row is built so that the next add of the same code is refused in
        // onClick.
        tempProductCode = productCode;
        List<FacilityCategoryInfo> newlyAddList = new ArrayList<>();
        facilityCategoryInfo.setCgCategoryReqId("0");
        facilityCategoryInfo.setCgFoodMedicineReqId("0");
        facilityCategoryInfo.setAreaCustomerId("0");
        facilityCategoryInfo.setMpoCustomerId("0");
        facilityCategoryInfo.setMktCustomerCode(customerId);
        facilityCategoryInfo.setFacilityCategoryType("");
        facilityCategoryInfo.setFacilityCategoryDetail("");
        facilityCategoryInfo.setFacilityYYMM(monthValue);
        facilityCategoryInfo.setEmployeeId("0");
        facilityCategoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setWorkAreaCode("0");
        facilityCategoryInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setMmItemId("0");
        facilityCategoryInfo.setUdItemNo(productCode);
        // The quantity is stored as typed, without the trim that bindFacilityCategoryInfo applies.
        facilityCategoryInfo.setItemQty(mProductQTY.getText().toString());
        newlyAddList.add(facilityCategoryInfo);
        drSavedFacilityInfos.addAll(newlyAddList);
        mAdapter.notifyData(drSavedFacilityInfos);
        mProductQTY.setText("");
    }

    /**
     * Opens the floating-button dialog in which a batch is built row by row and then submitted.
     * Each opening starts a new, empty batch and a new row adapter.
     */
    public void showDialogLayout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.dialog_food_medicine, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCancelable(true);
        monthSpinner = view.findViewById(R.id.monthSpinner);
        mProductQTY = view.findViewById(R.id.productQTY);
        mMedicineId = view.findViewById(R.id.medicineId);
        Button updateButton = view.findViewById(R.id.updateButton);
        mMedicineRecycler = view.findViewById(R.id.medicineRecycler);
        ImageButton addButton = view.findViewById(R.id.addButton);
        mMedicineId.setOnItemSelectedListener(this);
        monthSpinner.setOnItemSelectedListener(this);
        // Must run before setMedicineListData, which binds the new adapter to this list object;
        // adds and removes then change the list the adapter shows.
        submittedFacilityInfo = new ArrayList<>();
        setMedicineListData();
        DateTimeUtils.loadMonth(monthSpinner, getActivity());
        addButton.setVisibility(View.VISIBLE);
        mMedicineRecycler.setVisibility(View.VISIBLE);
        updateButton.setText(getString(R.string.submit_button));
        // Codes added during this opening of the dialog; the add button checks them so that a
        // product can appear only once per batch.
        List<String> list = new ArrayList<>();
        dialog.setOnShowListener(dialogInterface -> {
        });
        ArrayAdapter<SalesTargetProductQty> productAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()),
                android.R.layout.simple_spinner_item, productList);
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        mMedicineId.setAdapter(productAdapter);
        ImageButton closeButton = view.findViewById(R.id.button_close);
        closeButton.setOnClickListener(v -> {
            tempProductCode = "";
            dialog.dismiss();
        });
        // The local tempProductCode shadows the field, so this check covers every code added in
        // this dialog, not just the last one: after A and B, adding A again is refused.
        addButton.setOnClickListener(view1 -> {
            String tempProductCode = "";
            for (String info : list) {
                if (info.equals(productCode)) {
                    tempProductCode = info;
                    break;
                }
            }
            if (medicinePosition == -1) {
                DialogUtils.showToast(getActivity(), "Please select Medicine");
            } else if (tempProductCode.equalsIgnoreCase(productCode)) {
                DialogUtils.showToast(getActivity(), "Please select another product");
            } else if (mProductQTY.getText().toString().length() == 0) {
                mProductQTY.setError("Please Give Product quantity");
                mProductQTY.requestFocus();
            } else {
                list.add(productCode);
                FacilityCategoryInfo facilityInfo = bindFacilityCategoryInfo();
                submittedFacilityInfo.add(facilityInfo);
                mSampleAdapter.notifyData(submittedFacilityInfo);
                mProductQTY.setText("");
            }
        });
        // Submitting first opens the return-benefit dialog, and the batch is sent only if that
        // dialog hands back at least one medicine; this dialog closes at once either way.
        updateButton.setOnClickListener(view12 -> {
            if (!submittedFacilityInfo.isEmpty()) {
                DoctorReturnBenefit.showDoctorReturnBenefitDialog(getActivity(), medicineList -> {
                    Log.d("TAG", "onClick: " + medicineList.size());
                    if (!medicineList.isEmpty()) {
                        submitFoodMedicineInfoList(submittedFacilityInfo, medicineList);
                    }
                });
                dialog.dismiss();
            } else {
                DialogUtils.showToast(getActivity(), "Please add medicine for submit");
            }
        });
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.CustomAnimations_slide;
        dialog.show();
    }

    /**
     * Makes a new row from the current selection: monthValue, productCode and the trimmed
     * quantity, the user's codes from preferences, request type "C" and the other ids fixed to
     * "0".
     */
    private FacilityCategoryInfo bindFacilityCategoryInfo() {
        FacilityCategoryInfo facilityInfo = new FacilityCategoryInfo();
        facilityInfo.setCgCategoryReqId("0");
        facilityInfo.setCgFoodMedicineReqId("0");
        facilityInfo.setAreaCustomerId("0");
        facilityInfo.setMpoCustomerId("0");
        facilityInfo.setMktCustomerCode(customerId);
        facilityInfo.setFacilityCategoryType("");
        facilityInfo.setFacilityCategoryDetail("");
        facilityInfo.setFacilityYYMM(monthValue);
        facilityInfo.setEmployeeId("0");
        facilityInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
        facilityInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        facilityInfo.setWorkAreaCode("0");
        facilityInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
        facilityInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityInfo.setMmItemId("0");
        facilityInfo.setUdItemNo(productCode);
        facilityInfo.setItemQty(mProductQTY.getText().toString().trim());
        facilityInfo.setRequestType("C");
        return facilityInfo;
    }

    /**
     * Tags each medicine in place with type "FM", the master id and this customer, then posts them
     * all in one call.
     */
    private void sendBenefitFromDoctor(List<DilHcpMedPharmTime> medicineInfos, String trackId) {
        List<DilHcpMedPharmTime> temTime = new ArrayList<>();
        for (DilHcpMedPharmTime info : medicineInfos) {
            info.setRequisitionType("FM");
            // trackId is parsed as a long before the try block starts; a non-numeric id would
            // throw here instead of being caught below.
            info.setRequisitionMstID(Long.parseLong(trackId == null ? "0" : trackId));
            info.setUserCode(PrefUtils.getreqById(getActivity()));
            info.setUserRole(PrefUtils.getuserRole(getActivity()));
            info.setDilHcpReqId("0");
            info.setReqCustomerId("0");
            info.setDoctorId("0");
            info.setUdDoctorId(customerId);
            info.setDurationTypeId("");
            info.setFrequencyId("0");
            info.setNoOfDurationQty("0");
            info.setPharmacyFlag("0");
            temTime.add(info);
        }
        // The try covers only building and queuing the call; errors reported by the request itself
        // arrive in onFailure.
        try {
            Call<String> call = apiInterface.submitDilDoctorPrsRxReqTime(temTime);
            APIHelper.enqueueWithRetry(call, 0, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    call.cancel();
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.setSnackBar(rootLayout, "Doctor RX Medicine send failed",
                            ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the given row in place with the same fixed fields as bindFacilityCategoryInfo and
     * returns that same object.
     */
    private FacilityCategoryInfo modifyMedicineInfoData(FacilityCategoryInfo facilityInfo) {
        facilityInfo.setCgCategoryReqId("0");
        facilityInfo.setCgFoodMedicineReqId("0");
        facilityInfo.setAreaCustomerId("0");
        facilityInfo.setMpoCustomerId("0");
        facilityInfo.setMktCustomerCode(customerId);
        facilityInfo.setFacilityCategoryType("");
        facilityInfo.setFacilityCategoryDetail("");
        facilityInfo.setFacilityYYMM(monthValue);
        facilityInfo.setEmployeeId("0");
        facilityInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
        facilityInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        facilityInfo.setWorkAreaCode("0");
        facilityInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
        facilityInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityInfo.setMmItemId("0");
        // Both lines set item number and quantity back to their own values, so the row keeps its
        // product and amount.
        facilityInfo.setUdItemNo(facilityInfo.getUdItemNo());
        facilityInfo.setItemQty(facilityInfo.getItemQty());
        facilityInfo.setRequestType("C");
        return facilityInfo;
    }

    /**
     * Edits the quantity of the pin row at the given position; submitting writes the row back into
     * drSavedFacilityInfos and refreshes mAdapter, so the pin dialog must already be set up.
     */
    public void showSavedDataEditDialog(FacilityCategoryInfo dataInfo, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.dialog_food_medicine_update, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);
        TextView productName = view.findViewById(R.id.medicineName);
        mProductQTY = view.findViewById(R.id.productQTY);
        mProductQTY.setText(dataInfo.getItemQty());
        // The cursor goes to the end of the old quantity; a row with a null quantity would throw
        // here.
        mProductQTY.setSelection(dataInfo.getItemQty().length());
        productName.setText(dataInfo.getUdItemNo());
        dialog.setOnShowListener(dialogInterface -> {
        });
        ImageButton closeButton = view.findViewById(R.id.button_close);
        Button submitButton = view.findViewById(R.id.submitButton);
        closeButton.setOnClickListener(view1 -> dialog.dismiss());
        submitButton.setOnClickListener(view12 -> {
            dataInfo.setItemQty(mProductQTY.getText().toString());
            dataInfo.setUdItemNo(productName.getText().toString());
            drSavedFacilityInfos.set(position, dataInfo);
            mAdapter.notifyData(drSavedFacilityInfos);
            dialog.dismiss();
        });
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.CustomAnimations;
        dialog.show();
    }

    /**
     * Binds the dialog's row list to a new adapter over submittedFacilityInfo, with this fragment
     * receiving the row icon clicks.
     */
    private void setMedicineListData() {
        mSampleAdapter = new DoctorMedProductAdapter(getActivity(), submittedFacilityInfo, this);
        RecyclerView.LayoutManager mManager = new LinearLayoutManager(getActivity());
        mMedicineRecycler.setLayoutManager(mManager);
        mMedicineRecycler.setHasFixedSize(true);
        mMedicineRecycler.setAdapter(mSampleAdapter);
        mSampleAdapter.notifyDataSetChanged();
    }

    /**
     * A new adapter in mode "M" is built on every reply, so the list shows exactly the latest
     * previous-month rows.
     */
    private void setPrevData(List<FacilityCategoryInfo> previousInfo) {
        SubmittedRequisitionAdapter medicineAdapter = new SubmittedRequisitionAdapter(getActivity(), "M", previousInfo, this);
        RecyclerView.LayoutManager mManager = new LinearLayoutManager(getActivity());
        medicinePreviousRecycler.setLayoutManager(mManager);
        medicinePreviousRecycler.setHasFixedSize(true);
        medicinePreviousRecycler.setAdapter(medicineAdapter);
        medicineAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the set values with a product picker for adding rows. Sending stamps every row with
     * this month and sends each one on its own through submitFoodMedicine.
     */
    public void showPInDialogData(final List<FacilityCategoryInfo> requisitionInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.pin_dalog_layout, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);

        LinearLayout newAddLayout = view.findViewById(R.id.newAddLayout);
        newAddLayout.setVisibility(View.VISIBLE);
        mProductQTY = view.findViewById(R.id.editQty);
        productSearch = view.findViewById(R.id.productSearch);
        RecyclerView mPinRecycler = view.findViewById(R.id.recyclerView);
        CustomTextView addNew = view.findViewById(R.id.add_new);
        addNew.setOnClickListener(this);
        Button sendButton = view.findViewById(R.id.sendButton);
        productSearch.setOnItemSelectedListener(this);
        // The picker reads the product list straight from the database, not from productList, so
        // setFilteredData has no effect here.
        List<SalesTargetProductQty> salesTargets = db.getAllProductList(1);
        ArrayAdapter<SalesTargetProductQty> prodAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), R.layout.spinner_layout, salesTargets);
        prodAdapter.setDropDownViewResource(R.layout.spinner_layout);
        productSearch.setAdapter(prodAdapter);
        // The adapter holds the passed list, which is drSavedFacilityInfos, so rows appended by
        // setNewAddedProductData show up in it.
        mAdapter = new SavedApprovedAdapter(getActivity(), "M", requisitionInfo, this);
        RecyclerView.LayoutManager mManager = new LinearLayoutManager(getActivity());
        mPinRecycler.setLayoutManager(mManager);
        mPinRecycler.setHasFixedSize(true);
        mPinRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        dialog.setOnShowListener(dialogInterface -> {
        });
        ImageButton closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(view1 -> dialog.dismiss());
        sendButton.setOnClickListener(view12 -> {
            switch (view12.getId()) {
                case R.id.sendButton:
                    if (!drSavedFacilityInfos.isEmpty()) {
                        // The batch becomes this list and the counter restarts, so
                        // submitFoodMedicine fires its final snackbar after the reply for the last
                        // row.
                        submittedFacilityInfo = requisitionInfo;
                        submitItemCount = 0;
                        for (FacilityCategoryInfo requisitionItem : requisitionInfo) {
                            requisitionItem.setCgCategoryReqId("0");
                            requisitionItem.setCgFoodMedicineReqId("0");
                            requisitionItem.setAreaCustomerId("0");
                            requisitionItem.setMpoCustomerId("0");
                            requisitionItem.setMktCustomerCode(customerId);
                            requisitionItem.setFacilityCategoryType("");
                            requisitionItem.setFacilityCategoryDetail("");
                            // The month comes from today's date in yyMM, not from either spinner.
                            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyMM", Locale.ENGLISH);
                            String currentMonth = dateFormatter.format(new Date());
                            requisitionItem.setFacilityYYMM(currentMonth);
                            requisitionItem.setEmployeeId("0");
                            requisitionItem.setMpoCode(PrefUtils.getreqById(getActivity()));
                            requisitionItem.setWorkAreaCode("0");
                            requisitionItem.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
                            requisitionItem.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
                            requisitionItem.setMmItemId("0");
                            submitFoodMedicine(requisitionItem);
                            dialog.dismiss();
                        }
                    } else {
                        DialogUtils.showToast(getActivity(), "Please add medicine for submit");
                    }
                    dialog.dismiss();
                    break;
            }
        });
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.CustomAnimations_slide;
        dialog.show();
    }

    /**
     * Replaces the current-month adapter with one over the given list; cancelFoodMedicine later
     * notifies this adapter when it removes a row.
     */
    private void setSubmittedData(List<FacilityCategoryInfo> submittedInfo) {
        submittedRequisitionAdapter = new SubmittedRequisitionAdapter(getActivity(), "M", submittedInfo, this);
        RecyclerView.LayoutManager mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(submittedRequisitionAdapter);
        submittedRequisitionAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for a delete reason and, once one is given, sends the cancel request for the row.
     */
    public void deleteDialog(final FacilityCategoryInfo medicineData) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.medicine_delete_layout, null);
        builder.setView(view);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        MaterialButton closeButton = view.findViewById(R.id.closeButton);
        MaterialButton submitButton = view.findViewById(R.id.submitButton);
        EditText medicineName = view.findViewById(R.id.reasonName);
        TextView productCode = view.findViewById(R.id.product_code);
        String prodCode = "Product Code :: " + medicineData.getUdItemNo();
        productCode.setText(prodCode);
        closeButton.setOnClickListener(view1 -> dialog.dismiss());
        submitButton.setOnClickListener(view12 -> {
            // A reason made only of spaces is refused; an accepted reason is stored as typed,
            // without the trim.
            if (TextUtils.isEmpty(medicineName.getText().toString().trim())) {
                medicineName.setError("Please Give Reason for Delete");
                medicineName.requestFocus();
            } else {
                medicineData.setEvfCoRemarks(medicineName.getText().toString());
                medicineData.setDesignationCode(PrefUtils.getuserRole(getActivity()));
                medicineData.setUserCode(PrefUtils.getreqById(getActivity()));
                cancelFoodMedicine(medicineData);
                dialog.dismiss();
            }
        });
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }

    /**
     * Lets the user change a submitted row's quantity and resend it with the current user's codes.
     * The total prescription box is hidden because only the quantity is edited.
     */
    public void updateDialog(final FacilityCategoryInfo medicineData) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.medicine_update_layout, null);
        builder.setView(view);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        MaterialButton closeButton = view.findViewById(R.id.closeButton);
        MaterialButton submitButton = view.findViewById(R.id.submitButton);
        EditText totalpresqty = view.findViewById(R.id.edit_total_pres_qty);
        EditText medicineqty = view.findViewById(R.id.med_qty_box);
        TextView productCode = view.findViewById(R.id.product_code);
        String prodCode = "Product Code :: " + medicineData.getUdItemNo();
        productCode.setText(prodCode);
        medicineqty.setHint("quantity");
        medicineqty.setText(medicineData.getItemQty());
        totalpresqty.setVisibility(View.GONE);
        closeButton.setOnClickListener(view1 -> dialog.dismiss());
        submitButton.setOnClickListener(view12 -> {
            // An empty or spaces-only quantity keeps the dialog open with an error on the box.
            if (TextUtils.isEmpty(medicineqty.getText().toString().trim())) {
                medicineqty.setError("Please medicine Qty.");
                medicineqty.requestFocus();
            } else {
                medicineData.setMpoCode(PrefUtils.getreqById(getActivity()));
                medicineData.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
                medicineData.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
                medicineData.setItemQty(medicineqty.getText().toString());
                medicineData.setDesignationCode(PrefUtils.getuserRole(getActivity()));
                // The edited row is the whole batch whose replies are counted.
                submittedFacilityInfo = new ArrayList<>(Collections.singletonList(medicineData));
                submitItemCount = 0;
                submitFoodMedicine(medicineData);
                dialog.dismiss();
            }
        });
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }

    /**
     * Reloads the current month at once and the previous month 100 ms later; the previous-month
     * reply is what stops the swipe indicator.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        getCurrentRequestData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPreviousMonthData();
            }
        }, 100);
    }

    /**
     * Fetches the customer's prescription medicine rows as the current user and records in
     * valueAvailable whether any came back.
     */
    private void getDilPresMedicineInfos(DilHcpMedPharmTime dilPress) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            Call<List<DilHcpMedPharmTime>> call = apiInterface.getDilPresMedicineInfos(dilPress);
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<DilHcpMedPharmTime>>() {
                @Override
                public void onResponse(Call<List<DilHcpMedPharmTime>> call, Response<List<DilHcpMedPharmTime>> response) {
                    // A successful reply with a null body makes requireNonNull throw, and that
                    // error is caught and printed here.
                    try {
                        if (response.isSuccessful()) {
                            progressBar.setVisibility(View.GONE);
                            if (!Objects.requireNonNull(response.body()).isEmpty()) {
                                medicineInfos = response.body();
                                if (medicineInfos.size() > 0) {
                                    valueAvailable = 1;
                                } else {
                                    valueAvailable = 0;
                                }
                            } else {
                                valueAvailable = 0;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On failure medicineInfos and valueAvailable keep their old values and a snackbar
                // reports it.
                @Override
                public void onFailure(Call<List<DilHcpMedPharmTime>> call, Throwable t) {
                    call.cancel();
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.setSnackBar(rootLayout, "Medicine Info Not Available",
                            ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
