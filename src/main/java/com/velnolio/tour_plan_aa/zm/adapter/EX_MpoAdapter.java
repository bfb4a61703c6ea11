/*
 * Feeds an ExpandableListView with two levels. Each ExecutiveInfo in the list is a group row
 * showing its id and name, and that executive's MpoInfo list supplies the child rows showing MPO
 * id and name. The adapter keeps the caller's list object, not a copy, so later changes to it show
 * only once the list is told to redraw. Rows come from convertView when one is offered and are
 * inflated otherwise, and each bind sets every text again.
 */
package com.velnolio.tour_plan_aa.zm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.zm.model.ExecutiveInfo;
import com.velnolio.tour_plan_aa.zm.model.MpoInfo;

import java.util.List;

/**
 * Executives as groups, each with its MPOs as children. Children are selectable, so the list's
 * OnChildClickListener gets the taps.
 */
public class EX_MpoAdapter extends BaseExpandableListAdapter {

    private final List<ExecutiveInfo> executiveInfos;
    private final Context context;

    public EX_MpoAdapter(List<ExecutiveInfo> executiveInfos, Context context) {
        this.executiveInfos = executiveInfos;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return executiveInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MpoInfo> mpoInfos = executiveInfos.get(groupPosition).getMpoInfos();
        // A group whose MPO list is null counts as having no children, so expanding it shows
        // nothing.
        return mpoInfos == null ? 0 : mpoInfos.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return executiveInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Called only for positions below getChildrenCount, so a null MPO list, which counts as
        // zero children, is never reached here.
        return executiveInfos.get(groupPosition).getMpoInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the first child of every group has id 0; hasStableIds
        // returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row already has this layout; both texts are overwritten below, so no value
        // from an earlier executive survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ex_mpo_group_item, parent, false);
        }
        ExecutiveInfo info = executiveInfos.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.exeCode)).setText(info.getExId());
        ((TextView) convertView.findViewById(R.id.exeName)).setText(info.getExName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ex_mpo_child_item, parent, false);
        }
        MpoInfo info = (MpoInfo) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.mpoCode)).setText(info.getMpoId());
        ((TextView) convertView.findViewById(R.id.mpoName)).setText(info.getMpoName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
