/*
 * Shows a dashboard with three buttons that open sales-target screens, and starts loading the list
 * of target years as soon as the view exists. getTargetYear fills the shared fields yearList and
 * pos from a network response, and the amount button later passes both to FragmentSalesTargetView
 * in its arguments. The product and target buttons pick a destination from the user role read
 * through PrefUtils. Every navigation replaces R.id.fragment_container and is added to the back
 * stack. The year request is asynchronous, so a click before it finishes passes whatever the
 * fields hold at that moment.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetYear;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalesTargetDashboardFragment extends Fragment {
    /**
     * Starts empty and is emptied at the start of each response, then replaced by the response
     * body object itself rather than filled from it.
     */
    private ArrayList<TargetYear> yearList = new ArrayList<>();
    /**
     * Index into yearList of the year whose flag is "1", sent under "POS"; stays 0 until a
     * response sets it, and keeps its old value when no entry has that flag.
     */
    private int pos = 0;

    public SalesTargetDashboardFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sales_target_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button btnSalesTargetAmount = view.findViewById(R.id.btn_target_setup_amount);
        Button btnSalesTargetProduct = view.findViewById(R.id.btn_target_setup_product);
        Button btnSalesTarget = view.findViewById(R.id.btn_target);
        // Runs on every view creation, including when Back pops to this dashboard and its view is
        // rebuilt, so the years are fetched again each time.
        getTargetYear();
        btnSalesTargetAmount.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                FragmentSalesTargetView salesTargetView = new FragmentSalesTargetView();
                Bundle bundle=new Bundle();
                // Puts the list object held at click time; if the response lands later, yearList
                // points to a new list and this bundle keeps the earlier one.
                bundle.putParcelableArrayList("Key",yearList);
                bundle.putInt("POS", pos);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, salesTargetView);
                fragmentTransaction.addToBackStack(null);
                // Setting arguments after replace still works because the transaction does nothing
                // until commit and the fragment is not yet added.
                salesTargetView.setArguments(bundle);

                fragmentTransaction.commit();

            }
        });
        // Read once and captured by both role-based listeners, so a role stored later is only seen
        // after the view is rebuilt.
        String userRole= PrefUtils.getuserRole(getActivity());
          btnSalesTargetProduct.setOnClickListener(v -> {
              Log.d("TAG", "onViewCreated: "+userRole);
            // A designation position equal to MPO or to EX opens the AM approval screen, any
            // position greater than EX opens the ZM screen, and anything else shows the no-access
            // toast.
            if(ATICommonUtils.getUserDesigPos(userRole)==(Designation.MPO.getValue())){
                TargetProductApprovalAmFragment targetSetupFragment = new TargetProductApprovalAmFragment();
                go(targetSetupFragment);
            }

            else if (ATICommonUtils.getUserDesigPos(userRole)==Designation.EX.getValue()) {
                TargetProductApprovalAmFragment targetSetupFragment= new TargetProductApprovalAmFragment();
                go(targetSetupFragment);

            }
            else if (ATICommonUtils.getUserDesigPos(userRole)>(Designation.EX.getValue())) {
                TargetProductApprovalZmFragment targetSetupFragment= new TargetProductApprovalZmFragment();
                go(targetSetupFragment);
            }

           else {
                Toast.makeText(getActivity(),"You have no Access for this feature.",Toast.LENGTH_SHORT).show();
            }


        });
        // Unlike the product button, this matches the exact role text: "MPO" opens
        // SalesTargetQuarter, "AM" the AM screen, "ZM" falls through to share the ZM screen with
        // "SZM", and any other text gets the toast.
        btnSalesTarget.setOnClickListener(v -> {
            switch (userRole) {
                case "MPO":
                    SalesTargetQuarter fragment = new SalesTargetQuarter();
                    go(fragment);
                    break;
                case "AM":
                    TargetProductApprovalAmFragment amfragment= new TargetProductApprovalAmFragment();
                    go(amfragment);
                    break;
                case "ZM":
                case "SZM":
                    TargetProductApprovalZmFragment zmFragment = new TargetProductApprovalZmFragment();
                    go(zmFragment);
                    break;
                default:
                    Toast.makeText(getActivity(), "You have no Access for this feature.", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    /**
     * Replaces the container's content and records it on the back stack under no name, so Back
     * returns here; does nothing when no fragment manager is available.
     */
    private void go(Fragment fragment) {
        if (getFragmentManager() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.addToBackStack(null);

            fragmentTransaction.commit();
        }
    }
    private void getTargetYear() {
        Activity context = requireActivity();
        // Paired with clearFlag in both callbacks below, so each way the request ends clears the
        // flag again.
        UserInteraction.setFlag(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<TargetYear>> call;
        call = apiService.getTargetYear();

        APIHelper.enqueueWithRetry(call, 0, new Callback<ArrayList<TargetYear>>() {
            @Override
            public void onResponse(@NotNull Call<ArrayList<TargetYear>> call, @NotNull Response<ArrayList<TargetYear>> response) {
                // Cleared before the status check, so a failed HTTP status or an empty body leaves
                // the list empty while pos keeps its earlier value.
                yearList.clear();
                if (response.isSuccessful()) {
                    if (response.body() != null && !response.body().isEmpty()) {

                        yearList = response.body();
                        // No break, so the last entry flagged "1" wins: flags "0","1","1" give pos
                        // = 2; entries with a null flag are skipped.
                        for (int i=0;i<yearList.size();i++){
                            String flag=yearList.get(i).getFlag();
                            if (flag!=null && flag.equals("1")){
                                pos=i;
                            }
                        }

                    }
                }

                UserInteraction.clearFlag(context);
            }

            @Override
            public void onFailure(@NotNull Call<ArrayList<TargetYear>> call, @NotNull Throwable t) {
                // A transport failure leaves yearList and pos untouched, clears the flag and shows
                // a fixed toast.
                call.cancel();
                UserInteraction.clearFlag(context);
                DialogUtils.showToast(context,"Sales Target Info Submit Failed");
            }

        });
    }

}
