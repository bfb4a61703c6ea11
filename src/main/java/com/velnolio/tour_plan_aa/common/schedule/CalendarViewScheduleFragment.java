/*
 * Lets the user plan customer visits on a month calendar, store them locally and send them to a
 * server through Retrofit. On creation it fetches already-submitted schedules, limits the calendar
 * to the current and next month, disables past days of this month and puts a dot on every date
 * that has a stored schedule. Tapping a date either lists that date's stored schedules or opens a
 * full-screen picker dialog. In the dialog, customers are split into three lists by client type
 * and marked for that date, and saving replaces the date's unsubmitted entries in the database.
 * The send button posts all pending schedules and marks the ids the server returns as submitted.
 */
package com.velnolio.tour_plan_aa.common.schedule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.CalendarScheduleAdapter;
import com.velnolio.tour_plan_aa.common.adapter.ScheduleListAdapter;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MyDividerItemDecoration;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarViewScheduleFragment extends Fragment implements OnDateSelectedListener, OnMonthChangedListener,
        RadioGroup.OnCheckedChangeListener, CalendarScheduleAdapter.CustomerAdapterListener, SearchView.OnQueryTextListener,
        ScheduleListAdapter.ScheduleAdapterListener {
    /**
     * Log tag for the Log.d and Log.e calls below.
     */
    private static final String TAG = CalendarViewScheduleFragment.class.getSimpleName();
    /**
     * Dialog title shared by every outcome message of a successful submit response.
     */
    private static final String SUBMIT_CONFIRMATION = "Submit Confirmation!";
    private MaterialCalendarView mCalendar;
    /**
     * Shared dd-MM-yyyy formatter used both to show the selected date and to parse stored schedule
     * dates, so the two must stay in the same pattern.
     */
    private SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    private DatabaseHandler db;
    private ApiInterface apiInterface;
    private ProgressBar progressBar;
    private TextView textView;
    private RecyclerView mRecyclerView, mScheduleView;
    private CalendarScheduleAdapter mAdapter;
    /**
     * allCustomerInfos is reassigned from the database on each picker opening and may be null. The
     * other three lists are created once and then cleared and refilled, so the same instances stay
     * referenced by the adapter and the dialog's click handlers.
     */
    private List<CustomerInfo> allCustomerInfos = new ArrayList<>(),
            allPharmacy = new ArrayList<>(),
            allDoctors = new ArrayList<>(),
            allOthers = new ArrayList<>();
    /**
     * Date string of the last date whose schedule list was shown from a dot tap; starts empty so
     * the first selection is never treated as a repeat.
     */
    private String isSameDate = "";
    /**
     * Held so getDecoratedDates can remove the previous dot decorator before adding a new one.
     */
    private EventDecorator eventDecorator;


    public CalendarViewScheduleFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_view_schedule, container, false);
        textView = view.findViewById(R.id.textDate);

        // mCalendar must be found before loadSubmittedSchedules runs below, because that call
        // draws dots on it through getDecoratedDates.
        db = new DatabaseHandler(getActivity());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressBar = view.findViewById(R.id.cal_progressbar);
        mScheduleView = view.findViewById(R.id.mScheduleView);


        mCalendar = view.findViewById(R.id.calendarView);
        mCalendar.setOnDateChangedListener(this);
        mCalendar.setOnMonthChangedListener(this);
        mCalendar.setSelectionColor(Color.parseColor("#009688"));

        // Any exception from the initial fetch is printed and ignored, so the calendar still
        // finishes setting up when it fails.
        try {
            loadSubmittedSchedules();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Range first, then the past-day decorator, so disabled days fall inside the visible range
        // of this month.
        getRestrictedMonths();

        disableDatesBeforeToday();
        // No date is selected yet, so this shows "No Selection".
        textView.setText(getSelectedDatesString());

        FloatingActionButton fab = view.findViewById(R.id.fabSend);
        // Checks for pending schedules before asking for confirmation; startLoader reads them
        // again after the user confirms.
        fab.setOnClickListener(v -> {
            if (!db.getScheduleForSave().isEmpty()) {
                submitDialog(getActivity(), "Confirm Submission", "Are you sure to Submit Schedules?");
            } else {
                DialogUtils.showDialog(getActivity(), "No Data for Submit", "Please Add Schedules to Submit");
            }

        });

        // The return value is not needed here; the call only draws the dots.
        getDecoratedDates();
        mCalendar.addDecorator(new CurrentDateDecorator(getActivity()));
        mCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        mCalendar.setTileSizeDp(38);
        return view;
    }


    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Selection changes are routed through onDateSelection using the widget's current
        // selection rather than the passed date.
        onDateSelection(widget);
    }

    private void onDateSelection(@NonNull MaterialCalendarView widget) {
        // Each getDecoratedDates call re-reads the scheduled dates from the database and also
        // replaces the calendar's event decorator.
        boolean result = (isSameDate.equals(getSelectedDatesString()) && getDecoratedDates().shouldDecorate(widget.getSelectedDate()));

        // A dotted date that differs from the last one shown only refreshes the schedule list
        // below the calendar and does not open the dialog.
        if (getDecoratedDates().shouldDecorate(widget.getSelectedDate()) && !result) {
            if (!isSameDate.equals(getSelectedDatesString()) && getDecoratedDates().shouldDecorate(widget.getSelectedDate())) {
                selectedDateScheduleData(db.getSchedulesByDate(getSelectedDatesString()));
                isSameDate = getSelectedDatesString();
            }
        } else {
            // Undotted dates, and repeated taps on a dotted date, load the customers for the date,
            // split them by type and open the picker, then refresh the list for that date.
            allCustomerInfos = db.getAllCustomersInfo(getSelectedDatesString());
            getPharmacyData();
            getDoctorData();
            getOtherData();
            showDialogView();
            isSameDate = getSelectedDatesString();
            selectedDateScheduleData(db.getSchedulesByDate(getSelectedDatesString()));
        }
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Searches all of the date's customers, not only the list of the checked radio tab; filter
        // also replaces the recycler's adapter, even when nothing matches.
        List<CustomerInfo> filteredCustomerList = filter(allCustomerInfos, newText);

        if (!filteredCustomerList.isEmpty()) {
            mAdapter.setFilter(filteredCustomerList);
            return true;
        } else {
            // On no match the recycler was already given an empty adapter inside filter, so the
            // list shows empty along with the toast.
            Toast.makeText(getActivity(), "Not Found", Toast.LENGTH_SHORT).show();
            return false;
        }


    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button swaps the dialog's recycler to one of the three prebuilt lists; an
        // unknown id leaves the current list in place.
        switch (checkedId) {
            case R.id.radio_pharmachy:
                setCustomerScheduleData(allPharmacy);
                break;
            case R.id.radio_doctor:
                setCustomerScheduleData(allDoctors);
                break;
            case R.id.radio_other:
                setCustomerScheduleData(allOthers);
                break;
            default:
        }
    }

    @Override
    public void onCustomerSelected(CustomerInfo customerInfo) {

    }

    @Override
    public void onSchedules(ScheduleInfo scheduleInfo) {

    }


    /**
     * Needs mRecyclerView, which is only assigned when showDialogView opens the picker, so this
     * runs only after a dialog exists.
     */
    private void setCustomerScheduleData(List<CustomerInfo> customerInfoList) {
        mAdapter = new CalendarScheduleAdapter(getActivity(), customerInfoList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The divider is added only when the recycler has none, so switching tabs repeatedly does
        // not stack dividers.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL, 16));
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged(); // notify adapter
    }

    /**
     * Rebuilds the schedule list below the calendar and writes the header, e.g. 3 schedules on a
     * selected date give "Date : <dd-MM-yyyy>  |  Schedules : 3". A null list counts as 0.
     */
    private void selectedDateScheduleData(List<ScheduleInfo> scheduleInfos) {
        ScheduleListAdapter adapter = new ScheduleListAdapter(getActivity(), scheduleInfos, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mScheduleView.setLayoutManager(mLayoutManager);
        mScheduleView.setHasFixedSize(true);
        mScheduleView.setItemAnimator(new DefaultItemAnimator());
        mScheduleView.setAdapter(adapter);
        adapter.notifyDataSetChanged(); // notify adapter


        int schedulesSize = scheduleInfos != null ? scheduleInfos.size() : 0;
        String txt = String.format(Locale.US, "Date : %s  |  Schedules : %d", getSelectedDatesString(), schedulesSize);
        Log.d(TAG, "selectedDateScheduleData: txt " + txt);
        textView.setText(txt);
    }


    /**
     * Keeps customers whose client type is "1"; the three split methods use the distinct codes
     * "1", "2" and "4", so a customer lands in at most one list and any other code lands in none.
     */
    private void getPharmacyData() {
        allPharmacy.clear();
        // A null customer list leaves the sublist empty instead of throwing.
        if (allCustomerInfos != null) {

            for (final CustomerInfo cList : allCustomerInfos) {
                if (cList.getClientType().equalsIgnoreCase("1")) {
                    allPharmacy.add(cList);
                }
            }
        }
    }

    private void getDoctorData() {
        allDoctors.clear();
        if (allCustomerInfos != null) {

            for (final CustomerInfo cList : allCustomerInfos) {
                if (cList.getClientType().equalsIgnoreCase("2")) {
                    allDoctors.add(cList);
                }
            }
        }
    }

    private void getOtherData() {
        allOthers.clear();
        if (allCustomerInfos != null) {

            for (final CustomerInfo cList : allCustomerInfos) {
                if (cList.getClientType().equalsIgnoreCase("4")) {
                    allOthers.add(cList);
                }
            }
        }
    }


    /**
     * Matches case-insensitively on name or code as a substring, e.g. query "AB" matches a name
     * containing "ab" or a code containing "ab". Both getters are called without null checks, so
     * every customer needs a name and code.
     */
    private List<CustomerInfo> filter(List<CustomerInfo> customerInfoList, String query) {
        query = query.toLowerCase();

        final List<CustomerInfo> filteredModeList = new ArrayList<>();
        for (CustomerInfo model : customerInfoList) {

            final String text = model.getClientName().toLowerCase();
            final String text2 = model.getClientCode().toLowerCase();
            if (text.contains(query) || text2.contains(query)) {
                filteredModeList.add(model);
            }
        }


        // refreshing recyclerview
        mAdapter = new CalendarScheduleAdapter(getActivity(), filteredModeList, this);
        // The adapter is rebuilt here, before the caller checks for an empty result, so the
        // recycler always shows the filtered list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return filteredModeList;
    }

    /**
     * Builds a confirmation dialog whose OK button starts the upload; "Not Now" only dismisses.
     */
    public void submitDialog(Context mContext, String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(mContext.getString(android.R.string.ok), (dialog, which) -> {
            startLoader();
        });

        alertDialogBuilder.setNegativeButton("Not Now",
                (dialog, id) -> dialog.dismiss());

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }

    private void startLoader() {

        // Re-reads pending schedules at confirmation time, so entries saved after the send button
        // was pressed are included.
        List<ScheduleInfo> scheduleInfos = db.getScheduleForSave();

        if (!scheduleInfos.isEmpty()) {
            submitSchedulesByCalendar(scheduleInfos);
        } else {
            DialogUtils.showDialog(getActivity(), "No Schedule Data Found!", "");
        }
    }

    /**
     * UserInteraction.setFlag is paired with clearFlag in both callbacks, and the progress bar
     * stays visible until one of them runs.
     */
    private void submitSchedulesByCalendar(List<ScheduleInfo> scheduleInfos) {
        UserInteraction.setFlag(Objects.requireNonNull(getActivity()));
        progressBar.setVisibility(View.VISIBLE);
        Call<StatusInfo> call;
        call = apiInterface.submitSchedulesByCalendar(scheduleInfos);

        APIHelper.enqueueWithRetry(call, 0, new Callback<StatusInfo>() {
            @Override
            public void onResponse(Call<StatusInfo> call, Response<StatusInfo> response) {
                StatusInfo statusInfo = response.body();
                // An unsuccessful HTTP response or null body shows no message; it only hides the
                // progress bar and clears the flag below.
                if (response.isSuccessful()) {
                    if (statusInfo != null) {
                        if (statusInfo.isStatus()) {
                            List<String> sIdItem = statusInfo.getsIdList();

                            // The four date lists are read without null checks, so a true status
                            // needs all four present.
                            List<String> mendatoryDateList = statusInfo.getMendatoryDateList();
                            List<String> nextMendatoryDateList = statusInfo.getNextMendatoryDateList();
                            List<String> currentDuplicateDateList = statusInfo.getCurrentDuplicateDateList();
                            List<String> nextDuplicateDateList = statusInfo.getNextDuplicateDateList();

                            // check submit status
                            int current = mendatoryDateList.size();
                            int next = nextMendatoryDateList.size();
                            int currentDuplicate = currentDuplicateDateList.size();
                            int nextDuplicate = nextDuplicateDateList.size();


                            // Each date is followed by " , ", e.g. entries A and B give "A , B ,
                            // ".
                            StringBuilder currentDuplicateMessage = new StringBuilder();
                            for (String row : currentDuplicateDateList) {
                                currentDuplicateMessage.append(row);
                                currentDuplicateMessage.append(" , ");
                            }

                            StringBuilder nextDuplicateMessage = new StringBuilder();
                            for (String row : nextDuplicateDateList) {
                                nextDuplicateMessage.append(row);
                                nextDuplicateMessage.append(" , ");
                            }


                            String currentMonthDuplicateDateMessage;
                            String nextMonthDuplicateDateMessage;

                            if (currentDuplicate == 0) {
                                currentMonthDuplicateDateMessage = "\nCurrent Month Duplicate Schedule :: 0 ";
                            } else {
                                currentMonthDuplicateDateMessage = "\nCurrent Month Duplicate Schedule :: " + currentDuplicateMessage;
                            }

                            if (nextDuplicate == 0) {
                                nextMonthDuplicateDateMessage = "\nNext Month Duplicate Schedule :: 0 ";
                            } else {
                                nextMonthDuplicateDateMessage = "\nNext Month Duplicate Schedule :: " + nextDuplicateMessage;
                            }

                            // Both mandatory lists empty means a full success, shown with both
                            // duplicate summaries. If only the current list is empty, the next
                            // month's missing dates are shown with the current month's duplicates;
                            // if only the next list is empty, it is the reverse. When both have
                            // entries, a failure is reported.
                            if (current == 0 && next == 0) {
                                DialogUtils.showDialog(getActivity(), SUBMIT_CONFIRMATION,
                                        "Schedules Submit Successfully" + currentMonthDuplicateDateMessage + nextMonthDuplicateDateMessage);
                            } else {
                                if (current == 0) {
                                    StringBuilder nextMendatoryDateMessage = new StringBuilder();
                                    for (String row : nextMendatoryDateList) {
                                        nextMendatoryDateMessage.append(row);
                                        nextMendatoryDateMessage.append(" , ");
                                    }
                                    DialogUtils.showDialog(getActivity(), SUBMIT_CONFIRMATION,
                                            "Current Month Schedules Submit Successfully. Next Month Missing Date :: " + nextMendatoryDateMessage + currentMonthDuplicateDateMessage);
                                } else if (next == 0) {
                                    StringBuilder mendatoryDateMessage = new StringBuilder();
                                    for (String row : mendatoryDateList) {
                                        mendatoryDateMessage.append(row);
                                        mendatoryDateMessage.append(" , ");
                                    }
                                    DialogUtils.showDialog(getActivity(), SUBMIT_CONFIRMATION,
                                            "Next Month Schedules Submit Successfully. Current Month Missing Date :: " + mendatoryDateMessage + nextMonthDuplicateDateMessage);
                                } else {
                                    DialogUtils.showDialog(getActivity(), "Schedules Submit Failed!",
                                            "Fill up full month schedule");
                                }
                            }


                            // Runs whichever message was shown: the returned ids are marked
                            // submitted locally and the list is refreshed.
                            if (!sIdItem.isEmpty()) {
                                db.updateScheduleSubmitTrue(sIdItem);
                                String date = getSelectedDatesString();
                                // Falls back to today's date when nothing is selected, so the list
                                // query always gets a real dd-MM-yyyy string.
                                date = date.equalsIgnoreCase("No Selection") ? new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()) : getSelectedDatesString();

                                selectedDateScheduleData(db.getSchedulesByDate(date));
                            }

                        } else {
                            DialogUtils.showDialog(getActivity(), "Schedules Submit Failed!", "Exception Occurred");
                        }
                    }
                }
                progressBar.setVisibility(View.GONE);
                UserInteraction.clearFlag(getActivity());
            }

            @Override
            public void onFailure(Call<StatusInfo> call, Throwable t) {
                call.cancel();
                // Once the fragment is detached there is no context for the toast, so the failure
                // is dropped quietly.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }
        });


    }

    /**
     * Asks the server for this user's submitted schedules; only the user code is set on the
     * request body.
     */
    private void getSubmitSchedulesByCalendar() {
        UserInteraction.setFlag(Objects.requireNonNull(getActivity()));
        progressBar.setVisibility(View.VISIBLE);
        Call<List<ScheduleInfo>> call;

        ScheduleInfo scheduleDataPost = new ScheduleInfo();
        scheduleDataPost.setUserCode(PrefUtils.getreqById(getActivity()));
        call = apiInterface.getSubmitSchedulesByCalendar(scheduleDataPost);

        APIHelper.enqueueWithRetry(call, 0, new Callback<List<ScheduleInfo>>() {
            @Override
            public void onResponse(Call<List<ScheduleInfo>> call, Response<List<ScheduleInfo>> response) {
                if (response.isSuccessful()) {
                    List<ScheduleInfo> schedulesList = response.body();
                    if (schedulesList != null) {
                        // Stores the server's schedules, redraws the dots from the updated
                        // database, and refreshes the list for the selected date or for today.
                        db.addSubmittedScheduleInfo(schedulesList);
                        getDecoratedDates();
                        String date = getSelectedDatesString();
                        date = date.equalsIgnoreCase("No Selection") ? new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()) : getSelectedDatesString();
                        selectedDateScheduleData(db.getSchedulesByDate(date));

                    }
                }
                progressBar.setVisibility(View.GONE);
                UserInteraction.clearFlag(getActivity());
            }

            @Override
            public void onFailure(Call<List<ScheduleInfo>> call, Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                UserInteraction.clearFlag(Objects.requireNonNull(getActivity()));
            }
        });

    }


    /**
     * Collects every day of this month before today and disables it. Example: on the 5th, pastDate
     * starts at the 1st; i=0 only adds zero days, and i=1..4 add the 1st to the 4th. Today and
     * later days stay enabled.
     */
    private void disableDatesBeforeToday() {
        ArrayList<CalendarDay> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(); // today
        Calendar pastDate = Calendar.getInstance();
        pastDate.set(Calendar.DAY_OF_MONTH, pastDate.getActualMinimum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < calendar.get(Calendar.DATE); i++) {
            if (i > 0) {
                dates.add(CalendarDay.from(pastDate.getTime()));
                pastDate.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                // Adding zero days leaves pastDate on the first of the month, so the first loop
                // pass adds nothing.
                pastDate.add(Calendar.DAY_OF_MONTH, 0);
            }
        }

        mCalendar.addDecorators(
                new DayEnableDecorator(dates)
        );
    }


    /**
     * Sets both ends of the calendar range to today.
     */
    private void setMaxMinDate() {
        CalendarDay calDay = CalendarDay.from(Calendar.getInstance());
        mCalendar.state().edit()

                .setMinimumDate(calDay)
                .setMaximumDate(calDay)
                .commit();
    }


    /**
     * Returns "No Selection" when no date is selected; several callers compare against that exact
     * text to fall back to today.
     */
    private String getSelectedDatesString() {
        CalendarDay date = mCalendar.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return format.format(date.getDate());
    }

    /**
     * Range runs from the first day of the current month to the last day of the next month.
     * Example: from any day in a 30-day month followed by a 31-day month, the end is day 31 of the
     * next month.
     */
    private void getRestrictedMonths() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.getActualMinimum(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        // The month is advanced before getActualMaximum is read, so the next month's length is
        // used, not the current one.
        endDate.add(Calendar.MONTH, 1);
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.getActualMaximum(Calendar.DAY_OF_MONTH));


        mCalendar.state().edit()
                .setMinimumDate(startDate.getTime())
                .setMaximumDate(endDate.getTime())
                .commit();
    }


    /**
     * Builds the dot decorator from the stored schedule dates. A date that fails to parse is
     * logged and skipped rather than stopping the rest.
     */
    private EventDecorator getDecoratedDates() {
        ArrayList<CalendarDay> dates = new ArrayList<>();
        List<ScheduleInfo> listBool = db.getScheduledDates();

        CalendarDay day;
        for (ScheduleInfo row : listBool) {
            try {
                day = CalendarDay.from(format.parse(row.getScheduleDate()));
                dates.add(day);
            } catch (ParseException e) {
                Log.e(TAG, "Exception occurred");
                e.printStackTrace();
            }
        }

        // Removing the old decorator keeps dots from piling up across repeated calls; the new one
        // is returned so callers can test shouldDecorate on it.
        if (eventDecorator != null) {
            mCalendar.removeDecorator(eventDecorator);
        }
        eventDecorator = new EventDecorator(Color.parseColor("#FFFFFF"), dates);
        mCalendar.addDecorators(
                eventDecorator
        );


        return eventDecorator;
    }

    private void showDialogView() {
        // A new full-screen dialog is built on each opening, with fresh views and listeners.
        Dialog mBottomSheetDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.FullScreenDialog);
        mBottomSheetDialog.setContentView(R.layout.layout_dialog_calendar_view_schedule);
        Objects.requireNonNull(mBottomSheetDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        TextView dialog_text = mBottomSheetDialog.findViewById(R.id.dialog_text);
        dialog_text.setText(getSelectedDatesString());
        SearchView searchView = mBottomSheetDialog.findViewById(R.id.searchByCustomer);
        searchView.setOnQueryTextListener(this);

        ImageButton imgBtnCancel = mBottomSheetDialog.findViewById(R.id.buttonCancel);
        Button btnClose = mBottomSheetDialog.findViewById(R.id.button_close);

        // Cancel and close both clear every selection flag in the three lists before dismissing,
        // so unsaved marks do not carry into the next save.
        imgBtnCancel.setOnClickListener(v -> {
            if (!allPharmacy.isEmpty()) {
                for (CustomerInfo row : allPharmacy) {
                    if (row.isSelected()) {
                        row.setSelected(false);
                    }
                }
            }
            if (!allDoctors.isEmpty()) {
                for (CustomerInfo row : allDoctors) {
                    if (row.isSelected()) {
                        row.setSelected(false);
                    }
                }
            }

            if (!allOthers.isEmpty()) {
                for (CustomerInfo row : allOthers) {
                    if (row.isSelected()) {
                        row.setSelected(false);
                    }
                }
            }

            mBottomSheetDialog.dismiss();
        });

        btnClose.setOnClickListener(v -> {
            if (!allPharmacy.isEmpty()) {
                for (CustomerInfo row : allPharmacy) {
                    if (row.isSelected()) {
                        row.setSelected(false);
                    }
                }
            }
            if (!allDoctors.isEmpty()) {
                for (CustomerInfo row : allDoctors) {
                    if (row.isSelected()) {
                        row.setSelected(false);
                    }
                }
            }

            if (!allOthers.isEmpty()) {
                for (CustomerInfo row : allOthers) {
                    if (row.isSelected()) {
                        row.setSelected(false);
                    }
                }
            }

            mBottomSheetDialog.dismiss();
        });

        Button buttonSave = mBottomSheetDialog.findViewById(R.id.buttonSave);
        // Save writes the marked customers for the selected date before the dialog closes.
        buttonSave.setOnClickListener(v -> {
            addScheduleToLocalStorage();
            mBottomSheetDialog.dismiss();
        });


        // Reassigns the shared recycler to this dialog's list, which setCustomerScheduleData and
        // filter then use.
        mRecyclerView = mBottomSheetDialog.findViewById(R.id.schedule_recycler);
        RadioGroup radioGroup = mBottomSheetDialog.findViewById(R.id.radioClientCategory);
        radioGroup.setOnCheckedChangeListener(this);

        // The pharmacy list is shown first when the dialog opens.
        mAdapter = new CalendarScheduleAdapter(getActivity(), allPharmacy, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Added without a count check because the recycler comes from a freshly inflated dialog.
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 16));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged(); // notify adapter
        // show dialog
        mBottomSheetDialog.show();
    }

    private void addScheduleToLocalStorage() {
        // Deleting the date's unsubmitted entries first makes saving a replace rather than an
        // append, so saving with nothing marked clears the date's pending entries.
        db.deleteNonSubmittedSchedules(getSelectedDatesString());
        db.addScheduleInfo(getScheduleInfoToLocalStorage());

        // The list and dots are refreshed after the write so they reflect the saved state.
        selectedDateScheduleData(db.getSchedulesByDate(getSelectedDatesString()));
        getDecoratedDates();
    }


    /**
     * Turns each marked, unsubmitted customer into a schedule entry for the selected date.
     */
    private List<ScheduleInfo> getScheduleInfoToLocalStorage() {
        List<ScheduleInfo> scheduleInfos = new ArrayList<>();

        // scheduleMonth is taken from today's date as yyyyMM, not from the selected date.
        String scheduleMonth = new SimpleDateFormat("yyyyMM", Locale.US).format(new Date());
        for (CustomerInfo row : getSelectedCustomerList()) {

            // getSelectedCustomerList already applies this same test, so every row it returns
            // passes it.
            if (row.isSelected() && !row.isSubmited()) {
                ScheduleInfo mSchedules = new ScheduleInfo();
                mSchedules.setScheduleDate(getSelectedDatesString());
                mSchedules.setScheduleMonth(scheduleMonth);
                mSchedules.setScheduleType("1");
                // Times are built by appending fixed clock text to the dd-MM-yyyy date string,
                // giving e.g. "<date> 09:00 AM" to "<date> 11:59 PM".
                mSchedules.setStartTime(getSelectedDatesString() + " 09:00 AM");
                mSchedules.setEndTime(getSelectedDatesString() + " 11:59 PM");
                mSchedules.setCustomerCode(row.getClientCode());
                mSchedules.setCustomerName(row.getClientName());
                mSchedules.setCustomerType(row.getClientType());
                mSchedules.setEntryTime(getSelectedDatesString());
                UserInfo uInfo = new UserInfo();
                Log.d(TAG, "getScheduleInfoToLocalStorage: cusrtomer  " + row.getAreaCode());
                Log.d(TAG, "getScheduleInfoToLocalStorage: user " + PrefUtils.getareaCode(getActivity()));
                // User fields come from stored preferences and are copied into each entry.
                uInfo.setAreaCode(PrefUtils.getareaCode(getActivity()));
                uInfo.setAreaExecId(PrefUtils.getareaExecId(getActivity()));
                uInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                uInfo.setParentId(PrefUtils.getparentId(getActivity()));
                mSchedules.setUserInfo(uInfo);
                mSchedules.setSubmitted(false);


                scheduleInfos.add(mSchedules);
            }
            // to make false after collection data
            row.setSelected(false);
        }
        return scheduleInfos;
    }


    /**
     * Gathers marked, unsubmitted customers from the three type lists; because the lists share no
     * type code, no customer appears twice.
     */
    private List<CustomerInfo> getSelectedCustomerList() {
        List<CustomerInfo> list = new ArrayList<>();

        if (!allPharmacy.isEmpty()) {
            for (CustomerInfo row : allPharmacy) {
                if (row.isSelected() && !row.isSubmited()) {

                    list.add(row);
                }
            }
        }
        if (!allDoctors.isEmpty()) {
            for (CustomerInfo row : allDoctors) {
                if (row.isSelected() && !row.isSubmited()) {
                    list.add(row);
                }
            }
        }
        if (!allOthers.isEmpty()) {
            for (CustomerInfo row : allOthers) {
                if (row.isSelected() && !row.isSubmited()) {
                    list.add(row);
                }
            }
        }

        return list;
    }

    /**
     * Stored submitted schedules are deleted before the fetch, so the server's list replaces them.
     */
    private void loadSubmittedSchedules() {
        try {
            if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
                db.deleteSubmittedSchedules();
                getSubmitSchedulesByCalendar();
                // Draws dots from what the database holds at this point; onResponse redraws them
                // after storing the server's list.
                getDecoratedDates();
            } else {
                // Without a connection the fetch is skipped and the locally stored schedules stay
                // in place.
                DialogUtils.showDialog(getActivity(), "No Data Connection", "Please Check Internet Connection");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred");
            e.printStackTrace();
        }
    }

    /**
     * Draws a dot of the given color under each listed date; shouldDecorate is also used by
     * onDateSelection to check whether a date has schedules.
     */
    public static class EventDecorator implements DayViewDecorator {

        private final int color;
        private final ArrayList<CalendarDay> dates;

        private EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // The dates are copied into a new list, so later changes to the caller's collection do
            // not alter the decorator.
            this.dates = new ArrayList<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Dot radius 7 in the color passed in, which is white here.
            view.addSpan(new DotSpan(7, color));
        }
    }

    /**
     * Marks each listed day as disabled so it cannot be selected.
     */
    public static class DayEnableDecorator implements DayViewDecorator {
        private ArrayList<CalendarDay> dates;

        private DayEnableDecorator(Collection<CalendarDay> dates) {
            this.dates = new ArrayList<>(dates);
        }

        @Override
        public boolean shouldDecorate(final CalendarDay day) {
            // contains relies on CalendarDay equality, so only the listed days are disabled.
            return dates.contains(day);
        }

        @Override
        public void decorate(final DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    /**
     * Highlights today with a circle background and larger bold gray text.
     */
    public static class CurrentDateDecorator implements DayViewDecorator {

        private Drawable highlightDrawable;


        private CurrentDateDecorator(Context context) {
            // The drawable is loaded once in the constructor and reused for every decorate call.
            highlightDrawable = context.getResources().getDrawable(R.drawable.circle_back_ground);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.equals(CalendarDay.today());
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(highlightDrawable);
            view.addSpan(new ForegroundColorSpan(Color.GRAY));
            view.addSpan(new StyleSpan(Typeface.BOLD));
            // 1.5f makes today's number one and a half times the normal text size.
            view.addSpan(new RelativeSizeSpan(1.5f));
        }
    }


}
