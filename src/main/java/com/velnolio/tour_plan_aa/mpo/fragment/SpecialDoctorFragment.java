/*
 * Lets the user set one doctor's type: a loader fetches the type list, the spinner receives it
 * with a placeholder in front, and picking a real type asks for confirmation before a background
 * task sends the choice through HttpHandler.requestJsonInPOST. The loader lives in the activity's
 * framework LoaderManager under Constants.GET_DOCTOR_TYPE_LIST and is destroyed once its result
 * arrives. customerId comes from the arguments, and doctorTypeId is the field that carries the
 * selection from the spinner callback to the background task.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.connection.HttpHandler;
import com.velnolio.tour_plan_aa.mpo.model.CatTypeDuration;
import com.velnolio.tour_plan_aa.mpo.model.DoctorCategoryInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialDoctorFragment extends Fragment implements AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<String> {

    private String customerId;
    /**
     * Set on every spinner selection and read by sendDoctorTypeInfo only when it runs, so the
     * value sent is the type selected at that moment.
     */
    private String doctorTypeId;
    private Spinner doctorType;
    private ProgressBar progressbar;

    public SpecialDoctorFragment() {

    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_doctor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView doctorNameET = view.findViewById(R.id.doctorName);
        doctorType = view.findViewById(R.id.doctorType);
        progressbar = view.findViewById(R.id.progressbar);


        final Bundle bundle = this.getArguments();

        customerId = bundle.getString("customerId");
        doctorNameET.setText(bundle.getString("customerName"));


        // The listener is attached before any adapter exists; once onLoadFinished sets one, the
        // spinner reports position 0, the placeholder, which the check in onItemSelected ignores.
        doctorType.setOnItemSelectedListener(this);

        // load the doctor types
        Loader<String> loader = getActivity().getLoaderManager().initLoader(Constants.GET_DOCTOR_TYPE_LIST, null, this);
        // forceLoad starts the fetch now; its result comes back in onLoadFinished, which hides the
        // progress bar that onCreateLoader made visible.
        loader.forceLoad();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.doctorType){
            CatTypeDuration catTypeDuration = (CatTypeDuration) parent.getItemAtPosition(position);
            doctorTypeId = catTypeDuration.getDurationUid();

            // Position 0 is the placeholder inserted in onLoadFinished, so only a real type asks
            // for confirmation; choosing the already selected position again gives no new
            // callback.
            if (doctorType.getSelectedItemPosition() != 0) {
                showDoctorTypeAddDialog();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        switch (id) {
            case Constants.GET_DOCTOR_TYPE_LIST:
                progressbar.setVisibility(View.VISIBLE);
                return new DataFetching(getActivity(), "get_doctor_type_info");
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, @Nullable String data) {
        progressbar.setVisibility(View.GONE);
        // The loader is destroyed after one delivery so that a later initLoader with the same id
        // builds a new loader instead of handing back this cached result.
        getActivity().getLoaderManager().destroyLoader(Constants.GET_DOCTOR_TYPE_LIST);
        if (data != null) {
            try {
                JSONObject json = new JSONObject(data);
                // The response must be a JSON object whose "catTypeDuration" field holds the type
                // array; a missing field throws JSONException, which is only printed and leaves
                // the spinner empty.
                String doctorTypeInfoArray = json.getString("catTypeDuration");

                Gson gson = new Gson();
                Type listType = new TypeToken<List<CatTypeDuration>>(){}.getType();
                List<CatTypeDuration> catTypeDurationList = gson.fromJson(doctorTypeInfoArray, listType);
                // A null or empty list sets no adapter, so no selection callbacks follow and the
                // confirmation dialog cannot open.
                int length = catTypeDurationList != null ? catTypeDurationList.size() : 0;
                if (length > 0) {
                    // placeholder entry at position 0
                    CatTypeDuration catTypeDuration = new CatTypeDuration();
                    catTypeDuration.setDurationDesc("Select Doctor Type");
                    catTypeDurationList.add(0, catTypeDuration);

                    // One layout serves both the closed spinner and its drop-down; ArrayAdapter
                    // shows each item by its toString().
                    ArrayAdapter doctorTypeAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_layout, catTypeDurationList);
                    doctorTypeAdapter.setDropDownViewResource(R.layout.spinner_layout);
                    doctorType.setAdapter(doctorTypeAdapter);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    /**
     * Sends the chosen type off the main thread: doInBackground serialises the doctor code, the
     * stored requester id and doctorTypeId to JSON with Gson, and onPostExecute reads the reply as
     * StatusInfo and toasts success or failure.
     */
    class sendDoctorTypeInfo extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {

            DoctorCategoryInfo doctorCategoryInfo = new DoctorCategoryInfo();
            doctorCategoryInfo.setDrCode(customerId);
            doctorCategoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
            doctorCategoryInfo.setDoctorTypeId(doctorTypeId);

            return HttpHandler.requestJsonInPOST( "http://tourplan.example:8088/tourplan_ws/doctor/doctorTypeSave", new Gson().toJson(doctorCategoryInfo));
        }

        @Override
        protected void onPostExecute(String result) {
            // A null reply, or a body that Gson parses to null, shows no toast at all.
            if (result != null) {
                StatusInfo status =  new Gson().fromJson(result, StatusInfo.class);
                if (status != null) {
                    if (status.isStatus()) {
                        DialogUtils.showToast(getActivity(), "data send Successfully");
                    } else {
                        DialogUtils.showToast(getActivity(), "data send Failed");
                    }
                }
            }
        }
    }

    private void showDoctorTypeAddDialog(){
        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        adb.setTitle("Are you confirm for doctor type?");
        String ok = getString(android.R.string.ok);
        String no = getString(android.R.string.no);
        adb.setPositiveButton(ok, (dialog, which) -> {
            // An AsyncTask can execute only once, so each confirmation creates a new task; the
            // spinner keeps the chosen type whether the user confirms or declines.
            new sendDoctorTypeInfo().execute();
            dialog.cancel();

        });
        adb.setNegativeButton(no, (dialog, which) -> dialog.dismiss());
        adb.create().show();
    }
}
