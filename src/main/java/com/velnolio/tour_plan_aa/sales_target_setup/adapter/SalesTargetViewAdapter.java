/*
 * Shows a row per month with a month name, two target figures chosen by the signed-in user's
 * designation, and a final target. At each bind the role is read from PrefUtils and mapped to a
 * designation value through ATICommonUtils. That value selects which pair of TargetViwInfo fields
 * fills the "previous" column and which fills the "own" column, moving up the levels from MPO
 * through EX, ZM, SZM, RSM, ASM, DSM, SM and GM to the head amount. Each bind is wrapped in a
 * catch that prints the stack trace, so an error leaves that row partly bound instead of stopping
 * the list.
 */
package com.velnolio.tour_plan_aa.sales_target_setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.sales_target_setup.model.TargetViwInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;

import java.util.List;

public class SalesTargetViewAdapter extends RecyclerView.Adapter<SalesTargetViewAdapter.MyViewHolder> {

    private Context mContext;


    /**
     * Held by reference. Each bind indexes straight into this list, so its size must match what
     * the adapter was last notified of.
     */
    private List<TargetViwInfo> targetInfos;

    public SalesTargetViewAdapter(Context mContext, List<TargetViwInfo> targetInfos) {
        this.targetInfos = targetInfos;
        this.mContext = mContext;

    }

    /**
     * Static holder, so it keeps no reference to the adapter. Its four text views are found once
     * per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMonthName,mpoPrev,wonTarget,tvFinalTarget;

        private MyViewHolder(View itemView) {
            super(itemView);

            mMonthName = itemView.findViewById(R.id.monthName);
            mpoPrev = itemView.findViewById(R.id.mpo_prev);
            wonTarget = itemView.findViewById(R.id.won_target);
            tvFinalTarget = itemView.findViewById(R.id.tv_final_target);

        }
    }

    @Override
    public int getItemCount() {
        return targetInfos.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_target_view_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override

    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            TargetViwInfo targetViwInfo = targetInfos.get(position);

            String userRole = PrefUtils.getuserRole(mContext);
            // Fields checked with ATICommonUtils.isStringEmpty fall back to "0" whenever that
            // helper reports them empty. The MPO, AM, ZM and final amounts fall back only when
            // null, so an empty string from those is shown as blank.
            String mPrevAmt = ATICommonUtils.isStringEmpty(targetViwInfo.getPrevAmount()) ? "0" : targetViwInfo.getPrevAmount();//mpo prev
            String mpoTarget = targetViwInfo.getMpoTargetAmount() == null ? "0" : targetViwInfo.getMpoTargetAmount();
            String amTarget = targetViwInfo.getAmTargetAmount() == null ? "0" : targetViwInfo.getAmTargetAmount();
            String zmTarget = targetViwInfo.getZmTargetAmount() == null ? "0" : targetViwInfo.getZmTargetAmount();
            String szmTarget = ATICommonUtils.isStringEmpty(targetViwInfo.getSzmTarget()) ? "0" : targetViwInfo.getSzmTarget();
            String rsmTarget = ATICommonUtils.isStringEmpty(targetViwInfo.getRsmTarget()) ? "0" : targetViwInfo.getRsmTarget();
            String asmTarget = ATICommonUtils.isStringEmpty(targetViwInfo.getAsmTarget()) ? "0" : targetViwInfo.getAsmTarget();
            String dsmTarget = ATICommonUtils.isStringEmpty(targetViwInfo.getDsmTarget()) ? "0" : targetViwInfo.getDsmTarget();
            String smTarget = ATICommonUtils.isStringEmpty(targetViwInfo.getSmTarget()) ? "0" : targetViwInfo.getSmTarget();
            String gmTarget = ATICommonUtils.isStringEmpty(targetViwInfo.getGmTarget()) ? "0" : targetViwInfo.getGmTarget();
            String hmTarget = ATICommonUtils.isStringEmpty(targetViwInfo.getHeadTargetAmt()) ? "0" : targetViwInfo.getHeadTargetAmt();
            String mMonthName = targetViwInfo.getTargetMonth() == null ? "" : targetViwInfo.getTargetMonth();//month
            String mWonTarget = targetViwInfo.getFinalTarget() == null ? "0" : targetViwInfo.getFinalTarget();

            // Each row shows the level just below the user's in mpoPrev and the user's own level
            // in wonTarget. For example, a ZM user sees the AM target beside the ZM target, and an
            // MPO user, with no level below, sees the previous amount. The designation value is
            // recomputed for each comparison.
            if (ATICommonUtils.getUserDesigPos(userRole) == Designation.MPO.getValue()) {
                holder.mpoPrev.setText(mPrevAmt);
                holder.wonTarget.setText(mpoTarget);
            } else if (ATICommonUtils.getUserDesigPos(userRole) == Designation.EX.getValue()) {
                holder.mpoPrev.setText(mpoTarget);
                holder.wonTarget.setText(amTarget);
            } else if (ATICommonUtils.getUserDesigPos(userRole) == Designation.ZM.getValue()) {
                holder.mpoPrev.setText(amTarget);
                holder.wonTarget.setText(zmTarget);
            } else if (ATICommonUtils.getUserDesigPos(userRole) == Designation.SZM.getValue()) {
                holder.mpoPrev.setText(zmTarget);
                holder.wonTarget.setText(szmTarget);
            } else if (ATICommonUtils.getUserDesigPos(userRole) == Designation.RSM.getValue()) {
                holder.mpoPrev.setText(szmTarget);
                holder.wonTarget.setText(rsmTarget);
            } else if (ATICommonUtils.getUserDesigPos(userRole) == Designation.ASM.getValue()) {
                holder.mpoPrev.setText(rsmTarget);
                holder.wonTarget.setText(asmTarget);
            } else if (ATICommonUtils.getUserDesigPos(userRole) == Designation.DSM.getValue()) {
                holder.mpoPrev.setText(asmTarget);
                holder.wonTarget.setText(dsmTarget);
            } else if (ATICommonUtils.getUserDesigPos(userRole) == Designation.SM.getValue()) {
                holder.mpoPrev.setText(dsmTarget);
                holder.wonTarget.setText(smTarget);
            } else if (ATICommonUtils.getUserDesigPos(userRole) == Designation.GM.getValue()) {
                holder.mpoPrev.setText(smTarget);
                holder.wonTarget.setText(gmTarget);
            } else {
                // Any designation value not matched above lands here and shows the GM target
                // beside the head target.
                holder.mpoPrev.setText(gmTarget);
                holder.wonTarget.setText(hmTarget);
            }
            holder.mMonthName.setText(mMonthName);
            // The final target is shown for every role, and a null value shows "0".
            holder.tvFinalTarget.setText(mWonTarget);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
