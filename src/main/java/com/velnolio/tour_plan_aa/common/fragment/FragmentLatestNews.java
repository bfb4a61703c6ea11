/*
 * Fetches the latest news list from the server through a Retrofit interface and shows it in a
 * list. The request is made once, when the view is created, and only if the device reports a
 * connection. Otherwise a dialog is shown. A progress bar and its caption stay visible while the
 * request runs and are hidden on both success and failure.
 */
package com.velnolio.tour_plan_aa.common.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.adapter.LatestNewsAdapter;
import com.velnolio.tour_plan_aa.common.model.LatestNewsInfo;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentLatestNews extends Fragment {

    private static final String TAG = "FragmentLatestNews";
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private TextView textView;
    private ApiInterface apiInterface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_layout_latest_news,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgressBar=view.findViewById(R.id.progressbar);
        mRecyclerView=view.findViewById(R.id.latestRecycler);
        textView=view.findViewById(R.id.progressbarTitel);


        // The API interface is built here from the shared client, so it exists before
        // getLatestNews reads it.
        apiInterface= ApiClient.getClient().create(ApiInterface.class);

        // Any exception in the connection check or the request setup is only logged, and the
        // screen is left empty. One example is requireNonNull failing when the fragment has no
        // activity.
        try {

            if (NetworkUtils.isConnectingToInternet(Objects.requireNonNull(getActivity()))) {

                getLatestNews();

            } else {

                DialogUtils.showDialog(getActivity(), "No Data Connection", "Please check your internet Connection");

            }
        } catch (Exception e) {

            Log.d(TAG, "onViewCreated: "+e.getMessage());
        }

    }

    private void getLatestNews(){


        // The progress bar and its caption are shown before the call is queued. The callback hides
        // them again on both of its paths.
        mProgressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        Call<List<LatestNewsInfo>> call=apiInterface.getLatestNews();
        // The call goes through the retry helper with 0 as its second argument rather than being
        // queued directly. The callback below receives the outcome.
        APIHelper.enqueueWithRetry(call, 0, new Callback<List<LatestNewsInfo>>() {
             @Override
             public void onResponse(@NonNull Call<List<LatestNewsInfo>> call, @NonNull Response<List<LatestNewsInfo>> response) {

                 List<LatestNewsInfo> nList=response.body();
                 // A list is shown only when all three hold: an HTTP success code, a non-null
                 // body, and at least one item. An error code, a null body and an empty array all
                 // end in the same "No Data Found" dialog.
                 if(response.isSuccessful()&&nList!=null&&!nList.isEmpty()){

                     // A new adapter and layout manager are attached on each successful response.
                     LatestNewsAdapter latestNewsAdapter=new LatestNewsAdapter(getActivity(),nList);
                     LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
                     mRecyclerView.setLayoutManager(linearLayoutManager);
                     mRecyclerView.setHasFixedSize(true);
                     mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                     mRecyclerView.setAdapter(latestNewsAdapter);


                 }else{
                    DialogUtils.showDialog(getActivity(),"No Data Found","");
                 }
                 mProgressBar.setVisibility(View.GONE);
                 textView.setVisibility(View.GONE);
             }

             @Override
             public void onFailure(@NonNull Call<List<LatestNewsInfo>> call, @NonNull Throwable t) {

                 // The failed call is cancelled before the progress views are hidden and the
                 // dialog is shown.
                 call.cancel();
                 mProgressBar.setVisibility(View.GONE);
                 textView.setVisibility(View.GONE);
                 DialogUtils.showDialog(getActivity(),"No Data Found","");

             }
         });
    }

}
