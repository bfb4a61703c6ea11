/*
 * Shows rejected prescription images full-screen in a swipeable pager. onCreate reads a parcelable
 * list from the intent extra "LIST" and, for each entry, looks up the stored image in the local
 * prescription database by its CLIENT_FEEDBACK_MST_ID. It keeps only that base64 text in
 * imageList, which the inner TouchImageAdapter decodes one page at a time. The pager change
 * callbacks keep the imageNo label in step with the page on screen.
 */
package com.velnolio.tour_plan_aa.mpo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.image.ExtendedViewPager;
import com.velnolio.tour_plan_aa.image.TouchImageView;
import com.velnolio.tour_plan_aa.mpo.model.PrescriptionRejectImageInfo;
import com.velnolio.tour_plan_aa.storage.PrescriptionDatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class RejectedImageViewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Filled in onCreate before the adapter is attached. Each entry carries only IMG_URL, which
     * holds the base64 image text read from the database.
     */
    private List<PrescriptionRejectImageInfo> imageList;

    private TextView imageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rejected_layout);

        ExtendedViewPager mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        imageNo = (TextView)findViewById(R.id.imageIDValue);
        mViewPager.addOnPageChangeListener(this);

        Intent intent = getIntent();

        // The loop below needs this extra to be present, because getParcelableArrayListExtra gives
        // null when it is absent.
        ArrayList<PrescriptionRejectImageInfo> list = intent.getParcelableArrayListExtra("LIST");

        imageList = new ArrayList<>();

        for (PrescriptionRejectImageInfo rejectImageInfo : list) {

            // A fresh object is filled rather than the incoming one, so the pager sees only the
            // image text and none of the passed entry's other fields.
            PrescriptionRejectImageInfo info = new PrescriptionRejectImageInfo();
            String id = rejectImageInfo.getCLIENT_FEEDBACK_MST_ID();
            PrescriptionDatabaseHandler db = PrescriptionDatabaseHandler.getInstance(this);
            String image = db.getImageByID(id);

            info.setIMG_URL(image);


            imageList.add(info);
        }
        mViewPager.setAdapter(new TouchImageAdapter());

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs repeatedly while a drag is in progress. Positions are zero-based, so position 0
        // reads "Image No :- 1".
        String pageNo = "Image No :- ";
        String total = pageNo+(position+1);
        imageNo.setText(total);
    }

    @Override
    public void onPageSelected(int position) {
        // Once a page settles, the label switches to the "Page No" prefix; for example, position 2
        // gives "Page No :- 3".
        String pageNo = "Page No :- ";
        String total = pageNo+(position+1);
        imageNo.setText(total);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList != null ? imageList.size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = null;
            try {
                img = new TouchImageView(container.getContext());
                // Turns the stored base64 text back into image bytes. Malformed text throws, which
                // sends control to the fallback text view in the catch block.
                byte[] encodeByte = Base64.decode(imageList.get(position).getIMG_URL(), Base64.DEFAULT);
                Bitmap bitmap=BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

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
            // instantiateItem returns the page view itself as its key object, so an identity check
            // is the whole match.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
