/*
 * Lets a logged-in user pick a ZM, AM or MPO through cascading spinners and one of two months,
 * then fetches that user's schedules for the month from the server and lists them. The spinners
 * are filled from the local database according to the user's role. Selection callbacks store the
 * chosen codes and month number in fields, and the search button reads those fields to build the
 * request. The response is kept in a field that the floating button later scans, copying checked,
 * unsubmitted entries into local storage. The month number comes only from the month spinner's
 * selection callback, so that spinner must report a selection before a search sends a month.
 */
package com.velnolio.tour_plan_aa.executive.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.common.schedule.ScheduleCreate;
import com.velnolio.tour_plan_aa.executive.adapter.ScheduleManagementAdapter;
import com.velnolio.tour_plan_aa.executive.model.MonthWiseScheduleList;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.zm.model.AmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmInfo;
import com.velnolio.tour_plan_aa.zm.model.ZmMpoInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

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
 * The activity acts as the click listener for the search button and the FAB, and as the selection
 * listener for all four spinners; both handlers branch on the view id.
 */
public class ScheduleManageActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ScheduleManagementAdapter.OnItemSelectListener {
    /**
     * Each "Select" label becomes a placeholder entry with a null user code. It is inserted at
     * index 0 only when a list has more than one real entry, and choosing it sets the matching
     * code field to null.
     */
    private static final String SELECT_ZM = "Select ZM";
    private static final String SELECT_AM = "Select AM";
    private static final String SELECT_MPO = "Select MPO";
    private static final String PLEASE_SYNC_DATA = "Please Sync Data";
    private RecyclerView zmRecycler;
    private Spinner dateYear, spinnerMpo, spinnerAm, spinnerZm;
    private ProgressBar progressbar;
    private ApiInterface apiInterface;
    /**
     * userCodeMpo starts as an empty string, not null. The search button treats an empty code like
     * a null one and moves on to the AM code or the login id.
     */
    private String userCodeAm, userCode,
            userCodeMpo = "", targetMonth;

