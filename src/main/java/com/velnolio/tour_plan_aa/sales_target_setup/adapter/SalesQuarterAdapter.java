/*
 * Binds one row per TargetViwInfo in a RecyclerView list, showing a month and year label, the base
 * amount, the increase amount and the monthly target, and passes row taps to a PercentageListener.
 * Two string flags given at construction decide what is shown: baseTargetShowFlag decides whether
 * the base amount appears or is replaced by "--", and targetDependFlag decides whether the base
 * and increase sections are visible. The list is held by reference and read at bind time, so the
 * caller must call the adapter's notify methods after changing it.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetViwInfo;

import java.util.List;

public class SalesQuarterAdapter extends RecyclerView.Adapter<SalesQuarterAdapter.SalesViewHolder> {

    private List<TargetViwInfo> targetList;
    private PercentageListener listener;
    /**
     * baseTargetShowFlag is compared with "1", and targetDependFlag is compared, ignoring case,
     * with "N" and "B". Either may be null, which is handled as the non-matching case.
     */
    private String baseTargetShowFlag,targetDependFlag;

    public SalesQuarterAdapter(List<TargetViwInfo> targetList, String baseTargetShowFlag, String targetDependFlag, PercentageListener listener) {
        this.targetList = targetList;
        this.baseTargetShowFlag = baseTargetShowFlag;
        this.targetDependFlag = targetDependFlag;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SalesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_quarter_item, parent, false);
        return new SalesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SalesViewHolder holder, final int position) {

        TargetViwInfo salesTarget = targetList.get(position);
        // A null entry leaves the recycled row's views as they were from its previous bind, and
        // gives it no new click listener.
        if (salesTarget != null) {
            String month = salesTarget.getTargetMonth() + " " + salesTarget.getTargetYear();
            // Base and increase fall back to "0" so they can be shown and parsed. A missing
            // monthly target becomes "" so that the length checks below can tell it apart.
            String salesBase = salesTarget.getTargetBaseAmt() == null ? "0" : salesTarget.getTargetBaseAmt();
            String SalesPersentage = salesTarget.getTargetIncreaseAmt() == null ? "0" : salesTarget.getTargetIncreaseAmt();
            String totalSalesTarget = salesTarget.getMonthlyTargetAmount() == null ? "" : salesTarget.getMonthlyTargetAmount();

            holder.targetMonth.setText(month);
            holder.salesIncreasePercentage.setText(R.string.increase_amt);
            holder.increaseAmount.setText(SalesPersentage);

            // The base amount is shown only when a monthly target exists and baseTargetShowFlag is
            // "1". Every other case shows "--". The target text is set on all paths, which also
            // clears stale text on recycled rows.
            if (totalSalesTarget.length() > 0 && baseTargetShowFlag != null) {
                if (baseTargetShowFlag.equals("1")) {
                    holder.targetBaseAmount.setText(salesBase);
                    holder.salesTarget.setText(totalSalesTarget);
                } else {
                    holder.targetBaseAmount.setText("--");
                    holder.salesTarget.setText(totalSalesTarget);
                }
            } else {
                holder.targetBaseAmount.setText("--");
                holder.salesTarget.setText(totalSalesTarget);
            }


            // A missing monthly target counts as zero
            if (Double.parseDouble(SalesPersentage) > 0 || (totalSalesTarget.length() > 0 && Double.parseDouble(totalSalesTarget) > 0)) {
                // For example, an increase of "0" with a target of "1500" shows the total section,
                // while "0" with "" hides it.
                holder.totalLayout.setVisibility(View.VISIBLE);
            } else {
                holder.totalLayout.setVisibility(View.GONE);
            }

            // Only "N" hides the two sections. "B", null or any other value shows them, so both
            // remaining branches set the same state, and each bind resets visibility on recycled
            // rows.
            if (targetDependFlag !=null && targetDependFlag.equalsIgnoreCase("N")) {
                holder.llBaseLayout.setVisibility(View.GONE);
                holder.llIncreaseLayout.setVisibility(View.GONE);
            } else if (targetDependFlag !=null && targetDependFlag.equalsIgnoreCase("B")) {
                holder.llBaseLayout.setVisibility(View.VISIBLE);
                holder.llIncreaseLayout.setVisibility(View.VISIBLE);
            } else {
                holder.llBaseLayout.setVisibility(View.VISIBLE);
                holder.llIncreaseLayout.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item and the position captured when this row was bound, not the
                    // holder's current adapter position.
                    listener.onPercentageClick(salesTarget, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return targetList.size();
    }

    /**
     * Caches the row's child views once per inflation, so binding does not search the layout
     * again.
     */
    class SalesViewHolder extends RecyclerView.ViewHolder {

        TextView targetMonth, salesIncreasePercentage, increaseAmount, salesTarget, tvBaseAmt, targetBaseAmount,tvSalesTarget;
        LinearLayout llBaseLayout, llIncreaseLayout, totalLayout;

        SalesViewHolder(@NonNull View itemView) {
            super(itemView);

            targetMonth = itemView.findViewById(R.id.target_month);
            tvBaseAmt= itemView.findViewById(R.id.tv_base_amt);
            targetBaseAmount = itemView.findViewById(R.id.target_base_amount);
            salesIncreasePercentage = itemView.findViewById(R.id.sales_increase_percentage);
            increaseAmount = itemView.findViewById(R.id.increase_amount);
            tvSalesTarget = itemView.findViewById(R.id.tv_sales_target);
            salesTarget = itemView.findViewById(R.id.sales_target);
            llBaseLayout = itemView.findViewById(R.id.ll_base_layout);
            llIncreaseLayout = itemView.findViewById(R.id.ll_increase_layout);
            totalLayout = itemView.findViewById(R.id.total_layout);

        }
    }

    public interface PercentageListener {
        void onPercentageClick(TargetViwInfo targetPercentage, int position);
    }

}
