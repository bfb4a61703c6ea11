/*
 * Lets a user browse customers read through DatabaseHandler, split into three lists by client
 * type, and manage the schedules attached to a chosen customer. Tapping a customer opens a
 * full-screen dialog that fetches that customer's schedules from the server. From there the user
 * can add entries one by one in an add dialog or pick many days on a calendar, and the onEdit and
 * onRemove callbacks change existing entries after asking for a reason. Pending entries gather in
 * the shared sList and go out as one batch through insertOrUpdateScheduleForAM, whose reply
 * reloads the customer's schedule list. The fields schList, progressBar and addProgressBar point
 * at views of whichever dialog set them last, so the schedule dialog must be shown before any
 * fetch or save runs.
 */
package com.velnolio.tour_plan_aa.executive.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.CustomerScheduleAdapter;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;
import com.velnolio.tour_plan_aa.executive.adapter.MpoSchedulerAdapter;
import com.velnolio.tour_plan_aa.executive.adapter.MpoSchedulerAddNewAdapter;
import com.velnolio.tour_plan_aa.mpo.model.MpoInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.schedule.model.ScheduleInfoNew;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MyDividerItemDecoration;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as listener for the customer list and for both schedule adapters it builds, so every row
 * tap comes back to one of the callbacks below.
 */
public class MpoScheduleFragment extends Fragment implements CustomerScheduleAdapter.CustomerAdapterListener, MpoSchedulerAdapter.ScheduleListener, MpoSchedulerAddNewAdapter.ScheduleLAddListener {
    /**
     * Date pattern for every schedule date shown and sent: short weekday, two-digit day, short
     * month name and four-digit year, always formatted with Locale.US so the names stay English
     * whatever the device language.
     */
    public static final String EEE_DD_MMM_YYYY = "EEE, dd-MMM-yyyy";
    /**
     * Type key that showReasonDialog compares ignoring case to switch to the update wording; any
     * other value keeps the layout's own texts.
     */
    public static final String UPDATE = "Update";
    private DatabaseHandler db;
    private RecyclerView mRecyclerView;
    /**
     * Every customer loaded in onCreateView; the search box filters this whole list, not only the
     * category on screen.
     */
    private List<CustomerInfo> allCustomerInfos = new ArrayList<>();
    /**
     * Refilled by getPharmacyData with client type "1" entries and passed as-is to the first
     * adapter shown.
     */
    private List<CustomerInfo> allPharmacy = new ArrayList<>();
    /**
     * Client type "2" entries, filled once in onCreateView by getDoctorData.
     */
    private List<CustomerInfo> allDoctors = new ArrayList<>();
    /**
     * Client type "4" entries, filled once in onCreateView by getOtherData.
     */
    private List<CustomerInfo> allOthers = new ArrayList<>();
    private CustomerScheduleAdapter mAdapter;
    /**
     * Progress bar in the latest schedule dialog, shown while schedules load; onRemove also
     * borrows it as addProgressBar.
     */
    private ProgressBar progressBar;
    /**
     * List inside the most recently opened schedule dialog; each fetch fills it, so it must be set
     * before getMpoScheduleListByAmCode runs.
     */
    private RecyclerView schList;
    /**
     * Pending schedules built in the add or calendar dialog; both dialogs clear it, onItemClick
     * removes from it, and insertOrUpdateScheduleForAM receives it as the batch to send.
     */
    private List<ScheduleInfoNew> sList = new ArrayList<>();
    private ApiInterface apiInterface;
    /**
     * Adapter over sList in the add dialog; onItemClick redraws it after removing an entry.
     */
    private MpoSchedulerAddNewAdapter newAdapter;
    /**
     * Progress bar shown while a save runs; the add dialog, the calendar save and onRemove each
     * set it, and it must be non-null before insertOrUpdateScheduleForAM is called.
     */
    private ProgressBar addProgressBar;

