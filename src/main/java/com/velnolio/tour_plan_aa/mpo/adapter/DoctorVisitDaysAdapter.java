/*
 * Shows a list of DilHcpMedPharmTime entries as rows with the visit-day text and a checkbox, all
 * using one row layout. The constructor keeps the caller's list and listener by reference, and
 * getItemCount reads the list size on every call. A click on a row's checkbox hands that row's
 * entry to the listener. Binding animates a row in from below or from above, depending on whether
 * its position is past the last one bound, and detaching a row stops its animation.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;

import java.util.List;

public class DoctorVisitDaysAdapter extends RecyclerView.Adapter<DoctorVisitDaysAdapter.MyViewHolder> {

    private DoctorVisitHourListener listener;
    private List<DilHcpMedPharmTime> customerInfos;
    private Context mContext;
    /**
     * Holds the position of the row bound most recently. It starts at -1, so the first bind
     * (position 0, which is greater than -1) slides up from the bottom.
     */
    private int lastPosition = -1;

    /**
     * The list is kept as is, not copied, so a change the caller makes to it shows after the
     * caller sends a notify. A null list gives a count of zero.
     */
    public DoctorVisitDaysAdapter(List<DilHcpMedPharmTime> customerInfos, DoctorVisitHourListener listener) {
        this.customerInfos = customerInfos;
        this.listener = listener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView visitTime;
        private CheckBox checkBox;

        private MyViewHolder(View view) {
            super(view);
            visitTime = view.findViewById(R.id.timValue);
            checkBox = view.findViewById(R.id.checkbox);

            // The holder itself handles the click, so a recycled holder keeps the same handler for
            // whatever entry it shows next.
            checkBox.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The entry is looked up by the holder's position at click time, not by a position
            // fixed at bind, so a recycled row reports the entry it now shows.
            listener.onCheckChanged(customerInfos.get(getAdapterPosition()));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context saved here is used in onBindViewHolder to load animations, which works
        // because RecyclerView creates a holder before it binds one.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            DilHcpMedPharmTime pharmacyInfo = customerInfos.get(position);
            holder.visitTime.setText(pharmacyInfo.getVisitDay());

            // Example: binding 0, 1 and 2 while scrolling down uses up_from_bottom for each.
            // Scrolling back and binding 1 after 2 uses down_from_top, because 1 is not greater
            // than 2.
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;

        } catch (Exception e) {
            // Any failure during bind is only printed, and the row keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing the animation when the row leaves the window stops a recycled view from
        // carrying a half-run animation into its next bind.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return customerInfos == null ? 0 : customerInfos.size();
    }

    /**
     * The host implements this callback to learn which entry's checkbox was tapped.
     */
    public interface DoctorVisitHourListener {
        void onCheckChanged(DilHcpMedPharmTime doctorVisitHour);
    }

}
