/*
 * Shows the sales targets of the logged-in user, or of an MPO or AM they pick, for one year and
 * one product group, and opens the target input screen with that data. onViewCreated sets the user
 * code and role from the user's designation, builds the group tabs, fills the year spinner from
 * the fragment arguments and asks for the target status. A successful status reply sets
 * targetStatus, activeStatus, endDate and the add button's visibility, then calls getMpoSalesInfo,
 * which fetches the rows and either draws them or builds a per-MPO picker. Tabs, spinners, the
 * radio group and onResume all change productType, selectedGroup, year, userCode and userRole,
 * which later requests read. No request is cancelled when a newer one starts, so whichever reply
 * arrives last sets what is shown.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.fragment;

import static com.velnolio.tour_plan_aa.utils.ATICommonUtils.getUserDesigPos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.activity.SalesTargetInput;
import com.velnolio.tour_plan_aa.sales_target_setup.adapter.SalesTargetViewAdapter;
import com.velnolio.tour_plan_aa.sales_target_setup.model.ProfGroup;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One fragment is the listener for the add button, the three spinners and a radio group.
 * onItemSelected tells the spinners apart by view id.
 */
public class FragmentSalesTargetView extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    private FloatingActionButton floatingActionButton;
    private FrameLayout rootLayout;
    private LinearLayout zmLayout;
    private Spinner spinnerZm;
    private Spinner spinnerAm;
    private Spinner yearSpinner;
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    /**
     * Subject of the sales request. It comes from preferences for MPO and EX users and from the AM
     * spinner otherwise. It is also sent as MPO_NAME to the input screen.
     */
    private String userCode;
    private ApiInterface apiInterface;
    private DatabaseHandler db;
    private List<MpoInfo> mpoInfoList;
    /**
     * Holds the rows last fetched or last shown. addRecyclerViewData replaces it with a copy of
     * exactly the rows it drew, and the add button passes it on as DATA_LIST.
     */
    private ArrayList<TargetViwInfo> targetViwInfos;
    private String year;
    /**
     * Set from the status reply, with 0 when the field is empty; 1 means targets can be viewed and
     * entered.
     */
    private int activeStatus;
    /**
     * Status string of the last row in the status reply. It stays null until a reply arrives.
     */
    private String targetStatus;
    /**
     * Submission deadline from the status reply, parsed later as yyyy-MM-dd.
     */
    private String endDate;
    private TextView totalValue;
    private ImageView noInfo;
    /**
     * Product type sent to the server. Only "1" (pharma) and "4" (herbal and unani) are ever
     * assigned here.
     */
    private String productType = "1";
    private TextView status;
    private TabLayout tabLayout;
    private int yearSpinnerPos = 0;
    /**
     * Text of the selected tab, or "0" when the H&U tab is selected. It is sent as the group in
     * both requests.
     */
    private String selectedGroup = "";
    /**
     * Groups behind the tabs. tabForMpo replaces the contents, while getProfGroup appends to them.
     */
    private List<ProfGroup> mpoGrp = new ArrayList<>();
    /**
     * Role sent in the sales request: "MPO" for MPO users and "AM" when an AM's groups are shown.
     */
    private String userRole = "";
    /**
     * Picker of user codes shown instead of the level column on the H&U, "O" and "N" tabs for
     * users ranked above MPO.
     */
    private Spinner nonGroupMpoSpinner;
    private static final String ALL = "ALL";
    private static final String PRODUCT_TYPE_HERBAL = "2";
    private static final String PRODUCT_TYPE_PHARMA = "1";
    private static final String PRODUCT_TYPE_UNANI = "3";
    private static final String PRODUCT_TYPE_HERBAL_UNANI = "4";
    /**
     * Always the last tab. Selecting it switches productType to "4" and selectedGroup to "0".
     */
    private static final String H_U = "H&U";
    private static final String SELECT_MPO = "Select MPO";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sales_target_view, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        db = new DatabaseHandler(requireActivity());
        tabLayout = view.findViewById(R.id.tabLayout);
        nonGroupMpoSpinner = view.findViewById(R.id.mpoSpinner);
        TextView mLevelTitle = view.findViewById(R.id.tv_mpo_prv_lvl);
        TextView wonLevelTitle = view.findViewById(R.id.tv_won_lvl);
        // getUserDesigPos turns the stored role string into a designation rank, and that rank
        // picks every branch below.
        String userDesignation = PrefUtils.getuserRole(requireActivity());
        // The level column is titled with the designation one step below the user's own, e.g. a ZM
        // sees "AM". Any rank not matched here gets "GM".
        if (getUserDesigPos(userDesignation) == Designation.MPO.getValue()) {
            mLevelTitle.setText("Prev");
        } else if (getUserDesigPos(userDesignation) == Designation.EX.getValue()) {
            mLevelTitle.setText("MPO");
        } else if (getUserDesigPos(userDesignation) == Designation.ZM.getValue()) {
            mLevelTitle.setText("AM");
        } else if (getUserDesigPos(userDesignation) == Designation.SZM.getValue()) {
            mLevelTitle.setText("ZM");
        } else if (getUserDesigPos(userDesignation) == Designation.RSM.getValue()) {
            mLevelTitle.setText("SZM");
        } else if (getUserDesigPos(userDesignation) == Designation.ASM.getValue()) {
            mLevelTitle.setText("RSM");
        } else if (getUserDesigPos(userDesignation) == Designation.DSM.getValue()) {
            mLevelTitle.setText("ASM");
        } else if (getUserDesigPos(userDesignation) == Designation.SM.getValue()) {
            mLevelTitle.setText("DSM");
        } else if (getUserDesigPos(userDesignation) == Designation.GM.getValue()) {
            mLevelTitle.setText("SM");
        } else {
            mLevelTitle.setText("GM");
        }
        // The user's own column shows the raw role string from preferences.
        wonLevelTitle.setText(userDesignation);
        // MPO users see their own data, so their code comes from preferences and the tabs are
        // built locally with no request.
        if (getUserDesigPos(userDesignation) == Designation.MPO.getValue()) {
            userCode = PrefUtils.getreqById(requireActivity());
            userRole = "MPO";
            tabForMpo();
            TargetViwInfo viwInfo = new TargetViwInfo();
            viwInfo.setSalesProductType(productType);
            viwInfo.setTargetYear(year);
            viwInfo.setUserCode(PrefUtils.getreqById(requireActivity()));
            viwInfo.setUserRole(userDesignation);
            viwInfo.setTargetStatus(targetStatus);
        } else if (getUserDesigPos(userDesignation) == Designation.EX.getValue()) {
            userCode = PrefUtils.getreqById(requireActivity());
            userRole = "AM";
            getProfGroup(PrefUtils.getreqById(requireActivity()));
        } else {
            // Higher ranks get the ZM/AM pickers filled from the local database. Picking an AM
            // later sets userCode and loads that AM's groups.
            if (getUserDesigPos(userDesignation) > Designation.EX.getValue()) {
                zmLayout.setVisibility(View.VISIBLE);
                loadSpinnerData();
            } else {
                zmLayout.setVisibility(View.GONE);
            }
        }
        // Gives filterListData and the add button a non-null list before any reply arrives.
        targetViwInfos = new ArrayList<>();
        PrefUtils.getuserRole(requireActivity()).equalsIgnoreCase("MPO");
        // The year is read straight after the selection is set, so the first status request
        // already carries it. With no years passed in, year stays null and getTargetStatus falls
        // back to the current year.
        generateMonthSpinner();
        TargetYear targetYear = (TargetYear) yearSpinner.getSelectedItem();
        if (targetYear != null) {
            year = targetYear.getYear();
        }
        // The first status request. On success it goes on to fetch the sales rows.
        getTargetStatus();

        // The listener is registered only after tabForMpo has already added the MPO tabs.
        // TabLayout selects the first tab added to an empty layout, so that first selection does
        // not reach this listener for MPO users. Tabs that arrive later from getProfGroup are
        // added after registration and do fire it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String groupName = tab.getText() == null ? "" : tab.getText().toString();
                Log.d("TAG", "onTabSelected: " + groupName);
                // Example: tab "A" gives productType "1" and group "A", while tab "H&U" gives
                // productType "4" and group "0".
                if (groupName.equalsIgnoreCase(H_U)) {
                    productType = PRODUCT_TYPE_HERBAL_UNANI;
                    selectedGroup = "0";
                } else {
                    productType = PRODUCT_TYPE_PHARMA;
                    selectedGroup = groupName;
                }
                if (getUserDesigPos(userDesignation) > Designation.MPO.getValue()) {
                    if (groupName.equalsIgnoreCase(H_U) || groupName.equalsIgnoreCase("O" ) || groupName.equalsIgnoreCase("N")){
                        nonGroupMpoSpinner.setVisibility(View.VISIBLE);
                        mLevelTitle.setVisibility(View.GONE);
                    } else {
                        nonGroupMpoSpinner.setVisibility(View.GONE);
                        mLevelTitle.setVisibility(View.VISIBLE);
                    }
                }
                // Three steps run in order. The sales fetch and the status request (which fetches
                // sales again on success) go out, and meanwhile the rows already held are filtered
                // locally so the list changes at once.
                getMpoSalesInfo(selectedGroup);
                getTargetStatus();
                filterListData(groupName);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Covers MPO users, whose first tab was selected before the listener existed. Example:
        // market group "A" gives tabs A, N, H&U, so selectedGroup becomes "A".
        if (ATICommonUtils.isStringEmpty(selectedGroup)) {
            try {
                TabLayout.Tab tabAt = tabLayout.getTabAt(0);
                selectedGroup = tabAt != null && tabAt.getText() != null ? tabAt.getText().toString() : "";
                Log.d("TAG", "onViewCreated: " + selectedGroup);
            } catch (Exception e) {
                Log.d("TAG", "onViewCreated: " + e.getMessage());
            }
        }
    }

    /**
     * Matching ignores case. The H&U tab keeps rows whose group is "H" or "U", so rows grouped A,
     * H and U give the H and U rows. A null or empty list draws an empty list with a total of 0.
     * Because addRecyclerViewData then keeps only this subset, filtering again for another group
     * finds nothing until getMpoSalesInfo refills the list.
     */
    private void filterListData(String groupName) {
        List<TargetViwInfo> groupInfo = new ArrayList<>();
        if (targetViwInfos != null && !targetViwInfos.isEmpty()) {
            for (TargetViwInfo info : targetViwInfos) {
                String group = info.getGroup();
                if (groupName != null && groupName.equalsIgnoreCase(group)) {
                    groupInfo.add(info);
                } else if (groupName != null && groupName.equalsIgnoreCase(H_U) && ("H".equalsIgnoreCase(group) || "U".equalsIgnoreCase(group))) {
                    groupInfo.add(info);
                }
            }
            addRecyclerViewData(groupInfo);
        } else {
            addRecyclerViewData(groupInfo);
        }
    }

    /**
     * Two tabs come from here: the user's market group from preferences and a fixed "N" group.
     * tabGenerator then adds H&U.
     */
    private void tabForMpo() {
        List<ProfGroup> profGroups = new ArrayList<>();
        ProfGroup profGroup = new ProfGroup();
        profGroup.setGroup(PrefUtils.getmktGroup(requireActivity()));
        profGroup.setMktProfId(PrefUtils.getreqById(requireActivity()));
        ProfGroup groupN = new ProfGroup();
        groupN.setGroup("N");
        profGroups.add(profGroup);
        profGroups.add(groupN);
        mpoGrp.clear();
        mpoGrp.addAll(profGroups);
        tabGenerator(profGroups);
    }

    /**
     * The TreeSet drops null, empty and repeated names and sorts the rest by case-sensitive string
     * order; H&U is then added last. Example: B, A, B, "" gives A, B, H&U. Re-adding the tabs
     * selects the first one, so the filter below runs on that group.
     */
    private void tabGenerator(List<ProfGroup> list) {
        Set<String> tabs = new TreeSet<>();
        for (ProfGroup group : list) {
            String groupName = group.getGroup();
            if (!ATICommonUtils.isStringEmpty(groupName)) {
                tabs.add(groupName);
            }
        }
        List<String> sortedTabs = new ArrayList<>(tabs);
        sortedTabs.add(H_U);
        tabLayout.removeAllTabs();
        for (String tabName : sortedTabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tabName));
        }
        if (!sortedTabs.isEmpty()) {
            String groupName = sortedTabs.get(tabLayout.getSelectedTabPosition());
            filterListData(groupName);
        }
    }


    /**
     * Shows the progress bar until the reply. A non-empty reply appends to mpoGrp and rebuilds the
     * tabs, and any other reply only shows a toast. Both callbacks stop early once the fragment
     * has no activity, so no view is touched after it is detached.
     */
    private void getProfGroup(String userCode) {
        progressBar.setVisibility(View.VISIBLE);
        Call<List<ProfGroup>> mCall = apiInterface.getProfGroup(userCode);
        APIHelper.enqueueWithRetry(mCall, 0, new Callback<List<ProfGroup>>() {
            @Override
            public void onResponse(@NonNull Call<List<ProfGroup>> call, @NonNull Response<List<ProfGroup>> response) {
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    mpoGrp.addAll(response.body());
                    tabGenerator(response.body());
                } else {
                    Toast.makeText(requireActivity(), "No Group Found", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<ProfGroup>> call, @NonNull Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(requireActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the year list under "Key" and the start position under "POS". Without arguments the
     * spinner is empty and the position is 0.
     */
    private void generateMonthSpinner() {
        List<TargetYear> targetYearList = new ArrayList<>();
        int yearPosition = 0;
        if (getArguments() != null) {
            ArrayList<TargetYear> yearList = getArguments().getParcelableArrayList("Key");
            if (yearList != null) {
                targetYearList.addAll(yearList);
            }
            yearPosition = getArguments().getInt("POS");
        }
        ArrayAdapter<TargetYear> arrayAdapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_layout, targetYearList);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
        yearSpinner.setAdapter(arrayAdapter);
        yearSpinner.setSelection(yearPosition);
    }

    /**
     * The saved target state picks the product type each time the fragment comes back: 0 gives
     * "1", anything else gives "4". The status request then refetches the rows to match.
     */
    @Override
    public void onResume() {
        super.onResume();
        int targetState = PrefUtils.getTargetState(requireActivity());
        if (targetState == 0) {
            productType = "1";
            getTargetStatus();
        } else {
            productType = "4";
            getTargetStatus();
        }
    }

    /**
     * Example: selectedGroup "A" sends group "A" with type "1", while "0" (set by the H&U tab)
     * sends group "0" with type "4". targetStatus is passed through String.valueOf, so it arrives
     * as "null" before any status reply.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            String mpoGroup = selectedGroup != null && !selectedGroup.equalsIgnoreCase(H_U) ? selectedGroup : "";
            String productType = selectedGroup != null && !selectedGroup.equalsIgnoreCase(H_U) && !selectedGroup.equalsIgnoreCase("0") ? PRODUCT_TYPE_PHARMA : PRODUCT_TYPE_HERBAL_UNANI;
            Intent intent = new Intent(requireActivity(), SalesTargetInput.class);
            intent.putParcelableArrayListExtra("DATA_LIST", targetViwInfos);
            intent.putExtra("MPO_NAME", userCode);
            intent.putExtra("MPO_GROUP", mpoGroup);
            intent.putExtra("PRODUCT_TYPE", productType);
            intent.putExtra("STATE", PrefUtils.getTargetState(requireActivity()));
            intent.putExtra("END_DATE", endDate);
            intent.putExtra("TARGET_STATUS", String.valueOf(targetStatus));
            intent.putExtra("TARGET_YEAR", year);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            // One handler serves all three spinners, told apart by the id of the spinner that
            // fired.
            case R.id.yearSpinner:
                yearSpinnerPos = adapterView.getSelectedItemPosition();
                TargetYear targetYear = (TargetYear) adapterView.getItemAtPosition(position);
                year = targetYear.getYear();
                // Every year, the first one included, reloads its own status. Sales data is
                // refetched only while productType is "1" or "4"; any other value leaves the list
                // unchanged.
                getTargetStatus();
                if (PRODUCT_TYPE_PHARMA.equals(productType)) {
                    getMpoSalesInfo(selectedGroup);
                } else if (PRODUCT_TYPE_HERBAL_UNANI.equals(productType)) {
                    getMpoSalesInfo(selectedGroup);
                }
                break;
            case R.id.spinnerZm:
                // Loads the AMs under the chosen ZM from the local database. A "Select AM" entry
                // with a null code is put first only when there are two or more, so a single AM is
                // picked directly. An empty result keeps the previous AM adapter.
                ZmInfo zmInfo = (ZmInfo) adapterView.getItemAtPosition(position);
                List<AmInfo> amInfoList = db.getMktUsersAm(zmInfo.getUserCode());
                if (amInfoList.size() > 1) {
                    amInfoList.add(0, new AmInfo(null, "Select AM"));
                }
                if (!amInfoList.isEmpty()) {
                    ArrayAdapter<AmInfo> arrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, amInfoList);
                    spinnerAm.setAdapter(arrayAdapter);
                    arrayAdapter.notifyDataSetChanged();
                }
                spinnerAm.setSelection(0);
                break;
            case R.id.spinnerAm:
                // The chosen AM becomes the subject of the sales request under role "AM", and its
                // groups rebuild the tabs.
                AmInfo amInfo = (AmInfo) adapterView.getItemAtPosition(position);
                userCode = amInfo.getUserCode();
                userRole = "AM";
                getProfGroup(amInfo.getUserCode());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Storing the choice keeps onResume and the STATE extra sent to the input screen in step with
     * it: 0 means pharma and 1 means herbal.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radio_pharma:
                PrefUtils.setTargetState(requireActivity(), 0);
                productType = "1";
                getTargetStatus();
                break;
            case R.id.radio_herbal:
                PrefUtils.setTargetState(requireActivity(), 1);
                productType = "4";
                getTargetStatus();
                break;
        }
    }


    private void loadUnaniData(String userRole) {
        TargetViwInfo viwInfo = new TargetViwInfo();
        switch (userRole) {
            case "MPO":
                viwInfo.setSalesProductType(productType);
                viwInfo.setTargetYear(year);
                viwInfo.setUserCode(PrefUtils.getreqById(requireActivity()));
                viwInfo.setUserRole(PrefUtils.getuserRole(requireActivity()));
                viwInfo.setTargetStatus(targetStatus);
                break;
            case "AM":
                if (!userCode.equals(SELECT_MPO)) {
                    viwInfo.setSalesProductType(productType);
                    viwInfo.setTargetYear(year);
                    viwInfo.setUserCode(userCode);
                    viwInfo.setUserRole("MPO");
                    viwInfo.setTargetStatus(targetStatus);
                } else {
                    Toast.makeText(requireActivity(), "Please Select MPO Code", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if (userCode != null && !userCode.equals(SELECT_MPO)) {
                    viwInfo.setSalesProductType(productType);
                    viwInfo.setTargetYear(year);
                    viwInfo.setUserCode(userCode);
                    viwInfo.setUserRole("MPO");
                } else {
                    Toast.makeText(requireActivity(), "Please Select MPO Code", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initView(View view) {
        floatingActionButton = view.findViewById(R.id.fab);
        rootLayout = view.findViewById(R.id.rootLayout);
        zmLayout = view.findViewById(R.id.zmLayout);
        yearSpinner = view.findViewById(R.id.yearSpinner);
        spinnerAm = view.findViewById(R.id.spinnerAm);
        spinnerZm = view.findViewById(R.id.spinnerZm);
        mRecyclerView = view.findViewById(R.id.salesTargetView);
        progressBar = view.findViewById(R.id.progressbar);
        totalValue = view.findViewById(R.id.totalValue);
        noInfo = view.findViewById(R.id.noInfo);
        status = view.findViewById(R.id.status);
        // Every spinner and the add button report back to this fragment. The MPO spinner gets its
        // own listener in setNonGroupMpoSpinner.
        floatingActionButton.setOnClickListener(this);
        spinnerZm.setOnItemSelectedListener(this);
        spinnerAm.setOnItemSelectedListener(this);
        yearSpinner.setOnItemSelectedListener(this);
        DatabaseHandler db = new DatabaseHandler(requireActivity());
        mpoInfoList = db.getAllMpoInfo();
    }


    private void loadSpinnerData() {
        List<ZmInfo> zmInfoList = new ArrayList<>();
        List<AmInfo> amInfoList = new ArrayList<>();
        List<ZmMpoInfo> zmMpoInfoList = new ArrayList<>();
        String loginUserRole = PrefUtils.getuserRole(requireActivity());
        if (getUserDesigPos(loginUserRole) > Designation.EX.getValue()) {
            zmInfoList = db.getZmList();
            amInfoList = db.getAmList();
            zmMpoInfoList = db.getMpoList();
            // A "Select …" entry with a null code is put first only when a list has two or more
            // entries. For AMs and MPOs, one entry or fewer also shows a toast asking the user to
            // sync.
            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, "Select ZM"));
            }
            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, "Select AM"));
            } else {
                Toast.makeText(requireActivity(), "Please Sync Data", Toast.LENGTH_SHORT).show();
            }
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            } else {
                Toast.makeText(requireActivity(), "Please Sync Data", Toast.LENGTH_SHORT).show();
            }
        } else if (loginUserRole.equalsIgnoreCase("AM")) {
            UserInfo userInfo = db.getMktUserInfos(loginUserRole);
            amInfoList.add(0, new AmInfo(loginUserRole, userInfo.getUserFullName()));
            zmMpoInfoList = db.getMktUsersMpo(loginUserRole);
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            }
        } else {
            UserInfo userInfo = db.getMktUserInfos(loginUserRole);
            zmMpoInfoList.add(0, new ZmMpoInfo(loginUserRole, userInfo.getUserFullName()));
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            }
        }

        // An adapter is set only for a non-empty list, so an empty result leaves that spinner's
        // previous contents.
        if (!zmInfoList.isEmpty()) {
            ArrayAdapter<ZmInfo> zmInfoArrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, zmInfoList);
            spinnerZm.setAdapter(zmInfoArrayAdapter);
            zmInfoArrayAdapter.notifyDataSetChanged();
        }
        if (!amInfoList.isEmpty()) {
            ArrayAdapter<AmInfo> amInfoArrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, amInfoList);
            spinnerAm.setAdapter(amInfoArrayAdapter);
            amInfoArrayAdapter.notifyDataSetChanged();
        }
        if (!zmMpoInfoList.isEmpty()) {
            ArrayAdapter<ZmMpoInfo> zmMpoInfoArrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, zmMpoInfoList);
            zmMpoInfoArrayAdapter.notifyDataSetChanged();
        }
    }


    private void confirmAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> {
                    String userRole = PrefUtils.getuserRole(requireActivity());
                    Objects.requireNonNull(userRole);
                    if (userRole.equals("AM") || userRole.equals("ZM")) {
                        if (activeStatus == 1) {
                            noInfo.setVisibility(View.GONE);
                            getMpoSalesInfo(selectedGroup);
                        } else {
                            noInfo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        getMpoSalesInfo(selectedGroup);
                    }
                }).setNegativeButton("Not Now", (dialog, which) -> dialog.cancel());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Draws the rows with a new adapter each call, shows their total and stores a copy of the
     * drawn rows as targetViwInfos.
     */
    private void addRecyclerViewData(List<TargetViwInfo> targetViwInfos) {
        String taka = getTotalTaka(targetViwInfos);
        double value = Double.parseDouble(taka);
        // DecimalFormat uses only the last grouping interval, so 12345678 prints as "12,345,678".
        // With no fraction digits, 1234.5 rounds half-even to "1,234".
        DecimalFormat formatter = new DecimalFormat("#,##,##,###");
        totalValue.setText(String.format("Target Amt :: %s/=", formatter.format(value)));
        mRecyclerView.setVisibility(View.VISIBLE);
        SalesTargetViewAdapter spAdapter = new SalesTargetViewAdapter(requireActivity(), targetViwInfos);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mRecyclerView.removeAllViews();
        mRecyclerView.setAdapter(spAdapter);
        spAdapter.notifyDataSetChanged();
        this.targetViwInfos = new ArrayList<>(targetViwInfos);
    }

    // Final target wins over the ZM amount, which wins over the MPO amount
    private String getTotalTaka(List<TargetViwInfo> targetViwInfos) {
        double r = 0;
        for (TargetViwInfo info : targetViwInfos) {
            String finalTarget = info.getFinalTarget();
            if (!ATICommonUtils.isStringEmpty(finalTarget)) {
                r += Double.parseDouble(finalTarget);
            } else {
                if (!ATICommonUtils.isStringEmpty(info.getZmTargetAmount())) {
                    r += Double.parseDouble(info.getZmTargetAmount());
                } else if (!ATICommonUtils.isStringEmpty(info.getMpoTargetAmount())) {
                    r += Double.parseDouble(info.getMpoTargetAmount());
                }
            }
        }
        return String.valueOf(r);
    }

    /**
     * Group "0" (the H&U tab) forces productType to "4" for this request and for every later one
     * until a tab or the radio group changes it. The rest of the request comes from the current
     * fields.
     */
    private void getMpoSalesInfo(String group) {
        if (group.equalsIgnoreCase("0")) {
            productType = PRODUCT_TYPE_HERBAL_UNANI;
        }
        Activity activity = requireActivity();
        TargetViwInfo viwInfo = new TargetViwInfo();
        viwInfo.setSalesProductType(productType);
        viwInfo.setTargetYear(year);
        viwInfo.setGroup(group);
        viwInfo.setUserCode(userCode);
        viwInfo.setUserRole(userRole);
        viwInfo.setTargetStatus(targetStatus);
        progressBar.setVisibility(View.VISIBLE);
        // The flag set here is cleared on every path through both callbacks. The activity is
        // captured first so the flag can still be cleared after the fragment is detached.
        UserInteraction.setFlag(requireActivity());
        Call<List<TargetViwInfo>> mCall = apiInterface.getMpoSalesTargetInfo(viwInfo);
        APIHelper.enqueueWithRetry(mCall, 0, new Callback<List<TargetViwInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<TargetViwInfo>> call, @NonNull Response<List<TargetViwInfo>> response) {
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                // The status line shows the first row's flag, and the full reply is stored before
                // anything is drawn.
                if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                    UserInteraction.clearFlag(requireActivity());
                    progressBar.setVisibility(View.GONE);
                    noInfo.setVisibility(View.GONE);
                    status.setText(String.format("Status :: %s", response.body().get(0).getPrevNextVarifyFlag()));
                    targetViwInfos = (ArrayList<TargetViwInfo>) response.body();
                    // For users ranked above MPO, groups "0", "O" and "N" go through the MPO
                    // picker rather than showing all rows at once.
                    if (getUserDesigPos(PrefUtils.getuserRole(activity)) > Designation.MPO.getValue()) {
                        if (selectedGroup.equalsIgnoreCase("0") || selectedGroup.equalsIgnoreCase("O") || selectedGroup.equalsIgnoreCase("N")) {
                            Log.d("TAG", "onResponse: non ");
                            setNonGroupMpoSpinner(response.body());
                        } else {
                            Log.d("TAG", "onResponse: all ");
                            addRecyclerViewData(response.body());
                        }
                    } else {
                        Log.d("TAG", "onResponse: mpo ");
                        addRecyclerViewData(response.body());
                    }
                } else {
                    // A failed or empty reply hides the list and shows the no-info image, and the
                    // progress bar and flag are also cleared.
                    UserInteraction.clearFlag(requireActivity());
                    mRecyclerView.setVisibility(View.GONE);
                    noInfo.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TargetViwInfo>> call, @NonNull Throwable t) {
                call.cancel();
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                UserInteraction.clearFlag(requireActivity());
                DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed, Please Try again", ContextCompat.getColor(requireActivity(), R.color.sweet_red));
            }
        });
    }

    /**
     * Gathers the distinct user codes, sorted with null read as "", of the rows whose group equals
     * selectedGroup, ignoring case. Picking a code shows only that user's rows. When no row
     * matches, the whole reply is drawn directly.
     */
    private void setNonGroupMpoSpinner(List<TargetViwInfo> targetViwInfos) {
        Set<String> allMpo = new TreeSet<>();
        for (TargetViwInfo info : targetViwInfos) {
            String userCode = info.getUserCode() == null ? "" : info.getUserCode();
            String myGroup = info.getGroup() == null ? "" : info.getGroup();
            if (myGroup.equalsIgnoreCase(selectedGroup)) {
                allMpo.add(userCode);
            }
        }
        List<String> profList = new ArrayList<>(allMpo);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(),
                android.R.layout.simple_spinner_item, profList);
        nonGroupMpoSpinner.setAdapter(adapter);
        nonGroupMpoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The first child is the spinner's selected-item view, which is recoloured white
                // each time.
                TextView selectedTextView = (TextView) parentView.getChildAt(0);
                selectedTextView.setTextColor(Color.WHITE);
                String profCode = profList.get(position);
                Log.d("TAG", "onItemSelected: "+profCode);
                filterDatByprofCode(targetViwInfos, profCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        if (allMpo.isEmpty()){
            addRecyclerViewData(targetViwInfos);
        }
    }

    /**
     * Codes are compared ignoring case, and a null code is read as "", so it matches only an empty
     * profCode.
     */
    private void filterDatByprofCode(List<TargetViwInfo> targetViwInfos, String profCode) {
        List<TargetViwInfo> list = new ArrayList<>();
        for (TargetViwInfo info : targetViwInfos) {
            String code = info.getUserCode() == null ? "" : info.getUserCode();
            if (code.equalsIgnoreCase(profCode)){
                list.add(info);
            }
        }
        addRecyclerViewData(list);
    }

    /**
     * The status is asked for the logged-in user from preferences, not for the picked AM or MPO.
     * Quarter "1", month "1" and type "M" are fixed. With no year yet chosen, the device's current
     * four-digit year is used.
     */
    private void getTargetStatus() {
        TargetViwInfo targetViwInfo = new TargetViwInfo();
        targetViwInfo.setUdCreatedBy(PrefUtils.getreqById(requireActivity()));
        targetViwInfo.setUserRole(PrefUtils.getuserRole(requireActivity()));
        targetViwInfo.setSalesProductType(productType);
        if (year == null) {
            targetViwInfo.setTargetYear(new SimpleDateFormat("yyyy", Locale.US).format(new Date()));
        } else {
            targetViwInfo.setTargetYear(year);
        }
        targetViwInfo.setTargetQuarter("1");
        targetViwInfo.setTargetMonthId("1");
        targetViwInfo.setTargetType("M");
        targetViwInfo.setGroup(selectedGroup);
        Call<List<TargetViwInfo>> call = apiInterface.getTargetStatus(targetViwInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<TargetViwInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<TargetViwInfo>> call, @NonNull Response<List<TargetViwInfo>> response) {
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<TargetViwInfo> targetViwInfos = response.body();
                    // Every row is processed, so the last row's status, active flag and end date
                    // are the ones kept.
                    for (TargetViwInfo targetViwInfo : targetViwInfos) {
                        targetStatus = targetViwInfo.getTargetStatus();
                        if (getUserDesigPos(PrefUtils.getuserRole(requireActivity())) >= Designation.MPO.getValue()) {
                            String activeS = targetViwInfo.getActiveStatus();
                            // An empty active flag counts as 0, and a non-numeric one throws
                            // NumberFormatException.
                            activeStatus = Integer.parseInt(ATICommonUtils.isStringEmpty(activeS) ? "0" : activeS);
                            endDate = targetViwInfo.getEndDate();
                            try {
                                if (activeStatus == 1) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    noInfo.setVisibility(View.GONE);
                                    floatingActionButton.setVisibility(View.VISIBLE);
                                    String pattern = "yyyy-MM-dd";
                                    // The end date parses to midnight at its start, so any time on
                                    // the end day itself is already after it and hides the add
                                    // button. A date that does not parse is only logged, which
                                    // leaves the button visible from the line above.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
                                    Date d = simpleDateFormat.parse(endDate);
                                    Date curDate = new Date();
                                    if (curDate.after(d)) {
                                        floatingActionButton.setVisibility(View.GONE);
                                        DialogUtils.setSnackBar(rootLayout, "Your Submission Time is Over", ContextCompat.getColor(requireActivity(), R.color.sweet_red));
                                    } else {
                                        floatingActionButton.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    floatingActionButton.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.GONE);
                                    noInfo.setVisibility(View.VISIBLE);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Ranks below MPO never get the add button.
                            floatingActionButton.setVisibility(View.GONE);
                        }
                    }
                    // The sales rows are fetched only after a non-empty status reply, so they
                    // carry the targetStatus just set.
                    getMpoSalesInfo(selectedGroup);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    noInfo.setVisibility(View.VISIBLE);
                    floatingActionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TargetViwInfo>> call, @NonNull Throwable t) {
                call.cancel();
                // The list is hidden before the detached check, and the snackbar is shown only
                // while the fragment still has an activity.
                mRecyclerView.setVisibility(View.GONE);
                noInfo.setVisibility(View.VISIBLE);
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.setSnackBar(rootLayout, "Server Connectivity Failed ! Please Try Again", ContextCompat.getColor(requireActivity(), R.color.sweet_red_dark));
            }
        });
    }


}
