/*
 * Pages through a list of bitmaps, giving each page a new PhotoView, the zoomable image view from
 * the PhotoView library. instantiateItem adds the view to the container and returns that same view
 * as the page key. isViewFromObject matches it by identity, and destroyItem removes it when the
 * pager drops the page. Views are not reused, so every page is built again.
 */
package com.velnolio.tour_plan_aa.executive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Bitmap> imageList;

    public ViewPagerAdapter(Context context, List<Bitmap> imageList) {

        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        PhotoView photoView = new PhotoView(context);
        // The position falls within 0 to getCount minus 1, which the pager takes from the list
        // size.
        photoView.setImageBitmap(imageList.get(position));

        container.addView(photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
