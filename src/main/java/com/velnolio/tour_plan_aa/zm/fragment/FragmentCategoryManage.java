/*
 * Shows a two-tab screen (Receive and Payment) for users whose login id starts with "ZM" or "EX",
 * and sends every other user straight to a ReceiveFragment in the activity's fragment container.
 * onCreateView inflates the layout and hands it to checkUser, which either builds the tabs or
 * swaps this screen out. Tab content lives in a child frame that startFragment swaps. A second
 * path chains two server requests, the user-details list and then the receive list, storing each
 * successful body in a field before tabLayoutSetUp runs. Each step moves on to the next whether
 * its request succeeds or fails.
 */
package com.velnolio.tour_plan_aa.zm.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.fragment.PaymentFragment;
import com.velnolio.tour_plan_aa.facility.fragment.ReceiveFragment;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCategoryManage extends Fragment {

    /**
     * Pattern for the month key sent to the server: a two-digit year followed by a two-digit
     * month, four characters in all, formatted with Locale.US so the digits are ASCII on any
     * device.
     */
    private static final String YY_MM     = "yyMM";
    private static final String TAG       = "FragmentCategoryManage";
    /**
     * Hold the latest successful response bodies of the two list requests; they start empty and
     * are replaced, not merged, so a failed request leaves the earlier list in place.
     */
    private              List<FacilityCategoryInfo> paymentInfos = new ArrayList<>();
    private              List<FacilityCategoryInfo> receiveInfos = new ArrayList<>();

    public FragmentCategoryManage() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_manage, container, false);
        // The view is passed along rather than stored, so the later tab setup works on this same
        // inflated layout.
        checkUser(view);
        return view;
    }

    /**
     * Builds the request filter from the current month key, the stored login id and role, with
     * createdBy fixed to "0", then chains into getFacilityReceiveList in either outcome.
     */
    private void loadPayeeUserDetailsList(View view) {
        FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
        facilityCategoryInfo.setFacilityYYMM(new SimpleDateFormat(YY_MM, Locale.US).format(new Date()));
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setCreatedBy("0");
        facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        Call<List<FacilityCategoryInfo>> call = ApiClient.getClient().create(ApiInterface.class).userDetailsList(facilityCategoryInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Response<List<FacilityCategoryInfo>> response) {
                // An unsuccessful HTTP status keeps the previous list; only a successful response
                // replaces it.
                if (response.isSuccessful()) {
                    paymentInfos = response.body();
                }
                getFacilityReceiveList(view);
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Throwable t) {
                call.cancel();
                // The chain carries on after a failure, so the tabs are still built even when no
                // list arrives.
                getFacilityReceiveList(view);
                Log.e(TAG, "loadUserDetailsList onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Uses the same filter shape as the payee request but with request type "R" and no role; both
     * of its callbacks end the chain by building the tabs.
     */
    private void getFacilityReceiveList(View view) {
        String yyyyMm = new SimpleDateFormat(YY_MM, Locale.US).format(new Date());
        FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
        facilityCategoryInfo.setFacilityYYMM(yyyyMm);
        facilityCategoryInfo.setCreatedBy("0");
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setRequestType("R");
        Call<List<FacilityCategoryInfo>> call = ApiClient.getClient().create(ApiInterface.class).getFacilityReceiveList(facilityCategoryInfo);
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Response<List<FacilityCategoryInfo>> response) {
                if (response.isSuccessful()) {
                    receiveInfos = response.body();
                }
                tabLayoutSetUp(view);
            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NonNull Throwable t) {
                call.cancel();
                tabLayoutSetUp(view);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    private void checkUser(View view) {
        // Only the "ZM" and "EX" prefixes get both tabs; the login id is read from preferences
        // once for each prefix test.
        if (PrefUtils.getreqById(getActivity()).startsWith("ZM") || PrefUtils.getreqById(getActivity()).startsWith("EX")) {
            tabLayoutSetUp(view);
        } else {
            // The Receive screen takes this screen's place on the back stack, so Back returns to
            // the screen that opened this one.
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
            Objects.requireNonNull(getActivity()).getSupportFragmentManager()
                    .beginTransaction().replace(R.id.fragment_container, new ReceiveFragment()).addToBackStack(null).commit();
        }
    }

    /**
     * Replaces only the inner tab frame, through this fragment's child fragment manager, so the
     * tab contents stay inside this screen. Each switch goes on the child back stack.
     */
    private void startFragment(Fragment fragment) {
        getChildFragmentManager()
                .beginTransaction().replace(R.id.simpleFrameLayout_cat_manage, fragment).addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    /**
     * Adds Receive at position 0 and Payment at position 1, shows Receive at once, then starts
     * listening for tab changes. TabLayout selects the first tab added before the listener exists,
     * so no selection event fires for it, and the explicit startFragment call is what fills the
     * frame at first.
     */
    private void tabLayoutSetUp(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tab_layout_cat_manage);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.receive));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.payment));
        startFragment(new ReceiveFragment());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the add order above: 0 is Receive and 1 is Payment; any other
                // position falls back to Receive.
                switch (tab.getPosition()) {
                    case 0:
                        startFragment(new ReceiveFragment());
                        break;
                    case 1:
                        startFragment(new PaymentFragment());
                        break;
                    default:
                        startFragment(new ReceiveFragment());
                }
            }

            // Unselecting or reselecting needs no action, so reselecting the current tab leaves
            // its fragment as it is.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
