/*
 * Supplies organisation suggestions for an autocomplete-style list in which each row shows an
 * organisation name. Typed text filters a snapshot of the starting list by prefix on either code
 * or name. performFiltering builds the matches from that snapshot, and publishResults then
 * replaces the adapter's contents with them. When a suggestion is picked, convertResultToString
 * writes the organisation name back into the text field.
 */
package com.velnolio.tour_plan_aa.mpo.adapter;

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
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.mpo.model.Organizationinfo;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchAdapter extends ArrayAdapter<Organizationinfo>{

    /**
     * productInfos is the list handed to ArrayAdapter, which clear and add modify.
     * tempProductinfos is a copy taken at construction, so each filtering pass searches the full
     * starting set however often the shown list has been replaced.
     */
    List<Organizationinfo> productInfos, tempProductinfos;
    public CompanySearchAdapter(Context context, int resource, List<Organizationinfo> productInfos) {
        super(context, resource, productInfos);
        this.productInfos = productInfos;
        this.tempProductinfos = new ArrayList<>(productInfos);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // getItem reads the adapter's current contents, which the filter rewrites after each pass.
        Organizationinfo productInfo = getItem(position);
        if (convertView == null) {
            // A recycled row is reused as it is, and only its name text is reset below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.medicine_item_layout, parent, false);
        }
        TextView tvProductName = (TextView) convertView.findViewById(R.id.productCode);
        tvProductName.setText(productInfo.getOrgName());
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
            return ((Organizationinfo)(resultValue)).getOrgName();
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<Organizationinfo> suggestions = new ArrayList<>();
                for (Organizationinfo tempProductinfo : tempProductinfos) {
                    // Matching is a case-insensitive prefix test on either field: "ab" matches
                    // code "AB12" or name "Abbott Labs" but not "Cab". An empty constraint matches
                    // every entry.
                    if (tempProductinfo.getOrgCode().toLowerCase().startsWith(constraint.toString().toLowerCase()) || tempProductinfo.getOrgName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(tempProductinfo);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields results with count 0, so publishResults leaves the
                // shown list untouched.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<Organizationinfo> items = (List<Organizationinfo>) results.values;
            // When nothing matches, the previous suggestions stay in place rather than being
            // cleared.
            if (results != null && results.count > 0) {
                clear();
                for (Organizationinfo inf : items) {
                    add(inf);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
