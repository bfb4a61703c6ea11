/*
 * Fetches and shows the rejected images for one prescription date. onCreate reads the date from
 * the "LIST" extra and, when online, starts a loader. onCreateLoader builds a DataFetching request
 * named "rejected_images" from that date and the stored requester id, and onLoadFinished parses
 * the JSON reply with Gson into imageInfos. A non-empty result fills both a list of rejection
 * reasons and a swipeable pager of decoded images; an empty or null result, or no connection, only
 * shows a toast. Pressing Back restarts PrescriptionEntry in a fresh task.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.connection.DataFetching;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;
import com.velnolio.tour_plan_aa.image.TouchImageView;
import com.velnolio.tour_plan_aa.mpo.adapter.RejectReasonAdapter;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionRejectImageInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnolio.tour_plan_aa.utils.Constants;
import com.velnolio.tour_plan_aa.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class StatusViewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, LoaderManager.LoaderCallbacks<String> {

    /**
     * Stays null until a load succeeds. The pager adapter and page callbacks read it only after
     * onLoadFinished has set it to a non-empty list.
     */
    private List<PrescriptionRejectImageInfo> imageInfos;

    private TextView imageNo;

    private RecyclerView mRecyclerView;

    private ExtendedViewPager mViewPager;

    private ProgressBar progressbar;

    private String presDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_view);


        mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.complainList);
        imageNo = (TextView) findViewById(R.id.imageIDValue);
        mViewPager.addOnPageChangeListener(this);

        Intent intent = getIntent();
        presDate = intent.getStringExtra("LIST");
        if (NetworkUtils.isConnectingToInternet(getApplicationContext())) {
            // forceLoad makes the loader begin fetching at once. The progress bar is shown in
            // onCreateLoader and hidden in onLoadFinished.
            getLoaderManager().initLoader(Constants.GET_REJECT_IMAGES_LOADER_ID, null, StatusViewActivity.this).forceLoad();

        } else {
            // When offline, no loader starts, so the progress bar, reasons list and pager stay as
            // the layout defines them.
            Toast.makeText(StatusViewActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(StatusViewActivity.this, PrescriptionEntry.class);
        intent.putExtra("Back", "Pressed");
        // Together these flags clear every activity in the task and start PrescriptionEntry as the
        // new root, with the extra "Back" set to "Pressed".
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        String pageNo = "Page No :- ";
        // Indexing imageInfos directly is possible because page callbacks fire only once an
        // adapter is set, and that happens only for a non-empty list. For example, page 1 of an
        // entry with id 57 reads "Page No :- 1   Image ID :- 57".
        String total = pageNo + (position + 1) + "   Image ID :- " + imageInfos.get(position).getCLIENT_FEEDBACK_MST_ID();
        imageNo.setText(total);
    }

    @Override
    public void onPageSelected(int position) {
        String pageNo = "Page No :- ";
        // A settled page shows only the page number (position 0 gives "Page No :- 1") until the
        // next scroll event adds the image id back.
        String total = pageNo + (position + 1);
        imageNo.setText(total);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, @Nullable Bundle args) {
        // Only the rejected-images id is handled; any other id yields null.
        switch (id) {
            case Constants.GET_REJECT_IMAGES_LOADER_ID:
                progressbar.setVisibility(View.VISIBLE);
                // The arguments go in this order: the prescription date first, then the requester
                // id saved in preferences.
                ArrayList<String> labels = new ArrayList<>();
                labels.add(presDate);
                labels.add(PrefUtils.getreqById(getApplicationContext()));

                return new DataFetching(getApplicationContext(), "rejected_images", labels);
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String data) {

        // Destroying the loader means a later initLoader with the same id builds a new request
        // instead of redelivering this result.
        getLoaderManager().destroyLoader(Constants.GET_REJECT_IMAGES_LOADER_ID);
        progressbar.setVisibility(View.GONE);
        if (data != null) {
            // Gson maps the JSON array to a list of PrescriptionRejectImageInfo. A JSON body of
            // null gives a null list, which the next check catches.
            imageInfos = new Gson().fromJson(data, new TypeToken<List<PrescriptionRejectImageInfo>>() {
            }.getType());
            if (imageInfos != null && imageInfos.size() > 0) {
                showDateline(imageInfos);
                mViewPager.setAdapter(new TouchImageAdapter());
            } else {

                Toast.makeText(StatusViewActivity.this, "No Image Available", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(StatusViewActivity.this, "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {

    }

    /**
     * Shows the rejection reasons in a vertical list built from the same items the pager shows.
     */
    private void showDateline(List<PrescriptionRejectImageInfo> items) {
        mRecyclerView.setVisibility(View.VISIBLE);

        RejectReasonAdapter mAdapter = new RejectReasonAdapter(this.getApplicationContext(), items);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.removeAllViews();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    public class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfos != null ? imageInfos.size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = null;
            try {
                img = new TouchImageView(container.getContext());
                // Decodes the base64 text from the server. Malformed text throws, so that page
                // shows the error text view instead.
                byte[] encodeByte = Base64.decode(imageInfos.get(position).getIMG_URL(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

                img.setImageBitmap(bitmap);
                container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                return img;
            } catch (Exception e) {
                e.printStackTrace();
                TextView error = new TextView(container.getContext());
                error.setText("Image could not be loaded");
                container.addView(error, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                return error;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
