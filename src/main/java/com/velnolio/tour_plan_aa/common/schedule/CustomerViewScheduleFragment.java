/*
 * Lets the user browse customers split by type, search them, and pick visit dates for one customer
 * in a calendar dialog that saves them as unsubmitted schedules in the local database.
 * onCreateView loads every customer once and splits the list into pharmacy, doctor and other
 * caches, which the radio group later swaps into the RecyclerView; the search box filters the full
 * list across all types. Selecting a row opens the dialog, which limits dates to the current and
 * next month, disables past days and submitted dates, and preselects unsubmitted ones. Saving
 * replaces the customer's unsubmitted schedules with the current selection.
 */
package com.velnolio.tour_plan_aa.common.schedule;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.CustomerScheduleAdapter;
import com.velnolio.tour_plan_aa.common.adapter.ScheduleListAdapter;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.MyDividerItemDecoration;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CustomerViewScheduleFragment extends Fragment implements OnDateSelectedListener,
    OnMonthChangedListener, RadioGroup.OnCheckedChangeListener,
    CustomerScheduleAdapter.CustomerAdapterListener,
    SearchView.OnQueryTextListener, ScheduleListAdapter.ScheduleAdapterListener {
  private static final String TAG = CustomerViewScheduleFragment.class.getSimpleName();
  private RecyclerView mRecyclerView;
  private CustomerScheduleAdapter mAdapter;
  private DatabaseHandler db;
  /**
   * One pattern serves both writing selected dates and parsing stored schedule dates. A stored
   * date that does not match dd-MM-yyyy fails to parse and is skipped when the calendar is marked.
   */
  SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
  private MaterialCalendarView mCalendar;
  /**
   * Filled once in onCreateView. The three lists below are cached partitions of it, and adapters
   * are built from these same list objects.
   */
  private List<CustomerInfo> allCustomerInfos = new ArrayList<>();
  private List<CustomerInfo> allPharmacy = new ArrayList<>();
  private List<CustomerInfo> allDoctors = new ArrayList<>();
  private List<CustomerInfo> allOthers = new ArrayList<>();

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_customer_view_schedule, container, false);
    db = new DatabaseHandler(getActivity());

    mRecyclerView = view.findViewById(R.id.schedule_recycler);
    RadioGroup radioGroup = view.findViewById(R.id.radioClientCategory);
    radioGroup.setOnCheckedChangeListener(this);


    SearchView searchViewMonthName = view.findViewById(R.id.searchByCustomer);
    searchViewMonthName.setOnQueryTextListener(this);

    // Loading must come before the three partition calls, because each one reads allCustomerInfos.
    // Pharmacies are shown first, and the doctor and other lists are built here so that switching
    // the radio group needs no further database reads.
    allCustomerInfos = db.getAllCustomersInfos();
    showRecyclerView(getPharmacyData());
    getDoctorData();
    getOtherData();
    return view;
  }

  /**
   * Called only from onCreateView, when the RecyclerView has no decoration yet, so adding the
   * divider without a check leaves exactly one.
   */
  private void showRecyclerView(List<CustomerInfo> scheduleInfos) {
    mAdapter = new CustomerScheduleAdapter(getActivity(), scheduleInfos, this);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addItemDecoration(
        new MyDividerItemDecoration(Objects.requireNonNull(getActivity()),
            DividerItemDecoration.VERTICAL, 16));
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setAdapter(mAdapter);

    mAdapter.notifyDataSetChanged();
  }

  /**
   * Builds a fresh dialog for each selected client. The range limits and the two disabling
   * decorators go on first, then the client's unsubmitted schedules are marked as selected, so
   * reopening the dialog shows the saved draft dates.
   */
  private void showDialogView(String clientCode, String clientName, String clientType) {
    Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
    dialog.setContentView(R.layout.layout_dialog_calendar_view);
    Window window = dialog.getWindow();
    window.setLayout(MATCH_PARENT, WRAP_CONTENT);

    TextView customerNameCode = dialog.findViewById(R.id.customer_code);
    customerNameCode.setText(String.format(Locale.US, "%s %s", clientCode, clientName));

    mCalendar = dialog.findViewById(R.id.materialCalendar);
    mCalendar.setOnDateChangedListener(this);
    mCalendar.setOnMonthChangedListener(this);
    mCalendar.setSelectionColor(Color.parseColor("#009688"));
    getRestrictedMonths();
    disableDatesBeforeToday();
    List<ScheduleInfo> scheduleInfos = db.getSchedulesByClient(clientCode);
    disableSubmittedSchedules(scheduleInfos);
    mCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
    mCalendar.setTileSizeDp(38);

    Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
    // Cancel clears the calendar selection and saves nothing, so the stored schedules stay as they
    // were.
    buttonCancel.setOnClickListener(view -> {
      mCalendar.clearSelection();
      dialog.dismiss();
    });

    Button buttonSave = dialog.findViewById(R.id.buttonSave);
    buttonSave.setOnClickListener(view -> {
      List<ScheduleInfo> scheduleData = new ArrayList<>();

      // Each selected CalendarDay becomes a ScheduleInfo holding only its dd-MM-yyyy date. With
      // nothing selected the list is empty, and saving then deletes every unsubmitted schedule for
      // the client.
      for (int i = 0; i < mCalendar.getSelectedDates().size(); i++) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setScheduleDate(format.format(mCalendar.getSelectedDates().get(i).getDate()));
        scheduleData.add(scheduleInfo);
      }
      addScheduleToLocalStorage(scheduleData, clientCode, clientType);

      dialog.dismiss();
    });
    dialog.show();
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    return false;
  }

  @Override
  public boolean onQueryTextChange(String query) {
    // Searches allCustomerInfos rather than the category shown by the radio group, so the results
    // can mix pharmacies, doctors and others.
    List<CustomerInfo> list = filter(allCustomerInfos, query);
    if (list.size() > 0) {
      mAdapter.setFilter(list);
      return true;
    } else {
      Toast.makeText(getActivity(), "Not Found", Toast.LENGTH_SHORT).show();
      return false;
    }
  }

  /**
   * A customer matches when the lowercased query is a substring of the lowercased client name or
   * code. For example, "ab" matches code "XAB1", and an empty query matches everyone because
   * contains("") is true. Name and code must be non-null or toLowerCase throws. As a side effect,
   * the method replaces mAdapter with one built on the result.
   */
  private List<CustomerInfo> filter(List<CustomerInfo> filterData, String charText) {
    charText = charText.toLowerCase();
    List<CustomerInfo> newList = new ArrayList<>();
    for (CustomerInfo customer : filterData) {
      String custName = customer.getClientName().toLowerCase();
      String custCode = customer.getClientCode().toLowerCase();
      if ((custName.contains(charText) || custCode.contains(charText))) {
        newList.add(customer);
      }
    }
    mAdapter = new CustomerScheduleAdapter(getActivity(), newList, this);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
    return newList;
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {

    // An ID other than the three buttons matches no case and leaves the list as it is.
    switch (checkedId) {
      case R.id.radio_pharmachy:
        mRecyclerView.setVisibility(View.VISIBLE);
        setCustomerScheduleData(allPharmacy);
        break;
      case R.id.radio_doctor:
        mRecyclerView.setVisibility(View.VISIBLE);
        setCustomerScheduleData(allDoctors);
        break;
      case R.id.radio_other:
        mRecyclerView.setVisibility(View.VISIBLE);
        setCustomerScheduleData(allOthers);
        break;
    }
  }

  /**
   * Keeps clients whose type is "1". Clearing first stops repeated calls from adding duplicates,
   * and clientType must be non-null. Type codes other than 1, 2 and 4 appear in none of the three
   * tabs, only in search results.
   */
  private List<CustomerInfo> getPharmacyData() {
    allPharmacy.clear();
    if (allCustomerInfos != null) {
      for (CustomerInfo info : allCustomerInfos) {
        if (info.getClientType().equalsIgnoreCase("1")) {
          allPharmacy.add(info);
        }

      }
    }

    return allPharmacy;
  }

  /**
   * Same pass as getPharmacyData, for type "2". onCreateView ignores the returned list and only
   * needs allDoctors filled.
   */
  private List<CustomerInfo> getDoctorData() {
    allDoctors.clear();
    if (allCustomerInfos != null) {
      for (CustomerInfo info : allCustomerInfos) {
        if (info.getClientType().equalsIgnoreCase("2")) {
          allDoctors.add(info);
        }

      }
    }
    return allDoctors;
  }

  private List<CustomerInfo> getOtherData() {
    allOthers.clear();
    if (allCustomerInfos != null) {
      for (CustomerInfo info : allCustomerInfos) {
        if (info.getClientType().equalsIgnoreCase("4")) {
          allOthers.add(info);
        }

      }
    }
    return allOthers;
  }

  private void setCustomerScheduleData(List<CustomerInfo> infoList) {
    mAdapter = new CustomerScheduleAdapter(getActivity(), infoList, this);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    // Without this guard, every radio switch would add another divider and the spacing would
    // stack.
    if (mRecyclerView.getItemDecorationCount() == 0) {
      mRecyclerView.addItemDecoration(
          new MyDividerItemDecoration(getActivity(),
              DividerItemDecoration.VERTICAL, 16));
    }
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onCustomerSelected(CustomerInfo customerInfo) {
    showDialogView(customerInfo.getClientCode(), customerInfo.getClientName(),
        customerInfo.getClientType());
  }

  private void addScheduleToLocalStorage(List<ScheduleInfo> scheduleData, String clientCode,
      String clientType) {
    List<ScheduleInfo> scheduleInfoList = new ArrayList<>();
    SimpleDateFormat formatMonth = new SimpleDateFormat("yyyyMM", Locale.US);
    // scheduleMonth is today's yyyyMM, not the month of the selected date. A date picked in next
    // month is still tagged with the current month.
    String currentYearMonth = formatMonth.format(new Date());
    // Each entry gets schedule type "1", a start of its date at 09:00 AM and an end at 11:59 PM,
    // and its date as the entry time. It also gets area and user fields read from preferences, and
    // is marked unsubmitted.
    for (ScheduleInfo info : scheduleData) {
      ScheduleInfo scheduleInfo = new ScheduleInfo();
      scheduleInfo.setScheduleDate(info.getScheduleDate());
      scheduleInfo.setScheduleMonth(currentYearMonth);
      scheduleInfo.setScheduleType("1");
      scheduleInfo
          .setStartTime(info.getScheduleDate() + " " + "09:00 AM");
      scheduleInfo
          .setEndTime(info.getScheduleDate() + " " + "11:59 PM");
      scheduleInfo.setCustomerCode(clientCode);
      scheduleInfo.setCustomerType(clientType);
      scheduleInfo.setEntryTime(info.getScheduleDate());
      UserInfo userInfo = new UserInfo();
      userInfo.setAreaCode(PrefUtils.getareaCode(getActivity()));
      userInfo.setAreaExecId(PrefUtils.getareaExecId(getActivity()));
      userInfo.setUserCode(PrefUtils.getreqById(getActivity()));
      userInfo.setParentId(PrefUtils.getparentId(getActivity()));
      scheduleInfo.setUserInfo(userInfo);
      scheduleInfo.setSubmitted(false);
      scheduleInfoList.add(scheduleInfo);
    }

    // Deleting the unsubmitted rows before inserting makes a save replace the earlier draft
    // instead of adding to it. Submitted schedules are left alone. Drafts the dialog preselected
    // and the user kept are written back.
    db.deleteNonSubmittedSchedulesByClient(clientCode);
    db.addScheduleInfo(scheduleInfoList);
  }

  /**
   * Disables day 1 up to yesterday in the current month. Traced for the 4th: at i=0 nothing is
   * added; at i=1, 2 and 3 it adds days 1, 2 and 3, advancing each time, so cal ends on the 4th
   * and today stays selectable. On the 1st the loop runs once and disables nothing.
   */
  private void disableDatesBeforeToday() {
    ArrayList<CalendarDay> dates = new ArrayList<>();
    Calendar current = Calendar.getInstance(); //Get the current date
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
    for (int i = 0; i < current.get(Calendar.DAY_OF_MONTH); i++) {

      if (i > 0) {
        CalendarDay day = CalendarDay.from(cal.getTime());
        dates.add(day);
        cal.add(Calendar.DAY_OF_MONTH, 1);
      } else {
        cal.add(Calendar.DAY_OF_MONTH, 0);
      }
    }
    mCalendar.addDecorator(new DayEnableDecorator(dates));
  }

  /**
   * Submitted dates are collected and disabled so they cannot be picked again. Unsubmitted dates
   * are selected so they show as the current draft. A date that fails to parse is printed and
   * skipped.
   */
  private void disableSubmittedSchedules(List<ScheduleInfo> scheduleInfos) {
    ArrayList<CalendarDay> selectedDates = new ArrayList<>();
    for (ScheduleInfo info : scheduleInfos) {
      if (info.isSubmitted()) {
        try {
          CalendarDay day = CalendarDay.from(format.parse(info.getScheduleDate()));
          selectedDates.add(day);
        } catch (ParseException e) {
          e.printStackTrace();
        }
      } else {
        try {
          CalendarDay day = CalendarDay.from(format.parse(info.getScheduleDate()));
          mCalendar.setDateSelected(day, true);
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }
    mCalendar.addDecorator(new DayEnableDecorator(selectedDates));
  }

  /**
   * The minimum is day 1 of the current month and the maximum is the last day of next month.
   * Adding the month first matters: on 31 January, Calendar.add lands within February, whose
   * actual maximum then gives its last day. Both bounds keep the current time of day.
   */
  private void getRestrictedMonths() {
    Calendar minDate = Calendar.getInstance();
    minDate.set(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH),
        minDate.getActualMinimum(Calendar.DAY_OF_MONTH));
    Calendar maxDate = Calendar.getInstance();
    maxDate.add(Calendar.MONTH, 1);
    maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH),
        maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));
    mCalendar.state()
        .edit()
        .setMinimumDate(minDate.getTime())
        .setMaximumDate(maxDate.getTime())
        .commit();
  }

  /**
   * Despite its name, it disables every day in its list. The constructor copies the given dates,
   * and matching relies on CalendarDay equality.
   */
  public class DayEnableDecorator implements DayViewDecorator {
    private ArrayList<CalendarDay> dates;

    public DayEnableDecorator(Collection<CalendarDay> dates) {
      this.dates = new ArrayList<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
      if (dates.contains(day)) {
        return true;
      }
      return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
      view.setDaysDisabled(true);
    }
  }

  private void setMaxMinDate() {
    final CalendarDay today = CalendarDay.from(Calendar.getInstance());
    mCalendar.state()
        .edit()
        .setMinimumDate(today)
        .setMaximumDate(today)
        .commit();
  }

  @Override
  public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,
      boolean selected) {
  }

  @Override
  public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

  }


  @Override
  public void onSchedules(ScheduleInfo info) {

  }
}
