/*
 * Lists the prescriptions uploaded for one date by the stored requester, and on a tap fetches that
 * prescription's details and opens them in a full-screen dialog with a product list and a
 * swipeable pager of images decoded from Base64. The text of scheduleDate is both what the user
 * sees and the date sent with the search. Both requests go through Retrofit via
 * APIHelper.enqueueWithRetry and report non-success or failure in a dialog. uploadedItemInfos
 * carries the last detail response from prescriptionViewInfos to showCustomDialog and
 * TouchImageAdapter, so it must be set before the dialog is built.
 */
package com.velnolio.tour_plan_aa.mpo.fragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;
import com.velnolio.tour_plan_aa.image.TouchImageView;
import com.velnolio.tour_plan_aa.mpo.adapter.UploadedPrescriptionAdapter;
import com.velnolio.tour_plan_aa.mpo.adapter.UploadedProductAdapter;
import com.velnolio.tour_plan_aa.mpo.model.UploadedItemInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedPrescriptionInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import java.text.DateFormat;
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
 * Acts as click listener for the date and search views, as PrescriptionListener for the list
 * adapter, and as UploadedProductAdapter.OnItemClickListener, whose onIconClick does nothing.
 */
public class UploadedPrescriptionFragment extends Fragment implements View.OnClickListener, UploadedPrescriptionAdapter.PrescriptionListener, UploadedProductAdapter.OnItemClickListener {

    private TextView scheduleDate;
    private TextView progressMessage;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private List<UploadedProductInfos> productInfos;
    /**
     * Id of the tapped prescription; onPrescriptionSelect sets it immediately before
     * prescriptionViewInfos sends it.
     */
    private String mClientID;
    /**
     * Starts as an empty object and is replaced by each successful detail response;
     * showCustomDialog and TouchImageAdapter read whichever response was stored last.
     */
    private UploadedItemInfo uploadedItemInfos = new UploadedItemInfo();
    private ApiInterface apiInterface;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.uploaded_prescription_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Today's date as two-digit day, two-digit month and four-digit year joined by hyphens;
        // Locale.US keeps the digits ASCII, and this text is sent unchanged as the search date.
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String date = df.format(new Date());
        scheduleDate = view.findViewById(R.id.scheduleDate);
        scheduleDate.setText(date);

        // Retrofit service shared by both requests below; it is created here, before any click
        // listener is attached, so every request finds it ready.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        ImageButton executeSearch = view.findViewById(R.id.searchButton);

        progressMessage = view.findViewById(R.id.progressbarTitel);
        mProgressBar = view.findViewById(R.id.progressbar);
        mRecyclerView = view.findViewById(R.id.uploadedRecycler);


        scheduleDate.setOnClickListener(this);
        executeSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scheduleDate:
                DialogFragment dialogFragment = new DatePickerDialogMPO();
                // Shown through the activity's framework fragment manager because
                // DatePickerDialogMPO is handled as an android.app.DialogFragment.
                dialogFragment.show(getActivity().getFragmentManager(), "datePicker");
                break;

            case R.id.searchButton:
                // The search runs unless the date field reads "Schedule Date" in any letter case;
                // since onViewCreated fills in today's date, this guard only blocks when the field
                // holds that label text.
                if (!scheduleDate.getText().toString().equalsIgnoreCase("Schedule Date")) {
                    getUploadedPrescriptionInfos();
                } else {
                    DialogUtils.showDialog(getActivity(), "No Date Found", "Please Select Date");
                }

