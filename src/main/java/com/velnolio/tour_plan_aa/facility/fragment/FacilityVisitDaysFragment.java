/*
 * Shows the weekdays on which a customer has visit slots, lets the user pick a new time for each
 * shown day, and sends the days back to the server. On view creation it takes the customer id from
 * the fragment arguments, or from PrefUtils when none was passed, and requests the visit days;
 * each returned entry reveals the matching weekday row and fills in its time and hidden request
 * id. Row visibility is the state the rest of the class depends on: tapping a day's time opens the
 * slot picker only when that row is shown, and the floating button submits one record per shown
 * row. All three network calls go through APIHelper.enqueueWithRetry and share one progress bar.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.fragment.VisitHourFragment;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single onClick serves the seven time views and the floating button, telling them apart by view
 * id.
 */
public class FacilityVisitDaysFragment extends Fragment implements View.OnClickListener {
    /**
     * Per-day rows; the code only ever makes them VISIBLE, when the server returns that day, and
     * onClick treats a shown row as meaning "this day exists".
     */
    private LinearLayout mSatLayout, mSunLayout, mMonLayout, mTueLayout, mWedLayout, mThulayout, mFriLayout;
    /**
     * Per-day time text, filled from the server and tappable to open the slot picker; its trimmed
     * text is what gets submitted.
     */
    private TextView mSatTime, mSunTime, mMonTime, mTueTime, mWedTime, mThuTime, mFriTime;
    /**
     * Per-day request ids, written from each server entry's DilHcpReqId and read back unchanged
     * into the submission.
     */
    private TextView satHcpId, sunHcpId, monHcpId, tueHcpId, wedHcpid, thuHcpId, friHcpid;
    private ProgressBar mProgressbar;

    /**
     * Built in onViewCreated before the first request and reused by every later call.
     */
    private ApiInterface apiInterface;
    /**
     * Holds the last visit-days response; it is read only inside the callback that sets it.
     */
    private List<DilHcpMedPharmTime> daysInfos;
    /**
     * Holds the last slot list; getDoctorTimeSlot replaces it on each tap and showDialog passes it
     * to the picker.
     */
    private List<DilHcpMedPharmTime> timeSlotList;
    /**
     * Resolved in onViewCreated from the arguments or from PrefUtils, then used for both the fetch
     * and the submission.
     */
    private String customerId;

    /**
     * Inputs arrive only through getArguments(), under the keys "customerId" and "customerName".
     */
    public FacilityVisitDaysFragment() {
        // Required empty public constructor
    }


