/*
 * Binds each PresChildInfo to a prescription_capture_image_item row. The row label gets the item's
 * dateTaken, and the imgUrl text is decoded from Base64 into a Bitmap. When decoding gives null,
 * the row shows a placeholder drawable instead. The list can be swapped through notifyData, which
 * rebinds every row, and a null list shows no rows.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.PresChildInfo;
import com.velnolio.tour_plan_aa.utils.ImageBase64;

import java.util.List;

/**
 * Thumbnails of the prescription photos taken so far (Base64 imgUrl) with their capture stamp.
 */
public class PrescriptionImageAdapter extends RecyclerView.Adapter<PrescriptionImageAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Not final so notifyData can replace it. It may be null, which getItemCount reports as zero
     * rows, so onBindViewHolder is never asked to read from it.
     */
    private List<PresChildInfo> imageList;

    public PrescriptionImageAdapter(Context context, List<PresChildInfo> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prescription_capture_image_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PresChildInfo child = imageList.get(position);
        holder.imageName.setText(child.getDateTaken());
        // Decoding runs on every bind, not once per item. Both branches set the ImageView, so a
        // recycled row never keeps the bitmap of the row it showed before, even when this item's
        // string cannot be decoded.
        Bitmap bitmap = ImageBase64.decodeBase64(child.getImgUrl(), context);
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        } else {
            holder.image.setImageResource(R.drawable.placeholder_image);
        }
    }

    @Override
    public int getItemCount() {
        return imageList != null ? imageList.size() : 0;
    }

    /**
     * Shows the given list (kept by reference) and redraws every row.
     */
    public void notifyData(List<PresChildInfo> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView imageName;
        private final ImageView image;

        private MyViewHolder(View itemView) {
            super(itemView);
            imageName = itemView.findViewById(R.id.presImageName);
            image = itemView.findViewById(R.id.presImage);
        }
    }
}
