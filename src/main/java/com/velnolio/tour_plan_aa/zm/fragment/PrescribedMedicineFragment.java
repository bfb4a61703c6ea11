/*
 * Shows prescribed-medicine records for a sales hierarchy, choosing what to load from the
 * logged-in user's role. An AM user gets server records grouped by their updater in one expandable
 * list. A ZM user gets their AMs, each with nested MPOs, read from the local database. Higher
 * roles first pick a ZM from a spinner filled by a user-details request. Tapping an MPO in that
 * list comes back through onMpoClick, which fetches the MPO's records and shows them grouped by
 * doctor in a full-screen dialog.
 */
package com.velnolio.tour_plan_aa.zm.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.executive.expand_list_view.PrescribedMedicineFirstLevelAdapter;
import com.velnolio.tour_plan_aa.executive.expand_list_view.PrescribedMedicineSecondAdapter;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.zm.adapter.MedicinePrintZmAdapter;
import com.velnolio.tour_plan_aa.zm.model.AmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmMpoInfo;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's listener so that MedicinePrintZmAdapter, which is given this fragment
 * in populateAmExpandableListView, can report MPO taps back through onMpoClick.
 */
public class PrescribedMedicineFragment extends Fragment implements MedicinePrintZmAdapter.PrintMedicineListener {

    private static final String TAG = "PrescribedMedicineFrag";

    /**
     * generateListToMap groups by getUpdateBy only when the key type equals this string, ignoring
     * case; any other key type, including DOCTOR_KEY_MAP, groups by getUdDoctorId.
     */
    public static final String MPO_KEY_MAP = "MpoKeyMap";
    public static final String DOCTOR_KEY_MAP = "DoctorKeyMap";
    /**
     * Passed to MedicinePrintZmAdapter as its page argument.
     */
    public static final String PRESCRIBE_MEDICINE_PAGE = "PrescribedMedicine";

    /**
     * The pattern is two-digit year then two-digit month, giving four digits with no separator; it
     * stamps every AM and MPO row built in getAmInfoList.
     */
    public static final String MMM_YYYY = "yyMM";

    private ExpandableListView amExpandableList, medicineExpandableList;
    private SearchableSpinner zmSpinner;
    private ProgressBar progressbar;
    private FrameLayout rootLayout;

    /**
     * -1 means no group has been expanded yet; the first holds for the main medicine list and the
     * second for the doctor dialog, and both keep only one group open at a time.
     */
    private int lastExpandedPosition = -1, dialogLastExpandedPosition = -1;


