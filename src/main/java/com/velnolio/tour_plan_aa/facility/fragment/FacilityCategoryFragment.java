/*
 * Lists one doctor's facility-category requests and offers a cancel action and a create action.
 * onViewCreated finds the doctor, either from the arguments or from the last one saved in
 * preferences, binds the adapter to the shared facilityInfos list, and starts getCategoryInfo.
 * That call fills the list in place and switches between the list and the empty-state image. The
 * FAB opens FacilityCategorySend for the same customer, and the adapter's delete callback opens
 * CustomDialog with the chosen request.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.dialog.CustomDialog;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.mpo.adapter.DoctorCategoryInfoAdapter;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Category tab of FacilityRequisitionFragment: lists one doctor's facility-category requests
 * (getFacilityCategoryInfo), cancels one with a reason through CustomDialog (long press on the
 * row's delete icon) and opens FacilityCategorySend from the FAB. Facility counterpart of
 * mpo DoctorCategoryFragment.
 */
public class FacilityCategoryFragment extends Fragment implements View.OnClickListener,
        DoctorCategoryInfoAdapter.DoctorCategoryListener {

    private ProgressBar progressbar;
    private RecyclerView categoryRecycler;
    private ImageView noInfo;
    private String customerId;
    private ApiInterface apiInterface;
    /**
     * The adapter is built on this same list instance, so the reply must refill it in place
     * (clear, then addAll) rather than replace it. Otherwise the adapter would keep showing the
     * old list.
     */
    private final List<FacilityCategoryInfo> facilityInfos = new ArrayList<>();

    public FacilityCategoryFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressbar = view.findViewById(R.id.progressbar);
        categoryRecycler = view.findViewById(R.id.categoryRecycler);
        noInfo = view.findViewById(R.id.noInfo);
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        TextView title = view.findViewById(R.id.doctorName);

        Bundle bundle = getArguments();
        String customerName = null;
        if (bundle != null) {
            customerId = bundle.getString("customerId");
            customerName = bundle.getString("customerName");
        }
        // Same fallback as the other doctor tabs: the last doctor saved in preferences.
        if (customerId != null) {
            // A doctor given in the arguments is saved, so a later open without arguments falls
            // back to this one.
            PrefUtils.setCatCustCode(getActivity(), customerId);
            PrefUtils.setCustName(getActivity(), customerName);
        } else {
            customerId = PrefUtils.getCatCustCode(getActivity());
            customerName = PrefUtils.getCatCustName(getActivity());
        }
        // The title shows the name and the code on two lines, for example "Rahim" and "C001". A
        // null name leaves the first line blank.
        title.setText(String.format("%s\n%s", customerName == null ? "" : customerName, customerId));

        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment passes itself as the listener, so the adapter's delete action reaches
        // showDeleteDialog below.
        categoryRecycler.setAdapter(new DoctorCategoryInfoAdapter(getActivity(), facilityInfos, this));
        getCategoryInfo();
    }

    private void getCategoryInfo() {
        FacilityCategoryInfo query = new FacilityCategoryInfo();
        // The MPO code and the creator are both set from the same stored user ID. The customer
        // code and the role complete the query.
        query.setMpoCode(PrefUtils.getreqById(getActivity()));
        query.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        query.setMktCustomerCode(customerId);
        query.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        progressbar.setVisibility(View.VISIBLE);
        APIHelper.enqueueWithRetry(apiInterface.getFacilityCategoryInfo(query), 1, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Response<List<FacilityCategoryInfo>> response) {
                // The reply may arrive after the fragment has left its activity. Its views and
                // requireActivity would then be unusable, so the reply is dropped.
                if (!isAdded()) return;
                progressbar.setVisibility(View.GONE);
                // The list is cleared before the reply is checked, so an unsuccessful reply or a
                // null body shows the empty state instead of stale rows.
                facilityInfos.clear();
                if (response.isSuccessful() && response.body() != null) {
                    facilityInfos.addAll(response.body());
                }
                // Exactly one of noInfo and the list is visible, decided by whether any request
                // came back.
                boolean empty = facilityInfos.isEmpty();
                noInfo.setVisibility(empty ? View.VISIBLE : View.GONE);
                categoryRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (categoryRecycler.getAdapter() != null) categoryRecycler.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Throwable t) {
                // The call is cancelled before the isAdded check, so it is cancelled even when the
                // fragment is gone. After a failure the previous rows stay in place and only a
                // toast is shown.
                call.cancel();
                if (!isAdded()) return;
                progressbar.setVisibility(View.GONE);
                DialogUtils.showToast(requireActivity(), "Category Info Not Available");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            FacilityCategorySend categorySend = new FacilityCategorySend();
            Bundle bundle = new Bundle();
            // The dialog gets the customer ID under the key CUSTOMER_ID, not customerId.
            bundle.putString("CUSTOMER_ID", customerId);
            categorySend.setArguments(bundle);
            categorySend.show(getParentFragmentManager(), "dialog");
        }
    }

    @Override
    public void showDeleteDialog(FacilityCategoryInfo facilityInfo) {
        CustomDialog customDialog = new CustomDialog();
        // The cancel layout and the selected request are handed to the dialog before show, so it
        // opens with that request's data.
        customDialog.initializeData(R.layout.dialog_facility_category_cancel, facilityInfo, requireActivity());
        customDialog.show(getParentFragmentManager(), "cancel");
    }
}
