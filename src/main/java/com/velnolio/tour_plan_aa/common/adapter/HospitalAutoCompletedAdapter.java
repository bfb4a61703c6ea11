/*
 * Supplies hospital suggestions for an autocomplete text field, matching typed text anywhere in a
 * hospital's name, regardless of case. The constructor keeps the caller's list as the live item
 * list and copies it into tempItems, which is the pool every filter run searches. performFiltering
 * builds the matches off the main thread. publishResults then clears the adapter on the main
 * thread and adds the matches back, and getView draws each name. convertResultToString makes a
 * picked suggestion put the hospital's name into the text field.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.HospitalInfo;

import java.util.ArrayList;
import java.util.List;

public class HospitalAutoCompletedAdapter extends ArrayAdapter<HospitalInfo> {
    private Context context;
    /**
     * items is the same list handed to super, so clear and add in publishResults change it and
     * getCount follows. tempItems is a separate copy that the shown code does not change after
     * construction.
     */
    private List<HospitalInfo> items, tempItems;

    public HospitalAutoCompletedAdapter(Context context, int resource, int textViewResourceId, List<HospitalInfo> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.items = items;
        tempItems = new ArrayList<HospitalInfo>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        // Inflates a new row only when no recycled view is offered.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.medicine_item_layout, parent, false);
        }
        HospitalInfo item = items.get(position);
        if (item != null) {
            TextView customerName = view.findViewById(R.id.productCode);
            // A layout without a productCode view leaves the row blank instead of failing.
            if (customerName != null)
                customerName.setText(item.getHospitalName());
        }
        return view;
    }

    @NonNull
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
            return ((HospitalInfo) resultValue).getHospitalName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each run fills a new list of its own and hands it out as the result.
                List<HospitalInfo> suggestions = new ArrayList<HospitalInfo>();
                for (HospitalInfo customerDetails : tempItems) {
                    // Both sides are lower-cased, so typing "gen" matches both "City General" and
                    // "Regenerative Care".
                    if (customerDetails.getHospitalName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(customerDetails);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns empty results with count 0.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<HospitalInfo> filterList = (List<HospitalInfo>) results.values;
            try {
                // Only a run with at least one match replaces the list; with zero matches the
                // previous suggestions stay shown.
                if (results != null && results.count > 0) {
                    clear();
                    for (HospitalInfo hospitalInfo : filterList) {
                        add(hospitalInfo);
                        notifyDataSetChanged();
                    }
                }
            } catch (Exception ex) {
                Log.e("HospitalAutoCompletedAdapter", "Failed to publish suggestions", ex);
            }
        }
    };
}
