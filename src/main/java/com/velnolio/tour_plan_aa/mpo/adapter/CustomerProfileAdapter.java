/*
 * Binds customer records to cards in a RecyclerView and routes taps to a CustomerAdapterListener.
 * The constructor's list is bound directly until setFilter swaps in a new copy. onBindViewHolder,
 * getItemCount and both click handlers all read the same customerInfos field, so they stay
 * consistent with whichever list is current. Each position slides in from the left the first time
 * it is shown, and lastPosition tracks which positions have already done so.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomerProfileAdapter extends RecyclerView.Adapter<CustomerProfileAdapter.MyViewHolder> {
    private List<CustomerInfo> customerInfos,customerInfosFilter;
    private CustomerAdapterListener listener;
    private Context mContext;
    /**
     * Highest position animated so far; -1 means none, so position 0 animates on its first bind.
     */
    private int lastPosition = -1;

    public CustomerProfileAdapter() {
    }

    public CustomerProfileAdapter(Context mContext,List<CustomerInfo> customerInfos, CustomerAdapterListener listener){
        this.customerInfos = customerInfos;
        this.customerInfosFilter = customerInfos;
        this.listener = listener;
        this.mContext = mContext;

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_profile_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        try {
            CustomerInfo customerInfo = customerInfos.get(i);

            String clientType = customerInfo.getClientType();
            String clientCode = "";
            // A non-empty doctor type is appended in brackets, so code "C101" with type "A" shows
            // "C101 (A)". A null or "" type shows just the code.
            if (customerInfo.getDrType()!=null && !customerInfo.getDrType().equals("")){
                clientCode = " (" + customerInfo.getDrType() + ")";
            }
            myViewHolder.customerID.setText(customerInfo.getClientCode()+clientCode);

            myViewHolder.customerName.setText(customerInfo.getClientName());
            String areaCode = "";
            // A user code prefixes the area with " :: ", giving for example "U7 :: North (N01)". A
            // null user code throws here, the catch below swallows it, and the rest of the row
            // keeps its previous binding.
            if (!customerInfo.getUserCode().equals("")){
                areaCode = customerInfo.getUserCode() + " :: ";
            }
            myViewHolder.areaName.setText(areaCode + customerInfo.getAreaName()+ " (" + customerInfo.getAreaCode() + ")");

            // Client types "3" and "4" get a grey card with no location button, and every other
            // type gets a white card with a visible button. Both branches set both properties
            // because a recycled holder would otherwise keep the previous row's look.
            if (clientType.equals("3") || clientType.equals("4")){
                myViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                myViewHolder.imageButton.setVisibility(View.GONE);
            }else {
                myViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                myViewHolder.imageButton.setVisibility(View.VISIBLE);

            }



            // The animation call comes last, so only rows that bound without error animate.
            setAnimation(myViewHolder.itemView, i);
        }
        catch (Exception e){
            // Any failure while binding is printed, and the row keeps whatever it showed before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the list used for binding, which setFilter replaces.
        return customerInfos.size();
    }

    /**
     * The given list is copied into a new list used for binding, the count and click lookups.
     */
    public void setFilter(List<CustomerInfo> editClientChosenlist) {
        customerInfos = new ArrayList<>();
        customerInfos.addAll(editClientChosenlist);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView customerID, customerName,areaName;
        private CardView cardView;
        private ImageButton imageButton;

        private MyViewHolder(View view) {
            super(view);
            customerID = view.findViewById(R.id.customerId);
            customerName = view.findViewById(R.id.customerName);
            areaName = view.findViewById(R.id.areaName);
            cardView = view.findViewById(R.id.cardView);
            imageButton = view.findViewById(R.id.locationUpdate);
            // The location button goes to updateDialog, while a tap elsewhere on the row goes to
            // onCustomerSelected.
            imageButton.setOnClickListener(this);

            view.setOnClickListener(view1 -> {
                // A click looks up the item in customerInfos at the holder's current adapter
                // position.
                listener.onCustomerSelected(customerInfos.get(getAdapterPosition()));
            });
        }

        @Override
        public void onClick(View v) {
            // Uses the same position lookup as the row click, against the current customerInfos.
            listener.updateDialog(customerInfos.get(getAdapterPosition()));
        }
    }

    /**
     * Callbacks supplied by the host; this adapter calls only onCustomerSelected and updateDialog.
     */
    public interface CustomerAdapterListener{
        void onCustomerSelected(CustomerInfo customerInfo);

        void showDeleteDialog(CustomerInfo customerInfo);

        void updateDialog(CustomerInfo customerInfo);
    }

    /**
     * Animates only positions beyond the furthest one seen, so scrolling back up does not replay
     * the slide-in. setFilter does not reset lastPosition, so after filtering, rows up to the old
     * maximum appear without animation.
     */
    private void setAnimation(View itemView, int i) {
        if (i > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            itemView.startAnimation(anim);
            lastPosition = i;
        }
    }


}
