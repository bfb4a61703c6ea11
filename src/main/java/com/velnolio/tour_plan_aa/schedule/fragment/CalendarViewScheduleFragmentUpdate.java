/*
 * Shows a month calendar limited to the current and next month, puts a dot under each day that has
 * schedules in the local database, and lets the user pick customers for the selected day in a
 * full-screen dialog. Saving the dialog stores the picks as unsubmitted schedules under that day's
 * dd-MM-yyyy string, which is the key for every database read and write here. When the fragment is
 * created and the device is online, locally submitted schedules are dropped and refetched from the
 * server. The send button posts pending schedules and passes the returned date list to
 * updateScheduleSubmitTrue2. A Loader path through DataFetching can do the same save and fetch.
 * Each network request sets the UserInteraction flag first and clears it in its callbacks.
 */
package com.velnolio.tour_plan_aa.schedule.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;
import com.velnolio.tour_plan_aa.common.schedule.CalendarViewScheduleFragment;
import com.velnolio.tour_plan_aa.common.schedule.NewSyncCustomerInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.schedule.adapter.CalendarScheduleAdapterUpdate;
import com.velnolio.tour_plan_aa.schedule.adapter.ScheduleNewListAdapter;
import com.velnolio.tour_plan_aa.schedule.model.ScheduleInfoNew;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.NewSyncDatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MyDividerItemDecoration;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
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

/**
 * The fragment serves as its own listener for the calendar, the category radio group, the search
 * box, both list adapters and the loaders. The calendar, the dialog and the callbacks therefore
 * all share the customer lists and the selection fields below.
 */
