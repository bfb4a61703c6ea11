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

/**
 * Autocomplete adapter for products. Suggestions match a case-insensitive prefix of the product
 * code or the brand name; picking one puts the product code into the field.
 */
public class ProductSearchAdapter extends ArrayAdapter<ProductInfo> {

    /** Fixed copy of all products, the search source. */
    private final List<ProductInfo> allProducts;

    public ProductSearchAdapter(@NonNull Context context, int resource, @NonNull List<ProductInfo> objects) {
        // The adapter works on its own list, so filtering never changes the caller's list.
        super(context, resource, new ArrayList<>(objects));
        this.allProducts = new ArrayList<>(objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.medicine_item_layout, parent, false);
        }
        ProductInfo productInfo = getItem(position);
        TextView tvName = convertView.findViewById(R.id.productCode);
        if (productInfo != null) {
            String brandName = productInfo.getBrandName() == null ? "" : productInfo.getBrandName();
            tvName.setText(productInfo.getProductCode() + "  " + brandName);
        }
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private final Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((ProductInfo) resultValue).getProductCode();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ProductInfo> suggestions = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                suggestions.addAll(allProducts);
            } else {
                String prefix = constraint.toString().toLowerCase();
                for (ProductInfo productInfo : allProducts) {
                    if (startsWith(productInfo.getProductCode(), prefix)
                            || startsWith(productInfo.getBrandName(), prefix)) {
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
            if (results != null && results.values != null) {
                addAll((List<ProductInfo>) results.values);
            }
            notifyDataSetChanged();
        }
    };

    private static boolean startsWith(String value, String prefix) {
        return value != null && value.toLowerCase().startsWith(prefix);
    }
}
