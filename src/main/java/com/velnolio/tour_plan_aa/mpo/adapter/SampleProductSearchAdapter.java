/*
 * Supplies ProductInfo suggestions by product code, as an ArrayAdapter with its own Filter. Each
 * filter run searches the fixed copy productList rather than the adapter's current items, so both
 * narrowing and widening a query look at the full set. Matches then replace the adapter's items
 * through clear and add. getView shows each item's product code in a reused or newly inflated row.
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

import java.util.ArrayList;
import java.util.List;

public class SampleProductSearchAdapter extends ArrayAdapter<ProductInfo> {

    /**
     * The same list object handed to the ArrayAdapter parent, so clear and add on the adapter
     * change this list too.
     */
    List<ProductInfo> products;
    List<ProductInfo> productList;

    public SampleProductSearchAdapter(@NonNull Context context, int resource,
                                      @NonNull List<ProductInfo> objects) {
        super(context, resource, objects);
        // products is the passed list, and productList is a fixed copy used as the search source.
        this.products = objects;
        // The copy matters because clear in publishResults empties the list passed to super, which
        // would otherwise leave nothing to search.
        this.productList = new ArrayList<>(objects);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ProductInfo productSearchInfo = getItem(position);
        // A row handed back for reuse is filled again; a new one is inflated only when none is
        // supplied.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.medicine_item_layout, parent, false);
        }

        TextView tvName = convertView.findViewById(R.id.productCode);
        tvName.setText(productSearchInfo.getProductCode());
        return convertView;
    }

    private Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The string form of a chosen suggestion is its product code, the same text getView
            // displays.
            return ((ProductInfo) resultValue).getProductCode();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A null constraint returns empty results with null values and count 0, which
            // publishResults ignores.
            if (constraint != null) {
                List<ProductInfo> suggestions = new ArrayList<>();
                for (final ProductInfo products : productList) {
                    // Matching is a case-insensitive prefix test, so query "ab" matches code
                    // "ABX10" but not "XAB1".
                    if (products.getProductCode().toLowerCase()
                            .startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(products);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // A new suggestions list is built and returned for each filter run.
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;

            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            List<ProductInfo> filterList = (List<ProductInfo>) results.values;
            // Matches replace the adapter's current items; null or empty
            // results leave the items untouched.
            if (results != null && results.count > 0) {
                clear();
                for (ProductInfo employee : filterList) {
                    add(employee);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        // The same Filter instance is returned on every call.
        return nameFilter;
    }
}
