/*
 * Shows a doctor's printing-material requisitions for a chosen month and lets the user add,
 * update, delete and view them through dialogs backed by Retrofit calls. onViewCreated fills the
 * month spinner and requests the doctor's medicine info. The spinner's first selection loads both
 * the previous-month list, kept for the previous-month dialog, and the selected month's list,
 * shown in the main RecyclerView. Adapter callbacks open the image, update and delete dialogs,
 * which fill a FacilityCategoryInfo and pass it to sendPrintingMaterials. The options menu fetches
 * the set values and lists them in a pin dialog whose rows can be removed locally.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.adapter.SavedApprovedAdapter;
import com.velnolio.tour_plan_aa.facility.adapter.SubmittedRequisitionAdapter;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.image.TouchImageView;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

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
 * The fragment is the listener for its own clicks, the month spinner, both adapters' row
 * callbacks, swipe refresh and the request dialog's save callback, so all user actions end up in
 * the methods below.
 */
public class FragmentDoctorPrintingMaterial extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, SavedApprovedAdapter.OnItemSelectListener, SwipeRefreshLayout.OnRefreshListener, SubmittedRequisitionAdapter.OnCrossClick, PrintingRequestSend.OnSuccessListener {
    private static final String TAG = "FragmentDoctorPrintingM";
    /**
     * Pattern for the facilityYYMM key: a two-digit year followed by a two-digit month, four
     * digits in all.
     */
    private static final String YY_MM = "yyMM";
    /**
     * Passed as the type argument to both SavedApprovedAdapter and SubmittedRequisitionAdapter.
     */
    private static final String P = "P";
    private static final String APPROVE = "A";
    /**
     * UPDATE and CREATE are both routed to submitPrintingRequisition by sendPrintingMaterials;
     * DELETE goes to cancelPrintRequest. Any other value there leaves no call to send.
     */
    private static final String UPDATE = "U";
    private static final String CREATE = "C";
    private static final String DELETE = "D";
    /**
     * Fetch types for getSubmittedSampleData, compared ignoring case; only CURRENT_MONTH shows the
     * progress bar and fills the main list.
     */
    private static final String CURRENT_MONTH = "CurrentMonth";
    private static final String PREVIOUS_MONTH = "PreviousMonth";
    /**
     * Set values from getPrintRequestSetValue. They are shown in the pin dialog and changed in
     * place by onDeleteClick and showSavedDataEditDialog. The field is null until the first
     * successful non-empty fetch.
     */
    private List<FacilityCategoryInfo> facilityCategoryInfos;
    /**
     * Adapter of the most recently opened pin dialog; onDeleteClick notifies it after removing a
     * row.
     */
    private SavedApprovedAdapter pinAdapter;
    private Spinner mpoMonthSpinner;
    /**
     * Two-digit month taken from the spinner, sent as facilityYYMM for current-month fetches; it
     * must be set before getSubmittedSampleData(CURRENT_MONTH) runs.
     */
    private String monthValue;
    private RecyclerView currentMonthPrintingMeterialRecyclerView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced whenever setPrintingReqData or prevReqItemDataDialog builds a list, so it refers to
     * the last list built.
     */
    private SubmittedRequisitionAdapter submittedRequisitionAdapter;

    /**
     * Row index stored by onItemRemove before the delete dialog opens; it is read only later, when
     * the cancel request succeeds.
     */
    private int itemRemovePosition;
    private LinearLayout rootLayout;
    private ApiInterface apiInterface;
    /**
     * Kept in a field so the submit lambda reads the quantity box of the dialog built most
     * recently.
     */
    private EditText mProductQTY;
    private Button btnPrevMonth;
    private String customerId;
    /**
     * Starts empty so the size check behind the previous-month button works before any fetch. Only
     * a successful, non-empty previous-month reply replaces it.
     */
    private List<FacilityCategoryInfo> prevReqItemList = new ArrayList<>();
    /**
     * Zero until the first spinner selection; after that, month changes reload only the current
     * month.
     */
    private int prevMonthFlag = 0;

