/*
 * Lists the hospitals held in the local database with selectable rows, lets the user search them,
 * sends the checked ones to the server, and shows the already submitted list in a dialog. onResume
 * loads hospitalInfoList from DatabaseHandler and installs a HospitalCheckedAdapter; each change
 * to the search text runs filter over that full list and installs an adapter for the matches. A
 * FAB tap first calls getSelectedHospitalise, which fills infoArrayList, and
 * submitWorkHospitalInfo then sends that same field, so the two must run in that order. The
 * hospitalView menu item fetches the submitted list into workingList, and showCustomDialog
 * displays it. Scroll state changes hide and show the FAB.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;
import com.velnolio.tour_plan_aa.common.model.StatusInfo;
import com.velnolio.tour_plan_aa.mpo.adapter.HospitalAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.HospitalCheckedAdapter;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.UserInteraction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as search listener, row listener for the checked adapter, and click handler for the FAB.
 */
public class FragmentHospitalProfile extends Fragment implements SearchView.OnQueryTextListener,
        HospitalCheckedAdapter.HospitalAdapterListnenr, View.OnClickListener {

    private HospitalCheckedAdapter mHospitalAdapter;
    private RecyclerView mRecyclerView;
    private FloatingActionButton mFloatingActionButton;
    /**
     * Full list from the database; search filters it, and getSelectedHospitalise reads the
     * selected flag on its items.
     */
    private List<HospitalInfo> hospitalInfoList;
    /**
     * Server reply that showCustomDialog displays; set only when the reply holds at least one
     * hospital.
     */
    private List<HospitalInfo> workingList;
    /**
     * Checked hospitals gathered by getSelectedHospitalise and sent by submitWorkHospitalInfo.
     */
    private List<HospitalInfo> infoArrayList;
    private DatabaseHandler db;
    private ApiInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hospital_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        db = new DatabaseHandler(getActivity());
        // The Retrofit service is built once per view and shared by the fetch call and the submit
        // call.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        mRecyclerView = view.findViewById(R.id.doctorRecycler);
        mFloatingActionButton = view.findViewById(R.id.fab);
        mFloatingActionButton.setOnClickListener(this);
        setHasOptionsMenu(true);

        // hide the FAB while the list is dragged, show it again when idle
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // State 1 is SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE; settling does
                // nothing, so after a fling the FAB returns only when scrolling stops.
                if (newState == 1) {
                    hideFabWithObjectAnimator();
                } else if (newState == 0) {
                    showFabWithObjectAnimator();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            hospitalInfoList = new ArrayList<>();
            hospitalInfoList = db.getAllHospitals();
            // On an empty table the list is hidden and the user is asked to sync.
            if (!hospitalInfoList.isEmpty()) {
                setHospitalData(hospitalInfoList);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                DialogUtils.showDialog(getActivity(), "No Data Found", "Please Sync Data");
            }
        } catch (Exception e) {
            // If the database read throws, hospitalInfoList stays the empty list made above, so
            // search and the FAB find nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_hospital, menu);
        MenuItem searchItem = menu.findItem(R.id.action_customer_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The search item only consumes its tap; the view item makes a server call.
        switch (item.getItemId()) {
            case R.id.action_customer_search:
                return true;
            case R.id.action_hospitalView:
                getSubmittedHospitalInfo();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // filter has already put the matches on screen, so an empty result shows an empty list
        // before the toast.
        List<HospitalInfo> filteredList = filter(hospitalInfoList, newText);
        if (!filteredList.isEmpty()) {
            mHospitalAdapter.setFilter(filteredList);
            return true;
        }
        Toast.makeText(getActivity(), "Not Found", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Selecting a row does nothing here; submission reads each item's selected flag instead.
     */
    @Override
    public void onHospitalSelected(HospitalInfo hospitalInfo) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // This call also refills infoArrayList, which the submit reads; skipping it would
                // send the previous selection, or null before any selection has been made.
                if (getSelectedHospitalise().isEmpty()) {
                    Toast.makeText(getActivity(), "Please select Hospital", Toast.LENGTH_SHORT).show();
                } else {
                    submitWorkHospitalInfo();
                }
                break;
        }
    }

    /**
     * Case-insensitive substring match on name or id. The filtered list holds the same
     * HospitalInfo objects as hospitalInfoList, so a selected flag set through the filtered
     * adapter is the one getSelectedHospitalise later reads.
     */
    private List<HospitalInfo> filter(List<HospitalInfo> models, String query) {
        final List<HospitalInfo> filteredModelList = new ArrayList<>();
        for (HospitalInfo model : models) {
            final String hospitalName = model.getHospitalName().toLowerCase();
            final String hospitalCode = model.getHospitalId().toLowerCase();
            if (hospitalName.contains(query.toLowerCase()) || hospitalCode.contains(query.toLowerCase())) {

                filteredModelList.add(model);
            }
        }

        mHospitalAdapter = new HospitalCheckedAdapter(getActivity(), filteredModelList, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mHospitalAdapter);
        mHospitalAdapter.notifyDataSetChanged();
        return filteredModelList;
    }

    /**
     * Stamps every hospital, not only the selected ones, with the current user code, then collects
     * the selected ones into infoArrayList; an empty source list gives an empty result.
     */
    private List<HospitalInfo> getSelectedHospitalise() {
        infoArrayList = new ArrayList<>();
        if (!hospitalInfoList.isEmpty()) {
            for (HospitalInfo info : hospitalInfoList) {
                info.setUserCode(PrefUtils.getreqById(getActivity()));
                if (info.isSelected()) {
                    infoArrayList.add(info);
                }
            }
        }
        return infoArrayList;
    }

    /**
     * The window exists only after create(), so the full-width, wrap-height, centered layout is
     * set between create and show; any failure is swallowed and no dialog appears.
     */
    private void showCustomDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.worked_hospital_list, null);
            dialogBuilder.setView(dialogView);

            RecyclerView recyclerView = dialogView.findViewById(R.id.listview);
            HospitalAdapter hospitalAdapter = new HospitalAdapter(getActivity(), workingList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.removeAllViews();
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(hospitalAdapter);
            hospitalAdapter.notifyDataSetChanged();

            final AlertDialog dialog = dialogBuilder.create();
            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            Button no = dialogView.findViewById(R.id.buttoncancellist);
            no.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Scaling to 0 hides the FAB from view over 200 ms at a steady rate, while the view itself
     * stays in the layout.
     */
    public void hideFabWithObjectAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_X, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_Y, 0f);

        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Scales back to full size over 400 ms, and the overshoot interpolator makes it swell past 1
     * before settling.
     */
    public void showFabWithObjectAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_X, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFloatingActionButton, View.SCALE_Y, 1f);

        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Called again after a successful submit to redraw the full list with a fresh adapter.
     */
    private void setHospitalData(List<HospitalInfo> infoList) {
        mHospitalAdapter = new HospitalCheckedAdapter(getActivity(), infoList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.removeAllViews();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mHospitalAdapter);
        mHospitalAdapter.notifyDataSetChanged();

    }

    /**
     * Fetches the hospitals already submitted for the current request id; an unsuccessful or empty
     * reply shows nothing.
     */
    private void getSubmittedHospitalInfo() {
        try {
            Call<List<HospitalInfo>> call = apiInterface.getSubmittedHospitalList(PrefUtils.getreqById(getActivity()));
            APIHelper.enqueueWithRetry(call, 0, new Callback<List<HospitalInfo>>() {
                @Override
                public void onResponse(@NonNull Call<List<HospitalInfo>> call, @NonNull
                        Response<List<HospitalInfo>> response) {
                    try {
                        if (response.isSuccessful()) {
                            assert response.body() != null;
                            if (!response.body().isEmpty()) {
                                workingList = response.body();
                                showCustomDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<HospitalInfo>> call, @NonNull Throwable t) {
                    // The fetch failure clears the same UserInteraction flag the submit uses, and
                    // the toast is skipped if the fragment has already left its activity.
                    call.cancel();
                    UserInteraction.clearFlag(getActivity());
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Data Submit Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            UserInteraction.clearFlag(getActivity());
            e.printStackTrace();
        }
    }
    /**
     * Sends infoArrayList as it was last gathered. On a parsed reply the flag is cleared, and a
     * true status adds a toast and redraws the full list. A false status only shows the failure
     * toast.
     */
    private void submitWorkHospitalInfo() {
        try {
            Call<StatusInfo> call = apiInterface.submitWorkingHospital(infoArrayList);
            APIHelper.enqueueWithRetry(call, 0, new Callback<StatusInfo>() {
                @Override
                public void onResponse(@NonNull Call<StatusInfo> call, @NonNull
                        Response<StatusInfo> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null){
                            UserInteraction.clearFlag(getActivity());
                            if (response.body().isStatus()) {
                                Toast.makeText(getActivity(), "Data Submit Successful", Toast.LENGTH_SHORT).show();
                                setHospitalData(hospitalInfoList);
                            } else {
                                Toast.makeText(getActivity(), "Data Submit Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StatusInfo> call, @NonNull Throwable t) {
                    call.cancel();
                    UserInteraction.clearFlag(getActivity());
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Data Submit Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            UserInteraction.clearFlag(getActivity());
            e.printStackTrace();
        }
    }
}
