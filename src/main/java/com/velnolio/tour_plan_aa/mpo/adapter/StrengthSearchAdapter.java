package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.MedicineStrength;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down adapter that suggests medicine strengths by prefix. Each row shows only the strength
 * text.
 */
public class StrengthSearchAdapter extends ArrayAdapter<MedicineStrength> {

    /**
     * tempCustomer is a copy of the full list, so every filter run searches all strengths even
     * after the shown items have been cleared and refilled. Each run builds its own suggestions
     * list.
     */
    List<MedicineStrength> customers, tempCustomer;
    private Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Picking a suggestion puts its strength string into the input field.
            return ((MedicineStrength) resultValue).getStrength();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<MedicineStrength> suggestions = new ArrayList<MedicineStrength>();
                for (MedicineStrength customer : tempCustomer) {

                    // Case-insensitive prefix match. For example, "10" matches "10 mg" and "100
                    // mg" but not "5/10 mg".
                    if (customer.getStrength().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns a count of 0, so publishResults leaves the current
                // items unchanged.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<MedicineStrength> c1 = (List<MedicineStrength>) results.values;
            // The shown items are replaced only when at least one strength matched. With no match,
            // the previous suggestions stay.
            if (results != null && results.count > 0) {
                clear();
                for (MedicineStrength medicineStrength : c1) {
                    add(medicineStrength);
                    notifyDataSetChanged();
                }
            }
        }
    };

    public StrengthSearchAdapter(Context context, int resource, List<MedicineStrength> customers) {
        super(context, resource, customers);
        this.customers = customers;
        tempCustomer = new ArrayList<MedicineStrength>(customers);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MedicineStrength customer = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.medicine_item_layout, parent, false);
        }

        TextView productCode = convertView.findViewById(R.id.productCode);

        productCode.setText(customer.getStrength());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