    /**
     * Replaced by every current-month reply, with an empty list when nothing comes back; delete
     * success removes from it by index.
     */
    private List<FacilityCategoryInfo> printMaterialCurrentList;
    private List<DilHcpMedPharmTime> medicineInfos;
    /**
     * Set from the medicine-info reply: 1 for a non-empty list, 0 for an empty one.
     */
    private int valueAvailable;


    /**
     * Enables the options menu so onCreateOptionsMenu and onOptionsItemSelected are called; the
     * layout is not attached here because the fragment manager adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.activity_medicine_requisition_received, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Makes the keyboard pan the activity window instead of resizing it; requireNonNull throws
        // if the fragment has no activity.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onViewCreated(view, savedInstanceState);
        // Every request in this fragment goes through this one ApiInterface, so it must exist
        // before any fetch below starts.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        progressBar = view.findViewById(R.id.progress_bar_ring);
        mpoMonthSpinner = view.findViewById(R.id.mpoMonthSpinner);
        btnPrevMonth = view.findViewById(R.id.btn_prev_month);
        btnPrevMonth.setOnClickListener(this);
        currentMonthPrintingMeterialRecyclerView = view.findViewById(R.id.medicineSendRecycler);
        // Same view id as mpoMonthSpinner, so the listener set here and the field read in
        // onItemSelected refer to one spinner.
        Spinner mpoFacilityMonthSpinner = view.findViewById(R.id.mpoMonthSpinner);
        rootLayout = view.findViewById(R.id.rootLayout);
        mpoFacilityMonthSpinner.setOnItemSelectedListener(this);

        // swipe refresh layout
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The selection listener is registered before the spinner is filled, so a selection
        // reported after filling reaches onItemSelected and starts the list loads.
        DateTimeUtils.loadMonth(mpoFacilityMonthSpinner, getActivity());
        // Throws if the fragment was created without arguments; the doctor id must be read before
        // the medicine-info request below uses it.
        customerId = Objects.requireNonNull(getArguments()).getString("customerId");

        // load the doctor's medicine info
        if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
            DilHcpMedPharmTime dilHcpMedPharmTime = new DilHcpMedPharmTime();
            dilHcpMedPharmTime.setUserCode(PrefUtils.getreqById(getActivity()));
            dilHcpMedPharmTime.setUserRole(PrefUtils.getuserRole(getActivity()));
            dilHcpMedPharmTime.setUdDoctorId(customerId);
            getDilPresMedicineInfos(dilHcpMedPharmTime);
        } else {
            DialogUtils.showToast(getActivity(), getString(R.string.no_internet));
        }

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // The menu supplies the timeLine and action_pin items handled in onOptionsItemSelected.
        Objects.requireNonNull(getActivity()).getMenuInflater().inflate(R.menu.doctor_gift, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // timeLine is consumed without any action; action_pin builds a set-value request for this
        // doctor and the current month.
        switch (item.getItemId()) {
            case R.id.timeLine:
                return true;
            case R.id.action_pin:
                FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
                facilityCategoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
                facilityCategoryInfo.setMktCustomerCode(customerId);
                // Formats today as yyMM in the US locale so the key is four ASCII digits whatever
                // the device locale.
                facilityCategoryInfo.setFacilityYYMM(new SimpleDateFormat(YY_MM, Locale.US).format(new Date()));
                facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
                facilityCategoryInfo.setCreatedBy("0");
                facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
                getFacilityPrintingSetValue(facilityCategoryInfo);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The fab passes this fragment to the request dialog through init before showing it, so a
        // successful save calls back into onSuccessfulSave.
        switch (view.getId()) {
            case R.id.fab:
                PrintingRequestSend printingRequestSend = new PrintingRequestSend();
                printingRequestSend.init(this);
                Bundle printBundle = new Bundle();
                printBundle.putString("DOCTOR_ID", customerId);
                printingRequestSend.setArguments(printBundle);
                printingRequestSend.show(Objects.requireNonNull(getFragmentManager()), "");
                break;
            case R.id.btn_prev_month:
                // The list only holds data after a successful, non-empty previous-month reply;
                // otherwise a toast is shown instead of an empty dialog.
                if (prevReqItemList.size() > 0) {
                    prevReqItemDataDialog(prevReqItemList);
                } else {
                    Toast.makeText(getActivity(), "Previous Month Data not Available!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // monthValue is set first because getSubmittedSampleData reads it. The first selection
        // starts both requests at once; later selections skip the previous month.
        if (parent.getId() == R.id.mpoMonthSpinner) {
            String s = mpoMonthSpinner.getSelectedItem().toString();
            monthValue = DateTimeUtils.getTargetMonthTwoDigit(s);
            if (prevMonthFlag == 0) {
                getSubmittedSampleData(PREVIOUS_MONTH);
                getSubmittedSampleData(CURRENT_MONTH);
                prevMonthFlag = 1;
            } else {
                getSubmittedSampleData(CURRENT_MONTH);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The dialog cannot be cancelled, so only the close button dismisses it. When called from
     * getFacilityPrintingSetValue, the list passed in is the same object as the
     * facilityCategoryInfos field, which onDeleteClick removes rows from.
     */
    public void showPInDialogData(List<FacilityCategoryInfo> facilityCategoryInfos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.pin_dalog_layout, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);

