/*
 * Shows a dialog where the user picks a month, one or more categories and a period type for the
 * customer passed in the CUSTOMER_ID argument, then sends that choice to the server. When the view
 * is created, getFacilityCategoryInfo fetches category names and period types and fills the two
 * spinners. The spinner listeners store the picks in fields, and onClick checks those fields
 * before opening a confirmation dialog whose submit button calls submitFacilityInfo. The loader
 * callbacks decode the same category response and a separate doctor-facility upload, choosing by
 * loader id. Both paths end a successful send by resetting the form and dismissing this fragment.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.CatReqParam;
import com.velnolio.tour_plan_aa.mpo.model.CatTypeDuration;
import com.velnolio.tour_plan_aa.mpo.model.CategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.DilDoctorFacilityInfo;
import com.velnolio.tour_plan_aa.mpo.model.DoctorCategoryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both single-choice spinners, the multi-select spinner, the two buttons
 * and the loaders, so each callback has to tell its source apart by view id or loader id.
 */
public class DoctorCategorySend extends DialogFragment  implements AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<String>, MultiSelectSpinner.OnMultipleItemsSelectedListener,View.OnClickListener {
    /**
     * Set nowhere in the shown methods.
     */
    private String formattedDate;
    private Spinner monthSpinner, periodType;
    private MultiSelectSpinner multiSelectSpinner;
    /**
     * monthValue is the server form of the chosen month, from DateTimeUtils.getTargetMonth.
     * typeDurationId and typeDurationDesc come from the chosen CatTypeDuration and are read when
     * the request is built.
     */
    private String monthValue, typeDurationId,typeDurationDesc;
    private EditText reason;
    private String customerId;

    private ProgressBar progressbar;
    private ApiInterface apiInterface;

    /**
     * This is the position chosen in periodType. Index 0 is the "Select Periodic Type" entry added
     * in front of the server list, so 0 means no real choice has been made.
     */
    private int spinnerPosition;
    /**
     * This holds List.toString of the chosen names. For example, ["A", "B"] becomes "[A, B]" and
     * an empty list becomes "[]". It stays null until the multi-select spinner first reports a
     * selection.
     */
    private String spinnerCategory;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_category_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // The Retrofit interface is created here, before getFacilityCategoryInfo runs at the end
        // of this method, because that request is sent through it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // customerId must be read before getFacilityCategoryInfo, which puts it into the request.
        // Missing arguments make getArguments() return null and this line throw.
        customerId  = getArguments().getString("CUSTOMER_ID");

        monthSpinner = view.findViewById(R.id.monthSpinner);
        progressbar = view.findViewById(R.id.progressbar);
        multiSelectSpinner = view.findViewById(R.id.spinner);
        reason = view.findViewById(R.id.reason);
        periodType = view.findViewById(R.id.periodType);

