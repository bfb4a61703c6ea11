/*
 * Lets a user review monthly product sales targets against their quantity figures for a chosen
 * year and product group, then final-submit them or open an edit screen. The year list and the
 * group tabs are fetched first; choosing a year, tab, radio option or MPO sets the shared fields
 * YYMM, productType, selectedGroup and profCode, then calls getTargetProductCompare. That response
 * is kept in stpQtyListDialog, totalled by getProductTypeData into targetTk and targetQty, and
 * shown in the RecyclerView. getTargetStatus decides whether the submit button shows and sets
 * isPermitted, which the edit screen receives. Submitting runs row checks, a totals check and a
 * confirmation dialog before submitTargetProductQtyCompare posts the request.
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
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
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
import com.google.android.material.tabs.TabLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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

/**
 * Acts as its own listener for three widgets: item selection on the searchable MPO spinner,
 * checked changes on the compare radio group, and clicks on the submit button.
 */
public class TargetProductApprovalAmFragment extends Fragment implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private ProgressBar mProgressBarDialog;
    private TextView tvProgressText;
    private TextView dialogTargetTotal;
    private Button buttonSubmit;
    /**
     * Toast texts shown when no real MPO is picked or the local MPO list is empty.
     */
    private static final String SELECT_A_MPO = "Please Select a MPO!";
    private static final String PLEASE_SYNC_FIRST = "Please Sync first!";
    /**
     * Product type codes sent to the server. Herbal "2" and Unani "3" are written inline in the
     * radio, click and confirm handlers.
     */
    private static final String PRODUCT_TYPE_HERBAL_UNANI = "4";
    private static final String PRODUCT_TYPE_PHARMA = "1";
    /**
     * Text of the tab appended after the group tabs; choosing it sets product type "4" and group
     * "0", and filterListData matches it to rows of group "H" or "U".
     */
    private static final String H_U = "H&U";
    private RecyclerView mRecyclerViewDialog;
    private SearchableSpinner spinnerMpoList;
    private RadioButton radioPharma, radioHerbal, radioUnani, radioHerbalUnani;
    private TextView rowTargetAmountQtyLvl;
    /**
     * Holds the year string of the selected TargetYear. It stays empty until the year spinner
     * fires; getTargetStatus then uses the current calendar year, while getTargetProductCompare
     * sends it empty.
     */
    private String YYMM = "";
    private List<SalesTargetProductQty> salesTargetProductQties = new ArrayList<>();
    /**
     * Rows from the last compare response, or the single-MPO subset picked in filterDatByprofCode.
     * onClick checks it for emptiness and isValidateTargetCompare validates it.
     */
    private List<SalesTargetProductQty> stpQtyListDialog = new ArrayList<>();
    private List<MpoInfo> mpoInfoList = new ArrayList<>();
    /**
     * Totals from the last getProductTypeData call: targetTk sums getMonthTargetQty and targetQty
     * sums getTargetQty19. onClick compares them before confirming a submission.
     */
    private double targetTk = 0.0, targetQty = 0.0;
    private LinearLayout rootLayout;
    /**
     * Elapsed-realtime timestamp of the last accepted edit-menu tap, used to ignore taps within
     * one second.
     */
    private long mLastClickTime = 0;
    /**
     * Copied from the last row processed by filterDatByprofCode or getProductTypeData;
     * getTargetStatus sends the role and submitTargetProductQtyCompare sends both.
     */
    private String mkgProfCode;
    private String mkgProfRole;
    private TextView harbalNonGroupTotal;
    private Spinner nonGroupMpoSpinner, yearSpinner;
    /**
     * productType holds "1" or "4" once a tab is picked; selectedGroup holds the tab text, or "0"
     * for the H&U tab. Both are sent with compare, status and submit requests.
     */
    private String productType = "", selectedGroup = "", selectedAmCode = "";
    /**
     * 1 only when the latest status row is active and its end date has not passed; passed to the
     * edit screen as "isPermitted".
     */
    private int isPermitted = 0;
    /**
     * One edit-screen instance, created in onCreateView and reused by every edit-menu tap.
     */
    private Fragment fragment;
    private TabLayout tabLayout;
    /**
     * MPO code passed to the edit screen. The tab listener sets it to the user's own id, and the
     * non-group MPO spinner sets it to the picked code.
     */
    private String profCode;
    private ApiInterface apiInterface;

    /**
     * Builds the screen and starts its loads. The MPO list comes from the local database, the year
     * list and group list from the server. Views must be found before the tabs are built, because
     * tab building already writes totals into views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_target_product_approval_am, container, false);
        // Created before any request method runs; getProfGroup, getTargetStatus,
        // getTargetProductCompare and the submit call all use this field.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        setHasOptionsMenu(true);
        // Created once here so the edit menu can hand it new arguments on each tap.
        fragment = new TargetSetupProductFragment();
        // Must run before getTargetYear, tabForMpo and getProfGroup, which read yearSpinner,
        // tabLayout, the progress views and the RecyclerView.
        viewInit(view);
        getTargetYear();
        RadioGroup radioGroupCompareTarget = view.findViewById(R.id.rg_target_compare);
        nonGroupMpoSpinner = view.findViewById(R.id.mpoSpinner);
        rowTargetAmountQtyLvl = view.findViewById(R.id.row_target_amount_qty);
        rootLayout = view.findViewById(R.id.am_prod_target_layout);
        // Found before tabForMpo runs, because tabGenerator reaches getProductTypeData through
        // filterListData, and that method writes to this view and to dialogTargetTotal.
        harbalNonGroupTotal = view.findViewById(R.id.am_harbal_total);
        // When the local list is empty the searchable spinner gets no adapter, and the radio
        // handlers show "Please Sync first!" in place of loading.
        mpoInfoList = new DatabaseHandler(requireActivity()).getAllMpoInfo();
        spinnerMpoList.setOnItemSelectedListener(this);
        buttonSubmit.setText(getString(R.string.final_submit_pharma));
        buttonSubmit.setOnClickListener(this);
        radioGroupCompareTarget.setOnCheckedChangeListener(this);

        if (!mpoInfoList.isEmpty()) {

            ArrayAdapter<MpoInfo> adapterMpo = new ArrayAdapter<>(requireActivity(), R.layout.spinner_row, mpoInfoList);
            adapterMpo.setDropDownViewResource(R.layout.spinner_row);
            spinnerMpoList.setAdapter(adapterMpo);
            spinnerMpoList.setTitle(getString(R.string.select_mpo));
        }

        // Users whose designation position equals MPO get tabs built from their stored group; all
        // others get tabs from the server group list.
        if (ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity())) == Designation.MPO.getValue()) {
            tabForMpo();
        } else {
            getProfGroup();
        }

        // Every tab choice resets product type, group and button text, reloads the compare rows,
        // then decides how the target status is fetched.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab with no text is treated as "", so it falls into the Pharma branch with an
                // empty group.
                String tabVal = (tab.getText() == null ? "" : tab.getText().toString());
                Log.d("TAG", "onTabSelected: " + tabVal);
                // Example: tab "H&U" gives productType "4", selectedGroup "0" and the H&U submit
                // label; tab "A" gives productType "1", selectedGroup "A" and the Pharma label.
                if (tabVal.equalsIgnoreCase(H_U)) {
                    productType = PRODUCT_TYPE_HERBAL_UNANI;
                    selectedGroup = "0";
                    buttonSubmit.setText(getString(R.string.final_submit_h_u));

                } else {
                    productType = PRODUCT_TYPE_PHARMA;
                    selectedGroup = tabVal;
                    buttonSubmit.setText(getString(R.string.final_submit_pharma));
                }

                // Sent with the product type and group just assigned, and with whatever YYMM holds
                // at this moment.
                getTargetProductCompare(productType);

                // Positions at or below MPO fetch the status for their own id right away.
                if (ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(requireActivity())) <= Designation.MPO.getValue()) {
                    profCode = PrefUtils.getreqById(requireActivity());
                    getTargetStatus(profCode);
                } else if (tabVal.equalsIgnoreCase(H_U) || tabVal.equalsIgnoreCase("O") || tabVal.equalsIgnoreCase("N")) {
                    nonGroupMpoSpinner.setVisibility(View.VISIBLE);
                    rowTargetAmountQtyLvl.setVisibility(View.GONE);
                } else {
                    // Group tabs for higher positions hide the picker and fetch the status with a
                    // null MPO code, keeping the user's own id as profCode for the edit screen.
                    profCode = PrefUtils.getreqById(requireActivity());
                    nonGroupMpoSpinner.setVisibility(View.GONE);
                    rowTargetAmountQtyLvl.setVisibility(View.VISIBLE);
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

        // Each year choice, including the one made by generateYearSpinner's setSelection, stores
        // the year and reloads the compare rows for the current product type.
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The adapter from generateYearSpinner holds only TargetYear items, so this cast
                // matches it.
                TargetYear targetYear = (TargetYear) yearSpinner.getSelectedItem();
                YYMM = targetYear.getYear();
                getTargetProductCompare(productType);
                Log.d("TAG", "onItemSelected: " + targetYear.getYear());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Resets the label to Pharma after setup, so onClick treats the first submit as product
        // type "1" until a tab or radio changes it.
        buttonSubmit.setText(getString(R.string.final_submit_pharma));

        // This runs after the tab listener is registered. The tab built by tabForMpo was added,
        // and therefore selected, before the listener existed, so its group and product type are
        // assigned and its status is fetched here directly.
        if (PrefUtils.getuserRole(requireActivity()).equalsIgnoreCase("MPO")) {
            selectedGroup = PrefUtils.getmktGroup(requireActivity());
            productType = PRODUCT_TYPE_PHARMA;
            profCode = PrefUtils.getreqById(requireActivity());
            getTargetStatus(profCode);
        }


        return view;
    }

    /**
     * Looks up the views shared by the later setup and request code; the radio buttons found here
     * are read by onItemSelected.
     */
    private void viewInit(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        spinnerMpoList = view.findViewById(R.id.searchable_spinner_mpo);
        mProgressBarDialog = view.findViewById(R.id.dialog_progressbar);
        tvProgressText = view.findViewById(R.id.dialog_progressbar_title);
        dialogTargetTotal = view.findViewById(R.id.dialog_target_total);
        mRecyclerViewDialog = view.findViewById(R.id.rv_target_compare);
        buttonSubmit = view.findViewById(R.id.button_submit);
        radioPharma = view.findViewById(R.id.dialog_pharmacy);
        radioHerbal = view.findViewById(R.id.dialog_herbal);
        radioUnani = view.findViewById(R.id.dialog_unani);
        radioHerbalUnani = view.findViewById(R.id.dialog_herbal_unani);
        yearSpinner = view.findViewById(R.id.yearSpinner);
    }

    /**
     * Fills the MPO picker with the distinct MPO codes among rows of the current group, then lets
     * each pick narrow the list shown to that MPO.
     */
    private void setNonGroupMpoSpinner(List<SalesTargetProductQty> targetInfoList) {
        // A TreeSet drops duplicates and sorts the codes. Example: rows with codes "B","A","B" in
        // the selected group give the entries A, B. A null code is added as "".
        Set<String> profCodeSet = new TreeSet<>();
        for (SalesTargetProductQty item : targetInfoList) {
            String mktProfCode = item.getMpoCode() == null ? "" : item.getMpoCode();
            String group = item.getMktProductGroup() == null ? "" : item.getMktProductGroup();
            if (group.equalsIgnoreCase(selectedGroup)) profCodeSet.add(mktProfCode);
        }

        List<String> profList = new ArrayList<>(profCodeSet);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, profList);
        nonGroupMpoSpinner.setAdapter(arrayAdapter);
        nonGroupMpoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                // Reads the code from the same profList the adapter was built from, so position i
                // matches the entry shown.
                String selectedProfCode = profList.get(i);
                profCode = selectedProfCode;
                Log.d("TAG", "onItemSelected: " + selectedProfCode);
                // Narrows the full response list captured by this listener, not stpQtyListDialog,
                // so a later pick still sees all MPOs.
                filterDatByprofCode(targetInfoList, selectedProfCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // With no matching codes the picker stays empty, so every row is shown unfiltered.
        if (profCodeSet.isEmpty()) setDialogRecyclerView(targetInfoList);
    }

    /**
     * Keeps the rows whose MPO code matches, ignoring case and treating null as "", makes them the
     * list that submit validates, fetches the status for that code and shows the rows with their
     * totals.
     */
    private void filterDatByprofCode(List<SalesTargetProductQty> targetInfoList, String selectedCode) {
        List<SalesTargetProductQty> list = new ArrayList<>();
        for (SalesTargetProductQty item : targetInfoList) {
            String mktProfCode = item.getMpoCode() == null ? "" : item.getMpoCode();
            if (mktProfCode.equalsIgnoreCase(selectedCode)) {
                list.add(item);
                // Role and code come from the last matching row; getTargetStatus reads mkgProfRole
                // right away, so this must happen before the status call below.
                mkgProfRole = item.getUserRole();
                mkgProfCode = item.getMpoCode();
            }
        }
        // Replacing the list means onClick and isValidateTargetCompare now check only this MPO's
        // rows.
        stpQtyListDialog = list;
        // Placed before getProductTypeData, so the status request carries the role set in the loop
        // above.
        getTargetStatus(selectedCode);
        // Both flags false: the separate AM total keeps its current visibility and text, and only
        // dialogTargetTotal is updated to this MPO's totals.
        setDialogRecyclerView(getProductTypeData(list, false, false));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.target_product_approve_am_menu, menu);
    }

    /**
     * The edit item opens the edit screen in fragment_container with the current MPO code, year,
     * group, product type and permission, and adds it to the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        try {
            if (item.getItemId() == R.id.action_target_am_edit) {
                // Example: a second tap 600 ms after an accepted one is consumed and ignored; one
                // after 1000 ms opens the screen again.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    // don't process the item click if it's done before a certain time
                    return true;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Without a fragment manager no transaction can be built, so the tap only shows a
                // toast.
                if (getFragmentManager() == null) {
                    Toast.makeText(getActivity(), SELECT_A_MPO, Toast.LENGTH_SHORT).show();
                    return true;
                }
                Bundle bundle = new Bundle();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // Keys read by the edit screen. profCode, YYMM and productType are sent as they
                // are, even when still empty or null.
                bundle.putString("MPO_CODE", profCode);
                bundle.putString("TARGET_YEAR", YYMM);
                bundle.putString("MPO_GROUP", selectedGroup);
                bundle.putString("PROD_TYP", productType);
                bundle.putInt("isPermitted", isPermitted);
                // The single instance from onCreateView receives new arguments on every tap.
                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                return true;
            }
        } catch (Exception e) {
            // Any exception during the transaction is logged and the item is handed to the
            // superclass.
            Log.e("TAG", "onOptionsItemSelected: ==>> " + e.getMessage());
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the stored rows whose group equals the given tab text, ignoring case. The parameter
     * shadows the field of the same name.
     */
    private void filterListData(String selectedGroup) {
        List<SalesTargetProductQty> list = new ArrayList<>();
        if (stpQtyListDialog != null && !stpQtyListDialog.isEmpty()) {
            for (SalesTargetProductQty item : stpQtyListDialog) {
                String group = item.getMktProductGroup();
                if (selectedGroup != null && selectedGroup.equalsIgnoreCase(group)) {
                    list.add(item);
                } else if (selectedGroup != null && selectedGroup.equalsIgnoreCase(H_U) && ("H".equalsIgnoreCase(group) || "U".equalsIgnoreCase(group))) {
                    list.add(item);
                }
            }

        }
        // With no stored rows, the list shown is empty and both totals read 0.00. The separate AM
        // total is hidden.
        setDialogRecyclerView(getProductTypeData(list, false, true));
    }

    /**
     * Rebuilds the tabs from the distinct, sorted, non-empty group names and appends H&U. Example:
     * groups "B","A","B","" give tabs A, B, H&U.
     */
    private void tabGenerator(List<ProfGroup> profGroupList) {
        Set<String> groupList = new TreeSet<>();
        for (ProfGroup item : profGroupList) {
            String group = item.getGroup();
            if (!ATICommonUtils.isStringEmpty(group)) groupList.add(group);
        }
        List<String> list = new ArrayList<>(groupList);
        // Appending here means the list always has at least one entry, so the check before
        // filterListData always passes.
        list.add(H_U);
        tabLayout.removeAllTabs();
        for (String tabTxt : list) {
            // The first tab added to the emptied layout becomes selected; if the tab listener is
            // already registered, as when getProfGroup builds the tabs, it then reloads data for
            // that tab.
            tabLayout.addTab(tabLayout.newTab().setText(tabTxt));
        }
        if (!list.isEmpty()) {
            // Filters whatever stpQtyListDialog holds at this moment for the selected tab's text.
            filterListData(list.get(tabLayout.getSelectedTabPosition()));
        }
    }

    /**
     * Builds tabs from the user's stored group alone, giving that group plus H&U, or only H&U when
     * the stored group is empty.
     */
    private void tabForMpo() {
        List<ProfGroup> list = new ArrayList<>();
        ProfGroup profGroup = new ProfGroup();
        profGroup.setGroup(PrefUtils.getmktGroup(requireActivity()));
        profGroup.setMktProfId(PrefUtils.getreqById(requireActivity()));
        ProfGroup profGroup2 = new ProfGroup();
        profGroup2.setGroup("N");
        list.add(profGroup);
        tabGenerator(list);
    }

    /**
     * Loads the user's groups from the server and builds the tabs from them; an empty or failed
     * response leaves the tabs unchanged and shows a toast.
     */
    private void getProfGroup() {
        mProgressBarDialog.setVisibility(View.VISIBLE);
        String profId = PrefUtils.getreqById(requireActivity());
        Call<List<ProfGroup>> call = apiInterface.getProfGroup(profId);

        APIHelper.enqueueWithRetry(call, 0, new Callback<List<ProfGroup>>() {
            @Override
            public void onResponse(@NonNull Call<List<ProfGroup>> call, @NonNull Response<List<ProfGroup>> response) {

                // Requires a successful response with at least one group; anything else ends in
                // the "No Group Found" toast.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    tabGenerator(response.body());
                } else
                    Toast.makeText(requireActivity(), "No Group Found", Toast.LENGTH_SHORT).show();

                // The progress bar is hidden on every outcome, on success and on failure alike.
                mProgressBarDialog.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<ProfGroup>> call, @NonNull Throwable t) {
                call.cancel();
                Toast.makeText(requireActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT)
                        .show();
                mProgressBarDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the selectable target years and fills the year spinner, preselecting the year flagged
     * "1".
     */
    private void getTargetYear() {

        UserInteraction.setFlag(requireActivity());
        Call<ArrayList<TargetYear>> call = ApiClient
                .getClient()
                .create(ApiInterface.class)
                .getTargetYear();
        APIHelper.enqueueWithRetry(call, 0, new Callback<ArrayList<TargetYear>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<TargetYear>> call, @NonNull Response<ArrayList<TargetYear>> response) {

                ArrayList<TargetYear> targetYearList = response.body();
                if (response.isSuccessful() && targetYearList != null && !targetYearList.isEmpty()) {
                    // Keeps the last index whose flag is "1", or 0 if none is. Example: flags
                    // "0","1","0","1" select index 3.
                    int flagPosition = 0;
                    for (int i = 0; i < targetYearList.size(); i++) {
                        String flag = targetYearList.get(i).getFlag();
                        if (flag != null && flag.equals("1")) {
                            flagPosition = i;
                        }
                    }
                    // Runs only when at least one year is returned; otherwise the spinner stays
                    // empty and YYMM stays "".
                    generateYearSpinner(targetYearList, flagPosition);
                }
                // The flag is cleared on both success and failure.
                UserInteraction.clearFlag(requireActivity());

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<TargetYear>> call, @NonNull Throwable t) {
                call.cancel();
                UserInteraction.clearFlag(requireActivity());
                DialogUtils.showToast(requireActivity(), "Sales Target Info Submit Failed");
            }
        });
    }

    /**
     * setSelection triggers the year spinner listener, which stores YYMM and loads the compare
     * rows.
     */
    private void generateYearSpinner(ArrayList<TargetYear> targetYearList, int flagPosition) {

        ArrayAdapter<TargetYear> yearAdapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_layout, targetYearList);
        yearAdapter.setDropDownViewResource(R.layout.spinner_layout);
        yearSpinner.setAdapter(yearAdapter);
        yearSpinner.setSelection(flagPosition);
    }

    /**
     * Asks the server whether submission is open for the given MPO code and the current product
     * type, group and year, then shows or hides the submit button and sets isPermitted.
     */
    private void getTargetStatus(String mpoCode) {
        TargetViwInfo targetViwInfo = new TargetViwInfo();
        targetViwInfo.setUdCreatedBy(PrefUtils.getreqById(requireActivity()));
        targetViwInfo.setUserRole(PrefUtils.getuserRole(requireActivity()));
        targetViwInfo.setSalesProductType(productType);
        // Formatted with Locale.US so the four-digit year always uses ASCII digits.
        String yearVal = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
        // The current calendar year is used while no year is picked (YYMM null or "").
        if (YYMM == null || YYMM.isEmpty()) {
            targetViwInfo.setTargetYear(yearVal);
        } else {
            targetViwInfo.setTargetYear(YYMM);
        }
        // Quarter "1", month "1" and type "M" are fixed for every status request from this screen.
        targetViwInfo.setTargetQuarter("1");
        targetViwInfo.setTargetMonthId("1");
        targetViwInfo.setTargetType("M");
        targetViwInfo.setGroup(selectedGroup);
        targetViwInfo.setIsProductTarget(1);
        targetViwInfo.setUserCode(PrefUtils.getUserID(requireActivity()));
        // Null for group tabs of higher positions; otherwise the user's own id or the MPO picked
        // in the non-group picker.
        targetViwInfo.setMpoCode(mpoCode);
        targetViwInfo.setMkgProfRole(mkgProfRole);

        Call<List<TargetViwInfo>> listCall = apiInterface.getTargetStatus(targetViwInfo);
        APIHelper.enqueueWithRetry(listCall, 0, new Callback<List<TargetViwInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<TargetViwInfo>> call, @NonNull Response<List<TargetViwInfo>> response) {

                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<TargetViwInfo> list = response.body();
                    // Each row overwrites isPermitted and the button visibility, so the last row
                    // in the response decides the result.
                    for (TargetViwInfo item : list) {
                        String status = item.getActiveStatus();
                        // A missing status counts as "0", which hides the button.
                        String activeStatus = (ATICommonUtils.isStringEmpty(status) ? "0" : status);
                        int activeStat = Integer.parseInt(activeStatus);
                        String endDateStr = (item.getEndDate() == null ? "" : item.getEndDate());

                        try {
                            if (activeStat == 1) {
                                buttonSubmit.setVisibility(View.VISIBLE);
                                // An empty end date cannot be parsed, so an active row with no end
                                // date lands in the ParseException branch and is not permitted.
                                Date endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(endDateStr);
                                Date currDate = new Date();
                                // The end date parses to the start of that day, so submission
                                // closes as soon as the end date begins, not at its end.
                                if (currDate.after(endDate)) {

                                    isPermitted = 0;
                                    buttonSubmit.setVisibility(View.GONE);
                                    DialogUtils.setSnackBar(rootLayout, "Your Submission Time is Over",
                                            ContextCompat.getColor(requireActivity(), R.color.sweet_red));

                                } else {
                                    isPermitted = 1;
                                    buttonSubmit.setVisibility(View.VISIBLE);
                                }
                            } else {
                                buttonSubmit.setVisibility(View.GONE);
                                isPermitted = 0;
                            }

                        } catch (ParseException e) {
                            // A bad end date is treated the same as an expired one, but without
                            // the snackbar.
                            isPermitted = 0;
                            buttonSubmit.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }

                } else {
                    // An empty, null or failed response also hides the button and clears the
                    // permission.
                    isPermitted = 0;
                    buttonSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TargetViwInfo>> call, @NonNull Throwable t) {
                call.cancel();
                // Only the permission is cleared here; the button keeps whatever visibility it
                // had.
                isPermitted = 0;
                DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed ! Please Try Again",
                        ContextCompat.getColor(requireActivity(), R.color.sweet_red_dark));

            }
        });

    }

    /**
     * Each call builds a new adapter and layout manager for the given rows and replaces the
     * previous ones.
     */
    private void setDialogRecyclerView(List<SalesTargetProductQty> list) {

        TargetCompareAdapter targetCompareAdapter = new TargetCompareAdapter(getActivity(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewDialog.setLayoutManager(layoutManager);
        mRecyclerViewDialog.setHasFixedSize(true);
        mRecyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewDialog.setAdapter(targetCompareAdapter);
        targetCompareAdapter.notifyDataSetChanged();

    }

    /**
     * Sums the rows into targetTk and targetQty, writes the totals into the views and returns the
     * same list for display.
     */
    private List<SalesTargetProductQty> getProductTypeData(List<SalesTargetProductQty> targetInfoList, boolean isRequired, boolean isGroup) {
        targetTk = 0.0;
        targetQty = 0.0;
        if (targetInfoList != null && !targetInfoList.isEmpty()) {
            for (int i = 0; i < targetInfoList.size(); i++) {
                // Overwritten on each row, so after the loop both hold the last row's values.
                mkgProfRole = targetInfoList.get(i).getUserRole();
                mkgProfCode = targetInfoList.get(i).getMpoCode();
                // Example: rows with month quantity "100" and "" and year quantity "120" and " 30
                // " give targetTk 100.0 and targetQty 150.0, shown as 100.00 and 150.00.
                String monthTargetAmount = TextUtils.isEmpty(targetInfoList.get(i).getMonthTargetQty()) ? "0" : targetInfoList.get(i).getMonthTargetQty().trim();
                String targetQty19 = TextUtils.isEmpty(targetInfoList.get(i).getTargetQty19()) ? "0" : targetInfoList.get(i).getTargetQty19().trim();

                targetTk += Double.parseDouble(monthTargetAmount);
                targetQty += Double.parseDouble(targetQty19);

            }

        }

        // isGroup hides the separate AM total; isRequired shows it with the same sums. With both
        // false its state is left as it is.
        if (isGroup) {
            harbalNonGroupTotal.setVisibility(View.GONE);
        }

        if (isRequired) {
            harbalNonGroupTotal.setVisibility(View.VISIBLE);
            harbalNonGroupTotal.setText(getString(R.string.am_total_target_amount, getValue(targetTk), getValue(targetQty)));
        }

        // Always updated, even for an empty list, where both totals read 0.00.
        dialogTargetTotal.setText(getString(R.string.total_target_amount, getValue(targetTk), getValue(targetQty)));

        return targetInfoList;
    }

    /**
     * Requests the compare rows for the given product type, current group and YYMM, then routes
     * the response to the MPO picker or straight to the list.
     */
    private void getTargetProductCompare(String productCode) {
        try {
            mProgressBarDialog.setVisibility(View.VISIBLE);
            tvProgressText.setVisibility(View.VISIBLE);

            // The list is hidden while loading and shown again only if the response has rows.
            if (mRecyclerViewDialog.isShown()) {
                mRecyclerViewDialog.setVisibility(View.GONE);
            }

            SalesTargetProductQty salesTargetProductQty = new SalesTargetProductQty();
            // Employee id and creator are fixed at "0"; the MPO code and creator id are the
            // logged-in user's id.
            salesTargetProductQty.setEmployeeId("0");
            salesTargetProductQty.setMpoCode(PrefUtils.getreqById(requireActivity()));
            salesTargetProductQty.setTargetYear(YYMM);
            salesTargetProductQty.setProductType(productCode);
            salesTargetProductQty.setUserRole(PrefUtils.getuserRole(requireActivity()));
            salesTargetProductQty.setCreatedBy("0");
            salesTargetProductQty.setMktProductGroup(selectedGroup);
            salesTargetProductQty.setUdCreateBy(PrefUtils.getreqById(requireActivity()));
            Call<List<SalesTargetProductQty>> call = apiInterface.getTargetCompareInfo(salesTargetProductQty);
            // Captured here so the response handler checks the role against this activity.
            Activity activity = requireActivity();


            APIHelper.enqueueWithRetry(call, new Callback<List<SalesTargetProductQty>>() {
                @Override
                public void onResponse(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Response<List<SalesTargetProductQty>> response) {


                    if (response.isSuccessful()) {
                        // The response replaces the stored rows even when empty or null, which the
                        // null check in the next line handles.
                        stpQtyListDialog = response.body();
                        if (stpQtyListDialog != null && !stpQtyListDialog.isEmpty()) {

                            // Higher positions on group "0" (the H&U tab), "O" or "N" go through
                            // the MPO picker with the AM total shown; other groups and MPO users
                            // see all rows at once.
                            if (ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(activity)) > Designation.MPO.getValue()) {
                                if (selectedGroup.equalsIgnoreCase("0") || selectedGroup.equalsIgnoreCase("O") || selectedGroup.equalsIgnoreCase("N")) {
                                    Log.d("TAG", "onResponse: non grp am");
                                    setNonGroupMpoSpinner(getProductTypeData(stpQtyListDialog, true, false));
                                } else {
                                    Log.d("TAG", "onResponse: non  am");
                                    setDialogRecyclerView(getProductTypeData(stpQtyListDialog, false, true));
                                }

                            } else {
                                Log.d("TAG", "onResponse: mpo");
                                setDialogRecyclerView(getProductTypeData(stpQtyListDialog, false, true));
                            }

                            mRecyclerViewDialog.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerViewDialog.setVisibility(View.GONE);
                        }

                    } else {
                        // An unsuccessful response hides the list but leaves stpQtyListDialog
                        // unchanged.
                        mRecyclerViewDialog.setVisibility(View.GONE);
                    }

                    mProgressBarDialog.setVisibility(View.GONE);
                    tvProgressText.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<List<SalesTargetProductQty>> call, @NonNull Throwable t) {
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT)
                            .show();
                    if (mRecyclerViewDialog.isShown()) {
                        mRecyclerViewDialog.setVisibility(View.GONE);
                    }
                    mProgressBarDialog.setVisibility(View.GONE);
                    tvProgressText.setVisibility(View.GONE);

                }
            });

        } catch (Exception e) {
            // Any exception while building or sending the request is only printed; the progress
            // views stay as set above.
            e.printStackTrace();
        }

    }

    /**
     * Posts the final submission for the given product type, the current group and year, and the
     * MPO code and role taken from the last processed row.
     */
    private void submitTargetProductQtyCompare(String productCode) {

        try {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyDialogTheme);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Submitting...");
            progressDialog.show();
            SalesTargetProductQty salesTargetProductQty = new SalesTargetProductQty();

            // mkgProfCode is set only when rows are processed, so submitting before any rows load
            // sends it as null.
            salesTargetProductQty.setMpoCode(mkgProfCode);
            salesTargetProductQty.setTargetYear(YYMM);
            salesTargetProductQty.setTargetMonthId("1");
            salesTargetProductQty.setProductType(productCode);
            salesTargetProductQty.setUserRole(PrefUtils.getuserRole(getActivity()));
            salesTargetProductQty.setCreatedBy("0");
            salesTargetProductQty.setUdCreateBy(PrefUtils.getreqById(getActivity()));
            salesTargetProductQty.setMkgProfRole(mkgProfRole);
            salesTargetProductQty.setMktProductGroup(selectedGroup);

            Call<SalesTargetProductQty> call = apiInterface.submitTargetProductQtyCompare(salesTargetProductQty);
            APIHelper.enqueueWithRetry(call, new Callback<SalesTargetProductQty>() {
                @Override
                public void onResponse(@NonNull Call<SalesTargetProductQty> call, @NonNull Response<SalesTargetProductQty> response) {


                    if (response.isSuccessful()) {
                        SalesTargetProductQty targetProductQty = response.body();
                        if (targetProductQty != null) {
                            // On success the server message is shown in a dialog; a null body only
                            // closes the progress dialog.
                            salesTargetProductQties.clear();
                            progressDialog.dismiss();
                            DialogUtils.showDialog(getActivity(), "Target Submission!", targetProductQty.getMessage());
                        } else {
                            progressDialog.dismiss();
                        }
                    } else {

                        // A non-successful HTTP response shows a fixed failure message instead of
                        // a server one.
                        DialogUtils.showDialog(getActivity(), "Target Submission!", "Target Qty Final Submission Failed!");
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SalesTargetProductQty> call, @NonNull Throwable t) {
                    call.cancel();
                    Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT)
                            .show();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two decimals with Locale.US, so the decimal mark is always a dot. Example: 1234.5 becomes
     * "1234.50".
     */
    private String getValue(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Returns true when a problem is found and a warning is shown, so callers go on only on false.
     * Stops at the first bad row; an empty list returns false.
     */
    private boolean isValidateTargetCompare() {

        for (int i = 0; i < stpQtyListDialog.size(); i++) {
            // A row with no month quantity fails at once, naming that row's month.
            if (TextUtils.isEmpty(stpQtyListDialog.get(i).getMonthTargetQty())) {
                DialogUtils.warningDialog(getActivity(), "Alert!", "No Value for the Month :: "
                        + stpQtyListDialog.get(i).getTargetMonth());
                return true;
            }
            String targetQty19 = TextUtils.isEmpty(stpQtyListDialog.get(i).getTargetQty19()) ? "0" : stpQtyListDialog.get(i).getTargetQty19().trim();
            // Example: month quantity "500" with year quantity "450" is 50 short, shown as "50.00
            // Tk Short for Month ..."; an empty year quantity counts as 0.
            if (Double.parseDouble(targetQty19)
                    < Double.parseDouble(stpQtyListDialog.get(i).getMonthTargetQty())) {
                double v = (Double.parseDouble(stpQtyListDialog.get(i).getMonthTargetQty())
                        - Double.parseDouble(targetQty19));
                DialogUtils.warningDialog(getActivity(), "Alert!", getValue(v)
                        + " Tk Short for Month " + stpQtyListDialog.get(i).getTargetMonth()
                        + " Target Amount");
                return true;
            }
        }

        return false;
    }

    // AdapterViewItem Listeners

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Picking the "select MPO" prompt only shows a toast; any other pick reloads the rows for
        // the checked radio button: Pharma "1", Herbal "2", Unani "3", Herbal and Unani "4".
        if (spinnerMpoList.getSelectedItem().toString().equals(getString(R.string.select_mpo))) {
            Toast.makeText(getActivity(), SELECT_A_MPO, Toast.LENGTH_SHORT).show();
        } else if (radioPharma.isChecked()) {
            getTargetProductCompare(PRODUCT_TYPE_PHARMA);
        } else if (radioHerbal.isChecked()) {
            getTargetProductCompare("2");
        } else if (radioUnani.isChecked()) {
            getTargetProductCompare("3");
        } else if (radioHerbalUnani.isChecked()) {
            getTargetProductCompare(PRODUCT_TYPE_HERBAL_UNANI);
        }

    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Each option sets the submit label, which onClick later uses to choose the product type,
     * enables or disables the button, and reloads if the MPO list is synced and a real MPO is
     * picked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.dialog_pharmacy:
                // Pharma and Herbal & Unani enable the button in teal; Herbal and Unani disable it
                // in grey.
                buttonSubmit.setEnabled(true);
                buttonSubmit.setText(getString(R.string.final_submit_pharma));
                buttonSubmit.setBackgroundColor(Color.parseColor("#004D40"));

                if (!mpoInfoList.isEmpty()) {
                    if (spinnerMpoList.getSelectedItem().toString().equals(getString(R.string.select_mpo)))
                        Toast.makeText(getActivity(), SELECT_A_MPO, Toast.LENGTH_SHORT).show();
                    else
                        getTargetProductCompare(PRODUCT_TYPE_PHARMA);
                } else {
                    Toast.makeText(getActivity(), PLEASE_SYNC_FIRST, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.dialog_herbal:
                buttonSubmit.setEnabled(false);
                buttonSubmit.setText(getString(R.string.final_submit_herbal));
                buttonSubmit.setBackgroundColor(Color.parseColor("#A9A9A9"));
                if (!mpoInfoList.isEmpty()) {
                    if (spinnerMpoList.getSelectedItem().toString().equals(getString(R.string.select_mpo)))
                        Toast.makeText(getActivity(), SELECT_A_MPO, Toast.LENGTH_SHORT).show();
                    else
                        getTargetProductCompare("2");
                } else {
                    Toast.makeText(getActivity(), PLEASE_SYNC_FIRST, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.dialog_unani:
                buttonSubmit.setEnabled(false);
                buttonSubmit.setText(getString(R.string.final_submit_unani));
                buttonSubmit.setBackgroundColor(Color.parseColor("#A9A9A9"));
                if (!mpoInfoList.isEmpty()) {
                    if (spinnerMpoList.getSelectedItem().toString().equals(getString(R.string.select_mpo)))
                        Toast.makeText(getActivity(), SELECT_A_MPO, Toast.LENGTH_SHORT).show();
                    else
                        getTargetProductCompare("3");
                } else {
                    Toast.makeText(getActivity(), PLEASE_SYNC_FIRST, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.dialog_herbal_unani:
                buttonSubmit.setEnabled(true);
                buttonSubmit.setText(getString(R.string.final_submit_h_u));
                buttonSubmit.setBackgroundColor(Color.parseColor("#004D40"));
                if (!mpoInfoList.isEmpty()) {
                    if (spinnerMpoList.getSelectedItem().toString().equals(getString(R.string.select_mpo)))
                        Toast.makeText(getActivity(), SELECT_A_MPO, Toast.LENGTH_SHORT).show();
                    else
                        getTargetProductCompare(PRODUCT_TYPE_HERBAL_UNANI);
                } else {
                    Toast.makeText(getActivity(), PLEASE_SYNC_FIRST, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Submits only when rows are loaded. The exact button label picks the product type; a
        // label matching none of the four strings does nothing.
        if ((v.getId() == R.id.button_submit)) {
            if (!stpQtyListDialog.isEmpty()) {
                if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_pharma))) {
                    if (!isValidateTargetCompare()) {
                        // Totals come from the last getProductTypeData call. Example: targetTk
                        // 1000 and targetQty 900 show the amount alert; targetQty 1000 or more
                        // opens the confirmation.
                        if (targetQty < targetTk) {
                            amountAlert();
                        } else {
                            showDialogTargetQtyCompareConfirm(targetQty, targetTk, PRODUCT_TYPE_PHARMA);
                        }
                    }


                } else if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_herbal))) {
                    if (!isValidateTargetCompare()) {
                        if (targetQty < targetTk) {
                            amountAlert();
                        } else
                            showDialogTargetQtyCompareConfirm(targetQty, targetTk, "2");
                    }
                } else if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_unani))) {
                    if (!isValidateTargetCompare()) {
                        if (targetQty < targetTk) {
                            amountAlert();
                        } else
                            showDialogTargetQtyCompareConfirm(targetQty, targetTk, "3");
                    }
                } else if (buttonSubmit.getText().toString().equals(getString(R.string.final_submit_h_u))) {
                    if (!isValidateTargetCompare()) {
                        if (targetQty < targetTk) {
                            amountAlert();
                        } else
                            showDialogTargetQtyCompareConfirm(targetQty, targetTk, PRODUCT_TYPE_HERBAL_UNANI);
                    }
                }

            } else {
                // Shown when the last response had no rows or a picked MPO had none.
                DialogUtils.warningDialog(getActivity(), "Alert!", "No Data Found!");
            }
        }
    }

    /**
     * Shared warning for a quantity total below the amount total.
     */
    private void amountAlert() {
        DialogUtils.warningDialog(getActivity(), "Alert!", "Amount(Qty) should be more than Amount(Tk)");
    }

    /**
     * Asks the user to confirm the submission for the named product type; Yes sends it and closes
     * the dialog, No only closes it.
     */
    private void showDialogTargetQtyCompareConfirm(double backendTargetQty, double targetAmountSum, String prodCode) {
        String productName;
        final Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(R.layout.dialog_target_qty_compare_confirm);
        TextView message = dialog.findViewById(R.id.dialog_compare_message);
        Button btnNo = dialog.findViewById(R.id.cc_close);
        Button btnYes = dialog.findViewById(R.id.cc_submit);

        // Codes "1" to "4" map to display names; any other code leaves the name empty in the
        // message.
        switch (prodCode) {
            case "1":
                productName = "Pharma";
                break;
            case "2":
                productName = "Herbal";
                break;
            case "3":
                productName = "Unani";
                break;
            case "4":
                productName = "Herbal & Unani";
                break;
            default:
                productName = "";
        }


        message.setText("Confirm to Final Submission for " + productName + " Product?");
        btnNo.setOnClickListener(view -> dialog.dismiss());
        // The request is sent before the dialog is closed; its progress dialog and result dialog
        // are handled by submitTargetProductQtyCompare.
        btnYes.setOnClickListener(view -> {
            submitTargetProductQtyCompare(prodCode);
            dialog.dismiss();
        });

        dialog.show();
    }
}
