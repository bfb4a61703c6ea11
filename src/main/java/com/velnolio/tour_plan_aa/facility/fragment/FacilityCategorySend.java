/*
 * Provides a dialog form for requesting a facility category for one customer, whose id arrives in
 * the CUSTOMER_ID argument. Choosing a month fetches category names and period types from the
 * server. These fill a multi-select spinner and a period spinner, each headed by a placeholder at
 * position 0. Submit checks the choices, then opens a confirmation dialog whose own submit button
 * builds a FacilityCategoryInfo from the selections and stored user data and posts it. A
 * successful post resets the spinners, shows the server message and closes this dialog, while
 * failures only hide the progress bar and toast.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.CatReqParam;
import com.velnolio.tour_plan_aa.mpo.model.CatTypeDuration;
import com.velnolio.tour_plan_aa.mpo.model.CategoryInfo;
import com.velnolio.tour_plan_aa.mpo.model.DoctorCategoryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.MultiSelectSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityCategorySend extends DialogFragment implements AdapterView.OnItemSelectedListener,
        MultiSelectSpinner.OnMultipleItemsSelectedListener, View.OnClickListener {

    private ApiInterface apiInterface;
    private Spinner monthSpinner;
    private MultiSelectSpinner multiSelectSpinner;
    private Spinner periodType;
    private ProgressBar progressbar;
    /**
     * monthValue holds what DateTimeUtils derives from the chosen month; it is sent with the
     * request and compared in setCategoryInfo. typeDurationId and typeDurationDesc come from the
     * chosen period entry.
     */
    private String monthValue, spinnerCategory, typeDurationId, typeDurationDesc;
    /**
     * This is the index of the chosen period entry; 0 is the placeholder, which submit rejects.
     */
    private int spinnerPosition;
    private String customerId;
    private EditText reason;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the slide animation style on the window of this fragment's dialog.
        Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.CustomAnimations_slide;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_category_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Bundle bundle = getArguments();
        // The arguments bundle is required, and without it requireNonNull throws before any view
        // is wired. A missing CUSTOMER_ID key leaves customerId null, and that null is sent in
        // both requests.
        customerId = Objects.requireNonNull(bundle).getString("CUSTOMER_ID");
        monthSpinner = view.findViewById(R.id.monthSpinner);
        progressbar = view.findViewById(R.id.progressbar);
        multiSelectSpinner = view.findViewById(R.id.spinner);
        reason = view.findViewById(R.id.reason);
        periodType = view.findViewById(R.id.periodType);
        Button submitBtn = view.findViewById(R.id.submitButton);
        ImageButton closeBtn = view.findViewById(R.id.closeButton);
        monthSpinner.setOnItemSelectedListener(this);
        periodType.setOnItemSelectedListener(this);
        submitBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // Categories are fetched only from onItemSelected for the month spinner, so both lists
        // stay empty until the month spinner reports a selection.
        DateTimeUtils.loadMonth(monthSpinner, getActivity());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitButton: {
                // The checks run in order and only the first failure is reported. They are: no
                // category callback yet or only the placeholder selected, then the period
                // placeholder, then an empty reason while the reason field is visible, which
                // happens only for the Special period.
                if (TextUtils.isEmpty(spinnerCategory) || multiSelectSpinner.getSelectedItemsAsString().equalsIgnoreCase(getString(R.string.select_category))) {
                    DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please Select Category Type");
                } else if (spinnerPosition == 0) {
                    DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Please Select Periodically Type");
                } else if (reason.isShown() && TextUtils.isEmpty(reason.getText())) {
                    reason.setError("Please Give reason for Speciality");
                    reason.requestFocus();
                } else submissionDialog();

            }
            break;
            case R.id.closeButton: {
                getDialog().dismiss();
            }
            break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.monthSpinner: {
                // The request is started before monthValue is updated here; setCategoryInfo reads
                // monthValue when the reply is handled.
                getFacilityCategoryInfo();
                monthValue = DateTimeUtils.getTargetMonthTwoDigit(monthSpinner.getSelectedItem().toString());
                // The chosen month is also stored in preferences, and the confirmation dialog
                // reads it back from there.
                PrefUtils.setRequSelectedMonth(getActivity(), monthValue);
            }
            break;
            case R.id.periodType: {
                spinnerPosition = periodType.getSelectedItemPosition();
                // Position 0 is the placeholder entry, so its id and description are taken too; a
                // spinnerPosition of 0 keeps submit from using them.
                CatTypeDuration temp = (CatTypeDuration) parent.getItemAtPosition(position);
                typeDurationId = temp.getDurationUid();
                typeDurationDesc = temp.getDurationDesc();
                // Only the Special period needs a reason; any other choice hides the field, and
                // the hidden field is skipped by the reason check at submit.
                if ("Special".equalsIgnoreCase(typeDurationDesc)) {
                    reason.setVisibility(View.VISIBLE);
                } else reason.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing to do
    }

    private void submissionDialog() {
        // This confirmation dialog is separate from this fragment. It echoes the stored month, the
        // selected categories and the period, and only its submit button sends anything.
        final Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_category_submit_layout);
        Objects.requireNonNull(dialog.getWindow()).setLayout(MATCH_PARENT, WRAP_CONTENT);
        TextView item_month = dialog.findViewById(R.id.text_view_cat_month);
        TextView category_type = dialog.findViewById(R.id.text_view_cat_type);
        TextView duration_type = dialog.findViewById(R.id.text_view_type_duration);
        Button btnNotNow = dialog.findViewById(R.id.buttonNotNow);
        Button btnSubmit = dialog.findViewById(R.id.buttonSubmit);
        item_month.setText(PrefUtils.getRequSelectedMonth(getActivity()));
        category_type.setText(multiSelectSpinner.getSelectedItemsAsString());
        duration_type.setText(typeDurationDesc);

        btnNotNow.setOnClickListener(v -> dialog.dismiss());
        btnSubmit.setOnClickListener(view -> {
            // The progress bar stays visible until one of the submit callbacks hides it.
            progressbar.setVisibility(View.VISIBLE);
            FacilityCategoryInfo categoryInfo = new FacilityCategoryInfo();
            // The fields set to "0" are fixed values in every new request. The data that varies is
            // the customer code, the period id, the selected category text, monthValue, and the
            // stored user id, area and role.
            categoryInfo.setCgCategoryReqId("0");
            categoryInfo.setAreaCustomerId("0");
            categoryInfo.setMpoCustomerId("0");
            categoryInfo.setMktCustomerCode(customerId);
            categoryInfo.setFacilityCategoryType(typeDurationId);
            categoryInfo.setFacilityCategoryDetail(multiSelectSpinner.getSelectedItemsAsString());
            categoryInfo.setFacilityYYMM(monthValue);
            categoryInfo.setEmployeeId("0");
            categoryInfo.setMpoCode(PrefUtils.getreqById(getActivity()));
            categoryInfo.setWorkAreaCode("0");
            categoryInfo.setMktAreaCode(PrefUtils.getareaCode(getActivity()));
            categoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
            categoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
            if (TextUtils.isEmpty(reason.getText().toString())) {
                categoryInfo.setCategoryRemarks("");
            } else categoryInfo.setCategoryRemarks(reason.getText().toString());
            submitFacilityInfo(categoryInfo);
            // The confirmation closes at once, while this fragment stays open with the progress
            // bar showing until the reply arrives.
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Moves all three spinners back to their first entry, which is the placeholder for the
     * category and period lists.
     */
    private void resetRequestForm() {
        monthSpinner.setSelection(0);
        multiSelectSpinner.setSelection(0);
        periodType.setSelection(0);
    }

    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {
        // This value is only read by the emptiness check in onClick; the category text that is
        // sent comes from getSelectedItemsAsString.
        spinnerCategory = strings.toString();
    }

    private void submitFacilityInfo(FacilityCategoryInfo categoryInfo) {
        try {
            Call<FacilityCategoryInfo> call = apiInterface.submitFacilityInfo(categoryInfo);
            APIHelper.enqueueWithRetry(call, 0, new Callback<FacilityCategoryInfo>() {
                @Override
                public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NonNull Response<FacilityCategoryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            resetRequestForm();
                            // If the body is null, requireNonNull throws inside this try and the
                            // stack trace is printed. The form has already been reset by then, but
                            // this fragment is not dismissed.
                            DialogUtils.showDialog(getActivity(), "Submission Status", Objects.requireNonNull(response.body()).getMessage());
                            getDialog().dismiss();
                        } else {
                            progressbar.setVisibility(View.GONE);
                            // Any non-success HTTP status gets the same toast as a transport
                            // failure.
                            DialogUtils.showToast(getActivity(), "Doctor Info send failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(getActivity(), "Doctor Info send failed");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFacilityCategoryInfo() {
        try {
            CatReqParam requestParam = new CatReqParam();
            // The request identifies the user from stored preferences and the customer from the
            // arguments; performBy is fixed at 0 and the status filter is empty.
            requestParam.setMkgProfId(PrefUtils.getreqById(requireActivity()));
            requestParam.setDesigCode(PrefUtils.getuserRole(requireActivity()));
            requestParam.setMpoGroup(PrefUtils.getmktGroup(requireActivity()));
            requestParam.setMkgCustId(customerId);
            requestParam.setUdPerformBy(PrefUtils.getreqById(requireActivity()));
            requestParam.setPerformBy(0L);
            // The month sent is the current month as yyMM parsed to an int, not the month chosen
            // in the spinner; the chosen month only affects which periods setCategoryInfo offers.
            String fYear = new SimpleDateFormat("yyMM", Locale.US).format(new Date());
            int yearMont = Integer.parseInt(fYear);
            requestParam.setFacilityYYMM(yearMont);
            requestParam.setCatStatus("");
            Call<CategoryInfo> call = apiInterface.getFacilityCategory(requestParam);
            APIHelper.enqueueWithRetry(call, 1, new Callback<CategoryInfo>() {
                @Override
                public void onResponse(@NonNull Call<CategoryInfo> call, @NonNull Response<CategoryInfo> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            // A successful reply with a null body makes setCategoryInfo throw; the
                            // catch prints it and the spinners keep their previous contents.
                            setCategoryInfo(response.body());
                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(getActivity(), "Category Info Not available");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CategoryInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(getActivity(), "Category Info Not available");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCategoryInfo(CategoryInfo categoryInfo) {
        List<String> doctorCategoryInfos = new ArrayList<>();
        // Category names keep the server order after the placeholder. With no names, the
        // multi-select spinner is left as it was, and its listener is set only here.
        for (DoctorCategoryInfo docInfos : Objects.requireNonNull(categoryInfo).getDrCategoryInfos()) {
            doctorCategoryInfos.add(docInfos.getDrCategoryName());
        }
        if (!doctorCategoryInfos.isEmpty()) {
            doctorCategoryInfos.add(0, getString(R.string.select_category));
            multiSelectSpinner.setItems(doctorCategoryInfos);
            multiSelectSpinner.hasNoneOption(true);
            // Index 0, the placeholder, starts selected, so onClick rejects the form until a real
            // category is picked.
            multiSelectSpinner.setSelection(new int[]{0});
            multiSelectSpinner.setListener(this);
        }
        if (!categoryInfo.getCatTypeDurations().isEmpty()) {
            // only the "Special" duration is offered for the current month
            if (monthValue.equalsIgnoreCase(new SimpleDateFormat("yyMM", Locale.US).format(new Date()))) {
                List<CatTypeDuration> typeDurations = new ArrayList<>();
                CatTypeDuration temp = new CatTypeDuration();
                // If several entries are Special, the last one wins; if none is, the list holds an
                // empty entry after the placeholder.
                for (CatTypeDuration durationInfos : categoryInfo.getCatTypeDurations()) {
                    if (durationInfos.getDurationDesc().equalsIgnoreCase("Special")) {
                        temp.setDurationUid(durationInfos.getDurationUid());
                        temp.setDurationDesc(durationInfos.getDurationDesc());
                    }
                }
                typeDurations.add(temp);
                typeDurations.add(0, new CatTypeDuration("Select Periodic Type"));
                ArrayAdapter<CatTypeDuration> adapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), R.layout.spinner_row, typeDurations);
                periodType.setAdapter(adapter);
            } else {
                // For other months the placeholder is inserted into the reply's own list, and that
                // list then backs the spinner adapter directly.
                categoryInfo.getCatTypeDurations().add(0, new CatTypeDuration("Select Periodic Type"));
                ArrayAdapter<CatTypeDuration> adapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), R.layout.spinner_row, categoryInfo.getCatTypeDurations());
                periodType.setAdapter(adapter);
            }
        }
    }
}
