package com.velnolio.tour_plan_aa.mpo.adapter;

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

/**
 * Drop-down of customers for an autocomplete field. Suggestions match on a prefix of the client
 * code or name.
 */
public class PharmacyAutoCompletedAdapter extends ArrayAdapter<CustomerInfo> {

    private Context context;
    /**
     * items is the list this ArrayAdapter displays, so clear() and addAll() in publishResults
     * change it too. getView reads rows from it.
     */
    private List<CustomerInfo> items, tempItems;

    public PharmacyAutoCompletedAdapter(Context context, int resource, List<CustomerInfo> objects) {
        super(context, resource, objects);
        this.context = context;
        this.items = objects;
        // independent copy, so filtering always searches the full list
        this.tempItems = new ArrayList<>(items);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        // We have to use the inflater here otherwise we don't have the view with autocomplete layout
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.medicine_item_layout, parent, false);
            }
        }

        CustomerInfo product = items.get(position);

        if (product != null) {
            TextView name = convertView.findViewById(R.id.productCode);
            // Shows the name followed by two spaces and the code in brackets, for example "Name
            // (C01)".
            name.setText(product.getClientName() + "  (" + product.getClientCode() + ")");
        }
        return convertView;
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
            // Choosing a suggestion puts only the client name into the text field.
            return ((CustomerInfo) resultValue).getClientName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // A null constraint returns empty results, which publishResults handles the same way
            // as no match.
            if (constraint != null) {
                List<CustomerInfo> suggestions = new ArrayList<>();
                for (CustomerInfo customerInfo : tempItems) {//suggestions are sub set of original values based on constraint
                    // Case-insensitive prefix match: "ab" matches a code or name starting with
                    // "AB", but not "The Abc".
                    if (customerInfo.getClientCode().toLowerCase().startsWith(constraint.toString().toLowerCase()) ||
                            customerInfo.getClientName().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                        suggestions.add(customerInfo);
                }
                // The results hand out a list built for this filtering pass only.
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                return new Filter.FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            try {
                clear();
                // Both zero matches and a null constraint fall through to addAll(tempItems).
                if (results != null && results.count > 0) {
                    //now we have to inform the adapter about the new list filtered
                    //noinspection unchecked
                    addAll((ArrayList<CustomerInfo>) results.values);
                } else {
                    addAll(tempItems);
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
