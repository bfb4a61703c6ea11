/*
 * Shows DIL requests for approval. It loads the user's contracts from the API into one list, shows
 * them in an expandable list, and counts them by request flag and by approval status in a row of
 * tiles. Tapping a type or status tile builds a filtered copy of that list, and tapping the title
 * shows the full list again. The user's designation decides which ZM, AM and MPO pickers are shown
 * and filled from the local database; picking an entry narrows the list to contracts where that
 * code appears as requester, approver, next approver or canceller. State shared between these
 * steps lives in fields: the loaded list, the selected type and status codes, and the last
 * expanded group.
 */
package com.velnolio.tour_plan_aa.dil.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ApiResponse;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.dil.adapter.DilAprvFirstExpandAdapter;
import com.velnolio.tour_plan_aa.dil.model.DilContract;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * initView looks up every view once and keeps it in a field. Retrofit callbacks check that the
 * fragment is still attached before they touch those fields.
 */
public class DilApprovalFragment extends Fragment {

    private static final String TAG = "DilApprovalFragment";
    /**
     * Request-flag codes. filterData and statusCount compare them case-insensitively with each
     * contract's getRequestFlag value.
     */
    private static final String TRANSFER = "T";
    private static final String STOP = "S";
    private static final String DECREASE = "D";
    private static final String INCREASE = "I";
    /**
     * Status keys stored in selectedFilterType. They are only compared with each other; a
     * contract's status is worked out from its approvedBy and cancelBy fields, not from these
     * letters.
     */
    private static final String APPROVED = "A";
    private static final String PENDING = "P";
    private static final String CANCEL = "C";
    private static final String NEW = "N";
    private static final String ALL = "AL";
    private AutoCompleteTextView actvZm;
    private AutoCompleteTextView actvAm;
    private AutoCompleteTextView actvMpo;
    private TextView tvTitle;
    private TextInputLayout actvZmLayout;
    private TextInputLayout actvAmLayout;
    private TextInputLayout actvMpoLayout;
    /**
     * Count labels inside the type tiles, filled by statusCount.
     */
    private TextView tvNewTotal;
    private TextView tvIncreaseTotal;
    private TextView tvDecreaseTotal;
    private TextView tvStopTotal;
    private TextView tvTransferTotal;
    /**
     * Count labels for the approved, pending and cancelled tiles, also filled by statusCount.
     */
    private TextView tvApprove;
    private TextView tvPending;
    private TextView tvCancel;
    /**
     * Describes the active type filter. Status tile taps leave it unchanged.
     */
    private TextView tvFilterTxt;
    /**
     * Shows either the total of all loaded results or the total for a code picked in one of the
     * pickers.
     */
    private TextView tvLvlMsg;
    private ExpandableListView elvDilContracts;
    private DatabaseHandler db;
    private LinearLayout progressLayout;
    private ApiInterface apiInterface;
    /**
     * -1 means no group has been expanded yet. The value is kept across adapter swaps.
     */
    private int lastExpandedPosition = -1;
    /**
     * Every contract received from the API. Filters never change it; they build new lists from it.
     */
    private final List<DilContract> contractList = new ArrayList<>();
    /**
     * Empty until a type tile is tapped; afterwards it holds one of the request-flag codes.
     */
    private String selectedDilType = "";
    /**
     * Empty until a status tile is tapped; afterwards it holds APPROVED, PENDING or CANCEL.
     */
    private String selectedFilterType = "";
    /**
     * Tile containers. A green background marks the selected tile and white marks the others.
     */
    private LinearLayout newLayout;
    private LinearLayout increaseLayout;
    private LinearLayout decreaseLayout;
    private LinearLayout stopLayout;
    private LinearLayout transferLayout;
    private LinearLayout approveLayout;
    private LinearLayout pendingLayout;
    private LinearLayout cancelLayout;
    /**
     * Anchor for every Snackbar in this fragment, including those shown from network callbacks.
     */
    private CoordinatorLayout rootLayout;
    private TextView tvNew;
    private TextView tvIncrease;
    private TextView tvDecrease;
    private TextView tvStop;
    private TextView tvTransfer;
    private TextView tvApproveIcon;
    private TextView tvPendingIcon;
    private TextView tvCancelIcon;

