/*
 * Lists a user's complaints with reference id, type, details and date, plus a status icon and a
 * reply button that both depend on the complaint's solve flag. Tapping a row passes its
 * ComplainInfo to onCustomerSelected, and long-pressing the reply button passes it to
 * resendDialog. A row slides in from the left only when its position is further down than any
 * position bound before. setFilter replaces the list with a copy, while notifyData adopts the
 * given list itself; both redraw all rows.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ComplainInfo;
import com.velnolio.tour_plan_aa.utils.DataConversion;

import java.util.ArrayList;
import java.util.List;

public class ComplainAdapter extends RecyclerView.Adapter<ComplainAdapter.MyViewHolder> {

    private List<ComplainInfo> complainInfos;
    private CustomerAdapterListener listener;
    /**
     * Holds the highest position animated so far. Starting at -1 means position 0 qualifies on the
     * first bind.
     */
    private int lastPosition = -1;
    private Context mContext;


    public ComplainAdapter(Context context, List<ComplainInfo> complainInfos, CustomerAdapterListener listener) {
        this.complainInfos = complainInfos;
        this.listener = listener;
        this.mContext = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        private TextView referenceId, complainType, complainDetails, dateTime;
        private ImageButton imageButton, replay;

        private MyViewHolder(View view) {
            super(view);
            referenceId =  view.findViewById(R.id.referenceId);
            complainType = view.findViewById(R.id.complainType);
            complainDetails = view.findViewById(R.id.complainDetails);
            dateTime = view.findViewById(R.id.dateTime);
            imageButton = view.findViewById(R.id.status);
            replay = view.findViewById(R.id.replay);

            replay.setOnLongClickListener(v -> {
                // send selected complaint in callback
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.resendDialog(complainInfos.get(getAdapterPosition()));
                }

                // Returning false leaves the long press unconsumed by this listener.
                return false;
            });



            view.setOnClickListener(v -> {
                // send selected complaint in callback
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCustomerSelected(complainInfos.get(getAdapterPosition()));
                }
            });

        }

        @Override
        public void onClick(View view) {
            // send selected complaint in callback
            listener.onCustomerSelected(complainInfos.get(getAdapterPosition()));
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_complain_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        try {

            Drawable green= ContextCompat.getDrawable(mContext,R.drawable.ic_check_circle_green_700_36dp);
            Drawable red = ContextCompat.getDrawable(mContext,R.drawable.ic_error_red_a200_36dp);

            ComplainInfo complainInfo = complainInfos.get(position);
            holder.referenceId.setText(DataConversion.replaceNull(complainInfo.getComplainId()));
            holder.complainType.setText(complainInfo.getComplainType());
            holder.complainDetails.setText(complainInfo.getComplainDetails());
            holder.dateTime.setText((complainInfo.getComplainDate()));

            // A solve flag of "0" (in any case) gets the red icon. Every other value gets the
            // green one, including a value that is neither "0" nor "1".
            if (DataConversion.replaceNull(complainInfo.getSolveFlag()).equalsIgnoreCase("0")){
                holder.imageButton.setImageDrawable(red);
            }else {
                holder.imageButton.setImageDrawable(green);
            }

            // The reply button shows only for flag "1", so a green icon does not by itself mean
            // the button is visible.
            if (DataConversion.replaceNull(complainInfo.getSolveFlag()).equalsIgnoreCase("1")){
                holder.replay.setVisibility(View.VISIBLE);
            }else {
                holder.replay.setVisibility(View.GONE);
            }

            setAnimation(holder.itemView, position);

        }catch (Exception e){

            e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        return complainInfos.size();
    }

    public void setFilter(List<ComplainInfo> categoryList) {
        // Copies the given list, so later changes by the caller are not seen. By contrast,
        // notifyData holds the caller's list directly.
        complainInfos = new ArrayList<>();
        complainInfos.addAll(categoryList);
        notifyDataSetChanged();
    }


    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public interface CustomerAdapterListener {

        void onCustomerSelected(ComplainInfo cartInfo);
        void resendDialog(ComplainInfo product);
    }

    public void notifyData(List<ComplainInfo> myList) {
        // Keeps the caller's list itself, so later edits by the caller show up after the next
        // notify call.
        complainInfos = myList;
        notifyDataSetChanged();
    }

}