                break;
        }
    }

    @Override
    public void onPrescriptionSelect(UploadedPrescriptionInfo listInfo) {
         mClientID = listInfo.getClientFeedbackMstId();

         prescriptionViewInfos();
    }

    @Override
    public void onIconClick(View view, int position) {

    }


    private void showCustomDialog() {

        // A new full-screen dialog is built on every tap; its window is stretched to match the
        // screen, with a null check since getWindow may return null.
        Dialog drugAddingToDoctorCategory = new Dialog(getActivity(),R.style.FullScreenDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.uploaded_prescription_show_list, null);
        drugAddingToDoctorCategory.setContentView(dialogView);

        if (drugAddingToDoctorCategory.getWindow() != null)
            drugAddingToDoctorCategory.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);

        RecyclerView uploadedDataRecycler = dialogView.findViewById(R.id.productDataList);
        ExtendedViewPager imageDataPager = dialogView.findViewById(R.id.view_pager_data);
        TextView productName = dialogView.findViewById(R.id.productName);

        // The adapter reads uploadedItemInfos when the pager asks, so it pages through the images
        // of the response stored just before this dialog opened.
        TouchImageAdapter adapter = new TouchImageAdapter();
        imageDataPager.setAdapter(adapter);

        // The title view shows the entry timestamp of the prescription, not a product name.
        productName.setText(uploadedItemInfos.getEntryTimestamp());

        List<UploadedProductInfos> productInfosDataList = uploadedItemInfos.getProductInfos();

        UploadedProductAdapter uploadedDataListAdapter = new UploadedProductAdapter(getActivity(), productInfosDataList);
        uploadedDataRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        uploadedDataRecycler.setHasFixedSize(true);
        uploadedDataRecycler.setItemAnimator(new DefaultItemAnimator());
        uploadedDataRecycler.setAdapter(uploadedDataListAdapter);
        uploadedDataListAdapter.notifyDataSetChanged();

        drugAddingToDoctorCategory.show();
    }


    private void prescriptionViewInfos() {
        Map<String, String> params = new HashMap<>();

        params.put("clientFeedbackMstId", mClientID);

        // Detail request keyed only by clientFeedbackMstId; success with a body stores it and
        // opens the dialog, while any other outcome shows the same no-prescription message.
        Call<UploadedItemInfo> responseCall = apiInterface.prescriptionViewInfos(params);
        APIHelper.enqueueWithRetry(responseCall, 0, new Callback<UploadedItemInfo>() {
            @Override
            public void onResponse(@NonNull Call<UploadedItemInfo> call, @NonNull Response<UploadedItemInfo> response) {

                if (response.isSuccessful() && response.body() != null) {
                    // Must be stored before showCustomDialog runs, because the pager adapter and
                    // the product list both read this field.
                    uploadedItemInfos = response.body();

                    showCustomDialog();

                  } else {
                    DialogUtils.showDialog(getActivity(), "No Data Found", "No Prescription Found");
                }
            }
            @Override
            public void onFailure(@NonNull Call<UploadedItemInfo> call, @NonNull Throwable t) {
                call.cancel();
                DialogUtils.showDialog(getActivity(), "No Data Found", "No Prescription Found");
            }
        });
    }


    private void getUploadedPrescriptionInfos() {
        progressMessage.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        // Search parameters: the requester id from PrefUtils, an empty clientId and the date text
        // exactly as shown.
        params.put("reqById", PrefUtils.getreqById(getActivity()));
        params.put("clientId", "");
        params.put("scheduleDate", scheduleDate.getText().toString());

        Call<List<UploadedPrescriptionInfo>> responseCall = apiInterface.getUploadedPrescriptionInfos(params);
        APIHelper.enqueueWithRetry(responseCall, 0, new Callback<List<UploadedPrescriptionInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<UploadedPrescriptionInfo>> call, @NonNull Response<List<UploadedPrescriptionInfo>> response) {

                if (response.isSuccessful() && response.body() != null) {

                    // A new adapter replaces the old one on every successful search, with this
                    // fragment as listener so a tapped row reaches onPrescriptionSelect; an empty
                    // list still clears earlier results before the message appears.
                    UploadedPrescriptionAdapter uploadedPrescriptionAdapter = new UploadedPrescriptionAdapter(getActivity(), response.body(), UploadedPrescriptionFragment.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mRecyclerView.setLayoutManager(mLayoutManager);
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerView.setAdapter(uploadedPrescriptionAdapter);
                    uploadedPrescriptionAdapter.notifyDataSetChanged();
                    if (response.body().isEmpty()) {
                        DialogUtils.showDialog(getActivity(), "No Data Found", "No Prescription Info Found");
                    }
                } else {
                    DialogUtils.showDialog(getActivity(), "No Data Found", "No Prescription Info Found");
                }
                // Progress views are hidden on both branches here and in onFailure, so every reply
                // or failure ends the loading display.
                progressMessage.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(@NonNull Call<List<UploadedPrescriptionInfo>> call, @NonNull Throwable t) {
                call.cancel();
                progressMessage.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showDialog(getActivity(), "No Data Found", "No Prescription Info Found");
            }
        });
    }



    // pages through the Base64-encoded prescription images
    public class TouchImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is the size of the stored image list; only a null uploadedItemInfos is
            // treated as zero, so the image list itself must be non-null.
            return uploadedItemInfos == null ? 0 : uploadedItemInfos.getImageList().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = null;
            try {
                img = new TouchImageView(container.getContext());
                // The string from getImgUrl is decoded as Base64 into bytes and then into a
                // Bitmap; an empty string, or any exception while decoding, returns null without
                // adding a view.
                String imageDetailsData = uploadedItemInfos.getImageList().get(position).getImgUrl();
                if (imageDetailsData.length() > 0) {
                    byte[] decodeString = Base64.decode(imageDetailsData, Base64.DEFAULT);
                    Bitmap decodeByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                    img.setImageBitmap(decodeByte);

                    // The view is added to the container before returning because isViewFromObject
                    // matches pages by identity with the returned object, and destroyItem later
                    // removes that same view.
                    container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    return img;

                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;

            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
