/*
 * Spinner adapter for ClientTypeInfo items that draws both the closed spinner and its dropdown
 * rows through one shared method, showing each item's hospital type name. Rows are inflated from
 * spinner_layout once and reused through a holder kept in the view's tag.
 */
package com.velnolio.tour_plan_aa.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.model.ClientTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class ClientTypeSpinnerAdapter extends ArrayAdapter<ClientTypeInfo> {

    private Context mContext;
    private ArrayList<ClientTypeInfo> listState;

    public ClientTypeSpinnerAdapter(Context mContext, int resource, List<ClientTypeInfo> clientTypeInfos) {
        super(mContext, resource, clientTypeInfos);

        this.mContext = mContext;
        // Callers must pass an ArrayList; any other List type throws ClassCastException at this
        // cast.
        this.listState = (ArrayList<ClientTypeInfo>) clientTypeInfos;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView);
    }

    private View getCustomView(final int position, View convertView) {
        ViewHolder holder;
        // No recycled row means a new one is inflated and its TextView cached; otherwise the
        // cached holder is read back from the tag.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);

            convertView = inflater.inflate(R.layout.spinner_layout, null);

            holder = new ViewHolder();
            // The row layout must contain a TextView with the platform id text1, or setText below
            // fails.
            holder.mTextView = (TextView) convertView.findViewById(android.R.id.text1);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The label is read from listState at this position rather than through getItem.
        holder.mTextView.setText(listState.get(position).getHospitalTypeName());

        return convertView;
    }

    private class ViewHolder {
        private TextView mTextView;
    }
}