        LinearLayout mAddLayout = dialogView.findViewById(R.id.newAddLayout);
        // The add section of the shared layout is hidden because this dialog only lists values.
        mAddLayout.setVisibility(View.GONE);

        dialog.setOnShowListener(dialogInterface -> {

        });
        ImageButton mButtonCancel = dialogView.findViewById(R.id.closeButton);
        mButtonCancel.setOnClickListener(v -> dialog.dismiss());
        // The set values are listed and the dialog shown, as the food-medicine pin dialog does.
        RecyclerView mPinRecycler = dialogView.findViewById(R.id.recyclerView);
        mPinRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This fragment is the adapter's listener, so row delete taps arrive at onDeleteClick.
        pinAdapter = new SavedApprovedAdapter(getActivity(), P, facilityCategoryInfos, this);
        mPinRecycler.setAdapter(pinAdapter);
        dialog.show();
    }

    /**
     * Opens a quantity editor for one set value. On submit it replaces the entry at
     * adapterPosition in facilityCategoryInfos with a new object that holds only the typed
     * quantity and the shown name. Nothing is sent to the server, and requireNonNull throws if the
     * set values were never fetched.
     */
    public void showSavedDataEditDialog(FacilityCategoryInfo facilityCategoryInfo, final int adapterPosition) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_food_medicine_update, null);
        dialog.setView(dialogView);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);
        TextView mProductName = dialogView.findViewById(R.id.medicineName);
        mProductQTY = dialogView.findViewById(R.id.productQTY);
        mProductQTY.setText(facilityCategoryInfo.getItemQty());
        // Puts the cursor after the existing text; for a quantity of "12" the selection index is
        // 2.
        int position = mProductQTY.getText().length();
        mProductQTY.setSelection(position);
        // The name line shows the item id from getMmItemId, and on submit that shown text is
        // copied back as the item id.
        String itemName = facilityCategoryInfo.getMmItemId();
        mProductName.setText(itemName);
        alertDialog.setOnShowListener(dialogInterface -> {

        });
        // initialize buttons
        ImageButton close = dialogView.findViewById(R.id.button_close);
        Button submitButton = dialogView.findViewById(R.id.submitButton);
        close.setOnClickListener(view -> alertDialog.dismiss());
        submitButton.setOnClickListener(view -> {
            FacilityCategoryInfo facilityCategoryInfo1 = new FacilityCategoryInfo();
            facilityCategoryInfo1.setItemQty(mProductQTY.getText().toString());
            facilityCategoryInfo1.setMmItemId(mProductName.getText().toString());
            Objects.requireNonNull(facilityCategoryInfos).set(adapterPosition, facilityCategoryInfo1);
            alertDialog.dismiss();
        });

        // The animation must be set on the window attributes before show to apply to this dialog.
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.CustomAnimations_slide;
        alertDialog.show();
    }

    /**
     * Builds the image list before the pager adapter is attached because TouchImageAdapter reads
     * the shared field. Images one to four are added in order and empty ones are skipped, so the
     * pager has between zero and four pages.
     */
    public void showImageSlideDialog(FacilityCategoryInfo facilityCategoryInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.image_frame_slide, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        imageList = new ArrayList<>();

        if (!TextUtils.isEmpty(facilityCategoryInfo.getImageOne())) {
            imageList.add(facilityCategoryInfo.getImageOne());
        }

        if (!TextUtils.isEmpty(facilityCategoryInfo.getImageTwo())) {
            imageList.add(facilityCategoryInfo.getImageTwo());
        }

        if (!TextUtils.isEmpty(facilityCategoryInfo.getImageThree())) {
            imageList.add(facilityCategoryInfo.getImageThree());
        }

        if (!TextUtils.isEmpty(facilityCategoryInfo.getImageFour())) {
            imageList.add(facilityCategoryInfo.getImageFour());
        }

        ImageButton mButtonCancel = view.findViewById(R.id.closeButton);
        mButtonCancel.setOnClickListener(v -> alertDialog.dismiss());

        ViewPager vp_pager = view.findViewById(R.id.view_pager);
        vp_pager.setAdapter(new TouchImageAdapter());

        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        alertDialog.show();
    }

    /**
     * Shared between showImageSlideDialog, which replaces it on every call, and TouchImageAdapter,
     * which reads its size and entries.
     */
    private ArrayList<String> imageList;

    @Override
    public void onSuccessfulSave() {
        getSubmittedSampleData(CURRENT_MONTH);
    }

    /**
     * Pages are TouchImageViews built from the Base64 strings in imageList.
     */
    private class TouchImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Objects.requireNonNull(imageList).size();
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = new TouchImageView(container.getContext());
            try {

                if (!TextUtils.isEmpty(Objects.requireNonNull(imageList).get(position))) {
                    String image = Objects.requireNonNull(imageList).get((position));
                    byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    img.setImageBitmap(decodedByte);
                    container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                }


            } catch (Exception e) {
                Log.e(TAG, "instantiateItem: " + e.getMessage());
            }

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view added in instantiateItem; the object passed here is that view.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The view itself is the page key returned by instantiateItem, so identity comparison
            // is enough.
            return view == object;
        }
    }


    /**
     * Asks for a delete reason and then fills the request fields on the same object the adapter
     * holds before sending a DELETE. The dialog closes as soon as the request is queued, without
     * waiting for the reply.
     */
    public void deleteDialog(FacilityCategoryInfo facilityCategoryInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.medicine_delete_layout, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        MaterialButton closeButton = view.findViewById(R.id.closeButton);
        MaterialButton submitButton = view.findViewById(R.id.submitButton);
        EditText reasonName = view.findViewById(R.id.reasonName);
        TextView productCode = view.findViewById(R.id.product_code);
        productCode.setText(String.format("Item :: %s", facilityCategoryInfo.getItems_name()));

        closeButton.setOnClickListener(v -> alertDialog.dismiss());

        submitButton.setOnClickListener(v -> {
            // A reason made only of spaces counts as empty and keeps the dialog open with an
            // error.
            if (TextUtils.isEmpty(reasonName.getText().toString().trim())) {
                reasonName.setError("Please Give Reason for Delete");
                reasonName.requestFocus();
            } else {
                facilityCategoryInfo.setRequestType(DELETE);
                // The reason is stored as typed, with any surrounding spaces kept; only the
                // emptiness check trims it.
                facilityCategoryInfo.setEvfCoRemarks(reasonName.getText().toString());
                facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
                facilityCategoryInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                sendPrintingMaterials(facilityCategoryInfo, DELETE);
                alertDialog.dismiss();
            }
        });

        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;

        alertDialog.show();
    }

    /**
     * Edits the quantity of one requisition and sends it as an UPDATE. The fields are written onto
     * the object passed in, and a null quantity is shown as an empty box.
     */
    public void updateDialog(FacilityCategoryInfo facilityCategoryInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.dialog_printing_meterial_update, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        MaterialButton closeButton = view.findViewById(R.id.closeButton);
        MaterialButton submitButton = view.findViewById(R.id.submitButton);
        TextView productCode = view.findViewById(R.id.print_product_code);
        TextInputLayout productQtyLayout = view.findViewById(R.id.print_qty_layout);
        TextInputEditText productQty = view.findViewById(R.id.print_qty);
        productCode.setText(String.format("Item :: %s", facilityCategoryInfo.getItems_name()));
        productQty.setText(facilityCategoryInfo.getItemQty() == null ? "" : facilityCategoryInfo.getItemQty());

        closeButton.setOnClickListener(v -> alertDialog.dismiss());

        submitButton.setOnClickListener(v -> {
            // inputQty stays empty when the text is null or all zeros. For example, " 007 " trims
            // to "007", which does not match, so "007" is sent; "00" gives the error.
            String inputQty = "";
            // A zero quantity, with or without padding or extra zeros, is rejected the same way as
            // an empty field, and the trimmed text is what gets sent.
            if (productQty.getText() != null && !productQty.getText().toString().trim().matches("0+")) {
                inputQty = productQty.getText().toString().trim();
            }
            if (TextUtils.isEmpty(inputQty)) {
                // The error is set on the TextInputLayout so it shows under the field.
                productQtyLayout.setError("Please Enter Quantity at least One");
                productQty.requestFocus();
            } else {
                // Request type, user and area codes come from PrefUtils at submit time, not from
                // the row that was loaded.
                facilityCategoryInfo.setRequestType(UPDATE);
                facilityCategoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
                facilityCategoryInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
                facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
                facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
                facilityCategoryInfo.setItemQty(inputQty);
                facilityCategoryInfo.setWorkAreaCode("0");
                sendPrintingMaterials(facilityCategoryInfo, UPDATE);
                alertDialog.dismiss();
            }
        });

        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        alertDialog.show();
    }


    @Override
    public void onDeleteClick(FacilityCategoryInfo info, int position) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
            alertDialogBuilder
                    .setTitle(R.string.confir)
                    .setMessage(R.string.want_to_delete)
                    .setPositiveButton(R.string.ok,
                            (dialog, id) -> {
                                facilityCategoryInfos.remove(position);
                                pinAdapter.notifyItemRemoved(position);
                            })
                    .setNegativeButton(R.string.cancel,
                            (dialog, id) -> dialog.dismiss()).show();
        } catch (Exception e) {
            Log.e(TAG, "ondeleteIconClick: " + e.getMessage());
        }
    }

    @Override
    public void onItemClick(FacilityCategoryInfo facilityCategoryInfo, int position) {
        showImageSlideDialog(facilityCategoryInfo);

    }

    @Override
    public void onItemRemove(FacilityCategoryInfo info, int itemRemovePosition) {
        this.itemRemovePosition = itemRemovePosition;
        deleteDialog(info);
    }

    @Override
    public void onEditClick(FacilityCategoryInfo facilityCategoryInfo) {
        updateDialog(facilityCategoryInfo);
    }


    //////////////////////// start submitted sample list

    private void getSubmittedSampleData(final String fetchType) {

        if (fetchType.equalsIgnoreCase(CURRENT_MONTH)) {
            if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // The doctor id is read again from the arguments on every call, so it throws here too if
        // there are none.
        customerId = Objects.requireNonNull(getArguments()).getString("customerId");
        FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
        facilityCategoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setMktCustomerCode(customerId);
        facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        // The previous month's key comes from DateTimeUtils.getMonthDigitYymm(0); the current
        // fetch uses the spinner's monthValue.
        if(fetchType.equalsIgnoreCase(PREVIOUS_MONTH)){
            facilityCategoryInfo.setFacilityYYMM(DateTimeUtils.getMonthDigitYymm(0));
        } else {
            facilityCategoryInfo.setFacilityYYMM(monthValue);
        }

        APIHelper.enqueueWithRetry(apiInterface.getSubmittedPrintingInfos(facilityCategoryInfo),0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Response<List<FacilityCategoryInfo>> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A previous-month reply that fails or comes back empty leaves the stored list
                // unchanged and shows nothing. A current-month reply of that kind shows an empty
                // list and a snackbar.
                if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                    if(fetchType.equalsIgnoreCase(PREVIOUS_MONTH)){
                        prevReqItemList = response.body();
                    } else {
                        printMaterialCurrentList = response.body();
                        setPrintingReqData(printMaterialCurrentList, fetchType);
                    }
                } else {
                    if (!fetchType.equalsIgnoreCase(PREVIOUS_MONTH)) {
                        printMaterialCurrentList = new ArrayList<>();
                        setPrintingReqData(printMaterialCurrentList, fetchType);
                        DialogUtils.setSnackBar(rootLayout, "No Printing Info Found", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));
                    }
                }
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Throwable t) {
                // The failed call is cancelled and both indicators are cleared before the snackbar
                // is shown.
                call.cancel();
                if(progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red_dark));
            }
        });

    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the old ones;
     * previous-month data is ignored here because it is only shown in its own dialog.
     */
    private void setPrintingReqData(List<FacilityCategoryInfo> facilityRequisitions, String status) {
        if(!status.equalsIgnoreCase(PREVIOUS_MONTH)) {
            submittedRequisitionAdapter = new SubmittedRequisitionAdapter(getActivity(), P, facilityRequisitions, this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            currentMonthPrintingMeterialRecyclerView.setLayoutManager(mLayoutManager);
            currentMonthPrintingMeterialRecyclerView.setHasFixedSize(true);
            currentMonthPrintingMeterialRecyclerView.setAdapter(submittedRequisitionAdapter);
            submittedRequisitionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the stored previous-month list in a full-screen dialog. Its adapter also calls back
     * into this fragment, so delete and edit from here use the same dialogs, and either close
     * control dismisses it.
     */
    private void prevReqItemDataDialog(List<FacilityCategoryInfo> prevReqItemList) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_req_prev_month_layout);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvPrevMonthList = dialog.findViewById(R.id.rv_prev_month_req);
        Button btnClose = dialog.findViewById(R.id.btn_close);
        ImageButton imgBtnClose = dialog.findViewById(R.id.imgbtn_close);

        submittedRequisitionAdapter = new SubmittedRequisitionAdapter(getActivity(), P, prevReqItemList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvPrevMonthList.setLayoutManager(mLayoutManager);
        rvPrevMonthList.setHasFixedSize(true);
        rvPrevMonthList.setAdapter(submittedRequisitionAdapter);
        submittedRequisitionAdapter.notifyDataSetChanged();
        imgBtnClose.setOnClickListener(view -> dialog.dismiss());
        btnClose.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }
//////////////////////////// end submitted sample data list

    // get previously set value for printing
    private void getFacilityPrintingSetValue(FacilityCategoryInfo facilityCategoryInfo) {
        try {

            APIHelper.enqueueWithRetry(apiInterface.getPrintRequestSetValue(facilityCategoryInfo),0, new Callback<List<FacilityCategoryInfo>>() {
                @Override
                public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Response<List<FacilityCategoryInfo>> response) {
                    try {
                        if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                            facilityCategoryInfos = response.body();
                            showPInDialogData(facilityCategoryInfos);
                        } else {
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "No Set data found");

                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Throwable t) {
                    call.cancel();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The fragment may be detached by the time the reply arrives; without an
                    // activity the snackbar step is skipped.
                    if (getActivity() == null) {
                        return;
                    }
                    DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red_dark));
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getFacilityPrintingSetValue: " + e.getMessage());
        }
    }

    // save Printing Request
    private void sendSavedPrintingRequest(FacilityCategoryInfo facilityCategoryInfo) {
        try {
            APIHelper.enqueueWithRetry(apiInterface.submitPrintingRequisition(facilityCategoryInfo),0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NonNull Response<FacilityCategoryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            DialogUtils.showDialog(Objects.requireNonNull(getActivity()), "Printing Requisition", Objects.requireNonNull(response.body()).getMessage());
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    DialogUtils.showDialog(Objects.requireNonNull(getActivity()), "Printing Requisition", "Medicine Entry Failed");
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "sendSavedPrintingRequest: " + e.getMessage());
        }


    }

    //send printing material for update or delete
    private void sendPrintingMaterials(FacilityCategoryInfo facilityCategoryInfo, String status) {
        Call<FacilityCategoryInfo> call = null;
        switch (status) {
            case CREATE:
            case UPDATE:
                call = apiInterface.submitPrintingRequisition(facilityCategoryInfo);
                break;
            case DELETE:
                call = apiInterface.cancelPrintRequest(facilityCategoryInfo);
                break;
            default:
                break;
        }

        Objects.requireNonNull(call);
        APIHelper.enqueueWithRetry(call,0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NonNull Response<FacilityCategoryInfo> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Only DELETE touches the local list. itemRemovePosition is the index last
                        // stored by onItemRemove, and it is applied to whichever list holds the
                        // deleted item.
                        if(status.equals(DELETE)){
                            // contains relies on FacilityCategoryInfo.equals to tell whether the
                            // deleted item came from the previous-month list; otherwise the
                            // current-month list is used.
                            List<FacilityCategoryInfo> ownerList = prevReqItemList.contains(facilityCategoryInfo) ? prevReqItemList : printMaterialCurrentList;
                            // The bounds check stops a stale or out-of-range stored index from
                            // throwing after the list has been reloaded.
                            if (ownerList != null && itemRemovePosition >= 0 && itemRemovePosition < ownerList.size()) {
                                ownerList.remove(itemRemovePosition);
                                // This call goes to whichever adapter was created last;
                                // prevReqItemDataDialog also reassigns submittedRequisitionAdapter, so
                                // the notified adapter may belong to the previous-month dialog.
                                submittedRequisitionAdapter.notifyDataSetChanged();
                            }
                        }
                        // Every successful reply with a body, update or delete, reloads the
                        // current month so the list matches the server.
                        getSubmittedSampleData(CURRENT_MONTH);
                        DialogUtils.showToast(Objects.requireNonNull(getActivity()), Objects.requireNonNull(response.body()).getMessage());
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                call.cancel();
                // Skips the snackbar and reload when the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red_dark));
                getSubmittedSampleData(CURRENT_MONTH);
            }
        });


    }

    /**
     * Shows the progress bar and stores the doctor's medicine info. A successful reply hides the
     * bar and sets valueAvailable to 1 for a non-empty list and 0 for an empty one. A failure
     * hides the bar and shows a snackbar.
     */
    private void getDilPresMedicineInfos(DilHcpMedPharmTime dilHcpMedPharmTime) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            APIHelper.enqueueWithRetry(apiInterface.getDilPresMedicineInfos(dilHcpMedPharmTime),0, new Callback<List<DilHcpMedPharmTime>>() {
                @Override
                public void onResponse(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Response<List<DilHcpMedPharmTime>> response) {
                    try {
                        if (response.isSuccessful()) {

                            progressBar.setVisibility(View.GONE);
                            if(!Objects.requireNonNull(response.body()).isEmpty()) {
                                medicineInfos = response.body();
                                if(medicineInfos.size() > 0){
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

                @Override
                public void onFailure(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Throwable t) {
                    call.cancel();
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.setSnackBar(rootLayout, "Medicine Info Not Available", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        getSubmittedSampleData(CURRENT_MONTH);
        getSubmittedSampleData(PREVIOUS_MONTH);
    }


}