    /**
     * The layout is inflated without attaching it to the container; the fragment framework adds it
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_doctor_visit_days, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first, because the lines below and getDoctorVisitDays use the views
        // it binds, the progress bar in particular.
        initView(view);

        TextView doctorName = view.findViewById(R.id.doctorName);
        customerId = getArguments().getString("customerId");
        // The API client must exist before getDoctorVisitDays at the end of this method enqueues
        // its call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        doctorName.setText(getArguments().getString("customerName"));
        // With an id in the arguments the header shows name and id, for example "A\nC1", and both
        // are saved to PrefUtils so that a later open without arguments can fall back to them in
        // the else branch.
        if (customerId != null) {
            doctorName.setText(getArguments().getString("customerName") + "\n" + customerId);
            PrefUtils.setCatCustCode(getActivity(), customerId);
            PrefUtils.setCustName(getActivity(), getArguments().getString("customerName"));
        } else {
            // Fallback path: the header and customerId come from the values an earlier open saved.
            doctorName.setText(PrefUtils.getCatCustName(getActivity()) + "\n" + PrefUtils.getCatCustCode(getActivity()));
            customerId = PrefUtils.getCatCustCode(getActivity());
        }


        // The request carries only user code, role and the customer id in udDoctorId; no other
        // fields are set.
        DilHcpMedPharmTime doctorInfo = new DilHcpMedPharmTime();
        doctorInfo.setUserCode(PrefUtils.getreqById(getActivity()));
        doctorInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
        doctorInfo.setUdDoctorId(customerId);

        getDoctorVisitDays(doctorInfo);


    }

    @Override
    public void onClick(View view) {
        // Time-view cases open the slot picker for their own TextView, and the fab case collects
        // and submits every shown day.
        switch (view.getId()) {

            case R.id.satTime:
                // isShown() is true only when the row and all its ancestors are visible, so a tap
                // on a day the server never returned does nothing.
                if (mSatLayout.isShown()) {
                    getDoctorTimeSlot(mSatTime);
                }
                break;

            case R.id.sunTime:
                if (mSunLayout.isShown()) {
                    getDoctorTimeSlot(mSunTime);
                }
                break;

            case R.id.monTime:
                if (mMonLayout.isShown()) {
                    getDoctorTimeSlot(mMonTime);
                }
                break;

            case R.id.tueTime:
                if (mTueLayout.isShown()) {
                    getDoctorTimeSlot(mTueTime);
                }
                break;

            case R.id.wedTime:
                if (mWedLayout.isShown()) {
                    getDoctorTimeSlot(mWedTime);
                }
                break;

            case R.id.thuTime:
                if (mThulayout.isShown()) {
                    getDoctorTimeSlot(mThuTime);
                }
                break;

            case R.id.friTime:
                if (mFriLayout.isShown()) {
                    getDoctorTimeSlot(mFriTime);
                }
                break;

            case R.id.fab:

                // One record per visible row is collected, always in the order SAT, SUN, MON, TUE,
                // WED, THU, FRI.
                List<DilHcpMedPharmTime> doctorInfos = new ArrayList<>();
                if (mSatLayout.isShown()) {
                    DilHcpMedPharmTime doctorInfo = new DilHcpMedPharmTime();
                    doctorInfo.setUdDoctorId(customerId);
                    doctorInfo.setVisitDay("SAT");
                    // The time is whatever the TextView holds now, either the server's value or a
                    // later pick, with surrounding whitespace trimmed.
                    doctorInfo.setVisitTime(mSatTime.getText().toString().trim());
                    doctorInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
                    doctorInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    // reqCustomerId and doctorId go out as "0" for every day; the record is
                    // identified by udDoctorId and the DilHcpReqId read from the hidden per-day
                    // field.
                    doctorInfo.setReqCustomerId("0");
                    doctorInfo.setDoctorId("0");
                    doctorInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    // The request id is the text the fetch wrote into satHcpId, sent without
                    // trimming.
                    doctorInfo.setDilHcpReqId(satHcpId.getText().toString());
                    doctorInfos.add(doctorInfo);
                }
                if (mSunLayout.isShown()) {
                    DilHcpMedPharmTime doctorInfo = new DilHcpMedPharmTime();
                    doctorInfo.setUdDoctorId(customerId);
                    doctorInfo.setVisitDay("SUN");
                    doctorInfo.setReqCustomerId("0");
                    doctorInfo.setDoctorId("0");
                    doctorInfo.setVisitTime(mSunTime.getText().toString().trim());
                    doctorInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
                    doctorInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    doctorInfo.setDilHcpReqId(sunHcpId.getText().toString());

                    doctorInfos.add(doctorInfo);
                }
                if (mMonLayout.isShown()) {
                    DilHcpMedPharmTime doctorInfo = new DilHcpMedPharmTime();
                    doctorInfo.setUdDoctorId(customerId);
                    doctorInfo.setVisitDay("MON");
                    doctorInfo.setReqCustomerId("0");
                    doctorInfo.setDoctorId("0");
                    doctorInfo.setVisitTime(mMonTime.getText().toString().trim());
                    doctorInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
                    doctorInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    doctorInfo.setDilHcpReqId(monHcpId.getText().toString());
                    doctorInfos.add(doctorInfo);
                }
                if (mTueLayout.isShown()) {
                    DilHcpMedPharmTime doctorInfo = new DilHcpMedPharmTime();
                    doctorInfo.setUdDoctorId(customerId);
                    doctorInfo.setVisitDay("TUE");
                    doctorInfo.setReqCustomerId("0");
                    doctorInfo.setDoctorId("0");
                    doctorInfo.setVisitTime(mTueTime.getText().toString().trim());
                    doctorInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
                    doctorInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    doctorInfo.setDilHcpReqId(tueHcpId.getText().toString());
                    doctorInfos.add(doctorInfo);
                }
                if (mWedLayout.isShown()) {
                    DilHcpMedPharmTime doctorInfo = new DilHcpMedPharmTime();
                    doctorInfo.setUdDoctorId(customerId);
                    doctorInfo.setVisitDay("WED");
                    doctorInfo.setReqCustomerId("0");
                    doctorInfo.setDoctorId("0");
                    doctorInfo.setVisitTime(mWedTime.getText().toString().trim());
                    doctorInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
                    doctorInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    doctorInfo.setDilHcpReqId(wedHcpid.getText().toString());
                    doctorInfos.add(doctorInfo);
                }
                if (mThulayout.isShown()) {
                    DilHcpMedPharmTime doctorInfo = new DilHcpMedPharmTime();
                    doctorInfo.setUdDoctorId(customerId);
                    doctorInfo.setVisitDay("THU");
                    doctorInfo.setReqCustomerId("0");
                    doctorInfo.setDoctorId("0");
                    doctorInfo.setVisitTime(mThuTime.getText().toString().trim());
                    doctorInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
                    doctorInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    doctorInfo.setDilHcpReqId(thuHcpId.getText().toString());
                    doctorInfos.add(doctorInfo);
                }
                if (mFriLayout.isShown()) {
                    DilHcpMedPharmTime doctorInfo = new DilHcpMedPharmTime();
                    doctorInfo.setUdDoctorId(customerId);
                    doctorInfo.setVisitDay("FRI");
                    doctorInfo.setReqCustomerId("0");
                    doctorInfo.setDoctorId("0");
                    doctorInfo.setVisitTime(mFriTime.getText().toString().trim());
                    doctorInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
                    doctorInfo.setUserCode(PrefUtils.getreqById(getActivity()));
                    doctorInfo.setDilHcpReqId(friHcpid.getText().toString());
                    doctorInfos.add(doctorInfo);
                }
                // If no row is shown, an empty list is still passed on and sent.
                sendVisitHourData(doctorInfos);

                break;
        }
    }

    /**
     * Binds every view this class uses and registers the clicks; it must finish before any handler
     * or network callback touches these fields.
     */
    private void initView(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The toolbar is optional, but when present the host activity must be an
        // AppCompatActivity, or the cast throws ClassCastException.
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            // requireNonNull throws if setSupportActionBar left no action bar, so the title line
            // below is reached only when one exists.
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Doctor Visit Days");
        }
        // The layout ids must exist in fragment_doctor_visit_days; findViewById returns null for a
        // missing id, and the setMovementMethod and setOnClickListener calls below would then
        // throw.
        mSatLayout = view.findViewById(R.id.satLayout);
        mSunLayout = view.findViewById(R.id.sunLayout);
        mMonLayout = view.findViewById(R.id.monLayout);
        mTueLayout = view.findViewById(R.id.tueLayout);
        mWedLayout = view.findViewById(R.id.wedLayout);
        mThulayout = view.findViewById(R.id.thulayout);
        mFriLayout = view.findViewById(R.id.friLayout);

