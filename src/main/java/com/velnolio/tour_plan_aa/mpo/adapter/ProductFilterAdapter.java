/*
 * The ArrayAdapter displays a working list that the filter rewrites, while allProducts keeps the
 * full set from construction and is the only list searched. Filter runs performFiltering on a
 * worker thread and publishResults on the UI thread, and the latter clears and refills the working
 * list. An empty or null constraint restores every product. getView draws each row as code, two
 * spaces, then brand.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter for products. Suggestions match a case-insensitive prefix of the product
 * code or the brand name; picking one puts the product code into the field. Subclasses name the
 * element type and read its code and brand name.
 */
public abstract class ProductFilterAdapter<T> extends ArrayAdapter<T> {

    /** Fixed copy of all products, the search source. */
    private final List<T> allProducts;

    protected ProductFilterAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
        // The adapter works on its own list, so filtering never changes the caller's list.
        super(context, resource, new ArrayList<>(objects));
        // A second copy, separate from the list given to super, so clear() and addAll() in
        // publishResults never touch the search source. Products added to the adapter after
        // construction are therefore never searched.
        this.allProducts = new ArrayList<>(objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse, and looks up the TextView on every
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.medicine_item_layout, parent, false);
        }
        T productInfo = getItem(position);
        TextView tvName = convertView.findViewById(R.id.productCode);
        if (productInfo != null) {
            // Example: code "A12" with brand "Ace" shows "A12  Ace", and a null brand shows "A12
            // ".
            String brandName = brandOf(productInfo) == null ? "" : brandOf(productInfo);
            tvName.setText(codeOf(productInfo) + "  " + brandName);
        }
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Returns the same Filter instance every time, so repeated filter requests from the text
        // field all go through this one object.
        return nameFilter;
    }

    private final Filter nameFilter = new Filter() {
        @Override
        @SuppressWarnings("unchecked")
        public CharSequence convertResultToString(Object resultValue) {
            // Choosing a suggestion puts only the product code into the text field, not the
            // code-and-brand label shown in the list.
            return codeOf((T) resultValue);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> suggestions = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                suggestions.addAll(allProducts);
            } else {
                // Lowercased the same way as the values in startsWith, so matching ignores case on
                // both sides. Example: "ac" matches brand "Ace" and code "AC5".
                String prefix = constraint.toString().toLowerCase();
                for (T productInfo : allProducts) {
                    // The two tests are joined by ||, so a product whose code and brand both match
                    // is added once. Suggestions keep the order of allProducts.
                    if (startsWith(codeOf(productInfo), prefix)
                            || startsWith(brandOf(productInfo), prefix)) {
                        suggestions.add(productInfo);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            // With null results the working list stays empty after clear(), so no suggestions are
            // shown.
            if (results != null && results.values != null) {
                addAll((List<T>) results.values);
            }
            notifyDataSetChanged();
        }
    };

    protected abstract String codeOf(T product);

    protected abstract String brandOf(T product);

    private static boolean startsWith(String value, String prefix) {
        // A null code or brand never matches, whatever the prefix.
        return value != null && value.toLowerCase().startsWith(prefix);
    }
}
