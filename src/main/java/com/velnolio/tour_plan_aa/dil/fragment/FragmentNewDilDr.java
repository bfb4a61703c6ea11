/*
 * Shows a full-screen dialog form where a user builds a contract request for one doctor. A
 * one-letter flag picks the kind of request: new, increase, decrease or transfer. The caller sets
 * the customer and flag through init before the dialog is shown, and onCreate restores them from
 * saved state after the dialog is recreated. onCreateView wires the form in a fixed order. It
 * loads pharmacies and products from the local database into autocomplete fields, asks the server
 * for contract types and categories, and for the non-new flags also fetches the doctor's current
 * category details. Each add appends a medicine row to addedMedList with a copy of the pharmacies
 * picked since the previous add; submit validates the form, asks for confirmation, posts a
 * DilContract and closes the dialog on status 200.
 */
package com.velnolio.tour_plan_aa.dil.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.model.ClientNewDoctorInfo;
import com.velnolio.tour_plan_aa.client.model.DrugPermission;
import com.velnolio.tour_plan_aa.common.model.ApiResponse;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.dil.model.DilCatInfo;
import com.velnolio.tour_plan_aa.dil.model.DilContract;
import com.velnolio.tour_plan_aa.dil.model.DilContractMedicine;
import com.velnolio.tour_plan_aa.dil.model.DilMedTargetPharmacy;
import com.velnolio.tour_plan_aa.facility.adapter.NewDilDrMedAdapter;
import com.velnolio.tour_plan_aa.utils.ImageCompressor;
import com.velnolio.tour_plan_aa.mpo.model.CatReqParam;
import com.velnolio.tour_plan_aa.mpo.model.CatTypeDuration;
import com.velnolio.tour_plan_aa.mpo.model.CategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.DoctorCategoryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentNewDilDr extends DialogFragment implements NewDilDrMedAdapter.DilDrListener {

    private static final String TAG = "FragmentNewDilDr";

    /**
     * The chosen flag is sent as the request flag. It also sets the title, icon and reason prompt,
     * and decides whether current category details are fetched.
     */
    public static final String NEW_FLAG = "N";
    public static final String INCREASE_FLAG = "I";
    public static final String DECREASE_FLAG = "D";
    public static final String TRANSFER_FLAG = "T";


    /**
     * Absolute path of the temp file from createImageFile. onActivityResult compresses and decodes
     * the image from this path, so it must be set before the camera activity is started.
     */
    String imageFilePath;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Base64 text of the captured visiting-card bitmap, set in onActivityResult after a successful
     * capture.
     */
    String visitingCard;

    /**
     * Bundle keys that carry info and currentFlag across recreation, written in
     * onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_INFO = "info";
    private static final String KEY_FLAG = "flag";
    private CustomerInfo info;
    private String currentFlag;
    private LinearLayout rootLayout;
    private LinearLayout drInfoLayout;
    private LinearLayout catInfoLayout;
    private LinearLayout medicineInfoLayout;
    private TextView tvDrInfo;
    private TextView tvCatInfo;
    private TextView tvMediceInfo;
    private TextInputEditText etRxQty;
    private TextInputEditText medQty;
    private TextInputEditText etContractNote;
    private TextInputLayout amountLayout;
    private TextInputEditText etAmt;
    private AutoCompleteTextView actvMedicine;
    private AutoCompleteTextView actvReason;
    private TextView tvDrCode;
    private TextView tvDrName;
    private TextInputLayout medicineLayout;
    private TextInputLayout rxLayout;
    private TextInputLayout qtyLayout;
    private TextInputLayout contractTypeLayout;
    private TextInputLayout durationLayout;
    private TextInputLayout reasonLayout;
    private TextInputLayout prvMpoLayout;
    private ImageButton addMedButton;
    private TextInputLayout pharmacyLayout;
    private MultiAutoCompleteTextView mactvPharmacy;
    private LinearLayout progressLayout;
    private ImageButton btnSubmit;
    private ApiInterface apiInterface;
    private AutoCompleteTextView actvContractType;
    private TextInputEditText etContactDuration;
    private String performBy;
    private DatabaseHandler db;
    private AutoCompleteTextView actvPrvMpo;
    /**
     * getCustInfo fills these from local records of client type "1" and "3". Only the pharmacy
     * list backs an adapter.
     */
    private final List<CustomerInfo> allPharmacyList = new ArrayList<>();
    private final List<CustomerInfo> allHospitalInfos = new ArrayList<>();
    /**
     * Product last picked from the medicine suggestions. clearMedForm empties the text but not
     * this field, so a second add with no new pick reuses the same product code, and the duplicate
     * check then rejects it.
     */
    private SalesTargetProductQty medicine;
    /**
     * Medicine rows that go into the submitted contract. The adapter is built over this same list,
     * so adds and removals show in the list view after a notify.
     */
    private final List<DilContractMedicine> addedMedList = new ArrayList<>();
    /**
     * Pharmacies picked since the last successful add. Each add copies this list into the new row,
     * and clearMedForm then empties it, so every row keeps only its own picks.
     */
    private final List<DilMedTargetPharmacy> addedPharmaListList = new ArrayList<>();

    private TextView tvTitle;
    /**
     * Current category details from getCatDeedInfo, sent as the previous category details. It
     * stays null for the new flag because no fetch runs then.
     */
    private String prvDeeds;
    private TextView tvCatDetails;
    /**
     * Contract-type entry last chosen from the list set up in getFacilityCategoryInfo.
     */
    private CatTypeDuration catType;
    private MultiSelectSpinner multiSelectSpinner;
    private RecyclerView rvMedList;
    private NewDilDrMedAdapter adapter;
    private ClientNewDoctorInfo prevData;
    private PhotoView imgVCard;

    private final List<String> prodCodeCache = new ArrayList<>();


    public FragmentNewDilDr() {
    }

    /**
     * Must be called before the dialog is shown, because onCreateView reads info and currentFlag.
     * An instance recreated by the framework gets these values from the saved bundle instead.
     */
    public void init(CustomerInfo info, String flag) {
        this.info = info;
        this.currentFlag = flag;
    }

    /** @noinspection deprecation*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        // Restores only when info is still null, so values passed through init take priority over
        // saved state.
        if (savedInstanceState != null && info == null) {
            info = savedInstanceState.getParcelable(KEY_INFO);
            currentFlag = savedInstanceState.getString(KEY_FLAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_INFO, info);
        outState.putString(KEY_FLAG, currentFlag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        super.onCreateView(inflater, container, savedInstanceState);
        // Order matters here. Views are bound first, then db, apiInterface, performBy and userRole
        // are set. initViewLookup can call getCatDeedInfo, which already needs apiInterface and
        // performBy, and the later helpers use db and the bound views.
        View view = LayoutInflater.from(requireActivity())
                .inflate(R.layout.dialog_new_dil_dr, container, false);
        initView(view);
        db = new DatabaseHandler(requireActivity());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        performBy = PrefUtils.getreqById(requireActivity());
        userRole = PrefUtils.getuserRole(requireActivity());
        initViewLookup();
        getCustInfo();
        medicineSpinner();
        getFacilityCategoryInfo();
        sectionVisibility();
        addMedicineToList();
        dilReqFormValidation();
        // Keeps the picked product object. Typing text without choosing a suggestion leaves
        // medicine as it was.
        actvMedicine.setOnItemClickListener((adapterView, view1, position, l) -> {
            SalesTargetProductQty target = (SalesTargetProductQty) adapterView.getAdapter().getItem(position);
            medicine = target;
        });
        return view;
    }

    private void initView(View view) {
        btnSubmit = view.findViewById(R.id.btn_submit);
        tvDrInfo = view.findViewById(R.id.tv_dr_info);
        drInfoLayout = view.findViewById(R.id.dr_info_layout);
        tvMediceInfo = view.findViewById(R.id.tv_medice_info);
        medicineInfoLayout = view.findViewById(R.id.medicine_info_layout);
        medicineLayout = view.findViewById(R.id.medicine_layout);
        actvMedicine = view.findViewById(R.id.actv_medicine);
        rxLayout = view.findViewById(R.id.rx_layout);
        etRxQty = view.findViewById(R.id.et_rx_qty);
        qtyLayout = view.findViewById(R.id.qty_layout);
        medQty = view.findViewById(R.id.et_medicine_qty);
        amountLayout = view.findViewById(R.id.amount_layout);
        etAmt = view.findViewById(R.id.et_amt);
        addMedButton = view.findViewById(R.id.addButton);
        rvMedList = view.findViewById(R.id.rv_med_list);
        pharmacyLayout = view.findViewById(R.id.pharmacy_layout);
        mactvPharmacy = view.findViewById(R.id.actv_pharmacy);
        progressLayout = view.findViewById(R.id.progress_layout);
        actvContractType = view.findViewById(R.id.actv_contract_type);
        etContactDuration = view.findViewById(R.id.et_duration);
        multiSelectSpinner = view.findViewById(R.id.spinner_cat);
        contractTypeLayout = view.findViewById(R.id.contract_type_layout);
        durationLayout = view.findViewById(R.id.duration_layout);
        tvCatInfo = view.findViewById(R.id.tv_cat_info);
        catInfoLayout = view.findViewById(R.id.cat_info_layout);
        imgVCard = view.findViewById(R.id.visitingCard);
        tvTitle = view.findViewById(R.id.lookup_dialog_title);
        tvCatDetails = view.findViewById(R.id.tv_dr_cat_details);
        rootLayout = view.findViewById(R.id.deed_root_layout);
        reasonLayout = view.findViewById(R.id.reason_layout);
        actvReason = view.findViewById(R.id.et_stop_reason);
        etContractNote = view.findViewById(R.id.et_contract_note);
        tvDrCode = view.findViewById(R.id.tv_dr_code);
        tvDrName = view.findViewById(R.id.tv_dr_name);
        prvMpoLayout = view.findViewById(R.id.prv_mpo_layout);
        actvPrvMpo = view.findViewById(R.id.actv_prv_mpo);
    }

    private void initViewLookup() {
        if (info != null) {
            // Uses placeholder text when the code or name is null, so the header never shows an
            // empty label.
            String drCode = info.getClientCode() == null ? "Dr Code" : info.getClientCode();
            String drName = info.getClientName() == null ? "Dr Name" : info.getClientName();
            tvDrCode.setText(drCode);
            tvDrName.setText(drName);
        }
        // This default title stays when the flag matches none of the four constants. In that case
        // no details are fetched and the reason field keeps its layout visibility.
        String title = "Contract Form";
        if (NEW_FLAG.equals(currentFlag)) {
            title = "New Dil Contract Form";
            // A new contract has no previous details and no reason. Hiding reasonLayout also makes
            // the submit check skip the reason, because that check runs only while the field is
            // visible.
            tvCatDetails.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dil, 0, 0, 0);
        } else if (INCREASE_FLAG.equals(currentFlag)) {
            title = "Facility Increase Form";
            reasonLayout.setHint("Why you want to increase facility?");
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_up, 0, 0, 0);
            // Increase, decrease and transfer all fetch the doctor's current category details. The
            // result is shown in tvCatDetails and later sent as the previous details.
            getCatDeedInfo();

        } else if (DECREASE_FLAG.equals(currentFlag)) {
            title = "Facility decrease Form";
            reasonLayout.setHint("Why you want to decrease facility?");
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_down, 0, 0, 0);
            getCatDeedInfo();
        } else if (TRANSFER_FLAG.equals(currentFlag)) {
            title = "Contract Transfer Form";
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sync_white_24dp, 0, 0, 0);
            reasonLayout.setHint("Why you want to request for transfer?");
            getCatDeedInfo();
            // Only the transfer form shows the previous MPO field, matching the submit step, which
            // reads that field only for this flag.
            prvMpoLayout.setVisibility(View.VISIBLE);

        }
        tvTitle.setText(title);
    }

    private void getCatDeedInfo() {
        // Sends an empty code when there is no customer or the code is null.
        String clientCode = info != null && info.getClientCode() != null ? info.getClientCode() : "";
        Call<ApiResponse<DilCatInfo>> call = apiInterface.getCatDeedInfo(clientCode, performBy);
        progressLayout.setVisibility(View.VISIBLE);
        APIHelper.enqueueWithRetry(call, 0, new Callback<ApiResponse<DilCatInfo>>() {
            @Override
            public void onResponse(Call<ApiResponse<DilCatInfo>> call, Response<ApiResponse<DilCatInfo>> response) {
                ApiResponse<DilCatInfo> apiResponse = response.body();
                if (response.isSuccessful() && apiResponse != null) {
                    String msg = "";
                    // A missing status code counts as 0. It then takes the error branch and shows
                    // the server message, or an empty snackbar if there is none.
                    int statusCode = apiResponse.getStatusCode() == null ? 0 : apiResponse.getStatusCode();
                    if (statusCode == 200) {
                        DilCatInfo objResponse = apiResponse.getObjResponse();
                        if (objResponse != null) {
                            // A null detail string becomes "", so the label reads "Cat Details: "
                            // with nothing after it.
                            prvDeeds = objResponse.getCatDeets() != null ? objResponse.getCatDeets() : "";
                            String text = "Cat Details: " + prvDeeds;
                            tvCatDetails.setText(text);
                        }
                    } else {
                        msg = apiResponse.getMessage() != null ? apiResponse.getMessage() : "";
                        Snackbar.make(rootLayout, msg, Snackbar.LENGTH_SHORT).show();
                    }
                }
                // The spinner is hidden after every response. An unsuccessful HTTP reply or an
                // empty body shows no message at all.
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse<DilCatInfo>> call, Throwable t) {
                call.cancel();
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: getCRUDPermissions : ", t);
            }
        });
    }

    private void addMedicineToList() {
        addMedButton.setOnClickListener(view -> {
            DilContractMedicine medicine1 = new DilContractMedicine();

            // Code of the picked product, or "" when nothing was picked or the code is null.
            String selectedMpoId = medicine != null && medicine.getUdProductCode() != null ? medicine.getUdProductCode() : "";

            // Checks run in this order: product picked, product not already listed, then monthly
            // Rx, quantity and amount filled in. The first failing check shows a toast and adds
            // nothing; for example, a new product with an empty amount field gets the amount
            // toast.
            if (TextUtils.isEmpty(selectedMpoId)) {
                Toast.makeText(requireActivity(), "Please add medicine first", Toast.LENGTH_SHORT).show();
            } else if (isFoundDuplicateProd(selectedMpoId)) {
                Toast.makeText(requireActivity(), "You Already added this medicine", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(etRxQty.getText())) {
                Toast.makeText(requireActivity(), "Please add Monthly RX total", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(medQty.getText())) {
                Toast.makeText(requireActivity(), "Please add Monthly total box/quantity", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(etAmt.getText())) {
                Toast.makeText(requireActivity(), "Please add Monthly total amount target", Toast.LENGTH_SHORT).show();
            } else {
                // All three fields are known to be non-empty here, so the zero fallbacks are never
                // used on this path.
                int rxValue = TextUtils.isEmpty(etRxQty.getText()) ? 0 : Integer.parseInt(etRxQty.getText().toString());
                int medQty1 = TextUtils.isEmpty(medQty.getText()) ? 0 : Integer.parseInt(medQty.getText().toString());
                double amount = TextUtils.isEmpty(etAmt.getText()) ? 0 : Double.parseDouble(etAmt.getText().toString());
                // Copies the picks so that clearing addedPharmaListList right after does not empty
                // this row's pharmacy list.
                List<DilMedTargetPharmacy> list = new ArrayList<>(addedPharmaListList) ;
                medicine1.setUdMedicineId(selectedMpoId);
                medicine1.setRxPerMonth(rxValue);
                medicine1.setQtyPerMonth(medQty1);
                medicine1.setAmountPerMonth(amount);
                // Relies on info being set, because the doctor code comes from the customer passed
                // to init.
                medicine1.setDocotorCode(info.getClientCode());
                medicine1.setPharmaList(list);
                medicine1.setCreateBy(performBy);

                addedMedList.add(medicine1);
                // Each add builds a fresh adapter and layout manager over the same addedMedList,
                // so the view always shows the full list.
                adapter = new NewDilDrMedAdapter(addedMedList, requireActivity(), this);

                rvMedList.setLayoutManager(new LinearLayoutManager(requireActivity()));
                rvMedList.setItemAnimator(new DefaultItemAnimator());
                rvMedList.setAdapter(adapter);
                // Resets the row inputs and pharmacy picks so the next medicine starts empty.
                clearMedForm();
            }
        });
    }

    private void generateClassSpinner() {
        List<String> list = new ArrayList<>();
        list.add("A");
        list.add("B");
        list.add("C");
        list.add("D");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(),
                android.R.layout.simple_list_item_1, list);

    }

    /**
     * Only installs the submit click handler. The checks run again on every click, and the log
     * calls record the category selection.
     */
    private void dilReqFormValidation() {
        Log.d(TAG, "dilReqFormValidation: " + multiSelectSpinner.getSelectedItemsAsString());
        btnSubmit.setOnClickListener(view -> {
            Log.d(TAG, "dilReqFormValidation: " + multiSelectSpinner.getSelectedItemsAsString());

            String reason = actvReason.getText().toString().trim();
            // Checks run in this order: reason if visible, contract type text, a category
            // selection that is not empty and does not contain "Select", contract duration, then
            // at least one medicine row. Only the first failure is reported; for example, a filled
            // form with no rows gets only the medicine snackbar.
            if (reasonLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(reason)) {
                Log.d(TAG, "dilReqFormValidation: reason");
                reasonLayout.setError("Please write reason");
                reasonLayout.setErrorEnabled(true);
            } else if (actvContractType.getText() == null || actvContractType.getText().toString().trim().length() == 0) {
                contractTypeLayout.setErrorEnabled(true);
                contractTypeLayout.setError("Please select contract type");
            } else if (multiSelectSpinner.getSelectedItemsAsString() == null ||
                    multiSelectSpinner.getSelectedItemsAsString().trim().length() == 0 ||
                    multiSelectSpinner.getSelectedItemsAsString().contains("Select")) {
                Snackbar.make(rootLayout, "Please select Category", Snackbar.LENGTH_SHORT).show();
            } else if (etContactDuration.getText() == null || etContactDuration.getText().toString().trim().length() == 0) {
                durationLayout.setErrorEnabled(true);
                durationLayout.setError("Please provide contract duration");
            } else if (addedMedList.isEmpty()) {
                Snackbar.make(rootLayout, "Please return medicine info", Snackbar.LENGTH_SHORT).show();
            } else {
                Log.d(TAG, "dilReqFormValidation: ==============");

                // The request object is built and sent only after the user confirms in the dialog.
                // Declining leaves the form unchanged.
                DialogUtils.takeUserDecision(requireActivity(), "Form Submit Alert", "Do you want to submit", decision -> {
                    if (decision) {
                        String duration = etContactDuration.getText().toString();
                        String remarks = etContractNote.getText() == null ? "" : etContractNote.getText().toString();

                        DilContract info1 = new DilContract();
                        info1.setDoctorCode(info.getClientCode());
                        info1.setContractType(actvContractType.getText().toString());

                        // Sends the spinner's selected names as one string in the form
                        // getSelectedItemsAsString returns.
                        String selectedCategory = multiSelectSpinner.getSelectedItemsAsString();
                        info1.setCatDetails(selectedCategory);

                        // Null for a new contract, because getCatDeedInfo does not run for that
                        // flag.
                        info1.setPreviousCatDetails(prvDeeds);
                        // A transfer names the MPO the doctor moves from.
                        if (TRANSFER_FLAG.equals(currentFlag)) {
                            info1.setPrevMpoCode(actvPrvMpo.getText().toString().trim());
                        }

                        // The earlier check made sure the duration is non-empty. It is still
                        // parsed as a whole number of units, the same number the form asks for.
                        info1.setCatDuration(Integer.parseInt(duration));
                        info1.setRequestBy(performBy);
                        info1.setRequestByRole(userRole);
                        info1.setContractNote(remarks);
                        info1.setRequestFlag(currentFlag);
                        // The approver and creator are both the stored requester id, which is the
                        // same source as performBy.
                        info1.setApprovedBy(PrefUtils.getreqById(requireActivity()));
                        info1.setAdditionalRemarks(reason);
                        info1.setCreateBy(PrefUtils.getreqById(requireActivity()));
                        // Passes the live row list itself. Changes made to addedMedList before the
                        // call is sent would be included.
                        info1.setMedList(addedMedList);
                        submitNewDilReq(info1);
                    }
                });
            }
        });
    }

    /**
     * Shows the view only when the flag equals "1", ignoring case; any other value hides it.
     */
    private void setVisiblePermission(DrugPermission drugPermission, View layoutGroup) {
        if (drugPermission.getVisibilityAccessFG().equalsIgnoreCase("1")) {
            layoutGroup.setVisibility(View.VISIBLE);
        } else {
            layoutGroup.setVisibility(View.GONE);
        }
    }

    private void submitNewDilReq(DilContract dilContract) {
        progressLayout.setVisibility(View.VISIBLE);
        Call<ApiResponse<DilContract>> call = apiInterface.submitDilContract(dilContract);
        APIHelper.enqueueWithRetry(call, 0, new Callback<ApiResponse<DilContract>>() {
            @Override
            public void onResponse(Call<ApiResponse<DilContract>> call, Response<ApiResponse<DilContract>> response) {
                ApiResponse<DilContract> dilContract1 = response.body();
                if (response.isSuccessful() && dilContract1 != null) {
                    String msg = dilContract1.getMessage() == null ? "" : dilContract1.getMessage();
                    // The server message is shown on every successful HTTP reply, but only status
                    // 200 closes the dialog; any other status leaves the form open for changes.
                    int statusCode = dilContract1.getStatusCode() == null ? 0 : dilContract1.getStatusCode();
                    Snackbar.make(rootLayout, msg, Snackbar.LENGTH_SHORT).show();
                    if (statusCode == 200) {
                        dismiss();
                    }
                } else {
                    // An HTTP error or an empty body gets a generic message instead of the
                    // server's.
                    Snackbar.make(rootLayout, "Submit failed", Snackbar.LENGTH_SHORT).show();
                }
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse<DilContract>> call, Throwable t) {
                // A network failure shows the user nothing. It only logs the error and hides the
                // spinner, so the form stays as filled.
                call.cancel();
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Builds the category request from stored profile values, the customer code and the current
     * year-month. The spinner shows until the response arrives.
     */
    private void getFacilityCategoryInfo() {
        progressLayout.setVisibility(View.VISIBLE);
        try {
            CatReqParam catReqParam = new CatReqParam();
            catReqParam.setMkgProfId(performBy);
            catReqParam.setDesigCode(PrefUtils.getuserRole(requireActivity()));
            catReqParam.setMpoGroup(PrefUtils.getmktGroup(requireActivity()));

            // Sends "" when there is no customer. A customer with a null code passes null as it
            // is.
            String clientCode = info == null ? "" : info.getClientCode();
            catReqParam.setMkgCustId(clientCode);

            catReqParam.setUdPerformBy(performBy);
            catReqParam.setPerformBy(0L);
            // The "yyMM" format gives a two-digit year followed by a two-digit month, parsed as an
            // int. A leading zero in the year therefore drops out of the number.
            catReqParam.setFacilityYYMM(Integer.parseInt(new SimpleDateFormat("yyMM", Locale.US).format(new Date())));
            catReqParam.setCatStatus("");

            Call<CategoryInfo> categoryInfoCall = apiInterface.getFacilityCategory(catReqParam);
            APIHelper.enqueueWithRetry(categoryInfoCall, 0, new Callback<CategoryInfo>() {
                @Override
                public void onResponse(Call<CategoryInfo> call, Response<CategoryInfo> response) {
                    try {
                        CategoryInfo category = response.body();
                        if (response.isSuccessful() && category != null) {
                            List<CatTypeDuration> catTypeDurations = category.getCatTypeDurations();
                            // The contract-type list shows each entry through its toString.
                            // Choosing one stores the entry in catType, but submit sends the field
                            // text.
                            ArrayAdapter<CatTypeDuration> adapter = new ArrayAdapter<>(requireActivity(),
                                    android.R.layout.simple_list_item_1, catTypeDurations);
                            actvContractType.setAdapter(adapter);
                            actvContractType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    catType = (CatTypeDuration) parent.getAdapter().getItem(position);
                                }
                            });
                            List<DoctorCategoryInfo> drCategoryInfos = category.getDrCategoryInfos();
                            // If the server sends categories, the names get the select_category
                            // string added at index 0, and that index is preselected. If there are
                            // none, the spinner is left unset, and the submit check then cannot
                            // pass.
                            if (drCategoryInfos != null) {
                                List<String> ss = new ArrayList<>();
                                for (DoctorCategoryInfo doctorCategoryInfo : drCategoryInfos) {
                                    ss.add(doctorCategoryInfo.getDrCategoryName());
                                }
                                if (!ss.isEmpty()) {
                                    ss.add(0, getString(R.string.select_category));
                                    multiSelectSpinner.setItems(ss);


                                    multiSelectSpinner.hasNoneOption(true);
                                    multiSelectSpinner.setSelection(new int[]{0});
                                    multiSelectSpinner.setListener(new MultiSelectSpinner.OnMultipleItemsSelectedListener() {
                                        @Override
                                        public void selectedIndices(List<Integer> indices) {
                                        }

                                        @Override
                                        public void selectedStrings(List<String> strings) {
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CategoryInfo> call, Throwable t) {
                    call.cancel();
                    Log.e(TAG, "onFailure: ", t);
                    progressLayout.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the code to each row's medicine id, ignoring case and treating a null id as "". For
     * example, "ab1" matches a row holding "AB1".
     */
    private boolean isFoundDuplicateProd(String prodCode)
    {
        boolean found = false;
        if (!addedMedList.isEmpty()) {
            for (DilContractMedicine medicine : addedMedList) {
                String medicineId = medicine.getUdMedicineId() == null ? "" : medicine.getUdMedicineId();
                if (prodCode.equalsIgnoreCase(medicineId)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Returns true when the number is empty, is not exactly 11 characters long, or does not start
     * with "01". Only an 11-character string that starts with "01" passes.
     */
    private boolean isInValidMobileNo(String mobile) {
        return ATICommonUtils.isStringEmpty(mobile) || mobile.length() != 11 || !mobile.startsWith("01");
    }


    /**
     * Empties the pharmacy picks and every row input, then moves focus back to the medicine field
     * for the next entry. The medicine object itself is kept.
     */
    private void clearMedForm() {
        addedPharmaListList.clear();
        etRxQty.getText().clear();
        medQty.getText().clear();
        etAmt.getText().clear();
        actvMedicine.getText().clear();
        mactvPharmacy.getText().clear();
        actvMedicine.requestFocus();
    }

    private void closeKeyboard() {
        View view = requireActivity().getCurrentFocus();
        // Hides the keyboard only when some view has focus and the fragment is still attached.
        if (view != null && isAdded()) {
            InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Each section header switches its own section between visible and gone. The three sections
     * are independent of each other.
     */
    private void sectionVisibility() {
        tvDrInfo.setOnClickListener(view -> {
            if (drInfoLayout.getVisibility() == View.VISIBLE) {
                drInfoLayout.setVisibility(View.GONE);
            } else {
                drInfoLayout.setVisibility(View.VISIBLE);
            }
        });
        tvMediceInfo.setOnClickListener(view -> {
            if (medicineInfoLayout.getVisibility() == View.VISIBLE) {
                medicineInfoLayout.setVisibility(View.GONE);
            } else {
                medicineInfoLayout.setVisibility(View.VISIBLE);
            }
        });
        tvCatInfo.setOnClickListener(view -> {
            if (catInfoLayout.getVisibility() == View.VISIBLE) {
                catInfoLayout.setVisibility(View.GONE);
            } else {
                catInfoLayout.setVisibility(View.VISIBLE);
            }
        });
    }



    private void getCustInfo() {
        // client type 1 = pharmacy, 3 = hospital
        List<CustomerInfo> allHcpInfo = db.getAllHcpInfo();
        if (allHcpInfo != null && !allHcpInfo.isEmpty()) {
            for (CustomerInfo customerInfo : allHcpInfo) {
                String clientType = customerInfo.getClientType();
                if (clientType != null) {
                    if (clientType.equalsIgnoreCase("1")) {
                        allPharmacyList.add(customerInfo);
                    } else if (clientType.equalsIgnoreCase("3")) {
                        allHospitalInfos.add(customerInfo);
                    }
                }
            }

            ArrayAdapter<CustomerInfo> adapter = new ArrayAdapter<>(requireActivity(),
                    android.R.layout.simple_list_item_1, allPharmacyList);
            // Suggestions appear after one typed character, and the comma tokenizer lets several
            // pharmacies go in one field. Each pick appends to addedPharmaListList, and only
            // clearMedForm empties that list.
            mactvPharmacy.setThreshold(1);
            mactvPharmacy.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
            mactvPharmacy.setAdapter(adapter);
            mactvPharmacy.setOnItemClickListener((adapterView, view, position, id) -> {
                CustomerInfo customerInfo = (CustomerInfo) adapterView.getAdapter().getItem(position);
                Log.d("TAG", "onItemClick: multi ");
                if (customerInfo != null) {
                    Log.d("TAG", "onItemClick: multi ==" + customerInfo.getClientCode());
                    DilMedTargetPharmacy pharmacy = new DilMedTargetPharmacy();
                    pharmacy.setCreateBy(PrefUtils.getreqById(requireActivity()));
                    pharmacy.setPharmaName(customerInfo.getClientName());
                    pharmacy.setUdParmacyID(customerInfo.getClientCode());
                    addedPharmaListList.add(pharmacy);
                }
            });

        } else {
            Toast.makeText(requireActivity(), "Please sync data from tools", Toast.LENGTH_SHORT).show();
        }
    }

    private void medicineSpinner() {
        // Copies the product list from the database into a new list that backs the medicine
        // suggestions, which appear after one typed character.
        List<SalesTargetProductQty> medicineList = new ArrayList<>(db.getAllProductList(0));
        ArrayAdapter<SalesTargetProductQty> adapter = new ArrayAdapter<>(requireActivity(),
                android.R.layout.simple_list_item_1, medicineList);

        actvMedicine.setAdapter(adapter);
        actvMedicine.setThreshold(1);
    }

    @Override
    public void onRemove(DilContractMedicine med, int position) {
        // After confirmation, removes the row at the position only when the position is still
        // inside the list. It then refreshes the whole adapter.
        DialogUtils.takeUserDecision(requireActivity(), "Item Remove Alert",
                "Do you want remove this item?", decision -> {
                    if (decision) {
                        if (addedMedList.size() > position) {
                            addedMedList.remove(position);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onEdit(DilContractMedicine med, int previousPosition) {
        DialogUtils.takeUserDecision(requireActivity(), "Item Edit Alert",
                "Do you want Edit this item?", decision -> {
                    if (decision) {
                        String medID = med.getUdMedicineId() == null ? "" : med.getUdMedicineId();
                        Integer rxQty = med.getRxPerMonth() == null ? 0 : med.getRxPerMonth();
                        Integer qtyPerMonth = med.getQtyPerMonth() == null ? 0 : med.getQtyPerMonth();
                        Double amt = med.getAmountPerMonth() == null ? 0 : med.getAmountPerMonth();

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Set in onCreateView from the stored user role and sent as the requester role on submit.
     */
    private String userRole;

    /** @noinspection deprecation*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful capture, compresses the file at imageFilePath, decodes the returned
        // path, shows the bitmap and keeps its Base64 text. Any other request code or result shows
        // the cancel toast.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bitmap myBitmap = BitmapFactory.decodeFile(new ImageCompressor().compressImage(imageFilePath, requireActivity()));
            imgVCard.setImageBitmap(myBitmap);
            visitingCard = DataConversion.getBase64String(myBitmap);

        } else {
            Toast.makeText(requireActivity(), "cancelled image capture", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * createTempFile puts generated characters between the timestamped prefix and the ".jpg"
     * suffix inside the app's external pictures folder. It stores the path for onActivityResult.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFilePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Returns true when camera permission is already granted or the API level is below 23.
     * Otherwise it asks for the permission with request code 100 and returns false, so the caller
     * must try again after the user answers.
     */
    private boolean isPermissionGranted() {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requireActivity().checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
            } else {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Starts the capture only when some app handles the intent and the temp file was created.
     * Above API 21 it passes a FileProvider content URI with authority package name plus
     * ".provider", otherwise a plain file URI; the result comes back with
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (imageFile != null) {
                Uri imageUri;
                if (Build.VERSION.SDK_INT > 21) {
                    imageUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", imageFile);
                } else {
                    imageUri = Uri.fromFile(imageFile);
                }
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(pictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        }
    }

}
