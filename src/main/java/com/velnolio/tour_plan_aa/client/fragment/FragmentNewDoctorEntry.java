/*
 * Collects a new doctor's details, checks them, and posts them to the server, clearing the form
 * once the reply reports success. The hospital field suggests names loaded from the local
 * database, and picking one stores its id for the request. While a request is in flight, the
 * progress bar is shown and UserInteraction sets its flag on the activity; both callbacks hide the
 * bar and clear the flag. The API interface and database handler are created in onViewCreated,
 * before onResume and any click use them.
 */
package com.velnolio.tour_plan_aa.client.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.HospitalAutoCompletedAdapter;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.common.model.NewDoctorInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentNewDoctorEntry extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ProgressBar progressbar;
    private ApiInterface apiInterface;
    private DatabaseHandler mDatabaseHandler;
    private EditText specialistName,speciality,degree,ContactNo,address;
    private AutoCompleteTextView hospitalName;
    private HospitalAutoCompletedAdapter completedAdapter;
    /**
     * Holds the id of the last picked suggestion. Only clearField resets it to null; editing the
     * hospital text leaves it unchanged.
     */
    private String hospitalID;

    public FragmentNewDoctorEntry() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_doctor_entry, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here so it exists before the fab can trigger newDoctorEntrySubmit.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressbar = view.findViewById(R.id.progressbar);
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        specialistName = view.findViewById(R.id.specialistName);
        speciality = view.findViewById(R.id.speciality);
        degree = view.findViewById(R.id.degree);
        hospitalName = view.findViewById(R.id.txt_search);
        hospitalName.setOnItemClickListener(this);
        ContactNo = view.findViewById(R.id.ContactNo);
        address = view.findViewById(R.id.address);

        mDatabaseHandler = new DatabaseHandler(getActivity());

    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloading on every resume lets hospitals stored while the screen was away show up. A
        // threshold of 1 shows suggestions after one typed character. If the list is null, any
        // earlier adapter stays attached.
        List<HospitalInfo> hospitalInfos = mDatabaseHandler.getAllHospitals();
        if (hospitalInfos != null){
            hospitalName.setThreshold(1);
            completedAdapter = new HospitalAutoCompletedAdapter(getActivity(), R.layout.activity_main, R.id.productCode, hospitalInfos);
            hospitalName.setAdapter(completedAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab){

            // Fields are checked in screen order, and only the first empty one gets the error and
            // focus, so each tap reports one problem. A field holding only spaces has nonzero
            // length and passes.
            if (specialistName.getText().toString().length() == 0){
                specialistName.setError("Please Input Doctor Name");
                specialistName.requestFocus();
            }else if (speciality.getText().toString().length() == 0){
                speciality.setError("Please Input Doctor Speciality");
                speciality.requestFocus();
            }else if (degree.getText().toString().length() == 0){
                degree.setError("Please Input Doctor Degree");
                degree.requestFocus();
            } else if (hospitalName.getText().toString().length() == 0){
                hospitalName.setError("Please Input hospital name");
                hospitalName.requestFocus();
            } else if (hospitalID == null){
                // Only a picked suggestion carries a hospital id, and the name itself is not sent.
                hospitalName.setError("Please select hospital from the list");
                hospitalName.requestFocus();
            }else if (ContactNo.getText().toString().length() == 0){
                ContactNo.setError("Please Input Doctor Contact No");
                ContactNo.requestFocus();
            }else if (address.getText().toString().length() == 0){
                address.setError("Please Input Doctor Address");
                address.requestFocus();
            }else {
                // The progress bar and the interaction flag are set before the request starts.
                // Both callbacks undo them.
                progressbar.setVisibility(View.VISIBLE);
                // requireNonNull throws if the fragment is no longer attached when the button is
                // tapped.
                UserInteraction.setFlag(Objects.requireNonNull(getActivity()));
                newDoctorEntrySubmit();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // Only selections from the hospital adapter set hospitalID. Typing a name without
            // picking a suggestion sets no id, so on a fresh or cleared form the form refuses it.
            if (parent.getAdapter() == hospitalName.getAdapter()) {
                HospitalInfo info = new HospitalInfo();
                info.setHospitalName(Objects.requireNonNull(completedAdapter.getItem(position)).getHospitalName());
                // The item is looked up by position in completedAdapter, the same adapter set on
                // hospitalName. Any exception is printed and hospitalID keeps its previous value.
                hospitalID = Objects.requireNonNull(completedAdapter.getItem(position)).getHospitalId();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Resets every field and the stored hospital id, so the next entry must pick a hospital again.
     * It is called only after a reply with a true status.
     */
    private void clearField(){
        specialistName.setText("");
        speciality.setText("");
        degree.setText("");
        hospitalName.setText("");
        hospitalID = null;
        ContactNo.setText("");
        address.setText("");
    }

    private void newDoctorEntrySubmit() {
        // The screen that was locked is unlocked, even if the user has left it by the reply.
        Activity activity = getActivity();
        // API call
        Call<StatusInfo> apiCall = apiInterface.newDoctorEntry(setCustomerUpdateInfo());
        // The callbacks below run when APIHelper reports the outcome of the call.
        APIHelper.enqueueWithRetry(apiCall, 0,new Callback<StatusInfo>() {
            @Override
            public void onResponse(Call<StatusInfo> call, Response<StatusInfo> response) {
                // The progress bar and the flag are restored whatever the reply holds. The success
                // dialog and clearField need an HTTP success, a non-null body and a true status.
                // Any other reply leaves the typed entry on screen with no message.
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(activity);
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().isStatus()){
                                DialogUtils.showDialog(getActivity(), "Doctor Add","New Doctor Add Successfully");
                                clearField();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusInfo> call, Throwable t) {
                // After a failure, the form keeps its values, so the user can tap the fab again to
                // resend them.
                call.cancel();
                progressbar.setVisibility(View.GONE);
                UserInteraction.clearFlag(activity);
            }
        });
    }


    /**
     * Combines the typed fields with the stored MPO code, area code and last saved latitude and
     * longitude. The hospital id is the one from the suggestion picked for this entry.
     */
    private NewDoctorInfo setCustomerUpdateInfo(){
        NewDoctorInfo info = new NewDoctorInfo();
        // Text is sent exactly as typed, without trimming, so leading or trailing spaces reach the
        // server.
        info.setDoctorName(specialistName.getText().toString());
        info.setDoctorAddress(address.getText().toString());
        info.setDoctorSpeciality(speciality.getText().toString());
        info.setDoctorDegree(degree.getText().toString());
        info.setMpoCode(PrefUtils.getreqById(getActivity()));
        info.setAreaCode(PrefUtils.getareaCode(getActivity()));
        info.setDoctorContactNo(ContactNo.getText().toString());
        info.setHospitalId(hospitalID);
        info.setLatitude(PrefUtils.getPREF_latitude(getActivity()));
        info.setLongitude(PrefUtils.getPREF_longitude(getActivity()));
        info.setCustomerType("2");

        return info;
    }
}
