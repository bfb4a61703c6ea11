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
import com.velnolio.tour_plan_aa.mpo.model.DoctorMedicineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter for drug products (DoctorMedicineInfo). Suggestions match a
 * case-insensitive prefix of the product code or the brand name; picking one puts the product
 * code into the field.
 */
public class ProductAutoCompletedAdapter extends ArrayAdapter<DoctorMedicineInfo> {

    /** Fixed copy of all products, the search source. */
    private final List<DoctorMedicineInfo> allMedicines;

    public ProductAutoCompletedAdapter(@NonNull Context context, int resource, @NonNull List<DoctorMedicineInfo> objects) {
        // The adapter works on its own list, so filtering never changes the caller's list.
        super(context, resource, new ArrayList<>(objects));
        this.allMedicines = new ArrayList<>(objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.medicine_item_layout, parent, false);
        }
        DoctorMedicineInfo medicineInfo = getItem(position);
        TextView tvName = convertView.findViewById(R.id.productCode);
        if (medicineInfo != null) {
            String brandName = medicineInfo.getBrandName() == null ? "" : medicineInfo.getBrandName();
            tvName.setText(medicineInfo.getProductCode() + "  " + brandName);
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
            return ((DoctorMedicineInfo) resultValue).getProductCode();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<DoctorMedicineInfo> suggestions = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                suggestions.addAll(allMedicines);
            } else {
                String prefix = constraint.toString().toLowerCase();
                for (DoctorMedicineInfo medicineInfo : allMedicines) {
                    if (startsWith(medicineInfo.getProductCode(), prefix)
                            || startsWith(medicineInfo.getBrandName(), prefix)) {
                        suggestions.add(medicineInfo);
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
                addAll((List<DoctorMedicineInfo>) results.values);
            }
            notifyDataSetChanged();
        }
    };

    private static boolean startsWith(String value, String prefix) {
        return value != null && value.toLowerCase().startsWith(prefix);
    }
}
