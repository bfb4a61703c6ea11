/*
 * Shows one user's submitted printing requisitions for a month chosen in a spinner, and keeps a
 * second list for the previous month that opens in a full-screen dialog. A spinner selection, a
 * swipe refresh or a successful save calls getSubmittedSampleData. That method posts a request
 * built from stored preferences and a month code; the reply either rebuilds the main list's
 * adapter or is stored in prevReqItemList. Row callbacks from SubmittedRequisitionAdapter open
 * image, edit or delete dialogs, and the edit and delete dialogs pass the row's object to
 * sendPrintingMaterials, which reloads the current month on success. Two pieces of shared state
 * must be set before they are read: itemRemovePosition before a delete reply arrives, and
 * imageList before the image pager asks for its pages.
 */
package com.velnolio.tour_plan_aa.selfDashboard.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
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
import androidx.appcompat.app.ActionBar;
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
import com.velnolio.tour_plan_aa.facility.fragment.PrintingRequestSend;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.image.TouchImageView;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.selfDashboard.activity.SelfDashboardActivity;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfPrintReqFragment extends Fragment implements View.OnClickListener,

        AdapterView.OnItemSelectedListener, SavedApprovedAdapter.OnItemSelectListener,
        SwipeRefreshLayout.OnRefreshListener, SubmittedRequisitionAdapter.OnCrossClick, PrintingRequestSend.OnSuccessListener {


    /**
     * Quantity field of the most recent saved-data edit dialog; showSavedDataEditDialog reassigns
     * it each time that dialog opens.
     */
    private EditText mProductQTY;
    /**
     * Mode code passed to every SubmittedRequisitionAdapter built here, for both the current-month
     * list and the previous-month list.
     */
    private static final String P = "P";
    private static final String APPROVE = "A";
    private static final String PREVIOUS_MONTH = "PreviousMonth";
    private static final String CURRENT_MONTH = "CurrentMonth";
    private static final String YY_MM = "yyMM";
    private static final String TAG = "FragmentDoctorPrintingM";
    private LinearLayout rootLayout;
    /**
     * monthValue is the code taken from the spinner text and sent as facilityYYMM for
     * current-month loads. customerId is read once from preferences in onViewCreated and sent both
     * as the customer code and as DOCTOR_ID.
     */
    private String monthValue, customerId;

    private Spinner mpoMonthSpinner;
    private Button btnPrevMonth;

    private RecyclerView currentMonthPrintingMeterialRecyclerView;
    private ProgressBar progressBar;
    private ApiInterface apiInterface;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows shown in the main list. A delete reply removes an entry by itemRemovePosition, and each
     * current-month load replaces the whole list.
     */
    private List<FacilityCategoryInfo> printMaterialCurrentList;
    private SubmittedRequisitionAdapter submittedRequisitionAdapter;

    /**
     * Request-type codes. Each is written onto the item before it is sent, and
     * sendPrintingMaterials also uses it to choose the endpoint.
     */
    private static final String CREATE = "C";
    private static final String UPDATE = "U";
    private static final String DELETE = "D";

    /**
     * Base64 image strings for the open image dialog. TouchImageAdapter reads this field directly,
     * so it must be filled before the pager gets its adapter.
     */
    private ArrayList<String> imageList;
    /**
     * List filled by the set-value lookup. The saved-data edit and the delete confirmation work on
     * this list, not on printMaterialCurrentList.
     */
    private List<FacilityCategoryInfo> facilityCategoryInfos;
    /**
     * Adapter position recorded by onItemRemove. It is read only when a DELETE reply comes back.
     * Because there is a single field, a second remove request before the first reply overwrites
     * it.
     */
    private int itemRemovePosition;
    /**
     * Starts empty so that the previous-month button can check its size before any reply has
     * arrived. An empty or failed previous-month reply leaves the old contents in place.
     */
    private List<FacilityCategoryInfo> prevReqItemList = new ArrayList<>();
    /**
     * Set to 1 after the first spinner selection, so the previous month is fetched only once by
     * selection. After that only onRefresh fetches it again.
     */
    private int prevMonthFlag = 0;

    public SelfPrintReqFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_print_req, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // SOFT_INPUT_ADJUST_PAN is set on the host activity's window, so it affects the whole
        // activity and not only this fragment's views.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onViewCreated(view, savedInstanceState);
        // Must be created before any load, because the spinner callback and the refresh handler
        // both call through apiInterface.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        FloatingActionButton fab = view.findViewById(R.id.fab);

        fab.setOnClickListener(this);
        progressBar = view.findViewById(R.id.progress_bar_ring);
        mpoMonthSpinner = view.findViewById(R.id.mpoMonthSpinner);
        btnPrevMonth = view.findViewById(R.id.btn_prev_month);
        btnPrevMonth.setOnClickListener(this);
        currentMonthPrintingMeterialRecyclerView = view.findViewById(R.id.medicineSendRecycler);
        // This local variable shadows the field, but it looks up the same id, so the listener is
        // attached to the same Spinner that onItemSelected reads.
        Spinner mpoMonthSpinner = view.findViewById(R.id.mpoMonthSpinner);
        rootLayout = view.findViewById(R.id.rootLayout);
        mpoMonthSpinner.setOnItemSelectedListener(this);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // colors in view
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // No load is started directly here. Data arrives only through onItemSelected on the
        // spinner, whose listener was attached above.
        DateTimeUtils.loadMonth(mpoMonthSpinner, getActivity());
        customerId = PrefUtils.getreqById(getActivity());

        ActionBar actionBar = getActionBar();
        actionBar.setTitle("Self Print Requisition");
    }

    private ActionBar getActionBar() {
        // Casts the host to SelfDashboardActivity. Any other host activity causes a
        // ClassCastException when the title is set.
        return Objects.requireNonNull(((SelfDashboardActivity) getActivity())).getSupportActionBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // A new PrintingRequestSend is created on each tap. init(this) registers this
                // fragment as its OnSuccessListener, so onSuccessfulSave reloads the current month
                // after a save.
                PrintingRequestSend printingRequestSend = new PrintingRequestSend();
                printingRequestSend.init(this);
                Bundle args = new Bundle();
                args.putString("DOCTOR_ID", customerId);
                printingRequestSend.setArguments(args);
                printingRequestSend.show(Objects.requireNonNull(getFragmentManager()), "");
                break;
            case R.id.btn_prev_month:
                // Only a previous-month reply with at least one row fills prevReqItemList. Until
                // then the user sees a toast instead of the dialog.
                if (prevReqItemList.size() > 0) {
                    prevReqItemDataDialog(prevReqItemList);
                } else {
                    Toast.makeText(getActivity(), "Previous Month Data not Available!", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.mpoMonthSpinner:
                // The month code is recomputed on every selection, before any request reads
                // monthValue.
                monthValue = DateTimeUtils.getTargetMonthTwoDigit(mpoMonthSpinner.getSelectedItem().toString());
                // On the first selection both months are fetched, and the two requests run in
                // parallel. On later selections only the chosen month is fetched, because the
                // previous month does not depend on the spinner.
                if (prevMonthFlag == 0) {
                    getSubmittedSampleData(PREVIOUS_MONTH);
                    getSubmittedSampleData(CURRENT_MONTH);
                    prevMonthFlag = 1;
                } else {
                    getSubmittedSampleData(CURRENT_MONTH);
                }

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds a non-cancelable dialog from pin_dalog_layout with newAddLayout hidden. Only the
     * close button dismisses it.
     */
    public void showPInDialogData(List<FacilityCategoryInfo> facilityCategoryInfos) {


        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.pin_dalog_layout, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);
        LinearLayout newAddLayout = dialogView.findViewById(R.id.newAddLayout);

        newAddLayout.setVisibility(View.GONE);


        dialog.setOnShowListener(dialog1 -> {

        });
        ImageButton button = dialogView.findViewById(R.id.closeButton);
        button.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

    }

    /**
     * Opens a quantity editor prefilled from the row. Submitting replaces the entry at position in
     * facilityCategoryInfos with a new object holding only the quantity and item id, so the row's
     * other fields are not carried over.
     */
    public void showSavedDataEditDialog(FacilityCategoryInfo facilityCategoryInfo, int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_food_medicine_update, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);
        TextView medicineName = dialogView.findViewById(R.id.medicineName);

        mProductQTY = dialogView.findViewById(R.id.productQTY);
        mProductQTY.setText(facilityCategoryInfo.getItemQty());
        // Moves the cursor to the end of the prefilled quantity so that typing appends to it.
        mProductQTY.setSelection(mProductQTY.getText().length());
        medicineName.setText(facilityCategoryInfo.getMmItemId());
        dialog.setOnShowListener(dialog1 -> {


        });


        ImageButton button = dialogView.findViewById(R.id.button_close);
        Button submitButton = dialogView.findViewById(R.id.submitButton);
        button.setOnClickListener(v -> dialog.dismiss());
        submitButton.setOnClickListener(v -> {

            FacilityCategoryInfo facilityCategoryInfo1 = new FacilityCategoryInfo();
            facilityCategoryInfo1.setItemQty(mProductQTY.getText().toString());
            facilityCategoryInfo1.setMmItemId(medicineName.getText().toString());
            // Throws NullPointerException if facilityCategoryInfos has not been loaded yet. It
            // also throws IndexOutOfBoundsException if position lies outside that list.
            Objects.requireNonNull(facilityCategoryInfos).set(position, facilityCategoryInfo1);
            dialog.dismiss();


        });
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.CustomAnimations_slide;
        dialog.show();

    }


    /**
     * Gathers up to four images in order (one, two, three, four) and skips null or empty ones. A
     * row with two images, for example, gives a pager of two pages. A row with none gives an empty
     * pager.
     */
    public void showImageSlideDialog(FacilityCategoryInfo facilityCategoryInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.image_frame_slide, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        ViewPager viewPager;
        // imageList is a new list each time, and it is filled before the adapter is set below,
        // because TouchImageAdapter.getCount reads it as soon as the pager is attached.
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


        ImageButton button = dialogView.findViewById(R.id.closeButton);
        button.setOnClickListener(v -> dialog.dismiss());

        viewPager = dialogView.findViewById(R.id.view_pager);

        TouchImageAdapter touchImageAdapter = new TouchImageAdapter();
        // set view pager adapter

        viewPager.setAdapter(touchImageAdapter);


        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }

    @Override
    public void onSuccessfulSave() {
        getSubmittedSampleData(CURRENT_MONTH);
    }

    /**
     * Asks for a reason before cancelling a row. The row object is changed in place and sent with
     * the DELETE type, and the visible row is removed only when the server replies.
     */
    public void deleteDialog(FacilityCategoryInfo facilityCategoryInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.medicine_delete_layout, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        MaterialButton cancel = dialogView.findViewById(R.id.closeButton);
        MaterialButton submit = dialogView.findViewById(R.id.submitButton);
        EditText reasonName = dialogView.findViewById(R.id.reasonName);
        TextView deleteHeaderInfo = dialogView.findViewById(R.id.product_code);
        deleteHeaderInfo.setText(String.format("Item :: %s", facilityCategoryInfo.getItems_name()));
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        submit.setOnClickListener(v -> {
            String remarkReasonToDelete = reasonName.getText().toString().trim();
            // The check uses the trimmed text, but the stored remark uses the raw text. Input "
            // lost " passes the check and is sent with its spaces.
            if (TextUtils.isEmpty(remarkReasonToDelete)) {
                reasonName.setError("Please Give Reason for Delete");
                reasonName.requestFocus();
            } else {
                facilityCategoryInfo.setRequestType(DELETE);
                facilityCategoryInfo.setEvfCoRemarks(reasonName.getText().toString());
                facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
                facilityCategoryInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                sendPrintingMaterials(facilityCategoryInfo, DELETE);

                dialog.dismiss();
            }
        });

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }

    /**
     * Edits the quantity of a submitted row. The same object from the list is changed in place and
     * then sent with the UPDATE type, along with the user id, area code and role from preferences.
     */
    public void updateDialog(FacilityCategoryInfo facilityCategoryInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_printing_meterial_update, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        MaterialButton cancel = dialogView.findViewById(R.id.closeButton);
        MaterialButton submit = dialogView.findViewById(R.id.submitButton);
        TextView productCode = dialogView.findViewById(R.id.print_product_code);
        TextInputLayout inputLayout = dialogView.findViewById(R.id.print_qty_layout);
        TextInputEditText quantity = dialogView.findViewById(R.id.print_qty);
        productCode.setText(String.format("Item :: %s", facilityCategoryInfo.getItems_name()));
        quantity.setText(facilityCategoryInfo.getItemQty() == null ? "" : facilityCategoryInfo.getItemQty());

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // Null text becomes "". The exact text "0" also becomes "" and triggers the error
            // below. Any other text is trimmed, so "12 " is sent as "12".
            String qty = quantity.getText() != null ? (!quantity.getText().toString().equalsIgnoreCase("0") ? quantity.getText().toString().trim() : "") : "";
            if (TextUtils.isEmpty(qty)) {
                inputLayout.setError("Please Enter Quantity at least One");
                quantity.requestFocus();
            } else {
                facilityCategoryInfo.setRequestType(UPDATE);
                facilityCategoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
                facilityCategoryInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
                facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
                facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
                facilityCategoryInfo.setItemQty(qty);
                // The work area is always sent as "0" for updates.
                facilityCategoryInfo.setWorkAreaCode("0");
                sendPrintingMaterials(facilityCategoryInfo, UPDATE);

                dialog.dismiss();
            }
        });

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }


    @Override
    public void onDeleteClick(final FacilityCategoryInfo facilityCategoryInfo, final int position) {

        try {
            // On OK the confirmation removes the entry at position from facilityCategoryInfos. No
            // adapter is notified and no request is sent. The try block covers only building and
            // showing the dialog; the removal runs later in the button callback, outside it.
            new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setTitle(R.string.confir).setMessage(R.string.want_to_delete).setPositiveButton(R.string.ok, (dialog, which) -> facilityCategoryInfos.remove(position)).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).show();

        } catch (Exception e) {
            Log.e(TAG, "ondeleteIconClick: " + e.getMessage());
        }

    }


    @Override
    public void onItemClick(FacilityCategoryInfo facilityInfo, int position) {
        showImageSlideDialog(facilityInfo);
    }

    @Override
    public void onItemRemove(FacilityCategoryInfo facilityCategoryInfo, int adapterPosition) {
        // The position is stored before the dialog opens, so that the DELETE reply in
        // sendPrintingMaterials knows which displayed row to drop.
        itemRemovePosition = adapterPosition;
        deleteDialog(facilityCategoryInfo);
    }

    @Override
    public void onEditClick(FacilityCategoryInfo facilityCategoryInfo) {
        updateDialog(facilityCategoryInfo);
    }

    /**
     * Loads one month of submitted requisitions. The PREVIOUS_MONTH type stores the reply for the
     * dialog, and any other type rebuilds the main list. Only current-month loads show the
     * progress ring, and only they report an empty result.
     */
    private void getSubmittedSampleData(final String type) {
        if (type.equalsIgnoreCase(CURRENT_MONTH) && !progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
        // The stored user id is sent both as mpoCode and as udCreatedBy. The role is sent as
        // designationCode.
        facilityCategoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setMktCustomerCode(customerId);

        facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        if (type.equalsIgnoreCase(PREVIOUS_MONTH)) {
            // The previous month's code comes from DateTimeUtils.getMonthDigitYymm(0) and does not
            // depend on the spinner.
            facilityCategoryInfo.setFacilityYYMM(DateTimeUtils.getMonthDigitYymm(0));

        } else {
            facilityCategoryInfo.setFacilityYYMM(monthValue);
        }


        APIHelper.enqueueWithRetry(apiInterface.getSubmittedPrintingInfos(facilityCategoryInfo), 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NotNull Call<List<FacilityCategoryInfo>> call, @NotNull Response<List<FacilityCategoryInfo>> response) {
                // The refresh spinner is stopped on every reply. During onRefresh both months are
                // in flight, so whichever reply arrives first stops it.
                mSwipeRefreshLayout.setRefreshing(false);
                // An unsuccessful or empty reply leaves the stored list and the adapter as they
                // were. The snackbar is shown only for current-month loads.
                if (!response.isSuccessful() || Objects.requireNonNull(response.body()).isEmpty()) {
                    if (!type.equalsIgnoreCase(PREVIOUS_MONTH)) {
                        DialogUtils.setSnackBar(rootLayout, "No Printing Info Found", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));
                    }
                } else {
                    if (type.equalsIgnoreCase(PREVIOUS_MONTH)) {
                        prevReqItemList = response.body();
                    } else {
                        printMaterialCurrentList = response.body();
                        setPrintingReqData(printMaterialCurrentList, type);
                    }

                }
                // The progress ring is hidden after either month's reply. A previous-month reply
                // that arrives first can therefore hide the ring while the current month is still
                // loading.
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(@NotNull Call<List<FacilityCategoryInfo>> call, @NotNull Throwable t) {
                call.cancel();
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // Connection failures are reported for both months, unlike empty replies.
                DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.sweet_red_dark));
            }
        });
    }

    /**
     * A new adapter is built on every load, replacing the old one. The previous-month dialog has
     * its own adapter, whose rows (last month's) show no edit or delete icon.
     */
    private void setPrintingReqData(List<FacilityCategoryInfo> printRequisitionList, String type) {
        // Both list and adapter are replaced rather than updated, so any earlier scroll position
        // in the main list is lost.
        if (!type.equalsIgnoreCase(PREVIOUS_MONTH)) {
            submittedRequisitionAdapter = new SubmittedRequisitionAdapter(getActivity(), P, printRequisitionList, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            currentMonthPrintingMeterialRecyclerView.setLayoutManager(mLayoutManager);
            currentMonthPrintingMeterialRecyclerView.setHasFixedSize(true);
            currentMonthPrintingMeterialRecyclerView.setAdapter(submittedRequisitionAdapter);
            submittedRequisitionAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Opens a full-screen dialog listing the given previous-month rows with the same P mode. This
     * fragment is the row listener, so row taps there reach the same callbacks as the main list.
     */
    private void prevReqItemDataDialog(List<FacilityCategoryInfo> prevReqItemList) {
        Dialog holidayDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.FullScreenDialog);
        holidayDialog.setContentView(R.layout.dialog_req_prev_month_layout);
        // The window is forced to fill the screen in both directions, in addition to the
        // FullScreenDialog style.
        Objects.requireNonNull(holidayDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        RecyclerView prevReqRecyclerView = holidayDialog.findViewById(R.id.rv_prev_month_req);
        Button closeButton = holidayDialog.findViewById(R.id.btn_close);
        ImageButton imgCloseButton = holidayDialog.findViewById(R.id.imgbtn_close);

        SubmittedRequisitionAdapter prevReqAdapter = new SubmittedRequisitionAdapter(getActivity(), P, prevReqItemList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        prevReqRecyclerView.setLayoutManager(mLayoutManager);
        prevReqRecyclerView.setHasFixedSize(true);
        prevReqRecyclerView.setAdapter(prevReqAdapter);
        prevReqAdapter.notifyDataSetChanged();


        imgCloseButton.setOnClickListener(v -> holidayDialog.dismiss());
        closeButton.setOnClickListener(v -> holidayDialog.dismiss());
        holidayDialog.show();

    }

    /**
     * Fetches set values for a row. A non-empty reply replaces facilityCategoryInfos and opens the
     * pin dialog; an empty or unsuccessful reply shows a toast. Exceptions thrown while handling
     * the reply are logged and otherwise dropped.
     */
    private void getFacilityPrintingSetValue(FacilityCategoryInfo facilityCategoryInfo) {

        try {
            APIHelper.enqueueWithRetry(apiInterface.getPrintRequestSetValue(facilityCategoryInfo), 0, new Callback<List<FacilityCategoryInfo>>() {
                @Override
                public void onResponse(@NotNull Call<List<FacilityCategoryInfo>> call, @NotNull Response<List<FacilityCategoryInfo>> response) {

                    try {
                        if (!response.isSuccessful() || Objects.requireNonNull(response.body()).isEmpty()) {
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "No Set data found");
                        } else {
                            facilityCategoryInfos = response.body();
                            showPInDialogData(facilityCategoryInfos);

                        }
                    } catch (Exception exception) {
                        Log.e(TAG, "onResponse: " + exception.getMessage());

                    }


                }

                @Override
                public void onFailure(@NotNull Call<List<FacilityCategoryInfo>> call, @NotNull Throwable t) {
                    call.cancel();
                    mSwipeRefreshLayout.setRefreshing(true);


                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "getFacilityPrintingSetValue: " + ex.getMessage());
        }

    }

    /**
     * Submits a requisition and shows the server's message in a dialog. Unsuccessful HTTP replies
     * show nothing, and transport failures show a fixed failure dialog.
     */
    private void sendSavedPrintingRequest(FacilityCategoryInfo facilityCategoryInfo) {
        try {
            APIHelper.enqueueWithRetry(apiInterface.submitPrintingRequisition(facilityCategoryInfo), 0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(@NotNull Call<FacilityCategoryInfo> call, @NotNull Response<FacilityCategoryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            DialogUtils.showDialog(Objects.requireNonNull(getActivity()), "Printing Requisition", Objects.requireNonNull(response.body()).getMessage());
                        }

                    } catch (Exception ex) {
                        Log.e(TAG, "onResponse: " + ex.getMessage());
                    }

                }

                @Override
                public void onFailure(@NotNull Call<FacilityCategoryInfo> call, @NotNull Throwable t) {
                    call.cancel();
                    DialogUtils.showDialog(Objects.requireNonNull(getActivity()), "Printing Requisition", "Medicine Entry Failed");

                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "sendSavedPrintingRequest: " + ex.getMessage());
        }


    }

    /**
     * Sends one row change. CREATE and UPDATE go to submitPrintingRequisition, and DELETE goes to
     * cancelPrintRequest. Any other tag leaves the call null, and Objects.requireNonNull then
     * throws before anything is sent.
     */
    private void sendPrintingMaterials(FacilityCategoryInfo facilityCategoryInfo, final String tag) {


        Call<FacilityCategoryInfo> facilityCategoryInfoCall = null;
        switch (tag) {
            case CREATE:
            case UPDATE:
                facilityCategoryInfoCall = apiInterface.submitPrintingRequisition(facilityCategoryInfo);
                break;
            case DELETE:
                facilityCategoryInfoCall = apiInterface.cancelPrintRequest(facilityCategoryInfo);
                break;
        }

        APIHelper.enqueueWithRetry(Objects.requireNonNull(facilityCategoryInfoCall), 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NotNull Call<FacilityCategoryInfo> call, @NotNull Response<FacilityCategoryInfo> response) {
                // Nothing happens unless the reply is successful and has a body. Transport
                // failures are silent apart from cancelling the call.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (tag.equals(DELETE)) {
                            // For a delete, the row at the stored itemRemovePosition is dropped
                            // from the shown list and the adapter is told about the removal. The
                            // reload that follows rebuilds the list from the server.
                            printMaterialCurrentList.remove(itemRemovePosition);
                            submittedRequisitionAdapter.notifyItemRemoved(itemRemovePosition);
                            submittedRequisitionAdapter.notifyItemRangeChanged(itemRemovePosition, printMaterialCurrentList.size());

                        }
                        // Every successful change reloads the current month, so a row's displayed
                        // values are finally replaced by what the server returns.
                        getSubmittedSampleData(CURRENT_MONTH);
                        DialogUtils.showToast(Objects.requireNonNull(getActivity()), response.body().getMessage());
                    }
                }

            }

            @Override
            public void onFailure(@NotNull Call<FacilityCategoryInfo> call, @NotNull Throwable t) {
                call.cancel();
            }
        });


    }

    @Override
    public void onRefresh() {
        // Both months are reloaded here, which is the only way the previous-month list is
        // refreshed after the first spinner selection.
        mSwipeRefreshLayout.setRefreshing(true);
        getSubmittedSampleData(CURRENT_MONTH);
        getSubmittedSampleData(PREVIOUS_MONTH);
    }

    /**
     * Pager adapter over imageList, with one zoomable TouchImageView per Base64 string. The view
     * itself serves as the page key, which is why isViewFromObject compares by identity.
     */
    private class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = new TouchImageView(container.getContext());
            try {


                String imagePath = imageList.get(position);
                if (!TextUtils.isEmpty(imagePath)) {

                    // Base64.decode throws IllegalArgumentException on bad input. The catch below
                    // then logs it, and the page is never added to the container. If the bytes are
                    // not a known image format, decodeByteArray returns null and the page is shown
                    // blank.
                    byte[] decodedString = Base64.decode(imagePath, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);


                    img.setImageBitmap(decodedByte);
                    container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } catch (Exception e) {
                Log.e(TAG, "instantiateItem: " + e.getMessage());

            }
            // The view is returned even when it was not added to the container, so destroyItem may
            // be asked to remove a view the pager never held.
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
