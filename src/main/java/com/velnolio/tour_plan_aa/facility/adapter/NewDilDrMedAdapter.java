/*
 * Shows a doctor's contract medicines, one row per DilContractMedicine with its code and its
 * monthly prescription count, quantity and amount. Each row nests a second RecyclerView that lists
 * the medicine's target pharmacies through NewDilDrMedPharmaAdapter. Taps on a row's minus and
 * edit buttons go to a DilDrListener with the medicine and its bind-time position. The medicine
 * list is fixed at construction and must not be null, since its size is read right away.
 */
package com.velnolio.tour_plan_aa.facility.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.dil.model.DilContractMedicine;
import com.velnolio.tour_plan_aa.dil.model.DilMedTargetPharmacy;

import java.util.List;
import java.util.Locale;

public class NewDilDrMedAdapter extends RecyclerView.Adapter<NewDilDrMedAdapter.MedViewHolder> {

    private final List<DilContractMedicine> medList;
    private final Context context;
    private final DilDrListener listener;

    public NewDilDrMedAdapter(List<DilContractMedicine> medList, Context context, DilDrListener listener) {
        this.medList = medList;
        this.context = context;
        this.listener = listener;
        Log.d("TAG", "NewDilDrMedAdapter: siz "+medList.size());
    }

    @NonNull
    @Override
    public MedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dil_dr_med, parent, false);
        return new MedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MedViewHolder holder, int position) {
        final DilContractMedicine med = medList.get(position);
        Log.d("TAG", "onBindViewHolder: ");
        if (med != null){
            String prodCode = med.getUdMedicineId() == null ? "" : med.getUdMedicineId();
            // Null counts and a null amount show as zero instead of failing on unboxing. For
            // totAmt the conditional mixes int 0 with Double, so it is computed as a double: a
            // null amount shows 0.0, and an amount of 1250 shows 1250.0 through %s.
            Integer totRx = med.getRxPerMonth() == null ? 0 : med.getRxPerMonth();
            Integer totQty = med.getQtyPerMonth() == null ? 0 : med.getQtyPerMonth();
            Double totAmt = med.getAmountPerMonth() == null ? 0 : med.getAmountPerMonth();

            holder.tvProdCode.setText(prodCode);
            // Locale.US keeps the digits in ASCII whatever the device locale is.
            holder.tvTotRx.setText(String.format(Locale.US, "%d", totRx));
            holder.tvTotQty.setText(String.format(Locale.US, "%d", totQty));
            holder.tvTotAmt.setText(String.format(Locale.US, "%s", totAmt));

            final List<DilMedTargetPharmacy> pharmaList = med.getPharmaList();
            if (pharmaList != null){
                // A new nested adapter and layout manager are built on every bind, so the inner
                // list always matches the medicine now bound to this holder.
                final NewDilDrMedPharmaAdapter adapter = new NewDilDrMedPharmaAdapter(pharmaList);
                holder.rvPharmacy.setLayoutManager(new LinearLayoutManager(context));
                holder.rvPharmacy.setAdapter(adapter);
            } else {
                // Clearing the adapter stops a recycled holder from still listing the pharmacies
                // of a medicine bound to it earlier.
                holder.rvPharmacy.setAdapter(null);
            }
            // The listeners are set again on each bind so a recycled holder reports its current
            // medicine. The position passed is the value at bind time.
            holder.btnMinus.setOnClickListener(view -> listener.onRemove(med, position));
            holder.btnEdit.setOnClickListener(view -> listener.onEdit(med, position));
        }
    }

    @Override
    public int getItemCount() {
        return medList.size();
    }

    static class MedViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvProdCode;
        private final TextView tvTotRx;
        private final TextView tvTotQty;
        private final TextView tvTotAmt;
        private final ImageView btnMinus;
        private final RecyclerView rvPharmacy;
        private final ImageView btnEdit;

        public MedViewHolder(@NonNull View itemView) {
            super(itemView);

            // views
            tvProdCode = itemView.findViewById(R.id.tv_prod_code);
            tvTotRx = itemView.findViewById(R.id.tv_tot_rx);
            tvTotQty = itemView.findViewById(R.id.tv_tot_qty);
            tvTotAmt = itemView.findViewById(R.id.tv_tot_amt);
            btnMinus = itemView.findViewById(R.id.btn_minus);
            rvPharmacy = itemView.findViewById(R.id.rv_pharmacy);
            btnEdit = itemView.findViewById(R.id.btn_edit);
        }
    }

    public interface DilDrListener{
        void onRemove(DilContractMedicine med, int position);
        void onEdit(DilContractMedicine med, int position);
    }
}
