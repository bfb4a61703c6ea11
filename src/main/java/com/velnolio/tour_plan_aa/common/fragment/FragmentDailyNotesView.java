/*
 * Shows the daily note entries stored in the local notes database as a list. On each resume it
 * loads today's entries, and the search button loads entries between the two dates the user
 * picked. Both paths feed the same list-building method, or hide the list and tell the user
 * nothing was found. The two date fields open a date picker fragment. Their text doubles as state:
 * the search treats the label text as meaning no date was picked yet.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.DailyNotesAdapter;
import com.velnolio.tour_plan_aa.common.model.DailyNotesChdInfo;
import com.velnolio.tour_plan_aa.storage.DailyNotesDatabaseHandler;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class FragmentDailyNotesView extends Fragment implements View.OnClickListener {

    private RecyclerView mdailyNotesRecycler;
    private RelativeLayout rootLayout;
    private TextView mFromDate, mToDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_daily_view,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        rootLayout=view.findViewById(R.id.rootLayout);
        mToDate=view.findViewById(R.id.toDate);
        mFromDate=view.findViewById(R.id.fromDate);
        Button mSearchButton=view.findViewById(R.id.searchButton);

        mdailyNotesRecycler=view.findViewById(R.id.dailyNoteRecycler);



        mToDate.setOnClickListener(this);
        mFromDate.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Today is formatted as a four-digit year, two-digit month and two-digit day joined by
        // hyphens. Locale.US keeps the digits ASCII whatever the device locale is, so the string
        // can be used as a database key.
        Date currentDate= Calendar.getInstance().getTime();
        String c=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);


        // This runs on every resume, including a return from the date picker. Results from an
        // earlier search are therefore replaced by today's entries whenever the fragment comes
        // back to the foreground.
        List<DailyNotesChdInfo> dailyNotesChdInfo= DailyNotesDatabaseHandler.getInstance(getActivity()).getAllImageOnCurrentDate(c);

        if(!dailyNotesChdInfo.isEmpty()){
            showDateline(dailyNotesChdInfo);
        }else{
            // The list is hidden so that rows from an earlier load do not stay visible under the
            // snackbar.
            mdailyNotesRecycler.setVisibility(View.GONE);
            DialogUtils.setSnackBar(rootLayout,"No Daily Notes Found", ContextCompat.getColor(Objects.requireNonNull(getActivity()),R.color.teal));
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.fromDate:

                // The two picker requests differ only in their argument: an empty string for the
                // from field and "toDate" for the to field.
                showDate("");
                break;
            case R.id.toDate:

                showDate("toDate");

                break;
            case R.id.searchButton:


                // The fields still show their label text until a date is chosen. The label is
                // compared without regard to case, and only the first missing date gets an error.
                if (mFromDate.getText().toString().equalsIgnoreCase("From Date")){

                    mFromDate.setError("Select From Date");
                }else if(mToDate.getText().toString().equalsIgnoreCase("To Date")){
                    mToDate.setError("Select To Date");
                }else{


                    // The field text is passed as shown, so the query depends on the picker
                    // writing dates in the format the database expects.
                    List<DailyNotesChdInfo> dailyNotesChdInfo= DailyNotesDatabaseHandler.getInstance(getActivity()).getAllImagesByDate(mFromDate.getText().toString(),mToDate.getText().toString());
                    if(!dailyNotesChdInfo.isEmpty()){

                        showDateline(dailyNotesChdInfo);
                    }else{

                        mdailyNotesRecycler.setVisibility(View.GONE);
                        // An empty search shows a dialog rather than the snackbar used on resume.
                        DialogUtils.showDialog(getActivity(),"Data Not Found","No Daily Notes Found");
                    }


                }

                break;
        }

    }

    /**
     * The argument is stored under the key "bundle". The dialog is shown through the activity's
     * framework fragment manager, with the tag "datePicker".
     */
    private void showDate(String s) {

        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putString("bundle",s);
        datePickerDialogFragment.setArguments(bundle);
        datePickerDialogFragment.show(Objects.requireNonNull(getActivity()).getFragmentManager(),"datePicker");


    }

    /**
     * Each call builds a fresh adapter and layout manager, so the given list fully replaces
     * whatever was shown before. The recycler is made visible again because an empty result
     * earlier may have hidden it.
     */
    private void showDateline(List<DailyNotesChdInfo> dailyNotesChdInfoList){

        mdailyNotesRecycler.setVisibility(View.VISIBLE);
        DailyNotesAdapter dailyNotesAdapter=new DailyNotesAdapter(getActivity(),dailyNotesChdInfoList);
        // Creating a layout for recycler view..
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        mdailyNotesRecycler.setLayoutManager(linearLayoutManager);
        // Child views from the previous adapter are dropped before the new adapter is attached.
        mdailyNotesRecycler.removeAllViews();
        mdailyNotesRecycler.setHasFixedSize(true);
        mdailyNotesRecycler.setItemAnimator(new DefaultItemAnimator());
        mdailyNotesRecycler.setAdapter(dailyNotesAdapter);


    }


}
