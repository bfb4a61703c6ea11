/*
 * Autocomplete adapter over DoctorDegree items that shows each degree name in a
 * medicine_item_layout row. Its filter matches typed text against the degree id or name.
 * tempProductinfos keeps a copy of the starting list as the fixed source for every search. The
 * adapter's displayed list is cleared and refilled with the matches. A chosen item becomes its
 * degree name as input text.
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
import com.velnolio.tour_plan_aa.client.model.DoctorDegree;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DegreeSpinnerAdapter extends ArrayAdapter<DoctorDegree> {
    List<DoctorDegree> productInfos, tempProductinfos;


    public DegreeSpinnerAdapter(@NonNull Context context, int resource, List<DoctorDegree> productInfos) {
        super(context, resource,productInfos);
        this.productInfos = productInfos;
        // This snapshot is untouched when the displayed list is cleared and refilled, so each
        // search scans the full original set.
        this.tempProductinfos = new ArrayList<>(productInfos);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        DoctorDegree productInfo = getItem(position);
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.medicine_item_layout,parent,false);
        }
        TextView productCode = convertView.findViewById(R.id.productCode);
        // A null item at this position throws NullPointerException instead of drawing an empty
        // row.
        Objects.requireNonNull(productInfo);
        productCode.setText(productInfo.getDoctorDegreeName());
        return convertView;
    }

    private Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The text put into the input field for a chosen DoctorDegree is its degree name.
            return ((DoctorDegree) resultValue).getDoctorDegreeName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Case-insensitive prefix match on either id or name: input "ab" matches a name "ABC".
            // A null constraint returns empty results with count 0.
            if (constraint != null) {
                List<DoctorDegree> suggestions = new ArrayList<>();

                for (DoctorDegree medicine : tempProductinfos) {
                    if (medicine.getDoctorDegreeId().toLowerCase().startsWith(constraint.toString().toLowerCase()) || medicine.getDoctorDegreeName().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                    {
                        suggestions.add(medicine);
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
            List<DoctorDegree> filterList = (List<DoctorDegree>) results.values;
            // Only a non-empty result replaces the displayed list; with no matches the previous
            // list stays visible. Each match is re-added through add, which writes to the
            // adapter's own list.
            if (results != null && results.count > 0) {
                clear();
                for (DoctorDegree doctorDegree : filterList){
                    add(doctorDegree);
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
