/*
 * Supplies ViewPager pages that each show one cost item's attached image in a zoomable PhotoView
 * loaded by Glide, and reports a tap with the item and its page index. Each page is a new view
 * added to the container and removed in destroyItem. The view itself is the page key, so
 * isViewFromObject compares by identity.
 */
package com.velnolio.tour_plan_aa.additional_cost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.velnolio.tour_plan_aa.selfDashboard.model.AdditionalCostChd;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<AdditionalCostChd> imageList;
    private int flag;

    public interface ImageListener{
        void onImgClick(AdditionalCostChd models,int pos);
    }
    private ImageListener listener;

    public ViewPagerAdapter(Context context, List<AdditionalCostChd> imageList,int flag, ImageListener listener) {
        this.context = context;
        this.imageList = imageList;
        this.listener = listener;
        this.flag=flag;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never called with it.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        AdditionalCostChd imageModels = imageList.get(position);


        String image = "";
        // A null item or a missing image loads an empty string, so the page is created but shows
        // no picture.
        if (imageModels != null && imageModels.getAttachImage() != null) {
            image = imageModels.getAttachImage();
        }
        PhotoView mainImage = new PhotoView(context);
        Glide.with(context).load(image).into(mainImage);
        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the item from the list again at tap time rather than using the one
                    // captured when the page was built.
                    listener.onImgClick(imageList.get(position), position);
                }
            }
        });

        // adding the View
        container.addView(mainImage);
        return mainImage;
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
