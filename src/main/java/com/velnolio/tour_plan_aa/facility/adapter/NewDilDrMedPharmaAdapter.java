/*
 * Lists the target pharmacies of one contract medicine as single text rows. NewDilDrMedAdapter
 * creates one of these for each medicine it binds and hands it that medicine's pharmacy list. The
 * list is held as given and must not be null.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.dil.model.DilMedTargetPharmacy;

import java.util.List;

public class NewDilDrMedPharmaAdapter extends RecyclerView.Adapter<NewDilDrMedPharmaAdapter.PharmaViewHolder> {

    private final List<DilMedTargetPharmacy> pharmaList;

    public NewDilDrMedPharmaAdapter(List<DilMedTargetPharmacy> pharmaList) {
        this.pharmaList = pharmaList;
    }

    @NonNull
    @Override
    public PharmaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dil_dr_med_pharmacy, parent, false);
        return new PharmaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PharmaViewHolder holder, int position) {
        final DilMedTargetPharmacy pharmacy = pharmaList.get(position);
        if (pharmacy != null){
            // A missing name or id prints as empty text: id P7 with no name shows "P7 :: ", and
            // with both missing the row shows " :: ".
            String pharmaName = pharmacy.getPharmaName() == null ? "" : pharmacy.getPharmaName();
            String pharmaId = pharmacy.getUdParmacyID() == null ? "" : pharmacy.getUdParmacyID();

            holder.tvPharma.setText(String.format("%s :: %s", pharmaId, pharmaName));
        }
    }

    @Override
    public int getItemCount() {
        return pharmaList.size();
    }

    static class PharmaViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvPharma;

        public PharmaViewHolder(@NonNull View itemView) {
            super(itemView);

            // views
            tvPharma = itemView.findViewById(R.id.tv_pharma);
        }
    }
}
