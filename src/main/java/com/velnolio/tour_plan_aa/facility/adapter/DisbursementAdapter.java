package com.velnolio.tour_plan_aa.facility.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ReceivedItemInfo;

import java.util.List;

/**
 * Animates rows as they bind. Tapping a row reports it to the listener once, then disables the row
 * and colours it green.
 */
public class DisbursementAdapter  extends RecyclerView.Adapter<DisbursementAdapter.MyViewHolder> {

    private static final String TAG = "DisbursementAdapter";
    private List<ReceivedItemInfo> customerInfos;
    private DoctorVisitHourListener listener;
    /**
     * Holds the last bound position and picks the animation direction. -1 makes the first bind
     * count as moving down.
     */
    private int lastPosition = -1;
    private Context mContext;

    public DisbursementAdapter(Context mContext, List<ReceivedItemInfo> customerInfos, DoctorVisitHourListener listener) {
        this.customerInfos = customerInfos;
        this.listener = listener;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.disbursemnt_item, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            ReceivedItemInfo dta = customerInfos.get(position);
            holder.checkbox.setText(dta.getReceivedQty());
            holder.productName.setText(dta.getProductName());

            //Animation on recyclerview
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom
                    : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;

            holder.itemView.setOnClickListener(view -> {
                listener.onItemClick(
                        dta,
                        position
                );
                // Disabling the row stops later taps on this view from reaching the listener
                // again.
                holder.itemView.setEnabled(false);
                holder.checkbox.setBackgroundColor(Color.parseColor("#8BC34A"));
                holder.checkbox.setTextColor(Color.parseColor("#FFFFFF"));
                holder.productName.setBackgroundColor(Color.parseColor("#8BC34A"));
                holder.productName.setTextColor(Color.parseColor("#FFFFFF"));
            });
        } catch (Exception e) {
            // Only the message is logged. A failed bind leaves the row with its previous content
            // and click handler.
            Log.e(TAG, "onBindViewHolder: " + e.getMessage());
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any running animation so a recycled view does not carry a half-played animation
        // into its next position.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return customerInfos == null ? 0 : customerInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView productName;
        private TextView checkbox;

        private MyViewHolder(View view) {
            super(view);
            checkbox = (TextView) view.findViewById(R.id.productQTY);
            productName = (TextView) view.findViewById(R.id.productName);
        }
    }

    public interface DoctorVisitHourListener {
        void onItemClick(ReceivedItemInfo arrayList, int position);
    }
}
