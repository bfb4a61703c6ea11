/*
 * Loads the schedule for the current month through an activity-level loader, using the user code
 * from PrefUtils, and shows it in a RecyclerView that can be narrowed by customer type or by one
 * day of this month. After each load the full list is kept in currMonthSchList and split into
 * reusable per-type lists, and the radio buttons switch between them. Tapping an entry runs
 * onMonthScheduleSelected, which may open showUpdateDialog. That dialog's Update button stores the
 * schedule id and starts the update loader, whose onCreateLoader reads that id and the dialog's
 * date text, so the dialog must be shown first. A successful update reloads the month.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.CurrentMonthScheduleAdapter;
import com.velnolio.tour_plan_aa.common.model.MonthScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.ScheduleInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CurrentMonthScheduleFragment extends Fragment implements LoaderManager.LoaderCallbacks<String>, CurrentMonthScheduleAdapter.CurrentMonthScheduleListener, RadioGroup.OnCheckedChangeListener {

    private TextView selectedDate;
    public int flag = 0;
    private RecyclerView recyclerView;
    private ProgressBar mProgressBar;
    /**
     * Full list from the last successful fetch. It stays null until the first load parses, and
     * both the "all" filter and the date filter read it.
     */
    private List<MonthScheduleInfo> currMonthSchList;
    /**
     * Year and month sent with the fetch request, as decimal strings built in onCreateView.
     */
    private String yearString, monthString;
    /**
     * Per-type and per-date lists. Each instance is reused: its getter clears and refills it
     * rather than creating a new list.
     */
    private List<MonthScheduleInfo> allPharmacy = new ArrayList<>();
    private List<MonthScheduleInfo> allDoctors = new ArrayList<>();
    private List<MonthScheduleInfo> allOthers = new ArrayList<>();
    private List<MonthScheduleInfo> selectedDateList = new ArrayList<>();
    /**
     * Date of the entry open in the update dialog, in dd/MM/yyyy. If parsing fails it keeps
     * whatever the previous dialog left there.
     */
    private String schDate;
    /**
     * Id of the entry whose Update button was pressed. It is set just before the update loader
     * starts, because onCreateLoader reads it.
     */
    private String schId;

    public CurrentMonthScheduleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_current_month_schedule, container, false);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioCustomerType);
        radioGroup.setOnCheckedChangeListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        selectedDate = (TextView) view.findViewById(R.id.selected_date);
        // The field is read at tap time, so the picker filters whatever list the latest load
        // produced. Before any load it is null: getSelectedDateList then fails inside its try and
        // returns an empty list, and the RecyclerView is hidden.
        selectedDate.setOnClickListener(v -> showScheduleByDate(currMonthSchList));

        Calendar cal = Calendar.getInstance();
        // Neither value is zero-padded, so month index 8 is sent as "9", not "09".
        yearString = String.valueOf(cal.get(Calendar.YEAR));
        //Adding 1 as Calender month start's from 0
        monthString = String.valueOf(cal.get(Calendar.MONTH) + 1);

        try {
            // The ids live in the activity's LoaderManager, and forceLoad starts the fetch at
            // once. Because onLoadFinished destroys both loaders, each later initLoader with these
            // ids builds a fresh loader through onCreateLoader instead of reusing a finished one.
            getActivity().getLoaderManager().initLoader(Constants.GET_CURR_MONTH_SCH_LOADER_ID, null, this).forceLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Date label of the open update dialog. showUpdateDialog sets it and onCreateLoader reads its
     * text for the update request, so it is null until a dialog has been shown.
     */
    TextView textScheduleDate;

    /**
     * Builds a title-less dialog with the entry's code, name and date. Tapping the date opens a
     * picker limited to today through the end of this month; the two buttons update or dismiss.
     */
    public void showUpdateDialog(MonthScheduleInfo info) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.showupdatedialog);
        TextView textViewClientId = (TextView) dialog.findViewById(R.id.textViewClientId);
        TextView textViewClientName = (TextView) dialog.findViewById(R.id.textViewClientName);
        textScheduleDate = (TextView) dialog.findViewById(R.id.textViewScheduleDate);
        textViewClientId.setText(info.getCustomerCode());
        textViewClientName.setText(info.getCustomerName());
        try {
            // Entries are read as "dd-MM-yyyy" (as in onMonthScheduleSelected) and shown as
            // "dd/MM/yyyy", which is the format loader 36 parses back.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            Date date = dateFormat.parse(info.getScheduleDate());
            SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            schDate = spf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        textScheduleDate.setText(schDate);

        textScheduleDate.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog1 = new DatePickerDialog(getActivity(), (view1, year1, month1, dayOfMonth) -> {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year1, month1, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        String insert_startDate = format.format(newDate.getTime());
                        // The picked date goes back into the dialog as dd/MM/yyyy, the pattern the
                        // update branch of onCreateLoader parses.
                        textScheduleDate.setText(insert_startDate);
                    }, year, month, day
            );
            DatePicker datePicker = dialog1.getDatePicker();
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            int maxDayofMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Days left in this month. On day 20 of a 30-day month i is 10, so the maximum lands
            // on day 30.
            int i = maxDayofMonth - currentDay;


            // The minimum is taken from now, less one second, so no earlier day can be picked. It
            // must run before the add below, which moves the same calendar to the month's end.
            datePicker.setMinDate(calendar.getTimeInMillis() - 1000);
            calendar.add(Calendar.DAY_OF_MONTH, i);
            datePicker.setMaxDate(calendar.getTimeInMillis());
            dialog1.show();
        });
        Button buttonUpdate = (Button) dialog.findViewById(R.id.buttonUpdate);
        buttonUpdate.setOnClickListener(v -> {
            // schId must be set before initLoader, because onCreateLoader for the update id reads
            // it together with textScheduleDate.
            schId = info.getScheduleId();
            getActivity().getLoaderManager().initLoader(Constants.UPDATE_CURR_MONTH_SCH_LOADER_ID, null, this).forceLoad();
            dialog.dismiss();
        });

        Button buttonNo = (Button) dialog.findViewById(R.id.buttonNotNow);
        buttonNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Request values are positional: user code, then year, then month.
        if (id == Constants.GET_CURR_MONTH_SCH_LOADER_ID) {
            mProgressBar.setVisibility(View.VISIBLE);
            // This setFlag is matched by clearFlag in onLoadFinished and onDestroyView.
            UserInteraction.setFlag(getActivity());
            ArrayList<String> data = new ArrayList<>();
            data.add(PrefUtils.getreqById(getActivity()));
            data.add(yearString);
            data.add(monthString);
            return new DataFetching(getActivity(), "get_curr_month_schedule", data);
        } else if (id == Constants.UPDATE_CURR_MONTH_SCH_LOADER_ID) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Converts the dialog text from dd/MM/yyyy to MM/dd/yyyy, so day 5 of month 4, shown
            // as "05/04/yyyy", is sent as "04/05/yyyy". If the text does not parse, strDate stays
            // null.
            String strDate = null;
            SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            try {
                Date newDate = spf.parse(textScheduleDate.getText().toString());
                spf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                strDate = spf.format(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Start and end share the converted date and cover 09:00 AM to 11:59 PM of that day.
            String startTime = strDate + " 09:00 AM";
            String endTime = strDate + " 11:59 PM";

            ScheduleInfo schInfo = new ScheduleInfo();
            schInfo.setUserCode(PrefUtils.getreqById(getActivity()));
            schInfo.setScheduleDate(strDate);
            schInfo.setStartTime(startTime);
            schInfo.setEndTime(endTime);
            schInfo.setScheduleId(schId);
            // The request body is the ScheduleInfo serialized to JSON by Gson.
            String req_update_curr_sch = new Gson().toJson(schInfo);
            return new DataFetching(getActivity(), "update_curr_month_schedule", req_update_curr_sch);
        }
        // Any other id yields no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Both loaders are destroyed on every result, whichever one finished, so the next
        // initLoader for either id rebuilds it with current values.
        getActivity().getLoaderManager().destroyLoader(Constants.GET_CURR_MONTH_SCH_LOADER_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.UPDATE_CURR_MONTH_SCH_LOADER_ID);
        mProgressBar.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());
        // A null result from either loader ends in the same "Data Not Found" dialog below.
        if (data != null) {
            switch (loader.getId()) {
                case Constants.GET_CURR_MONTH_SCH_LOADER_ID:
                    try {
                        Type getItemType = new TypeToken<List<MonthScheduleInfo>>() {
                        }.getType();
                        // Gson reads a JSON array into the list. An empty array or a null parse
                        // leads to the "Data Not Found" dialog instead of a list.
                        currMonthSchList = new Gson().fromJson(data, getItemType);
                        if (currMonthSchList != null && !currMonthSchList.isEmpty()) {
                            CurrentMonthScheduleAdapter adapter = new CurrentMonthScheduleAdapter(getActivity(), currMonthSchList, this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // The type lists are rebuilt from each new load. The checked radio
                            // button is not re-applied, so the full list shows after a reload.
                            getPharmacyData(currMonthSchList);
                            getDoctorData(currMonthSchList);
                            getOtherData(currMonthSchList);
                        } else {
                            DialogUtils.showDialog(getActivity(), "Data Not Found", "Current Month Schedule data not available");
                        }

                    } catch (Exception e) {
                        // A reply Gson cannot parse is only logged, and currMonthSchList keeps its
                        // previous value.
                        Log.e("TAG", "onLoadFinished: ", e);
                    }
                    break;

                case Constants.UPDATE_CURR_MONTH_SCH_LOADER_ID:

                    Gson gson = new Gson();
                    try {
                        StatusInfo statusInfo = gson.fromJson(data, StatusInfo.class);
                        // A null StatusInfo, which Gson returns for an empty reply, shows no
                        // dialog at all.
                        if (statusInfo != null) {
                            if (statusInfo.isStatus()) {
                                DialogUtils.showDialog(getActivity(), "Update Status!", "Schedule Info Updated Successfully.");
                                // Refetches the month so the list shows the new date. The loader
                                // was destroyed above, so this creates a fresh one.
                                getActivity().getLoaderManager().initLoader(Constants.GET_CURR_MONTH_SCH_LOADER_ID, null, this).forceLoad();
                            } else {
                                DialogUtils.showDialog(getActivity(), "Update Failed!", "Schedule Info Update Failed.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
            }
        } else {
            DialogUtils.showDialog(getActivity(),
                    "Data Not Found",
                    "Schedule Report data not available");

        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onDestroyView() {
        // A load still running when the view goes away is dropped here, so its result is never
        // delivered to this fragment after it leaves the activity.
        UserInteraction.clearFlag(getActivity());
        getActivity().getLoaderManager().destroyLoader(Constants.GET_CURR_MONTH_SCH_LOADER_ID);
        getActivity().getLoaderManager().destroyLoader(Constants.UPDATE_CURR_MONTH_SCH_LOADER_ID);
        super.onDestroyView();
    }

    /**
     * Only entries dated today or later that are not visited can be edited. The entry's dd-MM-yyyy
     * date and today are both formatted and parsed as dd/MM/yyyy, so each compares at midnight and
     * an entry for today is not "before" today.
     */
    @Override
    public void onMonthScheduleSelected(MonthScheduleInfo info) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            Date date = dateFormat.parse(info.getScheduleDate());
            String selected_date = simpleDateFormat.format(date);
            Date sel_date = simpleDateFormat.parse(selected_date);
            Date currentDate = simpleDateFormat.parse(getCurrentDate());
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(sel_date);
            c2.setTime(currentDate);
            if (c1.before(c2)) {
                Toast.makeText(getActivity(), "You can't update previous date", Toast.LENGTH_SHORT).show();
            } else {
                // Only a visit status exactly equal to "1" blocks the update; any other value
                // opens the dialog.
                if (info.getVisitStatus().equals("1")){
                    Toast.makeText(getActivity(), "You can't update visited Schedule", Toast.LENGTH_SHORT).show();
                }else {
                    showUpdateDialog(info);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns today as dd/MM/yyyy text. Parsing it back drops the time of day for the comparison
     * in onMonthScheduleSelected.
     */
    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        Date theDate = c.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        return simpleDateFormat.format(theDate);
    }


    /**
     * Clears and refills allPharmacy with entries whose customer type is "1", ignoring case.
     * Entries of types other than "1", "2" and "4" appear only under the "all" filter. A null type
     * stops the loop inside the try, leaving the list filled only up to that entry.
     */
    private List<MonthScheduleInfo> getPharmacyData(List<MonthScheduleInfo> allData) {
        allPharmacy.clear();
        try {
            if (allData.size() > 0) {
                for (MonthScheduleInfo monthScheduleInfo : allData) {
                    if (monthScheduleInfo.getCustomerType().equalsIgnoreCase("1")) {
                        allPharmacy.add(monthScheduleInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allPharmacy;
    }

    /**
     * Same pattern as getPharmacyData, for type "2" into allDoctors.
     */
    private List<MonthScheduleInfo> getDoctorData(List<MonthScheduleInfo> allData) {
        allDoctors.clear();
        try {
            if (allData.size() > 0) {
                for (MonthScheduleInfo monthScheduleInfo : allData) {
                    if (monthScheduleInfo.getCustomerType().equalsIgnoreCase("2")) {
                        allDoctors.add(monthScheduleInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allDoctors;
    }

    /**
     * Same pattern as getPharmacyData, for type "4" into allOthers.
     */
    private List<MonthScheduleInfo> getOtherData(List<MonthScheduleInfo> allData) {
        allOthers.clear();
        try {
            if (allData.size() > 0) {
                for (MonthScheduleInfo monthScheduleInfo : allData) {
                    if (monthScheduleInfo.getCustomerType().equalsIgnoreCase("4")) {
                        allOthers.add(monthScheduleInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allOthers;
    }

    /**
     * Keeps entries whose schedule date string equals the picked text. A match needs the same
     * zero-padded dd-MM-yyyy form that showScheduleByDate writes.
     */
    private List<MonthScheduleInfo> getSelectedDateList(List<MonthScheduleInfo> allData, String selectedDate) {
        selectedDateList.clear();
        try {
            if (allData.size() > 0) {
                for (MonthScheduleInfo monthScheduleInfo : allData) {
                    if (monthScheduleInfo.getScheduleDate().equalsIgnoreCase(selectedDate)) {
                        selectedDateList.add(monthScheduleInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedDateList;
    }

    /**
     * Swaps in the list for the checked button. Before the first load every list is null or empty,
     * so the RecyclerView is hidden.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_all:
                setCurrScheduleData(currMonthSchList);
                break;
            case R.id.radio_doctor:
                setCurrScheduleData(allDoctors);
                break;
            case R.id.radio_other:
                setCurrScheduleData(allOthers);
                break;
            case R.id.radio_pharmachy:
                setCurrScheduleData(allPharmacy);
                break;
        }
    }

    /**
     * Builds a new adapter and layout manager on each call. A null or empty list hides the
     * RecyclerView, and the next non-empty call shows it again through the isShown check.
     */
    private void setCurrScheduleData(List<MonthScheduleInfo> list) {
        if (!recyclerView.isShown()) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        int size = list != null ? list.size() : 0;
        if (size > 0) {
            CurrentMonthScheduleAdapter adapter = new CurrentMonthScheduleAdapter(getActivity(), list, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Date filter picker. The chosen day replaces the label text and the list shows only that
     * day's entries, or is hidden when there are none.
     */
    private void showScheduleByDate(List<MonthScheduleInfo> allData) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view, year1, month1, dayOfMonth) -> {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year1, month1, dayOfMonth);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    String insert_startDate = format.format(newDate.getTime());
                    selectedDate.setText(insert_startDate);
                    setCurrScheduleData(getSelectedDateList(allData, insert_startDate));
                }, year, month, day
        );
        DatePicker datePicker = dialog.getDatePicker();
        // firstDay holds the month's first day, 1. In a 31-day month, i
        // is 30, so the range runs from day 1 to day 31 of this month.
        int firstDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        int maxDayofMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int i = maxDayofMonth - firstDay;
        // Moves to day 1 but keeps the current time of day, so the minimum is the start of this
        // month and adding i reaches its last day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        datePicker.setMinDate(calendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_MONTH, i);
        datePicker.setMaxDate(calendar.getTimeInMillis());

        dialog.show();
    }
}
