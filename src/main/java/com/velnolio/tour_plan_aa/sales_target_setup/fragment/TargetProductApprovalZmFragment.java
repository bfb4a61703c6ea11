/*
 * Lets a manager pick a ZM and then an AM from lists stored on the device, loads that AM's product
 * groups from the server as tabs, and shows target comparison rows for the selected year, group
 * and product type with Tk and Qty totals. It also lets the manager final-submit those targets.
 * Choosing an AM runs getProfGroup, which builds the tabs through tabGenerator. Choosing a tab
 * sets productType and selectedGroup, then calls getTargetProductCompare for the rows and
 * getTargetStatus for whether the submit button may show. The edit menu hands profCode, YYMM,
 * selectedGroup, productType and isPermitted to TargetSetupProductFragment. Most state lives in
 * fields written by asynchronous callbacks and read by later requests, so each request uses
 * whatever the most recent response left behind.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.adapter.TargetCompareAdapter;
import com.velnolio.tour_plan_aa.sales_target_setup.model.ProfGroup;
import com.velnolio.tour_plan_aa.sales_target_setup.model.SalesTargetProductQty;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetViwInfo;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetYear;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.velnolio.tour_plan_aa.zm.model.AmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmMpoInfo;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TargetProductApprovalZmFragment extends Fragment implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Local store that supplies the ZM, AM and MPO lists. It is created in onCreateView before any
     * spinner listener can query it.
     */
    private DatabaseHandler db;
    private List<SalesTargetProductQty> salesTargetProductQties = new ArrayList<>();
    /**
     * Rows from the latest comparison response, or the one MPO's subset after an entry is picked
     * in the non-group MPO spinner. Submit validation and the "No Data Found" check read this
     * list.
     */
    private List<SalesTargetProductQty> stpQtyListDialog = new ArrayList<>();

    //UI
    private ProgressBar mProgressBarDialog;
    private Spinner zmSpinner, amSpinner;
    private TextView tvProgressMsg, dialogTargetTotal;
    private RecyclerView mRecyclerViewDialog;
    private Button buttonSubmit;
    private Spinner yearSpinner;
    private RadioButton rbPharmacy, rbHerbal, rbUnani, radioHerbalUnani;

    private List<SalesTargetProductQty> allPharmacy = new ArrayList<>();
    /**
     * Set only when an item from a view with id spinnerMpo is selected. The search button click
     * checks it for null.
     */
    private String userCodeMpo = "";
    /**
     * Sum of MonthTargetQty over the rows last passed to getProductTypeData, despite the Tk name.
     * The submit check requires totalTargetQty to be at least this value.
     */
    private double totalTargetTk = 0;
    /**
     * Sum of TargetQty19 over the same rows. It is compared against totalTargetTk before a final
     * submit.
     */
    private double totalTargetQty = 0;
    /**
     * Stays -1 until an AM is selected. It becomes 0 for the placeholder entry and i + 1 for a
     * real AM, and the radio handlers fetch only when it is above 0.
     */
    private int spinnerMpoPosition = -1;
    private TabLayout tabLayout;
    /**
     * Code handed to the edit screen as MPO_CODE. It holds the AM code on grouped tabs and the
     * chosen MPO code on non-group tabs.
     */
    private String profCode;
    /**
     * Receives every successful group response; nothing in this class empties it between AM
     * selections.
     */
    private List<ProfGroup> mpoGrp = new ArrayList<>();
    /**
     * Label of the extra tab appended after the server's groups. It maps to product type "4" and
     * group "0".
     */
    private static final String H_U = "H&U";
    /**
     * "1" for a group tab and "4" for the H&U tab. It is empty until the first tab selection.
     */
    private String productType = "";
    /**
     * Text of the selected tab, or "0" for H&U. It is sent as the group in the comparison and
     * status requests.
     */
    private String selectedGroup = "";
    /**
     * Code of the AM picked in the AM spinner. It is sent as MpoCode in both the comparison and
     * submit requests.
     */
    private String selectedAmCode = "";
    private Spinner nonGroupMpoSpinner;
    /**
     * Year string taken from the selected TargetYear. When it is empty, getTargetStatus sends the
     * current calendar year formatted as yyyy.
     */
    private String YYMM = "";
    private TextView rowTargetAmountQtyLvl;
    private static final String SELECT_ZM = "Select ZM";
    private static final String SELECT_AM = "Select AM";
    private static final String SELECT_MPO = "Select MPO";
    private static final String PLEASE_SYNC_DATA = "Please Sync Data";
    private static final String PRODUCT_TYPE_HERBAL_UNANI = "4";
    private static final String PRODUCT_TYPE_PHARMA = "1";
    private LinearLayout rootLayout;
    /**
     * Becomes 1 only when the status response is active and its end date has not passed; every
     * other status outcome sets 0.
     */
    private int isPermitted = 0;
    /**
     * Time of the last accepted edit-menu tap, used to ignore taps less than 1000 ms apart.
     */
    private long mLastClickTime = 0;
    private TextView harbalNonGroupTotal;
    /**
     * One edit fragment is built per onCreateView and reused on each edit tap with fresh
     * arguments.
     */
    private Fragment fragment;
    /**
     * User role of the last row seen while totalling or filtering. It is sent with both the submit
     * and status requests.
     */
    private String mkgProfRole;
    private ApiInterface apiInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires the views and listeners, starts the year request and fills the ZM and AM spinners.
     * Filling the spinners triggers their selection events, which in turn start the group fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_target_product_approval_zm, container, false);
        // Built before loadSpinnerData, because the selection events that loadSpinnerData triggers
        // go on to call getProfGroup, which uses this client.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        viewInit(rootView);
        RadioGroup rgTargetCompare = rootView.findViewById(R.id.rg_target_compare);
        nonGroupMpoSpinner = rootView.findViewById(R.id.mpoSpinner);
        rowTargetAmountQtyLvl = rootView.findViewById(R.id.row_target_amount_qty);
        rootLayout = rootView.findViewById(R.id.zm_prod_target_layout);
        harbalNonGroupTotal = rootView.findViewById(R.id.am_harbal_total);
        setHasOptionsMenu(true);
        // Created once here, then reconfigured through setArguments on each edit tap.
        fragment = new TargetSetupProductFragment();
        db = new DatabaseHandler(getActivity());
        Log.d("TAG", "onCreateView: .................");
        zmSpinner.setOnItemSelectedListener(this);
        amSpinner.setOnItemSelectedListener(this);
        buttonSubmit.setText(getString(R.string.final_submit_pharma));
        buttonSubmit.setOnClickListener(this);
        rgTargetCompare.setOnCheckedChangeListener(this);
        // The request is asynchronous; YYMM is set only later, when the year spinner reports its
        // selection.
        getTargetYear();
        loadSpinnerData();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String group = tab.getText() == null ? "" : tab.getText().toString();
                Log.d("TAG", "onTabSelected: " + group);
                // "H&U" becomes type "4" with group "0". Any other tab, such as "A", becomes type
                // "1" with group "A".
                if (group.equalsIgnoreCase(H_U)) {
                    productType = PRODUCT_TYPE_HERBAL_UNANI;
                    selectedGroup = "0";
                    buttonSubmit.setText(getString(R.string.final_submit_h_u));
                } else {
                    productType = PRODUCT_TYPE_PHARMA;
                    selectedGroup = group;
                    buttonSubmit.setText(getString(R.string.final_submit_pharma));
                }
                // Runs after productType and selectedGroup are updated, so the request carries the
                // newly selected tab.
                getTargetProductCompare(productType);
                // Position of the stored role in the designation ranking. Only ranks above MPO get
                // the per-MPO spinner for non-group tabs.
                int designation = ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity()));
                if (designation > Designation.MPO.getValue()) {
                    // For the H&U, "O" and "N" tabs, the status request waits until an MPO is
                    // picked, which happens in filterDatByprofCode.
                    if (group.equalsIgnoreCase(H_U) || group.equalsIgnoreCase("O") || group.equalsIgnoreCase("N")) {
                        nonGroupMpoSpinner.setVisibility(View.VISIBLE);
                        rowTargetAmountQtyLvl.setVisibility(View.GONE);
                    } else {
                        profCode = selectedAmCode;
                        nonGroupMpoSpinner.setVisibility(View.GONE);
                        rowTargetAmountQtyLvl.setVisibility(View.VISIBLE);
                        // The null argument shadows the field, so the status request carries no
                        // MPO code. The profCode field is still updated for the edit menu.
                        getTargetStatus(null);
                    }
                } else {
                    profCode = selectedAmCode;
                    getTargetStatus(null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A year change refetches the comparison rows with the current productType, but
                // the target status is not requested again.
                TargetYear year = (TargetYear) yearSpinner.getSelectedItem();
                YYMM = year.getYear();
                getTargetProductCompare(productType);
                Log.d("TAG", "onItemSelected: " + year.getYear());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Tabs come from an asynchronous request, so there may be none yet. In that case getTabAt
        // returns null and selectedGroup stays empty.
        if(ATICommonUtils.isStringEmpty(selectedGroup)) {
            try {
                TabLayout.Tab tabAt = tabLayout.getTabAt(0);
                selectedGroup = tabAt == null ? "" : tabAt.getText() == null ? "" : tabAt.getText().toString();
                Log.d("TAG", "onViewCreated: " + selectedGroup);
            } catch (Exception e) {
                Log.d("TAG", "onViewCreated: " + e.getMessage());
            }
        }
        buttonSubmit.setText(getString(R.string.final_submit_pharma));
        return rootView;
    }

    /**
     * Fills the non-group MPO spinner with the sorted, distinct MPO codes of rows whose group
     * equals selectedGroup, ignoring case. Picking an entry narrows the list to that MPO. For
     * example, codes "M2", "M1", "M2" in group "O" give the entries "M1" and "M2". A null code is
     * kept as an empty entry.
     */
    private void setNonGroupMpoSpinner(List<SalesTargetProductQty> targetInfoList) {
        Set<String> uniqueVal = new TreeSet<>();
        for (SalesTargetProductQty codeList : targetInfoList) {
            String userCode = codeList.getMpoCode() == null ? "" : codeList.getMpoCode();
            String group = codeList.getMktProductGroup() == null ? "" : codeList.getMktProductGroup();
            if(group.equalsIgnoreCase(selectedGroup)) {
                uniqueVal.add(userCode);
            }
        }
        final List<String> profList = new ArrayList<>(uniqueVal);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, profList);
        nonGroupMpoSpinner.setAdapter(monthAdapter);
        nonGroupMpoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                // The index maps directly into profList, because the adapter was built from that
                // same list in the same order.
                String spinCode = profList.get(i);
                profCode = spinCode;
                Log.d("TAG", "onItemSelected: " + spinCode);
                filterDatByprofCode(targetInfoList, spinCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // An empty adapter never reports a selection, so the full list is shown here instead.
        if(uniqueVal.isEmpty()) {
            setDialogRecyclerView(targetInfoList);
        }
    }

    /**
     * Keeps the rows whose MPO code equals spinCode, ignoring case. It then makes them the working
     * list, so validation and submit act on that MPO alone.
     */
    private void filterDatByprofCode(List<SalesTargetProductQty> targetInfoList, String spinCode) {
        List<SalesTargetProductQty> filterList = new ArrayList<>();
        for (SalesTargetProductQty codeList : targetInfoList) {
            String userCode = codeList.getMpoCode() == null ? "" : codeList.getMpoCode();
            if (userCode.equalsIgnoreCase(spinCode)) {
                filterList.add(codeList);
                mkgProfRole = codeList.getUserRole();
            }
        }
        stpQtyListDialog = filterList;
        // The MPO code is sent as the status request's MpoCode for this branch.
        getTargetStatus(spinCode);
        // Both flags are false, so the AM-level total line set earlier stays visible while the
        // main total shows this MPO's rows.
        setDialogRecyclerView(getProductTypeData(filterList, false, false));
    }

    /**
     * Binds the views that onCreateView's listeners use, so it must run before those listeners are
     * registered.
     */
    private void viewInit(View rootView) {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        yearSpinner = rootView.findViewById(R.id.yearSpinner);
        mProgressBarDialog = rootView.findViewById(R.id.dialog_progressbar);
        tvProgressMsg = rootView.findViewById(R.id.dialog_progressbar_title);
        dialogTargetTotal = rootView.findViewById(R.id.dialog_target_total);
        mRecyclerViewDialog = rootView.findViewById(R.id.rv_target_compare);
        buttonSubmit = rootView.findViewById(R.id.button_submit);
        zmSpinner = rootView.findViewById(R.id.spinnerZm);
        amSpinner = rootView.findViewById(R.id.spinnerAm);
        rbPharmacy = rootView.findViewById(R.id.dialog_pharmacy);
        rbHerbal = rootView.findViewById(R.id.dialog_herbal);
        rbUnani = rootView.findViewById(R.id.dialog_unani);
        radioHerbalUnani = rootView.findViewById(R.id.dialog_herbal_unani);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.target_product_approve_am_menu, menu);
    }

    /**
     * Opens the edit screen with the current selection. The event is always consumed, even when a
     * tap is ignored.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_target_am_edit) {
            // A tap within 1000 ms of the last accepted one is dropped, so a double tap does not
            // push the fragment twice.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return true;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (getFragmentManager() != null) {
                Bundle bundle = new Bundle();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // This holds the AM code or the MPO code, depending on which tab and spinner path
                // last set profCode.
                bundle.putString("MPO_CODE", profCode);
                bundle.putString("TARGET_YEAR", YYMM);
                bundle.putString("MPO_GROUP", selectedGroup);
                bundle.putString("PROD_TYP", productType);
                bundle.putInt("isPermitted", isPermitted);
                fragment.setArguments(bundle);
                transaction.replace(R.id.fragment_container, fragment);
                // Added to the back stack, so pressing back returns to this screen.
                transaction.addToBackStack(null);
                transaction.commit();
            }
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Fetches the selectable target years and preselects one. The UserInteraction flag is set
     * before the call and cleared in both callbacks.
     */
    private void getTargetYear() {
        UserInteraction.setFlag(requireActivity());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<TargetYear>> yearCall = apiInterface.getTargetYear();
        APIHelper.enqueueWithRetry(yearCall, 0, new Callback<ArrayList<TargetYear>>() {
            @Override
            public void onResponse(Call<ArrayList<TargetYear>> call, Response<ArrayList<TargetYear>> response) {
                ArrayList<TargetYear> targetYearList = response.body();
                if (response.isSuccessful() && targetYearList != null) {
                    if (!targetYearList.isEmpty()) {
                        // The last entry whose flag is "1" wins, otherwise index 0. For example,
                        // flags null, "1", "0", "1" give pos 3.
                        int pos = 0;
                        for (int i = 0; i < targetYearList.size(); i++) {
                            String flag = targetYearList.get(i).getFlag();
                            if (flag != null) {
                                if (flag.equals("1")) pos = i;
                            }
                        }
                        // With an empty list, no adapter is set, so YYMM stays empty.
                        generateYearSpinner(targetYearList, pos);
                    }
                }
                UserInteraction.clearFlag(requireActivity());
            }

            @Override
            public void onFailure(Call<ArrayList<TargetYear>> call, Throwable t) {
                call.cancel();
                UserInteraction.clearFlag(requireActivity());
                DialogUtils.showToast(requireActivity(), "Sales Target Info Submit Failed");
            }
        });
    }

    /**
     * Each entry is shown through TargetYear's toString. The setSelection call makes the year
     * listener fire, which sets YYMM and fetches the rows.
     */
    private void generateYearSpinner(ArrayList<TargetYear> years, int pos) {
        ArrayAdapter<TargetYear> designations = new ArrayAdapter<>(requireActivity(), R.layout.spinner_layout, years);
        designations.setDropDownViewResource(R.layout.spinner_layout);
        yearSpinner.setAdapter(designations);
        yearSpinner.setSelection(pos);
    }

    /**
     * Builds the tabs from the sorted, distinct non-empty groups with H&U appended last. For
     * example, groups "B", "A", "B", "" give the tabs A, B, H&U.
     */
    private void tabGenerator(List<ProfGroup> mpoGroupList) {
        Set<String> uniqueVal = new TreeSet<>();
        for (ProfGroup group : mpoGroupList) {
            String selectedGroup = group.getGroup();
            if (!ATICommonUtils.isStringEmpty(selectedGroup))
                uniqueVal.add(selectedGroup);
        }
        List<String> uniqueList = new ArrayList<>(uniqueVal);
        uniqueList.add(H_U);
        // Adding to an emptied TabLayout selects the first new tab, which runs onTabSelected and
        // starts the fetches for that group.
        tabLayout.removeAllTabs();
        for(String uGroup : uniqueList) {
            tabLayout.addTab(tabLayout.newTab().setText(uGroup));
        }
        // Always true, because H&U is appended. The selected position indexes uniqueList, since
        // the tabs were added in that order.
        if(!uniqueList.isEmpty()) {
            String group = uniqueList.get(tabLayout.getSelectedTabPosition());
            filterListData(group);
        }
    }

    /**
     * Requests the product groups for the given AM code and rebuilds the tabs from them. The
     * progress bar is hidden in every callback path.
     */
    private void getProfGroup(String selectedAmCode) {
        mProgressBarDialog.setVisibility(View.VISIBLE);
        Call<List<ProfGroup>> groupCall = apiInterface.getProfGroup(selectedAmCode);
        APIHelper.enqueueWithRetry(groupCall, 0, new Callback<List<ProfGroup>>() {
            @Override
            public void onResponse(@NonNull Call<List<ProfGroup>> call, @NonNull Response<List<ProfGroup>> response) {
                if(response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    mpoGrp.addAll(response.body());
                    tabGenerator(response.body());
                } else {
                    Toast.makeText(requireActivity(), "No Group Found", Toast.LENGTH_SHORT).show();
                }
                mProgressBarDialog.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(@NonNull Call<List<ProfGroup>> call, @NonNull Throwable t) {
                call.cancel();
                Toast.makeText(requireActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                mProgressBarDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Filters the current rows to one group, ignoring case. The H&U group also takes rows whose
     * group is "H" or "U". Because the rows come from an earlier asynchronous fetch, they may
     * belong to a previous selection.
     */
    private void filterListData(String group) {
        List<SalesTargetProductQty> filterList = new ArrayList<>();
        if(stpQtyListDialog != null && !stpQtyListDialog.isEmpty()) {
            for(SalesTargetProductQty prodQty : stpQtyListDialog) {
                String sGroup = prodQty.getMktProductGroup();
                if (group != null && group.equalsIgnoreCase(sGroup)) {
                    filterList.add(prodQty);
                } else {
                    if (group != null && group.equalsIgnoreCase(H_U) && ("H".equalsIgnoreCase(sGroup) || "U".equalsIgnoreCase(sGroup)))
                        filterList.add(prodQty);
                }
            }
        }
        // Passing isNonAmFetch as true hides the AM-level total line.
        setDialogRecyclerView(getProductTypeData(filterList, false, true));
    }

    /**
     * A new adapter and layout manager are attached on every call, replacing whatever list was
     * shown before.
     */
    private void setDialogRecyclerView(final List<SalesTargetProductQty> salesTargetProductQties) {
        TargetCompareAdapter targetProductApprovalAdapter = new TargetCompareAdapter(getActivity(), salesTargetProductQties);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewDialog.setLayoutManager(mLayoutManager);
        mRecyclerViewDialog.setHasFixedSize(true);
        mRecyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewDialog.setAdapter(targetProductApprovalAdapter);
        targetProductApprovalAdapter.notifyDataSetChanged();
    }

    /**
     * Resets and recomputes both totals from the given rows, then writes them to the total labels.
     * It returns the same list unchanged. For example, MonthTargetQty "100" and " 50" with
     * TargetQty19 "" and "120" give Tk 150.00 and Qty 120.00.
     */
    private List<SalesTargetProductQty> getProductTypeData(List<SalesTargetProductQty> productQties,
                                                           boolean isNonGrpFetch,
                                                           boolean isNonAmFetch) {
        totalTargetTk = 0;
        totalTargetQty = 0;
        if (productQties != null && !productQties.isEmpty()) {
            for (SalesTargetProductQty prod : productQties) {
                mkgProfRole = prod.getUserRole();
                // A blank value counts as 0, but non-numeric text makes Double.parseDouble throw
                // NumberFormatException.
                String targetTk = TextUtils.isEmpty(prod.getMonthTargetQty()) ? "0" : prod.getMonthTargetQty().trim();
                totalTargetTk += Double.parseDouble(targetTk);
                String targetQty = TextUtils.isEmpty(prod.getTargetQty19()) ? "0" : prod.getTargetQty19().trim();
                totalTargetQty += Double.parseDouble(targetQty);
            }
        }
        // isNonAmFetch hides the AM-level total line and isNonGrpFetch shows it. With both flags
        // false, its visibility is left unchanged.
        if(isNonAmFetch) {
            harbalNonGroupTotal.setVisibility(View.GONE);
        }
        if(isNonGrpFetch) {
            harbalNonGroupTotal.setVisibility(View.VISIBLE);
            harbalNonGroupTotal.setText(
                    getString(
                            R.string.am_total_target_amount,
                            getValue(totalTargetTk),
                            getValue(totalTargetQty))
            );
        }
        dialogTargetTotal.setText(getString(R.string.total_target_amount, getValue(totalTargetTk), getValue(totalTargetQty)));
        return productQties;
    }

    /**
     * Requests the comparison rows for the selected AM, year, group and the given product type,
     * then shows them in the list or in the per-MPO path. The list is hidden and the progress
     * shown until a callback runs.
     */
    private void getTargetProductCompare(String selectedIndex) {
        try {
            mProgressBarDialog.setVisibility(View.VISIBLE);
            tvProgressMsg.setVisibility(View.VISIBLE);
            mRecyclerViewDialog.setVisibility(View.GONE);

            // The AM code fills both MpoCode and UdCreateBy, the role is fixed to "AM", and the
            // employee and creator ids are "0".
            SalesTargetProductQty salesTargetProductQty = new SalesTargetProductQty();
            salesTargetProductQty.setEmployeeId("0");
            salesTargetProductQty.setMpoCode(selectedAmCode);
            salesTargetProductQty.setTargetYear(YYMM);
            salesTargetProductQty.setProductType(selectedIndex);
            salesTargetProductQty.setMktProductGroup(selectedGroup);
            salesTargetProductQty.setUserRole("AM");
            salesTargetProductQty.setCreatedBy("0");
            salesTargetProductQty.setUdCreateBy(selectedAmCode);

            // Captured before enqueueing, so the callback reads the preferences through this
            // activity reference.
            Activity activity = requireActivity();
            Call<List<SalesTargetProductQty>> targetCompareCall = apiInterface.getTargetCompareInfo(salesTargetProductQty);
            APIHelper.enqueueWithRetry(targetCompareCall, new Callback<List<SalesTargetProductQty>>() {
                @Override
                public void onResponse(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Response<List<SalesTargetProductQty>> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Replaces the working list even when the body is null, which discards
                            // the previous rows.
                            stpQtyListDialog = response.body();
                            if (stpQtyListDialog != null && !stpQtyListDialog.isEmpty()) {
                                int desPos = ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(activity));
                                if (desPos > Designation.MPO.getValue()) {
                                    // Groups "0" (H&U), "O" and "N" go to the MPO spinner when the
                                    // designation is above MPO. The flags then show the AM-level
                                    // total before an MPO is chosen.
                                    if (selectedGroup.equalsIgnoreCase("0") || selectedGroup.equalsIgnoreCase("O") || selectedGroup.equalsIgnoreCase("N")) {
                                        setNonGroupMpoSpinner(getProductTypeData(stpQtyListDialog, true, false));
                                    } else {
                                        setDialogRecyclerView(getProductTypeData(stpQtyListDialog, false, true));
                                    }
                                } else {
                                    setDialogRecyclerView(getProductTypeData(stpQtyListDialog, false, true));
                                }
                                mRecyclerViewDialog.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerViewDialog.setVisibility(View.GONE);
                            }
                        } else {
                            mRecyclerViewDialog.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These run after the try block, so the progress views are hidden even when
                    // handling the rows throws.
                    mProgressBarDialog.setVisibility(View.GONE);
                    tvProgressMsg.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Throwable t) {
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                    if (mRecyclerViewDialog.isShown()) mRecyclerViewDialog.setVisibility(View.GONE);
                    mProgressBarDialog.setVisibility(View.GONE);
                    tvProgressMsg.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits for the selected AM and the selected year (YYMM). The month id is always "1".
     */
    private void submitTargetProductQtyCompare(String selectedIndex) {
        try {
            // The dialog is dismissed in every callback branch except when handling the response
            // throws.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyDialogTheme);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Submitting...");
            progressDialog.show();
            SalesTargetProductQty submitTarget = new SalesTargetProductQty();
            submitTarget.setMpoCode(selectedAmCode);
            submitTarget.setTargetYear(YYMM);
            // The role and the creator come from stored preferences, unlike the comparison
            // request, which uses the AM code for both.
            submitTarget.setTargetMonthId("1");
            submitTarget.setProductType(selectedIndex);
            submitTarget.setUserRole(PrefUtils.getuserRole(getActivity()));
            submitTarget.setCreatedBy("0");
            submitTarget.setUdCreateBy(PrefUtils.getreqById(getActivity()));
            // This is whatever role the last totalled or filtered row carried.
            submitTarget.setMkgProfRole(mkgProfRole);
            Call<SalesTargetProductQty> salesTargetProductQtyCall = apiInterface.submitTargetProductQtyCompare(submitTarget);
            APIHelper.enqueueWithRetry(salesTargetProductQtyCall, new Callback<SalesTargetProductQty>() {
                @Override
                public void onResponse(Call<SalesTargetProductQty> call, Response<SalesTargetProductQty> response) {
                    try {
                        if (response.isSuccessful()) {
                            SalesTargetProductQty data = response.body();
                            if (data != null) {
                                // The local list is cleared only when the server returns a body;
                                // the message shown is the server's own text.
                                salesTargetProductQties.clear();
                                progressDialog.dismiss();
                                DialogUtils.showDialog(getActivity(), "Target Submission!", data.getMessage());
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            DialogUtils.showDialog(getActivity(), "Target Submission!", "Target Qty Final Submission Failed!");
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SalesTargetProductQty> call, Throwable t) {
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses two decimals with Locale.US, so the decimal mark is always '.'. For example, 1234.5
     * becomes "1234.50".
     */
    private String getValue(double totalTargetTk) {
        return String.format(Locale.US, "%.2f", totalTargetTk);
    }

    /**
     * Returns true when a problem is found, after it has already shown the warning, and stops at
     * the first bad row. Example: TargetQty19 "80" with MonthTargetQty "100" reports "20.00 Tk
     * Short". A null or empty MonthTargetQty is reported as missing, and an empty TargetQty19
     * counts as 0.
     */
    private boolean isValidateTargetCompare() {
        // On non-group tabs, this list holds only the selected MPO's rows, so only those rows are
        // checked.
        for (int i = 0; i < stpQtyListDialog.size(); i++) {
            if (TextUtils.isEmpty(stpQtyListDialog.get(i).getMonthTargetQty())) {
                DialogUtils.warningDialog(getActivity(), "Alert!", "No Value for the Month :: " + stpQtyListDialog.get(i).getTargetMonth());
                return true;
            }
            String targetQty19 = TextUtils.isEmpty(stpQtyListDialog.get(i).getTargetQty19()) ? "0" : stpQtyListDialog.get(i).getTargetQty19().trim();
            // A row fails when its TargetQty19 is less than its MonthTargetQty. Equal values pass.
            if (Double.parseDouble(targetQty19) < Double.parseDouble(stpQtyListDialog.get(i).getMonthTargetQty())) {
                double balanceQty = Double.parseDouble(stpQtyListDialog.get(i).getMonthTargetQty()) - Double.parseDouble(targetQty19);
                DialogUtils.warningDialog(getActivity(), "Alert!", getValue(balanceQty) + " Tk Short for Month " + stpQtyListDialog.get(i).getTargetMonth() + " Target Amount");
                return true;
            }
        }
        return false;
    }

    //OnItemSelected
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Dispatches on the spinner's id, because this one listener is shared by the ZM and AM
        // spinners.
        switch (((Spinner) adapterView).getId()) {
            case R.id.spinnerZm:
                ZmInfo zmInfo = (ZmInfo) adapterView.getItemAtPosition(i);
                // Looks up the AMs stored under the chosen ZM. An empty result keeps the previous
                // AM adapter in place.
                List<AmInfo> amList = db.getMktUsersAm(zmInfo.getUserCode());
                if (!amList.isEmpty()) {
                    ArrayAdapter<AmInfo> amAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, amList);
                    amSpinner.setAdapter(amAdapter);
                    amAdapter.notifyDataSetChanged();
                }
                // Moves the AM spinner back to its first entry, which is the placeholder when more
                // than one AM exists.
                amSpinner.setSelection(0);
                break;
            case R.id.spinnerAm:
                Log.d("TAG", "onItemSelected:***************************************************************** ");
                AmInfo amInfo = (AmInfo) adapterView.getItemAtPosition(i);
                selectedAmCode = amInfo.getUserCode();
                // Counted from 1, so 0 still means no AM (or only the placeholder) is chosen.
                spinnerMpoPosition = amInfo.getUserCode() == null ? 0 : i + 1;
                // Starts the group request for the selected AM, or for a null code when the
                // placeholder is chosen.
                getProfGroup(amInfo.getUserCode());
                break;
            case R.id.spinnerMpo:
                ZmMpoInfo mpoInfo = (ZmMpoInfo) adapterView.getItemAtPosition(i);
                userCodeMpo = mpoInfo.getUserCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Each radio button sets the submit button's text, colour and enabled state, then fetches rows
     * for product type 1 to 4. Herbal and Unani disable the button. The productType field is not
     * changed here, so later status and edit calls still use the tab's type.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.dialog_pharmacy:
                buttonSubmit.setEnabled(true);
                buttonSubmit.setText(getString(R.string.final_submit_pharma));
                buttonSubmit.setBackgroundColor(Color.parseColor("#004D40"));
                // Fetching needs a real AM, meaning spinnerMpoPosition is above 0. The placeholder
                // or no selection only shows a toast.
                if (spinnerMpoPosition > 0) {
                    getTargetProductCompare("1");
                } else {
                    Toast.makeText(getActivity(), "Please Select a MPO!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_herbal:
                buttonSubmit.setEnabled(false);
                buttonSubmit.setText(getString(R.string.final_submit_herbal));
                buttonSubmit.setBackgroundColor(Color.parseColor("#A9A9A9"));
                if (spinnerMpoPosition > 0) {
                    getTargetProductCompare("2");
                } else {
                    Toast.makeText(getActivity(), "Please Select a MPO!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_unani:
                buttonSubmit.setEnabled(false);
                buttonSubmit.setText(getString(R.string.final_submit_unani));
                buttonSubmit.setBackgroundColor(Color.parseColor("#A9A9A9"));
                if (spinnerMpoPosition > 0) {
                    getTargetProductCompare("3");
                } else {
                    Toast.makeText(getActivity(), "Please Select a MPO!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dialog_herbal_unani:
                buttonSubmit.setEnabled(true);
                buttonSubmit.setText(getString(R.string.final_submit_h_u));
                buttonSubmit.setBackgroundColor(Color.parseColor("#004D40"));
                if (spinnerMpoPosition > 0) {
                    getTargetProductCompare("4");
                } else {
                    Toast.makeText(getActivity(), "Please Select a MPO!", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    /**
     * The submit branch chooses the product type by comparing the button's current text with the
     * four string resources. That text is set by the tabs and the radio buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchButton:
                // Searches only when userCodeMpo is not null, using whichever product-type radio
                // button is checked.
                if (userCodeMpo != null) {
                    targetCallForCompare();
                } else {
                    Toast.makeText(getActivity(), "Please Select MPO Code!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.button_submit:
                // Submitting first needs rows, then every row to pass isValidateTargetCompare,
                // which shows its own warning. Finally totalTargetQty must be at least
                // totalTargetTk. For example, Qty 120 against Tk 150 shows the warning instead of
                // the confirmation.
                if (!stpQtyListDialog.isEmpty()) {
                    if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_pharma))) {
                        if (!isValidateTargetCompare()) {
                            if (totalTargetQty >= totalTargetTk) {
                                showDialogTargetQtyCompareConfirm(totalTargetQty, totalTargetTk, PRODUCT_TYPE_PHARMA);
                            } else {
                                showWarningDialog();
                            }
                        }
                    } else if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_herbal))) {
                        if (!isValidateTargetCompare()) {
                            if (totalTargetQty >= totalTargetTk) {
                                showDialogTargetQtyCompareConfirm(totalTargetQty, totalTargetTk, "2");
                            } else {
                                showWarningDialog();
                            }
                        }
                    } else if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_unani))) {
                        if (!isValidateTargetCompare()) {
                            if (totalTargetQty >= totalTargetTk) {
                                showDialogTargetQtyCompareConfirm(totalTargetQty, totalTargetTk, "3");
                            } else {
                                showWarningDialog();
                            }
                        }
                    } else if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_h_u))) {
                        if (!isValidateTargetCompare()) {
                            if (totalTargetQty >= totalTargetTk) {
                                showDialogTargetQtyCompareConfirm(totalTargetQty, totalTargetTk, "4");
                            } else {
                                showWarningDialog();
                            }
                        }
                    }
                } else {
                    DialogUtils.warningDialog(getActivity(), "Alert!", "No Data Found!");
                }
                break;
        }
    }

    /**
     * Shown when the Qty total is below the Tk total.
     */
    private void showWarningDialog() {
        DialogUtils.warningDialog(getActivity(), "Alert!", "Amount(Qty) should be more than Amount(Tk)");
    }

    /**
     * The first checked radio button decides the type. With none checked, nothing is fetched.
     */
    private void targetCallForCompare() {
        if(rbPharmacy.isChecked()) {
            getTargetProductCompare("1");
        } else if (rbHerbal.isChecked()) {
            getTargetProductCompare("2");
        } else if (rbUnani.isChecked()) {
            getTargetProductCompare("3");
        } else if (radioHerbalUnani.isChecked()) {
            getTargetProductCompare("4");
        }
    }

    /**
     * Asks for confirmation before a final submit, and runs the submit only from the dialog's
     * submit button. The two total parameters are not read here.
     */
    private void showDialogTargetQtyCompareConfirm(double totalTargetQty, double totalTargetTk, String num) {
        final Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(R.layout.dialog_target_qty_compare_confirm);
        TextView tvDialog = dialog.findViewById(R.id.dialog_compare_message);
        Button cancel = dialog.findViewById(R.id.cc_close);
        Button submit = dialog.findViewById(R.id.cc_submit);
        String val = "Confirm to Final Submission for %s Product?";
        String tp;
        // The type code picks the label. For example, "4" gives "Confirm to Final Submission for
        // Herbal & Unani Product?". An unknown code leaves the label blank.
        switch (num) {
            case PRODUCT_TYPE_PHARMA:
                tp = "Pharma";
                break;
            case "2":
                tp = "Herbal";
                break;
            case "3":
                tp = "Unani";
                break;
            case PRODUCT_TYPE_HERBAL_UNANI:
                tp = "Herbal & Unani";
                break;
            default: tp = "";
        }
        tvDialog.setText(String.format(val, tp));
        cancel.setOnClickListener(view -> dialog.dismiss());
        submit.setOnClickListener(view -> {
            submitTargetProductQtyCompare(num);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Fills the ZM and AM spinners from the local store, based on the prefix of the stored
     * request-by id. That same id is also passed as the user code for the store lookups.
     */
    private void loadSpinnerData() {
        List<ZmInfo> zmList = new ArrayList<>();
        List<AmInfo> amList = new ArrayList<>();
        List<ZmMpoInfo> mpoList = new ArrayList<>();
        String userRole = PrefUtils.getreqById(getActivity());
        // These prefixes load every ZM, AM and MPO. A list with one entry or none shows the sync
        // toast instead of getting a placeholder.
        if (userRole.startsWith("GM") || userRole.startsWith("SM") || userRole.startsWith("DSM") || userRole.startsWith("ASM") || userRole.startsWith("SZM")) {
            zmList = db.getZmList();
            amList = db.getAmList();
            mpoList = db.getMpoList();
            // A placeholder with a null code is added only when there is more than one entry, so a
            // single entry stays selected at position 0. For example, three AMs become four
            // entries with "Select AM" first.
            if (zmList.size() > 1) {
                zmList.add(0, new ZmInfo(null, SELECT_ZM));
            } else {
                Toast.makeText(getActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (amList.size() > 1) {
                amList.add(0, new AmInfo(null, SELECT_AM));
            } else {
                Toast.makeText(getActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            } else {
                Toast.makeText(getActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
        } else if (userRole.startsWith("RSM")) {
            // Walks down the hierarchy from the ZMs under this id, to their AMs, to those AMs'
            // MPOs.
            zmList = db.getMktUsersZm(userRole);
            amList = db.getMktUsersAmListByZmList(zmList);
            mpoList = db.getMktUsersMpoListByAmList(amList);
            if (zmList.size() > 1) {
                zmList.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amList.size() > 1) {
                amList.add(0, new AmInfo(null, SELECT_AM));
            }
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }

        } else if (userRole.startsWith("ZM")) {
            // The user is the only ZM, so that list has one entry and gets no placeholder.
            UserInfo mktUserInfos = db.getMktUserInfos(userRole);
            zmList.add(0, new ZmInfo(userRole, mktUserInfos.getUserFullName()));
            amList = db.getMktUsersAm(userRole);
            mpoList = db.getMktUsersMpoListByAmList(amList);
            if (zmList.size() > 1) {
                zmList.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amList.size() > 1) {
                amList.add(0, new AmInfo(null, SELECT_AM));
            }
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        } else if (userRole.startsWith("EX")) {
            // The user is the only AM, and the ZM list stays empty, so no ZM adapter is set.
            UserInfo mktUserInfos = db.getMktUserInfos(userRole);
            amList.add(0, new AmInfo(userRole, mktUserInfos.getUserFullName()));
            mpoList = db.getMktUsersMpo(userRole);
            if (zmList.size() > 1) {
                zmList.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amList.size() > 1) {
                amList.add(0, new AmInfo(null, SELECT_AM));
            }
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        } else {
            // Any other prefix lists only the user as an MPO.
            UserInfo mktUserInfos = db.getMktUserInfos(userRole);
            mpoList.add(0, new ZmMpoInfo(userRole, mktUserInfos.getUserFullName()));
            if (mpoList.size() > 1) {
                mpoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        }
        // Setting an adapter triggers a selection event for its first entry, which starts the AM
        // and group cascade.
        if (!zmList.isEmpty()) {
            ArrayAdapter<ZmInfo> zmAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, zmList);
            zmSpinner.setAdapter(zmAdapter);
            zmAdapter.notifyDataSetChanged();
        }
        if (!amList.isEmpty()) {
            ArrayAdapter<AmInfo> amAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, amList);
            amSpinner.setAdapter(amAdapter);
            amAdapter.notifyDataSetChanged();
        }
        if (!mpoList.isEmpty()) {
            ArrayAdapter<ZmMpoInfo> mpoAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, mpoList);
            mpoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the server whether target submission is open, and shows or hides the submit button and
     * sets isPermitted from the answer. The parameter shadows the profCode field, so the request
     * carries the argument, which is null on grouped tabs.
     */
    private void getTargetStatus(String profCode) {
        TargetViwInfo targetViwInfo = new TargetViwInfo();
        targetViwInfo.setUdCreatedBy(PrefUtils.getreqById(requireActivity()));
        targetViwInfo.setUserRole(PrefUtils.getuserRole(requireActivity()));
        targetViwInfo.setSalesProductType(productType);

        if (YYMM == null || YYMM.isEmpty()) {
            String currentYear = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
            targetViwInfo.setTargetYear(currentYear);
        } else {
            targetViwInfo.setTargetYear(YYMM);
        }
        // Quarter and month are fixed to "1", and the target type to "M".
        targetViwInfo.setTargetQuarter("1");
        targetViwInfo.setTargetMonthId("1");
        targetViwInfo.setTargetType("M");
        targetViwInfo.setGroup(selectedGroup);
        targetViwInfo.setIsProductTarget(1);
        targetViwInfo.setUserCode(PrefUtils.getUserID(requireActivity()));
        targetViwInfo.setMpoCode(profCode);
        targetViwInfo.setMkgProfRole(mkgProfRole);

        Call<List<TargetViwInfo>> listCall = apiInterface.getTargetStatus(targetViwInfo);
        APIHelper.enqueueWithRetry(listCall, 0, new Callback<List<TargetViwInfo>>() {
            @Override
            public void onResponse(Call<List<TargetViwInfo>> call, Response<List<TargetViwInfo>> response) {
                List<TargetViwInfo> target = response.body();
                if (response.isSuccessful() && target != null && !target.isEmpty()) {
                    // Each row overwrites the outcome, so the last row in the response decides the
                    // button and isPermitted.
                    for (TargetViwInfo targetViwInfo : target) {
                        int designation = ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity()));
                        // This check includes MPO itself (>=), unlike the tab handler, which
                        // requires a designation above MPO.
                        if (designation >= Designation.MPO.getValue()) {
                            // A missing or empty active status counts as 0, which hides the
                            // button.
                            Integer activeStatus = Integer.parseInt(ATICommonUtils.isStringEmpty(targetViwInfo.getActiveStatus()) ? "0" : targetViwInfo.getActiveStatus());
                            String endDate = targetViwInfo.getEndDate() == null ? "" :targetViwInfo.getEndDate();
                            try {
                                if (activeStatus == 1) {
                                    buttonSubmit.setVisibility(View.VISIBLE);
                                    // The end date is parsed as yyyy-MM-dd at the start of that
                                    // day. Any moment after midnight on the end date itself
                                    // therefore counts as past, and submission closes.
                                    Date endDateObj = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(endDate);
                                    if(new Date().after(endDateObj)) {
                                        isPermitted = 0;
                                        buttonSubmit.setVisibility(View.GONE);
                                        DialogUtils.setSnackBar(rootLayout,"Your Submission Time is Over", ContextCompat.getColor(requireActivity(), R.color.sweet_red));
                                    } else {
                                        isPermitted = 1;
                                        buttonSubmit.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    buttonSubmit.setVisibility(View.GONE);
                                    isPermitted = 0;
                                }
                            } catch (ParseException e) {
                                isPermitted = 0;
                                buttonSubmit.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        }  else {
                            buttonSubmit.setVisibility(View.GONE);
                        }
                    }
                } else {
                    isPermitted = 0;
                    buttonSubmit.setVisibility(View.GONE);
                }
            }

            // On failure, isPermitted becomes 0 but the button keeps its current visibility.
            @Override
            public void onFailure(Call<List<TargetViwInfo>> call, Throwable t) {
                call.cancel();
                isPermitted = 0;
                DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed ! Please Try Again", ContextCompat.getColor(requireActivity(), R.color.sweet_red_dark));
            }
        });
    }
}
