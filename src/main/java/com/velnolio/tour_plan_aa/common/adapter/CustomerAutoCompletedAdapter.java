/*
 * Supplies customer suggestions for an autocomplete text field, matching typed text against each
 * customer's client code and name. Filtering works from tempItems, a full copy taken at
 * construction. Matches are published by clearing and refilling the ArrayAdapter's own list, which
 * is the same object as items, so getCount and getView see the filtered rows. Picking a suggestion
 * writes its client code, not its name, into the field.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomerAutoCompletedAdapter extends ArrayAdapter<CustomerInfo> {
    private Context context;
    private List<CustomerInfo> items, tempItems;

    public CustomerAutoCompletedAdapter(Context context, int resource, int textViewResourceId, List<CustomerInfo> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.items = items;
        tempItems = new ArrayList<>(items); // separate copy, the adapter's own list is cleared while filtering
    }

    @Override
    public int getCount() {
        // items is the list handed to the superclass, so clear() and addAll() in the filter change
        // its size too.
        return items.size();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.medicine_item_layout, parent, false);
        }
        CustomerInfo people = items.get(position);
        if (people != null) {
            TextView lblName = convertView.findViewById(R.id.productCode);
            if (lblName != null)
                lblName.setText(people.getClientName()+"  ( "+people.getClientCode()+")");
        }

        return convertView;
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
            return ((CustomerInfo)resultValue).getClientCode();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            if (charSequence != null) {
                List<CustomerInfo> suggestions = new ArrayList<>();
                for (CustomerInfo people : tempItems) {
                    // This is a case-insensitive substring match on either field. Typing "cab"
                    // matches a code "CAB9" and also the name "Cab Store".
                    if (people.getClientCode().toLowerCase().contains(charSequence.toString().toLowerCase())
                            || people.getClientName().toLowerCase().contains(charSequence.toString().toLowerCase())){
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // A fresh suggestions list is built on every pass and handed out
                // as the result.
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count 0, which publishResults treats
                // like no match, so the whole list is shown.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // performFiltering runs off the main thread and publishResults runs on it, so only
            // this method changes the adapter's list.
            clear();
            if (filterResults != null) {
                // When nothing matches, the full list is shown rather than an empty one.
                if (filterResults.count > 0) {
                    addAll((ArrayList<CustomerInfo>) filterResults.values);
                } else {
                    addAll(tempItems);
                }
            }else{
                addAll(tempItems);
            }
            notifyDataSetChanged();
        }
    };
}
