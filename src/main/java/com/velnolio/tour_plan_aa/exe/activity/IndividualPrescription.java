/*
 * Lists one MPO's prescription uploads for a schedule date and shows a selected client's uploaded
 * images and products in a full-screen dialog. onCreate reads MPO_ID and SCHEDULE_DATE from the
 * intent and starts loader 28, whose result fills the RecyclerView through IndividualAdapter.
 * Tapping a row's icon stores that row's client id in mClientID and starts loader 13, whose result
 * fills uploadedItemInfos and opens the dialog. Both loaders are DataFetching instances that
 * differ only in function name and parameters, which are read from fields when the loader is
 * created, so those fields must be set first.
 */
package com.velnolio.tour_plan_aa.exe.activity;

import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.exe.adapter.IndividualAdapter;
import com.velnolio.tour_plan_aa.executive.model.IndividulaImageUploadInfo;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;
import com.velnolio.tour_plan_aa.image.TouchImageView;
import com.velnolio.tour_plan_aa.mpo.adapter.UploadedProductAdapter;
import com.velnolio.tour_plan_aa.mpo.model.UploadedItemInfo;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.velnolio.tour_plan_aa.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class IndividualPrescription extends AppCompatActivity implements LoaderManager.LoaderCallbacks<String>,
        IndividualAdapter.OnItemClickListener, UploadedProductAdapter.OnItemClickListener{

    private String mpoID;
    private String scheduleDate;
    private RecyclerView mRecyclerView;
    private String mClientID;
    private ArrayList<UploadedItemInfo> uploadedItemInfos;
    private List <IndividulaImageUploadInfo> uploadInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_prescription);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Prescription View");
        mRecyclerView= (RecyclerView)findViewById(R.id.indi_recycler);
        ProgressBar progressBar=(ProgressBar)findViewById(R.id.progressbar);
        TextView textView=(TextView)findViewById(R.id.progressbarTitel);
        Intent intent = getIntent();
        mpoID = intent.getStringExtra("MPO_ID");
        scheduleDate = intent.getStringExtra("SCHEDULE_DATE");

        // Loader id 28 must match both the branch in onCreateLoader and the case in
        // onLoadFinished; forceLoad starts the fetch at once.
        getLoaderManager().initLoader(28, null, this).forceLoad();
    }

    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        if (id==28) {
            String function = "ex_ind_pres_status";
            ArrayList<String> parameter = new ArrayList<>();
            parameter.add(mpoID);
            parameter.add(scheduleDate);
            return new DataFetching(getApplicationContext(), function, parameter);
        }else {
            String function = "uploaded_prescription_view";
            ArrayList<String> parameter = new ArrayList<>();
            // mClientID is captured into the parameter list now, so a loader keeps the client id
            // it was created with.
            parameter.add(mClientID);
            return new DataFetching(getApplicationContext(), function, parameter);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, @Nullable String data) {
        int loaderID = loader.getId();

        switch (loaderID){
            case 13:
                uploadedItemInfos = DataConversion.getAllDataInfo(data);

                // Destroyed so the next icon tap creates a new loader; initLoader with a live id
                // 13 would hand back this one, still holding the previous client's id.
                getLoaderManager().destroyLoader(13);

                // The dialog reads index 0 of this list, so it is opened only when at least one
                // item came back.
                if (uploadedItemInfos.size() > 0) {
                    showCustomDialog();
                }
                else {
                    DialogUtils.showDialog(IndividualPrescription.this, "Data Not Found",
                            "No Prescription Image available");
                }
                break;
            case 28:
                // A null result or an empty list leaves the RecyclerView without an adapter, so
                // nothing is shown and no message appears.
                if (data!=null){
                    uploadInfos=DataConversion.getIndividulaInfo(data);
                    if (uploadInfos.size()>0){
                        IndividualAdapter adapter=new IndividualAdapter(getApplicationContext(),uploadInfos,this);
                        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(IndividualPrescription.this);
                        mRecyclerView.setLayoutManager(layoutManager);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }

        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    @Override
    public void onIconClick(View view, int position) {
        // Icon clicks come only from rows bound from uploadInfos, so position indexes that list.
        mClientID=uploadInfos.get(position).getClientId();
        getLoaderManager().initLoader(13, null, this).forceLoad();
    }


    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);

        LayoutInflater li = getLayoutInflater();
        View dialogView = li.inflate(R.layout.uploaded_prescription_show_list, null);

        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView productList = (RecyclerView) dialogView.findViewById(R.id.productDataList);
        ExtendedViewPager mViewPager = (ExtendedViewPager) dialogView.findViewById(R.id.view_pager_data);
        TextView imageId = (TextView) dialogView.findViewById(R.id.imageId);
        TextView productName = (TextView) dialogView.findViewById(R.id.productName);

        TouchImageAdapter adapter = new TouchImageAdapter();
        mViewPager.setAdapter(adapter);

        // Header text and product list come from the first item only; paging through the images
        // does not change them.
        productName.setText(uploadedItemInfos.get(0).getEntryTimestamp());

        // The cast requires getProductInfos to return an ArrayList; any other List type throws
        // ClassCastException here.
        ArrayList<UploadedProductInfos> infoDataList = (ArrayList<UploadedProductInfos>) uploadedItemInfos.get(0).getProductInfos();
        UploadedProductAdapter adapter1 =new UploadedProductAdapter(getApplicationContext(),infoDataList,IndividualPrescription.this);
        RecyclerView.LayoutManager manager= new LinearLayoutManager(IndividualPrescription.this);
        productList.setLayoutManager(manager);
        productList.setHasFixedSize(true);
        productList.setItemAnimator(new DefaultItemAnimator());
        productList.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        dialog.show();
    }

    /**
     * Pages over uploadedItemInfos, reading the field at call time, giving one page per uploaded
     * item, each showing that item's image.
     */
    public class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uploadedItemInfos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = new TouchImageView(container.getContext());
            // getImgUrl holds Base64 image bytes, not a URL; Base64.decode throws
            // IllegalArgumentException on malformed input, and decodeByteArray returns null for
            // bytes that are not an image, which leaves the page blank.
            byte[] byteArray = Base64.decode(uploadedItemInfos.get(position).getImgUrl(), Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            img.setImageBitmap(bmp);
            container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view itself, as returned by instantiateItem.
            return view == object;
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; the dashboard opened next is the one in the
        // executive package, not ExecutiveeDashboard in this package.
        super.onBackPressed();
        Intent intent=new Intent(IndividualPrescription.this,
                com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard.class);
        startActivity(intent);
        finish();
    }

}
