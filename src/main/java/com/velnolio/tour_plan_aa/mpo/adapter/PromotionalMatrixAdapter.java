/*
 * Shows PromotionalMatrixInfo rows in a RecyclerView, each with a category id, a delivery-man id,
 * a quantity and a remove icon. MyViewHolder finds the row views and wires the icon, and
 * onBindViewHolder fills the text and runs a one-time slide-in animation. A tap on the icon goes
 * to the OnItemClickListener given at construction, together with the row's current position and
 * item. notifyData swaps in a new list and redraws every row, but lastPosition is kept across
 * swaps.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.PromotionalMatrixInfo;

import java.util.List;

public class PromotionalMatrixAdapter extends RecyclerView.Adapter<PromotionalMatrixAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Highest position animated so far; -1 means none, so position 0 animates on its first bind.
     */
    private int lastPosition = -1;
    private List<PromotionalMatrixInfo> medicineInfos;
    private OnItemClickListener mOnItemClickListener;

    public PromotionalMatrixAdapter(Context mContext, List<PromotionalMatrixInfo> medicineInfos, OnItemClickListener mOnItemClickListener) {
        this.medicineInfos = medicineInfos;
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public PromotionalMatrixAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.promotional_matrix_item, viewGroup, false);
        return new PromotionalMatrixAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionalMatrixAdapter.MyViewHolder holder, int i) {
        try {
            PromotionalMatrixInfo data = medicineInfos.get(i);
            holder.productName.setText(data.getCategoryId());
            holder.deliveryman.setText(data.getDeliveryManId());
            // Quantity gets a " pcs" suffix, so a quantity of 12 reads "12 pcs".
            holder.productQTY.setText(data.getProductQty()+" pcs");

            setAnimation(holder.itemView, i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return medicineInfos != null ? medicineInfos.size() : 0;
    }

    public void notifyData(List<PromotionalMatrixInfo> customerInfos) {
        this.medicineInfos = customerInfos;
        notifyDataSetChanged();
    }

    /**
     * A row animates only when its position is higher than every position animated before. If rows
     * 0, 1 and 2 are bound and the user then scrolls back to row 1, only the first three binds
     * slide in.
     */
    private void setAnimation(View view, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext,  android.R.anim.slide_in_left);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView productName;
        private TextView deliveryman;
        private TextView productQTY;
        private ImageButton removeIcon;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            productName=itemView.findViewById(R.id.productCode);
            deliveryman=itemView.findViewById(R.id.deliveryman);
            productQTY=itemView.findViewById(R.id.productQTY);
            removeIcon=itemView.findViewById(R.id.removeIcon);
            removeIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The holder may be detached or its item removed while the click is handled, and
            // NO_POSITION would make the get call below fail.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mOnItemClickListener.onIconClick(v, position, medicineInfos.get(position));
        }
    }

    public interface OnItemClickListener {
        void onIconClick(View v, int position, PromotionalMatrixInfo matrixInfo);
    }
}
