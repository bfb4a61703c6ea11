/*
 * Shows a list of note entries as rows, each with a timestamp caption and an image decoded from a
 * Base64 string. RecyclerView inflates each row in onCreateViewHolder. onBindViewHolder fills the
 * caption, decodes the image through getBitmap and hands the bitmap to Glide, while a
 * PhotoViewAttacher wraps the image view for zoom gestures. notifyData swaps in a whole new list
 * and redraws every row. An exception while binding is printed, and the row keeps whatever it
 * showed before.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.DailyNotesChdInfo;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.util.List;

public class DailyActivityImageAdapter extends RecyclerView.Adapter<DailyActivityImageAdapter.MyViewHolder> {

    /**
     * The adapter reads the caller's list directly, so changes to that list appear only after a
     * notify call.
     */
    private List<DailyNotesChdInfo> dailyNotesInfos;
    private Context mContext;
    /**
     * Holds only the attacher made for the most recently bound row; each bind that has an image
     * replaces it.
     */
    private PhotoViewAttacher photoViewAttacher;

    public DailyActivityImageAdapter(Context context, List<DailyNotesChdInfo> dailyNotesChdInfoList) {
        this.dailyNotesInfos = dailyNotesChdInfoList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prescription_image_item, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            DailyNotesChdInfo dailyNotesChdInfo = dailyNotesInfos.get(position);
            holder.customerID.setText(dailyNotesChdInfo.getEntryTimestamp());

           // A null image clears any earlier Glide load from the recycled view, so a reused row
           // does not keep another entry's picture.
           if (dailyNotesInfos.get(position).getNoteImage() != null) {
                photoViewAttacher = new PhotoViewAttacher(holder.customerName);
                Glide.with(mContext)
                        .asBitmap()
                        .load(getBitmap(dailyNotesChdInfo.getNoteImage()))
                        .into(holder.customerName);
                // Tells the attacher to recompute its zoom state for the view's current contents.
                photoViewAttacher.update();
            } else {
                Glide.with(mContext).clear(holder.customerName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        return dailyNotesInfos == null ? 0 : dailyNotesInfos.size();
    }

    /**
     * Looks up customerID, the timestamp text view, and customerName, the image view, once per
     * inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView customerID;
        private ImageView customerName;

        private MyViewHolder(View view) {
            super(view);
            customerID = view.findViewById(R.id.imageName);
            customerName = view.findViewById(R.id.imageLayout);

        }
    }

    /**
     * Replaces the list reference without copying it, then redraws all rows.
     */
    public void notifyData(List<DailyNotesChdInfo> productInfos) {
        this.dailyNotesInfos = productInfos;
        notifyDataSetChanged();
    }

    private Bitmap getBitmap(String image) {
        // An input that is not valid Base64 throws IllegalArgumentException, which
        // onBindViewHolder catches. decodeByteArray returns null when the bytes are not a
        // decodable image.
        byte[] imageBytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

}
