/*
 * Autocomplete adapter over client HospitalInfo items that shows each hospital type name in a
 * medicine_item_layout row. Its filter matches typed text against the hospital type id or type
 * name. tempProductinfos keeps a copy of the starting items as the fixed source for each search.
 * The adapter's displayed list is cleared and refilled with the matches. A chosen item converts to
 * its type name as input text.
 */
package com.velnolio.tour_plan_aa.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.model.HospitalInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HospitalTypeAdapter extends ArrayAdapter<HospitalInfo> {
    List<HospitalInfo> productInfos, tempProductinfos;


    public HospitalTypeAdapter(@NonNull Context context, int resource, List<HospitalInfo> productInfos) {
        super(context, resource,productInfos);
        this.productInfos = productInfos;
        // The snapshot survives the clear-and-refill of the displayed list, so every search covers
        // all original types.
        this.tempProductinfos = new ArrayList<>(productInfos);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        HospitalInfo productInfo = getItem(position);
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.medicine_item_layout,parent,false);
        }
        TextView productCode = convertView.findViewById(R.id.productCode);
        // A null item at this position throws NullPointerException rather than producing an empty
        // row.
        Objects.requireNonNull(productInfo);
        productCode.setText(productInfo.getHospitalTypeName());
        return convertView;
    }

    private Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Supplies the type name as the text placed in the input field when an item is picked.
            return ((HospitalInfo) resultValue).getHospitalTypeName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive prefix check on type id or type name: input "pr"
            // matches a type name "Private". A null constraint returns empty results with count 0.
            if (constraint != null) {
                List<HospitalInfo> suggestions = new ArrayList<>();

                for (HospitalInfo hospitalInfo : tempProductinfos) {
                    if (hospitalInfo.getHospitalTypeId().toLowerCase().startsWith(constraint.toString().toLowerCase()) || hospitalInfo.getHospitalTypeName().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                    {
                        suggestions.add(hospitalInfo);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<HospitalInfo> filterList = (List<HospitalInfo>) results.values;
            // Only a result with at least one match replaces what is shown; zero matches leave the
            // previous list in place. Each match is added back via add, updating the adapter's own
            // list.
            if (results.count > 0) {
                clear();
                for (HospitalInfo hospitalInfo : filterList){
                    add(hospitalInfo);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
