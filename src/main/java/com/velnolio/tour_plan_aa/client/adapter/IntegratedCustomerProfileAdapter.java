/*
 * Shows customer records as list cards, one per CustomerInfo, and sends taps back to a
 * CustomerAdapterListener. onCreateViewHolder inflates a card, and MyViewHolder wires up its row,
 * update and delete clicks. onBindViewHolder fills in the text, then picks an icon by client type,
 * and a card colour, enabled state, button visibility and status label by request type.
 * customerInfos and customerInfosFilter always point at the same list, because the constructor
 * sets both and setFilter replaces them together; so binding and clicks read the same items that
 * getItemCount counts. Each bind also plays a slide-in animation whose direction depends on the
 * last bound position.
 */
package com.velnolio.tour_plan_aa.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class IntegratedCustomerProfileAdapter extends RecyclerView.Adapter<IntegratedCustomerProfileAdapter.MyViewHolder> {
    private Context mContext;
    private List<CustomerInfo> customerInfos;
    private  List<CustomerInfo> customerInfosFilter;
    private CustomerAdapterListener listener;
    /**
     * Position of the most recent bind that completed. It starts at -1 so the first bound row, at
     * position 0 or above, counts as moving down the list.
     */
    private int lastPosition = -1;
    /**
     * Positions toggled by the update and delete buttons. An entry exists only while that position
     * is selected. Entries are keyed by position, not by item, and setFilter does not touch them,
     * so they stay on positions when the list is replaced.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    //constructor
    public IntegratedCustomerProfileAdapter(Context context, List<CustomerInfo> doctorFormininfosad, CustomerAdapterListener listener) {
        this.customerInfos = doctorFormininfosad;
        // Both fields start as the very list passed in, so the caller's later changes to it show
        // here until setFilter replaces both with a copy.
        this.customerInfosFilter = doctorFormininfosad;
        this.listener = listener;
        this.mContext = context;
    }

    /**
     * Finds the card's views once per inflated card and handles the two image buttons through
     * onClick; the card as a whole has its own click handler.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView customerID;
        private TextView customerName;
        private TextView addressOne;
        private TextView areaName;
        private ImageButton ibUpdate;
        private ImageButton ibDelete;
        private TextView data_percentage;
        private TextView requestType;
        private ImageView ivLogo;
        private CardView cardView;


        private MyViewHolder(View view) {
            super(view);

            customerID = view.findViewById(R.id.customerId);
            customerName = view.findViewById(R.id.customerName);
            addressOne = view.findViewById(R.id.addressOne);
            areaName = view.findViewById(R.id.areaName);
            cardView = view.findViewById(R.id.cardView);
            ibUpdate = view.findViewById(R.id.locationUpdate);
            ibDelete = view.findViewById(R.id.doctor_delete);
            data_percentage=view.findViewById(R.id.data_percentage);
            requestType=view.findViewById(R.id.row_request_type);
            ivLogo=view.findViewById(R.id.image_view_logo);
            ibUpdate.setOnClickListener(this);
            ibDelete.setOnClickListener(this);


            // A tap elsewhere on the card reports the item at the holder's adapter position. That
            // position is read at click time, so it matches the list as it is then.
            view.setOnClickListener((View.OnClickListener) v -> listener.onCustomerSelected(customerInfosFilter.get(getAdapterPosition())));
        }

        @Override
        public void onClick(View view) {
            // Each button press first flips the selection for this position: a selected position
            // is removed and the button is shown unselected; otherwise it is stored as true and
            // the button is shown selected. The toggle runs for both buttons, so pressing update
            // and then delete on the same row leaves it unselected.
            if (selectedItems.get(getAdapterPosition(), false)) {
                selectedItems.delete(getAdapterPosition());
                view.setSelected(false);
            } else {
                selectedItems.put(getAdapterPosition(), true);
                view.setSelected(true);
            }
            // The pressed button's id then picks the callback; both callbacks receive the item at
            // the current position.
            switch (view.getId()) {

                case R.id.doctor_delete:
                    listener.showDeleteDialog(customerInfosFilter.get(getAdapterPosition()));
                    break;
                case R.id.locationUpdate:
                    listener.updateDialog(customerInfosFilter.get(getAdapterPosition()));
                    break;


            }
        }
    }

    /**
     * Callbacks the hosting screen implements for a row tap, the update button and the delete
     * button; each is given the tapped CustomerInfo.
     */
    public interface CustomerAdapterListener {
        void onCustomerSelected(CustomerInfo doctorFormininfo);

        void updateDialog(CustomerInfo customerInfo);

        void showDeleteDialog(CustomerInfo customerInfo);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself; the
        // parent is still passed so the layout's size parameters apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.integrated_customer_profile_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            CustomerInfo doctorFormininfo = customerInfos.get(position);
            // Suffix used inside the type bracket: empty when the DIL flag is "0", otherwise " ::
            // DIL".
            String isDil=doctorFormininfo.getDilFlag().equals("0")?"":" :: DIL";
            // The bracket is added only when drType is non-null, non-empty and not "0". For
            // example, code C12 with type A and flag 1 shows "C12 (A :: DIL)", with flag 0 it
            // shows "C12 (A)", and with type 0 just "C12".
            holder.customerID.setText(doctorFormininfo.getClientCode()
                    +(doctorFormininfo.getDrType()!=null && !doctorFormininfo.getDrType().equals("") && !doctorFormininfo.getDrType().equals("0") ?" ("+doctorFormininfo.getDrType()+isDil+")":""));
            holder.customerName.setText(doctorFormininfo.getClientName());
            holder.addressOne.setText(doctorFormininfo.getAddressOne());
            // Example: area North with code 12 shows "North (12)".
            holder.areaName.setText(doctorFormininfo.getAreaName() + " " + "(" + doctorFormininfo.getAreaCode() + ")");
            // A null percentage shows as "0%"; any other value is shown as given, followed by a
            // percent sign.
            holder.data_percentage.setText(doctorFormininfo.getClientDataPercentage()==null?0+"%":doctorFormininfo.getClientDataPercentage()+"%");

            // Client type chooses the icon and the request-type rules. Type 4 ignores request
            // type, and any code other than 1, 3 and 4 is drawn as a doctor. Request codes other
            // than D, U, I, H and V match no branch, so the holder's views keep whatever an
            // earlier bind set.
            if (doctorFormininfo.getClientType().equalsIgnoreCase("1")) {
                holder.ivLogo.setImageResource(R.drawable.pharmacy_home_32);

                // Request type D greys and disables the card, hides both buttons, and shows the
                // current process text in the colour from getTextColorCode. Color.parseColor
                // throws on a string it cannot parse, and that lands in the catch at the end.
                if (doctorFormininfo.getClientReqType().equalsIgnoreCase("D")){
                    holder.cardView.setEnabled(false);
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.INVISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("U")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);
                    holder.cardView.setEnabled(true);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("I")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);
                    holder.cardView.setEnabled(true);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("H")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);
                    holder.cardView.setEnabled(false);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("V")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);

                    holder.cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    // TextUtils.isEmpty treats null and empty alike; either one hides the label
                    // with GONE, which also frees its space.
                    if (TextUtils.isEmpty(doctorFormininfo.getClientCurrentProcess())) {
                        holder.requestType.setVisibility(View.GONE);
                    }else {
                        holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                        holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                        holder.requestType.setVisibility(View.VISIBLE);
                    }

                    holder.cardView.setEnabled(true);
                }
            } else if (doctorFormininfo.getClientType().equalsIgnoreCase("3")) {
                // Hospital cards hide the delete button before the request-type branch, so the
                // branches below only set the update button.
                holder.ivLogo.setImageResource(R.drawable.hospital_32);
                holder.ibDelete.setVisibility(View.INVISIBLE);


                if (doctorFormininfo.getClientReqType().equalsIgnoreCase("D")){
                    holder.cardView.setEnabled(false);
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.INVISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("U")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);
                    holder.cardView.setEnabled(true);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("I")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);
                    holder.cardView.setEnabled(true);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("H")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);
                    holder.cardView.setEnabled(false);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("V")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    if (doctorFormininfo.getClientCurrentProcess().equalsIgnoreCase("")){
                        holder.requestType.setVisibility(View.GONE);


                    }
                    else {
                        holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                        holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                        holder.requestType.setVisibility(View.VISIBLE);
                    }
                    holder.cardView.setEnabled(true);

                }

            } else if (doctorFormininfo.getClientType().equalsIgnoreCase("4")) {
                // Type 4 cards are always grey, disabled and without buttons or label, whatever
                // the request type.
                holder.ivLogo.setImageResource(R.drawable.vecation_32);
                holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                holder.ibUpdate.setVisibility(View.INVISIBLE);
                holder.ibDelete.setVisibility(View.INVISIBLE);
                holder.requestType.setVisibility(View.GONE);
                holder.cardView.setEnabled(false);
            }
            else {
                // Every other client type uses the doctor icon and the same request-type rules as
                // type 1.
                holder.ivLogo.setImageResource(R.drawable.ic_category_doctor);

                if (doctorFormininfo.getClientReqType().equalsIgnoreCase("D")){
                    holder.cardView.setEnabled(false);
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.INVISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("U")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);
                    holder.cardView.setEnabled(true);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("I")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);
                    holder.cardView.setEnabled(true);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("H")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#dddddd"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);
                    holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                    holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                    holder.requestType.setVisibility(View.VISIBLE);
                    holder.cardView.setEnabled(false);

                }else if (doctorFormininfo.getClientReqType().equalsIgnoreCase("V")){
                    holder.cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.ibUpdate.setVisibility(View.VISIBLE);
                    holder.ibDelete.setVisibility(View.INVISIBLE);
                    if (doctorFormininfo.getClientCurrentProcess().equalsIgnoreCase("")){
                        holder.requestType.setVisibility(View.GONE);
                    }
                    else {
                        holder.requestType.setText(doctorFormininfo.getClientCurrentProcess());
                        holder.requestType.setTextColor(Color.parseColor(doctorFormininfo.getTextColorCode()));
                        holder.requestType.setVisibility(View.VISIBLE);
                    }
                    holder.cardView.setEnabled(true);
                }
            }
            //This line for animation
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            // Binding a higher position than last time, as when scrolling down, slides the row up
            // from the bottom; otherwise it drops down from the top. For example, binding 5 after
            // 4 uses up_from_bottom, and binding 2 after 9 uses down_from_top.
            holder.itemView.startAnimation(animation);
            // Recorded only after a bind that got this far without throwing.
            lastPosition = position;
        }catch (Exception e){
            // Any exception while binding, such as a null field or a colour string that cannot be
            // parsed, is printed and swallowed. The row is left as far as it got, and the
            // animation and the lastPosition update are skipped.
            e.printStackTrace();
        }

    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any slide-in still running when the card leaves the window, so a recycled view
        // does not bring a half-finished animation to its next position.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        // Counts customerInfosFilter, the same list onBindViewHolder reads.
        return customerInfosFilter.size();
    }

    /**
     * Replaces the shown items with a copy of the given list and points both fields at that copy,
     * so later changes to the caller's list no longer show. notifyDataSetChanged rebinds every
     * visible row, while the selection map and lastPosition keep their values.
     */
    public void setFilter(List<CustomerInfo> customerInfoList) {
        customerInfos = new ArrayList<>();
        customerInfos.addAll(customerInfoList);
        customerInfosFilter = customerInfos;
        notifyDataSetChanged();
    }
}
