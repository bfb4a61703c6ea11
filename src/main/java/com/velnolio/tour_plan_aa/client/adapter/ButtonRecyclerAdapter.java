/*
 * Lists FacilityGiverInfo entries in a RecyclerView as button rows labelled with the facility
 * giver name. A tapped entry is reported to an OnItemSelectListener. Each bind plays a slide
 * animation whose direction depends on whether the bound position is above or below the previous
 * one, tracked in lastPosition. Animations are cleared when a row leaves the window.
 */
package com.velnolio.tour_plan_aa.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.model.FacilityGiverInfo;

import java.util.List;

public class ButtonRecyclerAdapter extends RecyclerView.Adapter<ButtonRecyclerAdapter.MyViewHolder> {
    private OnItemSelectListener listener;
    private Context mContext;
    private List<FacilityGiverInfo> customerInfos;
    /**
     * Position of the last bound row. Starting at -1 makes the first bind, position 0, count as
     * moving down.
     */
    private int lastPosition = -1;

    public ButtonRecyclerAdapter(Context context, List<FacilityGiverInfo> customerInfos, OnItemSelectListener listener) {
        this.customerInfos = customerInfos;
        this.listener = listener;
        this.mContext = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView buttonId;

        private MyViewHolder(View view) {
            super(view);
            buttonId = view.findViewById(R.id.buttonId);
            // The item is looked up by the holder's adapter position at click time, so it follows
            // the row's current place in the list.
            view.setOnClickListener(v-> listener.onItemClick(customerInfos.get(getAdapterPosition())));
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_button_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            FacilityGiverInfo customerInfo = customerInfos.get(position);
            holder.buttonId.setText(customerInfo.getFacilityGiverName());
            // After binding position 5, binding 6 uses up_from_bottom while binding 4 uses
            // down_from_top.
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customerInfos.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running animation on a row as it is detached from the window.
        holder.itemView.clearAnimation();
    }

    public interface OnItemSelectListener {
        void onItemClick(FacilityGiverInfo customerInfo);
    }
}