    /**
     * Builds the three category lists and wires the category radio and search box. The host must
     * be ExecutiveDashboard with an action bar, otherwise the cast or requireNonNull throws. The
     * type "1" list is shown first, then the other two lists are filled so the radio buttons can
     * switch to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View fragmentView = inflater.inflate(R.layout.fragment_mpo_schedule, container, false);
        Objects.requireNonNull(((ExecutiveDashboard) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle("MPO Schedule form");
        db = new DatabaseHandler(getActivity());
        // One Retrofit service serves every fetch and save in this fragment.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        mRecyclerView = fragmentView.findViewById(R.id.schedule_recycler);
        RadioGroup radioGroup = fragmentView.findViewById(R.id.radioClientCategory);
        // Each choice swaps in a fresh adapter; any checked id besides the doctor and other
        // buttons falls through to the type "1" list.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_doctor:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setCustomerScheduleData(allDoctors);
                    break;
                case R.id.radio_other:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setCustomerScheduleData(allOthers);
                    break;
                default:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setCustomerScheduleData(allPharmacy);
                    break;
            }
        });
        SearchView searchView = fragmentView.findViewById(R.id.searchByCustomer);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter already installs a new adapter with the matches, so the list changes
                // before setFilter runs; an empty query matches every customer because each string
                // contains the empty string.
                List<CustomerInfo> filteredList = filter(allCustomerInfos, query);
                if (!filteredList.isEmpty()) {
                    mAdapter.setFilter(filteredList);
                    return true;
                } else {
                    // By now filter has shown an empty list; returning false only reports the
                    // query as unhandled.
                    Toast.makeText(getActivity(), "Not Found", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        });
        // Must run before the three category builders, which read allCustomerInfos and leave their
        // lists empty when it is null.
        allCustomerInfos = db.getAllCustomersInfos();
        showRecyclerView(getPharmacyData());
        getDoctorData();
        getOtherData();
        return fragmentView;
    }

    /**
     * Replaces the adapter with one over the given list; the decoration count check keeps repeated
     * category switches from stacking divider lines.
     */
    private void setCustomerScheduleData(List<CustomerInfo> customerScheduleData) {
        mAdapter = new CustomerScheduleAdapter(getActivity(), customerScheduleData, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL, 16));
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Matches case-insensitively on name or code, e.g. query "ab" keeps a customer coded "XAB1".
     * Each customer needs a non-null name and code, since both are lowercased. Shows the matches
     * at once through a new adapter and also returns them to the caller.
     */
    private List<CustomerInfo> filter(List<CustomerInfo> models, String query) {
        query = query.toLowerCase();
        final List<CustomerInfo> filteredModelList = new ArrayList<CustomerInfo>();
        for (CustomerInfo model : models) {
            final String text = model.getClientName().toLowerCase();
            final String text1 = model.getClientCode().toLowerCase();
            if (text.contains(query) || text1.contains(query)) {
                filteredModelList.add(model);
            }
        }
        mAdapter = new CustomerScheduleAdapter(getActivity(), filteredModelList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return filteredModelList;
    }

    /**
     * First setup of the customer list, called once from onCreateView with the type "1" list.
     */
    private void showRecyclerView(List<CustomerInfo> customerInfoList) {
        mAdapter = new CustomerScheduleAdapter(getActivity(), customerInfoList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL, 16));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears and refills allPharmacy with type "1" customers, compared ignoring case, and returns
     * that same field.
     */
    private List<CustomerInfo> getPharmacyData() {
        allPharmacy.clear();
        if (allCustomerInfos != null) {
            for (CustomerInfo customerInfo : allCustomerInfos) {
                if (customerInfo.getClientType().equalsIgnoreCase("1")) {
                    allPharmacy.add(customerInfo);
                }
            }
        }
        return allPharmacy;
    }

    /**
     * Same pass as getPharmacyData, for type "2" into allDoctors, without a return value.
     */
    private void getDoctorData() {
        allDoctors.clear();
        if (allCustomerInfos != null) {
            for (CustomerInfo customerInfo : allCustomerInfos) {
                if (customerInfo.getClientType().equalsIgnoreCase("2")) {
                    allDoctors.add(customerInfo);

                }
            }
        }
    }

    /**
     * Same pass for type "4" into allOthers; customers of any other type land in no category list
     * but still show up in search.
     */
    private void getOtherData() {
        allOthers.clear();
        if (allCustomerInfos != null) {
            for (CustomerInfo customerInfo : allCustomerInfos) {
                if (customerInfo.getClientType().equalsIgnoreCase("4")) {
                    allOthers.add(customerInfo);
                }
            }
        }
    }

    @Override
    public void onCustomerSelected(CustomerInfo customerInfo) {
        showScheduleDialog(customerInfo);
    }

    /**
     * Opens the full-screen view of one customer's schedules. It repoints the schList and
     * progressBar fields at this dialog before starting the fetch, because the fetch callback
     * fills whatever those fields hold. The two icons open either the one-by-one add dialog with
     * no existing schedule or the multi-date calendar.
     */
    private void showScheduleDialog(CustomerInfo customerInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullScreenDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_mpo_schedule, null, false);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        schList = dialogView.findViewById(R.id.schedule_recycler);
        TextView customerTitle = dialogView.findViewById(R.id.dr_name);
        TextView customerSubTitle = dialogView.findViewById(R.id.dr_speciality);
        ImageView add_schedule = dialogView.findViewById(R.id.add_new_schedule);
        ImageView add_schedule_by_calender = dialogView.findViewById(R.id.add_new_schedule_by_calender);
        progressBar = dialogView.findViewById(R.id.progressBar);
        customerTitle.setText(customerInfo.getClientName());
        customerSubTitle.setText(customerInfo.getAddressOne());
        // The client code is the key for this fetch and for the reloads after later saves.
        getMpoScheduleListByAmCode(customerInfo.getClientCode());
        add_schedule.setOnClickListener(view -> {
            showScheduleAddDialog(null, customerInfo);
        });
        add_schedule_by_calender.setOnClickListener(view -> {
            showMultiSelectCalenderSchedule(customerInfo);
        });
        dialog.show();
    }

