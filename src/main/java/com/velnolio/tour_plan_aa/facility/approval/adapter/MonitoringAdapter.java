/*
 * Feeds a two-level expandable list of approval summaries. Each FacilityCategorySummaryInfo in the
 * given list is a group row, and that entry's own nested summary list supplies its child rows.
 * Group rows use the monitoring_user_value layout and child rows use the monitoring_zm_value
 * layout. Both kinds of row fill three count views from the summary's text fields. The list is
 * read in place on every lookup, so changes made to it are seen the next time the list view asks
 * for rows.
 */
package com.velnolio.tour_plan_aa.facility.approval.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;

import java.util.List;
import java.util.Objects;

public class MonitoringAdapter extends BaseExpandableListAdapter implements Filterable {

    private Context context;
    private List<FacilityCategorySummaryInfo> executiveInfos;
    /**
     * Holds the row view from the most recent getGroupView or getChildView call. Each call
     * overwrites it before using it, so it carries nothing from one row to the next.
     */
    private View rootView;

    public MonitoringAdapter(Context context, List<FacilityCategorySummaryInfo> executiveInfos) {
        this.context = context;
        this.executiveInfos = executiveInfos;
    }

    @Override
    public int getGroupCount() {
        return executiveInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's nested list directly, so each group must carry a non-null nested list.
        // Its size is the number of child rows under that group.
        return executiveInfos.get(groupPosition).getFacilityCategorySummaryInfos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return executiveInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return executiveInfos.get(groupPosition).getFacilityCategorySummaryInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their own group, so the same id repeats across groups;
        // for example, the first child of every group gets 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list supplies one. Otherwise it inflates a new one with
        // attachToRoot false, so the parent only supplies layout params.
        rootView = convertView;

        if (rootView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = layoutInflater != null ? layoutInflater.inflate(R.layout.monitoring_user_value,
                    parent, false) : null;
        }


        TextView pending = (rootView != null) ? rootView.findViewById(R.id.pending) : null;
        TextView disburse = (rootView != null) ? rootView.findViewById(R.id.disburse) : null;
        TextView received = (rootView != null) ? rootView.findViewById(R.id.received) : null;

        FacilityCategorySummaryInfo summaryInfo = executiveInfos.get(groupPosition);
        String mptCode = summaryInfo.getMktProfCode();
        String name = summaryInfo.getUserFullName();
        String disBusCode = summaryInfo.getAproveSummaryDetails();
        String recipient = summaryInfo.getPendingSummaryDetails();
        String RecCode = summaryInfo.getCancelSummaryDetails();

        // Null and empty text both clear the view, so a recycled row never keeps the previous
        // group's value. In group rows, approve text goes to received, pending text to pending and
        // cancel text to disburse.
        if (TextUtils.isEmpty(disBusCode)) {
            received.setText("");
        } else {
            received.setText(disBusCode);
        }

        if (TextUtils.isEmpty(recipient)) {
            pending.setText("");
        } else {
            pending.setText(recipient);
        }

        if (TextUtils.isEmpty(RecCode)) {
            disburse.setText("");
        } else {
            disburse.setText(RecCode);
        }

        return rootView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        rootView = convertView;

        if (rootView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = layoutInflater != null ? layoutInflater.inflate(R.layout.monitoring_zm_value,
                    parent, false) : null;
        }

        TextView txtListChild = (rootView != null) ? rootView.findViewById(R.id.tvCustomerInfo) : null;


        TextView zmName = (rootView != null) ? rootView.findViewById(R.id.zmName) : null;
        // The name view is hidden in child rows, and the code and name are shown in tvCustomerInfo
        // instead.
        zmName.setVisibility(View.GONE);

        TextView disburse = (rootView != null) ? rootView.findViewById(R.id.disburse) : null;

        TextView received = (rootView != null) ? rootView.findViewById(R.id.received) : null;

        TextView pending = (rootView != null) ? rootView.findViewById(R.id.pending) : null;


        FacilityCategorySummaryInfo summaryInfo = executiveInfos.get(groupPosition).getFacilityCategorySummaryInfos().get(childPosition);
        // Nulls become empty strings here, so the setText calls below always overwrite stale text
        // on a recycled row. Child rows map approve to disburse, request to received and cancel to
        // pending, which is a different mapping from the group row's.
        String disBusCode = summaryInfo.getAproveSummaryDetails() != null ? summaryInfo.getAproveSummaryDetails() : "";
        String recipient = summaryInfo.getRequestSummaryDetails() != null ? summaryInfo.getRequestSummaryDetails() : "";
        String RecCode = summaryInfo.getCancelSummaryDetails() != null ? summaryInfo.getCancelSummaryDetails() : "";

        String mptCode = summaryInfo.getMktProfCode();
        String name = summaryInfo.getUserFullName();

        if (txtListChild != null) {
            // For example, code "A1" with a null name shows "A1 - ", and with both null the view
            // shows " - ".
            txtListChild.setText((mptCode != null ? mptCode : "") + " - " + (name != null ? name : ""));
        }

        // requireNonNull throws NullPointerException at this point if the inflated layout lacks
        // one of these three views.
        Objects.requireNonNull(disburse).setText(disBusCode);
        Objects.requireNonNull(received).setText(recipient);
        Objects.requireNonNull(pending).setText(RecCode);

        return rootView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
