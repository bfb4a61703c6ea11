/*
 * Shows one customer's prescribed-medicine records from the server and lets the user add a product
 * or update, stop or delete an existing record. onViewCreated binds the views, works out
 * customerId from the arguments or from preferences, then calls loadPreviousData. That fetch fills
 * medicineInfos, which filterData cuts down to the selected requisition type before
 * addRecyclerViewData shows it. A new entry needs three steps in order: pick a product from the
 * autocomplete to set medicineId, pass the checks in onClick, then confirm in
 * productAddConfirmDialog, which calls newProductUpload. Tapping a row opens
 * presMedOperationDialog, which sends through newOperationProductUpload, and both upload paths
 * reload the list when they succeed.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.RxDurationFrequency;
import com.velnolio.tour_plan_aa.mpo.adapter.NewProductAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.ProductAutoCompletedAdapter;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.BottomSheetCustomBehaviour;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is the listener for the submit button, taps on the bottom sheet, picks in the
 * product autocomplete and row taps from NewProductAdapter. The category RadioGroup uses its own
 * lambda instead of the empty onCheckedChanged below.
 */
public class FacilityMedicineInfoFragment extends Fragment implements NewProductAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private CoordinatorLayout rootLayout;
    private LinearLayout mBottomSheet;
    private EditText  etBoxQty;
    private EditText editMonthTotalPresQty;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Request id sent with a new entry from newProductUpload; it stays "0" because no shown code
     * assigns it. Edits take the id from the tapped record instead.
     */
    private String dilHcpReqId = "0";
    private AutoCompleteTextView productSearch;
    private NewProductAdapter newProductAdapter;
    private RecyclerView mRecyclerView;
    private ProgressBar progressbar;
    private ImageView mRightArrow;
    /**
     * Input read only by dataSubmission as the duration quantity; the main submit path sends
     * durationQty "0" instead.
     */
    private EditText days;
    /**
     * perDauAmount, monTotalPresQty, durationQty and boxQty are copied from the inputs in onClick
     * just before the confirm dialog opens. newProductUpload reads these fields and not the
     * dialog's parameters.
     */
    private String perDauAmount;
    private String monTotalPresQty;
    private String durationQty;
    private String boxQty;
    /**
     * Product code of the last autocomplete pick, set only in onItemClick; an empty value blocks
     * submit with "Please Select Medicine".
     */
    private String medicineId;
    /**
     * Code of the last product submitted from the add confirmation. Submit refuses the same medicineId
     * again until another product is picked. medicineId is not cleared after an upload, so the
     * same product stays blocked.
     */
    private String tempProductCode = "";
    /**
     * Customer code used in every request; it comes from the "customerId" argument, or from the
     * stored cat-customer code when that argument is null.
     */
    private String customerId;
    /**
     * Full, unfiltered list from the last successful fetch; filterData reads it each time the
     * category changes.
     */
    private List<DilHcpMedPharmTime> medicineInfos;
    private RadioGroup catGroup;
    /**
     * Requisition type used by filterData; it is "DC", "FM" or "PM" depending on the category
     * radio, and starts as "DC".
     */
    private String selectedType = "DC";
    private CheckBox checkNoPharmacy;
    private DatabaseHandler db;
    private ProductAutoCompletedAdapter completedAdapter;
    private TextView tvPresImageTotal;
    private ApiInterface apiInterface;
    private Button operationSubmit;
    private EditText editTotalPresQty;
    private EditText editMedQtyBox;
    private RelativeLayout rlayout;
    private String reqReason;
    /**
     * Flags sent with an operation: UPDATE sends 1/1, STOP sends 0/1 and DELETE sends 1/0. These
     * fields are reset to the UPDATE values whenever a new dialog opens.
     */
    private int evcfFG = 1;
    private int activeFg = 1;
    /**
     * Stays "" until a radio in the operation dialog is picked; the quantity checks in that dialog
     * run only when it equals UPDATE.
     */
    private String actionFlag = "";
    private static final String UPDATE = "UPDATE";
    private static final String DELETE = "DELETE";
    private static final String STOP = "STOP";

    public FacilityMedicineInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragmant_product_info, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The Retrofit service serves every server call in this fragment; the DatabaseHandler only
        // supplies the local product list in onResume.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        db = new DatabaseHandler(requireActivity());

        rootLayout = v.findViewById(R.id.coordinator_layout);
        etBoxQty = v.findViewById(R.id.box_qty);
        tvPresImageTotal = v.findViewById(R.id.tv_pres_image_total);
        editMonthTotalPresQty = v.findViewById(R.id.month_total_pres_qty);
        checkNoPharmacy = v.findViewById(R.id.check_no_pharmacy);
        mBottomSheet = v.findViewById(R.id.medicineBottomSheet);
        mRightArrow = v.findViewById(R.id.bottom_sheet_right_arrow);

        catGroup = v.findViewById(R.id.rgCat);
        // Each category change re-filters the list already in memory and rebuilds the adapter; no
        // request is made to the server.
        catGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_cat_med) {
                this.selectedType = "DC";
                addRecyclerViewData(filterData(this.selectedType));
                Log.d("TAG", "onViewCreated: " + this.selectedType);
            } else if (checkedId == R.id.rb_dr_food_med) {
                this.selectedType = "FM";
                addRecyclerViewData(filterData(this.selectedType));
                Log.d("TAG", "onViewCreated: " + this.selectedType);
            } else if (checkedId == R.id.rb_printing) {
                this.selectedType = "PM";
                addRecyclerViewData(filterData(this.selectedType));
                Log.d("TAG", "onViewCreated: " + this.selectedType);
            }
        });

        MaterialButton submitButton = v.findViewById(R.id.submitButton);
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("Medicine Info");
        }

        mRecyclerView = v.findViewById(R.id.medicineRecycler);
        progressbar = v.findViewById(R.id.progressbar);
        days = v.findViewById(R.id.days);
        productSearch = v.findViewById(R.id.productSearch);

        TextView doctorIdTextview = v.findViewById(R.id.tv_doctor_code);
        TextView tvCustomerName = v.findViewById(R.id.doctorName);


        Bundle bundle = this.getArguments();

        submitButton.setOnClickListener(this);
        mBottomSheet.setOnClickListener(this);
        productSearch.setOnItemClickListener(this);

        // requireNonNull throws if the fragment was created without arguments, so callers must
        // pass a Bundle, even if customerId is absent.
        customerId = Objects.requireNonNull(bundle).getString("customerId");
        tvCustomerName.setText(getArguments().getString("customerName"));

        if (customerId != null) {
            doctorIdTextview.setText(customerId);
            tvCustomerName.setText(getArguments().getString("customerName"));

            // Stores the code and name, so a later open without a customerId can fall back to the
            // stored code in the else branch.
            PrefUtils.setCatCustCode(getActivity(), this.customerId);
            PrefUtils.setCustName(getActivity(), getArguments().getString("customerName"));

        } else {
            String catCustName = PrefUtils.getCatCustName(getActivity());
            String catCustCode = PrefUtils.getCatCustCode(getActivity());

            // With no customerId argument, the name line shows the stored name and code on two
            // lines.
            String value = catCustName+"\n" + catCustCode;

            tvCustomerName.setText(value);
            this.customerId = PrefUtils.getCatCustCode(getActivity());
        }

        this.medicineInfos = new ArrayList<>();

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();

        // The sheet starts collapsed; onClick toggles it between expanded and collapsed when it is
        // tapped.
        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

                BottomSheetCustomBehaviour customBehaviour = new BottomSheetCustomBehaviour();

                // Slides can still be reported after the fragment is detached; the isAdded check
                // keeps getActivity from being null before the colour and arrow animations run.
                if (isAdded()) {
                    customBehaviour.transitionBottomSheetBackgroundColor(Objects.requireNonNull(getActivity()), slideOffset, mBottomSheet);
                    customBehaviour.animateBottomSheetArrows(slideOffset, mRightArrow);
                }
            }
        });

        // "No pharmacy" forces the box quantity to "0" and locks the field. Unchecking it clears
        // the field and unlocks it, so the user must enter a new value before submit passes.
        checkNoPharmacy.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (checkNoPharmacy.isChecked()) {
                etBoxQty.setText("0");
                etBoxQty.setEnabled(false);
            } else {
                etBoxQty.setText(null);
                etBoxQty.setEnabled(true);
            }
        });

        // The first fetch runs here, after customerId and medicineInfos are set, because the
        // request and the filtering both read them.
        loadPreviousData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The product list is read again on each resume. Each item is expected to be a
        // SalesTargetProductQty, because onItemClick casts the picked item to that type. If the
        // list is empty, no adapter is set and the autocomplete shows no suggestions.
        List productList = db.getAllProductList(0);
        if (!productList.isEmpty()) {
            ArrayAdapter spinnerAdapter;
            spinnerAdapter = new ArrayAdapter<>(
                    Objects.requireNonNull(getActivity()), R.layout.spinner_layout, productList);

            productSearch.setThreshold(1);//will start working from first character
            productSearch.setAdapter(spinnerAdapter);//setting the adapter data into the AutoCompleteTextView
        }
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and only the first failure is reported. Example: with medicineId
        // "P1" and tempProductCode "p1", the case-insensitive match stops here with "Please select
        // another product", even if the quantity fields are empty.
        if (v.getId() == R.id.submitButton) {
            if (TextUtils.isEmpty(medicineId)) {
                DialogUtils.setSnackBar(rootLayout, "Please Select Medicine", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red_dark));
            } else if (tempProductCode.equalsIgnoreCase(medicineId)) {
                DialogUtils.setSnackBar(rootLayout, "Please select another product", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));
            }
            else if (TextUtils.isEmpty(editMonthTotalPresQty.getText().toString().trim().replaceAll(getString(R.string.pre_zeros), ""))) {
                editMonthTotalPresQty.setError("Please Give Prescription Qty Per Month");
                editMonthTotalPresQty.requestFocus();
            }
            else if(!checkNoPharmacy.isChecked() && TextUtils.isEmpty(etBoxQty.getText().toString().trim().replaceAll(getString(R.string.pre_zeros), ""))) {
                etBoxQty.setError("Please Give Target/Sale Qty (Box/Phy.) Per Month");
                etBoxQty.requestFocus();

            }
            else {

                // Per-day amount and duration are fixed at "0" on this path; only the monthly
                // prescription total and the box quantity come from the user.
                perDauAmount = "0";
                monTotalPresQty = editMonthTotalPresQty.getText().toString().trim();
                boxQty = etBoxQty.getText().toString().trim();
                durationQty = "0";
                // The arguments map to the dialog text: qty is shown as the box quantity and
                // openingStock as the monthly prescription total.
                productAddConfirmDialog(perDauAmount, boxQty, monTotalPresQty, medicineId);
            }

        } else if (v.getId() == R.id.medicineBottomSheet) {
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED); // expanded state
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); //collapsed state
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // The item comes from the adapter set in onResume; the product's code becomes medicineId,
        // which submit checks and newProductUpload sends.
        SalesTargetProductQty targetProductQty = (SalesTargetProductQty) parent.getItemAtPosition(position);
        this.medicineId = targetProductQty.getUdProductCode();

        Toast.makeText(getActivity(),"this is from auto",Toast.LENGTH_SHORT).show();
    }

    private void addRecyclerViewData(List<DilHcpMedPharmTime> medicineInfos) {

        // A new adapter is built over the list it is given, which is the filtered list from
        // filterData and not medicineInfos itself. Each row tap comes back through onItemClickAll.
        newProductAdapter = new NewProductAdapter(getActivity(), medicineInfos, this);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.removeAllViews();

        mRecyclerView.setAdapter(newProductAdapter);
        newProductAdapter.notifyDataSetChanged();
    }

    /**
     * On OK, the row is removed from medicineInfos at the given position and the adapter is told
     * about it. A delete request is then sent that carries only the record's request id and the
     * current user's code and role.
     */
    private void showDeleteDialog(int position, DilHcpMedPharmTime
                                  medicineInfo) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        alertDialog.setTitle("Are you sure delete this product?");

        String positiveText = getString(android.R.string.ok);
        alertDialog.setPositiveButton(positiveText,
                (dialog, which) -> {

                    medicineInfos.remove(position);
                    newProductAdapter.notifyItemRemoved(position);
                    newProductAdapter.notifyItemRangeChanged(position, medicineInfos.size());

                    DilHcpMedPharmTime med = new DilHcpMedPharmTime();
                    med.setDilHcpReqId(medicineInfo.getDilHcpReqId());

                    med.setUserRole(PrefUtils.getuserRole(getActivity()));
                    med.setUserCode(PrefUtils.getreqById(getActivity()));

                    sendMedDeleteReq(med);

                    dialog.cancel();
                });

        String negativeText = getString(android.R.string.no);
        alertDialog.setNegativeButton(negativeText,
                (dialog, which) -> dialog.dismiss());

        AlertDialog alert = alertDialog.create();
        alert.show();


    }

    /**
     * The progress bar is shown before the request. On a successful response with a body, it is
     * hidden, the server message is shown and the list is fetched again, so the screen matches the
     * server after a delete.
     */
    private void sendMedDeleteReq(DilHcpMedPharmTime med) {

        try {
            progressbar.setVisibility(View.VISIBLE);

            APIHelper.enqueueWithRetry(this.apiInterface.sendMedicineDeleteRequest(med), 0, new Callback<DilHcpMedPharmTime>() {

                @Override
                public void onResponse(Call<DilHcpMedPharmTime> call, Response<DilHcpMedPharmTime> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {

                            progressbar.setVisibility(View.GONE);

                            DialogUtils.setSnackBar(rootLayout,
                                    Objects.requireNonNull(response.body().getMessage()),
                                    ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));

                            loadPreviousData();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DilHcpMedPharmTime> call, Throwable t) {
                    // On failure the progress bar is hidden and a fixed error message is shown;
                    // the list is not reloaded, so any row removed locally stays removed until the
                    // next fetch.
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.setSnackBar(rootLayout, "Medicine Delete Operation Failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));

                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * OK clears the product search text, shows the progress bar and starts newProductUpload, which
     * hides the bar again in its callbacks.
     */
    private void showNewProductAddDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        alertDialog.setTitle("Add New Product");

        String positiveText = getString(android.R.string.ok);
        alertDialog.setPositiveButton(positiveText,
                (dialog, which) -> {
                    try {
                        productSearch.setText("");
                        progressbar.setVisibility(View.VISIBLE);
                        newProductUpload();
                        dialog.cancel();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                });

        String negativeText = getString(android.R.string.no);
        alertDialog.setNegativeButton(negativeText,
                (dialog, which) -> dialog.dismiss());

        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * Builds a record from the current fields, reading the duration quantity from the days input,
     * then opens the add dialog. That dialog's OK path uploads through newProductUpload, which
     * builds its own record.
     */
    private void dataSubmission() {

        DilHcpMedPharmTime record = new DilHcpMedPharmTime();

        record.setProductCode(this.medicineId);
        record.setDilHcpReqId("0");
        record.setReqCustomerId("0");

        record.setDoctorId("0");
        record.setUdDoctorId(customerId);
        record.setDurationTypeId("");
        record.setFrequencyId(perDauAmount);

        record.setNoOfDurationQty(days.getText().toString().trim());

        record.setUserCode(PrefUtils.getreqById(getActivity()));
        record.setUserRole(PrefUtils.getuserRole(getActivity()));

        showNewProductAddDialog();
    }

    /**
     * The fetch is keyed by the user's code and role from preferences plus customerId. Offline,
     * only a toast is shown and the list on screen stays as it was.
     */
    private void loadPreviousData() {
        if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
            DilHcpMedPharmTime medicineInfo = new DilHcpMedPharmTime();
            medicineInfo.setUserCode(PrefUtils.getreqById(getActivity()));
            medicineInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
            medicineInfo.setUdDoctorId(this.customerId);

            getDilPresMedicineInfos(medicineInfo);

        } else {
            DialogUtils.showToast(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Returns a new list and leaves medicineInfos unchanged. Matching ignores case, so for "FM"
     * the records typed "FM", "fm" and "DC" give two entries. A null or empty source gives an
     * empty list.
     */
    private List<DilHcpMedPharmTime> filterData(String sType) {

        List<DilHcpMedPharmTime> entities = new ArrayList<>();
        if (this.medicineInfos != null && !this.medicineInfos.isEmpty()) {
            for (DilHcpMedPharmTime medEntity : medicineInfos) {
                if (sType.equalsIgnoreCase(medEntity.getRequisitionType())) {
                    entities.add(medEntity);
                }
            }
        }

        return entities;
    }

    /**
     * The progress bar is shown here and hidden in every response branch and on failure. The only
     * exception is an exception inside onResponse, which is caught and leaves the bar visible.
     */
    private void getDilPresMedicineInfos(final DilHcpMedPharmTime medicineInfo) {
        try {
            progressbar.setVisibility(View.VISIBLE);

            APIHelper.enqueueWithRetry(this.apiInterface.getDilPresMedicineInfos(medicineInfo), 0, new Callback<List<DilHcpMedPharmTime>>() {

                @Override
                public void onResponse(Call<List<DilHcpMedPharmTime>> call, Response<List<DilHcpMedPharmTime>> response) {
                    try {

                        if (response.isSuccessful()) {

                            progressbar.setVisibility(View.GONE);

                            // A null body throws and is caught below. An empty list clears the
                            // records shown on screen.
                            if (!Objects.requireNonNull(response.body()).isEmpty()) {

                                // The successful body replaces medicineInfos as a whole, so
                                // records missing from the response disappear from every category.
                                medicineInfos = response.body();

                                //set image qty
                                if(!medicineInfos.isEmpty()){
                                    // The total image quantity is read from the first record only
                                    // and shown as the screen-wide total.
                                    tvPresImageTotal.setText(medicineInfos.get(0).getPresImageQty());
                                }

                                addRecyclerViewData(filterData(selectedType));

                            } else {
                                medicineInfos = response.body();
                                addRecyclerViewData(filterData(selectedType));
                                DialogUtils.setSnackBar(rootLayout, "Medicine Info Not Available", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
                            }
                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.setSnackBar(rootLayout, "Medicine Info Not Available", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<DilHcpMedPharmTime>> call, Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    // On failure the fragment may be detached by now; returning early avoids
                    // requireNonNull(getActivity()) throwing before the snackbar is shown.
                    if (getActivity() == null) {
                        return;
                    }
                    DialogUtils.setSnackBar(rootLayout, "Medicine Info Not Available", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));

                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the RxDurationFrequency data. On success it hides the progress bar and builds
     * ArrayAdapters from the duration and frequency lists; a null body throws inside the try and
     * is caught.
     */
    private void getUtilityListData() {

        try {
            progressbar.setVisibility(View.VISIBLE);

            APIHelper.enqueueWithRetry(this.apiInterface.getUtilityInfo(), 0, new Callback<RxDurationFrequency>() {

                @Override
                public void onResponse(Call<RxDurationFrequency> call, Response<RxDurationFrequency> response) {
                    try {

                        if (response.isSuccessful()) {

                            progressbar.setVisibility(View.GONE);

                            ArrayAdapter durationAdapter = new ArrayAdapter<>(
                                    Objects.requireNonNull(getActivity()), R.layout.spinner_layout,
                                    Objects.requireNonNull(response.body()).getDurationList());
                            durationAdapter.setDropDownViewResource(R.layout.spinner_layout);


                            ArrayAdapter frequencyAdapter = new ArrayAdapter<>(
                                    Objects.requireNonNull(getActivity()), R.layout.spinner_layout,
                                    Objects.requireNonNull(response.body()).getFrequencyList());
                            durationAdapter.setDropDownViewResource(R.layout.spinner_layout);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<RxDurationFrequency> call, Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.setSnackBar(rootLayout, "Medicine Info Not Available", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the new entry from the fields that onClick copied. If "No pharmacy" is checked, the
     * pharmacy flag is "0" and the box quantity "0"; otherwise the flag is "1" and boxQty is sent
     * as entered.
     */
    private void newProductUpload() {

        DilHcpMedPharmTime medicineInfo = new DilHcpMedPharmTime();
        medicineInfo.setProductCode(this.medicineId);
        medicineInfo.setDilHcpReqId(this.dilHcpReqId);
        medicineInfo.setReqCustomerId("0");

        medicineInfo.setDoctorId("0");
        medicineInfo.setUdDoctorId(this.customerId);
        medicineInfo.setDurationTypeId("");
        medicineInfo.setFrequencyId(this.perDauAmount);

        medicineInfo.setNoOfDurationQty(this.durationQty);
        medicineInfo.setMonthTotalPresQty(monTotalPresQty);
        medicineInfo.setPharmacyFlag(checkNoPharmacy.isChecked()?"0":"1");
        medicineInfo.setBoxQty(checkNoPharmacy.isChecked()?"0":this.boxQty);
        medicineInfo.setRemarks(reqReason);

        medicineInfo.setUserCode(PrefUtils.getreqById(getActivity()));
        medicineInfo.setUserRole(PrefUtils.getuserRole(getActivity()));

        APIHelper.enqueueWithRetry(this.apiInterface.sendDilMedicineInfo(medicineInfo), 0, new Callback<DilHcpMedPharmTime>() {

            @Override
            public void onResponse(Call<DilHcpMedPharmTime> call, Response<DilHcpMedPharmTime> response) {
                try {

                    // Only a successful response with a body clears the form. A failed response
                    // without a body leaves the inputs filled, so the user can try again.
                    if (response.isSuccessful() && response.body() != null) {

                        progressbar.setVisibility(View.GONE);

                        editMonthTotalPresQty.setText(null);
                        etBoxQty.setText(null);
                        productSearch.setText(null);

                        if(checkNoPharmacy.isChecked()){
                            // Unchecking fires the checkbox listener, which clears the box field
                            // again and re-enables it for the next entry.
                            checkNoPharmacy.setChecked(false);
                        }

                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); //collapsed state

                        String msg = response.body().getMessage() == null ? "" : response.body().getMessage();

                        DialogUtils.setSnackBar(rootLayout, msg, ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));

                        //Details Data refresh
                        Objects.requireNonNull(new Handler()).postDelayed(this::run, 200);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void run() {
                loadPreviousData();
            }

            @Override
            public void onFailure(Call<DilHcpMedPharmTime> call, Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                DialogUtils.setSnackBar(rootLayout, "Medicine Entry Failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));

            }
        });
    }

    /**
     * Uses the same sendDilMedicineInfo call as a new entry, but here the record carries the
     * existing request id and the two flags chosen in the dialog. On success the list is fetched
     * again.
     */
    private void newOperationProductUpload(DilHcpMedPharmTime med) {

        APIHelper.enqueueWithRetry(this.apiInterface.sendDilMedicineInfo(med), 0, new Callback<DilHcpMedPharmTime>() {

            @Override
            public void onResponse(Call<DilHcpMedPharmTime> call, Response<DilHcpMedPharmTime> response) {
                try {

                    if (response.isSuccessful() && response.body() != null) {

                        progressbar.setVisibility(View.GONE);
                        String msg = response.body().getMessage() == null?"":response.body().getMessage();

                        // requireActivity throws if the fragment is detached. The catch below
                        // absorbs that, and the reload is then skipped.
                        DialogUtils.setSnackBar(rootLayout, msg, ContextCompat.getColor(Objects.requireNonNull(requireActivity()), R.color.teal));

                        loadPreviousData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DilHcpMedPharmTime> call, Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                DialogUtils.setSnackBar(rootLayout, "Medicine Operation Failed!", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red));

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }


    @Override
    public void onItemClickAll(View v, int position,DilHcpMedPharmTime dilHcpMedPharmTime){

        presMedOperationDialog(dilHcpMedPharmTime);
    }

    /**
     * Shows a summary of the pending entry. Submit records medicineId as tempProductCode before
     * uploading, so pressing the bottom-sheet submit again with the same product is refused. Close
     * only dismisses, leaves tempProductCode unchanged and uploads nothing.
     */
    public void productAddConfirmDialog(String duration, String qty, String openingStock, final String medicineId) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View mView = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.medicine_add_confirm_layout, null);
        MaterialButton closeButton = mView.findViewById(R.id.closeButton);
        MaterialButton submitButton = mView.findViewById(R.id.submitButton);

        alertDialog.setView(mView);

        AlertDialog dialog = alertDialog.create();

        TextView doctorName = mView.findViewById(R.id.doctorName);
        doctorName.setText(getString(R.string.prescribe_med_confirm));

        TextView tvDuration = mView.findViewById(R.id.perDay);
        TextView tvQty = mView.findViewById(R.id.days);

        TextView productCode = mView.findViewById(R.id.product_code);
        productCode.setText(String.format("Product Code :: %s", medicineId));

        tvDuration.setText(String.format("Month Total Prescription Qty :: %s", openingStock));
        // The "No pharmacy" line reflects the checkbox state when the dialog opens.
        tvQty.setText(String.format("Target/Sale Qty (Box/Phy.) Per Month :: %s \n%s", qty, checkNoPharmacy.isChecked()?"No Pharmacy":""));

        closeButton.setOnClickListener(v -> dialog.dismiss());

        submitButton.setOnClickListener(view -> {
            tempProductCode = this.medicineId;
            newProductUpload();
            dialog.dismiss();
        });

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }

    /**
     * Each call resets the action and flags, then inflates a fresh layout. It also reassigns the
     * operationSubmit, editTotalPresQty and editMedQtyBox fields, so they refer to the latest
     * dialog's views.
     */
    public void presMedOperationDialog(DilHcpMedPharmTime dilHcpMedPharmTime) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View mView = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.layout_pres_medicine_operation, null);

        alertDialog.setView(mView);
        AlertDialog dialog = alertDialog.create();
        actionFlag = "";
        evcfFG = 1;
        activeFg = 1;
        rlayout = mView.findViewById(R.id.rl_operation);

        RadioGroup radioGroup = mView.findViewById(R.id.radio_pres_operation);
        // The listener is registered before operationSubmit and the edit fields are assigned
        // below. It only runs on a user pick after show(), by which time those fields hold this
        // dialog's views.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_update){
                    operationSubmit.setText(UPDATE);
                    operationSubmit.setBackgroundColor(Color.parseColor("#3F51B5"));
                    editTotalPresQty.setEnabled(true);
                    editMedQtyBox.setEnabled(true);
                    actionFlag = UPDATE;
                    evcfFG=1;
                    activeFg=1;
                } else if (checkedId == R.id.radio_stop) {
                    operationSubmit.setText(STOP);
                    operationSubmit.setBackgroundColor(Color.parseColor("#FFC107"));
                    editTotalPresQty.setEnabled(false);
                    editMedQtyBox.setEnabled(false);
                    actionFlag = STOP;
                    evcfFG=0;
                    activeFg=1;
                } else if (checkedId == R.id.radio_delete) {
                    operationSubmit.setText(DELETE);
                    operationSubmit.setBackgroundColor(Color.parseColor("#FF5722"));
                    editTotalPresQty.setEnabled(false);
                    editMedQtyBox.setEnabled(false);
                    actionFlag = DELETE;
                    evcfFG=1;
                    activeFg=0;
                }
            }
        });

        Button closeButton = mView.findViewById(R.id.button_close);
        operationSubmit = mView.findViewById(R.id.btn_operation);
        operationSubmit.setBackgroundColor(Color.parseColor("#3F51B5"));


        editTotalPresQty = mView.findViewById(R.id.tv_pres_image_total);
        editMedQtyBox = mView.findViewById(R.id.tv_box_qty);
        EditText etRequestReason = mView.findViewById(R.id.tv_request_reason);

        // Both fields start with the record's current values, so an UPDATE that changes nothing
        // still passes the quantity checks, provided the stored values are not empty.
        editTotalPresQty.setText(dilHcpMedPharmTime.getMonthTotalPresQty());
        editMedQtyBox.setText(dilHcpMedPharmTime.getBoxQty());

        closeButton.setOnClickListener(v -> dialog.dismiss());

        operationSubmit.setOnClickListener(view -> {

            // The quantity checks apply only when UPDATE was picked. A request reason is needed
            // for every action, even when no radio was picked; in that case the flags keep their
            // defaults of 1 and 1.
            if(actionFlag.equalsIgnoreCase(UPDATE) && TextUtils.isEmpty(editTotalPresQty.getText().toString().trim().replaceAll(getString(R.string.pre_zeros), ""))) {
                editTotalPresQty.setError("Please Give Prescription Qty Per Month");
                editTotalPresQty.requestFocus();
            }
            else if(actionFlag.equalsIgnoreCase(UPDATE) && TextUtils.isEmpty(editMedQtyBox.getText().toString().trim().replaceAll(getString(R.string.pre_zeros), ""))) {
                editMedQtyBox.setError("Please Give Target/Sale Qty (Box/Phy.) Per Month");
                editMedQtyBox.requestFocus();
            }
            else if(TextUtils.isEmpty(etRequestReason.getText().toString().trim().replaceAll(getString(R.string.pre_zeros), ""))){
                etRequestReason.setError("Please Give Request Reason");
                etRequestReason.requestFocus();
            }
            else{
                //send to backend

                DilHcpMedPharmTime med = new DilHcpMedPharmTime();
                // Product code and request id come from the tapped record, which ties the change
                // to that record. The customer is the current customerId, and the other ids and
                // quantities are fixed at "0" or "" as for a new entry.
                med.setProductCode(dilHcpMedPharmTime.getProductCode());
                med.setDilHcpReqId(dilHcpMedPharmTime.getDilHcpReqId());
                med.setReqCustomerId("0");

                med.setDoctorId("0");
                med.setUdDoctorId(customerId);
                med.setDurationTypeId("");
                med.setFrequencyId("0");
                med.setNoOfDurationQty("0");
                med.setMonthTotalPresQty(editTotalPresQty.getText().toString().trim());
                // The record keeps its own pharmacy flag; the box quantity is the one in this
                // dialog. The bottom sheet's "No pharmacy" box belongs to a new entry.
                med.setPharmacyFlag(dilHcpMedPharmTime.getPharmacyFlag());
                med.setBoxQty(editMedQtyBox.getText().toString().trim());
                med.setRemarks(etRequestReason.getText().toString().trim());

                med.setUserCode(PrefUtils.getreqById(getActivity()));
                med.setUserRole(PrefUtils.getuserRole(getActivity()));
                // Flags come from the radio choice made in this dialog, or the UPDATE defaults.
                med.setEvfcstFG(this.evcfFG);
                 med.setActiveFG(this.activeFg);

                newOperationProductUpload(med);
                // The dialog closes as soon as the request is queued; the result is reported by
                // snackbar from newOperationProductUpload.
                dialog.dismiss();
            }

        });

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }
}