    /**
     * Order matters here: views are bound first, the database and API client are created before
     * any method uses them, and the request is started last. Its results arrive asynchronously.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireNonNull throws if the host activity has no support action bar.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        Objects.requireNonNull(actionBar).setTitle("DIL Request Approval");

        View view = inflater.inflate(R.layout.fragment_dil_approval, container, false);
        initView(view);
        // viewControl may read ZM and market users from this handler right away, so it must exist
        // before that call.
        db = new DatabaseHandler(requireActivity());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        viewControl();
        iconClickHandler();
        // Until this response arrives contractList is empty, so filterData returns early and tile
        // taps only change highlighting and text.
        getDilContracts();

        // The title shows the stored user code and also acts as the "show all" button wired in
        // iconClickHandler.
        String s = "DIL Request Summery for " + PrefUtils.getreqById(requireActivity()) + " (click for all)";
        tvTitle.setText(s);

        return view;
    }

    /**
     * Creates a new adapter on every call around the list it is given. When the title is tapped,
     * that list is contractList itself rather than a copy.
     */
    private void setExpandAdapter(List<DilContract> list) {
        DilAprvFirstExpandAdapter adapter = new DilAprvFirstExpandAdapter(list, requireActivity());
        elvDilContracts.setAdapter(adapter);
        // keep only one group expanded at a time
        elvDilContracts.setOnGroupExpandListener(groupPosition -> {
            // Collapses the previously open group only when a different group opens. For example,
            // with group 2 open, expanding group 5 collapses 2 and stores 5; expanding 2 again
            // while it is stored leaves it alone.
            if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                elvDilContracts.collapseGroup(lastExpandedPosition);
                elvDilContracts.smoothScrollToPosition(21);
            }
            lastExpandedPosition = groupPosition;
        });
    }

    /**
     * Type tiles and status tiles form two separate groups. Each tap stores its code, refilters,
     * then highlights the tapped tile and turns the rest of its own group white, so one type and
     * one status tile can both look selected.
     */
    private void iconClickHandler() {
        newLayout.setOnClickListener(v -> {
            selectedDilType = NEW;
            // The filter runs before the highlight changes. If no data has loaded yet, the list
            // stays as it is but the tile is still highlighted.
            filterData();
            tvFilterTxt.setText("Showing new DIL request");
            newLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green_create));
            increaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            decreaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            stopLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            transferLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));

        });

        increaseLayout.setOnClickListener(v -> {
            selectedDilType = INCREASE;
            filterData();
            tvFilterTxt.setText("Showing Facility increase request");
            newLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            increaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green_create));
            decreaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            stopLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            transferLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
        });

        decreaseLayout.setOnClickListener(v -> {
            selectedDilType = DECREASE;
            filterData();
            tvFilterTxt.setText("Showing Facility decrease request");
            newLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            increaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            decreaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green_create));
            stopLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            transferLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
        });

        stopLayout.setOnClickListener(v -> {
            selectedDilType = STOP;
            filterData();
            tvFilterTxt.setText("Showing Facility Stop request");
            newLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            increaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            decreaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            stopLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green_create));
            transferLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
        });

        transferLayout.setOnClickListener(v -> {
            selectedDilType = TRANSFER;
            filterData();
            tvFilterTxt.setText("Showing Transfer request");
            newLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            increaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            decreaseLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            stopLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            transferLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green_create));
        });

        // filterData checks the status selection before the type selection. Once any status tile
        // has been tapped, the status decides the list, and later type taps change only the label
        // and the highlight.
        approveLayout.setOnClickListener(v -> {
            selectedFilterType = APPROVED;
            filterData();
            approveLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green_create));
            pendingLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            cancelLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
        });

        pendingLayout.setOnClickListener(v -> {
            selectedFilterType = PENDING;
            filterData();
            approveLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            pendingLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green_create));
            cancelLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
        });

        cancelLayout.setOnClickListener(v -> {
            selectedFilterType = CANCEL;
            filterData();
            approveLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            pendingLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            cancelLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.green_create));
        });

        // Restores the unfiltered list. The type and status selections stay stored, and their
        // tiles stay highlighted.
        tvTitle.setOnClickListener(v -> setExpandAdapter(contractList));
    }

    /**
     * Does nothing at all when contractList is empty, not even the "Not found" message. Otherwise
     * it replaces the shown list with matches for the stored status, or for the stored type when
     * no status is set.
     */
    private void filterData() {
        if (!contractList.isEmpty()) {
            List<DilContract> list = new ArrayList<>();
            String reqById = PrefUtils.getreqById(requireActivity());

            if (APPROVED.equals(selectedFilterType)) {
                for (DilContract c : contractList) {
                    // equalsIgnoreCase returns false for a null approvedBy, so contracts with no
                    // approver never count as approved.
                    if (reqById.equalsIgnoreCase(c.getApprovedBy())) {
                        list.add(c);
                    }
                }

            } else if (PENDING.equals(selectedFilterType)) {
                for (DilContract c : contractList) {
                    // Pending means not approved by this user and with no canceller. For example,
                    // approvedBy "X7" with an empty cancelBy is pending for user "A1", but the
                    // same contract with cancelBy "B2" is not.
                    if (!reqById.equalsIgnoreCase(c.getApprovedBy()) && TextUtils.isEmpty(c.getCancelBy())) {
                        list.add(c);
                    }
                }
            } else if (CANCEL.equals(selectedFilterType)) {
                for (DilContract c : contractList) {
                    // Any non-empty cancelBy counts as cancelled, whoever approved the contract.
                    if (!TextUtils.isEmpty(c.getCancelBy())) {
                        list.add(c);
                    }
                }
            } else if (NEW.equals(selectedDilType) || INCREASE.equals(selectedDilType)
                    || DECREASE.equals(selectedDilType) || STOP.equals(selectedDilType)
                    || TRANSFER.equals(selectedDilType)) {
                Log.d(TAG, "filterData: " + selectedDilType);
                // Flags are matched ignoring case, so a flag of "n" is treated as NEW.
                for (DilContract c : contractList) {
                    if (selectedDilType.equalsIgnoreCase(c.getRequestFlag())) {
                        list.add(c);
                    }
                }
            }

            // The adapter is replaced even when nothing matched, which clears the list on screen
            // before the message appears.
            setExpandAdapter(list);
            if (list.isEmpty()) {
                Snackbar.make(rootLayout, "Not found", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A contract matches when the code equals, ignoring case, any of its requester, approver, next
     * approver or canceller. For example, code "Z1" matches a contract with requestBy "M9" and
     * approvedBy "z1". The stored type and status selections are not applied here.
     */
    private void filterDataByProfId(String profCode) {
        List<DilContract> levelWiseList = new ArrayList<>();
        for (DilContract contract : contractList) {
            if (profCode.equalsIgnoreCase(contract.getRequestBy())
                    || profCode.equalsIgnoreCase(contract.getApprovedBy())
                    || profCode.equalsIgnoreCase(contract.getNextApprovedBy())
                    || profCode.equalsIgnoreCase(contract.getCancelBy())) {
                levelWiseList.add(contract);
            }
        }

        setExpandAdapter(levelWiseList);
        // The label counts only the matches, so it shows Total : 0 in the same case that shows the
        // Snackbar.
        String s = "Showing result for " + profCode + " :: Total : " + levelWiseList.size();
        tvLvlMsg.setText(s);
        if (levelWiseList.isEmpty()) {
            Snackbar.make(rootLayout, "Not found", Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses the designation position derived from the stored role. MPO hides all three pickers. EX
     * hides ZM and AM and fills MPO with its own code. ZM hides ZM and fills AM with its own code.
     * Positions above ZM fill the ZM picker. Any other position leaves all three pickers visible
     * with no adapter.
     */
    private void viewControl() {
        String role = PrefUtils.getuserRole(requireActivity());
        Log.d("TAG", "viewControl: " + role);
        // Picker setup reads the local database synchronously here, before the contract request is
        // sent.
        int position = ATICommonUtils.getUserDesigPos(role);

        if (position == Designation.MPO.getValue()) {
            actvZmLayout.setVisibility(View.GONE);
            actvAmLayout.setVisibility(View.GONE);
            actvMpoLayout.setVisibility(View.GONE);

        } else if (position == Designation.EX.getValue()) {
            actvZmLayout.setVisibility(View.GONE);
            actvAmLayout.setVisibility(View.GONE);

            populateMpoSpinner(PrefUtils.getreqById(requireActivity()));

        } else if (position == Designation.ZM.getValue()) {
            actvZmLayout.setVisibility(View.GONE);

            populateAmSpinner(PrefUtils.getreqById(requireActivity()));

        } else if (position > Designation.ZM.getValue()) {
            populateZmSpinner();
        }
    }


    /**
     * Builds the query from stored preferences, shows the progress overlay and sends the request.
     * The callback fills contractList, the list view and the tile counts.
     */
    private void getDilContracts() {
        Map<String, String> params = new HashMap<>();
        String role = PrefUtils.getuserRole(requireActivity());
        String id = PrefUtils.getreqById(requireActivity());
        // Only the literal role "MPO", in any case, restricts the query to the user's own
        // requests. Other roles send an empty reqBy, and reqByRole is always "MPO".
        if ("MPO".equalsIgnoreCase(role)) {
            params.put("reqBy", id);
        } else {
            params.put("reqBy", "");
        }
        params.put("reqByRole", "MPO");
        params.put("performBy", id);
        params.put("performByRole", role);

        // The overlay is hidden in both callbacks, except when the fragment has already detached.
        progressLayout.setVisibility(View.VISIBLE);

        Call<ApiResponse<DilContract>> contracts = apiInterface.getDilContracts(params);
        APIHelper.enqueueWithRetry(contracts, 0, new Callback<ApiResponse<DilContract>>() {
            @Override
            public void onResponse(Call<ApiResponse<DilContract>> call, Response<ApiResponse<DilContract>> response) {
                // Returns before touching any view once the fragment has left its activity,
                // because requireActivity and the bound views would no longer be valid.
                if (getActivity() == null) {
                    return;
                }
                ApiResponse<DilContract> apiResponse = response.body();
                if (response.isSuccessful() && apiResponse != null) {
                    String message = apiResponse.getMessage();
                    List<DilContract> responseList = apiResponse.getListResponse();

                    if (responseList != null && !responseList.isEmpty()) {
                        // Results are appended to contractList, which all filters read. The total
                        // label counts contractList, while the adapter and the tile counts use
                        // only this response.
                        contractList.addAll(responseList);
                        String s = "Showing All result :: Total : " + contractList.size();
                        tvLvlMsg.setText(s);
                        setExpandAdapter(responseList);
                        statusCount(responseList);
                    } else {
                        // An empty or null list sets all counts to zero and clears the list view;
                        // contractList keeps whatever it already held.
                        statusCount(new ArrayList<DilContract>());
                        setExpandAdapter(new ArrayList<DilContract>());
                    }
                    // The server's message is shown both when data came back and when the list was
                    // empty.
                    Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();
                } else {
                    // Covers HTTP errors and successful responses with no body.
                    Snackbar.make(rootLayout, "No Data found", Snackbar.LENGTH_SHORT).show();
                }

                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiResponse<DilContract>> call, Throwable throwable) {
                // Retrofit calls onFailure for network errors or when the response cannot be
                // converted.
                call.cancel();
                Snackbar.make(rootLayout, "Something went wrong, please try again", Snackbar.LENGTH_SHORT).show();
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: ", throwable);
            }
        });

    }

    /**
     * Counts each contract once per matching category. For example, with user "A1": contract (flag
     * "N", approvedBy "a1"), contract (flag "I", approvedBy "B2", no canceller) and contract (flag
     * "i", cancelBy "C3") give new 1, increase 2, approved 1, pending 1 and cancelled 1.
     */
    @SuppressLint("SetTextI18n")
    private void statusCount(List<DilContract> responseList) {
        String profCode = PrefUtils.getreqById(requireActivity());

        int newJointCallCount = 0;
        int increaseJointCallCount = 0;
        int decreaseJointCallCount = 0;
        int stopJointCallCount = 0;
        int transferJointCallCount = 0;
        int approve = 0;
        int pending = 0;
        int cancel = 0;

        if (!responseList.isEmpty()) {
            for (DilContract dilContract : responseList) {
                if (NEW.equalsIgnoreCase(dilContract.getRequestFlag())) {
                    newJointCallCount++;
                }

                if (INCREASE.equalsIgnoreCase(dilContract.getRequestFlag())) {
                    increaseJointCallCount++;
                }

                if (DECREASE.equalsIgnoreCase(dilContract.getRequestFlag())) {
                    decreaseJointCallCount++;
                }

                if (STOP.equalsIgnoreCase(dilContract.getRequestFlag())) {
                    stopJointCallCount++;
                }

                if (TRANSFER.equalsIgnoreCase(dilContract.getRequestFlag())) {
                    transferJointCallCount++;
                }

                // A contract approved by this user that also has a canceller counts as both
                // approved and cancelled. Pending excludes both.
                if (profCode.equalsIgnoreCase(dilContract.getApprovedBy())) {
                    approve++;
                }

                if (!profCode.equalsIgnoreCase(dilContract.getApprovedBy())
                        && TextUtils.isEmpty(dilContract.getCancelBy())) {
                    pending++;
                }

                if (!TextUtils.isEmpty(dilContract.getCancelBy())) {
                    cancel++;
                }
            }
        }

        // Appending "" turns each count into text, because setText with an int would be read as a
        // resource id.
        tvNewTotal.setText(newJointCallCount + "");
        tvIncreaseTotal.setText(increaseJointCallCount + "");
        tvDecreaseTotal.setText(decreaseJointCallCount + "");
        tvStopTotal.setText(stopJointCallCount + "");
        tvTransferTotal.setText(transferJointCallCount + "");

        tvApprove.setText(approve + "");
        tvPending.setText(pending + "");
        tvCancel.setText(cancel + "");
    }


    /**
     * Builds a FacilityCategorySummaryInfo holding the current user's code and role, with empty
     * market profile codes, and posts it to getUserDetails with the progress overlay shown.
     */
    private void getZMList() {
        progressLayout.setVisibility(View.VISIBLE);
        FacilityCategorySummaryInfo facilityCategorySummaryInfo = new FacilityCategorySummaryInfo();
        facilityCategorySummaryInfo.setMktProfCode("");
        // Fails with NullPointerException when the fragment is detached, before any preference is
        // read.
        Objects.requireNonNull(getActivity());
        facilityCategorySummaryInfo.setUserCode(PrefUtils.getreqById(getActivity()));
        facilityCategorySummaryInfo.setMktProfDigsCode("");
        Objects.requireNonNull(getActivity());
        facilityCategorySummaryInfo.setUserDigsCode(PrefUtils.getuserRole(getActivity()));

        Call<FacilityCategorySummaryInfo> baseCall = apiInterface.getUserDetails(facilityCategorySummaryInfo);
        APIHelper.enqueueWithRetry(baseCall, 0, new Callback<FacilityCategorySummaryInfo>() {
            @Override
            public void onResponse(Call<FacilityCategorySummaryInfo> call, Response<FacilityCategorySummaryInfo> response) {
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {

                } else {
                    // Reached for HTTP errors or an empty body.
                    Toast.makeText(Objects.requireNonNull(getActivity()), "No Data Found", Toast.LENGTH_SHORT).show();
                }

                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FacilityCategorySummaryInfo> call, Throwable throwable) {
                call.cancel();
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads ZMs from the local database. When there are none, a sync warning appears and no
     * adapter is set. Otherwise a "Select ZM" entry is inserted at index 0 of the list returned by
     * the database before the adapter is built.
     */
    private void populateZmSpinner() {
        List<ZmInfo> zmList = db.getZmList();
        if (zmList.isEmpty()) {
            DialogUtils.showSyncWarnDialog(requireActivity());
        } else {
            zmList.add(0, new ZmInfo("Select ZM"));
            ArrayAdapter<ZmInfo> arrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()),
                    R.layout.multi_spinner_layout, zmList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            actvZm.setAdapter(arrayAdapter);

            // Picking a ZM refills the AM picker with users under that code and filters the list
            // to that code. The MPO picker keeps its earlier contents until an AM is picked.
            actvZm.setOnItemClickListener((parent, view, position, id) -> {
                ZmInfo item = (ZmInfo) parent.getAdapter().getItem(position);
                // A null user code becomes "", which is then passed on to the next picker and to
                // the filter.
                String profCode = item.getUserCode() == null ? "" : item.getUserCode();
                Log.d("TAG", "onItemClick: " + profCode);
                populateAmSpinner(profCode);
                filterDataByProfId(profCode);

            });
        }
    }

    /**
     * Fills the AM picker with market users under zmCode, using the same database query as the MPO
     * picker. No users means a sync warning and an unchanged picker.
     */
    private void populateAmSpinner(String zmCode) {
        List<ZmInfo> mktUsersZm = db.getMktUsersZm(zmCode);
        if (mktUsersZm.isEmpty()) {
            DialogUtils.showSyncWarnDialog(requireActivity());
        } else {
            mktUsersZm.add(0, new ZmInfo("Select AM"));
            ArrayAdapter<ZmInfo> arrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()),
                    R.layout.multi_spinner_layout, mktUsersZm);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            actvAm.setAdapter(arrayAdapter);

            actvAm.setOnItemClickListener((parent, view, position, id) -> {
                ZmInfo item = (ZmInfo) parent.getAdapter().getItem(position);
                String profCode = item.getUserCode() == null ? "" : item.getUserCode();
                Log.d("TAG", "onItemClick: " + profCode);
                // Picking an AM refills the MPO picker with users under that AM and filters by the
                // AM's code.
                populateMpoSpinner(profCode);
                filterDataByProfId(profCode);

            });
        }
    }

    /**
     * Last step of the picker chain. Picking an MPO only filters the list; nothing else is
     * refilled.
     */
    private void populateMpoSpinner(String exCode) {
        List<ZmInfo> mktUsersZm = db.getMktUsersZm(exCode);
        if (mktUsersZm.isEmpty()) {
            DialogUtils.showSyncWarnDialog(requireActivity());
        } else {
            mktUsersZm.add(0, new ZmInfo("Select Mpo"));
            ArrayAdapter<ZmInfo> arrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()),
                    R.layout.multi_spinner_layout, mktUsersZm);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            actvMpo.setAdapter(arrayAdapter);

            actvMpo.setOnItemClickListener((parent, view, position, id) -> {
                ZmInfo item = (ZmInfo) parent.getAdapter().getItem(position);
                String profCode = item.getUserCode() == null ? "" : item.getUserCode();
                Log.d("TAG", "onItemClick: " + profCode);
                filterDataByProfId(profCode);

            });
        }
    }

    /**
     * Every other method reads the fields set here, so onCreateView calls this first. findViewById
     * returns null for an id that is missing from fragment_dil_approval, and the first use of that
     * field would then fail.
     */
    private void initView(View view) {
        actvZm = view.findViewById(R.id.actv_zm);
        actvAm = view.findViewById(R.id.actv_Am);
        actvMpo = view.findViewById(R.id.actv_mpo);

        tvTitle = view.findViewById(R.id.tv_title);
        tvNew = view.findViewById(R.id.tv_new);
        tvNewTotal = view.findViewById(R.id.tv_new_total);
        tvIncrease = view.findViewById(R.id.tv_increase);
        tvIncreaseTotal = view.findViewById(R.id.tv_increase_total);
        tvDecrease = view.findViewById(R.id.tv_decrease);
        tvDecreaseTotal = view.findViewById(R.id.tv_decrease_total);
        tvStop = view.findViewById(R.id.tv_stop);
        tvStopTotal = view.findViewById(R.id.tv_stop_total);
        tvTransfer = view.findViewById(R.id.tv_transfer);
        tvTransferTotal = view.findViewById(R.id.tv_transfer_total);
        tvApproveIcon = view.findViewById(R.id.tv_approve_icon);
        tvApprove = view.findViewById(R.id.tv_approve);
        tvPendingIcon = view.findViewById(R.id.tv_pending_icon);
        tvPending = view.findViewById(R.id.tv_pending);
        tvCancelIcon = view.findViewById(R.id.tv_cancel_icon);
        tvCancel = view.findViewById(R.id.tv_cancel);

        tvFilterTxt = view.findViewById(R.id.tv_filter_txt);
        tvLvlMsg = view.findViewById(R.id.tv_lvl_msg);

        elvDilContracts = view.findViewById(R.id.elv_dil_contracts);
        progressLayout = view.findViewById(R.id.progress_layout);
        actvZmLayout = view.findViewById(R.id.actv_zm_layout);
        actvAmLayout = view.findViewById(R.id.actv_Am_layout);
        actvMpoLayout = view.findViewById(R.id.actv_mpo_layout);
        newLayout = view.findViewById(R.id.new_layout);
        increaseLayout = view.findViewById(R.id.increase_layout);
        decreaseLayout = view.findViewById(R.id.decrease__layout);
        stopLayout = view.findViewById(R.id.stop_layout);
        transferLayout = view.findViewById(R.id.transfer_layout);
        approveLayout = view.findViewById(R.id.approve_layout);
        pendingLayout = view.findViewById(R.id.pending_layout);
        cancelLayout = view.findViewById(R.id.cancel_layout);
        // Root layout used as the Snackbar anchor by filters and network callbacks alike.
        rootLayout = view.findViewById(R.id.dil_approve_root);
    }
}
