/*
 * Shows DilHcpMedPharmTime entries as rows with the visit-time text and a checkbox tied to each
 * entry's selected flag. A toggle writes the new state straight into the entry through
 * setSelected, and a tap also hands the entry to the listener, so the selections live in the
 * caller's list objects. Binding first detaches the old check listener, then restores the checkbox
 * from the entry, then attaches a listener for the entry now shown. Rows animate in from below or
 * from above, as set by lastPosition.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;

import java.util.List;

public class DoctorVisitHourAdapter extends RecyclerView.Adapter<DoctorVisitHourAdapter.MyViewHolder> {

    private DoctorVisitHourListener listener;
    private List<DilHcpMedPharmTime> customerInfos;
    private Context mContext;
    private int lastPosition = -1;

    public DoctorVisitHourAdapter(List<DilHcpMedPharmTime> customerInfos, DoctorVisitHourListener listener) {
        this.customerInfos = customerInfos;
        this.listener = listener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView visitTime;
        private CheckBox checkBox;
        private CardView card_view;

        private MyViewHolder(View view) {
            super(view);
            visitTime = view.findViewById(R.id.timValue);
            checkBox = view.findViewById(R.id.checkbox);
            card_view = view.findViewById(R.id.card_view);

            checkBox.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // On a tap, CompoundButton toggles before it runs click listeners, so the check
            // listener has already updated the entry's selected flag when this callback receives
            // it.
            listener.onCheckChanged(customerInfos.get(getAdapterPosition()));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        try {
            DilHcpMedPharmTime dil = customerInfos.get(position);
            holder.visitTime.setText(dil.getVisitTime());

            // Removing the listener left by the previous bind stops the setChecked below from
            // firing that old lambda and writing this row's state into the entry the holder showed
            // before.
            holder.checkBox.setOnCheckedChangeListener(null);

            //if true, your checkbox will be selected, else unselected
            holder.checkBox.setChecked(dil.isSelected());

            // The lambda captures this bind's entry, so later toggles change only that entry until
            // the holder is bound again.
            holder.checkBox.setOnCheckedChangeListener((view, b) -> dil.setSelected(b));

            // Example: binding 3 after 2 slides up from the bottom. Binding 1 after 3 slides down
            // from the top.
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;

        } catch (Exception e) {
            // A failure during bind is only printed, and the row keeps its earlier content.
            e.printStackTrace();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running animation so a recycled view starts clean when it is bound again.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return customerInfos == null ? 0 : customerInfos.size();
    }

    /**
     * The host implements this to be told which entry's checkbox was tapped.
     */
    public interface DoctorVisitHourListener {
        void onCheckChanged(DilHcpMedPharmTime doctorVisitHour);
    }

}
