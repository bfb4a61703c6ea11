/*
 * Lists locally stored prescription images, opens one for data entry when tapped, and submits all
 * pending work to the server from a menu action. Final Submit reads two pending sets from the
 * local database: image records and data-entry rows. Images are uploaded first. When that upload
 * succeeds and data rows remain, presDataEntrySave2018 follows, and notifyAdapter reloads the list
 * only once nothing remains. With no pending images, the data rows are sent directly. Each server
 * reply is written back through PrescriptionDatabaseHandler before the screen's attachment is
 * checked.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionDataEntryForm;
import com.velnolio.tour_plan_aa.mpo.adapter.PrescriptionDataItemAdapter;
import com.velnolio.tour_plan_aa.mpo.model.ImageUploadInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadDataBackground;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row taps from the list adapter through the listener interface and opens the entry form
 * for the chosen prescription.
 */
public class PrescriptionDataEntryFragment extends Fragment implements PrescriptionDataItemAdapter.CustomerAdapterListener {

    private static final String TAG = "PrescriptionDataEntryFr";
    private RecyclerView mRecyclerView;
    private PrescriptionDataItemAdapter mAdapter;
    private ApiInterface apiInterface;

    private ImageView noInfo;
    private ProgressBar presProgress;
    /**
     * This list object is handed to the adapter. notifyAdapter clears and refills this same list,
     * then tells the adapter that its data changed.
     */
    private List<ImageUploadInfo> imageUploadInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.prescription_data_entry, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the Final Submit action appears.
        setHasOptionsMenu(true);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        mRecyclerView = view.findViewById(R.id.dataEntryRecycler);
        noInfo = view.findViewById(R.id.noInfo);
        presProgress = view.findViewById(R.id.presProgress);
        imageUploadInfos = PrescriptionDatabaseHandler.getInstance(getActivity()).getAllImageInfo();

        // With no stored images the adapter is never created. mAdapter then stays null, and later
        // calls to notifyAdapter skip the list refresh even if new rows appear.
        if (imageUploadInfos != null && !imageUploadInfos.isEmpty()) {
            addRecyclerView();
        }else {
            noInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (null != menu) {
            // Item id 1 is the only item this fragment adds, and onOptionsItemSelected matches on
            // that same id.
            menu.add(Menu.NONE, 1, Menu.NONE,
                    "Final Submit").setIcon(R.drawable.ic_send_fab);
            menu.findItem(1).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM
                            | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == 1 ) {
            // Both pending sets are read before the confirmation dialog, so the branch is chosen
            // from the database state at the moment of the tap, not at the moment of confirmation.
            List<ImageUploadInfo> imageUploadInfoList = PrescriptionDatabaseHandler.getInstance(getActivity()).submitTakenImageInfos(getActivity());
            List<UploadDataBackground> uploadDataBackgrounds = PrescriptionDatabaseHandler.getInstance(getActivity()).submitDataEntry(getActivity());
            DialogUtils.takeUserDecision(getActivity(), "Prescription Final Submit", "Are you sure to submit all prescription ?",
                    isConfirmed -> {
                        if (isConfirmed) {
                            // Pending images take priority, and the data rows are not sent here in
                            // that case. After a successful image upload, uploadPrescription2018
                            // checks for data rows itself and chains into presDataEntrySave2018.
                            if (!imageUploadInfoList.isEmpty()) {
                                if (NetworkUtils.isConnectingToInternet(getActivity())) {
                                    uploadPrescription2018(imageUploadInfoList);
                                }else {
                                    DialogUtils.showDialog(getActivity(), "No Internet Connectivity", "Please check your internet connection");
                                }
                            }else if (!uploadDataBackgrounds.isEmpty()) {
                                if (NetworkUtils.isConnectingToInternet(getActivity())) {
                                    presDataEntrySave2018();
                                }else {
                                    DialogUtils.showDialog(getActivity(), "No Internet Connectivity", "Please check your internet connection");
                                }
                            }else {
                                DialogUtils.showDialog(getActivity(), "Prescription Submit", "No Prescription or Medicine Found For Submission");
                            }
                        }
                    });
        }
        return super.onOptionsItemSelected(item);
    }

