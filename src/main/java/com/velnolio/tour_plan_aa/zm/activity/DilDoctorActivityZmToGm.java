/*
 * Shows a list of doctor category requests fetched from the server for the logged-in user's code,
 * role and current month, and lets the user approve or cancel each one. The user can narrow the
 * list to one user, chosen through ZM, AM and MPO spinners that are filled from the local database
 * according to the role prefix of the logged-in code. Approving can keep the row's category or
 * swap it for categories picked in a dialog, with a required reason. Retrofit calls fetch, submit
 * and cancel requests and refetch after each change. Loaders load the category names the approve
 * dialog offers, and the currently chosen user code stays in a field so every refresh keeps the
 * same filter.
 */
package com.velnolio.tour_plan_aa.zm.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Loader;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.executive.adapter.DoctorCatApproveAdapter;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.DilDoctorFacilityInfo;
import com.velnolio.tour_plan_aa.mpo.model.DoctorCategoryInfo;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for its own buttons, spinners, loaders, list rows and the approve dialog's
 * multi-select spinner. The fields below carry state from one callback to the next.
 */
public class DilDoctorActivityZmToGm extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        LoaderManager.LoaderCallbacks<String>, DoctorCatApproveAdapter.OnItemSelectedListener, MultiSelectSpinner.OnMultipleItemsSelectedListener {
    /**
     * ZM, AM and MPO spinners form a cascade: picking a ZM refills AM, and picking an AM refills
     * MPO. dateYear offers the current month and the one after it.
     */
    private Spinner dateYear, spinnerMpo, spinnerAm, spinnerZm;
    /**
     * Category names from the GET_DOCTOR_CATEGORY loader, with "Select Category" at index 0. This
     * stays null until that loader has finished once.
     */
    private List<String> stringList;
    /**
     * User code whose rows are shown. It is set when a search is confirmed and is reused to filter
     * each later refresh.
     */
    private String currentSelectedUser;
    private ProgressBar progressbar;
    private ApiInterface apiInterface;
    private RecyclerView zmRecycler;
    private ImageView noInfo;
    /**
     * customerId and facilityTypeId are copied from the tapped row in onClientSelected and read by
     * the approve dialog and the upload loader.
     */
    private String customerId, facilityTypeId;
    private String mpoCode, monthValue, userCodeAm;
    /**
     * spinnerCategory holds the comma-joined names picked in the multi-select spinner; it is null
     * or empty when nothing has been picked. typeDurationId and dilDoctorInfoId also come from the
     * tapped row.
     */
    private String spinnerCategory, typeDurationId, dilDoctorInfoId;
    /**
     * Entries backing the MPO spinner. It is replaced whenever an AM is selected.
     */
    private List<ZmMpoInfo> mpoInfoList;
    /**
     * Starts as an empty string, not null. It becomes null only when the MPO spinner lands on its
     * "Select MPO" placeholder, whose code is null.
     */
    private String userCodeMpo = "";
    private EditText reason;
    private MultiSelectSpinner multiSpinner;
    private DatabaseHandler db;
    private FloatingActionButton mFloatingActionButton;
    private int year;
    /**
     * Edit toggle for the approve dialog: 0 means the category picker is hidden, 1 means it is
     * shown. It is kept on the activity and reset each time the approve dialog opens.
     */
    private int flag = 0;
    /**
     * Query built once in onCreate and sent again on every refresh after a submit or cancel.
     */
    private FacilityCategoryInfo facilityCategoryInfo;
    /**
     * Latest full request list from the server. getFacilityInfosById filters it locally without a
     * network call.
     */
    private List<FacilityCategoryInfo> facilityInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dil_doctor_activity);
        // The Retrofit service used by getFacilityInfo, submitFacilityInfo and
        // cancelFacilityCategoryInfo.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        zmRecycler = findViewById(R.id.zmRecycler);
        progressbar = findViewById(R.id.progressbar);
        spinnerMpo = findViewById(R.id.spinnerMpo);
        spinnerAm = findViewById(R.id.spinnerAm);
        spinnerZm = findViewById(R.id.spinnerZm);
        dateYear = findViewById(R.id.dateYear);
        noInfo = findViewById(R.id.noInfo);
        mFloatingActionButton = findViewById(R.id.fab);

        db = new DatabaseHandler(this);
        ImageButton searchButton = findViewById(R.id.searchButton);

        searchButton.setOnClickListener(this);
        mFloatingActionButton.setOnClickListener(this);
        spinnerMpo.setOnItemSelectedListener(this);
        dateYear.setOnItemSelectedListener(this);
        spinnerZm.setOnItemSelectedListener(this);
        spinnerAm.setOnItemSelectedListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("DIL Category Management");
        }
        mpoInfoList = new ArrayList<>();
        // Runs before the EX check below, so the spinners already hold their role-based entries
        // when they are disabled.
        loadSpinnerData();
        // EX users may not change ZM or AM; only the MPO spinner stays usable for them.
        if (PrefUtils.getreqById(getApplicationContext()).startsWith("EX")) {
            spinnerZm.setEnabled(false);
            spinnerAm.setEnabled(false);
        } else {
            spinnerZm.setEnabled(true);
            spinnerAm.setEnabled(true);
        }

        // Hides the floating button while the list is being dragged and brings it back once
        // scrolling stops.
        zmRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideFabWithObjectAnimator();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showFabWithObjectAnimator();
                }
            }
        });

        // The query identifies the requester by the logged-in code and role.
        facilityCategoryInfo = new FacilityCategoryInfo();
        facilityCategoryInfo.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
        facilityCategoryInfo.setMktCustomerCode(customerId);
        facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
        // yyMM gives a four-character key: a two-digit year followed by a two-digit month.
        String datePattern = "yyMM";
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.US);
        facilityCategoryInfo.setFacilityYYMM(sdf.format(new Date()));

        // Initial fetch. currentSelectedUser is still null here, so the response shows every
        // returned row unfiltered.
        getFacilityInfo(facilityCategoryInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The month list is rebuilt on each resume, so it follows the current date when the
        // activity comes back to the foreground.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, R.layout.spinner_row, getSelectedMonth());
        adapter2.setDropDownViewResource(R.layout.spinner_row);
        dateYear.setAdapter(adapter2);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The search target is chosen in order: MPO code first, then AM code, then the logged-in
        // user's own code. The first branch that matches wins.
        if (view.getId() == R.id.searchButton) {
            try {
                String loggedInUser = PrefUtils.getreqById(getApplicationContext());
                // userCodeMpo starts as "", so this branch is taken until the MPO spinner selects
                // its null-coded placeholder.
                if (userCodeMpo != null) {
                    String msg = "User : " + userCodeMpo + "'s Confirm to Search?";
                    confirmAlertDialog(msg, userCodeMpo);
                } else if (userCodeAm != null) {
                    // An AM code beginning with "EX" is not searched directly; the user is asked
                    // to pick an MPO.
                    if (userCodeAm.startsWith("EX")) {
                        DialogUtils.showToast(getApplicationContext(), "Please Select MPO for get Data");

                    } else {
                        String msg = "User : " + userCodeAm + "'s Confirm to Search?";
                        confirmAlertDialog(msg, userCodeAm);
                    }

                } else if (loggedInUser.startsWith("ZM") || loggedInUser.startsWith("EX")) {
                    if (loggedInUser.startsWith("ZM")) {
                        DialogUtils.showToast(getApplicationContext(), "Please Select MPO for get Data");

                    } else {
                        String msg = "User : " + loggedInUser + "'s Confirm to Search?";
                        confirmAlertDialog(msg, loggedInUser);

                    }

                } else {
                    Toast.makeText(this, "Please Select User Code!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.showToast(getApplicationContext(), "No Data Found");
            }

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;

        switch (spinner.getId()) {
            // Picking a ZM reloads that ZM's AMs from the database and puts both lower spinners
            // back at position 0.
            case R.id.spinnerZm:
                ZmInfo zmInfo = (ZmInfo) spinner.getItemAtPosition(position);
                String user = zmInfo.getUserCode();
                List<AmInfo> amInfoList = db.getMktUsersAm(zmInfo.getUserCode());
                // A "Select AM" placeholder with a null code is added only when there are two or
                // more AMs, so a single AM is selected directly.
                if (amInfoList.size() > 1) {
                    amInfoList.add(0, new AmInfo(null, "Select AM"));
                }
                // If the ZM has no AMs, the AM spinner keeps whatever adapter it had before.
                if (amInfoList.size() > 0) {
                    ArrayAdapter<AmInfo> adapterAm = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, amInfoList);
                    spinnerAm.setAdapter(adapterAm);
                    adapterAm.notifyDataSetChanged();
                }
                spinnerAm.setSelection(0);
                spinnerMpo.setSelection(0);
                break;
            case R.id.spinnerAm:

                AmInfo amInfo = (AmInfo) parent.getItemAtPosition(position);
                String userMr = amInfo.getUserCode();
                // Stored so onClick can fall back to the AM code when no MPO code is set.
                userCodeAm = userMr;
                // EX users get every MPO in the database, not only those under the chosen AM.
                if (PrefUtils.getreqById(getApplicationContext()).startsWith("EX")) {
                    mpoInfoList = db.getMpoInfos();
                } else {
                    mpoInfoList = db.getMktUsersMpo(amInfo.getUserCode());
                }
                if (mpoInfoList.size() > 1) {
                    mpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
                }
                if (mpoInfoList.size() > 0) {
                    ArrayAdapter<ZmMpoInfo> adapterMpo = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mpoInfoList);
                    spinnerMpo.setAdapter(adapterMpo);
                    adapterMpo.notifyDataSetChanged();
                }
                break;
            case R.id.spinnerMpo:
                ZmMpoInfo zmMpoInfo = (ZmMpoInfo) parent.getItemAtPosition(position);
                String usersMr = zmMpoInfo.getUserCode();
                // A null code here, from the placeholder, makes onClick fall through to the AM
                // code.
                userCodeMpo = usersMr;
                break;
            case R.id.dateYear:
                String yearMonth = dateYear.getSelectedItem().toString();

                if (yearMonth.startsWith("JAN") || yearMonth.startsWith("FEB") || yearMonth.startsWith("MAR")
                        || yearMonth.startsWith("APR") || yearMonth.startsWith("MAY") || yearMonth.startsWith("JUN")
                        || yearMonth.startsWith("JUL") || yearMonth.startsWith("AUG") || yearMonth.startsWith("SEP")
                        || yearMonth.startsWith("OCT") || yearMonth.startsWith("NOV") || yearMonth.startsWith("DEC")) {
                }
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds two labels: the current month and the next, each as a three-letter upper-case name
     * followed by the current year. For month index 3 this gives "APR" and "MAY". For month index
     * 11 the second index is 12, which getMonthForInt maps to "month", so that label begins "MON".
     * The year is not advanced in that case.
     */
    private String[] getSelectedMonth() {
        String[] selectedMonthsWithYears;
        Calendar cal = Calendar.getInstance();
        // Also stored in the year field as a side effect.
        year = cal.get(Calendar.YEAR); // get current year
        int month = cal.get(Calendar.MONTH); // get current month
        int[] months = {month, (month + 1)};

        selectedMonthsWithYears = new String[2];
        for (int i = 0; i < selectedMonthsWithYears.length; i++) {
            StringBuilder monthName = new StringBuilder(getMonthForInt(months[i]));
            // Keeps at most the first three characters, so a name shorter than three letters is
            // kept whole.
            String monthValue = monthName.substring(0, Math.min(monthName.length(), 3)).toUpperCase();
            selectedMonthsWithYears[i] = monthValue + " " + year;
        }
        return selectedMonthsWithYears;
    }

    /**
     * Maps a 0-based month index to its full month name in the default locale. Any index outside 0
     * to 11 returns the literal "month".
     */
    public static String getMonthForInt(int m) {
        String month = "month";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (m >= 0 && m <= 11) {
            month = months[m];
        }
        return month;
    }

    /**
     * Shrinks the button to zero scale on both axes over 200 ms at constant speed.
     */
    public void hideFabWithObjectAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_X, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_Y, 0f);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Scales the button back to full size over 400 ms. The overshoot interpolator makes it briefly
     * grow past full size before it settles.
     */
    public void showFabWithObjectAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_X, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_Y, 1f);
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    // Method to load spinner data from Sqlite Database
    private void loadSpinnerData() {
        List<ZmInfo> zmInfoList = new ArrayList<>();
        List<AmInfo> amInfoList = new ArrayList<>();
        List<ZmMpoInfo> zmMpoInfoList = new ArrayList<>();
        String loggedInUser = PrefUtils.getreqById(this);
        // "RSM" does not start with "SM", so RSM codes skip this branch and reach their own branch
        // below.
        if (loggedInUser.startsWith("GM") || loggedInUser.startsWith("SM")
                || loggedInUser.startsWith("DSM") || loggedInUser.startsWith("ASM")) {
            // Spinner Drop down elements
            zmInfoList = db.getZmList();
            amInfoList = db.getAmList();
            zmMpoInfoList = db.getMpoList();

            // In every branch a null-coded "Select ..." placeholder is added only when a list has
            // two or more entries. In this branch a list with zero or one entry also triggers a
            // "Please Sync Data" toast.
            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, "Select ZM"));
            } else {
                Toast.makeText(this, "Please Sync Data", Toast.LENGTH_SHORT).show();
            }
            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, "Select AM"));
            } else {
                Toast.makeText(this, "Please Sync Data", Toast.LENGTH_SHORT).show();
            }
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            } else {
                Toast.makeText(this, "Please Sync Data", Toast.LENGTH_SHORT).show();
            }
        } else if (loggedInUser.startsWith("RSM")) {
            // Spinner Drop down elements
            zmInfoList = db.getMktUsersZm(loggedInUser);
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
        } else if (loggedInUser.startsWith("ZM")) {
            // Spinner Drop down elements
            UserInfo userInfo = db.getMktUserInfos(loggedInUser);
            // A ZM's list holds exactly one entry, so no "Select ZM" placeholder is ever added
            // here.
            zmInfoList.add(0, new ZmInfo(loggedInUser, userInfo.getUserFullName()));
            amInfoList = db.getMktUsersAm(loggedInUser);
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
        } else if (loggedInUser.startsWith("EX")) {
            // Spinner Drop down elements
            UserInfo userInfo = db.getMktUserInfos(loggedInUser);
            // For EX the ZM list stays empty, so the ZM spinner receives no adapter below.
            amInfoList.add(0, new AmInfo(loggedInUser, userInfo.getUserFullName()));
            zmMpoInfoList = db.getMktUsersMpo(loggedInUser);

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
            // Spinner Drop down elements
            UserInfo userInfo = db.getMktUserInfos(loggedInUser);
            zmMpoInfoList.add(0, new ZmMpoInfo(loggedInUser, userInfo.getUserFullName()));
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, "Select MPO"));
            }
        }
        // Spinners whose list is empty are left without a new adapter.
        if (zmInfoList.size() > 0) {
            // Creating adapter for spinner
            ArrayAdapter<ZmInfo> adapterZm = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, zmInfoList);
            spinnerZm.setAdapter(adapterZm);
            adapterZm.notifyDataSetChanged();
        }
        if (amInfoList.size() > 0) {
            // Creating adapter for spinner
            ArrayAdapter<AmInfo> adapterAm = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, amInfoList);
            spinnerAm.setAdapter(adapterAm);
            adapterAm.notifyDataSetChanged();
        }
        if (zmMpoInfoList.size() > 0) {
            // Creating adapter for spinner
            ArrayAdapter<ZmMpoInfo> adapterMpo = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, zmMpoInfoList);
            spinnerMpo.setAdapter(adapterMpo);
            adapterMpo.notifyDataSetChanged();
        }

    }

    /**
     * Stores the chosen code before showing the dialog, so later refreshes filter by the same
     * user. Confirming filters the already-fetched facilityInfos locally; no request is sent.
     */
    private void confirmAlertDialog(String msg, final String currentSelectedUser) {
        this.currentSelectedUser = currentSelectedUser;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(
                false).setPositiveButton("Yes",
                (dialog, id) -> setRecyclerViewData(getFacilityInfosById(currentSelectedUser))).
                setNegativeButton("Not Now", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        progressbar.setVisibility(View.VISIBLE);
        ArrayList<String> argument = null;
        if (id == Constants.GET_SUBMITTED_DOCTOR_CATEGORY) {
            argument = new ArrayList<>();
            // The submitted-category request takes three arguments in order: "0", the logged-in
            // code and the role.
            argument.add("0");
            argument.add(PrefUtils.getreqById(getApplicationContext()));
            argument.add(PrefUtils.getuserRole(getApplicationContext()));
            return new DataFetching(getApplicationContext(), "dr_cate_name", argument);
        } else if (id == Constants.GET_DOCTOR_CATEGORY) {
            return new DataFetching(getApplicationContext(), "doctor_category");
        } else if (id == Constants.CANCEL_DIL_REQUEST) {
            DilDoctorFacilityInfo dilDoctorFacilityInfo = new DilDoctorFacilityInfo();
            dilDoctorFacilityInfo.setDilDoctorInfoId(dilDoctorInfoId);
            dilDoctorFacilityInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
            dilDoctorFacilityInfo.setUserRole(PrefUtils.getuserRole(getApplicationContext()));
            Gson gson = new Gson();
            String json = gson.toJson(dilDoctorFacilityInfo);
            return new DataFetching(getApplicationContext(), "send_dil_cancel_request", json);
        } else {
            DilDoctorFacilityInfo dilDoctorFacilityInfo = new DilDoctorFacilityInfo();
            dilDoctorFacilityInfo.setDilDoctorInfoId(dilDoctorInfoId);
            dilDoctorFacilityInfo.setDoctorMasterId("0");
            dilDoctorFacilityInfo.setAreaDoctorCode(customerId);
            dilDoctorFacilityInfo.setMpoCode(mpoCode);
            // With no category string picked, the multi-spinner's current selection is sent.
            // Otherwise the facilityTypeId copied from the tapped row is sent.
            if (TextUtils.isEmpty(spinnerCategory)) {
                dilDoctorFacilityInfo.setFacilityTypeId(multiSpinner.getSelectedItemsAsString());
            } else {
                dilDoctorFacilityInfo.setFacilityTypeId(facilityTypeId);
            }
            dilDoctorFacilityInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
            dilDoctorFacilityInfo.setFacilityDurationId(typeDurationId);
            dilDoctorFacilityInfo.setFacilityMonth(monthValue);
            dilDoctorFacilityInfo.setUserRole(PrefUtils.getuserRole(getApplicationContext()));
            Gson gson = new Gson();
            String json = gson.toJson(dilDoctorFacilityInfo);
            return new DataFetching(DilDoctorActivityZmToGm.this, "upload_doctor_category", json);
        }

    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        progressbar.setVisibility(View.GONE);
        // Destroying these ids lets the next initLoader with the same id call onCreateLoader again
        // and build a fresh loader, instead of reusing one that has already finished.
        getLoaderManager().destroyLoader(Constants.GET_SUBMITTED_DOCTOR_CATEGORY);
        getLoaderManager().destroyLoader(Constants.GET_DOCTOR_CATEGORY);
        getLoaderManager().destroyLoader(Constants.NEW_CATEGORY_UPLOAD);

        // A null result from any loader hides the list and shows the empty-state image.
        if (data != null) {
            switch (loader.getId()) {
                case Constants.CANCEL_DIL_REQUEST:
                    try {
                        Gson gson = new Gson();
                        DilDoctorFacilityInfo dilDoctorFacilityInfo = gson.fromJson(data, DilDoctorFacilityInfo.class);
                        // The server reply counts as a success only when it carries a request id.
                        // On success the submitted list is reloaded so the change shows up.
                        if (dilDoctorFacilityInfo != null && dilDoctorFacilityInfo.getDilDoctorInfoId() != null) {
                            DialogUtils.showDialog(this, "Submission Status", dilDoctorFacilityInfo.getMessage());
                            getLoaderManager().initLoader(Constants.GET_SUBMITTED_DOCTOR_CATEGORY, null, this).forceLoad();
                        } else {

                            DialogUtils.showDialog(this, "Submission Status", dilDoctorFacilityInfo.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    break;
                case Constants.GET_SUBMITTED_DOCTOR_CATEGORY:
                    try {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<DilDoctorFacilityInfo>>() {
                        }.getType();
                        // The TypeToken carries the generic list type, so Gson can build a list
                        // from the JSON array.
                        facilityInfos = gson.fromJson(data, listType);

                        if (facilityInfos.size() == 0) {
                            DialogUtils.showToast(getApplicationContext(), "No Data Found");
                        } else {
                            // The result is filtered only when a user has been chosen through a
                            // confirmed search; otherwise the list on screen stays as it is.
                            if (currentSelectedUser != null && !currentSelectedUser.isEmpty()) {
                                setRecyclerViewData(getFacilityInfosById(currentSelectedUser));
                            }

                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.GET_DOCTOR_CATEGORY:
                    try {
                        List<DoctorCategoryInfo> doctorCategoryInfoList = DataConversion.getCategoryList(data);
                        stringList = new ArrayList<>();
                        for (DoctorCategoryInfo doctorCategoryInfo : doctorCategoryInfoList) {
                            stringList.add(doctorCategoryInfo.getDrCategoryName());
                        }
                        // The placeholder is put at index 0 after the names are added, matching
                        // the multi-spinner's initial selection in showUpdateDialog.
                        stringList.add(0, "Select Category");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.NEW_CATEGORY_UPLOAD:
                    try {
                        Gson gson = new Gson();
                        DilDoctorFacilityInfo dilDoctorFacilityInfo = gson.fromJson(data, DilDoctorFacilityInfo.class);
                        if (dilDoctorFacilityInfo != null && dilDoctorFacilityInfo.getDilDoctorInfoId() != null) {
                            DialogUtils.showDialog(this, "Submission Status", dilDoctorFacilityInfo.getMessage());
                            getLoaderManager().initLoader(Constants.GET_SUBMITTED_DOCTOR_CATEGORY, null, this).forceLoad();
                            // Cleared so the next approval does not reuse the previous category
                            // choice.
                            spinnerCategory = null;
                        } else {

                            DialogUtils.showDialog(this, "Submission Status", dilDoctorFacilityInfo.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                    break;
            }
        } else {
            noInfo.setVisibility(View.VISIBLE);
            zmRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {
        try {
            spinnerCategory = strings.toString().replaceAll("\\[", "").replaceAll("]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClientSelected(FacilityCategoryInfo facilityCategoryInfo) {
        customerId = facilityCategoryInfo.getMktCustomerCode();
        typeDurationId = facilityCategoryInfo.getFacilityCategoryType();
        monthValue = facilityCategoryInfo.getFacilityYYMM();
        dilDoctorInfoId = facilityCategoryInfo.getMktCustomerCode();
        facilityTypeId = facilityCategoryInfo.getFacilityCategoryDetail();
        facilityCategoryInfo.getMpoCode();
        showUpdateDialog(facilityCategoryInfo);
    }

    @Override
    public void showDeleteDialog(FacilityCategoryInfo facilityCategoryInfo) {
        dilDoctorInfoId = facilityCategoryInfo.getMktCustomerCode();
        showCancelDialog(facilityCategoryInfo);
    }

    /**
     * Builds the approve dialog for one row. Its fields, flag and spinnerCategory are reset on
     * every open, so an earlier dialog's edits do not carry over.
     */
    public void showUpdateDialog(FacilityCategoryInfo facilityCategoryInfo) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        alertDialog.setView(dialogView);
        TextView customerName = dialogView.findViewById(R.id.doctorName);
        TextView designationTv = dialogView.findViewById(R.id.subValue);
        customerName.setText(facilityCategoryInfo.getCustomerNameAddr());
        designationTv.setText(facilityCategoryInfo.getFacilityCategoryDetail());
        // The buttons are registered with null listeners and given real ones in the show listener
        // below. This way a failed check keeps the dialog open instead of letting the default
        // click close it.
        alertDialog.setPositiveButton("Approve", null);
        alertDialog.setNegativeButton("Cancel", null);
        multiSpinner = dialogView.findViewById(R.id.spinner);
        reason = dialogView.findViewById(R.id.reasonForApprove);
        ImageButton selectDoctor = dialogView.findViewById(R.id.edit);
        flag = 0;
        spinnerCategory = null;
        // The edit button toggles the category picker. Showing it also shows the reason field, but
        // hiding it leaves the reason field visible, so any text there is still sent as remarks.
        selectDoctor.setOnClickListener(v -> {
            if (flag == 0) {
                flag = 1;
                multiSpinner.setVisibility(View.VISIBLE);
                reason.setVisibility(View.VISIBLE);
            } else {
                flag = 0;
                multiSpinner.setVisibility(View.GONE);
                spinnerCategory = null;
            }
        });

        // If the category loader has not finished yet, stringList is null and the picker is left
        // empty.
        int noItems = stringList != null ? stringList.size() : 0;
        if (noItems > 0) {
            multiSpinner.setItems(stringList);
            multiSpinner.hasNoneOption(true);
            // Starts on index 0, the "Select Category" placeholder. The activity receives the
            // picks through selectedStrings.
            multiSpinner.setSelection(new int[]{0});
            multiSpinner.setListener(this);
        }
        final AlertDialog dialog = alertDialog.create();
        dialog.setTitle(Html.fromHtml("<font color='#009688'>Category Approve</font>"));
        dialog.setOnShowListener(dialog1 -> {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            positiveButton.setOnClickListener(view -> {
                // When the picker is visible, both a category and a reason are required before
                // submitting. When it is hidden, the request is approved right away.
                if (multiSpinner.isShown()) {
                    if (TextUtils.isEmpty(spinnerCategory)) {
                        DialogUtils.showToast(getApplicationContext(), "Please Select Doctor Category");
                    } else if (TextUtils.isEmpty(reason.getText().toString())) {
                        reason.setError("Please Give Reason for Change");
                        reason.requestFocus();
                    } else {
                        // Builds the approval. The customer and work IDs are sent as "0", and the
                        // request id comes from the row. The month, customer and type come from
                        // the fields set in onClientSelected.
                        FacilityCategoryInfo facilityInfo = new FacilityCategoryInfo();
                        facilityInfo.setCgCategoryReqId(facilityCategoryInfo.getCgCategoryReqId());
                        facilityInfo.setAreaCustomerId("0");
                        facilityInfo.setMpoCustomerId("0");
                        facilityInfo.setMktCustomerCode(customerId);
                        facilityInfo.setFacilityCategoryType(typeDurationId);
                        if (reason.isShown()) {
                            facilityInfo.setCategoryRemarks(reason.getText().toString());
                        } else {
                            facilityInfo.setCategoryRemarks("");
                        }
                        // The category actually sent is the multi-spinner's selection when
                        // something was picked; otherwise it is the row's existing detail.
                        if (TextUtils.isEmpty(spinnerCategory)) {
                            facilityInfo.setFacilityCategoryDetail(facilityCategoryInfo.getFacilityCategoryDetail());
                        } else {
                            facilityInfo.setFacilityCategoryDetail(multiSpinner.getSelectedItemsAsString());
                        }
                        facilityInfo.setFacilityYYMM(monthValue);
                        facilityInfo.setEmployeeId("0");
                        facilityInfo.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
                        facilityInfo.setWorkAreaCode("0");
                        facilityInfo.setMktAreaCode(PrefUtils.getareaCode(getApplicationContext()));
                        facilityInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
                        facilityInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
                        submitFacilityInfo(facilityInfo);
                        // Dismissed only after a valid submission; the refresh comes later from
                        // submitFacilityInfo's response.
                        dialog1.dismiss();
                    }
                } else {
                    FacilityCategoryInfo facilityInfo = new FacilityCategoryInfo();
                    facilityInfo.setCgCategoryReqId(facilityCategoryInfo.getCgCategoryReqId());
                    facilityInfo.setAreaCustomerId("0");
                    facilityInfo.setMpoCustomerId("0");
                    facilityInfo.setMktCustomerCode(customerId);
                    facilityInfo.setFacilityCategoryType(typeDurationId);
                    if (reason.isShown()) {
                        facilityInfo.setCategoryRemarks(reason.getText().toString());
                    } else {
                        facilityInfo.setCategoryRemarks("");
                    }
                    // Uses the same rule as the visible-picker path: picked categories if any,
                    // otherwise the row's current detail.
                    if (spinnerCategory != null && !spinnerCategory.isEmpty()) {
                        facilityInfo.setFacilityCategoryDetail(multiSpinner.getSelectedItemsAsString());
                    } else {
                        facilityInfo.setFacilityCategoryDetail(facilityCategoryInfo.getFacilityCategoryDetail());
                    }
                    facilityInfo.setFacilityYYMM(monthValue);
                    facilityInfo.setEmployeeId("0");
                    facilityInfo.setMpoCode(PrefUtils.getreqById(getApplicationContext()));
                    facilityInfo.setWorkAreaCode("0");
                    facilityInfo.setMktAreaCode(PrefUtils.getareaCode(getApplicationContext()));
                    facilityInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
                    facilityInfo.setUdCreatedBy(PrefUtils.getreqById(getApplicationContext()));
                    submitFacilityInfo(facilityInfo);
                    dialog1.dismiss();
                }
            });
        });
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        dialog.show();


    }


    /**
     * Puts a new adapter on the list each time. This activity is its row callback, so taps reach
     * onClientSelected and showDeleteDialog.
     */
    private void setCustomerProfileData(List<FacilityCategoryInfo> facilityInfoList) {
        DoctorCatApproveAdapter adapter = new DoctorCatApproveAdapter(getApplicationContext(), facilityInfoList, this);
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        zmRecycler.setLayoutManager(recyclerViewLayoutManager);
        zmRecycler.setHasFixedSize(true);
        zmRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the rows when there are any, then starts the category-name loader so the approve
     * dialog has choices. An empty or null list shows the empty-state image instead.
     */
    private void setRecyclerViewData(List<FacilityCategoryInfo> facilityInfoList) {
        int noItems = facilityInfoList != null ? facilityInfoList.size() : 0;

        if (noItems > 0) {
            noInfo.setVisibility(View.GONE);
            zmRecycler.setVisibility(View.VISIBLE);
            setCustomerProfileData(facilityInfoList);
            getLoaderManager().initLoader(Constants.GET_DOCTOR_CATEGORY, null, this).forceLoad();

        } else {
            noInfo.setVisibility(View.VISIBLE);
            zmRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the rows whose MPO code matches the given code, ignoring case. If the loop throws,
     * for example on a row with a null code, the matches found so far are returned and a toast is
     * shown.
     */
    private List<FacilityCategoryInfo> getFacilityInfosById(String mpoCode) {
        List<FacilityCategoryInfo> facilityList = new ArrayList<>(); // entries of the selected user

        try {
            for (FacilityCategoryInfo info : facilityInfos) {
                if ((info.getMpoCode()).equalsIgnoreCase(mpoCode)) {
                    facilityList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(getApplicationContext(), "No Data Found");
        }

        return facilityList;
    }

    /**
     * Asks for confirmation before cancelling. On confirm it stamps the row object itself with the
     * role and updater codes and sends it.
     */
    private void showCancelDialog(final FacilityCategoryInfo facilityInfo) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.cancel_request));
        alertDialogBuilder.setMessage(getString(R.string.are_your));
        alertDialogBuilder.setPositiveButton("Cancel Request",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        facilityInfo.setDesignationCode(PrefUtils.getuserRole(getApplicationContext()));
                        facilityInfo.setUpdatedBy("0");
                        facilityInfo.setUdUpdatedBy(PrefUtils.getreqById(getApplicationContext()));
                        cancelFacilityCategoryInfo(facilityInfo);

                    }
                });

        alertDialogBuilder.setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
        AlertDialog cancelDialog = alertDialogBuilder.create();
        cancelDialog.setCancelable(false);
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(cancelDialog.getWindow()).getAttributes().windowAnimations = R.style.animation; // for animation purpose
        cancelDialog.show();

    }

    // Retrofit library used------------------------------------------------
    private void getFacilityInfo(FacilityCategoryInfo facilityInfo) {
        try {


            Call<List<FacilityCategoryInfo>> call = apiInterface.getFacilityCategoryInfo(facilityInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
                @Override
                public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Response<List<FacilityCategoryInfo>> response) {
                    try {

                        if (response.isSuccessful()) {
                            // A null body makes requireNonNull throw, which the catch below
                            // absorbs, leaving the screen unchanged. An unsuccessful response also
                            // changes nothing.
                            if (!Objects.requireNonNull(response.body()).isEmpty()) {
                                zmRecycler.setVisibility(View.VISIBLE);
                                facilityInfos = response.body();
                                setCustomerProfileData(currentSelectedUser != null && !currentSelectedUser.isEmpty()
                                        ? getFacilityInfosById(currentSelectedUser) : facilityInfos);
                                // Loads the category names after every non-empty fetch, so the
                                // approve dialog can offer them.
                                getLoaderManager().initLoader(Constants.GET_DOCTOR_CATEGORY, null, DilDoctorActivityZmToGm.this).forceLoad();
                            } else {
                                zmRecycler.setVisibility(View.GONE);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Throwable t) {
                    call.cancel();
                    zmRecycler.setVisibility(View.GONE);
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an approval. On a successful response it shows the server's message and refetches with
     * the activity's query field, not the object that was submitted, since the parameter hides
     * that field's name.
     */
    private void submitFacilityInfo(FacilityCategoryInfo facilityCategoryInfo) {
        try {
            Call<FacilityCategoryInfo> call = apiInterface.submitFacilityInfo(facilityCategoryInfo);
            APIHelper.enqueueWithRetry(call, 1, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NonNull Response<FacilityCategoryInfo> response) {
                    try {

                        if (response.isSuccessful()) {

                            DialogUtils.showDialog(DilDoctorActivityZmToGm.this, "Submission Status", Objects.requireNonNull(response.body()).getMessage());
                            getFacilityInfo(DilDoctorActivityZmToGm.this.facilityCategoryInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    // Only transport failures reach this toast; an unsuccessful HTTP status shows
                    // nothing.
                    DialogUtils.showToast(DilDoctorActivityZmToGm.this, "Doctor Info send failed");

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a cancellation and, on a successful response, shows the server's message and refetches
     * the list the same way submitFacilityInfo does.
     */
    private void cancelFacilityCategoryInfo(FacilityCategoryInfo facilityCategoryInfo) {
        try {
            Call<FacilityCategoryInfo> call = apiInterface.cancelFacilityCategoryInfo(facilityCategoryInfo);
            APIHelper.enqueueWithRetry(call, 1, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NonNull Response<FacilityCategoryInfo> response) {
                    try {

                        if (response.isSuccessful()) {

                            DialogUtils.showDialog(DilDoctorActivityZmToGm.this, "Submission Status", Objects.requireNonNull(response.body()).getMessage());
                            getFacilityInfo(DilDoctorActivityZmToGm.this.facilityCategoryInfo);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    DialogUtils.showToast(getApplicationContext(), "Doctor Info Cancel Request failed");
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
