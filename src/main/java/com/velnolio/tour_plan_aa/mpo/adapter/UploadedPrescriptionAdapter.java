package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.UploadedPrescriptionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of uploaded prescriptions. The preview button reports the chosen item to the listener.
 */
public class UploadedPrescriptionAdapter extends RecyclerView.Adapter<UploadedPrescriptionAdapter.MyViewHolder> {
    private List<UploadedPrescriptionInfo> customerInfos;
    private PrescriptionListener listener;

    /**
     * The context is not kept; inflation uses the parent's context.
     */
    public UploadedPrescriptionAdapter(Context context, List<UploadedPrescriptionInfo> customerInfos,
                                       PrescriptionListener listener) {
        this.customerInfos = customerInfos;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uploaded_prescription_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // If binding fails, the error is printed and a recycled row keeps its old text.
        try {
            UploadedPrescriptionInfo uploadedPrescriptionInfo = customerInfos.get(position);
            holder.customerID.setText(uploadedPrescriptionInfo.getClientId());
            holder.customerName.setText(uploadedPrescriptionInfo.getClientName());
            holder.capturedTime.setText(uploadedPrescriptionInfo.getEntryTimestamp());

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
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView customerID,customerName,capturedTime;
        private ImageButton preview;

        private MyViewHolder(View rowView) {
            super(rowView);

            customerID= (TextView) rowView.findViewById(R.id.tvClientCode);
            customerName= (TextView) rowView.findViewById(R.id.tvClientName);
            capturedTime= (TextView) rowView.findViewById(R.id.tvCaptureTime);
            preview = (ImageButton) rowView.findViewById(R.id.buttonPreview);

            preview.setOnClickListener(view -> {
                // The item is looked up when the click happens, so after setFilter the click
                // reports the entry from the current list.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onPrescriptionSelect(customerInfos.get(position));
            });

        }

    }

    /**
     * Replaces the rows with a copy of the given list. Later changes to the caller's list do not
     * reach the adapter.
     */
    public void setFilter(List<UploadedPrescriptionInfo> countryModels) {
        customerInfos = new ArrayList<>();
        customerInfos.addAll(countryModels);
        notifyDataSetChanged();
    }

    public interface PrescriptionListener{
        void onPrescriptionSelect(UploadedPrescriptionInfo data);
    }
}
