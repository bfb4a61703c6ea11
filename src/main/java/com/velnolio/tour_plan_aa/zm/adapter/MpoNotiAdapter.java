/*
 * A plain BaseAdapter over a list of ReportInfo. getView reuses or inflates a row, then fills five
 * text views: the schedule date as given and four counts, each after its label. A null list gives
 * zero rows, and ids are simply positions.
 */
package com.velnolio.tour_plan_aa.zm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.zm.model.ReportInfo;

import java.util.List;

/**
 * One MPO's notifications, one row per schedule date: visits and cancelled visits, images and
 * rejected images.
 */
public class MpoNotiAdapter extends BaseAdapter {

    private final Context context;
    private final List<ReportInfo> reportInfos;

    public MpoNotiAdapter(Context context, List<ReportInfo> reportInfos) {
        this.context = context;
        this.reportInfos = reportInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return reportInfos == null ? 0 : reportInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return reportInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mpo_noti_item, parent, false);
        }
        // The counts go through %s, so a null count prints as the text null, for example "Total
        // Visit : null"; every view is rewritten, so no value from a recycled row is left.
        ReportInfo info = reportInfos.get(position);
        ((TextView) convertView.findViewById(R.id.scheduleDate)).setText(info.getScheduelDate());
        ((TextView) convertView.findViewById(R.id.totalVisit)).setText(String.format("Total Visit : %s", info.getTotalVisit()));
        ((TextView) convertView.findViewById(R.id.cancelledVisit)).setText(String.format("Cancelled Visit : %s", info.getCancelledVisit()));
        ((TextView) convertView.findViewById(R.id.totalImage)).setText(String.format("Total Image : %s", info.getTotalImage()));
        ((TextView) convertView.findViewById(R.id.rejectedImage)).setText(String.format("Rejected Image : %s", info.getRejectedImage()));
        return convertView;
    }
}
