/*
 * Lists received items as tappable rows showing quantity and product name. Each tap is reported to
 * a DoctorVisitHourListener, and the tapped row is painted green with white text and disabled.
 * Tapped items are remembered by object identity in a set, so a row bound again after scrolling
 * keeps its tapped look. onViewRecycled drops an item from that set once its row is enabled again.
 * Rows slide in with an animation whose direction follows the scroll direction, and the animation
 * is cleared when a row leaves the window.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class DisbursementAdapter  extends RecyclerView.Adapter<DisbursementAdapter.MyViewHolder> {

    private static final String TAG = "DisbursementAdapter";
    private List<ReceivedItemInfo> customerInfos;
    private DoctorVisitHourListener listener;
    /**
     * Identity-based set: two ReceivedItemInfo objects with equal contents are tracked separately,
     * and an item counts as tapped only if that very instance is in the set.
     */
    private final Set<ReceivedItemInfo> tappedItems = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Position of the most recently bound row. It starts at -1 so the first bind always counts as
     * moving downward.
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

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            ReceivedItemInfo dta = customerInfos.get(position);
            holder.item = dta;
            holder.checkbox.setText(dta.getReceivedQty());
            holder.productName.setText(dta.getProductName());

            //Animation on recyclerview
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom
                    : R.anim.down_from_top);
            // The animation is chosen by comparing with the previous bind: binding 6 after 5 loads
            // up_from_bottom, and binding 3 after 6 loads down_from_top. lastPosition is then
            // updated for the next comparison.
            holder.itemView.startAnimation(animation);
            lastPosition = position;

            if (tappedItems.contains(dta)) {
                markTapped(holder);
            } else {
                // Restores the defaults captured when the holder was built, since a recycled
                // holder may still carry the green tapped look of another item.
                holder.itemView.setEnabled(true);
                holder.checkbox.setBackground(holder.defaultQtyBackground);
                holder.checkbox.setTextColor(holder.defaultQtyTextColors);
                holder.productName.setBackground(holder.defaultNameBackground);
                holder.productName.setTextColor(holder.defaultNameTextColors);
            }

            holder.itemView.setOnClickListener(view -> {
                // The listener is told first, then the item is recorded and the row repainted. The
                // position passed is the one in effect when this row was bound. A disabled row
                // delivers no further clicks, so each row reports once until it is enabled again.
                listener.onItemClick(
                        dta,
                        position
                );
                tappedItems.add(dta);
                markTapped(holder);
            });
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: " + e.getMessage());
        }
    }

    private void markTapped(MyViewHolder holder) {
        // Disabling the whole row both stops repeat clicks and is the flag onViewRecycled checks
        // to decide whether to forget the item.
        holder.itemView.setEnabled(false);
        holder.checkbox.setBackground(new ColorDrawable(Color.parseColor("#8BC34A")));
        holder.checkbox.setTextColor(Color.parseColor("#FFFFFF"));
        holder.productName.setBackground(new ColorDrawable(Color.parseColor("#8BC34A")));
        holder.productName.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        // The screen enables a tapped row again when its item leaves the submission list, so that
        // item may be tapped again wherever it is bound next.
        if (holder.itemView.isEnabled()) {
            tappedItems.remove(holder.item);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any slide animation still running, so a row detached partway through starts clean
        // when it is attached again.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return customerInfos == null ? 0 : customerInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView productName;
        private TextView checkbox;
        private ReceivedItemInfo item;
        private Drawable defaultQtyBackground;
        private Drawable defaultNameBackground;
        private ColorStateList defaultQtyTextColors;
        private ColorStateList defaultNameTextColors;

        private MyViewHolder(View view) {
            super(view);
            checkbox = (TextView) view.findViewById(R.id.productQTY);
            productName = (TextView) view.findViewById(R.id.productName);
            // The defaults are read here, before any markTapped call can change them, so they hold
            // the untapped look to restore on a later bind.
            defaultQtyBackground = checkbox.getBackground();
            defaultNameBackground = productName.getBackground();
            defaultQtyTextColors = checkbox.getTextColors();
            defaultNameTextColors = productName.getTextColors();
        }
    }

    public interface DoctorVisitHourListener {
        void onItemClick(ReceivedItemInfo arrayList, int position);
    }
}
