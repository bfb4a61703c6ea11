/*
 * Shows one month's printing-material or food-medicine requisitions and lets the signed-in user
 * review, add, edit, cancel and approve them. The fragmentType argument picks which of the two,
 * and the role stored in PrefUtils decides what the user can do. A month selection runs checkUser,
 * which loads one of three things through APIHelper.enqueueWithRetry: an AM's own grouped list, a
 * ZM picker for roles above ZM, or a ZM's area-manager summary. Adapter callbacks open dialogs
 * whose server calls end by reloading the list and the counts. categoryInfos feeds the list
 * adapter while categoryInfosClone keeps the unfiltered groups, and shared counters plus
 * msgAfterShowDialog let a batch of calls report only once.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.executive.adapter.ViewPagerAdapter;
import com.velnolio.tour_plan_aa.executive.expand_list_view.PrintMedicineExpandableListAdapter;
import com.velnolio.tour_plan_aa.executive.expand_list_view.PrintMedicineSecondLevelExpandableListAdapter;
import com.velnolio.tour_plan_aa.executive.model.ImageInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;
import com.velnolio.tour_plan_aa.mpo.adapter.ProductSearchAdapter;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseAccess;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.ImageBase64;
import com.velnolio.tour_plan_aa.zm.adapter.MedicinePrintZmAdapter;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The NotifyDataSetChanged lint check is silenced because filtering and resetting rebuild
 * categoryInfos as a whole and then refresh the adapter with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
public class FragmentMedicinePrinting extends Fragment implements
        PrintMedicineSecondLevelExpandableListAdapter.ChildItemClickListener,
        MedicinePrintZmAdapter.PrintMedicineListener,
        AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String TAG = "FragmentMedicinePrint";
    /**
     * APPROVE and UPDATE are compared case-insensitively with the message argument of the submit
     * methods, so callers passing "add" or "update" take the single-reply path. APPROVE_REQ and
     * UPDATE_REQ are the request types written into the payload.
     */
    private static final String APPROVE = "Approve";
    private static final String UPDATE = "Update";
    private static final String APPROVE_REQ = "A";
    private static final String UPDATE_REQ = "U";
    private static final String ADD = "Add";
    private static final String CANCEL = "0";
    private static final String FOOD_MEDICINE = "Food Medicine";
    private static final String PRINTING_REQUISITION = "Printing Requisition";
    /**
     * DELETE_ALL marks a cancel that belongs to a batch, so the cancel processors count replies
     * instead of reloading on each one.
     */
    private static final String DELETE_ALL = "CancelAll";
    private static final String SOMETHING_IS_WRONG = "Something is wrong";
    /**
     * Filter keys stored in selectedFilter and matched in filterData. APPROVE_CLICK shares its
     * text with APPROVE_REQ, but the two are used in unrelated places.
     */
    private static final String APPROVE_CLICK = "A";
    private static final String CANCEL_CLICK = "C";
    private static final String PENDING_CLICK = "P";
    /**
     * One list view serves both cases: for AM it shows the user's own requisitions grouped by MPO,
     * for ZM and higher roles the area-manager summary adapter. Its adapter is replaced on every
     * load.
     */
    private ExpandableListView amExpListView;
    private View parentView;
    /**
     * progressbar covers summary, ZM, group-id, submit and cancel calls. progressbar2 covers the
     * requisition list loads.
     */
    private ProgressBar progressbar, progressbar2;
    private FrameLayout rootLayout;
    /**
     * Code of the ZM whose data is shown: the spinner choice for roles above ZM, or the stored
     * user id for a ZM. It stays unset for an AM, and showConfirmDialog then falls back to the
     * stored id.
     */
    private String userID;
    /**
     * An empty string means no status filter. Otherwise it holds one of the *_CLICK keys, which is
     * re-applied after each printing reload.
     */
    private String selectedFilter = "";

    private Spinner monthSpinner;
    /**
     * Last doctor-detail dialog built by mpoDoctorFacilityDialog. It is kept after dismissal, so
     * any non-null value makes the processors defer their message through msgAfterShowDialog.
     */
    private AlertDialog doctorAlertDialog;
    private SearchableSpinner zmSpinner;
    /**
     * Four digits, a two-digit year followed by a two-digit month. It holds the current month
     * until the month spinner reports a selection, and every query sends it as the month.
     */
    private String selectedDigitMonth = new SimpleDateFormat("yyMM", Locale.US).format(new Date());
    /**
     * amUserCode and mpoUserCode come from onMpoClick and decide whose rows the non-AM loads fetch
     * and keep. tabType is "printing" for printing material; any other value means food medicine.
     */
    private String amUserCode = "", mpoUserCode = "", tabType = "";
    /**
     * lastExpandedPosition is -1 when no group is open. counter, approveCounter and
     * printApproveCounter count replies within one batch (cancel-all, food approve, print approve)
     * and are reset before each batch. deleteClick is the step of the cancel dialog: 0 before the
     * reason field is shown, 1 after.
     */
    private int lastExpandedPosition = -1, counter = 0, approveCounter = 0, deleteClick = 0;
    /**
     * dialogLastExpandedPosition does inside the doctor dialog what lastExpandedPosition does for
     * the main list. spinnerPosition is the ZM spinner index: 0 for the placeholder, and it must
     * be above 0 before roles above ZM can approve.
     */
    private int dialogLastExpandedPosition = -1, printApproveCounter = 0, spinnerPosition = 0;
    /**
     * Only assigned on AM loads and null until then, which is why onClick and filterData check it
     * before notifying.
     */
    private PrintMedicineExpandableListAdapter adapter;
    /**
     * categoryInfos is the list object handed to PrintMedicineExpandableListAdapter, so it is
     * cleared and refilled in place, never reassigned. printReqIdList holds the pending ids from
     * getPrintReqGroupIds and is reassigned by each reply.
     */
    private List<FacilityCategoryInfo> categoryInfos, printReqIdList;
    /**
     * Unfiltered copy built by convertDataList. filterData reads from it, and the userName click
     * copies it back into categoryInfos.
     */
    private List<FacilityCategoryInfo> categoryInfosClone;
    /**
     * Result message held back while the doctor dialog is rebuilt. mpoDoctorFacilityDialog shows
     * it after the new dialog and then clears it.
     */
    private String msgAfterShowDialog;
    /**
     * Shared interface for the summary, group-id and group-submit calls. The other calls create
     * their own from ApiClient.
     */
    private ApiInterface apiInterface;
    private LinearLayout zmDetails, userLayout, approveLayout, pendingLayout, cancelLayout;
    /**
     * Two sets of count views. pending, approved, cancel and requested show the signed-in user's
     * summary; the zm-prefixed ones show the selected ZM's summary. showConfirmDialog and the
     * approve menu read their text.
     */
    private TextView pending, approved, cancel, requested, userName, zmName,
            zmapproved, zmpending, zmcancel, zmrequested, approveSign, pendingSign, cancelSign;

    /**
     * Creates the lists once. Later loads empty and refill categoryInfos and categoryInfosClone
     * rather than replacing them, which keeps the reference held by the list adapter valid.
     */
    public FragmentMedicinePrinting() {
        printReqIdList = new ArrayList<>();
        categoryInfos = new ArrayList<>();
        categoryInfosClone = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medicine_printing, container, false);
        parentView = view;
        // Order matters here. init assigns the views that monthSpinnerInit and
        // configureExpandGroup use, and the shared apiInterface must exist before the first month
        // selection starts a load.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        init(view);
        monthSpinnerInit();
        configureExpandGroup();
        return view;
    }

    /**
     * inits the view items
     *
     * @param view View
     */
    private void init(View view) {
        // requireNonNull throws if the fragment was created without arguments. A "printing" value
        // selects the printing endpoints everywhere; anything else selects the food-medicine ones.
        tabType = Objects.requireNonNull(getArguments()).getString("fragmentType");
        amExpListView = view.findViewById(R.id.am_expandable_list_print_medicine);
        progressbar = view.findViewById(R.id.medicine_print_progressbar);
        progressbar2 = view.findViewById(R.id.medicine_print_progressbar2);
        rootLayout = view.findViewById(R.id.medicine_print);
        monthSpinner = view.findViewById(R.id.monthSpinner);
        zmSpinner = view.findViewById(R.id.spinnerZm);
        userLayout = view.findViewById(R.id.userLayout);
        zmDetails = view.findViewById(R.id.zmDetails);

        pending = view.findViewById(R.id.pending);
        approved = view.findViewById(R.id.approved);
        cancel = view.findViewById(R.id.cancel);
        requested = view.findViewById(R.id.requested);
        userName = view.findViewById(R.id.userName);

        zmName = view.findViewById(R.id.zmName);
        zmrequested = view.findViewById(R.id.zmrequested);
        zmapproved = view.findViewById(R.id.zmapproved);
        zmpending = view.findViewById(R.id.zmpending);
        zmcancel = view.findViewById(R.id.zmcancel);

        approveLayout = view.findViewById(R.id.approve_layout);
        pendingLayout = view.findViewById(R.id.pending_layout);
        cancelLayout = view.findViewById(R.id.cancel_layout);

        approveSign = view.findViewById(R.id.approve_sign);
        pendingSign = view.findViewById(R.id.pending_sign);
        cancelSign = view.findViewById(R.id.cancel_sign);

        // The fragment itself handles ZM spinner selections and the summary-row clicks. The month
        // spinner listener set on the next line is replaced in monthSpinnerInit.
        zmSpinner.setOnItemSelectedListener(this);
        monthSpinner.setOnItemSelectedListener(this);
        approveLayout.setOnClickListener(this);
        pendingLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        userName.setOnClickListener(this);
    }

    /**
     * Init Month spinner data and click listener
     */
    private void monthSpinnerInit() {
        // Fills the month spinner through DateTimeUtils. getTargetMonthTwoDigit later turns the
        // selected text back into the code kept in selectedDigitMonth.
        DateTimeUtils.loadMonth(monthSpinner, Objects.requireNonNull(getActivity()));
        // Registered after init, this is the listener the month spinner keeps. A Spinner also
        // reports its initial selection, so this block performs the first load as well as every
        // later month change.
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDigitMonth = DateTimeUtils.getTargetMonthTwoDigit
                        (monthSpinner.getSelectedItem().toString());
                // selectedDigitMonth must be updated before checkUser, because every request built
                // downstream reads it.
                checkUser();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * set month and zone manager item click listener
     * @param parent AdapterView
     * @param view View
     * @param position int
     * @param id long
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinnerZm:
                // Position 0 is the "Select ZM" placeholder added by populateZmSpinner.
                if (zmSpinner.getSelectedItemPosition() > 0) {
                    // Entries are "userCode::fullName", so the part before "::" is the code. For
                    // example, "CODE::Full Name" gives "CODE".
                    String zmUserCode = zmSpinner.getSelectedItem().toString().split("::")[0];
                    userID = zmUserCode;
                    getZmInitialInfo(zmUserCode, "ZM");
                    getAMList(zmUserCode);
                    // Any spinnerPosition above 0 lets the approve menu and the confirm button go
                    // ahead for roles above ZM.
                    spinnerPosition = parent.getSelectedItemPosition();
                } else {
                    // Returning to the placeholder hides the ZM summary and blocks approval until
                    // a ZM is chosen again.
                    zmDetails.setVisibility(View.GONE);
                    spinnerPosition = 0;
                }
                break;
            case R.id.monthSpinner:
                // Stores the month index in preferences, then reloads with the recomputed month.
                PrefUtils.setMonthValue(getActivity(),
                        String.valueOf(parent.getSelectedItemPosition()));
                selectedDigitMonth = DateTimeUtils.getTargetMonthTwoDigit
                        (monthSpinner.getSelectedItem().toString());
                getUserInitialInfo();
                checkUser();
                break;
        }
    }

    /**
     * checks user role and takes actions for each user role
     */
    private void checkUser() {
        String currentUserRole = PrefUtils.getuserRole(requireActivity());
        // The role decides the data path. An AM sees its own requisitions. A role ranked above ZM
        // by getUserDesigPos first picks a ZM. A valid ZM sees its area managers directly.
        if ("AM".equalsIgnoreCase(currentUserRole)) {
            if (tabType.equalsIgnoreCase("printing")) {
                // -1 is carried into the load as the group position, meaning no group was chosen.
                getSubmittedPrintingInfoList(-1);
            } else {
                getFoodMedicineInfo(-1);
            }
        } else if (ATICommonUtils.getUserDesigPos(currentUserRole) > Designation.ZM.getValue()) {
            // Roles above ZM see the ZM picker. The ZM list and the user's own summary load here;
            // the area managers load only after a ZM is chosen.
            zmSpinner.setVisibility(View.VISIBLE);
            amExpListView.setVisibility(View.VISIBLE);
            getZMList();
            getUserInitialInfo();
        } else {
            if (ATICommonUtils.isValidUser("ZM",
                    Objects.requireNonNull(getActivity()))) {
                amExpListView.setVisibility(View.VISIBLE);
                // For a ZM, the stored id is both the displayed user and the ZM whose area
                // managers are listed.
                userID = PrefUtils.getreqById(getActivity());
                getAMList(PrefUtils.getreqById(Objects.requireNonNull(getActivity())));
                getUserInitialInfo();
            }
        }
    }

    /**
     * Keep only one group expanded at a time
     */
    private void configureExpandGroup() {
        // Expanding a group collapses the one opened before, so at most one group is open.
        // lastExpandedPosition also lets the AM reloads re-open that group.
        amExpListView.setOnGroupExpandListener(groupPosition -> {
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                amExpListView.collapseGroup(lastExpandedPosition);
                amExpListView.smoothScrollToPosition(21);
            }
            lastExpandedPosition = groupPosition;
        });
    }

    /**
     * load list view data using adapter for ZM designation.
     * @param categoryList List<FacilityCategorySummaryInfo>
     */
    private void populateAmExpandableListView(List<FacilityCategorySummaryInfo> categoryList) {
        // The fragment is passed as the adapter's listener, so its clicks come back to the
        // overridden callbacks here. This local adapter shadows the field, so the field keeps the
        // AM adapter (or null) and onClick and filterData never touch this one.
        MedicinePrintZmAdapter adapter = new MedicinePrintZmAdapter(categoryList, (Activity)
                Objects.requireNonNull(getActivity()), this, tabType);
        amExpListView.setAdapter(adapter);
    }

    /**
     * Init menu items
     * @param menu Menu
     * @param inflater MenuInflater
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu,
                                    @NonNull MenuInflater inflater) {
        if (menu != null) {
            // send is always hidden; send2 serves as the approve action.
            MenuItem sendMenu = menu.findItem(R.id.send);
            MenuItem approveMenu = menu.findItem(R.id.send2);
            if (sendMenu != null) {
                sendMenu.setVisible(false);
            }
            if (approveMenu != null) {
                approveMenu.setVisible(true);
            }
            String currentUserRole = PrefUtils.getuserRole(requireActivity());
            // On the printing tab every role sees approve. On the food tab only a role whose
            // position equals Designation.GM does.
            if (tabType.equalsIgnoreCase("printing")) {
                if (approveMenu != null) {
                    approveMenu.setVisible(true);
                }
            } else {
                if (ATICommonUtils.getUserDesigPos(currentUserRole)==Designation.GM.getValue()) {
                    if (approveMenu != null) {
                        approveMenu.setVisible(true);
                    }
                }else {
                    if (approveMenu != null) {
                        approveMenu.setVisible(false);
                    }
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shows both menu items for any role other than AM, and hides both when the role is AM or
     * empty.
     */
    private void showHideSendButton(MenuItem sendMenu, MenuItem approveMenu) {
        String currentUserRole = PrefUtils.getuserRole(getActivity());
        if (TextUtils.isEmpty(currentUserRole) || currentUserRole.equals("AM")) {
            sendMenu.setVisible(false);
            approveMenu.setVisible(false);
        } else {
            sendMenu.setVisible(true);
            approveMenu.setVisible(true);
        }
    }

    /**
     * Menu item click listener for approve and submit
     * @param item MenuItem
     * @return boolean value
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The send item only writes a log line.
            case R.id.send:
                Log.d("mtest", "===========category===================");
                break;
            case R.id.send2:
                // A ZM approves against its own pending count in the user summary; other roles
                // approve against the selected ZM's pending count. An empty count text means there
                // is nothing to approve.
                if ("ZM".equals(PrefUtils.getuserRole(getActivity()))) {
                    Log.d(TAG, "onOptionsItemSelected: " + pending.getText().toString());
                    if (TextUtils.isEmpty(pending.getText().toString())) {
                        Toast.makeText(getActivity(), "No Data Found for Approve",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        showConfirmDialog();
                    }
                } else {
                    if (TextUtils.isEmpty(zmpending.getText().toString())) {
                        Toast.makeText(getActivity(), "No Data Found for Approve",
                                Toast.LENGTH_SHORT).show();
                    } else if (spinnerPosition > 0) {
                        showConfirmDialog();
                    } else {
                        DialogUtils.showToast(Objects.requireNonNull(getActivity()),
                                "Please Select ZM for Approve");
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Show approve dialog
     */
    public void showConfirmDialog() {
        View approveView;
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the AlertDialog supplies the container.
        approveView = getLayoutInflater().inflate(R.layout.user_confirmation_submit, null);
        alert.setView(approveView);
        Dialog dialog = alert.create();
        dialog.setCancelable(true);

        TextView tvAlertTitle = approveView.findViewById(R.id.tv_dialog_title);
        // These locals shadow the fields of the same names. The dialog's own views are filled from
        // the fragment's views further down.
        TextView zmName = approveView.findViewById(R.id.zmName);
        TextView zmrequested = approveView.findViewById(R.id.zmrequested);
        TextView zmapproved = approveView.findViewById(R.id.zmapproved);
        TextView zmpending = approveView.findViewById(R.id.zmpending);
        TextView zmcancel = approveView.findViewById(R.id.zmcancel);

        tvAlertTitle.setText(String.format(Locale.US, "Confirm %s Approval!",
                tabType.equalsIgnoreCase("printing") ? "Printing Req" : "DR Medicine Req"));

        // userID is unset for a ZM who never used the spinner, so the stored id is shown instead.
        if (TextUtils.isEmpty(userID)) {
            zmName.setText(String.format(Locale.US, "For :: %s",
                    PrefUtils.getreqById(getActivity())));
        } else {
            zmName.setText(String.format(Locale.US, "For :: %s", userID));
        }

        // A ZM sees its own summary counts; higher roles see the counts of the selected ZM.
        if ("ZM".equalsIgnoreCase(PrefUtils.getuserRole(getActivity()))) {
            zmrequested.setText(requested.getText());
            zmapproved.setText(approved.getText());
            zmpending.setText(pending.getText());
            zmcancel.setText(cancel.getText());
        } else {
            zmrequested.setText(this.zmrequested.getText());
            zmapproved.setText(this.zmapproved.getText());
            zmpending.setText(this.zmpending.getText());
            zmcancel.setText(this.zmcancel.getText());
        }

        Button submitButton = approveView.findViewById(R.id.submitButton);
        Button closeButton = approveView.findViewById(R.id.closeButton);

        dialog.setOnShowListener(dialogInterface -> {

        });

        closeButton.setOnClickListener(v -> dialog.dismiss());

        submitButton.setOnClickListener(v -> {
            String currentUserRole = PrefUtils.getuserRole(getActivity());
            // A submit by an AM does nothing here.
            if (!currentUserRole.equalsIgnoreCase("AM")) {
                if (currentUserRole.equalsIgnoreCase("ZM")) {
                    // Sends printReqIdList from the last getPrintReqGroupIds load. If that load
                    // did not succeed, the list is empty.
                    groupSubmitPrintReqInfo(printReqIdList);
                    dialog.dismiss();
                } else {
                    if (spinnerPosition > 0) {
                        groupSubmitPrintReqInfo(printReqIdList);
                        dialog.dismiss();
                    } else {
                        DialogUtils.showToast(Objects.requireNonNull(getActivity()),
                                "Please Select ZM for Approve");
                    }

                }

            }
        });

        // The animation style is written into the window attributes before show() so the opening
        // uses it.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations =
                R.style.CustomAnimations_slide;

        dialog.show();
    }

    /**
     * Load the pending requisition ids of the selected ZM for group submit.
     * @param newRequest String value
     */
    private void getPrintReqGroupIds(String newRequest) {
        progressbar.setVisibility(View.VISIBLE);
        // The request names the selected ZM as the user, the signed-in user as profile, and
        // newRequest ("PM" or "FM") as the requisition type. The reply is the list the confirm
        // dialog later submits.
        FacilityCategorySummaryInfo initInfo = new FacilityCategorySummaryInfo();
        initInfo.setUserCode(userID);
        initInfo.setUserDigsCode("ZM");
        initInfo.setMktProfCode(PrefUtils.getreqById(getActivity()));
        initInfo.setMktProfDigsCode(PrefUtils.getuserRole(getActivity()));
        initInfo.setNewRequest(newRequest);
        initInfo.setFacYearMonth(selectedDigitMonth);
        try {
            Call<List<FacilityCategoryInfo>> mpoGroupCall =
                    apiInterface.getPrintReqGroupIds(initInfo);
            APIHelper.enqueueWithRetry(mpoGroupCall, 0, new Callback<List<FacilityCategoryInfo>>() {
                @Override
                public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call,
                                       @NonNull Response<List<FacilityCategoryInfo>> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            // A reply that is not successful clears the list.
                            printReqIdList = response.body();
                        } else {
                            // An unsuccessful or empty reply replaces the list with an empty one,
                            // so ids loaded for an earlier ZM or month are dropped.
                            printReqIdList = new ArrayList<>();
                            Toast.makeText(Objects.requireNonNull(getActivity()),
                                    "No Pending Data found!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        progressbar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.e(TAG, "getPrintReqGroupIds onResponse: " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call,
                                      @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    // A failed load also empties the list, so a later group submit sends no items.
                    printReqIdList = new ArrayList<>();
                    Log.e(TAG, "getPrintReqGroupIds onFailure: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getPrintReqGroupIds Catch: " + e.getMessage());
        }
    }

    /**
     * Group submit of the requisition list
     * @param groupInfoList List<FacilityCategoryInfo>
     */
    private void groupSubmitPrintReqInfo(List<FacilityCategoryInfo> groupInfoList) {
        progressbar.setVisibility(View.VISIBLE);

        // Stamps each item in place with the submitter's id and role. The list passed in is
        // printReqIdList itself, so those fields stay set on it after the call.
        for (int i = 0; i < groupInfoList.size(); ++i) {
            groupInfoList.get(i).setCreatedBy("0");
            groupInfoList.get(i).setUdCreatedBy(PrefUtils.getreqById(getActivity()));
            groupInfoList.get(i).setDesignationCode(PrefUtils.getuserRole(getActivity()));
        }
        try {
            Call<FacilityCategoryInfo> approveCall;
            // The second argument tells the server which requisition type the ids belong to,
            // matching the value used when they were loaded.
            if (tabType.equalsIgnoreCase("printing")) {
                approveCall = apiInterface.groupSubmitPrintingReq(groupInfoList, "PM");
            } else {
                approveCall = apiInterface.groupSubmitPrintingReq(groupInfoList, "FM");
            }

            APIHelper.enqueueWithRetry(approveCall, 0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategoryInfo> call,
                                       @NonNull Response<FacilityCategoryInfo> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            DialogUtils.showDialog(getActivity(),
                                    "Submission Status", Objects.requireNonNull(response.body()).getMessage());
                            // Refreshes the signed-in user's counts after a successful submit.
                            getUserInitialInfo();
                        } else {
                            Toast.makeText(getActivity(), "Approval failed", Toast.LENGTH_SHORT).show();
                        }
                        progressbar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategoryInfo> call,
                                      @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    Log.e(TAG, "groupSubmitPrintReqInfo onFailure: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "groupSubmitPrintReqInfo catch: " + e.getMessage());
        }
    }

    /**
     * adapter interface method implementation for add new item.
     * @param facilityCategoryInfo FacilityCategoryInfo
     * @param groupPosition int
     */
    @Override
    public void onAddClick(FacilityCategoryInfo facilityCategoryInfo, int groupPosition) {
        // groupPosition travels through the add call so the reloaded doctor dialog re-opens the
        // same group.
        showAddNewOrEditDialog(ADD, facilityCategoryInfo, groupPosition);
    }

    /**
     * adapter interface method implementation for edit existing item.
     * @param facilityCategoryInfo FacilityCategoryInfo
     * @param groupPosition int
     */
    @Override
    public void onEditClick(FacilityCategoryInfo facilityCategoryInfo, int groupPosition) {
        showAddNewOrEditDialog(UPDATE, facilityCategoryInfo, groupPosition);
    }

    /**
     * adapter interface method implementation for delete existing item.
     * @param facilityCategoryInfo FacilityCategoryInfo
     * @param groupPosition int
     */
    @Override
    public void onDeleteClick(FacilityCategoryInfo facilityCategoryInfo, int groupPosition) {
        // A null list makes showDeleteDialog treat this as a single-row cancel.
        showDeleteDialog(facilityCategoryInfo, null, groupPosition);
    }

    /**
     * adapter interface method implementation for show prescription.
     * @param facilityCategoryInfo FacilityCategoryInfo
     * @param facilityCategoryInfoList List<FacilityCategoryInfo>
     */
    @Override
    public void onShowClick(FacilityCategoryInfo facilityCategoryInfo,
                            List<FacilityCategoryInfo> facilityCategoryInfoList) {
        List<ImageInfo> imageInfosList = new ArrayList<>();
        try {
            // Collects the non-empty image paths in slot order, one to six; the service then
            // returns their Base64 contents.
            if (!ATICommonUtils.isStringEmpty(facilityCategoryInfo.getImageOne())) {
                imageInfosList.add(new ImageInfo(facilityCategoryInfo.getImageOne()));
            }
            if (!ATICommonUtils.isStringEmpty(facilityCategoryInfo.getImageTwo())) {
                imageInfosList.add(new ImageInfo(facilityCategoryInfo.getImageTwo()));
            }
            if (!ATICommonUtils.isStringEmpty(facilityCategoryInfo.getImageThree())) {
                imageInfosList.add(new ImageInfo(facilityCategoryInfo.getImageThree()));
            }
            if (!ATICommonUtils.isStringEmpty(facilityCategoryInfo.getImageFour())) {
                imageInfosList.add(new ImageInfo(facilityCategoryInfo.getImageFour()));
            }
            if (!ATICommonUtils.isStringEmpty(facilityCategoryInfo.getImageFive())) {
                imageInfosList.add(new ImageInfo(facilityCategoryInfo.getImageFive()));
            }
            if (!ATICommonUtils.isStringEmpty(facilityCategoryInfo.getImageSix())) {
                imageInfosList.add(new ImageInfo(facilityCategoryInfo.getImageSix()));
            }
        } catch (Exception e) {
            Log.e(TAG, "onShowClick: ->>> " + e.getMessage());
        }
        // Called even when no path was collected.
        getImagesByPaths(imageInfosList);
    }

    /**
     * get image list from server by given path list
     * @param imageInfosList List<ImageInfo>
     */
    private void getImagesByPaths(List<ImageInfo> imageInfosList) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<ImageInfo>> call = apiInterface.getImagesByPaths(imageInfosList);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<ImageInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<ImageInfo>> call, @NonNull Response<List<ImageInfo>> response) {
                // Entries without Base64 data are skipped, so the pager can hold fewer pages than
                // there were paths.
                if (response.isSuccessful() && response.body() != null) {
                    List<Bitmap> imageList = new ArrayList<>();
                    for (ImageInfo imageInfo : response.body()) {
                        if (imageInfo != null && imageInfo.getImageBase64() != null) {
                            String baseImage = imageInfo.getImageBase64();
                            imageList.add(ImageBase64.decodeBase64(baseImage, Objects.requireNonNull(getActivity())));
                        }
                    }
                    showImageDialog(imageList);
                } else {
                    Toast.makeText(getActivity(), "No Image Found", Toast.LENGTH_SHORT).show();
                }
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<ImageInfo>> call, @NonNull Throwable t) {
                call.cancel();
                Toast.makeText(getActivity(), SOMETHING_IS_WRONG, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "getAMList onFailure: " + t.getMessage());
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adapter interface method implementation for approve a list of item.
     * @param facilityCategoryInfoList List<FacilityCategoryInfo>
     */
    @Override
    public void onApprove(List<FacilityCategoryInfo> facilityCategoryInfoList) {
        // Only rows kept by filterPendingItemForCurrentUser go into the approve dialog.
        approvedDialog(filterPendingItemForCurrentUser(facilityCategoryInfoList));
    }

    /**
     * adapter interface method implementation for Cancel All the item.
     * @param facilityCategoryInfoList List<FacilityCategoryInfo>
     */
    @Override
    public void onAllCancelClick(List<FacilityCategoryInfo> facilityCategoryInfoList) {
        // -1: no group is re-opened in the doctor dialog after the batch cancel.
        showDeleteDialog(null, filterPendingItemForCurrentUser
                (facilityCategoryInfoList), -1);
    }

    /**
     * Filter pending item for current user
     * @param infoList List<FacilityCategoryInfo>
     * @return List<FacilityCategoryInfo>
     */
    private List<FacilityCategoryInfo> filterPendingItemForCurrentUser(List<FacilityCategoryInfo> infoList) {
        List<FacilityCategoryInfo> finalList = new ArrayList<>();
        if (infoList != null) {
            for (FacilityCategoryInfo categoryInfo : infoList) {
                // A flag of "0" marks a cancelled row, which is always dropped.
                boolean cancel = categoryInfo.getEvfcStatusFlag() != null &&
                        categoryInfo.getEvfcStatusFlag().equals("0");
                // Because && binds tighter than ||, this reads as (verified by this user AND flag
                // not "0") OR (flag as a number greater than the role position). Any row matching
                // it is dropped. For example, with a role position of 3, a row flagged "4" is
                // dropped whoever verified it. The flag is parsed only when the first part is
                // false, and a non-numeric flag then throws NumberFormatException.
                boolean isPending = (categoryInfo.getUdpAvfBy() != null &&
                        categoryInfo.getUdpAvfBy().equalsIgnoreCase(PrefUtils.getreqById(getActivity()))) &&
                        (categoryInfo.getEvfcStatusFlag() != null && !categoryInfo.getEvfcStatusFlag().equals("0"))
                        || (categoryInfo.getEvfcStatusFlag() != null && Integer.parseInt(categoryInfo.getEvfcStatusFlag())
                        > ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(getActivity())));
                if (!cancel && !isPending) {
                    finalList.add(categoryInfo);
                }
            }
        }
        return finalList;
    }

    /**
     * adapter interface method implementation
     * @param amUserCode String user code of AM
     * @param mpoUserCode String user code of MPO
     */
    @Override
    public void onMpoClick(String amUserCode, String mpoUserCode) {
        // Stores the clicked area manager and MPO before loading. The load sends amUserCode, and
        // generateDoctorMap keeps only the rows of mpoUserCode.
        this.amUserCode = amUserCode;
        this.mpoUserCode = mpoUserCode;
        if (tabType.equalsIgnoreCase("printing")) {
            getSubmittedPrintingInfoList(-1);
        } else {
            getFoodMedicineInfo(-1);
        }
    }

    /**
     * Populate Zonal manager spinner with data.
     * @param summaryInfoList List<ZmInfo>
     */
    private void populateZmSpinner(List<ZmInfo> summaryInfoList) {
        List<String> zmEntries = new ArrayList<>();
        // Index 0 is a placeholder so onItemSelected can treat position 0 as "no ZM chosen".
        zmEntries.add(0, "Select ZM");
        for (ZmInfo zmInfo : summaryInfoList) {
            zmEntries.add(String.format("%s::%s", zmInfo.getUserCode(), zmInfo.getUserFullName()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()),
                android.R.layout.simple_spinner_item, zmEntries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zmSpinner.setAdapter(adapter);
        zmSpinner.setTitle("Select ZM");
    }

    /**
     * Load Zonal manager list from zonal api
     */
    private void getZMList() {
        progressbar.setVisibility(View.VISIBLE);
        FacilityCategorySummaryInfo categorySummaryInfo = new FacilityCategorySummaryInfo();
        // Lists the users under the signed-in user; getRoleInfoslist of the reply fills the
        // spinner. A failed call only hides the progress bar.
        categorySummaryInfo.setMktProfCode("");
        categorySummaryInfo.setUserCode(PrefUtils.getreqById(Objects.requireNonNull(getActivity())));
        categorySummaryInfo.setMktProfDigsCode("");
        categorySummaryInfo.setUserDigsCode(PrefUtils.getuserRole(Objects.requireNonNull(getActivity())));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FacilityCategorySummaryInfo> zmCall = apiInterface.getUserDetails(categorySummaryInfo);
        APIHelper.enqueueWithRetry(zmCall, 0, new Callback<FacilityCategorySummaryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategorySummaryInfo> call,
                                   @NonNull Response<FacilityCategorySummaryInfo> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    populateZmSpinner(Objects.requireNonNull(response.body()).getRoleInfoslist());
                } else {
                    Toast.makeText(Objects.requireNonNull(getActivity()), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategorySummaryInfo> call, @NonNull Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Load area manager data from server
     * @param zmUserCode String
     */
    private void getAMList(String zmUserCode) {
        progressbar.setVisibility(View.VISIBLE);
        FacilityCategorySummaryInfo categorySummaryInfo = new FacilityCategorySummaryInfo();
        categorySummaryInfo.setMktProfCode("");
        categorySummaryInfo.setMktDesignationCode("AM");
        // A ZM always queries its own id, whatever code is passed; other roles query the chosen
        // ZM.
        if (ATICommonUtils.isValidUser("ZM", Objects.requireNonNull(getActivity()))) {
            categorySummaryInfo.setUserCode(PrefUtils.getreqById(Objects.requireNonNull(getActivity())));
        } else {
            categorySummaryInfo.setUserCode(zmUserCode);
        }
        categorySummaryInfo.setUserDigsCode("ZM");
        categorySummaryInfo.setFacilityYYMM(selectedDigitMonth);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<FacilityCategorySummaryInfo>> amCall;
        if (tabType.equalsIgnoreCase("printing")) {
            amCall = apiInterface.printMaterialSummaryInfoList(categorySummaryInfo);
        } else {
            amCall = apiInterface.foodMedicineSummaryInfoList(categorySummaryInfo);
        }
        APIHelper.enqueueWithRetry(amCall, 0, new Callback<List<FacilityCategorySummaryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategorySummaryInfo>> call,
                                   @NonNull Response<List<FacilityCategorySummaryInfo>> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // Group ids load only after the summary succeeds, so approval works on the ZM
                    // and month just shown.
                    populateAmExpandableListView(response.body());
                    if (tabType.equalsIgnoreCase("printing")) {
                        getPrintReqGroupIds("PM");
                    } else {
                        getPrintReqGroupIds("FM");
                    }
                } else {
                    Toast.makeText(Objects.requireNonNull(getActivity()), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategorySummaryInfo>> call, @NonNull Throwable t) {
                call.cancel();
                Log.d(TAG, "getAMList onFailure: " + t.getMessage());
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the signed-in user's count row. A null summary leaves the counts untouched but still
     * shows the layout and sets the title.
     */
    private void showSummaryForUser(FacilityCategorySummaryInfo summaryInfo) {
        userLayout.setVisibility(View.VISIBLE);
        if (summaryInfo != null) {
            // Each sign gets its own tinted background: green for approved, golden for pending,
            // red for cancelled.
            timelineColorControl(approveSign, Objects.requireNonNull(getActivity())
                    .getResources().getColor(R.color.green_dark));
            timelineColorControl(pendingSign, Objects.requireNonNull(getActivity())
                    .getResources().getColor(R.color.golden));
            timelineColorControl(cancelSign, Objects.requireNonNull(getActivity())
                    .getResources().getColor(R.color.sweet_red));
            approved.setText(summaryInfo.getApproveStatus());
            pending.setText(summaryInfo.getPendingStatus());
            cancel.setText(summaryInfo.getCancelStatus());

            // The requested line is hidden when the server sends no requisition status, which
            // includes the blank summary used after an empty reply.
            if (TextUtils.isEmpty(summaryInfo.getRequsitionStatus())) {
                requested.setVisibility(View.GONE);
            } else {
                requested.setVisibility(View.VISIBLE);
                requested.setText(String.format("Pending (ZM/AM) :: %s",
                        summaryInfo.getRequsitionStatus()));
            }
        }
        userName.setText(String.format("Summary For :: %s",
                PrefUtils.getreqById(Objects.requireNonNull(getActivity()))));
    }

    /**
     * Tint the round background of a timeline sign
     * @param sign TextView
     * @param color int
     */
    private void timelineColorControl(TextView sign, int color) {
        try {
            // The drawable is wrapped with DrawableCompat so setTint applies on older API levels
            // too. Any failure, such as a missing drawable failing requireNonNull, is only logged.
            Drawable unwrapped = AppCompatResources.getDrawable(Objects.requireNonNull(getActivity()),
                    R.drawable.round_shape_button);
            Drawable wrapped = DrawableCompat.wrap(Objects.requireNonNull(unwrapped));
            DrawableCompat.setTint(wrapped, color);
            sign.setBackground(wrapped);
        } catch (Exception e) {
            Log.e(TAG, "timelineColorControl: error ==>>" + e.getMessage());
        }
    }

    /**
     * set summary details for zone manager  user
     * @param summaryInfo FacilityCategorySummaryInfo
     */
    private void setZmDetails(FacilityCategorySummaryInfo summaryInfo) {
        zmDetails.setVisibility(View.VISIBLE);
        // Any spinnerPosition above 0 means a ZM was picked, so the title names that ZM; otherwise
        // it names the stored id.
        if (spinnerPosition > 0) {
            zmName.setText("Summary For ::  " + userID);
        } else {
            zmName.setText("Summary For ::  " + PrefUtils.getreqById(getActivity()));
        }

        // Empty statuses clear the views instead of leaving the previous ZM's counts. This matters
        // because the approve menu reads zmpending to decide whether anything is pending.
        if (TextUtils.isEmpty(summaryInfo.getRequsitionStatus())) {
            zmrequested.setVisibility(View.GONE);
        } else {
            zmrequested.setVisibility(View.VISIBLE);
            zmrequested.setText(String.format("Pending (AM) :: %s",
                    summaryInfo.getRequsitionStatus()));
        }

        if (TextUtils.isEmpty(summaryInfo.getApproveStatus())) {
            zmapproved.setText("");
        } else {
            zmapproved.setText(summaryInfo.getApproveStatus());
        }

        if (TextUtils.isEmpty(summaryInfo.getPendingStatus())) {
            zmpending.setText("");
        } else {
            zmpending.setText(summaryInfo.getPendingStatus());
            Log.d(TAG, "setZmDetails: " + summaryInfo.getPendingStatus());
        }

        if (TextUtils.isEmpty(summaryInfo.getCancelStatus())) {
            zmcancel.setText("");
        } else {
            zmcancel.setText(summaryInfo.getCancelStatus());
        }
    }

    /**
     * Load summary info of the current user
     */
    private void getUserInitialInfo() {
        // Asks for the signed-in user's counts for selectedDigitMonth; only the first element of
        // the reply is used.
        progressbar.setVisibility(View.VISIBLE);
        FacilityCategorySummaryInfo initInfo = new FacilityCategorySummaryInfo();
        initInfo.setMktProfCode("");
        initInfo.setMktDesignationCode("");
        initInfo.setUserCode(PrefUtils.getreqById(Objects.requireNonNull(getActivity())));
        initInfo.setUserDigsCode(PrefUtils.getuserRole(Objects.requireNonNull(getActivity())));
        initInfo.setFacilityYYMM(selectedDigitMonth);
        Call<List<FacilityCategorySummaryInfo>> call;
        if (tabType.equalsIgnoreCase("printing")) {
            call = apiInterface.printIndividualSummaryInfo(initInfo);
        } else {
            call = apiInterface.foodIndividualSummary(initInfo);
        }

        APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategorySummaryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategorySummaryInfo>> call,
                                   @NonNull Response<List<FacilityCategorySummaryInfo>> response) {
                progressbar.setVisibility(View.GONE);
                // An empty or unsuccessful reply still refreshes the row, using a blank summary,
                // so counts from an earlier month are cleared. A failed call leaves them as they
                // were.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    FacilityCategorySummaryInfo facilityDcrSummary = response.body().get(0);
                    showSummaryForUser(facilityDcrSummary);
                } else {
                    showSummaryForUser(new FacilityCategorySummaryInfo());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategorySummaryInfo>> call, @NonNull Throwable t) {
                call.cancel();
                Log.d(TAG, "getCurrentUserTimeLineData onFailure: " + t.getMessage());
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Load ZM info and set related user details
     * @param viewZmCode String
     * @param viewCheckStr String
     */
    private void getZmInitialInfo(String viewZmCode, String viewCheckStr) {
        // Same endpoints as getUserInitialInfo, but with the passed code and designation (the
        // spinner passes "ZM"). The result goes into the zm-prefixed views through setZmDetails.
        progressbar.setVisibility(View.VISIBLE);
        FacilityCategorySummaryInfo initInfo = new FacilityCategorySummaryInfo();
        initInfo.setMktProfCode("");
        initInfo.setMktDesignationCode("");
        initInfo.setUserCode(viewZmCode);
        initInfo.setUserDigsCode(viewCheckStr);
        initInfo.setFacilityYYMM(selectedDigitMonth);
        Call<List<FacilityCategorySummaryInfo>> call;
        if (tabType.equalsIgnoreCase("printing")) {
            call = apiInterface.printIndividualSummaryInfo(initInfo);
        } else {
            call = apiInterface.foodIndividualSummary(initInfo);
        }
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategorySummaryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategorySummaryInfo>> call,
                                   @NonNull Response<List<FacilityCategorySummaryInfo>> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    FacilityCategorySummaryInfo facilityDcrSummary = response.body().get(0);
                    setZmDetails(facilityDcrSummary);
                } else {
                    setZmDetails(new FacilityCategorySummaryInfo());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategorySummaryInfo>> call, @NonNull Throwable t) {
                call.cancel();
                Log.d(TAG, "getCurrentUserTimeLineData onFailure: " + t.getMessage());
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * get Food medicine info from server
     * @param groupPosition int
     */
    private void getFoodMedicineInfo(int groupPosition) {
        FacilityCategoryInfo categoryInfo = new FacilityCategoryInfo();
        // An AM queries its own requisitions; other roles query the area manager last clicked in
        // onMpoClick. The designation sent is "AM" in both cases.
        if ("AM".equalsIgnoreCase(PrefUtils.getuserRole(getActivity()))) {
            categoryInfo.setMpoCode(PrefUtils.getreqById(Objects.requireNonNull(getActivity())));
        } else {
            categoryInfo.setMpoCode(amUserCode);
        }
        categoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        categoryInfo.setDesignationCode("AM");
        categoryInfo.setFacilityYYMM(selectedDigitMonth);
        progressbar2.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<FacilityCategoryInfo>> infoCall = apiInterface.getSubmittedMedicineInfo(categoryInfo);
        APIHelper.enqueueWithRetry(infoCall, 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call,
                                   @NonNull Response<List<FacilityCategoryInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Reloading the summary keeps the counts in line with the list after each add,
                    // edit, cancel or approve that ends with this load.
                    getFoodMedicineInfoProcessing(response.body(), groupPosition);
                    getUserInitialInfo();
                } else {
                    Toast.makeText(Objects.requireNonNull(getActivity()),
                            "No Medicine Info Found", Toast.LENGTH_SHORT).show();
                }
                progressbar2.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: getFoodMedicineInfo ->>> " + t.getMessage());
                call.cancel();
                progressbar2.setVisibility(View.GONE);
                DialogUtils.setSnackBar(rootLayout, SOMETHING_IS_WRONG, ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
            }
        });
    }

    /**
     * process result of food medicine data from server
     * @param categoryInfoList List<FacilityCategoryInfo>
     * @param groupPosition int
     */
    private void getFoodMedicineInfoProcessing(List<FacilityCategoryInfo> categoryInfoList, int groupPosition) {
        // An empty list still goes on to rebuild the view, which clears the previous rows.
        if (categoryInfoList.isEmpty()) {
            DialogUtils.setSnackBar(rootLayout, "No Food Medicine data found", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
        }
        if ("AM".equalsIgnoreCase(PrefUtils.getuserRole(getActivity()))) {
            // AM path: rows are grouped by MPO into categoryInfos, a new adapter is bound, and the
            // last expanded group is re-opened.
            convertDataList(categoryInfoList);
            adapter = new PrintMedicineExpandableListAdapter((Activity) Objects.requireNonNull
                    (getActivity()), categoryInfos, this, tabType, groupPosition);
            amExpListView.setVisibility(View.VISIBLE);
            amExpListView.setAdapter(adapter);
            if (lastExpandedPosition > -1) {
                amExpListView.expandGroup(lastExpandedPosition);
            }
        } else {
            // Other roles: the previous doctor dialog is closed, and a new one is built from the
            // clicked MPO's rows.
            if (doctorAlertDialog != null) {
                doctorAlertDialog.dismiss();
            }
            mpoDoctorFacilityDialog(generateDoctorMap(categoryInfoList), groupPosition);
        }
    }

    /**
     * generate doctor wise product data
     * @param categoryInfoList List<FacilityCategoryInfo>
     * @return Map<String, List<FacilityCategoryInfo>>
     */
    private Map<String, List<FacilityCategoryInfo>> generateDoctorMap(List<FacilityCategoryInfo> categoryInfoList) {
        Map<String, List<FacilityCategoryInfo>> doctorFacilityMap = new HashMap<>();
        for (FacilityCategoryInfo categoryInfo : categoryInfoList) {
            String mpocode;
            // Printing rows carry the MPO in mpoCode, food-medicine rows in userCode. Only rows of
            // mpoUserCode are kept, grouped by customer code. For example, rows (M1,D1), (M1,D2),
            // (M2,D1), (M1,D1) with mpoUserCode M1 give D1 with two rows and D2 with one. A row
            // with a null code throws NullPointerException here.
            if (tabType.equalsIgnoreCase("printing")) {
                mpocode = categoryInfo.getMpoCode();
            } else {
                mpocode = categoryInfo.getUserCode();
            }
            if (mpocode.equalsIgnoreCase(mpoUserCode)) {
                String doctorUserCode = categoryInfo.getMktCustomerCode();
                if (!doctorFacilityMap.containsKey(doctorUserCode)) {
                    List<FacilityCategoryInfo> doctorRows = new ArrayList<>();
                    doctorRows.add(categoryInfo);
                    doctorFacilityMap.put(doctorUserCode, doctorRows);
                } else {
                    List<FacilityCategoryInfo> list = doctorFacilityMap.get(doctorUserCode);
                    if (list != null && !list.isEmpty()) {
                        list.add(categoryInfo);
                        doctorFacilityMap.put(doctorUserCode, list);
                    }
                }
            }
        }
        return doctorFacilityMap;
    }

    /**
     * Show the doctor facility dialog with doctor product details
     * @param doctorFacilityMap  Map<String, List<FacilityCategoryInfo>>
     * @param groupPosition int
     */
    private void mpoDoctorFacilityDialog(Map<String, List<FacilityCategoryInfo>> doctorFacilityMap, int groupPosition) {
        // The dialog is stored in doctorAlertDialog even when it is not shown, so the processors
        // treat a dialog as present from then on.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullScreenDialog);
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate
                (R.layout.expandable_dialog, rootLayout, false);
        builder.setView(view);
        doctorAlertDialog = builder.create();
        ExpandableListView expandableListView = view.findViewById(R.id.doctor_expand);
        ImageButton cancelBtn = view.findViewById(R.id.btn_close);
        PrintMedicineSecondLevelExpandableListAdapter doctorAdapter = new
                PrintMedicineSecondLevelExpandableListAdapter(doctorFacilityMap, (Activity)
                Objects.requireNonNull(getActivity()), tabType, this);
        expandableListView.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();

        // Re-opens the group the user was working in, carried down from the action that caused
        // this reload.
        if (groupPosition > -1) {
            expandableListView.expandGroup(groupPosition);
            dialogLastExpandedPosition = groupPosition;
        }
        // Same single-open rule as the main list, tracked in dialogLastExpandedPosition.
        expandableListView.setOnGroupExpandListener(groupPos -> {
            if (dialogLastExpandedPosition != -1
                    && groupPos != dialogLastExpandedPosition) {
                expandableListView.collapseGroup(dialogLastExpandedPosition);
            }
            dialogLastExpandedPosition = groupPos;
        });

        cancelBtn.setOnClickListener(v -> doctorAlertDialog.dismiss());
        Objects.requireNonNull(doctorAlertDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        // An empty map shows a notice instead of an empty dialog.
        if (doctorFacilityMap.isEmpty()) {
            DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), "Facility Details", "No Facility Info Found");
        } else {
            doctorAlertDialog.show();
        }
        // A message deferred by an add, update, approve or cancel is shown only after the rebuilt
        // dialog, then cleared so it appears once.
        if (msgAfterShowDialog != null) {
            DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), "Facility Details", msgAfterShowDialog);
            msgAfterShowDialog = null;
        }
    }

    /**
     * get user submitted printing material info
     * @param groupPosition int
     */
    private void getSubmittedPrintingInfoList(int groupPosition) {
        progressbar2.setVisibility(View.VISIBLE);

        FacilityCategoryInfo categoryInfo = new FacilityCategoryInfo();
        // Same request rules as getFoodMedicineInfo, sent to the printing endpoint.
        if ("AM".equalsIgnoreCase(PrefUtils.getuserRole(getActivity()))) {
            categoryInfo.setMpoCode(PrefUtils.getreqById(Objects.requireNonNull(getActivity())));
        } else {
            categoryInfo.setMpoCode(amUserCode);
        }

        categoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        categoryInfo.setDesignationCode("AM");
        categoryInfo.setFacilityYYMM(selectedDigitMonth);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<FacilityCategoryInfo>> call = apiInterface.getSubmittedPrintingInfos(categoryInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call,
                                   @NonNull Response<List<FacilityCategoryInfo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    getSubmittedPrintingInfoListProcessing(groupPosition, response.body());
                    getUserInitialInfo();
                } else {
                    DialogUtils.setSnackBar(rootLayout, "No Printing Material data found", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
                }
                progressbar2.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call,
                                  @NonNull Throwable t) {
                call.cancel();
                progressbar2.setVisibility(View.GONE);
                DialogUtils.setSnackBar(rootLayout, "Food medicine data not found", ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
            }
        });
    }

    /**
     * Process Print material list items
     * @param groupPosition int
     * @param categoryInfoList List<FacilityCategoryInfo>
     */
    private void getSubmittedPrintingInfoListProcessing(int groupPosition,
                                                        List<FacilityCategoryInfo> categoryInfoList) {
        if (categoryInfoList.isEmpty()) {
            DialogUtils.setSnackBar(rootLayout, "No Printing Material data found",
                    ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.teal));
        }

        if ("AM".equalsIgnoreCase(PrefUtils.getuserRole(getActivity()))) {
            convertDataList(categoryInfoList);
            // An active status filter is re-applied to the fresh copy, so the user stays on the
            // filtered view after an action; without a filter the full list is rebound.
            if (selectedFilter.equalsIgnoreCase(APPROVE_CLICK) ||
                    selectedFilter.equalsIgnoreCase(CANCEL_CLICK) || selectedFilter.equalsIgnoreCase(PENDING_CLICK)) {
                defineDestination(selectedFilter);
            } else {
                adapter = new PrintMedicineExpandableListAdapter((Activity)
                        Objects.requireNonNull(getActivity()), categoryInfos, this,
                        tabType, groupPosition);
                amExpListView.setVisibility(View.VISIBLE);
                amExpListView.setAdapter(adapter);
            }
            // filterData resets lastExpandedPosition to -1, so no group is re-opened after a
            // filtered reload.
            if (lastExpandedPosition > -1) {
                amExpListView.expandGroup(lastExpandedPosition);
            }
        } else {
            if (doctorAlertDialog != null) {
                doctorAlertDialog.dismiss();
            }
            mpoDoctorFacilityDialog(generateDoctorMap(categoryInfoList), groupPosition);
        }
    }

    /**
     * user can cancel existing printing material
     * @param categoryInfo FacilityCategoryInfo
     * @param deleteType Single/CancelAll
     * @param itemListSize SIze of delete item
     * @param gPosition int
     */
    private void cancelPrintMaterial(FacilityCategoryInfo categoryInfo,
                                     String deleteType, int itemListSize, int gPosition) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // One request per row. A batch cancel calls this once per row, passing the same
        // itemListSize each time.
        Call<FacilityCategoryInfo> cancelCall = apiInterface.cancelPrintRequest(categoryInfo);
        APIHelper.enqueueWithRetry(cancelCall, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call,
                                   @NonNull Response<FacilityCategoryInfo> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    printMaterialCancelProcessing(response, deleteType, itemListSize, gPosition);
                } else {
                    DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()),
                            PRINTING_REQUISITION, "Print Material Cancel processing is Failed");
                }
            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                call.cancel();
                Log.e(TAG, "cancelPrintMaterial onFailure:: ->>> " + t.getMessage());
                progressbar.setVisibility(View.GONE);
                DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), FOOD_MEDICINE, SOMETHING_IS_WRONG);
            }
        });
    }

    /**
     * process the cancel print material
     * @param response Response<FacilityCategoryInfo>
     * @param deleteType String
     * @param itemListSize int
     * @param gPosition int
     */
    private void printMaterialCancelProcessing(Response<FacilityCategoryInfo> response, String deleteType, int itemListSize, int gPosition) {
        // In a batch, only the reply that brings counter up to itemListSize reloads and reports.
        // With three rows, replies arriving in any order push counter to 1, 2, 3, and the third
        // one triggers the reload. A failed reply is not counted, so the batch then ends without a
        // reload.
        if (deleteType.equalsIgnoreCase(DELETE_ALL)) {
            counter += 1;
            if (itemListSize == counter) {
                getSubmittedPrintingInfoList(gPosition);
                // The reload is asynchronous, so the dismissal and the stored message are in place
                // before its reply rebuilds the dialog and shows the message. Without a doctor
                // dialog, the message is shown at once.
                if (doctorAlertDialog != null) {
                    doctorAlertDialog.dismiss();
                    msgAfterShowDialog = Objects.requireNonNull(response.body()).getMessage();
                } else {
                    DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), PRINTING_REQUISITION, Objects.requireNonNull(response.body()).getMessage());
                }
            }
        } else {
            // A single cancel reloads on its own reply.
            getSubmittedPrintingInfoList(gPosition);
            if (doctorAlertDialog != null) {
                doctorAlertDialog.dismiss();
                msgAfterShowDialog = Objects.requireNonNull(Objects.requireNonNull(response.body())).getMessage();
            } else {
                DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), PRINTING_REQUISITION, Objects.requireNonNull(response.body()).getMessage());
            }
        }
    }

    /**
     * make a request to server to add or update or approve in food or medicine list
     * @param categoryInfo FacilityCategoryInfo
     * @param groupPosition int
     * @param message String
     * @param finalListSize int
     */
    private void addOrUpdateOrApproveFoodMedicine(FacilityCategoryInfo categoryInfo,
                                                  int groupPosition, String message, int finalListSize) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // One endpoint serves add, update and approve; the fields of categoryInfo tell them apart.
        // message only decides how the reply is handled here.
        Call<FacilityCategoryInfo> call = apiInterface.sendDoctorFoodMedicine(categoryInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call,
                                   @NonNull Response<FacilityCategoryInfo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    addOrUpdateOrApproveFoodMedicineProcessing(response, message, finalListSize, groupPosition);
                } else {
                    DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), FOOD_MEDICINE, "Processing failed");
                }
            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                call.cancel();
                DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), FOOD_MEDICINE, SOMETHING_IS_WRONG);
            }
        });
    }

    /**
     * get result of add or update food or medicine
     * @param response Response<FacilityCategoryInfo>
     * @param message String
     * @param finalListSize int
     * @param groupPosition int
     */
    private void addOrUpdateOrApproveFoodMedicineProcessing(Response<FacilityCategoryInfo> response, String message, int finalListSize, int groupPosition) {
        // Approve batches count replies in approveCounter and reload once when it reaches
        // finalListSize. "add" and "update" reload on each reply.
        if (message.equalsIgnoreCase(APPROVE)) {
            approveCounter += 1;
            if (finalListSize == approveCounter) {
                getFoodMedicineInfo(groupPosition);
                // Unlike the print-cancel path, the old dialog is not dismissed here;
                // getFoodMedicineInfoProcessing closes it before building the new one.
                if (doctorAlertDialog != null) {
                    msgAfterShowDialog = Objects.requireNonNull(response.body()).getMessage();
                } else {
                    DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), FOOD_MEDICINE, Objects.requireNonNull(response.body()).getMessage());
                }
            }
        } else {
            getFoodMedicineInfo(groupPosition);
            if (doctorAlertDialog != null) {
                msgAfterShowDialog = Objects.requireNonNull(response.body()).getMessage();
            } else {
                DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), FOOD_MEDICINE, Objects.requireNonNull(response.body()).getMessage());
            }
        }
    }

    /**
     * converts server data to adapter format
     * @param summaryInfoList List<FacilityCategoryInfo>
     */
    private void convertDataList(List<FacilityCategoryInfo> summaryInfoList) {
        // Groups rows by MPO code (mpoCode for printing, userCode otherwise) into one parent per
        // code, whose facilityProductList holds that code's rows. For example, rows for M1, M2, M1
        // give two parents: M1 with two rows and M2 with one. HashMap iteration decides the order
        // of the parents.
        Map<String, List<FacilityCategoryInfo>> catMpoMap = new HashMap();
        List<FacilityCategoryInfo> newList = new ArrayList();
        Iterator<FacilityCategoryInfo> iterator = summaryInfoList.iterator();
        while (iterator.hasNext()) {
            FacilityCategoryInfo info = iterator.next();
            String mpocode;
            if (tabType.equalsIgnoreCase("printing")) {
                mpocode = info.getMpoCode();
            } else {
                mpocode = info.getUserCode();
            }

            if (!catMpoMap.containsKey(mpocode)) {
                List<FacilityCategoryInfo> infos = new ArrayList<>();
                infos.add(info);
                catMpoMap.put(mpocode, infos);
            } else {
                List<FacilityCategoryInfo> infos = catMpoMap.get(mpocode);
                if (infos != null && !infos.isEmpty()) {
                    infos.add(info);
                    catMpoMap.put(mpocode, infos);
                }
            }
        }
        Iterator<Map.Entry<String, List<FacilityCategoryInfo>>> it = catMpoMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<FacilityCategoryInfo>> pair = it.next();
            String mpoUserCode = pair.getKey();
            FacilityCategoryInfo categoryInfo = new FacilityCategoryInfo();
            categoryInfo.setUserCode(mpoUserCode);
            categoryInfo.setFacilityYYMM(DateTimeUtils.dateFormation(selectedDigitMonth));
            categoryInfo.setFacilityProductList(pair.getValue());
            newList.add(categoryInfo);
        }

        // Both lists are emptied and refilled rather than replaced, keeping the object the adapter
        // and filterData rely on.
        if (!categoryInfos.isEmpty()) {
            categoryInfos.clear();
        }
        if (!categoryInfosClone.isEmpty()) {
            categoryInfosClone.clear();
        }

        categoryInfos.addAll(newList);
        // Each parent is cloned into categoryInfosClone so filterData can build filtered parents
        // from it. A clone failure leaves that parent out of the copy.
        for (FacilityCategoryInfo info : newList) {
            try {
                categoryInfosClone.add((FacilityCategoryInfo) info.clone());
            } catch (CloneNotSupportedException e) {
                Log.d(TAG, "convertDataList: error =>> " + e.getMessage());
            }
        }

    }

    /**
     * show dialog to add new or edit item
     * @param actionType String Add/Update
     * @param categoryInfo FacilityCategoryInfo item will update
     * @param gPosition int
     */
    private void showAddNewOrEditDialog(String actionType,
                                        FacilityCategoryInfo categoryInfo, int gPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater()
                .inflate(R.layout.print_medicine_dialog, rootLayout, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView dialogTitle = view.findViewById(R.id.print_medicine_dialog_title);
        AppCompatAutoCompleteTextView productCode = view.findViewById
                (R.id.print_medicine_dialog_product_code);
        EditText editText = view.findViewById(R.id.print_medicine_dialog_edit_qty);
        ImageButton btnCancel = view.findViewById(R.id.btn_close);

        MaterialButton btnPositive = view.findViewById(R.id.btnPositive);
        MaterialButton btnNegative = view.findViewById(R.id.btnNegative);

        // Update fixes the product and pre-fills the quantity. Add offers products from the local
        // database once one character is typed.
        if (actionType.equalsIgnoreCase(UPDATE)) {
            dialogTitle.setText(getString(R.string.edit_Product_Information));
            btnPositive.setText("Update");
            btnPositive.setBackgroundTintList(ContextCompat.getColorStateList
                    (Objects.requireNonNull(getActivity()), R.color.blue_500));
            productCode.setText(categoryInfo.getUdItemNo());
            productCode.setEnabled(false);
            productCode.setTextColor(Color.BLACK);
            editText.setText(categoryInfo.getItemQty());
        } else {
            // The product list comes from the local database through DatabaseAccess. An empty list
            // leaves the field without suggestions.
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
            databaseAccess.open();
            List<ProductInfo> productInfoList = databaseAccess.getProductList();
            if (!productInfoList.isEmpty()) {
                ProductSearchAdapter productSearchAdapter = new ProductSearchAdapter
                        (getActivity(), R.layout.spinner_row, productInfoList);
                productCode.setThreshold(1);
                productCode.setAdapter(productSearchAdapter);
            }
            dialogTitle.setText(getString(R.string.add_new_produt));
            btnPositive.setText("Add");
            btnPositive.setBackgroundTintList(ContextCompat.getColorStateList
                    (Objects.requireNonNull(getActivity()), R.color.indigo_dark));
        }

        // The dialog stays open on validation errors; addUpdatePositiveButtonClick dismisses it
        // only after sending.
        btnPositive.setOnClickListener(v -> addUpdatePositiveButtonClick
                (actionType, categoryInfo, gPosition, dialog, productCode, editText));

        btnNegative.setOnClickListener(v -> dialog.dismiss());
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }

    /**
     * Positive button click listener for add or update
     * @param actionValue String
     * @param categoryInfo FacilityCategoryInfo
     * @param groupPosition int
     * @param dialog AlertDialog
     * @param productCode AppCompatAutoCompleteTextView
     * @param qty EditText
     */
    private void addUpdatePositiveButtonClick(String actionValue, FacilityCategoryInfo categoryInfo, int groupPosition,
                                              AlertDialog dialog, AppCompatAutoCompleteTextView productCode, EditText qty) {
        // Add builds a fresh payload from the clicked row and, on either tab, sends it through
        // addOrUpdateOrApproveFoodMedicine with message "add".
        if (actionValue.equalsIgnoreCase(ADD)) {
            FacilityCategoryInfo facilityCategoryInfo = bindValueForNewProduct(categoryInfo);
            // A product must be chosen first. The quantity must then be non-empty and not exactly
            // "0"; otherwise a field error is set and the dialog stays open.
            if (ATICommonUtils.isStringEmpty(productCode.getText().toString())) {
                productCode.setError("Please choose a product");
            } else if (!ATICommonUtils.isStringEmpty(qty.getText().toString()) &&
                    !qty.getText().toString().equalsIgnoreCase("0")) {
                facilityCategoryInfo.setUdItemNo(productCode.getText().toString());
                facilityCategoryInfo.setItemQty(qty.getText().toString());
                addOrUpdateOrApproveFoodMedicine(facilityCategoryInfo, groupPosition, "add", 0);
                dialog.dismiss();
            } else {
                productCode.setError(null);
                qty.setError("Please enter Quantity");
            }
        } else {
            if (!ATICommonUtils.isStringEmpty(qty.getText().toString()) &&
                    !qty.getText().toString().equalsIgnoreCase("0")) {
                // Edits the clicked row in place, stamps the user, area and role, marks it
                // UPDATE_REQ and copies userCode into mpoCode. Printing goes to
                // submitPrintingRequisition and food to sendDoctorFoodMedicine, both with message
                // "update", so the reply reloads at once.
                categoryInfo.setItemQty(qty.getText().toString());
                categoryInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
                categoryInfo.setWorkAreaCode("0");
                categoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
                categoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
                categoryInfo.setRequestType(UPDATE_REQ);
                categoryInfo.setMpoCode(categoryInfo.getUserCode());
                if (tabType.equalsIgnoreCase("printing")) {
                    updateOrApprovePrintingMaterials(categoryInfo, groupPosition, "update", 0);
                } else {
                    addOrUpdateOrApproveFoodMedicine(categoryInfo, groupPosition, "update", 0);
                }
                dialog.dismiss();
            } else {
                productCode.setError(null);
                qty.setError("Please enter Quantity");
            }
        }
    }

    /**
     * Bind id values for add new product
     * @param categoryInfo FacilityCategoryInfo
     * @return FacilityCategoryInfo
     */
    private FacilityCategoryInfo bindValueForNewProduct(FacilityCategoryInfo categoryInfo) {
        FacilityCategoryInfo info = new FacilityCategoryInfo();
        // "0" ids and empty category text describe a new row. The customer, MPO, work-area and
        // market-area codes are copied from the clicked row, so the new product joins the same
        // doctor and MPO.
        info.setCgCategoryReqId("0");
        info.setCgFoodMedicineReqId("0");
        info.setAreaCustomerId("0");
        info.setMpoCustomerId("0");
        info.setMktCustomerCode(categoryInfo.getMktCustomerCode());

        info.setFacilityCategoryType("");
        info.setFacilityCategoryDetail("");
        // The month chosen in the spinner, under which the list is reloaded.
        info.setFacilityYYMM(selectedDigitMonth);
        info.setEmployeeId("0");
        info.setMpoCode(categoryInfo.getUserCode());
        info.setWorkAreaCode(categoryInfo.getWorkAreaCode());
        info.setMktAreaCode(categoryInfo.getMktAreaCode());
        info.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        info.setMmItemId("0");
        info.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        return info;
    }

    /**
     * Show Delete or cancel dialog
     * @param categoryInfo FacilityCategoryInfo
     * @param facilityCategoryInfoList List<FacilityCategoryInfo>
     * @param groupPosition int
     */
    private void showDeleteDialog(FacilityCategoryInfo categoryInfo, List<FacilityCategoryInfo> facilityCategoryInfoList, int groupPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(
                R.layout.delete_with_reason, rootLayout, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        MaterialButton btnPositive = view.findViewById(R.id.btnPositive);
        MaterialButton btnNegative = view.findViewById(R.id.btnNegative);
        TextView tvAlertTitle = view.findViewById(R.id.tv_delete_Alert_Title);
        TextView tvAlertMessage = view.findViewById(R.id.tv_delete_AlertMessage);
        TextInputLayout textInputLayout = view.findViewById(R.id.text_input_delete_reason);
        TextInputEditText editText = view.findViewById(R.id.delete_reason);

        String msg;
        // A non-empty list means cancel-all; a null or empty list falls back to cancelling
        // categoryInfo alone.
        if (facilityCategoryInfoList != null && !facilityCategoryInfoList.isEmpty()) {
            btnPositive.setText(getString(R.string.cancel_all));
            msg = "Are you sure to Cancel All item?";
        } else {
            btnPositive.setText(getString(R.string.cancel));
            msg = "Are you sure to Cancel this item?";
        }
        btnPositive.setBackgroundTintList(ContextCompat.getColorStateList
                (Objects.requireNonNull(getActivity()), R.color.sweet_red));

        btnNegative.setText(getString(R.string.no));
        btnNegative.setBackgroundTintList(ContextCompat.getColorStateList
                (Objects.requireNonNull(getActivity()), R.color.gray));

        tvAlertTitle.setText(msg);
        tvAlertMessage.setText("You will not able to recover this item again");

        btnPositive.setOnClickListener(v -> deletePositiveClick
                (categoryInfo, facilityCategoryInfoList, groupPosition, dialog, tvAlertMessage, textInputLayout, editText));

        // No resets deleteClick so the next dialog starts at the first step. The dialog is not
        // cancelable, so this button and a completed cancel are the only ways to close it.
        btnNegative.setOnClickListener(v -> {
            deleteClick = 0;
            dialog.dismiss();
        });

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Positive button actions
     * @param categoryInfo FacilityCategoryInfo
     * @param facilityCategoryInfoList List<FacilityCategoryInfo>
     * @param groupPosition int
     * @param dialog AlertDialog
     * @param tvAlertMessage TextView
     * @param textInputLayout TextInputLayout
     * @param editText TextInputEditText
     */
    private void deletePositiveClick(FacilityCategoryInfo categoryInfo, List<FacilityCategoryInfo> facilityCategoryInfoList,
                                     int groupPosition, AlertDialog dialog, TextView tvAlertMessage,
                                     TextInputLayout textInputLayout, TextInputEditText editText) {
        // Two-step confirmation kept in deleteClick. The first press swaps the message for the
        // reason field; the second press requires a reason and then sends.
        if (deleteClick == 0) {
            textInputLayout.setVisibility(View.VISIBLE);
            tvAlertMessage.setVisibility(View.GONE);
            deleteClick = 1;
        } else if (deleteClick == 1) {
            String reasonData = Objects.requireNonNull(editText.getText()).toString();
            if (ATICommonUtils.isStringEmpty(reasonData)) {
                textInputLayout.setError("Please Write Reason");
            } else {
                deleteClick = 0;
                // Cancel-all hands the whole list and the reason to allDeleteProcessing. Otherwise
                // the single row is stamped with the reason, area, user and role.
                if (facilityCategoryInfoList != null && !facilityCategoryInfoList.isEmpty()) {
                    allDeleteProcessing(facilityCategoryInfoList, groupPosition, reasonData);
                } else {
                    categoryInfo.setEvfCoRemarks(reasonData);
                    categoryInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
                    categoryInfo.setUdCreatedBy(PrefUtils.getreqById(Objects.requireNonNull(getActivity())));
                    categoryInfo.setDesignationCode(PrefUtils.getuserRole(Objects.requireNonNull(getActivity())));
                    if (tabType.equalsIgnoreCase("printing")) {
                        // Printing cancels expect the MPO in userCode, so it is copied from
                        // mpoCode before sending. "Single" with size 0 means the reload runs on
                        // this one reply.
                        categoryInfo.setUserCode(categoryInfo.getMpoCode());
                        cancelPrintMaterial(categoryInfo, "Single", 0, groupPosition);
                    } else {
                        cancelFoodMedicine(categoryInfo, "Single", 0, groupPosition);
                    }
                }
                dialog.dismiss();
            }
        }
    }

    /**
     * Process of All delete item
     * @param infoList List<FacilityCategoryInfo>
     * @param gPosition int
     * @param reasonData String given reason
     */
    private void allDeleteProcessing(List<FacilityCategoryInfo> infoList, int gPosition, String reasonData) {
        // counter is reset before any request goes out, and every request carries the same
        // listSize, so together the replies trigger one reload. Each row gets the same reason and
        // the current user's area, id and role.
        int listSize = infoList.size();
        counter = 0;
        Iterator<FacilityCategoryInfo> it = infoList.iterator();
        while (it.hasNext()) {
            FacilityCategoryInfo info = it.next();
            info.setEvfCoRemarks(reasonData);
            info.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
            info.setUdCreatedBy(PrefUtils.getreqById(Objects.requireNonNull(getActivity())));
            info.setDesignationCode(PrefUtils.getuserRole(Objects.requireNonNull(getActivity())));
            if (tabType.equalsIgnoreCase("printing")) {
                info.setUserCode(info.getMpoCode());
                cancelPrintMaterial(info, DELETE_ALL, listSize, gPosition);
            } else {
                cancelFoodMedicine(info, DELETE_ALL, listSize, gPosition);
            }
        }
    }

    /**
     * show bitmap image list into a dialog
     * @param imageBitmapList List<Bitmap>
     */
    private void showImageDialog(List<Bitmap> imageBitmapList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater()
                .inflate(R.layout.view_pager, rootLayout, false);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        TextView title = view.findViewById(R.id.print_medicine_dialog_title);
        ImageButton closeBtn = view.findViewById(R.id.btn_close);
        ViewPager viewPager = view.findViewById(R.id.view_pager);

        // Each bitmap becomes one page of the ViewPager through ViewPagerAdapter.
        title.setText(getActivity().getString(R.string.prescription_details));
        closeBtn.setOnClickListener(v -> dialog.dismiss());

        viewPager.setAdapter(new ViewPagerAdapter(getActivity(), imageBitmapList));

        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }

    /**
     * print material process of approve and update
     * @param categoryInfo FacilityCategoryInfo
     * @param groupPosition int
     * @param approve String text Approve or Update
     * @param finalListSize int
     */
    private void updateOrApprovePrintingMaterials(FacilityCategoryInfo categoryInfo,
                                                  int groupPosition, String approve, int finalListSize) {
        // Approve replies are counted in printApproveCounter and reported and reloaded once the
        // count reaches finalListSize. Other messages report and reload on each reply. Unlike the
        // cancel paths, the message is always shown directly, not deferred.
        progressbar.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FacilityCategoryInfo> call = apiInterface.submitPrintingRequisition(categoryInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call,
                                   @NonNull Response<FacilityCategoryInfo> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    if (approve.equalsIgnoreCase(APPROVE)) {
                        printApproveCounter += 1;
                        if (finalListSize == printApproveCounter) {
                            // With finalListSize 2, the first success sets the counter to 1 and
                            // shows nothing. The second sets it to 2 and shows that last reply's
                            // message.
                            DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()),
                                    PRINTING_REQUISITION, Objects.requireNonNull(response.body()).getMessage());
                            getSubmittedPrintingInfoList(groupPosition);
                        }
                    } else {
                        DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()),
                                PRINTING_REQUISITION, Objects.requireNonNull(response.body()).getMessage());
                        getSubmittedPrintingInfoList(groupPosition);
                    }

                } else {
                    DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()),
                            PRINTING_REQUISITION, "Printing update processing is Failed");
                }
            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: updateOrApprovePrintingMaterials ->>> " + t.getMessage());
                DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()),
                        PRINTING_REQUISITION, "Printing update processing is Failed");
            }
        });
    }

    /**
     * cancel food medicine process
     * @param categoryInfo FacilityCategoryInfo
     * @param deleteType String value Single/CancelAll
     * @param itemListSize int
     * @param gPosition int
     */
    private void cancelFoodMedicine(FacilityCategoryInfo categoryInfo,
                                    String deleteType, int itemListSize, int gPosition) {
        // Same flow as cancelPrintMaterial on the food-medicine cancel endpoint; the row's
        // userCode is sent unchanged.
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FacilityCategoryInfo> cancelCall = apiInterface.cancelFoodMedicine(categoryInfo);
        APIHelper.enqueueWithRetry(cancelCall, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call,
                                   @NonNull Response<FacilityCategoryInfo> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    foodMedicineCancelProcessing(response, deleteType, itemListSize, gPosition);
                } else {
                    DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()),
                            FOOD_MEDICINE, "Food Medicine Cancel processing is Failed");
                }

            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()),
                        FOOD_MEDICINE, "Food Medicine Cancel processing is Failed");
            }
        });
    }

    /**
     * process the data and show a dialog as success or failed
     * @param response Response<FacilityCategoryInfo>
     * @param deleteType String
     * @param itemListSize int
     * @param gPosition int
     */
    private void foodMedicineCancelProcessing(Response<FacilityCategoryInfo> response,
                                              String deleteType, int itemListSize, int gPosition) {
        // Same counting as printMaterialCancelProcessing, but the doctor dialog is left for
        // getFoodMedicineInfoProcessing to close when the reload arrives.
        if (deleteType.equalsIgnoreCase(DELETE_ALL)) {
            counter += 1;
            if (itemListSize == counter) {
                getFoodMedicineInfo(gPosition);
                if (doctorAlertDialog != null) {
                    msgAfterShowDialog = Objects.requireNonNull(response.body()).getMessage();
                } else {
                    DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), FOOD_MEDICINE, Objects.requireNonNull(response.body()).getMessage());
                }
            }
        } else {
            getFoodMedicineInfo(gPosition);
            if (doctorAlertDialog != null) {
                msgAfterShowDialog = Objects.requireNonNull(response.body()).getMessage();
            } else {
                DialogUtils.showDialog((Activity) Objects.requireNonNull(getActivity()), FOOD_MEDICINE, Objects.requireNonNull(response.body()).getMessage());
            }
        }
    }

    /**
     * Show approve dialog with given list
     * @param categoryInfoList List<FacilityCategoryInfo>
     */
    private void approvedDialog(List<FacilityCategoryInfo> categoryInfoList) {
        // Confirms an approve of the filtered rows. An empty list sends nothing and only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(
                R.layout.custom_dialog_global, rootLayout, false);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        TextView tvAlertTitle = view.findViewById(R.id.tvAlert_Title);
        TextView tvAlertMessage = view.findViewById(R.id.tvAlertMessfe);

        tvAlertTitle.setText("Approve Alert");
        tvAlertMessage.setText("Are you Sure to Approve?");

        MaterialButton btnPositive = view.findViewById(R.id.btnPositive);
        MaterialButton btnNegative = view.findViewById(R.id.btnNegative);

        btnPositive.setText(R.string.appro);
        btnPositive.setBackgroundTintList(ContextCompat.getColorStateList
                (Objects.requireNonNull(getActivity()), R.color.green_500));

        btnNegative.setText(R.string.cancel);

        btnPositive.setOnClickListener(v -> {
            // Both counters are reset before the first request, so only this batch's replies are
            // counted. The size passed with each row is the full list size.
            approveCounter = 0;
            printApproveCounter = 0;
            for (FacilityCategoryInfo categoryInfo : categoryInfoList) {
                categoryInfo.setWorkAreaCode("0");
                categoryInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
                categoryInfo.setRequestType(APPROVE_REQ);
                categoryInfo.setUdCreatedBy(PrefUtils.getreqById(Objects.requireNonNull(getActivity())));
                categoryInfo.setDesignationCode(PrefUtils.getuserRole(Objects.requireNonNull(getActivity())));
                // Each row is stamped in place with area, user and role, type APPROVE_REQ and work
                // area "0", and userCode is copied into mpoCode. Group position -1 means no dialog
                // group is re-opened.
                categoryInfo.setMpoCode(categoryInfo.getUserCode());
                if (tabType.equalsIgnoreCase("printing")) {
                    updateOrApprovePrintingMaterials(categoryInfo, -1, "Approve", categoryInfoList.size());
                } else {
                    addOrUpdateOrApproveFoodMedicine(categoryInfo, -1, "Approve", categoryInfoList.size());
                }
            }
            dialog.dismiss();
        });

        btnNegative.setOnClickListener(v -> dialog.dismiss());
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();
    }

    /**
     * view of Items click listener
     * @param view View
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only AM users act on these clicks. Each filter highlights its own layout in light green
        // and the title in the gm_level colour; a click on the title restores the full list
        // instead.
        if ("AM".equalsIgnoreCase(PrefUtils.getuserRole(Objects.requireNonNull(getActivity())))) {
            switch (viewId) {
                case R.id.approve_layout:
                    userName.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.gm_level));
                    pendingLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                    cancelLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                    approveLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.lightgreen_500));

                    defineDestination(APPROVE_CLICK);
                    // The filter is stored after it is applied, so
                    // getSubmittedPrintingInfoListProcessing can re-apply it after a reload.
                    // Food-medicine reloads do not read it.
                    selectedFilter = APPROVE_CLICK;
                    break;
                case R.id.pending_layout:
                    userName.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.gm_level));
                    cancelLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                    approveLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                    pendingLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.lightgreen_500));

                    defineDestination(PENDING_CLICK);
                    selectedFilter = PENDING_CLICK;
                    break;
                case R.id.cancel_layout:
                    userName.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.gm_level));
                    pendingLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                    approveLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                    cancelLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.lightgreen_500));

                    defineDestination(CANCEL_CLICK);
                    selectedFilter = CANCEL_CLICK;
                    break;
                case R.id.userName:
                    // Clearing selectedFilter stops later printing reloads from re-filtering. The
                    // full groups are then copied back from categoryInfosClone into the adapter's
                    // list.
                    selectedFilter = "";
                    if (!categoryInfos.isEmpty()) {
                        categoryInfos.clear();
                    }
                    userName.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.lightgreen_500));
                    pendingLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                    approveLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));
                    cancelLayout.setBackgroundColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.white));

                    categoryInfos.addAll(categoryInfosClone);
                    // the list adapter exists only after the data has been loaded
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Define item filter method
     * @param type String value as Approve/Pending/Cancel
     */
    private void defineDestination(String type) {
        // Wraps filterData so a clone failure is only logged. categoryInfos then keeps whatever
        // was added before the failure.
        try {
            filterData(type);
        } catch (CloneNotSupportedException e) {
            Log.e(TAG, "defineDestination: " + e.getMessage());
        }
    }

    /**
     * for filter data form collected list
     * @param desinationType String
     * @throws CloneNotSupportedException when a list item can not be cloned
     */
    @SuppressLint("NotifyDataSetChanged")
    private void filterData(String desinationType) throws CloneNotSupportedException {
        // Rebuilds categoryInfos from categoryInfosClone. Each parent is cloned, given only its
        // matching rows, and left out when none match.
        if (!categoryInfos.isEmpty()) {
            categoryInfos.clear();
        }
        // The old expanded index may not exist in the filtered list, so expansion is reset.
        lastExpandedPosition = -1;
        for (FacilityCategoryInfo summaryInfo : categoryInfosClone) {
            FacilityCategoryInfo info = (FacilityCategoryInfo) summaryInfo.clone();
            if (summaryInfo.getFacilityProductList() != null) {
                List<FacilityCategoryInfo> categoryInfoList = new ArrayList<>();
                for (FacilityCategoryInfo categoryInfo : summaryInfo.getFacilityProductList()) {
                    boolean result = false;
                    switch (desinationType) {
                        case PENDING_CLICK:
                            // Pending keeps rows that are neither cancelled nor matched by the
                            // approved test below, the same rule filterPendingItemForCurrentUser
                            // applies.
                            boolean isPending = (categoryInfo.getUdpAvfBy() != null && categoryInfo.getUdpAvfBy().equalsIgnoreCase(PrefUtils.getreqById(getActivity())))
                                    && (categoryInfo.getEvfcStatusFlag() != null && !categoryInfo.getEvfcStatusFlag().equals("0"))
                                    || (categoryInfo.getEvfcStatusFlag() != null && Integer.parseInt(categoryInfo.getEvfcStatusFlag()) > ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(getActivity())));
                            boolean cancel = categoryInfo.getEvfcStatusFlag() != null && categoryInfo.getEvfcStatusFlag().equals("0");
                            if (!isPending && !cancel) {
                                result = true;
                            }
                            break;
                        case APPROVE_CLICK:
                            // Approved means verified by this user with a flag other than "0", or
                            // a numeric flag above the role position. The flag is parsed only when
                            // the first part is false; a non-numeric flag then throws
                            // NumberFormatException, which defineDestination does not catch.
                            result = ((categoryInfo.getUdpAvfBy() != null && categoryInfo.getUdpAvfBy().equalsIgnoreCase(PrefUtils.getreqById(getActivity())))
                                    && (categoryInfo.getEvfcStatusFlag() != null && !categoryInfo.getEvfcStatusFlag().equals("0")))
                                    || (categoryInfo.getEvfcStatusFlag() != null && Integer.parseInt(categoryInfo.getEvfcStatusFlag()) > ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(getActivity())));
                            break;
                        case CANCEL_CLICK:
                            // Cancelled rows are those flagged "0". Calling equals on the literal
                            // also handles a null flag.
                            result = "0".equals(categoryInfo.getEvfcStatusFlag());
                            break;
                    }
                    if (result) {
                        categoryInfoList.add(categoryInfo);
                    }
                }
                if (!categoryInfoList.isEmpty()) {
                    info.setFacilityProductList(categoryInfoList);
                    categoryInfos.add(info);
                }
            }
        }
        // notifyDataSetChanged is enough because categoryInfos is the same list object the adapter
        // was built with.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing happens when a spinner loses its selection; the month and ZM state stay as they
     * were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
