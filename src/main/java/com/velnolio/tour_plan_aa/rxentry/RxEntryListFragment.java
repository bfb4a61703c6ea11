/*
 * Lets the user pick a date, fetches the uploaded prescriptions for that date and the stored
 * requester, and lists them; tapping a row fetches that prescription's products and shows them in
 * a full-screen dialog. Control runs from the search button through getUploadedPrescriptionInfos
 * to the adapter, then back through onPrescriptionSelect, prescriptionViewInfos and
 * showCustomDialog. The fields mClientID and uploadedItemInfos carry the selection from the row
 * click to the detail request and its result to the dialog. Both requests go through
 * APIHelper.enqueueWithRetry, and every error path shows a "No Data Found" dialog.
 */
package com.velnolio.tour_plan_aa.rxentry;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.adapter.UploadedPrescriptionAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.UploadedProductAdapter;
import com.velnolio.tour_plan_aa.mpo.fragment.DatePickerDialogMPO;
import com.velnolio.tour_plan_aa.mpo.model.UploadedItemInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedPrescriptionInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the row-click listener of each UploadedPrescriptionAdapter it builds, so the list
 * calls back into onPrescriptionSelect.
 */
public class RxEntryListFragment extends Fragment implements
        UploadedPrescriptionAdapter.PrescriptionListener {
    private TextView scheduleDate;
    private ApiInterface apiInterface;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private TextView progressMessage;
    /**
     * Set by onPrescriptionSelect just before prescriptionViewInfos reads it as the
     * clientFeedbackMstId request value.
     */
    private String mClientID;
    private List<UploadedProductInfos> productInfos;
    /**
     * Starts as an empty instance and is replaced by each successful detail response;
     * showCustomDialog reads whatever it holds at that moment.
     */
    private UploadedItemInfo uploadedItemInfos = new UploadedItemInfo();


    public RxEntryListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rx_entry_list, container, false);
        // Locale.US keeps the digits ASCII on every device, giving a two-digit day, two-digit
        // month and four-digit year joined by dashes; this text is sent to the server unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String datetime = sdf.format(new Date());
        scheduleDate = (TextView) view.findViewById(R.id.scheduleDate);
        scheduleDate.setText(datetime);
        // One client interface is created per view creation and shared by the list request and the
        // detail request.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        ImageButton submittedButton = (ImageButton) view.findViewById(R.id.searchButton);
        progressMessage = (TextView) view.findViewById(R.id.progressbarTitel);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.uploadedRecycler);
        scheduleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogMPO newFragment = new DatePickerDialogMPO();
                // getActivity().getFragmentManager() returns the platform
                // android.app.FragmentManager, not the support one, so the picker is shown through
                // the framework fragment system.
                newFragment.show(getActivity().getFragmentManager(), "datePicker");
            }
        });
        submittedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only date text blocks the request, because the field's raw
                // text is what gets sent as scheduleDate.
                if (!scheduleDate.getText().toString().trim().isEmpty()) {
                    getUploadedPrescriptionInfos();
                } else {
                    DialogUtils.showDialog(getActivity(),
                            "No Date Found",
                            "Please Select Date");
                }
            }
        });
        return view;
    }

    //get uploaded prescription info data from api
    private void getUploadedPrescriptionInfos() {
        // The title and bar are shown before the request and hidden again in both callbacks,
        // whatever the outcome.
        progressMessage.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        Map<String, String> map = new HashMap<>();
        map.put("reqById", PrefUtils.getreqById(getActivity()));
        map.put("clientId", "");
        map.put("scheduleDate", scheduleDate.getText().toString());

        // The request map has three keys: reqById from preferences, clientId and the date text as
        // displayed.
        Call<List<UploadedPrescriptionInfo>> infoCall = apiInterface.getUploadedPrescriptionInfos(map);
        APIHelper.enqueueWithRetry(infoCall, 0, new Callback<List<UploadedPrescriptionInfo>>() {
            @Override
            public void onResponse(Call<List<UploadedPrescriptionInfo>> call, Response<List<UploadedPrescriptionInfo>> response) {
                // The call succeeds only with a 2xx status and a non-null body; any other response
                // gets the same dialog as a network failure.
                if (response.isSuccessful() && response.body() != null) {
                    // A new adapter and layout manager are built on every search, so earlier rows
                    // are dropped rather than merged.
                    UploadedPrescriptionAdapter adapter = new UploadedPrescriptionAdapter(
                            getActivity(),
                            response.body(),
                            RxEntryListFragment.this::onPrescriptionSelect
                    );
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // An empty list still installs an empty adapter, which clears the previous
                    // results before the dialog appears.
                    if (response.body().isEmpty()) {
                        DialogUtils.showDialog(getActivity(),
                                "No Data Found",
                                "No Prescription Info Found");
                    }
                } else {
                    DialogUtils.showDialog(getActivity(),
                            "No Data Found",
                            "No Prescription Info Found");
                }
                progressMessage.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<List<UploadedPrescriptionInfo>> call, Throwable t) {
                call.cancel();
                progressMessage.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showDialog(getActivity(),
                        "No Data Found",
                        "No Prescription Info Found");
            }
        });
    }

    //override prescription select method
    @Override
    public void onPrescriptionSelect(UploadedPrescriptionInfo clientID) {
        // The id is saved to the field first because prescriptionViewInfos takes no parameter and
        // reads mClientID.
        mClientID = clientID.getClientFeedbackMstId();
        prescriptionViewInfos();
    }

    //uploaded prescription view info from api
    private void prescriptionViewInfos() {
        // No progress indicator is shown for this request.
        Map<String, String> map = new HashMap<>();
        map.put("clientFeedbackMstId", mClientID);

        Call<UploadedItemInfo> call = apiInterface.prescriptionViewInfos(map);
        APIHelper.enqueueWithRetry(call, 0, new Callback<UploadedItemInfo>() {
            @Override
            public void onResponse(Call<UploadedItemInfo> call, Response<UploadedItemInfo> response) {
                // If the fragment has been detached by the time the response arrives,
                // getActivity() is null and the dialogs below would have no context, so all UI
                // work is skipped.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    uploadedItemInfos = response.body();
                    Log.d("TAG", "onResponse: " + response.body().getProductInfos().size());
                    showCustomDialog();
                } else {
                    DialogUtils.showDialog(
                            getActivity(),
                            "No Data Found",
                            "No Prescription Found");
                }
            }
            @Override
            public void onFailure(Call<UploadedItemInfo> call, Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.showDialog(
                        getActivity(),
                        "No Data Found",
                        "No Prescription Found");
            }
        });

    }

    //add values from api in dialog list
    private void showCustomDialog() {
        final Dialog myDialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.rxentry_prescription_list, null);
        myDialog.setContentView(dialogLayout);
        if (myDialog.getWindow() != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen in both
            // directions together with the FullScreenDialog style.
            myDialog.getWindow().setLayout(-1, -1);
        }

        RecyclerView productRecycler = (RecyclerView) dialogLayout.findViewById(R.id.productDataList);
        // Despite its id, this view shows the entry timestamp of the fetched prescription.
        TextView schedule_date = (TextView) dialogLayout.findViewById(R.id.productName);
        schedule_date.setText(uploadedItemInfos.getEntryTimestamp());
        UploadedProductAdapter adapter = new UploadedProductAdapter(
                getActivity(),
                uploadedItemInfos.getProductInfos()
        );
        productRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        productRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        myDialog.show();
    }


}
