/*
 * Supplies speciality suggestions: getView shows each speciality's name, and nameFilter narrows
 * the shown list to entries whose id or name starts with the typed text. tempProductinfos keeps a
 * full copy taken at construction, because publishResults clears the adapter's own list and
 * refills it with the matches.
 */
package com.velnolio.tour_plan_aa.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.model.DoctorSpeciality;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SpecialitySearchAdapter extends ArrayAdapter<DoctorSpeciality> {

    List<DoctorSpeciality> productInfos;
    /**
     * Snapshot of all specialities. Filtering always searches this copy, never the shrinking shown
     * list.
     */
    List<DoctorSpeciality> tempProductinfos;


    public SpecialitySearchAdapter(Context context, int resource, List<DoctorSpeciality> productInfos) {
        super(context, resource, productInfos);

        this.productInfos = productInfos;
        this.tempProductinfos = new ArrayList<>(productInfos);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorSpeciality productInfo = getItem(position);
        // A recycled row is reused; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.medicine_item_layout, parent, false);
        }

        TextView productcode = (TextView) convertView.findViewById(R.id.productCode);
        // requireNonNull throws if the item at this position is null.
        productcode.setText(Objects.requireNonNull(productInfo).getSpecialityName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The text the filter reports for a chosen suggestion is the speciality name.
            return ((DoctorSpeciality) resultValue).getSpecialityName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A null constraint yields empty results with count 0, which publishResults ignores.
            if (constraint != null) {
                // Each search builds a new list, which is the one handed to publishResults.
                List<DoctorSpeciality> suggestions = new ArrayList<>();

                // Matching ignores case and only tests the start of each string: typing "card"
                // matches the name "Cardiology" but not a name that contains it further in. Per
                // Filter's contract, this runs off the main thread.
                for (DoctorSpeciality doctorSpeciality : tempProductinfos) {
                    if (doctorSpeciality.getSpecialityId().toLowerCase().startsWith(constraint.toString().toLowerCase()) ||
                            doctorSpeciality.getSpecialityName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(doctorSpeciality);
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
            List<DoctorSpeciality> filterList = (List<DoctorSpeciality>) results.values;

            // With no matches, or a null constraint, the shown list stays as it was, so earlier
            // suggestions remain. Otherwise it is cleared and refilled, with notifyDataSetChanged
            // called after each add.
            if (results.count > 0) {
                clear();
                for (DoctorSpeciality doctorSpeciality : filterList) {
                    add(doctorSpeciality);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
