/*
 * Shows the prescriptions recorded for one MPO on one schedule date, and opens a full-screen
 * dialog with the images and products of any prescription whose icon is tapped. onCreate reads the
 * MPO code, date and a parcelable list from the launching intent, then requests the prescription
 * list. That response fills uploadInfoList, which onIconClick indexes to pick the id for a second
 * request. Its result goes into uploadedPrescriptionInfo, which both showCustomDialog and the
 * inner TouchImageAdapter read. Going back reopens PresStatusEx with the same list and date, so
 * that screen can rebuild itself.
 */
package com.velnolio.tour_plan_aa.executive.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.executive.adapter.IndividualAdapter;
import com.velnolio.tour_plan_aa.executive.model.IndividulaImageUploadInfo;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;
import com.velnolio.tour_plan_aa.image.TouchImageView;
import com.velnolio.tour_plan_aa.mpo.adapter.UploadedProductAdapter;
import com.velnolio.tour_plan_aa.mpo.model.PresMpoInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedItemInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.retrofit.APIHelper;
import com.velnolio.tour_plan_aa.retrofit.ApiClient;
import com.velnolio.tour_plan_aa.retrofit.ApiInterface;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndividualPrescription extends AppCompatActivity implements IndividualAdapter.OnItemClickListener, UploadedProductAdapter.OnItemClickListener {
    private static final String TAG = "IndividualPrescription";
    private String scheduleDate;
    private RecyclerView mRecyclerView;
    private String mpoID;
    private List<IndividulaImageUploadInfo> uploadInfoList;
    private ProgressBar progressbar;
    /**
     * Starts as an empty object rather than null and is replaced by each successful details
     * response; the pager adapter reads it whenever a page is created, not when the adapter is
     * built.
     */
    private UploadedItemInfo uploadedPrescriptionInfo = new UploadedItemInfo();
    /**
     * Id of the last tapped prescription, sent as clientFeedbackMstId; it keeps its old value if a
     * tap arrives while uploadInfoList is still null.
     */
    private String mClientID = "";
    /**
     * Held only to be handed back to PresStatusEx on back navigation; it is null if the launching
     * intent had no "List" extra.
     */
    private ArrayList<PresMpoInfo> mpoInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_prescription);
        mRecyclerView = findViewById(R.id.indi_recycler);
        progressbar = findViewById(R.id.progressbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Individual Prescription");
        }
        Intent intent = getIntent();
        mpoID = intent.getStringExtra("MPO_ID");
        scheduleDate = intent.getStringExtra("SCHEDULE_DATE");
        mpoInfoList = intent.getParcelableArrayListExtra("List");
        // The request starts on every creation, so a recreated activity fetches the list again.
        getExePrescriptionList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and the explicit intent then opens the status
        // screen with the list under "List" and the date under "Date".
        super.onBackPressed();
        Intent intent = new Intent(IndividualPrescription.this, PresStatusEx.class);
        intent.putParcelableArrayListExtra("List", mpoInfoList);
        intent.putExtra("Date",scheduleDate);
        startActivity(intent);
        finish();
    }

    private void getExePrescriptionList() {
        progressbar.setVisibility(View.VISIBLE);
        Map<String, String> getList = new HashMap<>();
        getList.put("mpoCode", mpoID);
        getList.put("scheduleDate", scheduleDate);
        // The request sends mpoCode and scheduleDate exactly as they came in the intent, so a
        // missing extra goes out as null.
        APIHelper.enqueueWithRetry(ApiClient.getClient().create(ApiInterface.class).exePrescriptionList(getList), 0,new Callback<List<IndividulaImageUploadInfo>>() {

            @Override
            public void onResponse(Call<List<IndividulaImageUploadInfo>> call, Response<List<IndividulaImageUploadInfo>> response) {
                progressbar.setVisibility(View.GONE);
                // A failed status, a null body and an empty list all end in the same toast, and
                // the recycler keeps no adapter.
                if (response.isSuccessful() && response.body() != null) {
                    if (!response.body().isEmpty()) {
                        // Kept so onIconClick can map a tapped row position back to its
                        // prescription id.
                        uploadInfoList = response.body();
                        // Passing this activity as the listener routes icon taps in the rows back
                        // to onIconClick.
                        IndividualAdapter individualAdapter = new IndividualAdapter(getApplicationContext(), uploadInfoList, IndividualPrescription.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(IndividualPrescription.this);
                        mRecyclerView.setLayoutManager(linearLayoutManager);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerView.setAdapter(individualAdapter);
                        individualAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<IndividulaImageUploadInfo>> call, Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "getExePrescriptionList onFailure: " + t.getMessage());
            }
        });
    }

    private void getPrescriptionViewInfoList() {
        progressbar.setVisibility(View.VISIBLE);
        Map<String, String> getList = new HashMap<>();
        getList.put("clientFeedbackMstId", mClientID);
        // Only the current mClientID is sent, so the dialog shows whichever prescription was
        // tapped last.
        APIHelper.enqueueWithRetry(ApiClient.getClient().create(ApiInterface.class).prescriptionViewInfos(getList), 0,new Callback<UploadedItemInfo>() {

            @Override
            public void onResponse(Call<UploadedItemInfo> call, Response<UploadedItemInfo> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // The body is stored before the dialog is built because showCustomDialog and
                    // the pager adapter read this field rather than taking a parameter.
                    uploadedPrescriptionInfo = response.body();
                    showCustomDialog();
                } else {
                    // An unsuccessful or empty details response shows a blocking dialog, while the
                    // network failure below only shows a toast.
                    DialogUtils.showDialog(IndividualPrescription.this, "Data Not Found", "No Prescription Image available");
                }
            }

            @Override
            public void onFailure(Call<UploadedItemInfo> call, Throwable t) {
                call.cancel();
                progressbar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something is wrong", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "getPrescriptionViewInfoList onFailure: " + t.getMessage());
            }
        });
    }

    @Override
    public void onIconClick(View view, int position) {
        // Example: tapping the third row (position 2) sends the prescription id of uploadInfoList
        // element 2.
        if (uploadInfoList != null)
            mClientID = uploadInfoList.get(position).getPrescriptionId();
        getPrescriptionViewInfoList();
    }

    private void showCustomDialog() {
        // A new dialog is built for each successful details response; none is reused.
        Dialog listDialog = new Dialog(IndividualPrescription.this);
        View dialogView = getLayoutInflater().inflate(R.layout.uploaded_prescription_show_list, null);
        listDialog.setContentView(dialogView);
        // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
        Objects.requireNonNull(listDialog.getWindow()).setLayout(-1, -1);
        RecyclerView recyclerView = dialogView.findViewById(R.id.productDataList);
        ExtendedViewPager viewPager = dialogView.findViewById(R.id.view_pager_data);
        TextView textView = dialogView.findViewById(R.id.productName);
        // The adapter holds no data of its own; its page count comes from the shared field at the
        // time the pager asks.
        TouchImageAdapter adapter = new TouchImageAdapter();
        viewPager.setAdapter(adapter);
        // Falls back to an empty list when no details object is present, so the product adapter is
        // not built on a null list from this path.
        List<UploadedProductInfos> uploadedProductList = new ArrayList<>();
        if (uploadedPrescriptionInfo != null) {
            textView.setText(uploadedPrescriptionInfo.getEntryTimestamp());
            uploadedProductList = uploadedPrescriptionInfo.getProductInfos();
        }
        // This activity is also the product list's click listener, so product rows report clicks
        // back here.
        UploadedProductAdapter uploadedProductAdapter = new UploadedProductAdapter(getApplicationContext(), uploadedProductList, IndividualPrescription.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(IndividualPrescription.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(uploadedProductAdapter);
        uploadedProductAdapter.notifyDataSetChanged();
        listDialog.show();
    }

    /**
     * Inner (non-static) so it can read the enclosing activity's uploadedPrescriptionInfo; one
     * page per entry in its image list.
     */
    public class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero pages when there is no details object or no image list, which leaves the pager
            // empty.
            return uploadedPrescriptionInfo != null && uploadedPrescriptionInfo.getImageList() != null ? uploadedPrescriptionInfo.getImageList().size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = new TouchImageView(container.getContext());
            try {
                String dataVal = "";
                if (uploadedPrescriptionInfo != null && uploadedPrescriptionInfo.getImageList() != null) {
                    // The value returned by getImgUrl is treated as Base64-encoded image bytes,
                    // not as an address to load.
                    dataVal = uploadedPrescriptionInfo.getImageList().get(position).getImgUrl();
                }
                // Flag 0 is Base64.DEFAULT; input that is not valid Base64 throws
                // IllegalArgumentException, which the catch below turns into a log line and a
                // toast.
                byte[] decodedString = Base64.decode(dataVal, 0);
                // Bytes that are not a decodable image give a null bitmap, which leaves the page
                // blank.
                Bitmap decodeByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                img.setImageBitmap(decodeByte);
                // The view is attached, filling the page, only when the decoding steps above did
                // not throw.
                container.addView(img, -1, -1);
            } catch (Exception e) {
                Log.e(TAG, "instantiateItem: " + e.getMessage());
                // The toast appears once for each page that fails, so several broken images give
                // several toasts.
                Toast.makeText(IndividualPrescription.this, "No Prescription Image Found", Toast.LENGTH_SHORT).show();
            }
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key object, so a reference comparison
            // is enough here.
            return view == object;
        }
    }
}
