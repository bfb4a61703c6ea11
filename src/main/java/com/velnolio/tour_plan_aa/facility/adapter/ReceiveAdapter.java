/*
 * Shows facility entries waiting to be received as a RecyclerView list, one card per
 * FacilityCategoryInfo, each with a receive button. A tap opens a confirmation dialog, and only
 * the positive answer passes the item and its bind-time position to the ReceiveListener, which
 * does the actual receive work. Removing a row is a separate step through notifyReceive. The
 * adapter keeps the list reference given to its constructor, so removals here also change the
 * caller's list.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.dialog.GlobalCustomAlertDialog;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class ReceiveAdapter extends RecyclerView.Adapter<ReceiveAdapter.CustomRecyclerViewHolder> {
    private List<FacilityCategoryInfo> facilityReceiveList;
    /**
     * Must be a FragmentActivity at run time, because alertDialog casts it to reach the support
     * FragmentManager; it is also used for the role lookup, string resources and the cancel toast.
     */
    private Activity context;
    private ReceiveListener listener;
    /**
     * Sender line for users whose role is not MPO; the %s receives getReceiveFrom().
     */
    private static final String RECEIVE_FROM = "Receive From :: %s";

    public interface ReceiveListener {
        void onReceiveClicked(FacilityCategoryInfo facility, int position);
    }

    public ReceiveAdapter(List<FacilityCategoryInfo> facilityReceiveList, Activity context, ReceiveListener listener) {
        this.facilityReceiveList = facilityReceiveList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CustomRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_receive_item, parent, false);
        return new CustomRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomRecyclerViewHolder holder, int position) {
        FacilityCategoryInfo info = facilityReceiveList.get(position);
        // The role check ignores case, so "mpo" also gets the MPO line, which appends the owner's
        // user name after the sender in the form "sender :: user".
        if (PrefUtils.getuserRole(context).equalsIgnoreCase("MPO"))
            holder.tvRcvFrom.setText(String.format("%s :: %s", info.getReceiveFrom(), info.getUserName()));
        else holder.tvRcvFrom.setText(String.format(RECEIVE_FROM, info.getReceiveFrom()));

        holder.tvrcvAmount.setText(String.format("Total :: %s", info.getTotRNDAmount()));
        holder.actualOwner.setText(String.format("Actual Owner :: %s", info.getUserName()));
        holder.tvrcvMonth.setText(DateTimeUtils.dateFormation(info.getFacilityYYMM()));

        // The position is captured at bind time; notifyReceive calls notifyDataSetChanged, which
        // rebinds the visible rows, so later clicks carry positions that match the shortened list.
        holder.rcvButton.setOnClickListener(view -> {
            alertDialog(info, position);
        });
    }

    @Override
    public int getItemCount() {
        return facilityReceiveList.size();
    }

    class CustomRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvrcvAmount, tvrcvMonth, tvRcvFrom, actualOwner;
        private MaterialButton rcvButton;

        CustomRecyclerViewHolder(@NonNull View view) {
            super(view);

            tvrcvAmount = view.findViewById(R.id.rcv_amount);
            tvrcvMonth = view.findViewById(R.id.rcv_month);
            tvRcvFrom = view.findViewById(R.id.rcv_from);
            actualOwner = view.findViewById(R.id.actual_owner);
            rcvButton = view.findViewById(R.id.rcv_button);
        }
    }

    /**
     * Confirm step before a receive: Ok forwards the item and position to the listener, Cancel
     * only shows a short toast, and both buttons dismiss the dialog.
     */
    private void alertDialog(FacilityCategoryInfo categoryInfo, int position) {
        String title = context.getString(R.string.rcv_alert_title);
        String message = context.getString(R.string.receive_condition_msg);
        GlobalCustomAlertDialog alertDialog = new GlobalCustomAlertDialog();
        // Tells the dialog which layout to inflate and which view ids hold the two buttons, the
        // title and the message; this must happen before initMessage and show.
        alertDialog.initializeView(R.layout.custom_dialog_global, R.id.btnPositive, R.id.btnNegative, R.id.tvAlert_Title, R.id.tvAlertMessfe);
        alertDialog.initMessage(title, message, "Ok", "Cancel");
        alertDialog.setUserActionListener(new GlobalCustomAlertDialog.UserActionListener() {
            @Override
            public void onPositiveClick() {
                listener.onReceiveClicked(categoryInfo, position);
                alertDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                Toast.makeText(context, "Cancel", Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
            }
        });

        // A plain Activity that is not a FragmentActivity makes this cast throw
        // ClassCastException.
        alertDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
    }

    /**
     * Removes the row from the shared list; position must be in 0..size-1 or List.remove throws
     * IndexOutOfBoundsException. A full notifyDataSetChanged redraws every row, which also
     * refreshes the positions captured in the click handlers.
     */
    public void notifyReceive(int position) {
        facilityReceiveList.remove(position);
        notifyDataSetChanged();
    }
}
