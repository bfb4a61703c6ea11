/*
 * Shows and edits the pharmacies linked to one customer. The server's list appears in a
 * RecyclerView, a search box suggests local customers of client type "1" to add, and an icon on
 * each row starts a removal. The customer id comes from the arguments, or from PrefUtils when the
 * arguments lack it, and customerId then feeds every request. Each add or delete passes through a
 * confirm dialog and then a Retrofit call made through APIHelper.enqueueWithRetry. A successful
 * add, or any delete outcome, reloads the list through loadPreviousData, getDilPresMedicineInfos
 * and addRecyclerViewData.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;
import com.velnolio.tour_plan_aa.mpo.adapter.PharmacyAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.PharmacyAutoCompletedAdapter;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.mpo.model.DrPresPharmacyInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens both to row icon clicks from PharmacyAdapter and to suggestion picks from the search
 * box.
 */
public class FacilityPharmacyInfoFragment extends Fragment implements PharmacyAdapter.OnItemClickListener, AdapterView.OnItemClickListener {
    private AutoCompleteTextView mPharmacySearch;
    private ProgressBar progressbar;
    /**
     * Replaced by each non-empty server reply; deletions remove from it in place before the
     * adapter is notified.
     */
    private List<DilHcpMedPharmTime> pharmacyInfos;
    private PharmacyAdapter adapter;
    /**
     * Built in onResume only when matching local customers exist; otherwise it stays null and the
     * search box gets no adapter.
     */
    private PharmacyAutoCompletedAdapter pharmacyAdapter;
    /**
     * Sent as udDoctorId in both the load request and the add request.
     */
    private String customerId;
    private RecyclerView mRecyclerView;
    private ApiInterface apiInterface;

    private DrPresPharmacyInfo pharmacy;
    private String customerName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {

        return inflater.inflate(R.layout.fragmant_pharmacy_info, group, false);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("Pharmacy Info");

        }
        mRecyclerView = view.findViewById(R.id.pharmacyRecycler);
        progressbar = view.findViewById(R.id.progressbar);
        mPharmacySearch = view.findViewById(R.id.pharmacySearch);
        TextView doctorName = view.findViewById(R.id.doctorName);
        mPharmacySearch.setOnItemClickListener(this);

        // Arguments are required, because the next line reads from them directly.
        assert getArguments() != null;
        customerId = getArguments().getString("customerId");
        // Both branches below replace this text.
        doctorName.setText(getArguments().getString("customerName"));

        if (customerId != null) {
            doctorName.setText(getArguments().getString("customerName") + "\n" +customerId);

            // Saved so that a later instance opened without a customerId argument falls back to
            // this customer.
            PrefUtils.setCatCustCode(getActivity(), customerId);
            PrefUtils.setCustName(getActivity(), getArguments().getString("customerName"));
        } else {
            doctorName.setText(PrefUtils.getCatCustName(getActivity()) + "\n" +PrefUtils.getCatCustCode(getActivity()));
            customerId = PrefUtils.getCatCustCode(getActivity());
        }


