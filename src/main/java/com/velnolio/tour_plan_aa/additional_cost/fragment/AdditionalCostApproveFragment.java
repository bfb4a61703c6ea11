/*
 * Shows one month of additional-cost requests to a reviewer and lets them filter, approve, reject,
 * or edit and delete the line items of those requests. onCreateView wires the views, then starts
 * the month request, sets up the hierarchy drop-downs for the user's designation, and starts the
 * cost request for the current month. The cost response fills additionalCostList, which holds
 * every record, and additionalCostFilteredList, which is what the RecyclerView shows. Status tiles
 * and drop-downs rebuild the filtered list from the full list. Record actions post the changed
 * record through submitCostForm, which reloads the month afterwards. Line-item edits go through
 * updateCostDetailsItem, which patches costChdList and the parent's total in place.
 */
package com.velnolio.tour_plan_aa.additional_cost.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.additional_cost.adapter.AdditionalCostAdapter;
import com.velnolio.tour_plan_aa.additional_cost.adapter.CoastDetailsAdapter;
import com.velnolio.tour_plan_aa.additional_cost.adapter.ViewPagerAdapter;
import com.velnolio.tour_plan_aa.additional_cost.model.DrugMonth;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.selfDashboard.model.AdditionalCostChd;
import com.velnolio.tour_plan_aa.selfDashboard.model.AdditionalCostMst;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the row callbacks of AdditionalCostAdapter and the line-item callbacks of
 * CoastDetailsAdapter, so both the request list and the details dialog report back here.
 */
public class AdditionalCostApproveFragment extends Fragment implements AdditionalCostAdapter.CostListener, CoastDetailsAdapter.CostListener {

    private static final String TAG = "AddCostAppFragment";
    /**
     * These four values are matched with equals in filterData; any other value produces an empty
     * list.
     */
    private static final  String APPROVED = "Approved";
    private static final  String PENDING = "Pending";
    private static final  String CANCEL = "Cancel";
    private static final  String ALL = "ALL";
    private DatabaseHandler db;
    private ApiInterface apiInterface;
    /**
     * Holds every record returned for selectedMonth. Filters read from it but never change its
     * contents; only the cost response clears and refills it.
     */
    private final List<AdditionalCostMst> additionalCostList = new ArrayList<>();
    /**
     * The list handed to every setRecyclerView call. updateCostDetailsItem treats parentPos as an
     * index into it. It holds the same record objects as additionalCostList, so changing a record
     * here also changes it there.
     */
    private final List<AdditionalCostMst> additionalCostFilteredList = new ArrayList<>();
    /**
     * Filled only by a successful, non-empty month response, which replaces its contents.
     */
    private final List<DrugMonth> monthList = new ArrayList<>();
    private AdditionalCostAdapter costAdapter;
    private CoastDetailsAdapter chdAdapter;
    private CoordinatorLayout costApproveRoot;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout toolbarLayout;
    private TextInputLayout actvZmLayout;
    private AutoCompleteTextView actvZm;
    private TextInputLayout actvAmLayout;
    private AutoCompleteTextView actvAm;
    private TextInputLayout actvMpoLayout;
    private AutoCompleteTextView actvMpo;
    private AutoCompleteTextView actvMonth;
    private TextView tvTitle;
    private LinearLayout approveLayout;
    private TextView tvApproveIcon;
    private TextView tvApprove;
    private LinearLayout pendingLayout;
    private TextView tvPendingIcon;
    private TextView tvPending;
    private LinearLayout cancelLayout;
    private TextView tvCancelIcon;
    private TextView tvCancel;
    private TextView tvFilterTxt;
    private TextView tvLvlMsg;
    private RecyclerView rvAdditionalCost;
    private LinearLayout progressLayout;
    /**
     * Two-digit year followed by two-digit month, sent with the cost request. It starts as the
     * current month and changes only when the user picks a month.
     */
    private String selectedMonth;
    /**
     * The line items of the record whose details dialog was opened last. The position given to
     * onEditClick and onDeleteClick indexes this list.
     */
    private final List<AdditionalCostChd> costChdList = new ArrayList<>();

    public AdditionalCostApproveFragment() {
        // Required empty public constructor
    }

