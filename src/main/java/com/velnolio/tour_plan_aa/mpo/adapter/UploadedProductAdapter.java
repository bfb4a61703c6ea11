package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.UploadedProductInfos;

import java.util.List;

/**
 * List of uploaded products. A click anywhere on a row is passed to the listener with that row's
 * position.
 */
public class UploadedProductAdapter extends RecyclerView.Adapter<UploadedProductAdapter.MyViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private List<UploadedProductInfos> customerInfos;
    private Context mContext;

    public UploadedProductAdapter(Context context, List<UploadedProductInfos> customerInfos, OnItemClickListener OnCustomItemClickListener) {
        this.customerInfos = customerInfos;
        this.mOnItemClickListener = OnCustomItemClickListener;
        mContext=context;
    }
    /**
     * No listener is set here. Row clicks then fail inside onClick, the error is printed, and
     * nothing else happens.
     */
    public UploadedProductAdapter(Context context, List<UploadedProductInfos> customerInfos) {
        this.customerInfos = customerInfos;
        mContext=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_data_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // If binding fails, the error is printed and a recycled row keeps its previous values.
        try {
            UploadedProductInfos uploadedProductInfos = customerInfos.get(position);
            holder.tvProductCodeData.setText(uploadedProductInfos.getProductCode());
            holder.tvProductNameData.setText(uploadedProductInfos.getProductName());
            holder.tvProductQuantityData.setText(uploadedProductInfos.getProductQty());
            holder.tvCompanyCodeData.setText(uploadedProductInfos.getCompanyCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return customerInfos.size();
    }

    /* RowViewHolder Class */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvProductCodeData,tvProductNameData,tvProductQuantityData,tvCompanyCodeData;
        private ImageButton removeIcon;

        private MyViewHolder(View itemView) {
            super(itemView);
            tvProductCodeData= (TextView) itemView.findViewById(R.id.tvProductCodeData);
            tvProductNameData= (TextView) itemView.findViewById(R.id.tvProductNameData);
            tvProductQuantityData= (TextView) itemView.findViewById(R.id.tvProductQuantityData);
            tvCompanyCodeData= (TextView) itemView.findViewById(R.id.tvCompanyCodeData);

            // The listener is attached to the whole row, so onIconClick receives the row view
            // rather than a single icon.
            itemView.setOnClickListener(this); // bind the listener
        }

        @Override
        public void onClick(View v) {
            // Triggers click upwards to the adapter on click
            try {
                mOnItemClickListener.onIconClick(v, getAdapterPosition());
            }catch (Exception e){
                e.printStackTrace();
            }




        }
    }
    /**
     * Keeps the caller's list itself, not a copy. Later changes to that list appear in the adapter
     * at the next rebind.
     */
    public void notifyData(List<UploadedProductInfos> customerInfos) {
        this.customerInfos = customerInfos;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener{
        void onIconClick(View view,int position);
    }

}