        // This empty list stands until the first successful load replaces it.
        pharmacyInfos = new ArrayList<>();

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Needs apiInterface from the line above and a customerId that has already been resolved.
        loadPreviousData();


    }


    @Override
    public void onResume() {
        super.onResume();
        // The database is read twice here, once for this check and once for the adapter, and the
        // adapter is rebuilt on every resume.
        if (getPharmacyList().size() > 0) {
            pharmacyAdapter = new PharmacyAutoCompletedAdapter(getActivity(),
                    R.layout.medicine_item_layout, getPharmacyList());
            mPharmacySearch.setThreshold(1);//will start working from first character
            mPharmacySearch.setAdapter(pharmacyAdapter);

        }


    }

    @Override
    public void onIconClick(View view, int position, DilHcpMedPharmTime user) {

        // Row icons lead to the reason dialog, which requires a reason before anything is removed.
        deleteDialog(position,user);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only picks from the search suggestions are handled; position indexes that suggestion
        // adapter.
        if (parent.getAdapter() == mPharmacySearch.getAdapter()) {

            DilHcpMedPharmTime med = new DilHcpMedPharmTime();
            CustomerInfo pharmacy = pharmacyAdapter.getItem(position);
            // The chosen customer's client code becomes the pharmacy code that the dialog shows
            // and the server receives.
            med.setHcpCode(Objects.requireNonNull(pharmacy).getClientCode());
            // The request, customer and doctor ids go out as "0"; the customer is identified by
            // udDoctorId instead.
            med.setDilHcpReqId("0");

            med.setReqCustomerId("0");

            med.setDoctorId("0");
            med.setUdDoctorId(customerId);

            med.setUserCode(PrefUtils.getreqById(getActivity()));
            med.setUserRole(PrefUtils.getuserRole(getActivity()));

            productAddConfirmDialog(med);
            // The box is cleared right away, so it is also empty if the dialog is closed without
            // adding.
            mPharmacySearch.setText("");

        }
    }

    /**
     * Removal without a reason: the local row goes first, then the server receives only the
     * request id plus the user code and role.
     */
    private void showDeleteDialog(int position,DilHcpMedPharmTime med) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm for remove Pharmacy?");

        String positive = getString(android.R.string.ok);
        String negative = getString(android.R.string.no);
        builder.setPositiveButton(positive,
                (dialog, which) -> {
                    // position must still index pharmacyInfos; the range change refreshes the rows
                    // that shifted up.
                    pharmacyInfos.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, pharmacyInfos.size());
                    DilHcpMedPharmTime doctorMed = new DilHcpMedPharmTime();
                    doctorMed.setDilHcpReqId(med.getDilHcpReqId());
                    doctorMed.setUserCode(PrefUtils.getreqById(getActivity()));
                    doctorMed.setUserRole(PrefUtils.getuserRole(getActivity()));
                    sendDeleteInfo(doctorMed);
                    dialog.cancel();
                });
        builder.setNegativeButton(negative,
                (dialog, which) -> dialog.dismiss());

        AlertDialog alert = builder.create();
        alert.show();
    }






    /**
     * The progress bar is hidden on every reply and on failure. Any outcome reloads the list, so a
     * row removed locally comes back if the server did not delete it.
     */
    private void sendDeleteInfo(DilHcpMedPharmTime doctorMed) {
        try {
            progressbar.setVisibility(View.VISIBLE);

            Call<DilHcpMedPharmTime> call = apiInterface.sendDeleteRequest(doctorMed);
            APIHelper.enqueueWithRetry(call, 0, new Callback<DilHcpMedPharmTime>() {
                @Override
                public void onResponse(@NonNull Call<DilHcpMedPharmTime> call, @NonNull Response<DilHcpMedPharmTime> response) {
                    // Once the fragment is detached there is no activity for the toast or the
                    // reload, so the reply is dropped.
                    if (getActivity() == null) return;

                    if (response.isSuccessful()) {
                        progressbar.setVisibility(View.GONE);
                        // The toast shows the server's own message, so a successful reply needs a
                        // body.
                        DialogUtils.showToast(Objects.requireNonNull(getActivity()), Objects.requireNonNull(response.body()).getMessage());
                        loadPreviousData();
                    } else {
                        progressbar.setVisibility(View.GONE);
                        DialogUtils.showToast(getActivity(), "Medicine Entry Failed");
                        loadPreviousData();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DilHcpMedPharmTime> call, @NonNull Throwable t) {
                    call.cancel();
                    if (getActivity() == null) return;
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Medicine Entry Failed");
                    loadPreviousData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a reason before removing the row at position; the same med object, with remarks and
     * user fields set, becomes the delete request body.
     */
    public void deleteDialog(int position, DilHcpMedPharmTime med) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View dialogLayout = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.medicine_delete_layout, null);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();

        MaterialButton closeButton = dialogLayout.findViewById(R.id.closeButton);
        MaterialButton submitButton = dialogLayout.findViewById(R.id.submitButton);

        EditText perDay = dialogLayout.findViewById(R.id.reasonName);
        TextView productCode = dialogLayout.findViewById(R.id.product_code);
        TextView doctorName = dialogLayout.findViewById(R.id.doctorName);
        productCode.setText(String.format("Pharmacy Code :: %s", med.getProductCode()));
        doctorName.setText(R.string.confir_for_remove);
        closeButton.setOnClickListener(view -> alertDialog.dismiss());

        submitButton.setOnClickListener(view -> {
            // The reason must be non-blank after trimming and at least 7 characters counted
            // untrimmed. For example, "abc" plus four spaces passes (7 characters, not blank),
            // while "abcdef" fails at 6.
            if (!TextUtils.isEmpty(perDay.getText().toString().trim()) && perDay.getText().length() >= 7) {

                // The row is removed locally first. The server's answer then reloads the whole
                // list.
                pharmacyInfos.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, pharmacyInfos.size());

                // User code and role are read from preferences at submit time.
                med.setUserCode(PrefUtils.getreqById(getActivity()));
                med.setUserRole(PrefUtils.getuserRole(getActivity()));

                // Remarks keep the untrimmed text.
                med.setRemarks(perDay.getText().toString());

              sendDeleteInfo(med);

                alertDialog.dismiss();
            } else {
                perDay.setError("Please give Reason for Delete (min 7 characters)");
                perDay.requestFocus();
            }
        });
        // The window exists once create() has run, so the animation style can be set before
        // show().
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        alertDialog.show();
    }









    /**
     * Returns a new list on each call, holding only local customers whose client type equals "1"
     * ignoring case; the list is empty when none match.
     */
    private List<CustomerInfo> getPharmacyList() {

        List<CustomerInfo> customerInfos = new ArrayList<>();
        List<CustomerInfo> allDoctorsInfo = new ArrayList<>();
        allDoctorsInfo.addAll(new DatabaseHandler(getActivity()).getAllCustomersInfo());
        for (CustomerInfo doctorInfo : allDoctorsInfo) {
            if (doctorInfo.getClientType().equalsIgnoreCase("1")) {

                customerInfos.add(doctorInfo);

            }

        }

        return customerInfos;
    }


    /**
     * Builds a fresh adapter on every load around the given list. That is the same list object
     * pharmacyInfos points to, so later removals edit the list this adapter was handed.
     */
    private void addRecyclerViewData(List<DilHcpMedPharmTime> pharmacyInfos) {


        adapter = new PharmacyAdapter(getActivity(), pharmacyInfos, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.removeAllViews();
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * The request names the current user and the customer. When offline, only a toast is shown and
     * the rows on screen stay as they were.
     */
    private void loadPreviousData() {
        if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {
            DilHcpMedPharmTime doctorMed = new DilHcpMedPharmTime();
            doctorMed.setUserCode(PrefUtils.getreqById(getActivity()));
            doctorMed.setUserRole(PrefUtils.getuserRole(getActivity()));
            doctorMed.setUdDoctorId(customerId);
            getDilPresMedicineInfos(doctorMed);
        } else {
            DialogUtils.showToast(getActivity(), getString(R.string.no_internet));

        }
    }

    private void getDilPresMedicineInfos(DilHcpMedPharmTime doctorMed) {
        try {
            progressbar.setVisibility(View.VISIBLE);

            Call<List<DilHcpMedPharmTime>> call = apiInterface.getDilPharmacyInfos(doctorMed);
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<DilHcpMedPharmTime>>() {
                @Override
                public void onResponse(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Response<List<DilHcpMedPharmTime>> response) {
                    // Exceptions thrown inside, such as on a missing body or a detached fragment,
                    // are printed and swallowed; the progress bar is hidden before either can
                    // occur.
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            // An empty reply only shows a toast and keeps the old rows and
                            // adapter. Deleting the last row still leaves the screen empty,
                            // because the local removal already emptied the list.
                            if (Objects.requireNonNull(response.body()).size() > 0) {
                                // The server's list becomes the one that later deletions edit.
                                pharmacyInfos = response.body();
                                addRecyclerViewData(pharmacyInfos);
                            } else {
                                DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Pharmacy Info Not Available");
                            }
                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Doctor Info not Available");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<DilHcpMedPharmTime>> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Doctor Info not Available");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads a new pharmacy link. Only a successful reply reloads the list, so a failed add
     * leaves the screen unchanged.
     */
    private void  newPharmacyUpload(DilHcpMedPharmTime doctorMed) {

        try {
            progressbar.setVisibility(View.VISIBLE);

            Call<DilHcpMedPharmTime> call = apiInterface.sendPharmacyInfo(doctorMed);
            APIHelper.enqueueWithRetry(call, 0, new Callback<DilHcpMedPharmTime>() {
                @Override
                public void onResponse(@NonNull Call<DilHcpMedPharmTime> call, @NonNull Response<DilHcpMedPharmTime> response) {
                    try {
                        if (response.isSuccessful()) {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()),
                                    Objects.requireNonNull(response.body()).getMessage());
                            loadPreviousData();
                        } else {
                            progressbar.setVisibility(View.GONE);
                            DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Medicine Entry Failed");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DilHcpMedPharmTime> call, @NonNull Throwable t) {
                    call.cancel();
                    progressbar.setVisibility(View.GONE);
                    DialogUtils.showToast(Objects.requireNonNull(getActivity()), "Medicine Entry Failed");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reuses the medicine add-confirm layout and hides its per-day and days fields. Submitting
     * uploads med and closes the dialog without waiting for the reply.
     */
    public void productAddConfirmDialog(DilHcpMedPharmTime med) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        @SuppressLint({"InflateParams", "LocalSuppress"}) View dialogLayout = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.medicine_add_confirm_layout, null);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();

        MaterialButton closeButton = dialogLayout.findViewById(R.id.closeButton);
        MaterialButton submitButton = dialogLayout.findViewById(R.id.submitButton);

        TextView perDay = dialogLayout.findViewById(R.id.perDay);
        TextView days = dialogLayout.findViewById(R.id.days);
        TextView doctorName = dialogLayout.findViewById(R.id.doctorName);
        perDay.setVisibility(View.GONE);
        days.setVisibility(View.GONE);
        doctorName.setText(R.string.ConfirmForPharmacyAdd);
        TextView productCode = dialogLayout.findViewById(R.id.product_code);
        productCode.setText(String.format("Pharmacy Code ::%s ", med.getHcpCode()));
        closeButton.setOnClickListener(view -> alertDialog.dismiss());

        submitButton.setOnClickListener(view -> {

            newPharmacyUpload(med);
            alertDialog.dismiss();

        });
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.animation;
        alertDialog.show();

    }


}
