/*
 * Lets a manager or field user review monthly facility category requests, pick a field user, and
 * approve or change a request's category. onResume asks the server for requests tied to the
 * logged-in code and keeps the result in facilityInfos. The search button then filters that list
 * by the chosen user code and shows the matches in the RecyclerView. Tapping a row calls back into
 * onClientSelected, which saves the row's ids into fields that the approval dialog reads when it
 * builds and submits the update; a successful submit repeats the onResume request. One loader
 * fills the category names the dialog's multi-select needs, and a second loader sends a cancel
 * request for the row chosen for deletion.
 */
package com.velnolio.tour_plan_aa.facility.activity;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.DoctorCatApproveAdapter;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.DilDoctorFacilityInfo;
import com.velnolio.tour_plan_aa.mpo.model.DoctorCategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;
import com.velnolio.tour_plan_aa.zm.model.AmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmMpoInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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
 * Acts as its own listener for the spinners, the multi-select, clicks, the string loaders, adapter
 * row events and the radio group, so every callback below reads and writes the same fields.
 */
public class RequisitionDashboard extends AppCompatActivity implements AdapterView.OnItemSelectedListener, MultiSelectSpinner.OnMultipleItemsSelectedListener, View.OnClickListener, LoaderManager.LoaderCallbacks<String>,DoctorCatApproveAdapter.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {


    /**
     * The cascade shown to manager roles; picks made in it end up in userCodeAm and userCodeMpo.
     */
    private Spinner spinnerAm, spinnerZm, spinnerMpo;
    private RadioGroup radioCategory;
    private DatabaseHandler db;
    /**
     * userCodeAm and userCodeMpo hold the current picks and are null while a prompt row is chosen.
     * customerId, typeDurationId and monthValue are copied from the tapped row in onClientSelected
     * and go into the submitted update. dilDoctorInfoId is read when the cancel loader is created.
     * spinnerCategory holds the multi-select picks as text.
     */
    private String userCodeAm, userCodeMpo, typeDurationId, monthValue, customerId, dilDoctorInfoId,spinnerCategory;
    private RecyclerView mRecyclerView;
    private EditText reason;
    /**
     * Category names for the approval dialog, with a prompt at index 0; null until the category
     * loader delivers a non-empty response.
     */
    private List<String> stringList;
    private int flag=0;
    private List<MpoInfo> mpoInfoList;
    /**
     * The last non-empty list the server returned; search filters this list instead of calling the
     * server again.
     */
    private List<FacilityCategoryInfo> facilityInfos;
    private MultiSelectSpinner multiSelectSpinner;
    /**
     * Request built in onResume and reused to refresh the list after a successful submit.
     */
    private FacilityCategoryInfo drFacilityInfo;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requisition_dashboard);

        // Created here because onResume, which runs after onCreate, calls getFacilityInfo through
        // it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        facilityInfos = new ArrayList<>();
        db = new DatabaseHandler(this);

        SearchableSpinner customSpinner = findViewById(R.id.spinnerMPO);
        LinearLayout spinnerOne = findViewById(R.id.spinnerOne);
        LinearLayout spinnerTwo = findViewById(R.id.spinnerTwo);
        radioCategory = findViewById(R.id.radioCategory);

        spinnerAm = findViewById(R.id.spinnerAm);
        spinnerZm = findViewById(R.id.spinnerZm);
        spinnerMpo = findViewById(R.id.spinnerMpo);

        mRecyclerView = findViewById(R.id.recyclerView);
        ImageButton searchButton = findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        spinnerAm.setOnItemSelectedListener(this);
        spinnerZm.setOnItemSelectedListener(this);
        spinnerMpo.setOnItemSelectedListener(this);
        customSpinner.setOnItemSelectedListener(this);

        radioCategory.setOnCheckedChangeListener(this);

        // This is a substring test, so any role string containing one of these codes, such as SM
        // anywhere inside it, gets the ZM/AM/MPO cascade instead of the searchable MPO list.
        String userRole = PrefUtils.getuserRole(getApplicationContext());
        if (userRole.contains("EX") || userRole.contains("RSM") || userRole.contains("ZM") ||
                userRole.contains("ASM") || userRole.contains("DSM") || userRole.contains("SM") ||
                userRole.contains("GM")) {
            customSpinner.setVisibility(View.GONE);
            spinnerOne.setVisibility(View.VISIBLE);
            spinnerTwo.setVisibility(View.VISIBLE);
            loadSpinnerData();
        } else {
            customSpinner.setVisibility(View.VISIBLE);
            spinnerOne.setVisibility(View.GONE);
            spinnerTwo.setVisibility(View.GONE);
        }

        //Spinner Data
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // The MPO list is read for every role, though only the searchable spinner uses it; an
        // empty table means nothing has been synced yet.
        mpoInfoList = db.getAllMpoInfo();

        if (mpoInfoList.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Sync Data first", Toast.LENGTH_SHORT).show();
        } else {
            ArrayAdapter<MpoInfo> areaInfoArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, mpoInfoList);
            areaInfoArrayAdapter.setDropDownViewResource(R.layout.spinner_row);
            customSpinner.setAdapter(areaInfoArrayAdapter);
            customSpinner.setTitle("Select MPO");
        }


        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        final AppBarLayout appBarLayout = findViewById(R.id.appBar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow starts true so the first partly expanded offset blanks the title once; after
            // that the title only changes when crossing the fully collapsed point.
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first offset event, after layout, and cached for
                // later events.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the scroll range, so the sum is zero
                // only when fully collapsed. With a range of 300, an offset of -300 shows the
                // title, while -100 gives 200 and blanks it.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("Facility Category Approve");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
                    isShow = false;
                }
            }
        });

        // forceLoad starts the category fetch at once; onLoadFinished fills stringList, which
        // showUpdateDialog needs for its multi-select.
        getLoaderManager().initLoader(Constants.GET_DOCTOR_CATEGORY, null, this).forceLoad();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume with the logged-in code as both MPO code and creator, the role
        // as designation and the current month as a four-digit yyMM string. customerId is whatever
        // row was last tapped, which is null before any tap.
        drFacilityInfo = new FacilityCategoryInfo();
        drFacilityInfo.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
        drFacilityInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
        drFacilityInfo.setMktCustomerCode(customerId);
        drFacilityInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
        drFacilityInfo.setFacilityYYMM(new SimpleDateFormat("yyMM", Locale.US).format(new Date()));
        getFacilityInfo(drFacilityInfo);
    }

    /**
     * Fills the three cascade spinners from the local database based on the prefix of the
     * logged-in code. Top managers see every ZM, AM and MPO, and RSM sees the chain under its own
     * code. A ZM user is fixed as the only ZM, an EX user as the only AM, and any other code as
     * the only MPO.
     */
    private void loadSpinnerData() {

        List<ZmInfo> zmInfoList = new ArrayList<>();
        List<AmInfo> amInfoList = new ArrayList<>();
        List<ZmMpoInfo> zmMpoInfoList = new ArrayList<>();

        String userCode = PrefUtils.getreqById(RequisitionDashboard.this);
        // GM, SM, DSM and ASM are tested first; RSM does not start with SM, so it falls through to
        // its own branch.
        if (userCode.startsWith("GM") || userCode.startsWith("SM") ||
                userCode.startsWith("DSM") || userCode.startsWith("ASM")) {

            zmInfoList = db.getZmList();
            amInfoList = db.getAmList();
            zmMpoInfoList = db.getMpoList();

            // A prompt row with a null code is added only when there is more than one real choice,
            // so a single entry is offered as is. For these roles, one or zero rows is reported as
            // unsynced data.
            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, "Select ZM"));
            } else {
                Toast.makeText(RequisitionDashboard.this, "Please Sync Data", Toast.LENGTH_SHORT).show();
            }

            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, "Select AM"));
            } else {
                Toast.makeText(RequisitionDashboard.this, "Please Sync Data", Toast.LENGTH_SHORT).show();
            }

            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            } else {
                Toast.makeText(RequisitionDashboard.this, "Please Sync Data", Toast.LENGTH_SHORT).show();
            }

        } else if (userCode.startsWith("RSM")) {

            // Each level comes from the one above it: the ZMs under this RSM, then their AMs, then
            // those AMs' MPOs.
            zmInfoList = db.getMktUsersZm(userCode);
            amInfoList = db.getMktUsersAmListByZmList(zmInfoList);
            zmMpoInfoList = db.getMktUsersMpoListByAmList(amInfoList);

            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, "Select ZM"));
            }

            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, "Select AM"));
            }

            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            }
        } else if (userCode.startsWith("ZM")) {
            UserInfo userInfo = db.getMktUserInfos(userCode);
            // The ZM list holds only the user, so its size is 1 and the prompt check below never
            // adds a row to it.
            zmInfoList.add(0, new ZmInfo(userCode, userInfo.getUserFullName()));
            amInfoList = db.getMktUsersAm(userCode);
            zmMpoInfoList = db.getMktUsersMpoListByAmList(amInfoList);
            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, "Select ZM"));
            }

            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, "Select AM"));
            }

            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            }
        } else if (userCode.startsWith("EX")) {
            UserInfo userInfo = db.getMktUserInfos(userCode);
            // The ZM list stays empty here, so the ZM spinner gets no adapter; the AM list holds
            // only the user.
            amInfoList.add(0, new AmInfo(userCode, userInfo.getUserFullName()));
            zmMpoInfoList = db.getMktUsersMpo(userCode);
            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, "Select ZM"));
            }

            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, "Select AM"));
            }

            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            }
        } else {
            UserInfo userInfo = db.getMktUserInfos(userCode);
            // Only the MPO spinner is filled, with the user as its single row.
            zmMpoInfoList.add(0, new ZmMpoInfo(userCode, userInfo.getUserFullName()));
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            }
        }

        // A spinner whose list is empty gets no adapter from this method.
        if (zmInfoList.size() > 0) {
            ArrayAdapter<ZmInfo> adapter = new ArrayAdapter<ZmInfo>(RequisitionDashboard.this, android.R.layout.simple_spinner_dropdown_item, zmInfoList);
            spinnerZm.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        if (amInfoList.size() > 0) {
            ArrayAdapter<AmInfo> adapter = new ArrayAdapter<AmInfo>(RequisitionDashboard.this, android.R.layout.simple_spinner_dropdown_item, amInfoList);
            spinnerAm.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        if (zmMpoInfoList.size() > 0) {
            ArrayAdapter<ZmMpoInfo> adapter = new ArrayAdapter<ZmMpoInfo>(RequisitionDashboard.this, android.R.layout.simple_spinner_dropdown_item, zmMpoInfoList);
            spinnerMpo.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Dispatch by view id. The cascade spinners and the searchable list all write into
        // userCodeAm and userCodeMpo, which onClick reads when the search runs.
        switch (parent.getId()) {
            case R.id.spinnerMpo:
                // Picking the prompt row yields its null code, which the search treats as no MPO
                // chosen.
                ZmMpoInfo zmMpoInfo = (ZmMpoInfo) parent.getItemAtPosition(position);
                userCodeMpo = zmMpoInfo.getUserCode();
                break;

            // The searchable MPO list that roles without the cascade see. Its first row is the
            // "Select MPO" prompt that the sync stores, which counts as no pick.
            case R.id.spinnerMPO:
                userCodeMpo = position == 0 ? null : ((MpoInfo) parent.getItemAtPosition(position)).getReqById();
                break;

            case R.id.spinnerZm:
                ZmInfo zmInfo = (ZmInfo) parent.getItemAtPosition(position);
                String designationCode = zmInfo.getUserCode();
                // An AM or MPO picked under the previous ZM no longer applies.
                userCodeAm = null;
                userCodeMpo = null;

                // AMs are reloaded for the picked ZM, with a prompt row added when more than one
                // comes back.
                List<AmInfo> amInfoList = db.getMktUsersAm(zmInfo.getUserCode());
                if (amInfoList.size() > 1) {
                    amInfoList.add(0, new AmInfo(null, "Select AM"));
                }

                // If no AMs come back, the AM spinner keeps its previous adapter.
                if (amInfoList.size() > 0) {
                    ArrayAdapter<AmInfo> adapter = new ArrayAdapter<AmInfo>(this, android.R.layout.simple_spinner_dropdown_item, amInfoList);
                    spinnerAm.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // Both child spinners return to their first row. The MPO spinner still holds the
                // list from the previous AM until an AM is picked again.
                spinnerAm.setSelection(0);
                spinnerMpo.setSelection(0);
                break;


            case R.id.spinnerAm:
                AmInfo amInfo = (AmInfo) parent.getItemAtPosition(position);
                userCodeAm = amInfo.getUserCode();
                // An MPO picked under the previous AM no longer applies.
                userCodeMpo = null;

                List<ZmMpoInfo> zmMpoInfoList;
                // This branch depends on the logged-in code, not on the picked AM. EX users get
                // every MPO from getMpoInfos, and everyone else gets the MPOs under the picked AM.
                String mpoCode = PrefUtils.getreqById(getApplicationContext());
                if (mpoCode.startsWith("EX")) {
                    zmMpoInfoList = db.getMpoInfos();

                } else {
                    zmMpoInfoList = db.getMktUsersMpo(amInfo.getUserCode());
                }
                if (zmMpoInfoList.size() > 1) {
                    zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
                }

                // As with the AM list, an empty result leaves the MPO spinner on its previous
                // adapter.
                if (zmMpoInfoList.size() > 0) {
                    ArrayAdapter<ZmMpoInfo> adapter = new ArrayAdapter<ZmMpoInfo>(this, android.R.layout.simple_spinner_dropdown_item, zmMpoInfoList);
                    spinnerMpo.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {
        // The list's toString gives bracketed, comma-separated text, such as [A, B], and stripping
        // both brackets leaves A, B. An empty pick gives [] and so an empty string, which the
        // approve check rejects.
        try {
            String input = strings.toString();
            spinnerCategory = input.replaceAll("\\[", "").replaceAll("]", "");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.searchButton:
                try {
                    // getCheckedRadioButtonId returns -1 when no button in the group is checked.
                    int radioSelect = radioCategory.getCheckedRadioButtonId();
                    if (radioSelect == -1) {
                        DialogUtils.showToast(getApplicationContext(), "Please Select Type");

                    } else {
                        String loggedMpoCode = PrefUtils.getreqById(getApplicationContext());
                        // The searched code is chosen in this order: a picked MPO, then a picked
                        // AM, then the logged-in code itself, for EX users only.
                        if (!TextUtils.isEmpty(userCodeMpo)) {
                            confirmAlertDialog("User : "+userCodeMpo + "'s Confirm to Search?", userCodeMpo);

                        } else {
                            if (!TextUtils.isEmpty(userCodeAm)) {
                                String userCode = userCodeAm;
                                // An AM code starting with EX is not searched on its own; an MPO
                                // under it must be picked first.
                                if (userCode.startsWith("EX")) {
                                    DialogUtils.showToast(getApplicationContext(), "Please Select MPO for get Data");
                                } else {
                                    confirmAlertDialog("User : "+userCode + "'s Confirm to Search?", userCode);
                                }

                            } else {
                                // With nothing picked, ZM users must choose an MPO, EX users
                                // search their own code, and every other role is asked to pick a
                                // code.
                                if (loggedMpoCode.startsWith("ZM") || loggedMpoCode.startsWith("EX")) {
                                    if (loggedMpoCode.startsWith("ZM")) {
                                        DialogUtils.showToast(getApplicationContext(), "Please Select MPO for get Data");
                                    } else {
                                        confirmAlertDialog("User : "+loggedMpoCode + "'s Confirm to Search?", loggedMpoCode);
                                    }

                                } else {
                                    Toast.makeText(this, "Please Select User Code!", Toast.LENGTH_LONG).show();
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any exception on this path is reported to the user as no data found.
                    e.printStackTrace();
                    DialogUtils.showToast(getApplicationContext(), "No Data Found");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Nothing is filtered until the user confirms. Yes filters the already fetched facilityInfos
     * by the code and redraws the list, while Not Now only closes the dialog.
     */
    private void confirmAlertDialog(String message, final String userCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    List<FacilityCategoryInfo> specialDoctors = getFacilityInfosById(userCode);
                    setRecyclerViewData(specialDoctors);
                })
                .setNegativeButton("Not Now", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A new adapter is built on each call with this activity as its listener, so row taps land in
     * onClientSelected and delete taps in showDeleteDialog.
     */
    private void setCustomerProfileData(List<FacilityCategoryInfo> facilityInfos) {
        DoctorCatApproveAdapter doctorCatApproveAdapter = new DoctorCatApproveAdapter(getApplicationContext(),facilityInfos,this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(doctorCatApproveAdapter);
        doctorCatApproveAdapter.notifyDataSetChanged();

    }

    /**
     * Opens the approval dialog for one row. By default it approves the row's current category;
     * the edit button reveals a multi-select and a reason field for approving a changed category
     * instead.
     */
    public void showUpdateDialog(FacilityCategoryInfo info){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(dialogView);
        TextView title = (TextView) dialogView.findViewById(R.id.doctorName);
        TextView subTitle = dialogView.findViewById(R.id.subValue);
        title.setText(info.getCustomerNameAddr());
        subTitle.setText(info.getFacilityCategoryDetail());

        // Buttons get null listeners here and real ones after show. A button wired through the
        // builder closes the dialog on every tap, so this way a failed check leaves the dialog
        // open.
        builder.setPositiveButton("Approve", null);
        builder.setNegativeButton("Close", null);

        multiSelectSpinner = (MultiSelectSpinner) dialogView.findViewById(R.id.spinner);
        reason = dialogView.findViewById(R.id.reasonForApprove);
        ImageButton edit = dialogView.findViewById(R.id.edit);
        flag = 0;
        // Cleared so that a pick made in an earlier dialog cannot satisfy this dialog's category
        // check.
        spinnerCategory = null;
        // Toggles the category picker and reason field
        edit.setOnClickListener((View view)-> {
            // flag is a field that records whether the picker and reason field are shown, and it
            // is reset to 0 whenever a dialog opens.
            if (flag == 0) {
                flag = 1;
                multiSelectSpinner.setVisibility(View.VISIBLE);
                reason.setVisibility(View.VISIBLE);
            } else {
                flag = 0;
                multiSelectSpinner.setVisibility(View.GONE);
                reason.setVisibility(View.GONE);
                reason.setVisibility(View.GONE);
            }

        });

        // stringList stays null until the category loader succeeds; in that case the multi-select
        // is left without items or a listener.
        int size = 0;
        if (stringList != null) {
            size = stringList.size();
        }

        if (size > 0) {
            multiSelectSpinner.setItems(stringList);
            multiSelectSpinner.hasNoneOption(true);
            // Index 0 is the Select Category prompt that onLoadFinished inserts, so the prompt
            // starts selected.
            multiSelectSpinner.setSelection(new int[]{0});
            multiSelectSpinner.setListener(this);
        }

        AlertDialog myDialog = builder.create();
        myDialog.setTitle(Html.fromHtml("<font color='#009688'>Category Approve</font>"));
        myDialog.setOnShowListener(dialog -> {

            Button positiveButton = myDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = myDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            positiveButton.setOnClickListener(view -> {

               // isShown is true only while the edit toggle has revealed the picker. This branch
               // approves a changed category, and the else branch approves the row's current one.
               if(multiSelectSpinner.isShown()){

                   // Both a category pick and a reason are required before a changed category is
                   // sent; a gap in either leaves the dialog open.
                   if (TextUtils.isEmpty(spinnerCategory)){
                       DialogUtils.showToast(getApplicationContext(),"Please Select Doctor Category");

                   } else if (TextUtils.isEmpty(reason.getText().toString())){
                       reason.setError("Please Give Reason for Change");
                       reason.requestFocus();

                   }else {

                       // customerId, typeDurationId and monthValue were copied from this same row
                       // in onClientSelected just before the dialog opened. The area and employee
                       // ids are sent as the fixed string 0, and the logged-in code fills both the
                       // MPO code and the creator.
                       FacilityCategoryInfo categoryInfo = new FacilityCategoryInfo();
                       categoryInfo.setCgCategoryReqId(info.getCgCategoryReqId());
                       categoryInfo.setAreaCustomerId("0");
                       categoryInfo.setMpoCustomerId("0");
                       categoryInfo.setMktCustomerCode(customerId);
                       categoryInfo.setFacilityCategoryType(typeDurationId);
                       if (reason.isShown()){
                           categoryInfo.setCategoryRemarks(reason.getText().toString());

                       }else {
                           categoryInfo.setCategoryRemarks("");
                       }
                       // The detail sent is the multi-select's own text, not spinnerCategory.
                       categoryInfo.setFacilityCategoryDetail(multiSelectSpinner.getSelectedItemsAsString());
                       categoryInfo.setFacilityYYMM(monthValue);
                       categoryInfo.setEmployeeId("0");
                       categoryInfo.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
                       categoryInfo.setWorkAreaCode("0");
                       categoryInfo.setMktAreaCode(PrefUtils.getareaCode(getApplicationContext()));
                       categoryInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
                       categoryInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));

                       submitFacilityInfo(categoryInfo);

                       // The dialog closes right after the request is queued, before any server
                       // reply arrives.
                       myDialog.dismiss();

                   }

               }else {

                   FacilityCategoryInfo categoryInfo = new FacilityCategoryInfo();
                   categoryInfo.setCgCategoryReqId(info.getCgCategoryReqId());
                   categoryInfo.setAreaCustomerId("0");
                   categoryInfo.setMpoCustomerId("0");
                   categoryInfo.setMktCustomerCode(customerId);
                   categoryInfo.setFacilityCategoryType(typeDurationId);
                   if (reason.isShown()){
                       categoryInfo.setCategoryRemarks(reason.getText().toString());

                   }else {
                       categoryInfo.setCategoryRemarks("");
                   }
                   // Without an edit, the row's existing category detail is sent back unchanged.
                   categoryInfo.setFacilityCategoryDetail(info.getFacilityCategoryDetail());
                   categoryInfo.setFacilityYYMM(monthValue);
                   categoryInfo.setEmployeeId("0");
                   categoryInfo.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
                   categoryInfo.setWorkAreaCode("0");
                   categoryInfo.setMktAreaCode(PrefUtils.getareaCode(getApplicationContext()));
                   categoryInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
                   categoryInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));

                   submitFacilityInfo(categoryInfo);

                   myDialog.dismiss();

               }

            });
        });
        myDialog.setCancelable(false);
        // The window animation is set before show so that it applies when the dialog opens.
        Objects.requireNonNull(myDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        myDialog.show();
    }

    /**
     * Compares each item's MPO code with the given code, ignoring case, so an AM or logged-in code
     * matches only rows whose MPO code equals it. With nothing fetched, it shows a toast and
     * returns an empty list, which setRecyclerViewData turns into a hidden list.
     */
    private List<FacilityCategoryInfo> getFacilityInfosById(String mpoCode){
        List<FacilityCategoryInfo> facilityCategoryInfoList = new ArrayList<>();
        if(facilityInfos.size()>0){
            for (FacilityCategoryInfo info : facilityInfos){
                if (info.getMpoCode().equalsIgnoreCase(mpoCode)){
                    facilityCategoryInfoList.add(info);
                }
            }

        }else {
            Toast.makeText(getApplicationContext(),"No Data Found!",Toast.LENGTH_SHORT).show();
        }
        return facilityCategoryInfoList;
    }

    /**
     * The loader is restarted rather than initialised, so onCreateLoader runs again and reads the
     * dilDoctorInfoId set by the latest delete tap.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.cancel_request));
        builder.setMessage(getString(R.string.are_your));
        builder.setPositiveButton("Cancel Request", (dialog, id) -> getLoaderManager().restartLoader(Constants.CANCEL_DIL_REQUEST, null, RequisitionDashboard.this).forceLoad());
        builder.setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        alertDialog.show();
    }

    private void setRecyclerViewData(List<FacilityCategoryInfo> facilityCategoryInfos) {
        int size;
        // A null list counts as empty, which hides the RecyclerView.
        size = facilityCategoryInfos!=null?facilityCategoryInfos.size():0;

        if (size > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            setCustomerProfileData(facilityCategoryInfos);

        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches requests for the given request body. A non-empty reply replaces facilityInfos and
     * shows all of it; an empty one hides the list but leaves facilityInfos as it was.
     */
    private void getFacilityInfo(FacilityCategoryInfo facilityCategoryInfo) {
        try {
            Call<List<FacilityCategoryInfo>> call = apiInterface.getFacilityCategoryInfo(facilityCategoryInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
                @Override
                public void onResponse(Call<List<FacilityCategoryInfo>> call, Response<List<FacilityCategoryInfo>> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A null body throws here and is caught below, so it neither updates
                            // nor hides the list. An unsuccessful status also leaves everything
                            // unchanged.
                            if (!Objects.requireNonNull(response.body()).isEmpty()) {
                                mRecyclerView.setVisibility(View.VISIBLE);

                                facilityInfos = response.body();
                                setCustomerProfileData(RequisitionDashboard.this.facilityInfos);

                            } else {
                                DialogUtils.showToast(getApplicationContext(), "No Data Found");
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<FacilityCategoryInfo>> call, Throwable t) {
                    // A failure hides the list but keeps facilityInfos, so a later search still
                    // filters the older data.
                    call.cancel();
                    mRecyclerView.setVisibility(View.GONE);
                    DialogUtils.showToast(getApplicationContext(), "No Data Found");

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitFacilityInfo(FacilityCategoryInfo facilityCategoryInfo) {

        try {
            // A successful reply shows the server's message and then refetches with
            // drFacilityInfo, which reloads the whole list unfiltered.
            Call<FacilityCategoryInfo> call = apiInterface.submitFacilityInfo(facilityCategoryInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(Call<FacilityCategoryInfo> call, Response<FacilityCategoryInfo> response) {

                    try {
                        if (response.isSuccessful()) {
                            DialogUtils.showDialog(RequisitionDashboard.this, "Submission Status", Objects.requireNonNull(response.body()).getMessage());
                            getFacilityInfo(drFacilityInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<FacilityCategoryInfo> call, Throwable t) {
                    call.cancel();
                    // A failed submit leaves the list as it is; only a toast reports it.
                    DialogUtils.showToast(RequisitionDashboard.this, "Doctor Info send failed");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {

        // These ids must match the loader calls for categories and for cancel. Any other id
        // gets no loader.
        if (id == Constants.GET_DOCTOR_CATEGORY) {
            // The category fetch sends no request body.
            return new DataFetching(getApplicationContext(), "doctor_category");

        }else if (id == Constants.CANCEL_DIL_REQUEST) {
            // The cancel body is built when the loader is created. It therefore uses the
            // dilDoctorInfoId set by the most recent delete tap, which is that row's customer
            // code.
            DilDoctorFacilityInfo facilityInfo = new DilDoctorFacilityInfo();
            facilityInfo.setDilDoctorInfoId(dilDoctorInfoId);
            facilityInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
            facilityInfo.setUserRole(PrefUtils.getuserRole(getApplicationContext()));

            return new DataFetching(getApplicationContext(), "send_dil_cancel_request", new Gson().toJson(facilityInfo));
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String response) {
        // Only the category result is handled; the cancel request's reply is not read here.
        if (loader.getId() != Constants.GET_DOCTOR_CATEGORY) {
            return;
        }
        // The loader is destroyed after one delivery so that its finished result is not handed to
        // this callback again.
        getLoaderManager().destroyLoader(Constants.GET_DOCTOR_CATEGORY);

        // An empty response leaves stringList as it was, which is null if no earlier load
        // succeeded.
        if (TextUtils.isEmpty(response)) {
            DialogUtils.showToast(getApplicationContext(), "No Data Found");

        } else {
            // Category names keep the server's order behind the prompt row at index 0, which
            // showUpdateDialog selects by default.
            List<DoctorCategoryInfo> list = DataConversion.getCategoryList(response);
            stringList = new ArrayList<>();
            for (DoctorCategoryInfo  info: list){
                stringList.add(info.getDrCategoryName());
            }
            stringList.add(0, "Select Category");
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }


    @Override
    public void onClientSelected(FacilityCategoryInfo info) {
        // These values are kept for the dialog's submit; dilDoctorInfoId also takes the customer
        // code.
        customerId = info.getMktCustomerCode();
        typeDurationId = info.getFacilityCategoryType();
        monthValue = info.getFacilityYYMM();
        dilDoctorInfoId = info.getMktCustomerCode();
        String spinnerCategory = info.getFacilityCategoryDetail();
        String mpoCode = info.getMpoCode();

        showUpdateDialog(info);

    }

    @Override
    public void showDeleteDialog(FacilityCategoryInfo info) {
        // The row's customer code becomes the id that the cancel loader sends.
        dilDoctorInfoId = info.getMktCustomerCode();
        showCancelDialog();
    }


}