    /**
     * Builds schedules for many days at once. The calendar allows the current and next month,
     * disables days before today, and on save turns each picked day into one entry for the chosen
     * Mpo, sent with action 0.
     */
    private void showMultiSelectCalenderSchedule(CustomerInfo customerInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_multiselect_schedule_for_am, null, false);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        SearchableSpinner spinner = dialogView.findViewById(R.id.mpo_spinner);
        RadioGroup radioGroup = dialogView.findViewById(R.id.rg_sch_rolling);
        ImageView closeButton = dialogView.findViewById(R.id.dialog_close);
        Button cancelButton = dialogView.findViewById(R.id.buttonCancel);
        Button saveButton = dialogView.findViewById(R.id.buttonSave);
        ProgressBar progressBar = dialogView.findViewById(R.id.progressBar);
        MaterialCalendarView materialCalendarView = dialogView.findViewById(R.id.materialCalendar);
        // Multiple mode keeps every tapped day selected, so getSelectedDates returns them all.
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        materialCalendarView.setTileSizeDp(38);
        // Range first, then the decorator, so past days inside the allowed range appear disabled.
        getRestrictedMonths(materialCalendarView);
        disableDatesBeforeToday(materialCalendarView);
        // A lambda can capture only effectively final locals, so the flag lives in an
        // AtomicReference; it starts as "Y" and becomes "N" only when the single-month button is
        // checked.
        AtomicReference<String> repeatFlag = new AtomicReference<>("Y");
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // checkedId is the RadioButton selected
            if (checkedId == R.id.rb_single_month) {
                repeatFlag.set("N");
                Log.d("TAG", "onCheckedChanged: single ");
            } else {
                repeatFlag.set("Y");
                Log.d("TAG", "onCheckedChanged: multiple ");
            }
        });
        // Index 0 holds a placeholder whose id is the prompt text, so position 0 means no Mpo is
        // chosen; both save paths reject it.
        List<MpoInfo> mpoInfos = db.getAllMpoInfo();
        MpoInfo mpoInfo = new MpoInfo();
        mpoInfo.setReqById("Select Mpo Code");
        mpoInfos.add(0, mpoInfo);
        generateMpoSpinner(spinner, mpoInfos);
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        saveButton.setOnClickListener(v -> {
            if (spinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), "Please Select Mpo Code", Toast.LENGTH_SHORT).show();
            } else {
                List<CalendarDay> calendarDays = materialCalendarView.getSelectedDates();
                // Clearing drops anything left from an earlier add dialog, so only the picked days
                // are sent.
                sList.clear();
                // Points the shared field at this dialog's own progress bar, the local variable of
                // that name, before the save shows it.
                addProgressBar = progressBar;

                for (CalendarDay calendarDay : calendarDays) {
                    // Each entry gets the same Mpo, parent id, customer and repeat flag; its
                    // repeat hold-on date equals its own schedule date.
                    String schDate = new SimpleDateFormat(EEE_DD_MMM_YYYY, Locale.US).format(calendarDay.getDate());
                    Log.d("TAG", "onClick: " + schDate);
                    MpoInfo mpoInfo1 = (MpoInfo) spinner.getSelectedItem();
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserCode(mpoInfo1.getReqById());
                    userInfo.setParentId(PrefUtils.getreqById(getActivity()));
                    ScheduleInfoNew amSchedule = new ScheduleInfoNew();
                    amSchedule.setCustomerId(customerInfo.getClientCode());
                    amSchedule.setScheduleDate(schDate);
                    amSchedule.setUserInfo(userInfo);
                    amSchedule.setIsRepeat(repeatFlag.get());
                    amSchedule.setRepeatHoldOnDT(schDate);
                    sList.add(amSchedule);
                }
                // No picked days gives an empty list, and nothing is sent.
                if (sList.isEmpty()) {
                    Toast.makeText(getActivity(), "Please Add at least one item for submit", Toast.LENGTH_SHORT).show();
                } else {
                    insertOrUpdateScheduleForAM(sList, 0, dialog, customerInfo.getClientCode());
                }
            }
        });

        dialog.show();
    }

    /**
     * Collects the days of the current month before today and disables them. Trace for today being
     * the 4th: the loop runs for i = 0 to 3, i = 0 only adds zero days, then i = 1, 2 and 3 record
     * the 1st, 2nd and 3rd and step forward, so today stays selectable. On the 1st the loop runs
     * once and disables nothing.
     */
    private void disableDatesBeforeToday(MaterialCalendarView calendarView) {
        Calendar todayCal = Calendar.getInstance();
        ArrayList<CalendarDay> calendarDays = new ArrayList<>();
        Calendar firstDate = Calendar.getInstance();
        firstDate.set(Calendar.DATE, firstDate.getActualMinimum(Calendar.DATE));
        for (int i = 0; i < todayCal.get(Calendar.DATE); i++) {
            if (i > 0) {
                calendarDays.add(CalendarDay.from(firstDate.getTime()));
                firstDate.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                firstDate.add(Calendar.DAY_OF_MONTH, 0);
            }
        }
        calendarView.addDecorator(new DayEnableDecorator(calendarDays));

    }

    /**
     * Limits selection to today through the same day one month later, committed in one edit of the
     * calendar state.
     */
    private void setMaxMinDate(MaterialCalendarView materialCalendarView) {
        //Set Min and Max date
        CalendarDay minDate = CalendarDay.from(Calendar.getInstance());
        Calendar maxDateCal = Calendar.getInstance();
        maxDateCal.add(Calendar.MONTH, 1);
        CalendarDay maxDate = CalendarDay.from(maxDateCal);
        materialCalendarView.state().edit()
                .setMinimumDate(minDate)
                .setMaximumDate(maxDate)
                .commit();
    }

    /**
     * Sets the selectable range from the 1st of the current month to the last day of the next
     * month. If today is the 31st, adding a month clamps to the next month's last day, and
     * getActualMaximum then gives that month's length, e.g. the 30th for a 30-day month.
     */
    private void getRestrictedMonths(MaterialCalendarView materialCalendarView) {
        Calendar calendar1 = Calendar.getInstance(); //Right now.
        int year = calendar1.get(Calendar.YEAR);
        int month = calendar1.get(Calendar.MONTH);
        int day = calendar1.getActualMinimum(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        // Allow selection up to the last day of next month
        Calendar maxDateCal = Calendar.getInstance();
        maxDateCal.add(Calendar.MONTH, 1);
        int dayLastDate = maxDateCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        maxDateCal.set(maxDateCal.get(Calendar.YEAR), maxDateCal.get(Calendar.MONTH), dayLastDate);
        materialCalendarView.state().edit()
                .setMinimumDate(calendar.getTime())
                .setMaximumDate(maxDateCal.getTime())
                .commit();
    }

    /**
     * Disables, rather than highlights, every day equal to one in its list; matching uses
     * CalendarDay equality through contains, a linear scan for each drawn day.
     */
    static class DayEnableDecorator implements DayViewDecorator {
        private ArrayList<CalendarDay> dates;

        public DayEnableDecorator(Collection<CalendarDay> dates) {
            // Copying means later changes to the caller's collection do not affect which days are
            // disabled.
            this.dates = new ArrayList<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    /**
     * Shows the add dialog, which works in two modes chosen by whether an existing schedule is
     * passed. With null it starts as action 0 with today's date and takes the code from
     * customerInfo. With a schedule it becomes action 1, shows that schedule's date and preselects
     * its Mpo, and customerInfo may be null. Entries collect in sList and the floating button
     * sends them all.
     */
    private void showScheduleAddDialog(ScheduleInfoNew scheduleInfoNew, CustomerInfo customerInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View addNewLayout = inflater.inflate(R.layout.dialog_mpo_schedule_add, null, false);
        builder.setView(addNewLayout);
        AlertDialog dialog = builder.create();
        TextView heading = addNewLayout.findViewById(R.id.title);
        ImageView closeButton = addNewLayout.findViewById(R.id.dialog_close);
        ImageView add = addNewLayout.findViewById(R.id.btn_add_new_schedule);
        RecyclerView mRecyclerView = addNewLayout.findViewById(R.id.new_schedule_recycler);
        FloatingActionButton floatingActionButton = addNewLayout.findViewById(R.id.fab);
        SearchableSpinner spinner = addNewLayout.findViewById(R.id.mpo_spinner);
        TextView textView = addNewLayout.findViewById(R.id.schedule_date);
        RadioGroup radioGroup = addNewLayout.findViewById(R.id.rg_sch_rolling);
        // Set here so a save started from this dialog shows this dialog's progress bar.
        addProgressBar = addNewLayout.findViewById(R.id.progressBar);
        AtomicReference<String> repeatFlag = new AtomicReference<>("Y");
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // checkedId is the RadioButton selected
            if (checkedId == R.id.rb_single_month) {
                repeatFlag.set("N");
                Log.d("TAG", "onCheckedChanged: single ");
            } else {
                repeatFlag.set("Y");
                Log.d("TAG", "onCheckedChanged: multiple ");
            }
        });
        // Each add dialog starts with an empty pending list.
        sList.clear();
        List<MpoInfo> mpoInfos = db.getAllMpoInfo();
        MpoInfo mpoInfo = new MpoInfo();
        mpoInfo.setReqById("Select Mpo Code");
        mpoInfos.add(0, mpoInfo);
        generateMpoSpinner(spinner, mpoInfos);
        newAdapter = new MpoSchedulerAddNewAdapter(sList, this);
        String title;
        AtomicInteger actionId = new AtomicInteger();
        if (scheduleInfoNew != null) {
            actionId.set(1);
            title = "Update Schedule Info";
            textView.setText(scheduleInfoNew.getScheduleDate());
            // Stays empty when the schedule has no user info or code; then no spinner item matches
            // and the placeholder stays selected.
            String userCode = "";
            if (scheduleInfoNew.getUserInfo() != null) {
                if (scheduleInfoNew.getUserInfo().getUserCode() != null) {
                    userCode = scheduleInfoNew.getUserInfo().getUserCode();
                }
            }
            for (MpoInfo mpoInfo1_lp : mpoInfos) {
                if (mpoInfo1_lp.getReqById() != null) {
                    // Matches by id ignoring case, and the first hit wins.
                    if (mpoInfo1_lp.getReqById().equalsIgnoreCase(userCode)) {
                        spinner.setSelection(mpoInfos.indexOf(mpoInfo1_lp));
                        break;
                    }
                }
            }

        } else {
            actionId.set(0);
            title = "Add new Schedule";
            String schDate = new SimpleDateFormat(EEE_DD_MMM_YYYY, Locale.US).format(new Date());
            textView.setText(schDate);
        }
        newAdapter.notifyDataSetChanged();
        heading.setText(title);
        addRecycler(newAdapter, mRecyclerView);
        textView.setOnClickListener(v -> {
            DialogUtils.showDatePicker(getActivity(), textView, EEE_DD_MMM_YYYY, false);
        });
        // Filled by the add button and read by the floating button, so the customer code is known
        // only after at least one add; the empty-list check keeps the send from running before
        // that.
        AtomicReference<String> customerId = new AtomicReference<>();
        add.setOnClickListener(view -> {
            // In edit mode every add reuses and updates the same schedule object; in add mode each
            // click makes a fresh one.
            ScheduleInfoNew schedule = scheduleInfoNew;
            if (spinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), "Please Select Mpo Code", Toast.LENGTH_SHORT).show();
            } else {
                MpoInfo mpoInfo1 = (MpoInfo) spinner.getSelectedItem();
                UserInfo userInfo = new UserInfo();
                userInfo.setUserCode(mpoInfo1.getReqById());
                userInfo.setParentId(PrefUtils.getreqById(getActivity()));
                // With customerInfo null, as in edit mode, this yields an empty id, which the edit
                // branch below replaces with the schedule's own customer id.
                customerId.set(customerInfo == null ? "" : customerInfo.getClientCode());
                if (schedule == null) {
                    schedule = new ScheduleInfoNew();
                    schedule.setCustomerId(customerId.get());
                } else {
                    customerId.set(schedule.getCustomerId());
                }
                schedule.setScheduleDate(textView.getText().toString());
                schedule.setUserInfo(userInfo);
                schedule.setIsRepeat(repeatFlag.get());
                schedule.setRepeatHoldOnDT(textView.getText().toString());
                // Two entries count as duplicates when user code and date match ignoring case,
                // e.g. the same Mpo twice on one day. If reading an entry throws, the scan stops,
                // the exception is only logged, and the result stays as found so far.
                boolean isPresent = false;
                try {
                    for (ScheduleInfoNew added : sList) {
                        if (added.getUserInfo().getUserCode().equalsIgnoreCase(mpoInfo1.getReqById())
                                && added.getScheduleDate().equalsIgnoreCase(textView.getText().toString())) {
                            isPresent = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e("TAG", "showScheduleAddDialog: " + e.getMessage());

                }
                if (isPresent) {
                    Toast.makeText(requireActivity(), "You already added this schedule", Toast.LENGTH_SHORT).show();
                } else {
                    sList.add(schedule);
                    // Resets to the placeholder and today's date so the next entry starts clean.
                    spinner.setSelection(0);
                    textView.setText(new SimpleDateFormat(EEE_DD_MMM_YYYY, Locale.US).format(new Date()));
                    newAdapter.notifyDataSetChanged();
                    Log.d("TAG", "showScheduleAddDialog: " + sList);
                }
            }
        });
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        floatingActionButton.setOnClickListener(v -> {
            if (sList.isEmpty()) {
                Toast.makeText(getActivity(), "Please Add at least one item for submit", Toast.LENGTH_SHORT).show();
            } else {
                // Sends all pending entries with this mode's action id; the dialog is passed so
                // the reply closes it.
                insertOrUpdateScheduleForAM(sList, actionId.get(), dialog, customerId.get());
            }
        });
        dialog.show();
    }

    /**
     * Gives the add dialog's list of pending entries a vertical layout and the adapter over sList.
     */
    private void addRecycler(MpoSchedulerAddNewAdapter adapter, RecyclerView recycler) {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(mLayoutManager);
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
    }

    /**
     * Loads the schedules for one customer code into schList and toasts how many arrived. The id
     * from PrefUtils goes first in the request. Both callbacks check getActivity first; on a
     * detached fragment they only clear the flag and stop, leaving the views untouched.
     */
    private void getMpoScheduleListByAmCode(String amCode) {
        // The screen that was locked is unlocked, even if the user has left it by the reply.
        Activity activity = requireActivity();
        UserInteraction.setFlag(activity);
        progressBar.setVisibility(View.VISIBLE);
        Call<List<ScheduleInfoNew>> getMpoScheduleListByAmCode = apiInterface.getMpoScheduleListByAmCode(PrefUtils.getreqById(getActivity()), amCode);
        APIHelper.enqueueWithRetry(getMpoScheduleListByAmCode, 0, new Callback<List<ScheduleInfoNew>>() {
            @Override
            public void onResponse(Call<List<ScheduleInfoNew>> call, Response<List<ScheduleInfoNew>> response) {
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                // An unsuccessful status or empty body leaves the old list on screen; the progress
                // bar and flag are still reset below.
                if (response.isSuccessful() && response.body() != null) {
                    List<ScheduleInfoNew> scheduleInfos = response.body();
                    // The fragment is passed as listener, so row actions on these schedules call
                    // back into it.
                    MpoSchedulerAdapter mpoAdminSchedulerAdapter = new MpoSchedulerAdapter(response.body(), requireActivity(), MpoScheduleFragment.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    schList.setLayoutManager(mLayoutManager);
                    schList.setHasFixedSize(true);
                    schList.setAdapter(mpoAdminSchedulerAdapter);
                    Toast.makeText(getActivity(), "schedule size " + scheduleInfos.size(), Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));

            }

            @Override
            public void onFailure(Call<List<ScheduleInfoNew>> call, Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }
        });
    }

    /**
     * Sends a batch of schedules with an action id: the add and calendar dialogs pass 0 for new
     * entries, edits pass 1 and onRemove passes 2. Any received reply, successful or not, reloads
     * the customer's schedules and closes the given dialog if there is one; a failed call leaves
     * the dialog open and shows a toast. addProgressBar must already point at a live progress bar.
     */
    private void insertOrUpdateScheduleForAM(List<ScheduleInfoNew> scheduleInfoNew, Integer actionId, AlertDialog dialog, String customerId) {
        Activity activity = requireActivity();
        UserInteraction.setFlag(activity);
        addProgressBar.setVisibility(View.VISIBLE);
        Call<StatusInfo> scheduleCall = apiInterface.insertOrUpdateScheduleForAM(scheduleInfoNew, actionId);
        APIHelper.enqueueWithRetry(scheduleCall, 0, new Callback<StatusInfo>() {
            @Override
            public void onResponse(Call<StatusInfo> call, Response<StatusInfo> response) {
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    StatusInfo statusInfo = response.body();
                    // The received status decides the message; a non-success HTTP reply shows no
                    // toast here.
                    String msg = statusInfo.isStatus() ? "Schedule Saved Successful" : "Schedule Saved Failed";
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
                // The reload fills schList and uses progressBar, so it refreshes whichever
                // schedule dialog last set those fields.
                getMpoScheduleListByAmCode(customerId);
                if (dialog != null) {
                    dialog.dismiss();
                }
                addProgressBar.setVisibility(View.GONE);
                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }

            @Override
            public void onFailure(Call<StatusInfo> call, Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    UserInteraction.clearFlag(activity);
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                addProgressBar.setVisibility(View.GONE);
                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }
        });
    }

    /**
     * Fills a searchable spinner with the given list, placeholder included; ArrayAdapter shows
     * each item through its toString().
     */
    private void generateMpoSpinner(SearchableSpinner spinner, List<MpoInfo> mpoInfos) {
        ArrayAdapter<MpoInfo> mpoAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), R.layout.spinner_raw_item, mpoInfos);
        spinner.setAdapter(mpoAdapter);
        spinner.setTitle("Select MPO");
    }


    /**
     * Asks for confirmation, then a reason, then sends only this schedule with action 2. A local
     * list shadows sList so pending add-dialog entries stay untouched, and the null dialog keeps
     * the schedule dialog open for the reload. The schedule's user info receives the parent id, so
     * it must not be null.
     */
    @Override
    public void onRemove(ScheduleInfoNew scheduleInfoNew) {
        DialogUtils.takeUserDecision(getActivity(), "Schedule Delete Alert", "Are you sure to remove this Schedule?", isSupport -> {
            if (isSupport) {
                showReasonDialog("remove", (reason, isAccepted) -> {
                    if (isAccepted) {
                        // Borrows the schedule dialog's progress bar, since no add dialog is open
                        // for this save.
                        addProgressBar = progressBar;
                        List<ScheduleInfoNew> sList = new ArrayList<>();
                        scheduleInfoNew.getUserInfo().setParentId(PrefUtils.getreqById(getActivity()));
                        scheduleInfoNew.setReason(reason);
                        sList.add(scheduleInfoNew);
                        insertOrUpdateScheduleForAM(sList, 2, null, scheduleInfoNew.getCustomerId());
                    }
                });
            }
        });

    }

    /**
     * Takes a reason first and stores it on the schedule, then opens the add dialog in edit mode
     * with no customer, so the customer id comes from the schedule.
     */
    @Override
    public void onEdit(ScheduleInfoNew scheduleInfoNew) {
        showReasonDialog(UPDATE, (reason, isAccepted) -> {
            if (isAccepted) {
                scheduleInfoNew.setReason(reason);
                showScheduleAddDialog(scheduleInfoNew, null);
            }
        });
    }

    /**
     * Asks for a reason before an update or removal. The listener runs only on a valid submit and
     * always with true; the close icon and cancel dismiss without calling it.
     */
    private void showReasonDialog(String type, ReasonListener reasonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        View dialogView = inflater.inflate(R.layout.dialog_take_reason, null, false);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        TextView tv_schedule_alert_title = dialogView.findViewById(R.id.tv_schedule_alert_title);
        ImageView btn_close = dialogView.findViewById(R.id.btn_close);
        TextView tv_msg_body = dialogView.findViewById(R.id.tv_msg_body);
        TextInputLayout reason_input_layout = dialogView.findViewById(R.id.reason_input_layout);
        TextInputEditText et_reason = dialogView.findViewById(R.id.reason);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView submit = dialogView.findViewById(R.id.submit);
        if (type.equalsIgnoreCase(UPDATE)) {
            tv_schedule_alert_title.setText("Schedule Update Alert");
            submit.setText("Update");
            tv_msg_body.setText("Why you want to update this Schedule?");
        }
        btn_close.setOnClickListener(v -> dialog.dismiss());
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // Trimming makes a reason of only spaces count as empty, so it shows the error instead
            // of submitting.
            String reason = et_reason.getText() == null ? "" : et_reason.getText().toString().trim();
            if (reason.length() == 0) {
                reason_input_layout.setErrorEnabled(true);
                reason_input_layout.setError("Please write reason first");
            } else {
                reasonListener.onReasonSubmit(reason, true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Callback from showReasonDialog with the trimmed reason and whether it was accepted.
     */
    interface ReasonListener {
        void onReasonSubmit(String reason, boolean accept);
    }

    /**
     * Drops the pending entry at the tapped position from sList and redraws the add dialog's list;
     * the position must lie within sList's current range, or remove throws.
     */
    @Override
    public void onItemClick(ScheduleInfoNew amSchedule, int position) {
        sList.remove(position);
        if (newAdapter != null) {
            newAdapter.notifyDataSetChanged();
        }
    }
}
