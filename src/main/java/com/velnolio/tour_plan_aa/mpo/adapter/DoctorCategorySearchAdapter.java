/*
 * Provides doctor category suggestions for a filterable list in which each row shows a category
 * name with its ID. The filter matches typed text as a case-insensitive substring of either name
 * or ID, searching a snapshot taken at construction. publishResults replaces the adapter contents
 * with the matches, or with the whole snapshot when there are none. Picking a suggestion writes
 * the category ID back into the input.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.DoctorCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class DoctorCategorySearchAdapter extends ArrayAdapter<DoctorCategoryInfo>{
    private Context context;
    /**
     * items is the same list given to ArrayAdapter, so clear and addAll on the adapter change it,
     * and getCount and getView read it directly.
     */
    private List<DoctorCategoryInfo> items, tempItems;

    public DoctorCategorySearchAdapter(Context context, int resource, int textViewResourceId, List<DoctorCategoryInfo> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.items = items;
        // tempItems is the fixed search source. Each filtering pass builds its own suggestions.
        this.tempItems = new ArrayList<DoctorCategoryInfo>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View view = v;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated only when there is no recycled view to reuse.
            view = inflater.inflate(R.layout.medicine_item_layout, parent, false);
        }
        DoctorCategoryInfo doctorName = items.get(position);
        if (doctorName != null) {
            TextView lblName = (TextView) view.findViewById(R.id.productCode);
            // Row text is the name followed by the ID, for example "Cardiology  ( C01)".
            if (lblName != null)
                lblName.setText(doctorName.getDrCategoryName() +"  ( "+doctorName.getDrCategoryId()+")");
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    private Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The ID, not the displayed name, is what goes into the input field when a suggestion
            // is chosen.
            return ((DoctorCategoryInfo)(resultValue)).getDrCategoryId();
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<DoctorCategoryInfo> suggestions = new ArrayList<DoctorCategoryInfo>();
                for (DoctorCategoryInfo people : tempItems) {
                    // Substring matching means "card" matches name "Cardiology" and "01" matches
                    // ID "C01".
                    if (people.getDrCategoryName().toLowerCase().contains(constraint.toString().toLowerCase()) || people.getDrCategoryId().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives a count of 0, which publishResults treats as no match
                // and answers by restoring the full snapshot.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is cleared first in every case and then refilled from the matches or the
            // snapshot, so it is empty after a pass only when the snapshot is.
            clear();
            if (results != null && results.count > 0) {
                addAll((ArrayList<DoctorCategoryInfo>) results.values);
            } else {
                addAll(tempItems);
            }
            notifyDataSetChanged();
        }
    };
}