    /**
     * Holds the last server response and is handed as the same list instance to the adapter; the
     * FAB reads the selected and submitted flags of these entries.
     */
    private List<ScheduleInfo> lists = new ArrayList<>();
    private DatabaseHandler db;
    private FloatingActionButton mFloatingActionButton;
    private ImageView noInfo;
    /**
     * Replaced on every AM selection with the MPOs shown for that AM.
     */
    private List<ZmMpoInfo> mpoInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shc_manage_layout);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        zmRecycler = (RecyclerView) findViewById(R.id.zmRecycler);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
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
        // All four spinners share one selection handler, which tells them apart by id.
        spinnerMpo.setOnItemSelectedListener(this);
        dateYear.setOnItemSelectedListener(this);
        spinnerZm.setOnItemSelectedListener(this);
        spinnerAm.setOnItemSelectedListener(this);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Schedule Management");
        }

        mpoInfoList = new ArrayList<>();

        // Spinner adapters are set here by role, before the EX check below only enables or
        // disables the spinners; the lists themselves do not depend on that check.
        loadSpinnerData();


        // Login ids starting with "EX" cannot change the ZM or AM spinner, so those stay on
        // whatever entry they show; only the MPO spinner can be changed.
        if (PrefUtils.getreqById(getApplicationContext()).startsWith("EX")) {
            spinnerZm.setEnabled(false);
            spinnerAm.setEnabled(false);
        } else {
            spinnerZm.setEnabled(true);
            spinnerAm.setEnabled(true);
        }

        /* Recycle view scroll listen to Hide or Visible of Fab button */
        zmRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging hides the FAB and stopping shows it again; the settling state leaves it
                // as it is.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideFabWithObjectAnimator();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showFabWithObjectAnimator();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The month adapter is rebuilt on every resume, so the two entries follow the current date
        // each time the screen comes back to the foreground.
        ArrayAdapter<String> spinnerMonthAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_row, getMonthYear());
        spinnerMonthAdapter.setDropDownViewResource(R.layout.spinner_row);
        dateYear.setAdapter(spinnerMonthAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchButton:
                String userLoginId = PrefUtils.getreqById(getApplicationContext());

                // Priority is a non-empty MPO code, then any non-null AM code, then the login id
                // when it starts with "ZM" or "EX". For example, an MPO placeholder leaves
                // userCodeMpo null, so a chosen AM's code is searched instead. If no branch
                // matches, only a toast is shown and no request is sent.
                if (userCodeMpo != null && !userCodeMpo.isEmpty()) {
                    userCode = userCodeMpo;
                    getSelectedMonthScheduleInfos();
                } else if (userCodeAm != null) {
                    userCode = userCodeAm;
                    getSelectedMonthScheduleInfos();
                } else if (userLoginId.startsWith("ZM") || userLoginId.startsWith("EX")) {
                    userCode = userLoginId;
                    getSelectedMonthScheduleInfos();
                } else {
                    Toast.makeText(this, "Please Select User Code!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.fab:
                // The count must be read before saving, because building the storage list clears
                // the selected flag on these same entries.
                int totalSize = getSelectedCustomerList().size();
                if (getSelectedCustomerList().isEmpty()) {
                    Toast.makeText(this, "Please select Schedule", Toast.LENGTH_SHORT).show();
                } else {
                    // On success the dialog reports the count, e.g. three checked entries give "3
                    // Schedules save Successfully.".
                    if (db.addScheduleInfo(getScheduleInfoToLocalStorage())) {
                        alertDialog(this, "Schedule Forward", totalSize + " Schedules save Successfully.");
                    } else {
                        Toast.makeText(this, "Schedule Forward failed", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * Maps the first three letters of the chosen entry to a two-digit month, e.g. an entry
     * starting "MAR" gives "03". The prefixes match because getMonthYear formats with Locale.US
     * and upper-cases the text. If no prefix matches, targetMonth keeps the full entry text.
     */
    private void monthNumberGenerator() {
        targetMonth = dateYear.getSelectedItem().toString();
        if (targetMonth.startsWith("JAN")) {
            targetMonth = "01";
        } else if (targetMonth.startsWith("FEB")) {
            targetMonth = "02";
        } else if (targetMonth.startsWith("MAR")) {
            targetMonth = "03";
        } else if (targetMonth.startsWith("APR")) {
            targetMonth = "04";
        } else if (targetMonth.startsWith("MAY")) {
            targetMonth = "05";
        } else if (targetMonth.startsWith("JUN")) {
            targetMonth = "06";
        } else if (targetMonth.startsWith("JUL")) {
            targetMonth = "07";
        } else if (targetMonth.startsWith("AUG")) {
            targetMonth = "08";
        } else if (targetMonth.startsWith("SEP")) {
            targetMonth = "09";
        } else if (targetMonth.startsWith("OCT")) {
            targetMonth = "10";
        } else if (targetMonth.startsWith("NOV")) {
            targetMonth = "11";
        } else if (targetMonth.startsWith("DEC")) {
            targetMonth = "12";
        }
    }

    /* Generate Month-Year Spinner entries: current month and the next one */
    private String[] getMonthYear() {
        // Calendar.add rolls the year over, so a December entry is followed by January of the next
        // year. When the day is past the end of the next month, Calendar clamps it, so the second
        // entry still moves forward by one month.
        String[] monthYear = new String[2];
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 2; i++) {
            String monthName = new SimpleDateFormat("MMM yyyy", Locale.US).
                    format(calendar.getTime()).toUpperCase();
            monthYear[i] = monthName;
            calendar.add(Calendar.MONTH, 1);
        }
        return monthYear;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spinnerZm:
                // A placeholder entry has a null user code, and that null is passed on to the AM
                // lookup.
                ZmInfo zmInfo = (ZmInfo) adapterView.getItemAtPosition(i);
                List<AmInfo> amInfoList = db.getMktUsersAm(zmInfo.getUserCode());
                // The "Select AM" placeholder is only added when there is a choice, so a single AM
                // is shown on its own and selected directly. If the ZM has no AMs, the AM and MPO
                // spinners and their codes are cleared.
                if (amInfoList.size() > 1)
                    amInfoList.add(0, new AmInfo(null, SELECT_AM));
                if (!amInfoList.isEmpty()) {
                    ArrayAdapter<AmInfo> amAdapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_dropdown_item, amInfoList);
                    spinnerAm.setAdapter(amAdapter);
                    amAdapter.notifyDataSetChanged();
                } else {
                    spinnerAm.setAdapter(null);
                    spinnerMpo.setAdapter(null);
                    userCodeAm = null;
                    userCodeMpo = null;
                }
                // Both spinners go back to their first entry, which is the placeholder whenever
                // there is a choice.
                spinnerAm.setSelection(0);
                spinnerMpo.setSelection(0);
                break;
            case R.id.spinnerAm:
                AmInfo amInfo = (AmInfo) adapterView.getItemAtPosition(i);
                // A null code here, from the placeholder, makes the search skip the AM code when
                // no MPO code is set.
                this.userCodeAm = amInfo.getUserCode();
                // EX logins see every MPO in the database regardless of the chosen AM; other users
                // see only the MPOs under that AM.
                if (PrefUtils.getreqById(getApplicationContext()).startsWith("EX")) {
                    mpoInfoList = db.getMpoInfos();
                } else {
                    mpoInfoList = db.getMktUsersMpo(amInfo.getUserCode());
                }

                // The placeholder rule is the same as for AMs: it is added only when there are at
                // least two MPOs.
                if (mpoInfoList.size() > 1)
                    mpoInfoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
                if (!mpoInfoList.isEmpty()) {
                    ArrayAdapter<ZmMpoInfo> zmMpoAdapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_dropdown_item, mpoInfoList);
                    spinnerMpo.setAdapter(zmMpoAdapter);
                    zmMpoAdapter.notifyDataSetChanged();
                } else {
                    // With no MPOs, the code is cleared so the search falls back to the AM code.
                    spinnerMpo.setAdapter(null);
                    userCodeMpo = null;
                }
                break;
            case R.id.spinnerMpo:
                ZmMpoInfo mpoInfo = (ZmMpoInfo) adapterView.getItemAtPosition(i);
                // Choosing the placeholder sets the code to null, so the search then uses the AM
                // code or the login id.
                this.userCodeMpo = mpoInfo.getUserCode();
                break;
            case R.id.dateYear:
                monthNumberGenerator();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Returns a new list that holds the same entry objects as lists, keeping only those checked
     * and not yet submitted. The result is empty before any response arrives.
     */
    private List<ScheduleInfo> getSelectedCustomerList() {
        List<ScheduleInfo> newList = new ArrayList<>();
        if (!lists.isEmpty()) {
            for (ScheduleInfo info : lists) {
                if (info.isSelected() && !info.isSubmitted())
                    newList.add(info);
            }
        }
        return newList;
    }

    /**
     * Builds new ScheduleInfo objects for local storage instead of storing the fetched ones.
     */
    private List<ScheduleInfo> getScheduleInfoToLocalStorage() {
        List<ScheduleInfo> scheduleInfoList = new ArrayList<>();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM", Locale.US);
        // The month saved here comes from the device clock as six digits, year then month, not
        // from the month spinner.
        String scheduleMonth = formatter.format(new Date());

        for (ScheduleInfo info : getSelectedCustomerList()) {
            if (info.isSelected() && !info.isSubmitted()) {
                ScheduleInfo scheduleInfo = new ScheduleInfo();
                scheduleInfo.setScheduleDate(info.getScheduleDate());
                scheduleInfo.setScheduleMonth(scheduleMonth);
                scheduleInfo.setScheduleType("1");
                // Start and end times are made by appending fixed clock times to the schedule date
                // string.
                scheduleInfo.setStartTime(info.getScheduleDate() + " 09:00 AM");
                scheduleInfo.setEndTime(info.getScheduleDate() + " 11:59 PM");
                scheduleInfo.setCustomerCode(info.getCustomerCode());
                scheduleInfo.setCustomerName(info.getCustomerName());
                scheduleInfo.setCustomerType(info.getCustomerType());
                scheduleInfo.setEntryTime(info.getScheduleDate());

                // The owner fields come from the logged-in user's stored preferences, not from the
                // ZM, AM or MPO chosen in the spinners.
                UserInfo userInfo = new UserInfo();
                userInfo.setAreaCode(PrefUtils.getareaCode(getApplicationContext()));
                userInfo.setAreaExecId(PrefUtils.getareaExecId(getApplicationContext()));
                userInfo.setUserCode(PrefUtils.getreqById(getApplicationContext()));
                userInfo.setParentId(PrefUtils.getparentId(getApplicationContext()));
                scheduleInfo.setUserInfo(userInfo);

                scheduleInfo.setSubmitted(false);
                scheduleInfoList.add(scheduleInfo);
            }
            // Clears the flag on the original entry in lists. A second FAB press without new
            // checks therefore finds nothing and shows the "Please select Schedule" toast.
            info.setSelected(false);
        }

        return scheduleInfoList;
    }

    /**
     * The FAB reads the checked entries from lists when it is pressed, so nothing is recorded
     * here.
     */
    @Override
    public void onItemChecked(MonthWiseScheduleList info) {

    }

    /* Hide FAB button for RV scroll */
    public void hideFabWithObjectAnimator() {
        AnimatorSet animatorSetHideFab = new AnimatorSet();

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_X, 0);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_Y, 0);

        // Both axes shrink to zero together over 200 ms at a constant rate.
        animatorSetHideFab.setDuration(200);
        animatorSetHideFab.setInterpolator(new LinearInterpolator());
        animatorSetHideFab.playTogether(scaleDownX, scaleDownY);
        animatorSetHideFab.start();

    }

    /* Show FAB button for RV scroll */
    public void showFabWithObjectAnimator() {

        AnimatorSet animatorSetShowFab = new AnimatorSet();
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_X, 1);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_Y, 1);

        // Both axes grow back to full size over 400 ms. The overshoot interpolator makes the
        // button briefly pass full size before it settles.
        animatorSetShowFab.setDuration(400);
        animatorSetShowFab.setInterpolator(new OvershootInterpolator());
        animatorSetShowFab.playTogether(scaleUpX, scaleUpY);
        animatorSetShowFab.start();
    }

    private void loadSpinnerData() {
        List<ZmInfo> zmInfoList = new ArrayList<>();
        List<AmInfo> amInfoList = new ArrayList<>();
        List<ZmMpoInfo> zmMpoInfoList = new ArrayList<>();
        String userLoginId = PrefUtils.getreqById(this);
        String userRole = PrefUtils.getuserRole(this);

        // Head-office roles get full lists from the database. A list with one entry or none gets
        // no placeholder and shows a sync toast, e.g. a single ZM is shown alone together with
        // "Please Sync Data".
        if (userRole.startsWith("GM") || userRole.startsWith("SM") ||
                userRole.startsWith("ASM") || userRole.startsWith("SZM")) {
            zmInfoList = db.getZmList();
            amInfoList = db.getAmList();
            zmMpoInfoList = db.getMpoList();
            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, SELECT_ZM));
            } else {
                Toast.makeText(this, PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, SELECT_AM));
            } else {
                Toast.makeText(this, PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            } else {
                Toast.makeText(this, PLEASE_SYNC_DATA, Toast.LENGTH_SHORT).show();
            }
        } else if (userRole.startsWith("RSM")) {
            // For RSM, each level is derived from the one above it: the ZMs under the login id,
            // then their AMs, then those AMs' MPOs.
            zmInfoList = db.getMktUsersZm(userLoginId);
            amInfoList = db.getMktUsersAmListByZmList(zmInfoList);
            zmMpoInfoList = db.getMktUsersMpoListByAmList(amInfoList);
            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, SELECT_AM));
            }
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        } else if (userRole.startsWith("ZM")) {
            UserInfo userInfo = db.getMktUserInfos(userLoginId);
            // A ZM user sees only their own entry, so this list has one item and the placeholder
            // check below never adds one.
            zmInfoList.add(0, new ZmInfo(userLoginId, userInfo.getUserFullName()));
            amInfoList = db.getMktUsersAm(userLoginId);
            zmMpoInfoList = db.getMktUsersMpoListByAmList(amInfoList);
            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, SELECT_AM));
            }
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        } else if (userRole.startsWith("AM")) {
            UserInfo userInfo = db.getMktUserInfos(userLoginId);
            // An AM user gets no ZM list and only their own AM entry, so only the MPO list can
            // receive a placeholder.
            amInfoList.add(0, new AmInfo(userLoginId, userInfo.getUserFullName()));
            zmMpoInfoList = db.getMktUsersMpo(userLoginId);
            if (zmInfoList.size() > 1) {
                zmInfoList.add(0, new ZmInfo(null, SELECT_ZM));
            }
            if (amInfoList.size() > 1) {
                amInfoList.add(0, new AmInfo(null, SELECT_AM));
            }
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }
        } else {
            UserInfo userInfo = db.getMktUserInfos(userLoginId);
            // Any other role sees only their own MPO entry; the ZM and AM lists stay empty.
            zmMpoInfoList.add(0, new ZmMpoInfo(userLoginId, userInfo.getUserFullName()));
            if (zmMpoInfoList.size() > 1) {
                zmMpoInfoList.add(0, new ZmMpoInfo(null, SELECT_MPO));
            }

        }

        // An empty list leaves its spinner without an adapter, so that spinner never reports a
        // selection. Its code then keeps its starting value: null for the AM, an empty string for
        // the MPO.
        if (!zmInfoList.isEmpty()) {
            ArrayAdapter<ZmInfo> zmAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, zmInfoList);
            spinnerZm.setAdapter(zmAdapter);
            zmAdapter.notifyDataSetChanged();
        }

        if (!amInfoList.isEmpty()) {
            ArrayAdapter<AmInfo> amAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, amInfoList);
            spinnerAm.setAdapter(amAdapter);
            amAdapter.notifyDataSetChanged();
        }

        if (!zmMpoInfoList.isEmpty()) {
            ArrayAdapter<ZmMpoInfo> zmMpoAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, zmMpoInfoList);
            spinnerMpo.setAdapter(zmMpoAdapter);
            zmMpoAdapter.notifyDataSetChanged();
        }
    }

    public void alertDialog(Context context, String massageTitle, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.DKGRAY);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(massageTitle);
        // The span covers the whole title, from index 0 to its length, so the entire title is
        // drawn in dark gray.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, massageTitle.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setTitle(spannableStringBuilder);
        builder.setMessage(message);
        builder.setPositiveButton("Continue", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        // This button dismisses the dialog and then opens the schedule creation screen. The
        // positive button only dismisses.
        builder.setNegativeButton("Go to Schedule Create", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            Intent scheduleCreate = new Intent(this, ScheduleCreate.class);
            startActivity(scheduleCreate);
        });
        Dialog d = builder.create();
        d.show();

        // Buttons can be fetched and recolored only after show(), because AlertDialog creates them
        // when the dialog is shown.
        Button positive = ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(Color.parseColor("#4c4c4c"));
        Button negative = ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE);
        negative.setTextColor(Color.parseColor("#009688"));
    }

    // SCHEDULE SUMMARY LIST
    private void getSelectedMonthScheduleInfos() {
        progressbar.setVisibility(View.VISIBLE);

        String userLoginId;
        // Uses the code chosen by the search button, or the login id when that code is null or
        // empty.
        if (userCode != null && !userCode.isEmpty()) {
            userLoginId = userCode;
        } else {
            userLoginId = PrefUtils.getreqById(getApplicationContext());
        }

        String selectedYear = dateYear.getSelectedItem().toString();
        // Keeps the last four characters, which are the year in entries formatted as a month
        // abbreviation, a space and a four-digit year. The year is sent with the two-digit month
        // from targetMonth.
        if (selectedYear.length() > 4) {
            selectedYear = selectedYear.substring(selectedYear.length() - 4, selectedYear.length());
        }

        Call<List<ScheduleInfo>> call = apiInterface.getSelectedMonthScheduleInfos(
                userLoginId, selectedYear, targetMonth);

        APIHelper.enqueueWithRetry(call, 0, new Callback<List<ScheduleInfo>>() {
            @Override
            public void onResponse(Call<List<ScheduleInfo>> call, Response<List<ScheduleInfo>> response) {
                // Cleared first so that entries from an earlier search never remain, even when
                // this response is empty or unsuccessful.
                lists.clear();
                if (response.isSuccessful() && response.body() != null) {
                    lists.addAll(response.body());
                    if (!lists.isEmpty()) {
                        noInfo.setVisibility(View.GONE);
                        zmRecycler.setVisibility(View.VISIBLE);

                        // A new adapter and layout manager are created for every successful
                        // non-empty response, with this activity as the adapter's listener.
                        final ScheduleManagementAdapter adapter = new ScheduleManagementAdapter(getApplicationContext(), lists, ScheduleManageActivity.this);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(ScheduleManageActivity.this);
                        zmRecycler.setLayoutManager(layoutManager);
                        zmRecycler.setHasFixedSize(true);
                        zmRecycler.setItemAnimator(new DefaultItemAnimator());
                        zmRecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        zmRecycler.setVisibility(View.GONE);
                        noInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An unsuccessful response or a null body is shown the same way as an empty
                    // result.
                    noInfo.setVisibility(View.VISIBLE);
                    zmRecycler.setVisibility(View.GONE);
                }
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<ScheduleInfo>> call, Throwable t) {
                // On failure, lists and the recycler keep their earlier content, so the FAB can
                // still save entries checked from a previous search.
                call.cancel();
                Toast.makeText(getApplicationContext(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        });
    }
}