    public PrescribedMedicineFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_prescribed_medicine, container, false);

        zmSpinner = view.findViewById(R.id.prescribed_spinnerAm);
        amExpandableList = view.findViewById(R.id.am_expand__list_prescribed_medicine);
        medicineExpandableList = view.findViewById(R.id.expandable_list_prescribed_medicine);
        progressbar = view.findViewById(R.id.progressbar);
        rootLayout = view.findViewById(R.id.prescribed_layout);

        // The checks run in order, so an AM match wins over ZM, and only users matching neither
        // and ranked above ZM get the spinner; any other role loads nothing.
        String userRole = PrefUtils.getuserRole(requireActivity());
        if (ATICommonUtils.isValidUser("AM", requireActivity())) {
            medicineExpandableList.setVisibility(View.VISIBLE);
            getDilPresMedicineInfoList(PrefUtils.getreqById(requireActivity()));
        } else if (ATICommonUtils.isValidUser("ZM", requireActivity())) {
            amExpandableList.setVisibility(View.VISIBLE);
            getAmInfoList(PrefUtils.getreqById(requireActivity()));
        } else if ((ATICommonUtils.getUserDesigPos(userRole) > Designation.ZM.getValue())) {
            zmSpinner.setVisibility(View.VISIBLE);
            amExpandableList.setVisibility(View.VISIBLE);
            getZMList();
        }

        // Runs for every role, though it only affects the medicine list, which only the AM branch
        // makes visible.
        configureExpandGroup();

        return view;
    }


    private void configureExpandGroup() {
        // When a different group opens, the previous one is collapsed first, so at most one group
        // stays expanded; the index is then stored for the next expansion and for re-expansion
        // after a reload.
        medicineExpandableList.setOnGroupExpandListener(groupPosition -> {
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                medicineExpandableList.collapseGroup(lastExpandedPosition);
                medicineExpandableList.smoothScrollToPosition(21);
            }
            lastExpandedPosition = groupPosition;
        });
    }


    /**
     * Fetches the ZMs under the current user: the request carries the user's code and role from
     * preferences with blank profile codes, and the reply's role info list fills the spinner.
     */
    private void getZMList() {
        progressbar.setVisibility(View.VISIBLE);

        FacilityCategorySummaryInfo facilityCategorySummaryInfo = new FacilityCategorySummaryInfo();
        facilityCategorySummaryInfo.setMktProfCode("");
        facilityCategorySummaryInfo.setUserCode(PrefUtils.getreqById(requireActivity()));
        facilityCategorySummaryInfo.setMktProfDigsCode("");
        facilityCategorySummaryInfo.setUserDigsCode(PrefUtils.getuserRole(requireActivity()));

        Call<FacilityCategorySummaryInfo> call = ApiClient.getClient().create(ApiInterface.class).getUserDetails(facilityCategorySummaryInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategorySummaryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategorySummaryInfo> call, @NonNull Response<FacilityCategorySummaryInfo> response) {
                progressbar.setVisibility(View.GONE);
                // The progress bar is hidden before this check so it never stays visible; if the
                // fragment has been detached, requireActivity would throw, so the callback stops
                // here.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    populateZmSpinner(response.body().getRoleInfoslist());
                } else {
                    Toast.makeText(requireActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategorySummaryInfo> call, @NonNull Throwable t) {
                // On failure no message is shown and the spinner keeps no adapter, so nothing can
                // be selected.
                call.cancel();
                progressbar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Builds spinner entries as "code::name" behind a placeholder at index 0, so a ZM sits at its
     * list position plus one; for example "Z01::Name" yields the code "Z01" on selection.
     */
    private void populateZmSpinner(List<ZmInfo> zmList) {
        List<String> newList = new ArrayList<>();
        newList.add(0, "Select ZM");

        for (ZmInfo zm : zmList) {
            newList.add(String.format("%s::%s", zm.getUserCode(), zm.getUserFullName()));
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(requireActivity(),
                android.R.layout.simple_spinner_item, newList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zmSpinner.setAdapter(spinnerArrayAdapter);

        zmSpinner.setTitle("Select ZM");
        zmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the placeholder clears the AM list with an empty adapter and shows a
                // snackbar prompt instead of loading data.
                if (position == 0) {
                    populateAmExpandableListView(new ArrayList<>());
                    DialogUtils.setSnackBar(rootLayout, "Please Select ZM First For More Details", ContextCompat.getColor(requireActivity(), R.color.teal));
                } else {
                    try {
                        // Takes the text before the first "::" as the ZM code; any exception from
                        // reading the selection is logged and the AM list is left unchanged.
                        String zmCode = zmSpinner.getSelectedItem().toString().split("::")[0];
                        getAmInfoList(zmCode);
                    } catch (Exception e) {
                        Log.e(TAG, "ZMSpinner onItemSelected: Error ->>> " + e.getMessage());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Reads AMs for the given user code from the local database, then each AM's MPOs, and builds a
     * two-level list where every entry gets the current year-month string; the ZM and higher paths
     * both end here.
     */
    private void getAmInfoList(String userCode) {
        DatabaseHandler db = new DatabaseHandler(requireContext());
        List<AmInfo> amInfoList = db.getMktUsersAm(userCode);
        // An empty result prompts a sync warning but still continues, so the list is cleared with
        // an empty adapter.
        if (amInfoList.isEmpty()) {
            DialogUtils.showSyncWarnDialog(getActivity());
        }
        List<FacilityCategorySummaryInfo> categorySummaryInfos = new ArrayList<>();
        for (AmInfo amInfo : amInfoList) {
            FacilityCategorySummaryInfo fi = new FacilityCategorySummaryInfo();
            fi.setMktProfCode(amInfo.getUserCode());
            fi.setUserFullName(amInfo.getUserFullName());
            fi.setFacilityYYMM(new SimpleDateFormat(MMM_YYYY, Locale.US).format(new Date()));

            List<FacilityCategorySummaryInfo> mpoList = new ArrayList<>();
            List<ZmMpoInfo> zmMpoInfoList = db.getMktUsersMpo(amInfo.getUserCode());
            for (ZmMpoInfo mpoInfo : zmMpoInfoList) {
                FacilityCategorySummaryInfo fs = new FacilityCategorySummaryInfo();
                fs.setMktProfCode(mpoInfo.getUserCode());
                fs.setUserFullName(mpoInfo.getUserFullName());
                fs.setFacilityYYMM(new SimpleDateFormat(MMM_YYYY, Locale.US).format(new Date()));
                mpoList.add(fs);
            }
            fi.setFacilityCategorySummaryInfos(mpoList);
            categorySummaryInfos.add(fi);
        }
        populateAmExpandableListView(categorySummaryInfos);

    }


    /**
     * Throws NullPointerException if the fragment is no longer attached, rather than building an
     * adapter without a context.
     */
    private void populateAmExpandableListView(List<FacilityCategorySummaryInfo> categorySummaryInfos) {
        // Make sure the fragment is attached to an activity
        Activity activity = (Activity) Objects.requireNonNull(getActivity());

        // Create the adapter
        MedicinePrintZmAdapter adapter = new MedicinePrintZmAdapter(categorySummaryInfos, activity, this, PRESCRIBE_MEDICINE_PAGE);
        // Set the adapter on the  widget
        amExpandableList.setAdapter(adapter);
    }

    @Override
    public void onMpoClick(String mpoName, String mpoCode) {
        getDilPresMedicineInfoList(mpoCode);
    }

    /**
     * Builds a full-screen dialog listing the records grouped by doctor; when the map is empty, a
     * short message dialog is shown instead and the built dialog is never displayed.
     */
    private void mpoDoctorFacilityDialog(Map<String, List<DilHcpMedPharmTime>> hcpMedPharmTimes) {
        AlertDialog.Builder doctorBuilder = new AlertDialog.Builder(getActivity(), R.style.FullScreenDialog);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.expandable_dialog, rootLayout, false);
        doctorBuilder.setView(dialogView);
        AlertDialog dialog = doctorBuilder.create();

        final ExpandableListView expandable = dialogView.findViewById(R.id.doctor_expand);
        ImageButton btnClose = dialogView.findViewById(R.id.btn_close);

        final PrescribedMedicineSecondAdapter adapter = new PrescribedMedicineSecondAdapter(hcpMedPharmTimes, getActivity());
        expandable.setAdapter(adapter);
        // Mirrors configureExpandGroup for the dialog's list, but the index lives in a field, so
        // it is kept between dialogs opened one after another.
        expandable.setOnGroupExpandListener(groupPosition -> {
            if (dialogLastExpandedPosition != -1
                    && groupPosition != dialogLastExpandedPosition) {
                expandable.collapseGroup(dialogLastExpandedPosition);
            }
            dialogLastExpandedPosition = groupPosition;
        });

        btnClose.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // The window animation is set before show so that it applies when the dialog appears;
        // getWindow is required to be non-null here.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        if (hcpMedPharmTimes.isEmpty()) {
            DialogUtils.showDialog(requireActivity(), "Facility Details", "No Facility Info Found");
        } else {
            dialog.show();
        }
    }


    /**
     * Requests prescribed-medicine records for a user code with a blank doctor id; the role sent
     * is "AM" only when the viewer is an AM, and "MPO" otherwise, which covers MPO codes tapped in
     * the ZM hierarchy.
     */
    private void getDilPresMedicineInfoList(String userCode) {
        progressbar.setVisibility(View.VISIBLE);

        DilHcpMedPharmTime hcpMedPharmTime = new DilHcpMedPharmTime();
        hcpMedPharmTime.setUserCode(userCode);
        if (ATICommonUtils.isValidUser("AM", requireActivity())) {
            hcpMedPharmTime.setUserRole("AM");
        } else {
            hcpMedPharmTime.setUserRole("MPO");
        }

        hcpMedPharmTime.setUdDoctorId("");

        Call<List<DilHcpMedPharmTime>> call = ApiClient.getClient().create(ApiInterface.class).getDilPresMedicineInfos(hcpMedPharmTime);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<DilHcpMedPharmTime>>() {
            @Override
            public void onResponse(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Response<List<DilHcpMedPharmTime>> response) {
                progressbar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                // An empty list is treated the same as a failed or bodiless reply and shows the
                // "not available" dialog.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {

                    // The role is checked again in the reply: AM viewers get the grouped list in
                    // place, while others get the doctor dialog.
                    if (ATICommonUtils.isValidUser("AM", requireActivity())) {

                        // Convert the list to a map
                        Map<String, List<DilHcpMedPharmTime>> hcpMedPharmTimeMap = generateListToMap(response.body(), MPO_KEY_MAP);

                        // Set the expandable list adapter to use the map
                        PrescribedMedicineFirstLevelAdapter adapter = new PrescribedMedicineFirstLevelAdapter(hcpMedPharmTimeMap, getActivity());
                        medicineExpandableList.setAdapter(adapter);
                        // Setting a new adapter collapses every group, so the group open before
                        // the reload is expanded again; this assumes the index still exists in the
                        // new data.
                        if (lastExpandedPosition > -1) {
                            medicineExpandableList.expandGroup(lastExpandedPosition);
                        }
                    } else {
                        mpoDoctorFacilityDialog(generateListToMap(response.body(), DOCTOR_KEY_MAP));
                    }
                } else {
                    DialogUtils.showDialog(requireActivity(), "Medicine Details", "Medicine Info Not Available");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Throwable t) {
                // Log error here since request failed
                call.cancel();
                Log.e(TAG, "getDilPresMedicineInfoList onFailure: " + t.getMessage());
                progressbar.setVisibility(View.GONE);
                // Unlike the response path, the failure path logs first and checks for a detached
                // fragment only before showing the dialog.
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.showDialog(requireActivity(), "Medicine Details", "Medicine Info Not Available");
            }
        });
    }

    /**
     * Groups records by updater or by doctor id depending on typeOfKey, keeping input order within
     * each group; for records whose keys are A, B, A, the result is A mapped to the first and
     * third records and B to the second. Because a HashMap is used, group order does not follow
     * the input.
     */
    private Map<String, List<DilHcpMedPharmTime>> generateListToMap(List<DilHcpMedPharmTime> hcpMedPharmTimeList, String typeOfKey) {

        Map<String, List<DilHcpMedPharmTime>> hcpMedPharmTimeMap = new HashMap<>();
        for (DilHcpMedPharmTime dilHcpMedPharmTime : hcpMedPharmTimeList) {
            String key = typeOfKey.equalsIgnoreCase(MPO_KEY_MAP) ? dilHcpMedPharmTime.getUpdateBy() : dilHcpMedPharmTime.getUdDoctorId();
            if (!hcpMedPharmTimeMap.containsKey(key)) {
                List<DilHcpMedPharmTime> thisList = new ArrayList<>();
                thisList.add(dilHcpMedPharmTime);
                hcpMedPharmTimeMap.put(key, thisList);
            } else {
                List<DilHcpMedPharmTime> listMpo = hcpMedPharmTimeMap.get(key);
                // A list is created holding its first record as soon as its key is seen, so for a
                // key already present this check always passes and the record is appended.
                if (listMpo != null && !listMpo.isEmpty()) {
                    listMpo.add(dilHcpMedPharmTime);
                    hcpMedPharmTimeMap.put(key, listMpo);
                }
            }
        }
        return hcpMedPharmTimeMap;
    }
}
