/*
 * Shows scheduled visits for one user over a date range, using three cascading spinners for ZM, AM
 * and MPO that are filled from the local DatabaseHandler according to the saved user role.
 * onViewCreated fills the spinners and then runs one request at once with the logged-in user's
 * saved id. After that, spinner picks store codes in fields, and the search button copies the most
 * specific picked code into userCode and runs startLoader again. startLoader checks connectivity
 * before getScheduleStatusForMktUsers sends the Retrofit call. Its callback counts visited and
 * non-visited rows and binds the list to the RecyclerView.
 */
package com.velnolio.tour_plan_aa.zm.fragment;

import static android.R.layout.simple_spinner_dropdown_item;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.exe.fragment.DatePickerForSchedulStatus;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.velnolio.tour_plan_aa.zm.adapter.ZmScheduleInfoAdapter;
import com.velnolio.tour_plan_aa.zm.model.AmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmMpoInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmReportInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for all three spinners and for the two date fields and the search button,
 * telling the sources apart by view id.
 */
public class FragmentScheduleInfo extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Placeholder rows are built by passing these labels as both constructor arguments, so a
     * stored user code equal to one of them means no real pick was made at that level.
     */
    private static final String SELECT_ZM = "Select ZM";
    private static final String SELECT_AM = "Select AM";
    private static final String SELECT_MPO = "Select MPO";
    private static final String DATA_NOT_AVAILABLE = "Data Not Available";
    private static final String PLEASE_SYNC_DATA = "Please Sync Data";
    private Spinner spinnerAm, spinnerMpo, spinnerZm;
    private TextView fromDate, toDate, totalInfos;
    private RecyclerView recyclerView;
    private ProgressBar progressbar;
    private DatabaseHandler db;
    private ApiInterface apiInterface;
    /**
     * userCode starts empty so the first request falls back to the saved id. userCodeAm and
     * userCodeMpo stay null until picked, and they are reset to null whenever a higher-level
     * spinner changes.
     */
    private String userCode = "", userCodeZm = "", userCodeAm, userCodeMpo;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here, before onViewCreated runs startLoader, because the first request depends
        // on this client already existing.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        return inflater.inflate(R.layout.fragment_zm_schedule_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before loadSpinnerData and the spinner callbacks, since every list they show
        // comes from this handler.
        db = new DatabaseHandler(requireActivity());
        spinnerAm = (Spinner) view.findViewById(R.id.spinnerAm);
        spinnerMpo = (Spinner) view.findViewById(R.id.spinnerMpo);
        spinnerZm = (Spinner) view.findViewById(R.id.spinnerZm);
        fromDate = (TextView) view.findViewById(R.id.fromDate);
        toDate = (TextView) view.findViewById(R.id.toDate);
        recyclerView = view.findViewById(R.id.zmRecycler);
        totalInfos = view.findViewById(R.id.totalInfos);

        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

        ImageButton searchButton = (ImageButton) view.findViewById(R.id.searchButton);

        spinnerZm.setOnItemSelectedListener(this);
        spinnerAm.setOnItemSelectedListener(this);
        spinnerMpo.setOnItemSelectedListener(this);

        fromDate.setOnClickListener(this);
        toDate.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Spinners are filled first. startLoader then runs with userCode still empty, so the
        // opening report is for the saved id rather than any spinner pick.
        loadSpinnerData();
        startLoader();
    }

    /**
     * Builds the request from the current userCode and the two date labels, then fills the summary
     * line and list from the reply. The progress bar and the UserInteraction flag are turned on
     * here and turned off on every callback path.
     */
    private void getScheduleStatusForMktUsers() {
        Activity activity = requireActivity();
        UserInteraction.setFlag(activity);
        String req_type = "";
        progressbar.setVisibility(View.VISIBLE);
        String from_date = fromDate.getText().toString();
        String to_date = toDate.getText().toString();

        // An empty or null userCode means no search has been made yet, so the id stored in
        // PrefUtils is sent instead.
        if (userCode == null || userCode.isEmpty()) {
            req_type = PrefUtils.getreqById(requireActivity());
        } else {
            req_type = userCode;
        }

        // The labels still hold their placeholder text until a date is picked. In that case the
        // day before today is sent in yyyy-MM-dd form, so an untouched pair of fields asks for a
        // single day.
        if (from_date.equalsIgnoreCase("From Date")) {
            from_date = getCalculatedDate("yyyy-MM-dd", -1);
        }
        if (to_date.equalsIgnoreCase("To Date")) {
            to_date = getCalculatedDate("yyyy-MM-dd", -1);
        }

        Call<List<ZmReportInfo>> getScheduleStatusForMktUsers = apiInterface.getScheduleStatusForMktUsers(req_type, from_date, to_date);
        // The activity captured above lets the flag be cleared even after the fragment has
        // detached, when getActivity returns null and requireActivity would throw.
        APIHelper.enqueueWithRetry(getScheduleStatusForMktUsers, 0, new Callback<List<ZmReportInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<ZmReportInfo>> call, @NonNull Response<List<ZmReportInfo>> response) {
                // A reply that arrives after the fragment has left its activity touches no views.
                // It only clears the flag.
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    List<ZmReportInfo> scheduleInfoList = response.body();
                    if (!scheduleInfoList.isEmpty()) {
                        int tot_not_visited = 0;
                        // Any visit status other than "0", including a null turned into a string
                        // by replaceNull, counts as visited. For example, 10 rows with 3 zeros
                        // show "Total Sch : 10  Visited : 7 Non-Visited : 3".
                        for (int i = 0; i < scheduleInfoList.size(); i++) {
                            if (DataConversion.replaceNull(scheduleInfoList.get(i).getVisitStatus()).equals("0")) {
                                tot_not_visited += 1;
                            }
                        }
                        String totScheduler = "Total Sch : "+scheduleInfoList.size();
                        String totVisited = "Visited : "+(scheduleInfoList.size() - tot_not_visited);
                        String totNotVisited = "Non-Visited : "+tot_not_visited;
                        String totsText = totScheduler+"  "+totVisited+ " " +totNotVisited;
                        totalInfos.setText(totsText);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter and layout manager are attached on each successful reply,
                        // so the list always shows just the latest result.
                        ZmScheduleInfoAdapter adapter = new ZmScheduleInfoAdapter(requireActivity(), scheduleInfoList);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty result hides the list and blanks the totals, so figures from an
                        // earlier search are not left on screen.
                        recyclerView.setVisibility(View.GONE);
                        totalInfos.setText("");
                        DialogUtils.showToast(requireActivity(), DATA_NOT_AVAILABLE);
                    }
                } else {
                    // An unsuccessful reply or a null body only shows a toast. The list and totals
                    // from the last good reply stay visible.
                    DialogUtils.showToast(requireActivity(), DATA_NOT_AVAILABLE);
                }
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(requireActivity());
            }

            @Override
            public void onFailure(@NonNull Call<List<ZmReportInfo>> call, @NonNull Throwable t) {
                // The call is cancelled before the attach check, so it happens even when the
                // fragment has already gone.
                call.cancel();
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(requireActivity());
            }
        });
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.fromDate) {
                showDatetime("");
            } else if (id == R.id.toDate) {
                showDatetime("toDate");
            } else if (id == R.id.searchButton) {
                // The most specific pick wins. If an MPO row is chosen, its code is searched even
                // when an AM and a ZM are also chosen. The AM and then the ZM are used only when
                // the level below is null or still on its placeholder.
                if (userCodeMpo != null && !userCodeMpo.equals(SELECT_MPO)) {
                    userCode = userCodeMpo;
                    startLoader();
                } else if (userCodeAm != null && !userCodeAm.equals(SELECT_AM)) {
                    userCode = userCodeAm;
                    startLoader();
                } else if (userCodeZm != null && !userCodeZm.equals(SELECT_ZM)) {
                    userCode = userCodeZm;
                    startLoader();
                } else {
                    Toast.makeText(getActivity(), "Please Select User Code!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        int adapter_id = adapterView.getId();
        // Picking a ZM reloads the AM list for that code from the database. A placeholder row is
        // added only when there are two or more AMs, so a single AM becomes row 0 and is selected
        // directly.
        if (adapter_id == R.id.spinnerZm) {
            ZmInfo zmInfo = (ZmInfo) adapterView.getItemAtPosition(i);
            userCodeZm = zmInfo.getUserCode();
            // An AM or MPO picked under the previous ZM no longer applies.
            userCodeAm = null;
            userCodeMpo = null;
            List<AmInfo> amInfoList = db.getMktUsersAm(zmInfo.getUserCode());
            if (amInfoList.size() > 1) {
                AmInfo amInfo = new AmInfo(SELECT_AM, SELECT_AM);
                amInfoList.add(0, amInfo);
            }
            // If the ZM has no AMs, the AM spinner keeps whatever adapter it had before.
            if (!amInfoList.isEmpty()) {
                ArrayAdapter<AmInfo> amInfoArrayAdapter = new ArrayAdapter<>(requireActivity(),
                        simple_spinner_dropdown_item, amInfoList);
                spinnerAm.setAdapter(amInfoArrayAdapter);
                amInfoArrayAdapter.notifyDataSetChanged();
            }
            // Both lower spinners are moved back to their first row, which is the placeholder
            // whenever that list had more than one entry.
            spinnerAm.setSelection(0);
            spinnerMpo.setSelection(0);
        } else if (adapter_id == R.id.spinnerAm) {
            AmInfo amInfo = (AmInfo) adapterView.getItemAtPosition(i);
            userCodeAm = amInfo.getUserCode();
            // An MPO picked under the previous AM no longer applies.
            userCodeMpo = null;
            // Same pattern one level down: the chosen AM's code loads its MPOs, with a placeholder
            // added only for two or more rows.
            List<ZmMpoInfo> zmMpoInfoList = db.getMktUsersMpo(amInfo.getUserCode());
            if (zmMpoInfoList.size() > 1) {
                ZmMpoInfo zmMpoInfo = new ZmMpoInfo(SELECT_MPO, SELECT_MPO);
                zmMpoInfoList.add(0, zmMpoInfo);
            }
            if (!zmMpoInfoList.isEmpty()) {
                ArrayAdapter<ZmMpoInfo> mpoSpinnerAdapter = new ArrayAdapter<>(requireActivity(),
                        simple_spinner_dropdown_item, zmMpoInfoList);
                spinnerMpo.setAdapter(mpoSpinnerAdapter);
                mpoSpinnerAdapter.notifyDataSetChanged();
            }
        } else if (adapter_id == R.id.spinnerMpo) {
            // Picking an MPO only records its code. Nothing is fetched until the search button is
            // pressed.
            ZmMpoInfo zmMpoInfo = (ZmMpoInfo) adapterView.getItemAtPosition(i);
            userCodeMpo = zmMpoInfo.getUserCode();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Chooses which users appear in each spinner from the prefix of the saved role, then attaches
     * adapters only to lists that ended up non-empty. A spinner whose list is empty gets no
     * adapter from here. The local userCode is the saved id and hides the field of the same name.
     */
    private void loadSpinnerData() {
        List<ZmInfo> zmInfoList = new ArrayList<>();
        List<AmInfo> amInfoList = new ArrayList<>();
        List<ZmMpoInfo> zmMpoInfoList = new ArrayList<>();
        String userRole = PrefUtils.getuserRole(getActivity());
        String userCode = PrefUtils.getreqById(getActivity());

        // These prefixes load every ZM, AM and MPO held locally. A list with one entry or none
        // also raises a "Please Sync Data" toast.
        if (userRole.startsWith("GM") || userRole.startsWith("SM") || userRole.startsWith("DSM") || userRole.startsWith("ASM") || userRole.startsWith("SZM")) {
            //loading all the ZM&AM&MPO
            zmInfoList = db.getZmList();
            amInfoList = db.getAmList();
            zmMpoInfoList = db.getMpoList();
            if (zmInfoList.size() > 1) {
                ZmInfo zmInfo = new ZmInfo(SELECT_ZM, SELECT_ZM);
                zmInfoList.add(0, zmInfo);
            } else {
                Toast.makeText(requireActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (amInfoList.size() > 1) {
                AmInfo amInfo = new AmInfo(SELECT_AM, SELECT_AM);
                amInfoList.add(0, amInfo);
            } else {
                Toast.makeText(requireActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (zmMpoInfoList.size() > 1) {
                ZmMpoInfo zmMpoInfo = new ZmMpoInfo(SELECT_MPO, SELECT_MPO);
                zmMpoInfoList.add(0, zmMpoInfo);
            } else {
                Toast.makeText(requireActivity(), PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
        } else if (userRole.startsWith("RSM")) {
            //loading reporting users all ZM&AM&MPO under RSM list
            zmInfoList = db.getMktUsersZm(userCode);
            amInfoList = db.getMktUsersAmListByZmList(zmInfoList);
            zmMpoInfoList = db.getMktUsersMpoListByAmList(amInfoList);
            if (zmInfoList.size() > 1) {
                ZmInfo zmInfo = new ZmInfo(SELECT_ZM, SELECT_ZM);
                zmInfoList.add(0, zmInfo);
            }
            if (amInfoList.size() > 1) {
                AmInfo amInfo = new AmInfo(SELECT_AM,SELECT_AM);
                amInfoList.add(0, amInfo);
            }
            if (zmMpoInfoList.size() > 1) {
                ZmMpoInfo zmMpoInfo = new ZmMpoInfo(SELECT_MPO,SELECT_MPO);
                zmMpoInfoList.add(0, zmMpoInfo);
            }
        } else if (userRole.startsWith("ZM")) {
            // The user's own entry is the only ZM row, built from the stored full name. The AMs
            // are those under the saved id, and the MPOs are those under those AMs.
            UserInfo userInfoData = db.getMktUserInfos(userCode);
            ZmInfo zmInfo = new ZmInfo(userCode, userInfoData.getUserFullName());
            zmInfoList.add(0, zmInfo);
            //loading reporting users all AM&MPO under ZM list
            amInfoList = db.getMktUsersAm(userCode);
            zmMpoInfoList = db.getMktUsersMpoListByAmList(amInfoList);
            if (zmInfoList.size() > 1) {
                ZmInfo zmInfo2 = new ZmInfo(SELECT_ZM, SELECT_ZM);
                zmInfoList.add(0, zmInfo2);
            }
            if (amInfoList.size() > 1) {
                AmInfo amInfo = new AmInfo(SELECT_AM, SELECT_AM);
                amInfoList.add(0, amInfo);
            }
            if (zmMpoInfoList.size() > 1) {
                ZmMpoInfo zmMpoInfo = new ZmMpoInfo(SELECT_MPO, SELECT_MPO);
                zmMpoInfoList.add(0, zmMpoInfo);
            }
        } else if (userRole.startsWith("AM")) {
            // The user's own entry is the only AM row. zmInfoList stays empty, so the ZM spinner
            // gets no adapter, and the MPOs are those directly under the saved id.
            UserInfo userInfoData = db.getMktUserInfos(userCode);
            AmInfo amInfo = new AmInfo(userCode, userInfoData.getUserFullName());
            amInfoList.add(0, amInfo);
            //loading reporting users all MPO under AM list
            zmMpoInfoList = db.getMktUsersMpo(userCode);
            if (zmInfoList.size() > 1) {
                ZmInfo zmInfo = new ZmInfo(SELECT_ZM, SELECT_ZM);
                zmInfoList.add(0, zmInfo);
            }
            if (amInfoList.size() > 1) {
                AmInfo amInfo1 = new AmInfo(SELECT_AM, SELECT_AM);
                amInfoList.add(0, amInfo1);
            }
            if (zmMpoInfoList.size() > 1) {
                ZmMpoInfo zmMpoInfo = new ZmMpoInfo(SELECT_MPO, SELECT_MPO);
                zmMpoInfoList.add(0, zmMpoInfo);
            }
        } else {
            //if MPO loading only MPO
            UserInfo userInfoData = db.getMktUserInfos(userCode);
            ZmMpoInfo zmMpoInfo = new ZmMpoInfo(userCode, userInfoData.getUserFullName());
            zmMpoInfoList.add(0, zmMpoInfo);
            if (zmMpoInfoList.size() > 1) {
                ZmMpoInfo zmMpoInfo2 = new ZmMpoInfo(SELECT_ZM, SELECT_MPO);
                zmMpoInfoList.add(0, zmMpoInfo2);
            }
        }
        if (!zmInfoList.isEmpty()) {
            ArrayAdapter<ZmInfo> zmSpinnerAdapter = new ArrayAdapter<>(requireActivity(),
                    simple_spinner_dropdown_item, zmInfoList);
            spinnerZm.setAdapter(zmSpinnerAdapter);
            zmSpinnerAdapter.notifyDataSetChanged();
        }
        if (!amInfoList.isEmpty()) {
            ArrayAdapter<AmInfo> amInfoArrayAdapter = new ArrayAdapter<>(requireActivity(),
                    simple_spinner_dropdown_item, amInfoList);
            spinnerAm.setAdapter(amInfoArrayAdapter);
            amInfoArrayAdapter.notifyDataSetChanged();
        }
        if (!zmMpoInfoList.isEmpty()) {
            ArrayAdapter<ZmMpoInfo> mpoSpinnerAdapter = new ArrayAdapter<>(requireActivity(),
                    simple_spinner_dropdown_item, zmMpoInfoList);
            spinnerMpo.setAdapter(mpoSpinnerAdapter);
            mpoSpinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the request only when NetworkUtils reports a connection. Otherwise it shows a toast and
     * leaves the screen unchanged.
     */
    private void startLoader() {
        if (NetworkUtils.isConnectingToInternet(requireActivity())) {
            getScheduleStatusForMktUsers();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picker receives the empty string for the from field and "toDate" for the to field,
     * stored under the key "bundle". It is not shown if no fragment manager is available.
     */
    private void showDatetime(String opt) {
        DatePickerForSchedulStatus datePicker = new DatePickerForSchedulStatus();
        Bundle bundle = new Bundle();
        bundle.putString("bundle", opt);
        datePicker.setArguments(bundle);
        if (getFragmentManager() != null) {
            datePicker.show(getFragmentManager(), "datePicker");
        }
    }

    /**
     * Shifts today by the given number of days and formats the result with a US locale, so the
     * digits stay ASCII. With days = -1 it returns yesterday's date in dateFormat.
     */
    public String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat, Locale.US);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
}
