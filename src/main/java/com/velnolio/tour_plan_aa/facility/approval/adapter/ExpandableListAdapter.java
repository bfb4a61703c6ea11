/*
 * Backs an expandable list in which each group is one FacilityCategorySummaryInfo from
 * executiveInfos, and its children are that item's nested getFacilityCategorySummaryInfos list.
 * Group rows show "code :: full name" with approved, pending and cancel text. Child rows show
 * approved, requested and cancel text with the same header format. Group and child ids are their
 * positions, and rootView is a scratch field that both view methods overwrite on every call.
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

public class ExpandableListAdapter extends BaseExpandableListAdapter implements Filterable {

    /**
     * Holds the row currently being built; getGroupView and getChildView reassign it at the start
     * of each call.
     */
    private View rootView;
    private Context ctx;

    private List<FacilityCategorySummaryInfo> executiveInfos;

    public ExpandableListAdapter(Context ctx, List<FacilityCategorySummaryInfo> executiveInfos) {
        this.ctx = ctx;
        this.executiveInfos = executiveInfos;
    }

    @Override
    public int getGroupCount() {
        return executiveInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's nested list must be non-null, because size is called on it directly.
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
        // A child id is unique only within its group; hasStableIds returning false tells the list
        // not to rely on ids across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is passed in and inflates group_list otherwise.
        rootView = view;
        if (rootView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                rootView = inflater.inflate(R.layout.group_list, viewGroup, false);
            }
        }

        TextView engine = null;
        TextView lblListHeader = null;
        TextView tvcancel = null;
        TextView tvapproved = null;
        TextView tvrequested = null;

        if (rootView != null) {
            lblListHeader = rootView.findViewById(R.id.textView);
        }

        if (rootView != null) {
            engine = rootView.findViewById(R.id.pending);
        }

        if (rootView != null) {
            tvapproved = rootView.findViewById(R.id.approved);
        }

        if (rootView != null) {
            tvcancel = rootView.findViewById(R.id.cancel);
        }

        if (rootView != null) {
            tvrequested = rootView.findViewById(R.id.requested);
        }

        FacilityCategorySummaryInfo group = (FacilityCategorySummaryInfo) getGroup(groupPosition);
        // Example: code "M12" and name "A B" give "M12 :: A B". A null field is printed as "null".
        String name = (group).getMktProfCode() + " :: " + group.getUserFullName();

        // This runs outside the try below, so a missing header view throws here instead of being
        // caught.
        Objects.requireNonNull(lblListHeader).setText(name);

        try {
            // Inside the try, a missing view throws a NullPointerException that is caught and
            // printed, and the remaining fields in the block are then left unset.
            if (TextUtils.isEmpty(group.getAproveSummaryDetails())) {
                Objects.requireNonNull(tvapproved).setText("");
            } else {
                Objects.requireNonNull(tvapproved).setText(group.getAproveSummaryDetails());
            }

            if (TextUtils.isEmpty(group.getPendingSummaryDetails())) {
                Objects.requireNonNull(engine).setText("");
            } else {
                Objects.requireNonNull(engine).setText(group.getPendingSummaryDetails());
            }

            if (TextUtils.isEmpty(group.getCancelSummaryDetails())) {
                Objects.requireNonNull(tvcancel).setText("");
            } else {
                Objects.requireNonNull(tvcancel).setText(group.getCancelSummaryDetails());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is passed in and inflates show_list otherwise.
        rootView = view;
        if (rootView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                rootView = inflater.inflate(R.layout.show_list, viewGroup, false);
            }
        }

        TextView engine = null;
        TextView lblListHeader = null;
        TextView tvcancel = null;
        TextView tvapproved = null;
        TextView tvrequested = null;

        if (rootView != null) {
            lblListHeader = rootView.findViewById(R.id.tvCustomerInfo);
        }

        if (rootView != null) {
            tvapproved = rootView.findViewById(R.id.approved);
        }

        if (rootView != null) {
            tvrequested = rootView.findViewById(R.id.requested);
        }

        if (rootView != null) {
            tvcancel = rootView.findViewById(R.id.cancel);
        }

        FacilityCategorySummaryInfo userInfo = executiveInfos.get(groupPosition).getFacilityCategorySummaryInfos().get(childPosition);

        // A null value is mapped to "", so an absent count shows as blank text instead of "null".
        String aprov = userInfo.getAproveSummaryDetails() != null ? userInfo.getAproveSummaryDetails() : "";
        String request = userInfo.getRequestSummaryDetails() != null ? userInfo.getRequestSummaryDetails() : "";
        String cancel = userInfo.getCancelSummaryDetails() != null ? userInfo.getCancelSummaryDetails() : "";

        Objects.requireNonNull(tvapproved).setText(aprov);
        Objects.requireNonNull(tvrequested).setText(request);
        Objects.requireNonNull(tvcancel).setText(cancel);

        String name = userInfo.getMktProfCode() + " :: " + userInfo.getUserFullName();
        Objects.requireNonNull(lblListHeader).setText(name);

        return rootView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are selectable, so child taps reach the list's OnChildClickListener.
        return true;
    }

    @Override
    public void onGroupExpanded(int i) {

    }

    @Override
    public void onGroupCollapsed(int i) {

    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
