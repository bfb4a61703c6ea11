/*
 * Lets the user enter a new doctor and upload it to the server. The hospital field suggests names
 * from the local database, and picking a suggestion records that hospital's id. The fab validates
 * the six fields in order, checks the connection and starts a loader. The loader builds the upload
 * from the form and stored preferences, sends it as JSON, and its result is read as a JSON status
 * that decides whether the form is cleared. Progress views and a user-interaction flag are set
 * when the loader is created and cleared when it finishes.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.HospitalAutoCompletedAdapter;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.common.model.NewDoctorInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNewDoctorEntry extends Fragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<String>, AdapterView.OnItemClickListener {

    private EditText specialistName, speciality, degree, ContactNo, address;
    private AutoCompleteTextView hospitalName;
    private ProgressBar progressbar;
    private HospitalAutoCompletedAdapter completedAdapter;
    private TextView textView;

    private DatabaseHandler mDatabaseHandler;

    /**
     * This holds the id of the hospital from the last picked suggestion. It is null until a pick
     * is made, and clearField resets it to null.
     */
    private String hospitalID;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_new_doctor_entry, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        progressbar = view.findViewById(R.id.progressbar);

        FloatingActionButton mFab = view.findViewById(R.id.fab);
        mFab.setOnClickListener(this);


        specialistName = view.findViewById(R.id.specialistName);
        speciality = view.findViewById(R.id.speciality);
        degree = view.findViewById(R.id.degree);
        hospitalName = view.findViewById(R.id.txt_search);
        hospitalName.setOnItemClickListener(this);
        ContactNo = view.findViewById(R.id.ContactNo);
        address = view.findViewById(R.id.address);
        textView = view.findViewById(R.id.progressbarTitel);

        // The database handler is created once per view. onResume reads it for the hospital list.
        mDatabaseHandler = new DatabaseHandler(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();


        // Hospitals are reloaded on every resume, so entries added elsewhere appear when the user
        // comes back. If the handler returns null, no adapter is set and no suggestions appear.
        List<HospitalInfo> infos = mDatabaseHandler.getAllHospitals();
        if (infos != null) {
            // A threshold of 1 makes suggestions appear after the first typed character.
            hospitalName.setThreshold(1);
            completedAdapter = new HospitalAutoCompletedAdapter(getActivity(), R.layout.activity_main, R.id.productCode, infos);
            hospitalName.setAdapter(completedAdapter);
        }

    }

    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle bundle) {

        // Only this loader id produces a loader. Any other id falls through to return null.
        if (id == Constants.NEW_DOCTOR_UPLOAD) {

            progressbar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            // The flag is set here, before the upload starts, and cleared in onLoadFinished.
            UserInteraction.setFlag(getActivity());

            // The form fields are read when the loader is created, so they must already be
            // validated. onClick guarantees this.
            NewDoctorInfo newDoctorInfo = new NewDoctorInfo();

            newDoctorInfo.setDoctorName(specialistName.getText().toString());
            newDoctorInfo.setDoctorAddress(address.getText().toString());
            newDoctorInfo.setDoctorSpeciality(speciality.getText().toString());
            newDoctorInfo.setDoctorDegree(degree.getText().toString());
            // The user code, area code, latitude and longitude come from stored preferences rather
            // than from the form.
            newDoctorInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
            newDoctorInfo.setAreaCode(PrefUtils.getareaCode(getActivity()));
            newDoctorInfo.setDoctorContactNo(ContactNo.getText().toString());
            // hospitalID is set only when a suggestion is picked. Text typed without picking keeps
            // the id of the last pick since the form was cleared, or null if there was none.
            newDoctorInfo.setHospitalId(hospitalID);
            newDoctorInfo.setLatitude(PrefUtils.getPREF_latitude(getActivity()));
            newDoctorInfo.setLongitude(PrefUtils.getPREF_longitude(getActivity()));
            newDoctorInfo.setCustomerType("2");


            // The doctor is serialized with Gson and handed to the loader together with the
            // "new_doctor_entry" key.
            return new DataFetching(getActivity(), "new_doctor_entry", new Gson().toJson(newDoctorInfo));

        }

        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, @Nullable String data) {

        progressbar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        UserInteraction.clearFlag(getActivity());

        // A null result means the loader produced no response. Nothing is shown to the user in
        // that case.
        if(data!=null){
            // The loader is destroyed after each result. Because initLoader reuses an existing
            // loader with the same id, the next submit would otherwise skip onCreateLoader and
            // resend the old form data.
            getActivity().getLoaderManager().destroyLoader(Constants.NEW_DOCTOR_UPLOAD);

            try{

                JSONObject jsonObject=new JSONObject(data);
                String status=jsonObject.getString("status");

                // Only a "status" of "true" (any case) confirms and clears the form. Other values
                // show nothing. A missing "status" key throws JSONException, which is caught and
                // reported to the user.
                if(status.equalsIgnoreCase("true")){

                    DialogUtils.showDialog(getActivity(),"Doctor Add","New Doctor Add Successfully");
                    clearField();
                }

            }catch (JSONException e){

                e.printStackTrace();
                DialogUtils.showDialog(getActivity(),"Doctor Add","New Doctor Add Failed");
            }


        }else{

            // The same cleanup as the success path is repeated here, including destroying the
            // loader so the next submit creates a new one.
            progressbar.setVisibility(View.GONE);
            UserInteraction.clearFlag(getActivity());
            getActivity().getLoaderManager().destroyLoader(Constants.NEW_DOCTOR_UPLOAD);
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }


    /**
     * Clearing hospitalID along with the text keeps a later entry from inheriting the previous
     * hospital.
     */
    private void clearField() {

        specialistName.setText("");
        speciality.setText("");
        degree.setText("");
        hospitalName.setText("");
        ContactNo.setText("");
        address.setText("");
        hospitalID = null;

    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.fab){

            // The fields are checked in order, and only the first empty one gets an error. For
            // example, if both the degree and the address are empty, only the degree is flagged.
            // Whitespace-only text counts as filled.
            if(specialistName.getText().toString().length()==0){
                specialistName.setError("Please Input Doctor Name");
            }else if(speciality.getText().toString().length()==0){
                speciality.setError("Please Input Doctor Speciality");
            }else if(degree.getText().toString().length()==0){
                degree.setError("Please Input Doctor Degree");
            }else if(hospitalName.getText().toString().length()==0){
                hospitalName.setError("Please Input hospital name");
            }else if(ContactNo.getText().toString().length()==0){
                ContactNo.setError("Please Input Doctor Contact No");
            }else if(address.getText().toString().length()==0){
                address.setError("Please Input Doctor Address");
            }else{

                // Without a connection no loader starts, and the form keeps its contents.
                if (NetworkUtils.isConnectingToInternet(getActivity())) {

                    // forceLoad is needed to make the loader start work right after initLoader.
                    getActivity().getLoaderManager().
                            initLoader(Constants.NEW_DOCTOR_UPLOAD, null, this).forceLoad();
                } else {
                    DialogUtils.showDialog(getActivity(),
                            "No Internet Connection", "Please Check your data connection");
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

        try {
            // The adapter check makes sure the click came from the hospital suggestion list. Any
            // exception while reading the item is printed, and the previous hospitalID is kept.
            if (parent.getAdapter() == hospitalName.getAdapter()) {

                HospitalInfo hospitalInfo=new HospitalInfo();
                hospitalInfo.setHospitalName(completedAdapter.getItem(position).getHospitalName());
                // The id is taken from the adapter's item at the clicked position, which indexes
                // the currently filtered suggestions.
                hospitalID=completedAdapter.getItem(position).getHospitalId();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