        mSatTime = view.findViewById(R.id.satTime);
        mSunTime = view.findViewById(R.id.sunTime);
        mMonTime = view.findViewById(R.id.monTime);
        mTueTime = view.findViewById(R.id.tueTime);
        mWedTime = view.findViewById(R.id.wedTime);
        mThuTime = view.findViewById(R.id.thuTime);
        mFriTime = view.findViewById(R.id.friTime);

        satHcpId = view.findViewById(R.id.satHcpID);
        sunHcpId = view.findViewById(R.id.sunHcpID);
        monHcpId = view.findViewById(R.id.monHcpID);
        tueHcpId = view.findViewById(R.id.tueHcpId);
        wedHcpid = view.findViewById(R.id.wedHcpID);
        thuHcpId = view.findViewById(R.id.thuHcpID);
        friHcpid = view.findViewById(R.id.friHcpID);

        // ScrollingMovementMethod lets a time text that is longer than its view scroll inside it.
        mSatTime.setMovementMethod(new ScrollingMovementMethod());
        mSunTime.setMovementMethod(new ScrollingMovementMethod());
        mMonTime.setMovementMethod(new ScrollingMovementMethod());
        mTueTime.setMovementMethod(new ScrollingMovementMethod());
        mWedTime.setMovementMethod(new ScrollingMovementMethod());
        mThuTime.setMovementMethod(new ScrollingMovementMethod());
        mFriTime.setMovementMethod(new ScrollingMovementMethod());

