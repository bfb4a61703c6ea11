/*
 * Shows the weekly visit days and hours stored for one doctor, and lets the user edit and save
 * them. When the view is created, it takes the customer id from the fragment arguments, or from
 * PrefUtils when the argument is absent. It then posts a request whose reply turns on one row per
 * listed day and fills that row's time text and request-id text. Tapping a visible day's time
 * loads the slot list into timeSlotList and opens VisitHourFragment, which writes the chosen
 * ranges back into that TextView. The floating button reads every shown row into request objects
 * and posts them in one save call; all three network methods share mProgressbar.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velnolio.tour_plan_aa.R;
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

public class VisitDaysFragment extends Fragment implements View.OnClickListener {

    /**
     * One row container per weekday; onClick and the save use isShown on these to decide which
     * days are active.
     */
    private LinearLayout mSatLayout;
    private LinearLayout mSunLayout;
    private LinearLayout mMonLayout;
    private LinearLayout mTueLayout;
    private LinearLayout mWedLayout;
    private LinearLayout mThulayout;
    private LinearLayout mFriLayout;

    /**
     * Time text per day; it is filled from the server reply, overwritten by VisitHourFragment, and
     * read back, trimmed, when saving.
     */
    private TextView mSatTime;
    private TextView mSunTime;
    private TextView mMonTime;
    private TextView mTueTime;
    private TextView mWedTime;
    private TextView mThuTime;
    private TextView mFriTime;

    /**
     * Request id per day from the visit-days reply; the save sends this text back as dilHcpReqId,
     * so each row keeps the id it was loaded with.
     */
    private TextView satHcpId;
    private TextView sunHcpId;
    private TextView monHcpId;
    private TextView tueHcpId;
    private TextView wedHcpid;
    private TextView thuHcpId;
    private TextView friHcpid;

    /**
     * Replaced by each slot fetch and read by showDialog straight after, so every tap on a time
     * works with a fresh list.
     */
    private List<DilHcpMedPharmTime> timeSlotList;
    private List<DilHcpMedPharmTime> daysInfos;
    private ProgressBar mProgressbar;
    private ApiInterface apiInterface;
    /**
     * Doctor id used for the initial load and copied into every saved row as udDoctorId.
     */
    private String customerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_visit_days, container, false);
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        initView(itemView);
        TextView doctorName = itemView.findViewById(R.id.doctorName);
        // getArguments() must not be null, or requireNonNull throws here before anything loads;
        // the customerId inside it may still be null.
        customerId = Objects.requireNonNull(getArguments()).getString("customerId");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        doctorName.setText(getArguments().getString("customerName"));
        if (customerId != null) {
            doctorName.setText(Objects.requireNonNull(getArguments()).getString("customerName") + "\n" + customerId);
            // Storing the id and name lets a later opening without a customerId argument fall back
            // to this same doctor through the else branch.
            PrefUtils.setCatCustCode(getActivity(), customerId);
            PrefUtils.setCustName(getActivity(), getArguments().getString("customerName"));
        } else {
            doctorName.setText(PrefUtils.getCatCustName(getActivity()) + "\n" + PrefUtils.getCatCustCode(getActivity()));
            // Fallback to the last doctor saved in preferences, so the load and the save still
            // carry an id.
            customerId = PrefUtils.getCatCustCode(getActivity());

        }
        // The request carries only user code, role and doctor id; the reply is a list of the same
        // type with one item per visit day.
        DilHcpMedPharmTime dilHcpMedPharmTime = new DilHcpMedPharmTime();
        dilHcpMedPharmTime.setUserCode(PrefUtils.getreqById(getActivity()));
        dilHcpMedPharmTime.setUserRole(PrefUtils.getuserRole(getActivity()));
        dilHcpMedPharmTime.setUdDoctorId(customerId);
        getDoctorVisitDays(dilHcpMedPharmTime);
    }

    /**
     * Binds the toolbar and the seven day rows, each made of a layout, a time text and a
     * request-id text, and routes taps on the time texts and the fab to onClick.
     */
    private void initView(View itemView) {
        Toolbar toolbar = itemView.findViewById(R.id.toolbar);
        // The casts below assume the host is an AppCompatActivity; a layout without a toolbar
        // skips the action bar setup.
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("Doctor Visit Days");
        }


        mSatLayout = itemView.findViewById(R.id.satLayout);
        mSunLayout = itemView.findViewById(R.id.sunLayout);
        mMonLayout = itemView.findViewById(R.id.monLayout);
        mTueLayout = itemView.findViewById(R.id.tueLayout);
        mWedLayout = itemView.findViewById(R.id.wedLayout);
        mThulayout = itemView.findViewById(R.id.thulayout);
        mFriLayout = itemView.findViewById(R.id.friLayout);

        mSatTime = itemView.findViewById(R.id.satTime);
        mSunTime = itemView.findViewById(R.id.sunTime);
        mMonTime = itemView.findViewById(R.id.monTime);
        mTueTime = itemView.findViewById(R.id.tueTime);
        mWedTime = itemView.findViewById(R.id.wedTime);
        mThuTime = itemView.findViewById(R.id.thuTime);
        mFriTime = itemView.findViewById(R.id.friTime);

        satHcpId = itemView.findViewById(R.id.satHcpID);
        sunHcpId = itemView.findViewById(R.id.sunHcpID);
        monHcpId = itemView.findViewById(R.id.monHcpID);
        tueHcpId = itemView.findViewById(R.id.tueHcpId);
        wedHcpid = itemView.findViewById(R.id.wedHcpID);
        thuHcpId = itemView.findViewById(R.id.thuHcpID);
        friHcpid = itemView.findViewById(R.id.friHcpID);

        // Lets a time text scroll when VisitHourFragment fills it with more range lines than fit.
        mSatTime.setMovementMethod(new ScrollingMovementMethod());
        mSunTime.setMovementMethod(new ScrollingMovementMethod());
        mMonTime.setMovementMethod(new ScrollingMovementMethod());
        mTueTime.setMovementMethod(new ScrollingMovementMethod());
        mWedTime.setMovementMethod(new ScrollingMovementMethod());
        mThuTime.setMovementMethod(new ScrollingMovementMethod());
        mFriTime.setMovementMethod(new ScrollingMovementMethod());

        mProgressbar = itemView.findViewById(R.id.progressbar);
        FloatingActionButton floatingActionButton = itemView.findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(this);

        mSatTime.setOnClickListener(this);
        mSunTime.setOnClickListener(this);
        mMonTime.setOnClickListener(this);
        mTueTime.setOnClickListener(this);
        mWedTime.setOnClickListener(this);
        mThuTime.setOnClickListener(this);
        mFriTime.setOnClickListener(this);
    }

    /**
     * Passes the slot list under the key VisitHourFragment reads, and hands over the tapped
     * TextView through the constructor so the dialog can write the chosen hours into it. The cast
     * needs timeSlotList to be an ArrayList of Parcelable items at runtime.
     */
    private void showDialog(TextView mTime) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("DEGREE_LIST", (ArrayList<? extends Parcelable>) timeSlotList);
        VisitHourFragment visitHour = new VisitHourFragment(mTime);
        visitHour.setArguments(args);
        visitHour.show(getFragmentManager(), "");
    }

    /**
     * The slot list does not depend on the tapped day; it is fetched again on every tap, and the
     * picker opens only when at least one slot comes back.
     */
    private void getDoctorTimeSlot(TextView mTime) {
        try {
            mProgressbar.setVisibility(View.VISIBLE);
            Call<List<DilHcpMedPharmTime>> call = apiInterface.getDilTimeSlotList();
            APIHelper.enqueueWithRetry(call, 1, new Callback<List<DilHcpMedPharmTime>>() {
                @Override
                public void onResponse(Call<List<DilHcpMedPharmTime>> call, Response<List<DilHcpMedPharmTime>> response) {
                    try {
                        if (response.isSuccessful()) {
                            mProgressbar.setVisibility(View.GONE);
                            timeSlotList = response.body();
                            // An empty list shows a toast instead of the picker; a null body makes
                            // requireNonNull throw, and the catch below ends the callback there.
                            if (Objects.requireNonNull(timeSlotList).size() > 0) {
                                showDialog(mTime);

                            } else
                                DialogUtils.showToast(getActivity(), "Doctor Slot Time not available");
                        } else {
                            mProgressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<DilHcpMedPharmTime>> call, Throwable t) {
                    // On a network failure the progress bar is hidden and a toast shown; no row is
                    // changed.
                    call.cancel();
                    mProgressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Loads the saved visit days for the doctor in info and turns on the row for each day found in
     * the reply.
     */
    private void getDoctorVisitDays(DilHcpMedPharmTime info) {
        try {
            mProgressbar.setVisibility(View.VISIBLE);
            Call<List<DilHcpMedPharmTime>> call = apiInterface.getDoctorVisitDays(info);
            APIHelper.enqueueWithRetry(call, 1, new Callback<List<DilHcpMedPharmTime>>() {
                @Override
                public void onResponse(Call<List<DilHcpMedPharmTime>> call, Response<List<DilHcpMedPharmTime>> response) {
                    try {
                        if (response.isSuccessful()) {
                            mProgressbar.setVisibility(View.GONE);
                            daysInfos = response.body();
                            // An empty reply shows a dialog asking the user to update doctor info,
                            // and every row is left as the layout defines it.
                            if (Objects.requireNonNull(daysInfos).size() > 0) {
                                for (DilHcpMedPharmTime timeSloat : daysInfos) {
                                    // Items are matched by three-letter uppercase day code; any
                                    // other value matches no case and is skipped. A later item for
                                    // the same day overwrites the earlier one's texts. A null day
                                    // makes the String switch throw, and the catch stops the loop.
                                    switch (timeSloat.getVisitDay()) {
                                        case "SAT":
                                            mSatLayout.setVisibility(View.VISIBLE);
                                            satHcpId.setText(timeSloat.getDilHcpReqId());
                                            mSatTime.setText(timeSloat.getVisitTime());
                                            break;
                                        case "SUN":
                                            mSunLayout.setVisibility(View.VISIBLE);
                                            sunHcpId.setText(timeSloat.getDilHcpReqId());
                                            mSunTime.setText(timeSloat.getVisitTime());
                                            break;
                                        case "MON":
                                            mMonLayout.setVisibility(View.VISIBLE);
                                            monHcpId.setText(timeSloat.getDilHcpReqId());
                                            mMonTime.setText(timeSloat.getVisitTime());
                                            break;
                                        case "TUE":
                                            mTueLayout.setVisibility(View.VISIBLE);
                                            tueHcpId.setText(timeSloat.getDilHcpReqId());
                                            mTueTime.setText(timeSloat.getVisitTime());
                                            break;
                                        case "WED":
                                            mWedLayout.setVisibility(View.VISIBLE);
                                            wedHcpid.setText(timeSloat.getDilHcpReqId());
                                            mWedTime.setText(timeSloat.getVisitTime());
                                            break;
                                        case "THU":
                                            mThulayout.setVisibility(View.VISIBLE);
                                            thuHcpId.setText(timeSloat.getDilHcpReqId());
                                            mThuTime.setText(timeSloat.getVisitTime());
                                            break;
                                        case "FRI":
                                            mFriLayout.setVisibility(View.VISIBLE);
                                            friHcpid.setText(timeSloat.getDilHcpReqId());
                                            mFriTime.setText(timeSloat.getVisitTime());
                                            break;
                                    }
                                }

                            } else
                                DialogUtils.showDialog(getActivity(), "No Doctor Visit Days", "Please Update Doctor Info ");
                        } else {
                            mProgressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<DilHcpMedPharmTime>> call, Throwable t) {
                    call.cancel();
                    mProgressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Posts all rows in one call and shows the message of the reply's first item. It passes 0 to
     * enqueueWithRetry, where both loads pass 1.
     */
    private void sendVisitHourData(List<DilHcpMedPharmTime> addMPOScheduleModelList) {
        try {
            mProgressbar.setVisibility(View.VISIBLE);
            Call<List<DilHcpMedPharmTime>> call = apiInterface.sendDoctorData(addMPOScheduleModelList);
            APIHelper.enqueueWithRetry(call,0, new Callback<List<DilHcpMedPharmTime>>() {
                @Override
                public void onResponse(Call<List<DilHcpMedPharmTime>> call, Response<List<DilHcpMedPharmTime>> response) {
                    try {
                        if (response.isSuccessful()) {
                            mProgressbar.setVisibility(View.GONE);
                            // Show the message of the first response item
                            for (int i = 0; i < Objects.requireNonNull(response.body()).size(); i++) {
                                if (i == 0)
                                    DialogUtils.showToast(getActivity(), Objects.requireNonNull(response.body()).get(i).getMessage());
                            }
                        } else {
                            mProgressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<DilHcpMedPharmTime>> call, Throwable t) {
                    call.cancel();
                    mProgressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(getActivity(), "Doctor Info not Available");
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * A time text opens the picker only while its row isShown, meaning the row and all its parents
     * are visible, so tapping the time of a hidden day does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.satTime:
                if (mSatLayout.isShown())
                    getDoctorTimeSlot(mSatTime);
                break;
            case R.id.sunTime:
                if (mSunLayout.isShown())
                    getDoctorTimeSlot(mSunTime);
                break;
            case R.id.monTime:
                if (mMonLayout.isShown())
                    getDoctorTimeSlot(mMonTime);
                break;
            case R.id.tueTime:
                if (mTueLayout.isShown())
                    getDoctorTimeSlot(mTueTime);
                break;
            case R.id.wedTime:
                if (mWedLayout.isShown())
                    getDoctorTimeSlot(mWedTime);
                break;
            case R.id.thuTime:
                if (mThulayout.isShown())
                    getDoctorTimeSlot(mThuTime);
                break;
            case R.id.friTime:
                if (mFriLayout.isShown())
                    getDoctorTimeSlot(mFriTime);
                break;
            case R.id.fab:
                // Builds one entry per shown day, Saturday through Friday in that order; a hidden
                // day is left out of the save entirely.
                List<DilHcpMedPharmTime> addMPOScheduleModelList = new ArrayList<>();
                if (mSatLayout.isShown()) {
                    DilHcpMedPharmTime mpoSchedule = new DilHcpMedPharmTime();
                    mpoSchedule.setUdDoctorId(customerId);
                    mpoSchedule.setVisitDay("SAT");
                    // trim() also removes the trailing newline that VisitHourFragment appends
                    // after the last range.
                    mpoSchedule.setVisitTime(mSatTime.getText().toString().trim());
                    mpoSchedule.setUserRole(PrefUtils.getuserRole(getActivity()));
                    mpoSchedule.setUserCode(PrefUtils.getreqById(getActivity()));
                    // reqCustomerId and doctorId are always sent as "0"; the doctor is identified
                    // by udDoctorId instead.
                    mpoSchedule.setReqCustomerId("0");
                    mpoSchedule.setDoctorId("0");
                    mpoSchedule.setUserCode(PrefUtils.getreqById(getActivity()));
                    mpoSchedule.setDilHcpReqId(satHcpId.getText().toString());
                    addMPOScheduleModelList.add(mpoSchedule);
                }
                if (mSunLayout.isShown()) {
                    DilHcpMedPharmTime mpoSchedule = new DilHcpMedPharmTime();
                    mpoSchedule.setUdDoctorId(customerId);
                    mpoSchedule.setVisitDay("SUN");
                    mpoSchedule.setReqCustomerId("0");
                    mpoSchedule.setDoctorId("0");
                    mpoSchedule.setVisitTime(mSunTime.getText().toString().trim());
                    mpoSchedule.setUserRole(PrefUtils.getuserRole(getActivity()));
                    mpoSchedule.setUserCode(PrefUtils.getreqById(getActivity()));
                    mpoSchedule.setDilHcpReqId(sunHcpId.getText().toString());
                    addMPOScheduleModelList.add(mpoSchedule);
                }
                if (mMonLayout.isShown()) {
                    DilHcpMedPharmTime mpoSchedule = new DilHcpMedPharmTime();
                    mpoSchedule.setUdDoctorId(customerId);
                    mpoSchedule.setVisitDay("MON");
                    mpoSchedule.setReqCustomerId("0");
                    mpoSchedule.setDoctorId("0");
                    mpoSchedule.setVisitTime(mMonTime.getText().toString().trim());
                    mpoSchedule.setUserRole(PrefUtils.getuserRole(getActivity()));
                    mpoSchedule.setUserCode(PrefUtils.getreqById(getActivity()));
                    mpoSchedule.setDilHcpReqId(monHcpId.getText().toString());
                    addMPOScheduleModelList.add(mpoSchedule);
                }
                if (mTueLayout.isShown()) {
                    DilHcpMedPharmTime mpoSchedule = new DilHcpMedPharmTime();
                    mpoSchedule.setUdDoctorId(customerId);
                    mpoSchedule.setVisitDay("TUE");
                    mpoSchedule.setReqCustomerId("0");
                    mpoSchedule.setDoctorId("0");
                    mpoSchedule.setVisitTime(mTueTime.getText().toString().trim());
                    mpoSchedule.setUserRole(PrefUtils.getuserRole(getActivity()));
                    mpoSchedule.setUserCode(PrefUtils.getreqById(getActivity()));
                    mpoSchedule.setDilHcpReqId(tueHcpId.getText().toString());
                    addMPOScheduleModelList.add(mpoSchedule);
                }
                if (mWedLayout.isShown()) {
                    DilHcpMedPharmTime mpoSchedule = new DilHcpMedPharmTime();
                    mpoSchedule.setUdDoctorId(customerId);
                    mpoSchedule.setVisitDay("WED");
                    mpoSchedule.setReqCustomerId("0");
                    mpoSchedule.setDoctorId("0");
                    mpoSchedule.setVisitTime(mWedTime.getText().toString().trim());
                    mpoSchedule.setUserRole(PrefUtils.getuserRole(getActivity()));
                    mpoSchedule.setUserCode(PrefUtils.getreqById(getActivity()));
                    mpoSchedule.setDilHcpReqId(wedHcpid.getText().toString());
                    addMPOScheduleModelList.add(mpoSchedule);
                }
                if (mThulayout.isShown()) {
                    DilHcpMedPharmTime mpoSchedule = new DilHcpMedPharmTime();
                    mpoSchedule.setUdDoctorId(customerId);
                    mpoSchedule.setVisitDay("THU");
                    mpoSchedule.setReqCustomerId("0");
                    mpoSchedule.setDoctorId("0");
                    mpoSchedule.setVisitTime(mThuTime.getText().toString().trim());
                    mpoSchedule.setUserRole(PrefUtils.getuserRole(getActivity()));
                    mpoSchedule.setUserCode(PrefUtils.getreqById(getActivity()));
                    mpoSchedule.setDilHcpReqId(thuHcpId.getText().toString());
                    addMPOScheduleModelList.add(mpoSchedule);
                }
                if (mFriLayout.isShown()) {
                    DilHcpMedPharmTime mpoSchedule = new DilHcpMedPharmTime();
                    mpoSchedule.setUdDoctorId(customerId);
                    mpoSchedule.setVisitDay("FRI");
                    mpoSchedule.setReqCustomerId("0");
                    mpoSchedule.setDoctorId("0");
                    mpoSchedule.setVisitTime(mFriTime.getText().toString().trim());
                    mpoSchedule.setUserRole(PrefUtils.getuserRole(getActivity()));
                    mpoSchedule.setUserCode(PrefUtils.getreqById(getActivity()));
                    mpoSchedule.setDilHcpReqId(friHcpid.getText().toString());
                    addMPOScheduleModelList.add(mpoSchedule);
                }

                // The call is made even when no row is shown, in which case the list sent is
                // empty.
                sendVisitHourData(addMPOScheduleModelList);
                break;
        }

    }
}