@Deprecated
public class CalendarViewScheduleFragmentUpdate extends Fragment
        implements OnDateSelectedListener, OnMonthChangedListener, RadioGroup.OnCheckedChangeListener,
        CalendarScheduleAdapterUpdate.CustomerAdapterListener, SearchView.OnQueryTextListener,
        ScheduleNewListAdapter.ScheduleAdapterListener, LoaderManager.LoaderCallbacks<String> {
    private static final String TAG = CalendarViewScheduleFragment.class.getSimpleName();
    /**
     * Shared dd-MM-yyyy formatter. It builds the date keys sent to the database and parses stored
     * schedule dates back into CalendarDay values for the dots.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    private ApiInterface apiInterface;
    private DatabaseHandler db;
    private ProgressBar progressBar;
    private MaterialCalendarView mCalendar;
    private TextView textView;
    private NewSyncDatabaseHandler newDb;
    private RecyclerView mRecyclerView;
    private RecyclerView mScheduleView;
    /**
     * Every customer returned for the selected date. Search filters this whole list, not only the
     * category being shown.
     */
    private List<NewSyncCustomerInfo> allCustomerInfos = new ArrayList<>();
    /**
     * The three category lists are final and are cleared and refilled in place. The dialog's
     * adapters and button handlers therefore always see the current contents.
     */
    private final List<NewSyncCustomerInfo> allPharmacy = new ArrayList<>();
    private final List<NewSyncCustomerInfo> allDoctors = new ArrayList<>();
    private final List<NewSyncCustomerInfo> allOthers = new ArrayList<>();
    private CalendarScheduleAdapterUpdate mAdapter;
    /**
     * Date string of the last onDateSelected call that changed the view. It starts empty, so the
     * first tap on a dotted day never counts as a repeat.
     */
    private String isSameDate = "";
    /**
     * Dot decorator currently attached to the calendar. It is kept so the next refresh can remove
     * it before adding a new one.
     */
    private EventDecorator mEventDecorator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and data sources are set up before loadSubmittedSchedules, because that call reads
        // the database and fills mScheduleView and textView.
        View view = inflater.inflate(R.layout.fragment_calendar_view_schedule, container, false);
        newDb = NewSyncDatabaseHandler.getInstance(getActivity());
        db = new DatabaseHandler(requireActivity());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressBar = view.findViewById(R.id.cal_progressbar);
        mScheduleView = view.findViewById(R.id.mScheduleView);
        mCalendar = view.findViewById(R.id.calendarView);
        mCalendar.setOnDateChangedListener(this);
        mCalendar.setOnMonthChangedListener(this);
        mCalendar.setSelectionColor(Color.parseColor("#009688"));
        textView = view.findViewById(R.id.textDate);
        try {
            loadSubmittedSchedules();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The range is set first, then the past days of the current month are disabled, so
        // selectable days run from today to the end of next month.
        getRestrictedMonths();
        disableDatesBeforeToday();
        textView.setText(getSelectedDatesString());
        FloatingActionButton fabSend = view.findViewById(R.id.fabSend);
        fabSend.setOnClickListener(view1 -> {
            // Confirmation is offered only when getScheduleForSaveNew has something to send.
            // Otherwise an informational dialog is shown instead.
            if (!db.getScheduleForSaveNew().isEmpty()) {
                submitDialog(getActivity(), "Confirm Submission", "Are you sure to Submit Schedules?");
            } else {
                DialogUtils.showDialog(getActivity(), "No Data for Submit", "Please Add Schedules to Submit");
            }
        });
        // Adds the dot decorator once up front. Later calls replace it rather than stacking a new
        // one.
        getDecoratedDates();
        mCalendar.addDecorator(new CurrentDateDecorator(getActivity()));
        // onDateSelected and getSelectedDatesString read one date through getSelectedDate, which
        // depends on single-selection mode.
        mCalendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        mCalendar.setTileSizeDp(38);
        return view;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Each call to getDecoratedDates re-reads the stored dates and re-attaches the dot
        // decorator. A day with no dot opens the customer dialog at once. A dotted day first only
        // lists its schedules; tapping the same dotted day again opens the dialog. Example: tap a
        // dotted day X and isSameDate becomes X with just the list shown; tap X again and the
        // second branch runs.
        if (!getDecoratedDates().shouldDecorate(widget.getSelectedDate())){
            allCustomerInfos = db.getAllCustomersInfo2(getSelectedDatesString());
            getPharmacyData();
            getDoctorData();
            getOtherData();
            showDialogView();
            isSameDate = getSelectedDatesString();
            selectedDateScheduleData(db.getSchedulesByDate2(getSelectedDatesString()));
        }
        else if (isSameDate.equals(getSelectedDatesString()) && getDecoratedDates().shouldDecorate(widget.getSelectedDate())){
            allCustomerInfos = db.getAllCustomersInfo2(getSelectedDatesString());
            getPharmacyData();
            getDoctorData();
            getOtherData();
            showDialogView();
            isSameDate = getSelectedDatesString();
            selectedDateScheduleData(db.getSchedulesByDate2(getSelectedDatesString()));
        }
        else if (!isSameDate.equals(getSelectedDatesString()) && getDecoratedDates().shouldDecorate(widget.getSelectedDate())){
            selectedDateScheduleData(db.getSchedulesByDate2(getSelectedDatesString()));
            isSameDate = getSelectedDatesString();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView. Results are already applied
        // while typing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // An empty query matches every customer, because any string contains "". When nothing
        // matches, filter has already set an empty adapter, so the list goes blank while the toast
        // appears.
        List<NewSyncCustomerInfo> filteredCustomerInfo = filter(allCustomerInfos, query);
        if (!filteredCustomerInfo.isEmpty()) {
            mAdapter.setFilter(filteredCustomerInfo);
            return true;
        } else {
            Toast.makeText(getActivity(), "Not Found", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onCustomerSelected(NewSyncCustomerInfo customerInfo) {
    }

    @Override
    public void onSchedules(ScheduleInfoNew scheduleInfoNew) {
    }

    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        // The progress bar is shown before the id is checked, so it stays visible even when null
        // is returned. onLoadFinished is what hides it.
        progressBar.setVisibility(View.VISIBLE);
        if (id == Constants.SAVE_SCHEDULE_LOADER_ID) {
            List<ScheduleInfoNew> scheduleInfos = db.getScheduleForSaveNew();
            if (!scheduleInfos.isEmpty()) {
                // Pending schedules are sent as a Gson JSON array under the "save_schedule_data"
                // request name.
                return new DataFetching(getActivity(), "save_schedule_data", new Gson().toJson(scheduleInfos));
            } else {
                // With nothing to save, no loader is built and the method falls through to return
                // null.
                DialogUtils.showDialog(getActivity(), "No Schedule Data Found!", "");
            }
        } else if (id == Constants.SUBMITTED_SCHEDULE_LOADER_ID) {
            // The submitted-schedules request sets the interaction flag and sends only the user
            // code from preferences. onLoadFinished clears the flag.
            UserInteraction.setFlag(Objects.requireNonNull(getActivity()));
            ScheduleInfo s = new ScheduleInfo();
            s.setUserCode(PrefUtils.getreqById(getActivity()));
            return new DataFetching(getActivity(), "submitted_schedules", new Gson().toJson(s));
        }
        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        // Both loader ids are destroyed after any result. A later initLoader then builds a new
        // loader instead of reusing the finished one and redelivering its old data.
        Objects.requireNonNull(getActivity()).getLoaderManager().destroyLoader(Constants.SAVE_SCHEDULE_LOADER_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.SUBMITTED_SCHEDULE_LOADER_ID);
        progressBar.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // A null or empty response string is reported as a loading failure for either loader.
        if (!TextUtils.isEmpty(data)) {
            switch (loader.getId()) {
                case Constants.SAVE_SCHEDULE_LOADER_ID:
                    // A response that parses to null shows no dialog at all.
                    StatusInfo statusInfo = new Gson().fromJson(data, StatusInfo.class);
                    if (statusInfo != null) {
                        if (statusInfo.isStatus()) {
                            List<String> mandatoryDatelist = statusInfo.getMendatoryDateList();
                            db.updateScheduleSubmitTrue2(mandatoryDatelist);
                            DialogUtils.showDialog(getActivity(), "Submit Confirmation!", "Schedules Submit Successfully");
                        } else {
                            // Dates are joined with " , " after every entry, trailing one
                            // included. Example: a list of A and B yields "A , B , ".
                            StringBuilder dates = new StringBuilder();
                            for (String mandatoryDate : statusInfo.getMendatoryDateList()) {
                                dates.append(mandatoryDate).append(" , ");
                            }
                            DialogUtils.showDialog(getActivity(), "Schedules Submit Failed!", "Missing Dates : " + dates);
                        }
                    }
                    break;
                case Constants.SUBMITTED_SCHEDULE_LOADER_ID:
                    // The response is parsed twice, once to test for emptiness and once to store.
                    // An empty result leaves the database untouched.
                    if (!DataConversion.getSubmittedScheduleInfos(data).isEmpty()) {
                        db.addSubmittedScheduleInfo2(DataConversion.getSubmittedScheduleInfos(data));
                    }
                    break;
            }
        } else {
            DialogUtils.showDialog(getActivity(), "Data Loading Failed!", "");
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    @Override
    public void onMonthChanged(MaterialCalendarView weekView, CalendarDay day) {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each radio button shows one of the three prefilled lists, and an unmatched id changes
        // nothing. A switch on resource ids needs the lint suppression above.
        switch (i) {
            case R.id.radio_pharmachy:
                setCustomerScheduleData(allPharmacy);
                break;
            case R.id.radio_doctor:
                setCustomerScheduleData(allDoctors);
                break;
            case R.id.radio_other:
                setCustomerScheduleData(allOthers);
                break;
        }
    }

    /**
     * Builds a new adapter over the given list. The lists hold the same customer objects
     * throughout, so isSelected flags set under one category survive a switch and are later read
     * by save and cancel.
     */
    private void setCustomerScheduleData(List<NewSyncCustomerInfo> allCustomers) {
        mAdapter = new CalendarScheduleAdapterUpdate(getActivity(), allCustomers, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The divider is added only when none exists, so repeated category switches don't stack
        // dividers on the same RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new MyDividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL, 16));
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the lower schedule list for the selected date and writes the date and schedule
     * count into the header text.
     */
    private void selectedDateScheduleData(List<ScheduleInfoNew> schedules) {
        ScheduleNewListAdapter scheduledListAdapter;
        scheduledListAdapter = new ScheduleNewListAdapter(getActivity(), schedules, this);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        mScheduleView.setLayoutManager(manager);
        mScheduleView.setHasFixedSize(true);
        mScheduleView.setItemAnimator(new DefaultItemAnimator());
        mScheduleView.setAdapter(scheduledListAdapter);
        scheduledListAdapter.notifyDataSetChanged();
        textView.setText(String.format("Date : %s  |  Schedules : %d", getSelectedDatesString(), schedules.size()));
    }

    /**
     * Keeps customers whose type is "1", compared ignoring case. Doctors use "2" and others use
     * "4", so customers of any other type appear in no category. A null allCustomerInfos leaves
     * the list empty.
     */
    private void getPharmacyData() {
        allPharmacy.clear();
        if (allCustomerInfos != null) {
            for (NewSyncCustomerInfo customerInfo : allCustomerInfos) {
                if (customerInfo.getCustomerType().equalsIgnoreCase("1")) {
                    allPharmacy.add(customerInfo);
                }
            }
        }
    }

    private void getDoctorData() {
        allDoctors.clear();
        if (allCustomerInfos != null) {
            for (NewSyncCustomerInfo customerInfo : allCustomerInfos) {
                if (customerInfo.getCustomerType().equalsIgnoreCase("2")) {
                    allDoctors.add(customerInfo);
                }
            }
        }
    }

    private void getOtherData() {
        allOthers.clear();
        if (allCustomerInfos != null) {
            for (NewSyncCustomerInfo customerInfo : allCustomerInfos) {
                if (customerInfo.getCustomerType().equalsIgnoreCase("4")) {
                    allOthers.add(customerInfo);
                }
            }
        }
    }

    /**
     * Matching is a case-insensitive substring test on the customer name or on getUdCustomerId.
     * Example: query "Ab" becomes "ab" and matches the name "Cabot" or the code "XAB1".
     */
    private List<NewSyncCustomerInfo> filter(List<NewSyncCustomerInfo> customerInfoList, String query) {
        query = query.toLowerCase();
        final List<NewSyncCustomerInfo> filteredCustomerInfo = new ArrayList<>();
        for (NewSyncCustomerInfo customerInfo : customerInfoList) {
            final String text = customerInfo.getCustomerName().toLowerCase();
            final String code = customerInfo.getUdCustomerId().toLowerCase();
            if (text.contains(query) || code.contains(query)) {
                filteredCustomerInfo.add(customerInfo);
            }
        }
        // Besides returning the matches, this replaces the dialog list's adapter with one over
        // them. onQueryTextChange then also passes the same list to setFilter.
        mAdapter = new CalendarScheduleAdapterUpdate(getActivity(), filteredCustomerInfo, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        return filteredCustomerInfo;
    }

    /**
     * Only the OK button starts the network submission. "Not Now" just closes the dialog.
     */
    private void submitDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(android.R.string.ok),
                (dialog, id) -> sendScheduleByCalendar());
        builder.setNegativeButton("Not Now", (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * initLoader reuses a live loader with the same id, so forceLoad is needed to start loading
     * now. onLoadFinished destroys the loader afterwards.
     */
    private void startLoader() {
        Objects.requireNonNull(getActivity()).getLoaderManager().initLoader(Constants.SAVE_SCHEDULE_LOADER_ID, null, this).forceLoad();
    }

    /**
     * Collects the days from the 1st up to, but not including, today, and disables them. Example:
     * on the 5th the loop runs i = 0..4, skips i = 0, and adds days 1, 2, 3 and 4. On the 1st
     * nothing is added.
     */
    private void disableDatesBeforeToday() {
        ArrayList<CalendarDay> days = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        Calendar fromMonth = Calendar.getInstance();
        fromMonth.set(Calendar.DAY_OF_MONTH, fromMonth.getActualMinimum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < today.get(Calendar.DAY_OF_MONTH); i++) {
            if (i > 0) {
                days.add(CalendarDay.from(fromMonth.getTime()));
                fromMonth.add(Calendar.DATE, +1);
            } else {
                fromMonth.add(Calendar.DATE, +0);
            }
        }
        mCalendar.addDecorator(new DayEnableDecorator(days));
    }

    /**
     * Returns the selected day as dd-MM-yyyy, or the literal "No Selection" when nothing is
     * selected. That literal is then used as the date key by callers that don't check for it.
     */
    private String getSelectedDatesString() {
        CalendarDay date = mCalendar.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return format.format(date.getDate());
    }

    /**
     * Greys out and disables every day in its copied collection. The collection is fixed when the
     * decorator is created, not recomputed.
     */
    public class DayEnableDecorator implements DayViewDecorator {

        private ArrayList<CalendarDay> dates;

        private DayEnableDecorator(Collection<CalendarDay> dates) {
            this.dates = new ArrayList<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return this.dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    /**
     * Highlights the tile equal to CalendarDay.today() with a background drawable and grey, bold,
     * 1.5-times-size text. The comparison is made each time the calendar asks.
     */
    public class CurrentDateDecorator implements DayViewDecorator {
        private Drawable highlightDrawable;
        private Context context;

        private CurrentDateDecorator(Context c) {
            this.context = c;
            highlightDrawable = c.getResources().getDrawable(R.drawable.circle_back_ground);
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
            view.addSpan(new RelativeSizeSpan(1.5f));
        }
    }

    /**
     * Sets the navigable range from the 1st of the current month to the last day of the next
     * month. Example: in month M the calendar allows M day 1 through the final day of M+1.
     * Calendar.add clamps the day when the next month is shorter, before the day is set to its
     * maximum.
     */
    private void getRestrictedMonths() {
        Calendar instance = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.set(instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH),
                instance.getActualMinimum(Calendar.DAY_OF_MONTH));
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.MONTH, +1);
        calendar2.set(calendar2.get(Calendar.YEAR),
                calendar2.get(Calendar.MONTH),
                calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
        mCalendar.state().edit()
                .setMinimumDate(calendar.getTime())
                .setMaximumDate(calendar2.getTime())
                .commit();
    }

    /**
     * Opens a full-screen customer picker for the selected date and starts on the first category
     * list. Cancel and close both clear every selection. Save writes the selections to the
     * database, then dismisses.
     */
    private void showDialogView() {
        final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.layout_dialog_calendar_view_schedule);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView textView = dialog.findViewById(R.id.dialog_text);
        textView.setText(getSelectedDatesString());
        SearchView searchView = dialog.findViewById(R.id.searchByCustomer);
        searchView.setOnQueryTextListener(this);
        ImageButton buttonCancel = dialog.findViewById(R.id.buttonCancel);
        Button buttonClose = dialog.findViewById(R.id.button_close);
        // Selections live on the shared customer objects, so they must be cleared before leaving.
        // Otherwise they would be saved the next time Save is pressed for this date.
        buttonCancel.setOnClickListener(view -> {
            if (!allPharmacy.isEmpty()) {
                for (NewSyncCustomerInfo customer : allPharmacy) {
                    if (customer.isSelected()) {
                        customer.setSelected(false);
                    }
                }
            }
            if (!allDoctors.isEmpty()) {
                for (NewSyncCustomerInfo customer : allDoctors) {
                    if (customer.isSelected()) {
                        customer.setSelected(false);
                    }
                }
            }
            if (!allOthers.isEmpty()) {
                for (NewSyncCustomerInfo customer : allOthers) {
                    if (customer.isSelected()) {
                        customer.setSelected(false);
                    }
                }
            }
            dialog.dismiss();
        });
        buttonClose.setOnClickListener(view -> {
            if (!allPharmacy.isEmpty()) {
                for (NewSyncCustomerInfo customer : allPharmacy) {
                    if (customer.isSelected()) {
                        customer.setSelected(false);
                    }
                }
            }
            if (!allDoctors.isEmpty()) {
                for (NewSyncCustomerInfo customer : allDoctors) {
                    if (customer.isSelected()) {
                        customer.setSelected(false);
                    }
                }
            }
            if (!allOthers.isEmpty()) {
                for (NewSyncCustomerInfo customer : allOthers) {
                    if (customer.isSelected()) {
                        customer.setSelected(false);
                    }
                }
            }
            dialog.dismiss();
        });
        Button buttonSave = dialog.findViewById(R.id.buttonSave);
        // Save persists before dismissing. addScheduleToLocalStorage itself clears the selections
        // it consumed.
        buttonSave.setOnClickListener(view -> {
            addScheduleToLocalStorage();
            dialog.dismiss();
        });
        // mRecyclerView points at the dialog's list. Search and category switches need this
        // assignment and only work after this dialog has been shown.
        mRecyclerView = dialog.findViewById(R.id.schedule_recycler);
        RadioGroup mRadioGroup = dialog.findViewById(R.id.radioClientCategory);
        mRadioGroup.setOnCheckedChangeListener(this);
        mAdapter = new CalendarScheduleAdapterUpdate(getActivity(), allPharmacy, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 16));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Saving replaces rather than appends. Unsubmitted schedules for the date are deleted first,
     * then the current selections are added, so an empty selection just removes them. The list and
     * the calendar dots are then refreshed.
     */
    private void addScheduleToLocalStorage() {
        db.deleteNonSubmittedSchedules2(getSelectedDatesString());
        db.addScheduleInfo2(getScheduleInfoToLocalStorage());
        selectedDateScheduleData(db.getSchedulesByDate2(getSelectedDatesString()));
        getDecoratedDates();
    }

    /**
     * Turns each selected, unsubmitted customer into a ScheduleInfoNew for the selected date.
     * Customer fields are copied and the remaining ids are set to "0". The user details come from
     * preferences, and the schedule is marked unsubmitted.
     */
    private List<ScheduleInfoNew> getScheduleInfoToLocalStorage() {
        List<ScheduleInfoNew> schedules = new ArrayList<>();
        // The schedule month comes from the device's current date in yyyyMM, not from the selected
        // day.
        String currentMonth = new SimpleDateFormat("yyyyMM", Locale.US).format(new Date());
        List<NewSyncCustomerInfo> customerInfoList = getSelectedCustomerList();
        for (NewSyncCustomerInfo customerInfo : customerInfoList) {
            if (customerInfo.isSelected()) {
                if (!customerInfo.isSubmited()) {
                    ScheduleInfoNew s = new ScheduleInfoNew();
                    s.setEmployeeId("0");
                    s.setScheduleDate(getSelectedDatesString());
                    s.setScheduleMonth(currentMonth);
                    s.setScheduleType("1");
                    s.setWorkShiftId("0");
                    // Start and end times are the selected date plus fixed times. Example: date D
                    // gives "D 09:00 AM" to "D 11:59 PM".
                    s.setStartTime(getSelectedDatesString() + " 09:00 AM");
                    s.setEndTime(getSelectedDatesString() + " 11:59 PM");
                    s.setCustomerId("0");
                    s.setUdCustomerCode(customerInfo.getUdCustomerId());
                    s.setCustomerName(customerInfo.getCustomerName());
                    s.setCustomerType(customerInfo.getCustomerType());
                    s.setCustAreaCode("0");
                    s.setSubCustomerType("0");
                    s.setCustomerLat(customerInfo.getCustomerLat());
                    s.setCustomerLng(customerInfo.getCustomerLng());
                    s.setCustomerAlt(customerInfo.getCustomerAlt());
                    s.setMinAcptDistance(customerInfo.getMinDistance());
                    s.setDistanceArea("0");
                    s.setSmProfCustomerId(customerInfo.getSmProfWiseCustId());
                    s.setSmAreaCustomerId(customerInfo.getSmAreaWiseCustId());
                    s.setRefCustomerId(customerInfo.getRefCustomerId());
                    s.setUdRefCustomerId(customerInfo.getUdRefCustomerId());
                    s.setPtgCustomerId(customerInfo.getParentCustomerId());
                    s.setUdPtgCustomerId(customerInfo.getUdParentCustomerId());
                    s.setScheduleRemarks("");
                    s.setMktAreaCode(customerInfo.getMktAreaCode());
                    s.setEntryTime(getSelectedDatesString());
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAreaCode(PrefUtils.getareaCode(getActivity()));
                    userInfo.setAreaExecId(PrefUtils.getareaExecId(getActivity()));
                    userInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    userInfo.setParentId(PrefUtils.getparentId(getActivity()));
                    s.setUserInfo(userInfo);
                    s.setSubmitted(false);
                    schedules.add(s);
                }
                // Every selected customer is deselected after processing, whether a schedule was
                // built or not, so the dialog starts clean next time.
                customerInfo.setSelected(false);
            }
        }
        return schedules;
    }

    /**
     * Gathers selected, unsubmitted customers in a fixed order: the first category, then the
     * second, then others. Stored schedules follow that order.
     */
    private List<NewSyncCustomerInfo> getSelectedCustomerList() {
        List<NewSyncCustomerInfo> selectedCustomers = new ArrayList<>();
        if (!allPharmacy.isEmpty()) {
            for (NewSyncCustomerInfo customer : allPharmacy) {
                if (customer.isSelected()) {
                    if (!customer.isSubmited()){
                        selectedCustomers.add(customer);
                    }
                }
            }
        }

        if (!allDoctors.isEmpty()) {
            for (NewSyncCustomerInfo customer : allDoctors) {
                if (customer.isSelected()) {
                    if (!customer.isSubmited()){
                        selectedCustomers.add(customer);
                    }
                }
            }
        }
        if (!allOthers.isEmpty()) {
            for (NewSyncCustomerInfo customer : allOthers) {
                if (customer.isSelected()) {
                    if (!customer.isSubmited()){
                        selectedCustomers.add(customer);
                    }
                }
            }
        }
        return selectedCustomers;
    }

    /**
     * Reads every scheduled date from the database and swaps in a new dot decorator. Callers use
     * the returned decorator to ask whether a day has schedules.
     */
    private EventDecorator getDecoratedDates() {
        ArrayList<CalendarDay> dates = new ArrayList<>();
        List<ScheduleInfoNew> scheduledDates = db.getScheduledDates2();
        for (ScheduleInfoNew schedule : scheduledDates) {
            try {
                // Dates that fail dd-MM-yyyy parsing are logged and skipped, so they get no dot
                // and count as days without schedules.
                dates.add(CalendarDay.from(format.parse(schedule.getScheduleDate())));
            } catch (ParseException e) {
                Log.e(TAG,"Exception occurred");
                e.printStackTrace();
            }
        }
        // The previous decorator is removed first so repeated refreshes don't layer dots.
        if (mEventDecorator != null) {
            mCalendar.removeDecorator(mEventDecorator);
        }
        // White dots of radius 7 mark the days that have schedules.
        mEventDecorator = new EventDecorator(Color.parseColor("#FFFFFF"), dates);
        mCalendar.addDecorator(mEventDecorator);
        return mEventDecorator;
    }

    /**
     * Draws a dot under every day in its copied date collection. The membership test is a linear
     * contains over that list.
     */
    public class EventDecorator implements DayViewDecorator {

        private final int color;
        private final ArrayList<CalendarDay> dates;

        private EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new ArrayList<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(7, color));
        }
    }

    /**
     * Online, it deletes submitted schedules and requests the two-month schedule list
     * asynchronously. The view refresh just below runs before that response arrives, and the
     * callback refreshes again. Offline, local data is left as is and a dialog is shown.
     */
    private void loadSubmittedSchedules() {
        try {
            if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
                // Submitted rows are removed before the fetch so that re-adding the server's list
                // does not duplicate them.
                db.deleteSubmittedSchedules2();
                scheduleInfoForTwoMonthsNew();
                selectedDateScheduleData(db.getSchedulesByDate2(getSelectedDatesString()));
                getDecoratedDates();
            } else {
                DialogUtils.showDialog(getActivity(), "No Data Connection", "Please Check Internet Connection");
            }
        } catch (Exception e) {
            Log.e(TAG,"Exception occured");
            e.printStackTrace();
        }
    }

    private void sendScheduleByCalendar() {
        // The interaction flag is set before the request. Every callback path clears it, including
        // an unsuccessful response or an empty body, on the activity locked here.
        Activity activity = Objects.requireNonNull(getActivity());
        UserInteraction.setFlag(activity);
        // The list sent is read when the request is made. Schedules saved after this point are not
        // included.
        final List<ScheduleInfoNew> scheduleInfos = db.getScheduleForSaveNew();
        Call<StatusInfo> call = apiInterface.submitSchedulesByCalendarNew(scheduleInfos);
        APIHelper.enqueueWithRetry(call,0,new Callback<StatusInfo>() {
            @Override
            public void onResponse(Call<StatusInfo> call, Response<StatusInfo> response) {
                // On an unsuccessful response or a null body nothing is shown, and only the flag
                // is cleared.
                if (response.isSuccessful() && response.body() != null) {
                    StatusInfo statusInfo = response.body();

                    // Both branches show a dialog through getActivity() without the null check
                    // that onFailure makes.
                    if (statusInfo.isStatus()){
                        List<String> mandatoryDatelist = statusInfo.getMendatoryDateList();
                        db.updateScheduleSubmitTrue2(mandatoryDatelist);
                        DialogUtils.showDialog(getActivity(), "Submit Confirmation!", "Schedules Submit Successfully");
                    } else {
                        // Joins the server's date list with " , " after each entry, as the Loader
                        // path does.
                        StringBuilder dates = new StringBuilder();
                        for (String mandatoryDate : statusInfo.getMendatoryDateList()) {
                            dates.append(mandatoryDate).append(" , ");
                        }
                        DialogUtils.showDialog(getActivity(), "Schedules Submit Failed!", "Missing Dates : " +dates);
                    }

                }
                UserInteraction.clearFlag(activity);
            }

            @Override
            public void onFailure(Call<StatusInfo> call, Throwable t) {
                // The call is cancelled and the flag is cleared before the detached-fragment
                // check, so the flag never stays set when the fragment is gone.
                call.cancel();
                UserInteraction.clearFlag(activity);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the user's schedules from the server with employee id "0", visit flag "0" and the
     * user code from preferences, then stores them locally. The flag is cleared on every callback
     * path.
     */
    private void scheduleInfoForTwoMonthsNew() {
        Activity activity = Objects.requireNonNull(getActivity());
        UserInteraction.setFlag(activity);
        ScheduleInfoNew s = new ScheduleInfoNew();
        s.setEmployeeId("0");
        s.setMktProfCode(PrefUtils.getreqById(getActivity()));
        s.setVisitFlag("0");
        Call<List<ScheduleInfoNew>> call = apiInterface.scheduleInfoForTwoMonthsNew(s);
        APIHelper.enqueueWithRetry(call,0,new Callback<List<ScheduleInfoNew>>() {
            @Override
            public void onResponse(Call<List<ScheduleInfoNew>> call, Response<List<ScheduleInfoNew>> response) {
                // An unsuccessful response or an empty body skips storing and refreshing, and only
                // clears the flag.
                if (response.isSuccessful() && response.body() != null) {
                    List<ScheduleInfoNew> list = response.body();
                    // The fetched schedules replace the submitted ones deleted before the request.
                    db.addScheduleInfo2(list);
                    // Data is stored even if the fragment has been detached. The view refresh is
                    // skipped in that case, because it needs the activity and the fragment's
                    // views.
                    if (getActivity() == null) {
                        UserInteraction.clearFlag(activity);
                        return;
                    }
                    selectedDateScheduleData(db.getSchedulesByDate2(getSelectedDatesString()));
                    getDecoratedDates();
                    Toast.makeText(getActivity(), "schedule size " + list.size(), Toast.LENGTH_SHORT).show();

                }
                // Reached after a successful refresh or a response that was not usable. The
                // detached case returned earlier after clearing the flag.
                UserInteraction.clearFlag(activity);
            }

            @Override
            public void onFailure(Call<List<ScheduleInfoNew>> call, Throwable t) {
                // Same cleanup order as the submit request: cancel, clear the flag, and show the
                // failure toast only while the fragment is still attached.
                call.cancel();
                UserInteraction.clearFlag(activity);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), R.string.retrofit_on_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
