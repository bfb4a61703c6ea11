/*
 * Shows one card per additional-cost claim in a RecyclerView and sends the approve, reject, detail
 * and cancel-reason taps to a CostListener, which acts on them. Each bind resets the recycled row,
 * fills it from the claim, and then picks a title color and whether to show buttons. It compares
 * the user code stored in PrefUtils, read once at construction, with the claim's approver and
 * canceller fields. It also compares the claim's level with the position number that
 * ATICommonUtils returns for the stored role, which is read again on every bind.
 */
package com.velnolio.tour_plan_aa.additional_cost.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.selfDashboard.model.AdditionalCostMst;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;

import java.util.List;

public class AdditionalCostAdapter extends RecyclerView.Adapter<AdditionalCostAdapter.CostView> {
    private final List<AdditionalCostMst> costMstList;
    private final CostListener listener;
    /**
     * Read once, so a user change after the adapter is built is not seen until a new adapter is
     * made; the equals calls in onBindViewHolder expect it to be non-null.
     */
    private final String currentUserCode;
    private final Context context;

    public AdditionalCostAdapter(Context context, List<AdditionalCostMst> costMstList, CostListener listener) {
        this.costMstList = costMstList;
        this.listener = listener;
        this.currentUserCode = PrefUtils.getreqById(context);
        this.context = context;
    }

