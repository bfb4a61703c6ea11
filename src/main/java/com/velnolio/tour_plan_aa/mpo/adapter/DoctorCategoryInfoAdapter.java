/*
 * Shows facility category submissions, one card each with submit date, verifier fields, category
 * type, details and product type. Approval is read from the approver field: a value starting with
 * "GM" shows the approve icon and hides the pending text. A long press on the delete icon hands
 * the item at that position to DoctorCategoryListener.showDeleteDialog. The list is bound as
 * given, and this adapter never replaces it.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.utils.DateTimeUtils;

import java.util.List;

public class DoctorCategoryInfoAdapter extends RecyclerView.Adapter<DoctorCategoryInfoAdapter.MyViewHolder> {
    private List<FacilityCategoryInfo> facilityInfos;
    private DoctorCategoryListener listener;
    /**
     * The context argument is not kept; only the list and the listener are stored.
     */
    public DoctorCategoryInfoAdapter(Context mContext, List<FacilityCategoryInfo> facilityInfos, DoctorCategoryListener listener){
        this.facilityInfos = facilityInfos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DoctorCategoryInfoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.doctor_cat_facility_item,viewGroup,false);
        return new DoctorCategoryInfoAdapter.MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull DoctorCategoryInfoAdapter.MyViewHolder myViewHolder, int i) {
        try {
            FacilityCategoryInfo facilityInfo = facilityInfos.get(i);
            if(!TextUtils.isEmpty(facilityInfo.getUdnPvfBy()) && facilityInfo.getUdnPvfBy().startsWith("EX")){
                myViewHolder.deleteIcon.setVisibility(View.GONE);
            }else{
                myViewHolder.deleteIcon.setVisibility(View.GONE);
            }

            // "GM" is a case-sensitive prefix test: "GM-01" counts as approved, while "gm-01",
            // null or an empty value does not.
            if(!TextUtils.isEmpty(facilityInfo.getUdpAvfBy()) && facilityInfo.getUdpAvfBy().startsWith("GM")){
                myViewHolder.approveIcon.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.approveIcon.setVisibility(View.GONE);
            }


            // DateTimeUtils.dateFormation turns the stored year-month value into the text shown as
            // the submit date.
            myViewHolder.submitDate.setText(DateTimeUtils.dateFormation(facilityInfo.getFacilityYYMM()));
            myViewHolder.approved.setText(facilityInfo.getUdpAvfBy());
            myViewHolder.pending.setText(facilityInfo.getUdnPvfBy());
            // An empty or null approver counts as not approved, so the pending verifier stays
            // visible.
            if(!TextUtils.isEmpty(facilityInfo.getUdpAvfBy()) && facilityInfo.getUdpAvfBy().startsWith("GM")){
                // INVISIBLE rather than GONE keeps the pending view's space in the layout, so the
                // other fields do not shift when a row is approved.
                myViewHolder.pending.setVisibility(View.INVISIBLE);
            }else{
                myViewHolder.pending.setVisibility(View.VISIBLE);
            }

            myViewHolder.facilityType.setText(facilityInfo.getFacilityCategoryType());
            myViewHolder.categoryDetails.setText(facilityInfo.getFacilityCategoryDetail());


            // A missing product type is treated as Pharma (1)
            int prodType = facilityInfo.getProdType() == null ?1 : facilityInfo.getProdType();
            // Only types 4 and 1 have labels. Any other value leaves tvProdType with its text from
            // the holder's previous binding or from the layout.
            if(prodType==4){
                myViewHolder.tvProdType.setText("H&U");
            }else if(prodType==1){
                myViewHolder.tvProdType.setText("Pharma");
            }

        }
        catch (Exception e){
            // A failure prints the trace, and any view set after the failing line keeps its
            // earlier value.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return facilityInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView submitDate, approved, pending,facilityType,categoryDetails,tvProdType;
        private ImageButton deleteIcon,approveIcon;

        private MyViewHolder(View view) {

            super(view);

            submitDate = view.findViewById(R.id.submitDate);
            pending = view.findViewById(R.id.pending);
            approved = view.findViewById(R.id.approved);
            facilityType = view.findViewById(R.id.facilityType);
            categoryDetails = view.findViewById(R.id.category_details);

            deleteIcon = view.findViewById(R.id.deleteIcon);
            approveIcon = view.findViewById(R.id.approveIcon);
            tvProdType = view.findViewById(R.id.tv_prod_type);
            // Returning false reports the long press as not consumed, so the view's other touch
            // handling can still run.
            deleteIcon.setOnLongClickListener(view1 -> {
                listener.showDeleteDialog(facilityInfos.get(getAdapterPosition()));
                return false;
            });

        }
    }

    /**
     * The single callback receives the item at the pressed row's current adapter position.
     */
    public interface DoctorCategoryListener{
        void showDeleteDialog(FacilityCategoryInfo facilityInfo);
    }

}