    private void addRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        noInfo.setVisibility(View.GONE);
        mAdapter = new PrescriptionDataItemAdapter(getActivity(), imageUploadInfos, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPrescriptionSelect(ImageUploadInfo imageUploadInfo) {
        Intent intent = new Intent(getActivity(), PrescriptionDataEntryForm.class);
        // The form receives the image's client feedback master id under the PRESCRIPTION_ID key.
        intent.putExtra("PRESCRIPTION_ID", imageUploadInfo.getClientFeedbackMstId());
        startActivity(intent);
    }

    private void uploadPrescription2018(List<ImageUploadInfo> imageUploadInfoList) {
        presProgress.setVisibility(View.VISIBLE);
        APIHelper.enqueueWithRetry(apiInterface.uploadPrescription2018(imageUploadInfoList), 2, new Callback<List<ImageUploadInfo>>() {
            @Override
            public void onResponse(Call<List<ImageUploadInfo>> call, Response<List<ImageUploadInfo>> response) {
                // An empty reply list is treated as a failure, the same as an HTTP error or a
                // missing body.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    PrescriptionDatabaseHandler.getInstance(getActivity()).updatePresImageData(response.body());
                    // The reply is stored even when the screen is gone, so the images are not sent again.
                    if (getActivity() == null) {
                        return;
                    }
                    // Re-reads the data rows after the image reply is stored, instead of reusing
                    // the set read at menu time, so the decision uses the updated database.
                    List<UploadDataBackground> uploadDataBackgrounds = PrescriptionDatabaseHandler.getInstance(getActivity()).submitDataEntry(getActivity());
                    if (!uploadDataBackgrounds.isEmpty()) {
                        presDataEntrySave2018();
                    }else {
                        notifyAdapter();
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Prescription Submit failed", Toast.LENGTH_SHORT).show();
                    presProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<ImageUploadInfo>> call, Throwable t) {
                call.cancel();
                if (getActivity() == null) {
                    return;
                }
                presProgress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Something is wrong, may be your internet speed is slow", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "uploadPrescription2018 onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Refills the shared list from the database. Whether or not an adapter exists, it then hides
     * the progress bar and shows the success toast. Callers in this file reach it only while the
     * fragment is attached.
     */
    private void notifyAdapter(){
        if (mAdapter != null && imageUploadInfos != null) {
            imageUploadInfos.clear();
            List<ImageUploadInfo> list = PrescriptionDatabaseHandler.getInstance(getActivity()).getAllImageInfo();
            // A null result from the database leaves the list empty, and the adapter is not told
            // about the change.
            if (list != null) {
                imageUploadInfos.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }
        presProgress.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Prescription Submit Successful", Toast.LENGTH_SHORT).show();
    }

    private void presDataEntrySave2018() {
        presProgress.setVisibility(View.VISIBLE);
        // Reads the data rows itself, so callers only decide whether to call it. Both callers in
        // this file call it only after finding the set non-empty.
        List<UploadDataBackground> uploadDataBackgrounds = PrescriptionDatabaseHandler.getInstance(getActivity()).submitDataEntry(getActivity());
        APIHelper.enqueueWithRetry(apiInterface.presDataEntrySave2018(uploadDataBackgrounds), 1, new Callback<List<UploadedProductInfos>>() {
            @Override
            public void onResponse(Call<List<UploadedProductInfos>> call, Response<List<UploadedProductInfos>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    // The reply is stored before the attachment check, so the rows are marked as
                    // handled even when the screen has gone.
                    PrescriptionDatabaseHandler.getInstance(getActivity()).updateDataEntry(response.body());
                    if (getActivity() != null) {
                        notifyAdapter();
                    }
                } else if (getActivity() != null) {
                    presProgress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Medicine Data Submission is Failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<UploadedProductInfos>> call, Throwable t) {
                call.cancel();
                // Hides the progress bar before the attachment check, unlike the image upload's
                // failure handler. The toast is still shown only while the fragment is attached.
                presProgress.setVisibility(View.GONE);
                Log.e(TAG, "presDataEntrySave2018 onFailure: " + t.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something is wrong, may be your internet speed is slow", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onFinalSubmitClick(ImageUploadInfo submitPressInfo) { }

}