    @NonNull
    @Override
    public CostView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_cost_apprv, parent, false);
        return new CostView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CostView holder, int position) {
        AdditionalCostMst cost = costMstList.get(position);
        if (cost != null) {
            String startTime = cost.getStartTime();
            String endTime = cost.getEndTime();
            String organizeBy = cost.getOrganizeBy();
            String attendPlace = cost.getAttendPlace();
            String totalAttandee, totalCost, attendeeDetails, msg, approveBy, nextApprover, costTitle, cancelBy;

            // An empty or null attendee count shows as "0" rather than a blank field.
            totalAttandee = TextUtils.isEmpty(cost.getTotalAttendee()) ? "0" : cost.getTotalAttendee();
            attendeeDetails = cost.getAttendDetails();
            nextApprover = cost.getUdNPvfBy() == null ? "" : cost.getUdNPvfBy();
            approveBy = cost.getUdPAvfBy() == null ? "" : cost.getUdPAvfBy();
            Object totalAmount = cost.getTotalAmount();
            costTitle = cost.getPurposeTitle() == null ? "" : cost.getPurposeTitle();
            cancelBy = cost.getCancelBy() == null ? "" : cost.getCancelBy();
            // A recycled row starts without the buttons and the cancel link of the claim it showed.
            holder.btnLayout.setVisibility(View.GONE);
            holder.tvCancelReason.setVisibility(View.GONE);

            // For example, "10:00" and "12:00" become "10:00  To  12:00"; a null end time is shown
            // as the text "null".
            startTime = startTime + "  To  " + endTime;
            // With approver "E01" and next approver "E02" this reads "Approved By: E01 Next :
            // E02"; a non-empty canceller replaces the "Next" part below.
            msg = "Approved By: " + approveBy + " Next : " + nextApprover;

            if (!TextUtils.isEmpty(cancelBy)) {
                msg = "Approved By: " + approveBy + " Cancel By : " + cancelBy;
                holder.tvCancelReason.setVisibility(View.VISIBLE);
                holder.tvCancelReason.setOnClickListener(v -> {
                        listener.onCancelReasonClickClick(cost);
                });
            }

            // String concatenation uses the amount's toString, so 1500 gives "1500 TK", and a null
            // amount gives " TK" with a leading space.
            totalCost = (totalAmount == null ? "" : totalAmount) + " TK";

            holder.tvStartEndDt.setText(startTime);
            holder.tvOrganizedBy.setText(String.format("Organized By : %s", organizeBy));
            holder.tvAttendPlace.setText(String.format("Place : %s", attendPlace));
            holder.tvTotalAttandee.setText(totalAttandee);
            holder.tvAttendee.setText(attendeeDetails);
            holder.tvStatusMsg.setText(msg);
            holder.tvTotalCost.setText(totalCost);
            holder.tvCostTitle.setText(costTitle);

            // The level field must be empty or a plain integer string, because parseInt throws on
            // any other text; empty or null counts as level 0.
            int level = TextUtils.isEmpty(cost.getEvfcStFg()) ? 0 : Integer.parseInt(cost.getEvfcStFg());
            int currentPos = ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(context));
            // A recycled row starts with the title background from the layout.
            holder.tvCostTitle.setBackground(holder.titleBackground == null ? null : holder.titleBackground.newDrawable());

            // The three color checks run in this order, and each one overrides the color set by
            // the checks before it. For example, with level 1 and position 2 the row turns golden
            // because level < position, and if the claim also has a canceller it ends dark because
            // position > level.
            if (currentUserCode.equals(cost.getUdPAvfBy()) && level > currentPos) {
                holder.tvCostTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.green_text));
            }

            if (currentUserCode.equals(cost.getUdNPvfBy()) || (level < currentPos)) {
                holder.tvCostTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.golden));
            }

            if (currentUserCode.equals(cost.getCancelBy()) || (!TextUtils.isEmpty(cost.getCancelBy()) && currentPos > level)) {
                holder.tvCostTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            }

            // Approve and reject appear only for the stored next approver, compared without case,
            // and only while the claim is not cancelled; an empty user code never matches. Their
            // listeners are set only here because the layout stays hidden otherwise.
            if (!TextUtils.isEmpty(currentUserCode) && nextApprover.equalsIgnoreCase(currentUserCode) && TextUtils.isEmpty(cancelBy)) {
                holder.btnLayout.setVisibility(View.VISIBLE);

                holder.tvReject.setOnClickListener(v -> {
                    listener.onRejectClick(cost);
                });

                holder.tvApprove.setOnClickListener(v -> {
                    listener.onApproveClick(cost);
                });

            }
            holder.ivCostDetails.setOnClickListener(view -> {
                // Passes the adapter position from bind time, so the listener can find which card
                // was tapped.
                listener.onCostInfoClick(cost, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return costMstList.size();
    }

    static class CostView extends RecyclerView.ViewHolder {
        private final TextView tvStartEndDt;
        private final ImageView ivCostDetails;
        private final TextView tvCostTitle;
        private final TextView tvOrganizedBy;
        private final TextView tvAttendPlace;
        private final TextView tvTotalAttandee;
        private final TextView tvAttendee;
        private final TextView tvTotalCost;
        private final TextView tvStatusMsg;
        private final TextView tvReject;
        private final TextView tvApprove;
        private final LinearLayout btnLayout;
        private final TextView tvCancelReason;
        /**
         * Kept as a ConstantState so each bind can make a fresh copy of the layout's title
         * drawable, since setBackgroundColor replaces it.
         */
        private final Drawable.ConstantState titleBackground;

        public CostView(@NonNull View view) {
            super(view);
            this.tvStartEndDt = view.findViewById(R.id.tv_start_end_dt);
            this.ivCostDetails = view.findViewById(R.id.iv_cost_details);
            this.tvCostTitle = view.findViewById(R.id.tv_cost_title);
            this.tvOrganizedBy = view.findViewById(R.id.tv_organized_by);
            this.tvAttendPlace = view.findViewById(R.id.tv_attend_place);
            this.tvTotalAttandee = view.findViewById(R.id.tv_total_attandee);
            this.tvAttendee = view.findViewById(R.id.tv_attendee);
            this.tvTotalCost = view.findViewById(R.id.tv_total_cost);
            this.tvStatusMsg = view.findViewById(R.id.tv_status_msg);
            this.tvReject = view.findViewById(R.id.tv_reject);
            this.tvApprove = view.findViewById(R.id.tv_approve);
            this.btnLayout = view.findViewById(R.id.btn_layout);
            this.tvCancelReason = view.findViewById(R.id.tv_cancel_reason);
            Drawable titleBg = tvCostTitle.getBackground();
            this.titleBackground = titleBg == null ? null : titleBg.getConstantState();
        }
    }
    /**
     * Implemented by the screen that owns the list; the adapter only forwards the tapped claim and
     * takes no action itself.
     */
    public interface CostListener {
        void onApproveClick(AdditionalCostMst cost);

        void onRejectClick(AdditionalCostMst cost);

        void onCostInfoClick(AdditionalCostMst costMst, int position);

        void onCancelReasonClickClick(AdditionalCostMst costMst);
    }
}
