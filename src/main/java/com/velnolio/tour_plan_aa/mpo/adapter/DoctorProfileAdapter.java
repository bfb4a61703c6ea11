/*
 * Binds doctor records to cards showing code with doctor type, name, first address line and area,
 * plus a delete button whose long press opens a delete dialog through DoctorAdapterListener. Card
 * state depends on client type and a delete-request flag. Ordinary rows are white and enabled,
 * types "3" and "4" are grey but otherwise normal, and a row with a pending delete request is
 * grey, disabled and labelled as processing. The constructor's list is bound until setFilter
 * replaces it with a copy, and binding, counting and both click paths all read the same
 * customerInfos field.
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

public class DoctorProfileAdapter extends RecyclerView.Adapter<DoctorProfileAdapter.MyViewHolder> {
    private List<CustomerInfo> customerInfos, customerInfosfilter;
    private DoctorAdapterListener listener;
    private Context mContext;
    /**
     * Highest position animated so far; -1 means none, so position 0 animates first time.
     */
    private int lastPosition = -1;

    public DoctorProfileAdapter() {
    }

    public DoctorProfileAdapter(Context mContext,List<CustomerInfo> customerInfos, DoctorAdapterListener listener){
        this.customerInfos = customerInfos;
        this.customerInfosfilter = customerInfos;
        this.listener = listener;
        this.mContext = mContext;

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.doctor_profile_list_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        try {
            CustomerInfo customerInfo = customerInfos.get(i);
            String clientType = customerInfo.getClientType();
            String clientCode = "";
            // A non-empty doctor type is appended in brackets, so "D200" with type "B" shows "D200
            // (B)". A null or "" type shows just the code.
            if (customerInfo.getDrType()!=null && !customerInfo.getDrType().equals("")){
                clientCode = " (" + customerInfo.getDrType() + ")";
            }
            myViewHolder.customerID.setText(customerInfo.getClientCode()+clientCode);

            myViewHolder.customerName.setText(customerInfo.getClientName());
            myViewHolder.addressOne.setText(customerInfo.getAddressOne());
            // The area shows as its name with the code in brackets, for example "North (N01)".
            myViewHolder.areaName.setText(customerInfo.getAreaName()+ " (" + customerInfo.getAreaCode() + ")");

            // Types "3" and "4" use the grey colour, with the delete button, processing label and
            // enabled state of a normal row.
            if (clientType.equals("3") || clientType.equals("4")) {
                myViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                myViewHolder.imageButton.setVisibility(View.VISIBLE);
                myViewHolder.delProcessing.setVisibility(View.GONE);
                myViewHolder.cardView.setEnabled(true);

            }else {
                // A pending delete request disables the card and shows the processing label
                if (customerInfo.getDelReqFlag().equalsIgnoreCase("1")){
                    // The flag is compared ignoring case and must not be null. A null flag throws,
                    // and the catch below leaves the row as it was last bound.
                    myViewHolder.cardView.setEnabled(false);
                    myViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    myViewHolder.imageButton.setVisibility(View.GONE);
                    myViewHolder.delProcessing.setVisibility(View.VISIBLE);

                }else {
                    // Every branch sets colour, button, label and enabled state, so a recycled
                    // holder never carries a disabled or processing look into an ordinary row.
                    myViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    myViewHolder.imageButton.setVisibility(View.VISIBLE);
                    myViewHolder.delProcessing.setVisibility(View.GONE);
                    myViewHolder.cardView.setEnabled(true);
                }

            }
            // Runs only when the row bound without error, and only for positions beyond
            // lastPosition.
            setAnimation(myViewHolder.itemView, i);
        }
        catch (Exception e){
            // The failure is printed, and the row keeps its earlier contents.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the list used for binding, which setFilter replaces.
        return customerInfos.size();
    }

    /**
     * The given list is copied into a new list used for binding and clicks.
     */
    public void setFilter(List<CustomerInfo> editDoctorChosenlist) {
        customerInfos = new ArrayList<>();
        customerInfos.addAll(editDoctorChosenlist);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView customerID, customerName,addressOne,areaName,delProcessing;
        private CardView cardView;
        private ImageButton imageButton;

        private MyViewHolder(View view) {
            super(view);
            customerID = view.findViewById(R.id.customerId);
            customerName = view.findViewById(R.id.customerName);
            addressOne = view.findViewById(R.id.addressOne);
            areaName = view.findViewById(R.id.areaName);
            cardView = view.findViewById(R.id.cardView);
            imageButton = view.findViewById(R.id.doctor_delete);
            delProcessing = view.findViewById(R.id.tv_del_processing);
            // A tap anywhere on the row goes to onCustomerSelected, while the delete button
            // responds only to a long press.
            view.setOnClickListener(this);
            imageButton.setOnLongClickListener(view1 -> {
                // Looks up the item in customerInfos at the holder's current position. Returning
                // false leaves the long press unconsumed.
                listener.showDeleteDialog(customerInfos.get(getAdapterPosition()));
                return false;
            });
        }

        @Override
        public void onClick(View v) {
            // The item is looked up in customerInfos at the holder's current adapter
            // position.
            listener.onCustomerSelected(customerInfos.get(getAdapterPosition()));
        }
    }

    /**
     * This adapter calls both callbacks, each with the item at the touched row's adapter position.
     */
    public interface DoctorAdapterListener{
        void onCustomerSelected(CustomerInfo customerInfo);

        void showDeleteDialog(CustomerInfo customerInfo);
    }

    /**
     * Animates only positions past the furthest one seen, and setFilter does not reset that mark,
     * so rows up to the old maximum reappear without a slide-in.
     */
    private void setAnimation(View itemView, int i) {
        if (i > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            itemView.startAnimation(anim);
            lastPosition = i;
        }
    }


}
