/*
 * Feeds a spinner with complaint types and uses one layout for both the closed view and the
 * drop-down list. The superclass gets objects, while the displayed text comes from items at the
 * same position, so the two lists must line up. createItemView inflates a fresh view on every call
 * and does not reuse convertView.
 */
package com.velnolio.tour_plan_aa.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.common.model.ComplainInfo;

import java.util.List;

public class SpnnerAdapter extends ArrayAdapter<ComplainInfo> {

    private final LayoutInflater mInflater;
    private final int mResource;
    /**
     * Read by position in createItemView, so it must be at least as long as objects, because the
     * spinner asks for positions up to the superclass count.
     */
    private List<ComplainInfo> items;

    public SpnnerAdapter(@NonNull Context context, int resource, List<ComplainInfo> objects, List<ComplainInfo> items) {
        super(context, resource, 0, objects);
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(mResource, parent, false);
        // The resource layout must contain a TextView with id cust_view, or setText throws.
        TextView textView = view.findViewById(R.id.cust_view);
        textView.setText(items.get(position).getComplainType());
        return view;
    }
}
