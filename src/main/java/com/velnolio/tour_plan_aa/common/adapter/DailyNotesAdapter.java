/*
 * Lists daily notes, each row showing an entry timestamp and an image decoded from a Base64
 * string, with zoom gestures added by PhotoViewAttacher. onBindViewHolder decides for each row
 * whether to fill both fields or clear them. Errors raised while binding are printed and skipped.
 * The list passed to the constructor is kept as is, and its size sets the row count.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.content.Context;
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
import com.velnolio.tour_plan_aa.utils.DataConversion;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.util.List;

public class DailyNotesAdapter extends RecyclerView.Adapter<DailyNotesAdapter.MyViewHolder> {

    private List<DailyNotesChdInfo> dailyNotesChdInfos;
    private Context mContext;

    public DailyNotesAdapter(Context context, List<DailyNotesChdInfo> dailyNotesInfoList) {
        this.dailyNotesChdInfos = dailyNotesInfoList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.daily_notes_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {

            DailyNotesChdInfo dailyNotesChdInfo = dailyNotesChdInfos.get(position);

            // An empty string clears both the date and the image. A null image string throws here,
            // and the catch below leaves the row unfilled.
            if (!dailyNotesChdInfos.get(position).getNoteImage().equals("")) {
                // A new attacher is made on each bind that has an image, and it is held only in
                // this local variable.
                PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(holder.notesImage1);
                holder.submitDate.setText(dailyNotesChdInfo.getEntryTimestamp());
                holder.notesImage1.setVisibility(View.VISIBLE);
                // The decoded bytes go to Glide as a byte array, and Glide decodes the image
                // itself.
                byte[] imageBytes = Base64.decode(DataConversion.replaceNull(dailyNotesChdInfos.get(position).getNoteImage()), Base64.DEFAULT);
                Glide.with(mContext).load(imageBytes)
                        .into(holder.notesImage1);

                photoViewAttacher.update();
            } else {
                holder.submitDate.setText("");
                // Clearing cancels any pending load into the recycled view, so it shows no image
                // from an earlier row.
                Glide.with(mContext).clear(holder.notesImage1);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count reads the list directly, so the list must be non-null.
        return dailyNotesChdInfos.size();
    }

    /**
     * Looks up the date text view and the image view once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView submitDate;
        private ImageView notesImage1;

        private MyViewHolder(View view) {
            super(view);
            submitDate = view.findViewById(R.id.date);
            notesImage1 = view.findViewById(R.id.imageView1);
        }
    }

}
