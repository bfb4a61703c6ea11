/*
 * Lists amounts awaiting receipt for the current yyMM month and lets the user confirm each one.
 * onCreateView binds the views and requests the list. A non-empty response builds a ReceiveAdapter
 * with this fragment as its listener. A row click arrives in onReceiveClicked, and receiveSubmit
 * stamps that record with the stored id, role and request type "R" before posting it. On success
 * the adapter is told the position and the whole list is fetched again.
 */
package com.velnolio.tour_plan_aa.facility.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.adapter.ReceiveAdapter;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiveFragment extends Fragment implements ReceiveAdapter.ReceiveListener {
    /**
     * Set to the host activity in onAttach and used only for the empty-list toast.
     */
    private Activity mContext;
    private ProgressBar progressbarDialog;
    private RecyclerView recyclerView;
    /**
     * Null until the first non-empty list arrives. It is replaced by a new instance on each
     * reload.
     */
    private ReceiveAdapter adapter;
    private RelativeLayout rootLayout;
    private static final String TAG = "ReceiveFragment";
    private static final String YY_MM = "yyMM";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive, container, false);
        progressbarDialog = view.findViewById(R.id.progressbarDialog);
        recyclerView = view.findViewById(R.id.rcv_recyclerView);
        rootLayout = view.findViewById(R.id.rootLayout);
        getFacilityReceiveList();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onReceiveClicked(FacilityCategoryInfo info, int listPosition) {
        receiveSubmit(info, listPosition);

    }

    /**
     * Sends the current month, creator "0", the stored id as UdCreatedBy and request type "R". A
     * successful null body throws from requireNonNull. An empty or unsuccessful response shows a
     * toast, and a network failure is only logged.
     */
    private void getFacilityReceiveList() {

        progressbarDialog.setVisibility(View.VISIBLE);
        @SuppressLint("SimpleDateFormat")
        String date = new SimpleDateFormat(YY_MM, Locale.US).format(new Date());
        FacilityCategoryInfo facilityCategoryInfo = new FacilityCategoryInfo();
        facilityCategoryInfo.setFacilityYYMM(date);
        facilityCategoryInfo.setCreatedBy("0");
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setRequestType("R");

        Call<List<FacilityCategoryInfo>> listCall = ApiClient.getClient().create(ApiInterface.class).getFacilityReceiveList(facilityCategoryInfo);

        APIHelper.enqueueWithRetry(listCall, 0, new Callback<List<FacilityCategoryInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<FacilityCategoryInfo>> call, @NotNull Response<List<FacilityCategoryInfo>> response) {
                progressbarDialog.setVisibility(View.GONE);
                if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {

                    setUpRecyclerView(response.body());

                } else {

                    Toast.makeText(mContext, "No Receive Amount found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<List<FacilityCategoryInfo>> call, @NotNull Throwable t) {

                call.cancel();
                progressbarDialog.setVisibility(View.GONE);
                Log.e(TAG, "onFailure: " + t.getMessage());

            }
        });
    }


    /**
     * Edits the adapter's own record in place before posting it. The stored id is written as both
     * UdCreatedBy and user code, and the stored role as designation code.
     */
    private void receiveSubmit(FacilityCategoryInfo facilityCategoryInfo, int listPosition) {
        progressbarDialog.setVisibility(View.VISIBLE);
        facilityCategoryInfo.setUdCreatedBy(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setRequestType("R");
        facilityCategoryInfo.setCreatedBy("0");
        facilityCategoryInfo.setUserCode(PrefUtils.getreqById(getActivity()));
        facilityCategoryInfo.setDesignationCode(PrefUtils.getuserRole(getActivity()));
        Call<FacilityCategoryInfo> listCall = ApiClient.getClient().create(ApiInterface.class).facilityReceiveSubmit(facilityCategoryInfo);

        APIHelper.enqueueWithRetry(listCall, 0, new Callback<FacilityCategoryInfo>() {
            @Override
            public void onResponse(@NonNull Call<FacilityCategoryInfo> call, @NotNull Response<FacilityCategoryInfo> response) {

                progressbarDialog.setVisibility(View.GONE);
                // The response can arrive after the fragment has left its activity. Returning here
                // avoids asking for a colour without a context.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    DialogUtils.setSnackBar(rootLayout, Objects.requireNonNull(response.body()).getMessage(), ContextCompat.getColor(getActivity(), R.color.green));
                    // The row is updated at once, then a full reload replaces the adapter with
                    // fresh server data.
                    adapter.notifyReceive(listPosition);
                    getFacilityReceiveList();
                }


            }

            @Override
            public void onFailure(@NonNull Call<FacilityCategoryInfo> call, @NotNull Throwable t) {

                call.cancel();
                progressbarDialog.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.setSnackBar(rootLayout, "Receive Processing is failed", ContextCompat.getColor(getActivity(), R.color.green));
                Log.e(TAG, "onFailure: " + t.getMessage());

            }
        });
    }

    /**
     * Creates a new adapter and layout manager on every load, so positions reported by the
     * previous adapter no longer apply.
     */
    private void setUpRecyclerView(List<FacilityCategoryInfo> list) {

        adapter = new ReceiveAdapter(list, getActivity(),this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.notifyDataSetChanged();

    }
}