        Button btnSubmit = view.findViewById(R.id.submitButton);
        ImageButton closeButton = view.findViewById(R.id.closeButton);
        // Both single-choice spinners share one listener, and onItemSelected tells them apart by
        // the parent view's id.
        monthSpinner.setOnItemSelectedListener(this);
        periodType.setOnItemSelectedListener(this);
        btnSubmit.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // This request returns before its callback runs, so the spinners stay empty until the
        // response arrives.
        getFacilityCategoryInfo();
        DateTimeUtils.loadMonth(monthSpinner, getActivity());

    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.submitButton:
               // The checks run in order and stop at the first failure. A null spinnerCategory
               // means nothing was ever reported. A non-empty "[]" passes the first two tests, so
               // the third test catches the case where the shown text is still the select-category
               // placeholder.
               if (TextUtils.isEmpty(spinnerCategory) || spinnerCategory.length() == 0 || multiSelectSpinner.getSelectedItemsAsString().equalsIgnoreCase(getString(R.string.select_category))) {
                   DialogUtils.showToast(getActivity(), "Please Select Category Type");
               }
               else if (spinnerPosition == 0) {
                   DialogUtils.showToast(getActivity(), "Please Select Periodically Type");
               }
               else if(reason.isShown() && reason.getText().toString().length() == 0) {
                   reason.setError("Please Give reason for Speciality");
                   reason.requestFocus();
               }
               else{
                   // The data is not sent yet. The confirmation dialog does the send only if the
                   // user presses its submit button.
                   submissionDialog();
               }
               break;
            case R.id.closeButton:
                // This closes the fragment's own dialog, so anything typed is lost.
                getDialog().dismiss();
                break;

       }

    }
    /**
     * The month text shown in the spinner is turned into a month value and also saved to
     * preferences, where the confirmation dialog reads it back.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.monthSpinner:

                String monthSpinnerItem = monthSpinner.getSelectedItem().toString();
                monthValue = DateTimeUtils.getTargetMonth(monthSpinnerItem);
                PrefUtils.setRequSelectedMonth(getActivity(), monthValue);

                break;
            case R.id.periodType:
                // The position is kept so onClick can reject the placeholder at index 0.
                spinnerPosition = periodType.getSelectedItemPosition();
                // The adapter holds CatTypeDuration objects, so the cast matches what
                // getFacilityCategoryInfo or onLoadFinished put into periodType. The placeholder
                // has only its description set.
                CatTypeDuration item = (CatTypeDuration) parent.getItemAtPosition(position);
                typeDurationId = item.getDurationUid();
                typeDurationDesc = item.getDurationDesc();
                // The match ignores case. Any other description, including the placeholder "Select
                // Periodic Type", hides the reason box.
                if (typeDurationDesc.equalsIgnoreCase("Special")){
                   reason.setVisibility(View.VISIBLE);
                   }

                else {
                    reason.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Builds a separate confirmation Dialog showing the month, categories and period type the user
     * chose. Its submit button builds the request and starts the send.
     */
    private void submissionDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_category_submit_layout);

        // The dialog is stretched to full width. requireNonNull throws if the dialog has no window
        // instead of failing later.
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView categoryMonth = dialog.findViewById(R.id.text_view_cat_month);
        TextView categoryType = dialog.findViewById(R.id.text_view_cat_type);
        TextView typeDuration = dialog.findViewById(R.id.text_view_type_duration);
        Button notNow = dialog.findViewById(R.id.buttonNotNow);
        Button submit = dialog.findViewById(R.id.buttonSubmit);

        // The month comes from preferences, which onItemSelected updated when the month spinner
        // changed.
        categoryMonth.setText(PrefUtils.getRequSelectedMonth(getActivity()));
        categoryType.setText(multiSelectSpinner.getSelectedItemsAsString());
        typeDuration.setText(typeDurationDesc);
        notNow.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // The progress bar is hidden again in submitFacilityInfo's success or failure
            // callback.
            progressbar.setVisibility(View.VISIBLE);
            FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
            // These ids are always sent as "0". Only the customer, category, duration, month, MPO,
            // area and creator fields carry values from the form or preferences.
            facilityCategoryInfo.setCgCategoryReqId("0");
            facilityCategoryInfo.setAreaCustomerId("0");
            facilityCategoryInfo.setMpoCustomerId("0");
            facilityCategoryInfo.setMktCustomerCode(customerId);
            facilityCategoryInfo.setFacilityCategoryType(typeDurationId);
            // The category detail is the multi-select spinner's display string, not the list
            // stored in spinnerCategory.
            facilityCategoryInfo.setFacilityCategoryDetail(multiSelectSpinner.getSelectedItemsAsString());
            facilityCategoryInfo.setFacilityYYMM(monthValue);
            facilityCategoryInfo.setEmployeeId("0");
            facilityCategoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
            facilityCategoryInfo.setWorkAreaCode("0");
            facilityCategoryInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
            facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
            // Remarks are set only when the reason box holds text. Otherwise the field is left at
            // its default.
            if (!TextUtils.isEmpty(reason.getText().toString())) {
                facilityCategoryInfo.setCategoryRemarks(reason.getText().toString());
            }
            submitFacilityInfo(facilityCategoryInfo);

            // The confirmation closes right away. The send result shows later as a dialog or toast
            // from the callback.
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Puts all three spinners back on index 0, which holds the placeholder entries after loading.
     * The reason text is not touched.
     */
    private void resetRequestForm(){
        monthSpinner.setSelection(0);
        multiSelectSpinner.setSelection(0);
        periodType.setSelection(0);
    }


    /**
     * The GET_CATEGORY_INFO id gets a plain "getCategoryInfo" fetch. Any other id builds a
     * DilDoctorFacilityInfo from the current form and uploads it as JSON.
     */
    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        if (id == Constants.GET_CATEGORY_INFO){
            return new DataFetching(getActivity(), "getCategoryInfo");
        }
        else {
            progressbar.setVisibility(View.VISIBLE);

            DilDoctorFacilityInfo facilityInfo = new DilDoctorFacilityInfo();
            facilityInfo.setDilDoctorInfoId("0");
            facilityInfo.setDoctorMasterId("0");

            facilityInfo.setAreaDoctorCode(customerId);
            // The facility type id is the multi-select spinner's display string of the chosen
            // categories.
            facilityInfo.setFacilityTypeId(multiSelectSpinner.getSelectedItemsAsString());
            facilityInfo.setUserCode(PrefUtils.getreqById(getActivity()));
            facilityInfo.setFacilityDurationId(typeDurationId);

            facilityInfo.setFacilityMonth(monthValue);

            facilityInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
            facilityInfo.setUserRole(PrefUtils.getuserRole(getActivity()));

            facilityInfo.setUserRole(PrefUtils.getuserRole(getActivity()));
            facilityInfo.setFacilityNextSchedule("0");


            // An empty reason is sent as "" rather than left unset.
            if (TextUtils.isEmpty(reason.getText().toString())) {
                facilityInfo.setFacilityReason("");
            } else {
                facilityInfo.setFacilityReason(reason.getText().toString());
            }

            return new DataFetching(getActivity(), "upload_doctor_category", new Gson().toJson(facilityInfo));
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {
        getActivity().getLoaderManager().destroyLoader(Constants.NEW_CATEGORY_UPLOAD);
        getActivity().getLoaderManager().destroyLoader(Constants.GET_CATEGORY_INFO);
        progressbar.setVisibility(View.GONE);
        DilDoctorFacilityInfo facilityInfo;
        switch (loader.getId()) {

            case Constants.GET_CATEGORY_INFO:
                try {
                    // A JsonSyntaxException is caught below and nothing is filled in. A null
                    // category list from getDrCategoryInfos would throw a NullPointerException,
                    // which this catch does not handle.
                    CategoryInfo categoryInfo = new Gson().fromJson(data, CategoryInfo.class);
                    List<String> categoryList = new ArrayList<>();
                    for (DoctorCategoryInfo cat : categoryInfo.getDrCategoryInfos()) {
                        categoryList.add(cat.getDrCategoryName());
                    }

                    // The select-category entry goes in front only when the server sent at least
                    // one name. An empty list leaves the spinner unchanged.
                    if (categoryList.size() > 0) {
                        categoryList.add(0, getString(R.string.select_category));
                        multiSelectSpinner.setItems(categoryList);
                        multiSelectSpinner.hasNoneOption(true);
                        // Index 0 is chosen so the display string equals the placeholder, which is
                        // what onClick checks for.
                        multiSelectSpinner.setSelection(new int[]{0});
                        multiSelectSpinner.setListener(this);
                    }
                    if (categoryInfo.getCatTypeDurations().size() > 0){
                        // The placeholder period type is added at index 0. That is why onClick
                        // treats position 0 as no choice.
                        CatTypeDuration catTypeDuration = new CatTypeDuration();
                        catTypeDuration.setDurationDesc("Select Periodic Type");
                        categoryInfo.getCatTypeDurations().add(0,catTypeDuration);

                        // ArrayAdapter shows each CatTypeDuration by calling its toString.
                        ArrayAdapter<CatTypeDuration> durationArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_row, categoryInfo.getCatTypeDurations());
                        periodType.setAdapter(durationArrayAdapter);
                    }
                } catch (JsonSyntaxException e) {
                    e.getMessage();
                }
                break;
            case Constants.NEW_CATEGORY_UPLOAD:
                try {
                    facilityInfo = new Gson().fromJson(data, DilDoctorFacilityInfo.class);
                    // A non-null DilDoctorInfoId counts as success. Then the form is reset, the
                    // server message is shown and this fragment is dismissed.
                    if (facilityInfo != null && facilityInfo.getDilDoctorInfoId() != null) {

                        resetRequestForm();

                        DialogUtils.showDialog(getActivity(), "Submission Status",facilityInfo.getMessage());
                        getDialog().dismiss();
                    } else {

                        // When the JSON decodes to null, this call throws and the catch below only
                        // prints the stack trace.
                        DialogUtils.showDialog(getActivity(), "Submission Status", facilityInfo.getMessage());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * Called by the multi-select spinner. The joined string feeds onClick's first check.
     */
    @Override
    public void selectedStrings(List<String> strings) {

        try {
            spinnerCategory = strings.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectedIndices(List<Integer> list) {

    }

    private void submitFacilityInfo(FacilityCategoryInfo facilityCategoryInfo) {
        try{
            // The request goes through APIHelper.enqueueWithRetry with the argument 1. The
            // callback runs after the call finishes, so getActivity() and getDialog() are read at
            // that later time.
            APIHelper.enqueueWithRetry(apiInterface.submitFacilityInfo(facilityCategoryInfo), 1, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(Call<FacilityCategoryInfo> call, Response<FacilityCategoryInfo> response) {
                    try{
                        // isSuccessful means an HTTP 2xx status. The server's message is then
                        // shown and the fragment is closed. Any exception, such as a null body,
                        // only goes to the catch.
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            resetRequestForm();
                            DialogUtils.showDialog(getActivity(), "Submission Status", response.body().getMessage());
                            getDialog().dismiss();
                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(getActivity(),"Doctor Info send failed");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<FacilityCategoryInfo> call, Throwable t) {
                    // On transport failure, the call is cancelled, the progress bar is hidden and
                    // the same toast as a non-2xx reply is shown.
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(getActivity(),"Doctor Info send failed");
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the category query from the user's preferences and the customer id. The reply fills
     * both spinners the same way onLoadFinished does.
     */
    private void getFacilityCategoryInfo(){
        try{
            CatReqParam catReqParam = new CatReqParam();
            catReqParam.setMkgProfId(PrefUtils.getreqById(requireActivity()));
            catReqParam.setDesigCode(PrefUtils.getuserRole(requireActivity()));
            catReqParam.setMpoGroup(PrefUtils.getmktGroup(requireActivity()));
            catReqParam.setMkgCustId(customerId);
            catReqParam.setUdPerformBy(PrefUtils.getreqById(requireActivity()));
            catReqParam.setPerformBy(0L);

            // The current month is formatted as two-digit year then two-digit month and parsed to
            // an int. parseInt drops a leading zero, so a year ending in 0 gives a three-digit
            // value.
            String timeStamp = new SimpleDateFormat("yyMM", Locale.US).format(new Date());
            catReqParam.setFacilityYYMM(Integer.parseInt(timeStamp));
            catReqParam.setCatStatus("");

            APIHelper.enqueueWithRetry(apiInterface.getFacilityCategory(catReqParam), 1, new Callback<CategoryInfo>() {
                @Override
                public void onResponse(Call<CategoryInfo> call, Response<CategoryInfo> response) {
                    try{
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            CategoryInfo categoryInfo = response.body();
                            List<String> categoryList = new ArrayList<>();
                            // A null body throws here. The catch below swallows it, so neither
                            // spinner is filled and no toast is shown.
                            Objects.requireNonNull(categoryInfo);
                            for (DoctorCategoryInfo cat : categoryInfo.getDrCategoryInfos()) {
                                categoryList.add(cat.getDrCategoryName());
                            }

                            if (categoryList.size() > 0) {
                                categoryList.add(0, getString(R.string.select_category));
                                multiSelectSpinner.setItems(categoryList);
                                multiSelectSpinner.hasNoneOption(true);
                                multiSelectSpinner.setSelection(new int[]{0});
                                // DoctorCategorySend.this is needed because a plain this inside
                                // the anonymous Callback would mean the callback itself.
                                multiSelectSpinner.setListener(DoctorCategorySend.this);
                            }
                            if (categoryInfo.getCatTypeDurations().size() > 0){
                                CatTypeDuration catTypeDuration = new CatTypeDuration();
                                catTypeDuration.setDurationDesc("Select Periodic Type");
                                // Adds the same index-0 placeholder as onLoadFinished, which keeps
                                // onClick's position-0 check valid for both paths.
                                categoryInfo.getCatTypeDurations().add(0,catTypeDuration);

                                ArrayAdapter<CatTypeDuration> durationArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_row, categoryInfo.getCatTypeDurations());
                                periodType.setAdapter(durationArrayAdapter);
                            }

                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(getActivity(),"Category Info Not available");
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CategoryInfo> call, Throwable t) {
                    // On failure, the progress bar is hidden and a toast is shown. The spinners
                    // keep whatever they held before.
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(getActivity(),"Category Info Not available");
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
