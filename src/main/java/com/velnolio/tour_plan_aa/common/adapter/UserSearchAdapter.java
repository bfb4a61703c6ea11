/*
 * Supplies user suggestions for an autocomplete field, matching typed text as a prefix of a user's
 * area code or full name, regardless of case. The constructor's list backs the adapter and is
 * changed by clear and add when results are published, while tempProductinfos keeps the unchanged
 * pool. performFiltering builds the matches off the main thread, and publishResults rebuilds the
 * adapter on the main thread. Choosing a suggestion writes the user's full name into the field.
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
import androidx.annotation.Nullable;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSearchAdapter extends ArrayAdapter<UserInfo> {

    List<UserInfo> productInfos, tempProductinfos;

    public UserSearchAdapter(Context context, int resource, List<UserInfo> productInfos) {
        super(context, resource, productInfos);
        this.productInfos = productInfos;
        // tempProductinfos is the fixed search pool. Every filter run builds its own list of
        // matches.
        tempProductinfos = new ArrayList<>(productInfos);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // getItem reads the adapter's current contents, which publishResults replaces.
        UserInfo productInfo = getItem(position);

        // A recycled row is reused as is, and only its text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.medicine_item_layout, parent, false);
        }
        TextView textViewProductCode = convertView.findViewById(R.id.productCode);

        textViewProductCode.setText(productInfo.getUserFullName());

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
            return ((UserInfo) resultValue).getUserFullName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<UserInfo> suggestions = new ArrayList<>();
                for (UserInfo productChd : tempProductinfos) {
                    // This is a prefix match, so "ab" matches area code "AB12" but not "XAB1", and
                    // a name matches only if it starts with the typed text.
                    if (productChd.getAreaCode().toLowerCase().startsWith(constraint.toString().toLowerCase())
                            || productChd.getUserFullName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(productChd);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint returns results whose values field is null, so publishResults
                // leaves the current suggestions in place.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<UserInfo> filterList = (List<UserInfo>) results.values;

            // A query with no matches empties the suggestions.
            if (results != null && results.values != null) {
                // clear and add act on the list passed to the constructor, because ArrayAdapter
                // keeps that list as its backing store.
                clear();
                for (UserInfo productChd : filterList) {
                    add(productChd);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