        mProgressbar = view.findViewById(R.id.progressbar);
        FloatingActionButton fab = view.findViewById(R.id.fab);
        // The fab and the seven time views all share this fragment's onClick.
        fab.setOnClickListener(this);
        mSatTime.setOnClickListener(this);
        mSunTime.setOnClickListener(this);
        mMonTime.setOnClickListener(this);
        mTueTime.setOnClickListener(this);
        mWedTime.setOnClickListener(this);
        mThuTime.setOnClickListener(this);
        mFriTime.setOnClickListener(this);
    }


    /**
     * Opens the slot picker over the current timeSlotList, handing it the tapped TextView.
     */
    private void showDialog(TextView textView) {
        Bundle args = new Bundle();
        // The cast checks at run time only that the list is an ArrayList; the Bundle also needs
        // every element to be Parcelable when it is written. The picker reads the list under the
        // key "DEGREE_LIST".
        args.putParcelableArrayList("DEGREE_LIST", (ArrayList<? extends Parcelable>) timeSlotList);
        VisitHourFragment dialogFragment = new VisitHourFragment(textView);
        dialogFragment.setArguments(args);
        // The dialog is shown with an empty tag, so it cannot be looked up again by tag.
        dialogFragment.show(getFragmentManager(), "");
    }

    /**
     * Fetches the full slot list on every click; the request does not depend on the day clicked.
     * The progress bar is hidden on every reply and in onFailure.
     */
    private void getDoctorTimeSlot(TextView textView) {
        try {
            mProgressbar.setVisibility(View.VISIBLE);
                    // The numeric argument passed here is 1, the same as in getDoctorVisitDays;
                    // sendVisitHourData passes 0.
                    APIHelper.enqueueWithRetry(
                            apiInterface.getDilTimeSlotList(),
                            1,
                            new Callback<List<DilHcpMedPharmTime>>() {
                                @Override
                                public void onResponse(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Response<List<DilHcpMedPharmTime>> response) {

                                    try {
                                        if (response.isSuccessful()) {
                                            mProgressbar.setVisibility(View.GONE);
                                            // The field is overwritten on each successful reply,
                                            // so showDialog always sees the list from the latest
                                            // tap.
                                            timeSlotList = response.body();
                                            // A null body throws here, and the catch below only
                                            // prints it; the bar is already hidden and neither the
                                            // picker nor a toast appears.
                                            Objects.requireNonNull(timeSlotList);
                                            // An empty list gives a toast instead of an empty
                                            // picker.
                                            if (timeSlotList.size() > 0) {
                                                showDialog(textView);
                                            } else {
                                                DialogUtils.showToast(getActivity(), "Doctor Slot Time not available");
                                            }

                                        } else {
                                            mProgressbar.setVisibility(View.GONE);
                                            DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Throwable t) {
                                    // The call is cancelled before the UI is reset and the user is
                                    // told.
                                    call.cancel();
                                    mProgressbar.setVisibility(View.GONE);
                                    DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                                }
                            }
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the customer's visit days and reveals one row per returned day; the rows never seen
     * here stay in their layout state and are skipped by onClick.
     */
    private void getDoctorVisitDays(DilHcpMedPharmTime doctorInfo) {
        try {
            mProgressbar.setVisibility(View.VISIBLE);
                    APIHelper.enqueueWithRetry(
                            apiInterface.getDoctorVisitDays(doctorInfo),
                            1,
                            new Callback<List<DilHcpMedPharmTime>>() {
                                @Override
                                public void onResponse(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Response<List<DilHcpMedPharmTime>> response) {

                                    try {
                                        // The bar is hidden only on this success path and in the
                                        // else and onFailure branches; the empty-list dialog below
                                        // leaves it as it is.
                                        if (response.isSuccessful()) {
                                            mProgressbar.setVisibility(View.GONE);
                                            // Objects.requireNonNull turns a null body into an
                                            // exception that the catch at the end of onResponse
                                            // prints, so no row is updated.
                                            daysInfos = response.body();
                                            Objects.requireNonNull(daysInfos);
                                            if (daysInfos.size() > 0) {
                                                for (DilHcpMedPharmTime dilHcpMedPharmTime :
                                                        daysInfos) {
                                                    // Days must match the exact upper-case codes; any
                                                    // other value matches no case and is skipped. If a
                                                    // day repeats, the later entry wins: entries MON
                                                    // "10:00" and MON "11:00" leave the Monday row
                                                    // showing "11:00" with the second entry's request
                                                    // id.
                                                    switch (dilHcpMedPharmTime.getVisitDay()) {
                                                        case "SAT":
                                                            mSatLayout.setVisibility(View.VISIBLE);
                                                            satHcpId.setText(dilHcpMedPharmTime.getDilHcpReqId());
                                                            mSatTime.setText(dilHcpMedPharmTime.getVisitTime());
                                                            break;
                                                        case "SUN":
                                                            mSunLayout.setVisibility(View.VISIBLE);
                                                            sunHcpId.setText(dilHcpMedPharmTime.getDilHcpReqId());
                                                            mSunTime.setText(dilHcpMedPharmTime.getVisitTime());
                                                            break;
                                                        case "MON":
                                                            mMonLayout.setVisibility(View.VISIBLE);
                                                            monHcpId.setText(dilHcpMedPharmTime.getDilHcpReqId());
                                                            mMonTime.setText(dilHcpMedPharmTime.getVisitTime());
                                                            break;
                                                        case "TUE":
                                                            mTueLayout.setVisibility(View.VISIBLE);
                                                            tueHcpId.setText(dilHcpMedPharmTime.getDilHcpReqId());
                                                            mTueTime.setText(dilHcpMedPharmTime.getVisitTime());
                                                            break;
                                                        case "WED":
                                                            mWedLayout.setVisibility(View.VISIBLE);
                                                            wedHcpid.setText(dilHcpMedPharmTime.getDilHcpReqId());
                                                            mWedTime.setText(dilHcpMedPharmTime.getVisitTime());
                                                            break;
                                                        case "THU":
                                                            mThulayout.setVisibility(View.VISIBLE);
                                                            thuHcpId.setText(dilHcpMedPharmTime.getDilHcpReqId());
                                                            mThuTime.setText(dilHcpMedPharmTime.getVisitTime());
                                                            break;
                                                        case "FRI":
                                                            mFriLayout.setVisibility(View.VISIBLE);
                                                            friHcpid.setText(dilHcpMedPharmTime.getDilHcpReqId());
                                                            mFriTime.setText(dilHcpMedPharmTime.getVisitTime());
                                                            break;
                                                    }
                                                }

                                            } else {
                                                // An empty list shows a dialog asking for the
                                                // customer's info to be updated, and no rows are
                                                // revealed.
                                                DialogUtils.showDialog(getActivity(), "No Doctor Visit Days", "Please Update Doctor Info ");
                                            }

                                        } else {
                                            mProgressbar.setVisibility(View.GONE);
                                            DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Throwable t) {
                                    call.cancel();
                                    mProgressbar.setVisibility(View.GONE);
                                    DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                                }
                            }
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the collected per-day records and shows the server's first message.
     */
    private void sendVisitHourData(List<DilHcpMedPharmTime> doctorInfos) {
        try {
            mProgressbar.setVisibility(View.VISIBLE);
                    // The numeric argument passed here is 0, where the two reads pass 1.
                    APIHelper.enqueueWithRetry(
                            apiInterface.sendDoctorData(doctorInfos),
                            0,
                            new Callback<List<DilHcpMedPharmTime>>() {
                                @Override
                                public void onResponse(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Response<List<DilHcpMedPharmTime>> response) {

                                    try {
                                        if (response.isSuccessful()) {
                                            mProgressbar.setVisibility(View.GONE);
                                            // Only index 0 produces a toast: a body of three
                                            // entries gives one toast with the first entry's
                                            // message, and an empty body gives none. A null body
                                            // throws and is printed by the catch.
                                            for (int i = 0; i < Objects.requireNonNull(response.body()).size(); i++) {
                                                if (i == 0) {
                                                    DialogUtils.showToast(getActivity(), Objects.requireNonNull(response.body()).get(i).getMessage());
                                                }
                                            }

                                        } else {
                                            // Any non-success reply, whatever its status, gets the
                                            // same generic toast as a network failure.
                                            mProgressbar.setVisibility(View.GONE);
                                            DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Throwable t) {
                                    // The call is cancelled before the progress bar is hidden and
                                    // the failure toast shown.
                                    call.cancel();
                                    mProgressbar.setVisibility(View.GONE);
                                    DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                                }
                            }
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
