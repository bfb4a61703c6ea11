/*
 * Lists the products attached to a doctor facility entry, showing item number and quantity, each
 * row with a remove icon. A tap on that icon passes the view, position and item to
 * OnItemClickListener and then redraws the whole list, so changes the host makes in its callback
 * appear. notifyData swaps in a new list reference and redraws; a null list shows as empty.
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
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;

import java.util.List;

public class DoctorMedProductAdapter extends RecyclerView.Adapter<DoctorMedProductAdapter.MyViewHolder> {
    private List<FacilityCategoryInfo> medicineInfos;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Highest position animated so far; -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public DoctorMedProductAdapter(Context mContext, List<FacilityCategoryInfo> medicineInfos,OnItemClickListener mOnItemClickListener) {
        this.medicineInfos = medicineInfos;
        this.mContext = mContext;
        this.mOnItemClickListener  = mOnItemClickListener;
    }

    @NonNull
    @Override
    public DoctorMedProductAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medicine_item_for_doctor, viewGroup, false);
        return new DoctorMedProductAdapter.MyViewHolder(view);

    }

    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        try {
            FacilityCategoryInfo medicineInfo = medicineInfos.get(i);
            myViewHolder.medicineCode.setText(medicineInfo.getUdItemNo());
            myViewHolder.p_qty.setText(medicineInfo.getItemQty());
            setAnimation(myViewHolder.itemView, i);
        }
        catch (Exception e){
            // A binding failure is printed, and the row keeps its previous contents.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // A null list, for example after notifyData(null), counts as zero rows instead of
        // throwing.
        if (medicineInfos != null){
            return medicineInfos.size();
        }else {
            return 0;
        }

    }

    public void notifyData(List<FacilityCategoryInfo> productInfos) {
        // The reference is stored without copying, so later changes the caller makes to that list
        // show up on the next redraw.
        this.medicineInfos = productInfos;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView medicineCode, p_qty;
        private ImageButton removeIcon;
        private MyViewHolder(View view) {
            super(view);
            medicineCode = view.findViewById(R.id.productCode);
            p_qty = view.findViewById(R.id.p_qty);
            removeIcon = view.findViewById(R.id.removeIcon);
            removeIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION occurs when the holder is being removed or the data changed since the
            // last layout. The tap is then ignored instead of indexing with -1.
            if (position == RecyclerView.NO_POSITION) return;
            mOnItemClickListener.onIconClick(view, position, medicineInfos.get(position));
            // Redraws every row after the callback so any change made by the listener is
            // reflected; this method does not alter the list itself.
            notifyDataSetChanged();
        }
    }

    /**
     * Slides in only positions beyond the furthest one seen, so scrolling back does not replay it,
     * and notifyData does not reset that mark.
     */
    private void setAnimation(View itemView, int i) {
        if (i > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            itemView.startAnimation(anim);
            lastPosition = i;
        }
    }
    /**
     * Receives the tapped icon view, its adapter position and the item at that position.
     */
    public interface OnItemClickListener {
        void onIconClick(View view, int position, FacilityCategoryInfo medicineInfo);
    }

}