    /**
     * The order matters. initView must run first because every later step touches views.
     * selectedMonth must be set before getAdditionalCostInfoList, which sends it. db and
     * apiInterface must exist before getMonthByFlag, viewControl and the cost request use them.
     * The month and cost requests run at the same time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        // requireNonNull throws if the hosting activity has no support action bar.
        Objects.requireNonNull(actionBar).setTitle("Additional Cost Approval");
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_additional_cost_approve, container, false);
        initView(view);

        SimpleDateFormat format = new SimpleDateFormat("yyMM", Locale.US);
        selectedMonth = format.format(new Date());
        db = new DatabaseHandler(requireActivity());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        getMonthByFlag();
        viewControl();
        getAdditionalCostInfoList();
        filterController();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        // Only the GM role gets the bulk-accept item. Its id 1 is what onOptionsItemSelected
        // checks.
        if ("GM".equalsIgnoreCase(PrefUtils.getuserRole(requireActivity()))){
            MenuItem menuItem = menu.add(0, 1, 0, R.string.edit);
            menuItem.setIcon(R.drawable.ic_send_fab);
            menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Collects the records whose UdNPvfBy equals the logged-in user's code and asks once
        // before accepting all of them.
        if (item.getItemId() == 1){

            String role = PrefUtils.getuserRole(requireActivity());
            String userCode = PrefUtils.getreqById(requireActivity());
            List<AdditionalCostMst> pendingForGm = new ArrayList<>();

            for (AdditionalCostMst mst : additionalCostList) {

                if ("GM".equalsIgnoreCase(role) && userCode.equals(mst.getUdNPvfBy())){
                    pendingForGm.add(mst);
                }
            }

            if (pendingForGm.isEmpty()){
                Snackbar.make(costApproveRoot, "No Pending Request found for submit", Snackbar.LENGTH_SHORT).show();
            }else {
                String msg = "Do you want to accept "+ pendingForGm.size() +" pending request?";

                // Each record is submitted with its own call, and each response reloads the month.
                // Accepting N records therefore triggers N reloads. The loop walks pendingForGm, a
                // separate list, so reloads that clear additionalCostList do not disturb it.
                DialogUtils.takeUserDecision(requireActivity(), "Accept Cost Request Alert !!!", msg, new DialogUtils.DecisionListener() {
                    @Override
                    public void userDecision(boolean isAccepted) {
                        if (isAccepted){
                            for (AdditionalCostMst mst : pendingForGm){
                                // Gson leaves null fields out of the JSON by default, so these
                                // timestamps are not sent.
                                mst.setEndTime(null);
                                mst.setStartTime(null);
                                mst.setCreatedAt(null);
                                mst.setUpdatedAt(null);
                                mst.setEvfcStDt(null);
                                // The record now carries the acting user's code and role, not the
                                // creator's.
                                mst.setMkgProfId(userCode);
                                mst.setDesignationCode(role);
                                submitCostForm(mst);
                            }
                        }
                    }
                });
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each status tile filters the list, highlights only itself and turns the title into a "show
     * all" prompt. Tapping the title restores the ALL view and the original title.
     */
    private void filterController() {

        String userCode = PrefUtils.getreqById(requireActivity());
        tvTitle.setText(String.format("Showing Summery For %s", userCode));

        approveLayout.setOnClickListener(view -> {
            filterData(APPROVED);
            approveLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.light_green_500));
            pendingLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            cancelLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            tvFilterTxt.setText("Showing Approved data");
            tvTitle.setText("Click for show all result");
        });

        pendingLayout.setOnClickListener(view -> {
            filterData(PENDING);
            approveLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            pendingLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.light_green_500));
            cancelLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            tvFilterTxt.setText("Showing Pending data");
            tvTitle.setText("Click for show all result");
        });

        cancelLayout.setOnClickListener(view -> {
            filterData(CANCEL);
            approveLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            pendingLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            cancelLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.light_green_500));
            tvFilterTxt.setText("Showing Cancel data");
            tvTitle.setText("Click for show all result");
        });

        tvTitle.setOnClickListener(view -> {
            filterData(ALL);
            approveLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            pendingLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            cancelLayout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            tvFilterTxt.setText("Showing ALL data");
            tvTitle.setText(String.format("Showing Summery For %s", userCode));
        });
    }

    /**
     * Applies the same three tests as filterData, but as separate ifs. One record can therefore be
     * counted in more than one tile. For example, a record whose UdNPvfBy and CancelBy are both
     * the user counts as Pending and as Cancel.
     */
    private void countSummery(){

        String userCode = PrefUtils.getreqById(requireActivity());
        List<AdditionalCostMst> tempApproved = new ArrayList<>();
        List<AdditionalCostMst> tempPendingList = new ArrayList<>();
        List<AdditionalCostMst> tempCanceledList = new ArrayList<>();
        int userDesigPos;

        if (!additionalCostList.isEmpty()){
            // Status flags are compared against this designation position. For example, with
            // position 3, a flag of 4 can count as Approved and a flag of 2 with no canceller
            // counts as Pending.
            userDesigPos = ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity()));
            for (AdditionalCostMst mst : additionalCostList) {
                // An empty flag counts as 0. A non-numeric flag makes parseInt throw
                // NumberFormatException, which is not caught here.
                int dailyStatusFg = TextUtils.isEmpty(mst.getEvfcStFg()) ? 0 : Integer.parseInt(mst.getEvfcStFg());

                // Approved also requires the flag to exceed the user's position, as the Approved
                // filter in filterData does.
                if (userCode.equals(mst.getUdPAvfBy()) && dailyStatusFg > userDesigPos && !userCode.equals(mst.getCancelBy())){
                    tempApproved.add(mst);
                }
                // && binds tighter than ||. The test reads as: UdNPvfBy is the user, or (not
                // cancelled and flag below the user's position).
                if (userCode.equals(mst.getUdNPvfBy()) || TextUtils.isEmpty(mst.getCancelBy()) && dailyStatusFg < userDesigPos){
                    tempPendingList.add(mst);
                }
                if (userCode.equals(mst.getCancelBy()) || !TextUtils.isEmpty(mst.getCancelBy()) && userDesigPos > dailyStatusFg){
                    tempCanceledList.add(mst);
                }
            }
        }
        // The counters are written even when the list is empty, so they drop to 0 for an empty
        // month.
        tvApprove.setText(String.format(Locale.US, "%d", tempApproved.size()));
        tvPending.setText(String.format(Locale.US, "%d", tempPendingList.size()));
        tvCancel.setText(String.format(Locale.US, "%d", tempCanceledList.size()));
        String msg = String.format(Locale.US,"Showing Result For :: %s, Total :: %d", userCode, additionalCostList.size());
        tvLvlMsg.setText(msg);
    }

    /**
     * Rebuilds the visible list from the full list for one status flag. The else-if chain means
     * each record is tested only against the requested flag. Passing 1 to setRecyclerView also
     * clears the three drop-downs.
     */
    private void filterData(String filterFlag) {

        Log.d(TAG, "filterData: "+ filterFlag);
        String userCode = PrefUtils.getreqById(requireActivity());
        additionalCostFilteredList.clear();
        int dailyStatusFg;
        int userDesigPos = ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity()));

        if (!additionalCostList.isEmpty()){
            for (AdditionalCostMst mst : additionalCostList) {

                // Parsed per record. An empty flag is 0, and a non-numeric flag throws
                // NumberFormatException.
                dailyStatusFg = TextUtils.isEmpty(mst.getEvfcStFg()) ? 0 : Integer.parseInt(mst.getEvfcStFg());

                // Approved needs the user as UdPAvfBy, a flag above the user's position, and no
                // cancel by the user.
                if (APPROVED.equals(filterFlag) && userCode.equals(mst.getUdPAvfBy()) && dailyStatusFg > userDesigPos && !userCode.equals(mst.getCancelBy())){
                    additionalCostFilteredList.add(mst);
                } else if (PENDING.equals(filterFlag) && (userCode.equals(mst.getUdNPvfBy()) || TextUtils.isEmpty(mst.getCancelBy()) && dailyStatusFg < userDesigPos)){
                    additionalCostFilteredList.add(mst);
                } else if (CANCEL.equals(filterFlag) && (userCode.equals(mst.getCancelBy()) || !TextUtils.isEmpty(mst.getCancelBy()) && userDesigPos > dailyStatusFg)){
                    additionalCostFilteredList.add(mst);
                } else if (ALL.equals(filterFlag)){
                    additionalCostFilteredList.add(mst);
                }
            }
        }
        String msg = String.format(Locale.US,"Showing Result For :: %s, Total :: %d", userCode, additionalCostFilteredList.size());
        tvLvlMsg.setText(msg);
        setRecyclerView(additionalCostFilteredList, 1);
    }

    /**
     * Decides which drop-downs appear from the designation position. MPO sees none. EX sees only
     * the MPO list under themselves. ZM sees the AM list under themselves. Any position above ZM
     * starts from the ZM list. A position matching none of these leaves all three drop-downs
     * visible and without adapters.
     */
    private void viewControl(){
        int userDesigPos = ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity()));

        if (userDesigPos == Designation.MPO.getValue()){
            actvZmLayout.setVisibility(View.GONE);
            actvAmLayout.setVisibility(View.GONE);
            actvMpoLayout.setVisibility(View.GONE);
        } else if (userDesigPos == Designation.EX.getValue()){
            actvZmLayout.setVisibility(View.GONE);
            actvAmLayout.setVisibility(View.GONE);
            populateMpoSpinner(PrefUtils.getreqById(requireActivity()));
        } else if (userDesigPos == Designation.ZM.getValue()){
            actvZmLayout.setVisibility(View.GONE);
            populateAmSpinner(PrefUtils.getreqById(requireActivity()));
        } else if (userDesigPos > Designation.ZM.getValue()){
            populateZmSpinner();
        }
    }

    /**
     * An empty local list shows the sync warning and leaves the drop-down without an adapter.
     */
    private void populateZmSpinner(){

        List<ZmInfo> zmList = db.getZmList();
        if (zmList.isEmpty()) {
            DialogUtils.showSyncWarnDialog(requireActivity());
        } else {
            // For default
            zmList.add(0, new ZmInfo("Select ZM"));

            ArrayAdapter<ZmInfo> zmAdapter = new ArrayAdapter<>(requireActivity(),
                    R.layout.multi_spinner_layout, zmList);

            actvZm.setAdapter(zmAdapter);
            actvZm.setOnItemClickListener((parent, view, position, id) -> {

                // Picking a ZM loads that ZM's AM list and filters the rows by the ZM's code. The
                // lower drop-down texts are then cleared because filterDataByProfId passes 0 and
                // leaves them alone.
                ZmInfo item = (ZmInfo) parent.getAdapter().getItem(position);
                // A null code becomes "". Filtering with "" matches only records whose fields are
                // empty strings; null fields never match.
                String userCode = item.getUserCode() == null ? "" : item.getUserCode();
                Log.d("TAG", "onItemClick Zm: " + userCode);
                populateAmSpinner(userCode);
                filterDataByProfId(userCode);
                actvAm.getText().clear();
                actvMpo.getText().clear();
            });
        }
    }

    /**
     * The same database lookup, keyed by the parent's code, supplies both the AM list here and the
     * MPO list in populateMpoSpinner.
     */
    private void populateAmSpinner(String zmUserCode){

        List<ZmInfo> amList = db.getMktUsersZm(zmUserCode);
        if (amList.isEmpty()) {
            DialogUtils.showSyncWarnDialog(requireActivity());
        } else {
            // For default
            amList.add(0, new ZmInfo("Select AM"));

            ArrayAdapter<ZmInfo> amAdapter = new ArrayAdapter<>(requireActivity(),
                    R.layout.multi_spinner_layout, amList);

            amAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            actvAm.setAdapter(amAdapter);

            actvAm.setOnItemClickListener((parent, view, position, id) -> {

                ZmInfo item = (ZmInfo) parent.getAdapter().getItem(position);
                // Unlike the ZM drop-down, this code is not null-checked. A null code reaching
                // filterDataByProfId ends in its catch block.
                String userCode = item.getUserCode();
                Log.d("TAG", "onItemClick: "+ userCode);
                populateMpoSpinner(userCode);
                filterDataByProfId(userCode);
                actvMpo.getText().clear();
            });
        }
    }

    /**
     * Leaf of the hierarchy. A pick only filters the rows and loads no further list.
     */
    private void populateMpoSpinner(String amUserCode){

        List<ZmInfo> mpoList = db.getMktUsersZm(amUserCode);
        if (mpoList.isEmpty()) {
            DialogUtils.showSyncWarnDialog(requireActivity());
        } else {
            // For default
            mpoList.add(0, new ZmInfo("Select Mpo"));

            ArrayAdapter<ZmInfo> amAdapter = new ArrayAdapter<>(requireActivity(),
                    R.layout.multi_spinner_layout, mpoList);

            amAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            actvMpo.setAdapter(amAdapter);

            actvMpo.setOnItemClickListener((parent, view, position, id) -> {

                ZmInfo item = (ZmInfo) parent.getAdapter().getItem(position);
                String userCode = item.getUserCode();
                Log.d("TAG", "onItemClick: "+ userCode);
                filterDataByProfId(userCode);
            });
        }
    }

    /**
     * The threshold of 1 makes suggestions appear after one typed character.
     */
    private void populateMonthSpinner(){

        ArrayAdapter<DrugMonth> monthAdapter = new ArrayAdapter<>(requireActivity(), R.layout.multi_spinner_layout, monthList);
        actvMonth.setAdapter(monthAdapter);
        actvMonth.setThreshold(1);

        // With more than one month, the second entry's name is shown. setText with false neither
        // filters the list nor fires the item-click listener, so selectedMonth is unchanged until
        // the user picks a month.
        if (monthList.size() > 1){
            String monthTxt = monthList.get(1).getMonthName();
            actvMonth.setText(monthTxt, false);
        }

        actvMonth.setOnItemClickListener((parent, view, position, id) -> {
            DrugMonth item = (DrugMonth) parent.getAdapter().getItem(position);
            if (item != null){
                // Concatenating with "" turns the yymm value into the string form the request
                // expects. The month's data then reloads at once.
                selectedMonth = "" + item.getYymm();
                getAdditionalCostInfoList();
            }
        });
    }

    /**
     * A record matches when the code equals, ignoring case, its MkgProfId, UdPAvfBy, UdNPvfBy or
     * CancelBy. Passing 0 to setRecyclerView keeps the drop-down texts the user just chose.
     */
    private void filterDataByProfId(String profileId){

        try {
            additionalCostFilteredList.clear();

            for (AdditionalCostMst mst : additionalCostList) {
                // Any exception here, such as a null profileId reaching equalsIgnoreCase, goes to
                // the catch block. That block logs it and only refreshes the current adapter, so
                // rows already added to the filtered list stay in it.
                if (profileId.equalsIgnoreCase(mst.getMkgProfId()) || profileId.equalsIgnoreCase(mst.getUdPAvfBy()) ||
                        profileId.equalsIgnoreCase(mst.getUdNPvfBy()) ||
                        profileId.equalsIgnoreCase(mst.getCancelBy())) {
                    additionalCostFilteredList.add(mst);
                }
            }

            String msg = "Showing result for " + profileId + " :: Total : " + additionalCostFilteredList.size();
            tvLvlMsg.setText(msg);

            // An empty result still rebinds, so the list is shown empty as well as announced.
            if (additionalCostFilteredList.isEmpty()){
                Snackbar.make(costApproveRoot, "Not found", Snackbar.LENGTH_SHORT).show();
            }
            setRecyclerView(additionalCostFilteredList, 0);
        } catch (Exception e){
            Log.e(TAG, "filterDataByProfId: ", e);
            if (costAdapter != null){
                costAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the records for the logged-in user and selectedMonth. The request body is an
     * AdditionalCostMst carrying only those two fields. The progress layout shown here is hidden
     * in both callbacks.
     */
    private void getAdditionalCostInfoList() {

        String userCode = PrefUtils.getreqById(requireActivity());
        AdditionalCostMst mst = new AdditionalCostMst();
        mst.setMkgProfId(userCode);
        mst.setMonthYyMm(selectedMonth);
        progressLayout.setVisibility(View.VISIBLE);
        Call<List<AdditionalCostMst>> call = apiInterface.getAdditionalCostInfo(mst);

        // The retry helper is given 0 and the callback. Its behaviour is defined in APIHelper.
        APIHelper.enqueueWithRetry(call,0,new Callback<List<AdditionalCostMst>>() {
            @Override
            public void onResponse(@NonNull Call<List<AdditionalCostMst>> call, @NonNull Response<List<AdditionalCostMst>> response) {
                List<AdditionalCostMst> tempList = response.body();

                // Both lists are cleared before the response is checked, so an error or empty
                // response leaves the screen empty. onFailure leaves the lists untouched.
                additionalCostList.clear();
                additionalCostFilteredList.clear();

                if (response.isSuccessful() && tempList != null && !tempList.isEmpty()){
                    additionalCostList.addAll(tempList);
                    additionalCostFilteredList.addAll(tempList);
                    countSummery();
                } else {
                    // The counters follow the (empty) month too.
                    countSummery();
                    Snackbar.make(costApproveRoot, "No Data found", Snackbar.LENGTH_SHORT).show();
                }
                // Flag 1 clears the drop-downs, so after any reload the ALL set is shown. The
                // status tile backgrounds and filter text are not reset here.
                setRecyclerView(additionalCostFilteredList, 1);
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<AdditionalCostMst>> call, @NonNull Throwable t) {
                // Logging happens after the snackbar, and additionalCostList still holds the
                // previous month's records.
                call.cancel();
                Snackbar.make(costApproveRoot, "Something went wrong, please try again", Snackbar.LENGTH_SHORT).show();
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    /**
     * A new adapter and layout manager are created on every call. The costAdapter field always
     * points to the newest adapter, which is the one later notifyDataSetChanged calls refresh.
     */
    private void setRecyclerView(List<AdditionalCostMst> costList, int resetSpinnerFlag){
        costAdapter = new AdditionalCostAdapter(requireActivity(), costList, this);
        rvAdditionalCost.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rvAdditionalCost.setAdapter(costAdapter);

        if (resetSpinnerFlag == 1){
            actvZm.getText().clear();
            actvAm.getText().clear();
            actvMpo.getText().clear();
        }
    }

    /**
     * Every view used by the other methods is looked up here, so this must run before any of them.
     */
    private void initView(View view){

        costApproveRoot = view.findViewById(R.id.cost_approve_root);
        appBar = view.findViewById(R.id.app_bar);
        toolbarLayout = view.findViewById(R.id.toolbar_layout);
        actvZmLayout = view.findViewById(R.id.actv_zm_layout);
        actvZm = view.findViewById(R.id.actv_zm);
        actvAmLayout = view.findViewById(R.id.actv_Am_layout);
        actvAm = view.findViewById(R.id.actv_Am);
        actvMpoLayout = view.findViewById(R.id.actv_mpo_layout);
        actvMpo = view.findViewById(R.id.actv_mpo);
        tvTitle = view.findViewById(R.id.tv_title);
        approveLayout = view.findViewById(R.id.approve_layout);
        tvApproveIcon = view.findViewById(R.id.tv_approve_icon);
        tvApprove = view.findViewById(R.id.tv_approve);
        pendingLayout = view.findViewById(R.id.pending_layout);
        tvPendingIcon = view.findViewById(R.id.tv_pending_icon);
        tvPending = view.findViewById(R.id.tv_pending);
        cancelLayout = view.findViewById(R.id.cancel_layout);
        tvCancelIcon = view.findViewById(R.id.tv_cancel_icon);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvFilterTxt = view.findViewById(R.id.tv_filter_txt);
        tvLvlMsg = view.findViewById(R.id.tv_lvl_msg);
        rvAdditionalCost = view.findViewById(R.id.rv_additional_cost);
        progressLayout = view.findViewById(R.id.progress_layout);
        actvMonth = view.findViewById(R.id.actv_month);
    }

    @Override
    public void onCostInfoClick(AdditionalCostMst mst, int position) {
        showCostDetailsDialog(mst, position);
    }

    /**
     * Copies the record's line items into the shared costChdList so edit and delete positions
     * index the same items the dialog shows. If the record is null or has no items, the dialog
     * opens without adapters and costChdList is left as it was.
     */
    private void showCostDetailsDialog(AdditionalCostMst mst, int itemPosition){

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_cost_details, costApproveRoot, false);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        ViewPager viewPager = view.findViewById(R.id.view_pager);
        RecyclerView rvCostDetails = view.findViewById(R.id.rv_cost_details);
        ImageButton btnClose = view.findViewById(R.id.btn_close);
        List<AdditionalCostChd> tempAdditionalCostChdList;

        if (mst != null){

            tempAdditionalCostChdList = mst.getAdditionalCostChdList();
            if (tempAdditionalCostChdList != null && !tempAdditionalCostChdList.isEmpty()){
                costChdList.clear();
                costChdList.addAll(tempAdditionalCostChdList);
                List<AdditionalCostChd> tempList = new ArrayList<>();

                // The pager receives only items with an attach image, while the RecyclerView
                // receives every item.
                for (AdditionalCostChd chd : costChdList){

                    if (!TextUtils.isEmpty(chd.getAttachImage())) {
                        tempList.add(chd);
                    }
                }
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(requireActivity(), tempList,2, null);
                viewPager.setAdapter(viewPagerAdapter);

                // itemPosition is handed to the details adapter alongside the record;
                // updateCostDetailsItem uses its parentPos as an index into
                // additionalCostFilteredList.
                chdAdapter = new CoastDetailsAdapter(requireActivity(), itemPosition, mst, costChdList, this);
                rvCostDetails.setLayoutManager(new LinearLayoutManager(requireActivity()));
                rvCostDetails.setAdapter(chdAdapter);
            }
        }

        btnClose.setOnClickListener(view1 -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public void onRejectClick(AdditionalCostMst mst) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_cost_reject_reason, costApproveRoot, false);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        ImageButton btnClose = view.findViewById(R.id.btn_close);
        TextInputLayout reasonLayout = view.findViewById(R.id.reason_layout);
        TextInputEditText etReason = view.findViewById(R.id.et_reject_reason);
        TextView tvReject = view.findViewById(R.id.tv_reject);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        btnClose.setOnClickListener(view1 -> dialog.dismiss());

        tvCancel.setOnClickListener(view1 -> dialog.dismiss());

        tvReject.setOnClickListener(view12 -> {

            // trim makes a reason of only spaces count as empty.
            String rejectReason = etReason.getText() == null ? "" : etReason.getText().toString().trim();

            if (TextUtils.isEmpty(rejectReason)){
                reasonLayout.setError("Please Write Why you want to reject");
                reasonLayout.setErrorEnabled(true);
            } else {
                String userCode = PrefUtils.getreqById(requireActivity());
                String role = PrefUtils.getuserRole(requireActivity());
                mst.setEndTime(null);
                mst.setStartTime(null);
                mst.setCreatedAt(null);
                mst.setUpdatedAt(null);
                mst.setEvfcStDt(null);
                mst.setMkgProfId(userCode);
                mst.setDesignationCode(role);
                mst.setCancelBy(userCode);
                mst.setCancelReason(rejectReason);
                submitCostForm(mst);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onApproveClick(AdditionalCostMst mst) {
        DialogUtils.takeUserDecision(requireActivity(), "Cost Approve Alert", "Do you want to approve This Item?", new DialogUtils.DecisionListener() {
            @Override
            public void userDecision(boolean isAccepted) {
                if (isAccepted){
                    String userCode = PrefUtils.getreqById(requireActivity());
                    String role = PrefUtils.getuserRole(requireActivity());
                    mst.setEndTime(null);
                    mst.setStartTime(null);
                    mst.setCreatedAt(null);
                    mst.setUpdatedAt(null);
                    mst.setEvfcStDt(null);
                    mst.setMkgProfId(userCode);
                    mst.setDesignationCode(role);
                    submitCostForm(mst);
                }
            }
        });
    }

    @Override
    public void onCancelReasonClickClick(AdditionalCostMst mst) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_cancel_reason, costApproveRoot, false);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        TextView tvCancelReason = view.findViewById(R.id.tv_cancel_reason);
        ImageButton btnClose = view.findViewById(R.id.btn_close);

        btnClose.setOnClickListener(view1 -> dialog.dismiss());
        tvCancelReason.setText(mst.getCancelReason() == null ? "" : mst.getCancelReason());

        dialog.show();
    }

    /**
     * Sends the record as a JSON string together with one multipart part. UserInteraction.setFlag
     * is paired with clearFlag in both callbacks, so every path leaves the flag cleared.
     */
    private void submitCostForm(AdditionalCostMst mst) {

        Gson gson = new Gson();
        String json = gson.toJson(mst);
        UserInteraction.setFlag(requireActivity());
        progressLayout.setVisibility(View.VISIBLE);

        // The endpoint expects a multipart attachment; send an empty placeholder part
        RequestBody reqBody = RequestBody.create(MediaType.parse("text/plain"), "");
        // The part is named "FNF" with file name "FNF" and an empty text/plain body.
        MultipartBody.Part multi = MultipartBody.Part.createFormData("FNF", "FNF", reqBody);
        List<MultipartBody.Part> attachList = new ArrayList<>();
        attachList.add(multi);

        Call<AdditionalCostMst> sendAddCostCall = apiInterface.sendAdditionalCost(attachList, json);
        APIHelper.enqueueWithRetry(sendAddCostCall,0,new Callback<AdditionalCostMst>() {
            @Override
            public void onResponse(@NonNull Call<AdditionalCostMst> call, @NonNull Response<AdditionalCostMst> response) {

                // Only a successful response shows the confirmation dialog. A non-successful one
                // reloads silently, and a failure does not reload at all.
                if (response.isSuccessful()){
                    DialogUtils.showDialog(requireActivity(), "Cost Information", "Information Update Successfully");
                }
                UserInteraction.clearFlag(requireActivity());
                progressLayout.setVisibility(View.GONE);
                // Reloading replaces both lists and clears the drop-downs, so the screen shows the
                // server's current state.
                getAdditionalCostInfoList();
            }

            @Override
            public void onFailure(@NonNull Call<AdditionalCostMst> call, @NonNull Throwable t) {
                UserInteraction.clearFlag(requireActivity());
                progressLayout.setVisibility(View.GONE);
                call.cancel();
                DialogUtils.showDialog(requireActivity(), "Cost Information", "Information Send Failed, Please try again");
            }
        });
    }

    @Override
    public void onEditClick(AdditionalCostChd costChd, int position, int parentPos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_cost_item_edit, null, false);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        TextView tvItemNae = view.findViewById(R.id.tv_item_name);
        TextInputLayout qtyLayout = view.findViewById(R.id.qty_layout);
        TextInputEditText etQty = view.findViewById(R.id.et_cost_qty);
        TextInputLayout unitPriceLayout = view.findViewById(R.id.unit_price_layout);
        TextInputEditText etUnitPrice = view.findViewById(R.id.et_unit_price);
        TextInputLayout reasonLayout = view.findViewById(R.id.edit_reason_layout);
        TextInputEditText etEditReason = view.findViewById(R.id.edit_reason);
        MaterialButton btnCancel = view.findViewById(R.id.btnCancel);
        MaterialButton btnSubmit = view.findViewById(R.id.btnSubmit);
        ImageButton btnClose = view.findViewById(R.id.btn_close);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        String costTitleName = costChd.getCostTitleName() == null ? "" : costChd.getCostTitleName();
        String costQty = costChd.getaCostQty() == null ? "0" : costChd.getaCostQty();
        String unitPrice = costChd.getUnitPrice() != null ? costChd.getUnitPrice() : "0";

        tvItemNae.setText(costTitleName);
        etQty.setText(costQty);
        etUnitPrice.setText(unitPrice);

        btnCancel.setOnClickListener(view1 -> dialog.dismiss());
        btnClose.setOnClickListener(view1 -> dialog.dismiss());

        btnSubmit.setOnClickListener(view1 -> {

            String quantity = etQty.getText() == null ? "0" : etQty.getText().toString().trim();
            // Quantity must be an integer string. Text such as "2.5" makes parseInt throw
            // NumberFormatException.
            int qty = TextUtils.isEmpty(quantity) ? 0 : Integer.parseInt(quantity);
            String uPrice = etUnitPrice.getText() == null ? "0" : etUnitPrice.getText().toString().trim();
            // A price that BigDecimal cannot parse throws NumberFormatException.
            BigDecimal unitPr = TextUtils.isEmpty(uPrice) ? BigDecimal.ZERO : new BigDecimal(uPrice);
            String editReason = etEditReason.getText() == null ? "" : etEditReason.getText().toString().trim();

            // Zero is rejected for both fields, and a price such as "0.00" also has signum 0.
            // Negative values pass these checks.
            if (qty == 0){
                qtyLayout.setEnabled(true);
                qtyLayout.setError("Please Enter Quantity");
            } else if (unitPr.signum() == 0){
                unitPriceLayout.setEnabled(true);
                unitPriceLayout.setError("Please Enter Unit Price");
            } else if (TextUtils.isEmpty(editReason)){
                reasonLayout.setEnabled(true);
                reasonLayout.setError("Please Enter Edit Reason");
            } else {

                String userCode = PrefUtils.getreqById(requireActivity());

                // These fields are set on costChd before the request, so they stay set on that
                // object even if the request fails.
                costChd.setUpdateBy(userCode);
                costChd.setUpdateReason(editReason);
                costChd.setaCostQty(qty+"");
                // toPlainString avoids exponent notation, so a value like 1E+3 is sent as "1000".
                costChd.setUnitPrice(unitPr.toPlainString());
                // The total is the exact decimal product, e.g. quantity 3 × price 250 gives "750".
                costChd.setTotalAmt(unitPr.multiply(BigDecimal.valueOf(qty)).toPlainString());
                costChd.setPerformBy(userCode);
                costChd.setPerformByRole(PrefUtils.getuserRole(requireActivity()));
                updateCostDetailsItem(costChd, progressBar, dialog, position, parentPos);
            }
        });
        dialog.show();
    }

    @Override
    public void onDeleteClick(AdditionalCostChd costChd, int position, int parentPos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_cost_item_delete, null, false);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        TextInputLayout deleteReasonLayout = view.findViewById(R.id.text_input_delete_reason);
        TextInputEditText etDeleteReason = view.findViewById(R.id.delete_reason);
        MaterialButton btnReject = view.findViewById(R.id.btnReject);
        MaterialButton btnCancel = view.findViewById(R.id.btnCancel);
        ImageButton btnClose = view.findViewById(R.id.btn_close);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        btnCancel.setOnClickListener(view1 -> dialog.dismiss());
        btnClose.setOnClickListener(view1 -> dialog.dismiss());

        btnReject.setOnClickListener(view1 -> {

            String reason = etDeleteReason.getText() == null ? "" : etDeleteReason.getText().toString().trim();

            // trim makes a reason of only spaces count as empty, which keeps the dialog open with
            // an error.
            if (TextUtils.isEmpty(reason)){
                deleteReasonLayout.setError("Please enter reject reason");
                deleteReasonLayout.setErrorEnabled(true);
            } else {

                String userCode = PrefUtils.getreqById(requireActivity());

                costChd.setCancelFlag(1);
                costChd.setCancelBy(userCode);
                costChd.setCancelReason(reason);
                costChd.setPerformBy(userCode);
                costChd.setPerformByRole(PrefUtils.getuserRole(requireActivity()));
                updateCostDetailsItem(costChd, progressBar, dialog, position, parentPos);
            }
        });
        dialog.show();
    }

    /**
     * Sends one changed line item. On success, the returned item replaces costChdList at position
     * and the parent total is recomputed. On any other response or on failure, the dialog stays
     * open so the user can retry.
     */
    private void updateCostDetailsItem(AdditionalCostChd costChd, ProgressBar progressBar, AlertDialog dialog, int position, int parentPos){

        progressBar.setVisibility(View.VISIBLE);
        Call<AdditionalCostChd> updateCostChdItemCall = apiInterface.updateCostDetailsItem(costChd);
        APIHelper.enqueueWithRetry(updateCostChdItemCall,0,new Callback<AdditionalCostChd>() {
            @Override
            public void onResponse(@NonNull Call<AdditionalCostChd> call, @NonNull Response<AdditionalCostChd> response) {

                AdditionalCostChd chd = response.body();

                if (response.isSuccessful() && chd != null){

                    String msg = chd.getMessage() == null ? "" : chd.getMessage();
                    // The server's message is shown as-is. A null message becomes an empty
                    // snackbar text.
                    Snackbar.make(costApproveRoot, msg, Snackbar.LENGTH_SHORT).show();

                    if (dialog != null){

                        // If position or parentPos is out of range, that part of the update is
                        // skipped, but the dialog is still dismissed.
                        if (costChdList.size() > position && chdAdapter != null){

                            costChdList.remove(position);
                            // The server's copy is stored, so its cancel flag and values drive the
                            // recomputed total.
                            costChdList.add(position, chd);
                            chdAdapter.notifyDataSetChanged();

                            if (additionalCostFilteredList.size() > parentPos){

                                // This object is also held by additionalCostList, so the new total
                                // shows up there too.
                                AdditionalCostMst mst = additionalCostFilteredList.get(parentPos);
                                double totalPrice = 0;

                                // Recalculate the parent total from the non-cancelled items
                                for (AdditionalCostChd costChd : costChdList){

                                    // A null cancel flag counts as 0, so that item is included in
                                    // the total.
                                    int cancelFlag = costChd.getCancelFlag() == null ? 0 : costChd.getCancelFlag();

                                    if (cancelFlag == 0){
                                        // For example, items (qty 2, price 150.5, flag 0) and (qty
                                        // 1, price 99, flag 1) give a total of 301.0, because the
                                        // flagged item is skipped.
                                        int costQty = TextUtils.isEmpty(costChd.getaCostQty()) ? 0 : Integer.parseInt(costChd.getaCostQty());
                                        double price = TextUtils.isEmpty(costChd.getUnitPrice()) ? 0 : Double.parseDouble(costChd.getUnitPrice());
                                        totalPrice+=(costQty * price);
                                    }
                                }
                                mst.setTotalAmount(totalPrice);
                                // Removing and re-adding at parentPos keeps the same object at the
                                // same index. Only the adapter notification refreshes the row.
                                additionalCostFilteredList.remove(parentPos);
                                additionalCostFilteredList.add(parentPos, mst);

                                if (costAdapter != null){
                                    costAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                } else {
                    Snackbar.make(costApproveRoot, "Operation failed", Snackbar.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<AdditionalCostChd> call, @NonNull Throwable t) {
                call.cancel();
                Snackbar.make(costApproveRoot, "Something went wrong, please try again", Snackbar.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }

    /**
     * The month list request shares progressLayout with the cost request started right after it.
     * Whichever response arrives first hides the progress layout.
     */
    private void getMonthByFlag(){

        progressLayout.setVisibility(View.VISIBLE);
        // "P1CF1" is passed unchanged as the flag for the month request.
        APIHelper.enqueueWithRetry(apiInterface.getMonthByFlag("P1CF1"),0,new Callback<List<DrugMonth>>() {
            @Override
            public void onResponse(@NonNull Call<List<DrugMonth>> call, @NonNull Response<List<DrugMonth>> response) {

                List<DrugMonth> costAddMonth = response.body();

                if (response.isSuccessful() && costAddMonth != null && !costAddMonth.isEmpty()){
                        // monthList is cleared first, so each successful response replaces any
                        // months already present.
                        monthList.clear();
                        monthList.addAll(costAddMonth);
                        populateMonthSpinner();
                }  else {
                    // On an empty or failed response the previous months and the month drop-down
                    // stay as they were.
                    Snackbar.make(costApproveRoot, "No Month Found", Snackbar.LENGTH_SHORT).show();
                }
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<DrugMonth>> call, @NonNull Throwable t) {

                call.cancel();
                Snackbar.make(costApproveRoot, "Something went wrong, please try again", Snackbar.LENGTH_SHORT).show();
                progressLayout.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: ", t);
            }
        });
    }
}
