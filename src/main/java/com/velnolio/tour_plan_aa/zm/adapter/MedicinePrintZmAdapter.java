/*
 * Builds a two-level expandable list from one list of FacilityCategorySummaryInfo. Each top entry
 * is an AM, and its own nested summary list gives the MPOs under it, so both levels use the same
 * type. Group and child rows show code and name (groups also the month) and up to three status
 * lines through setStatus, which hides a line with no value. Only child rows react to taps: each
 * bind gives the child view a new click listener holding that row's AM and MPO.
 */
package com.velnolio.tour_plan_aa.zm.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategorySummaryInfo;

import java.util.List;

/**
 * Area managers as groups (code, name, month and their approved / pending / cancelled summary),
 * each with its MPOs as children. Tapping an MPO calls
 * {@link PrintMedicineListener#onMpoClick(String, String)} with the AM's code and the MPO's code.
 * tabType is "medicine", "printing" or "PrescribedMedicine"; the rows look the same for all.
 */
public class MedicinePrintZmAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the group's AM code and the tapped child's MPO code, both read with getMktProfCode.
     */
    public interface PrintMedicineListener {
        void onMpoClick(String amUserCode, String mpoUserCode);
    }

    private final List<FacilityCategorySummaryInfo> amInfoList;
    private final Activity activity;
    private final PrintMedicineListener listener;
    private final String tabType;

    public MedicinePrintZmAdapter(List<FacilityCategorySummaryInfo> amInfoList, Activity activity,
                                  PrintMedicineListener listener, String tabType) {
        this.amInfoList = amInfoList;
        this.activity = activity;
        this.listener = listener;
        this.tabType = tabType;
    }

    /**
     * The nested list of the AM entry; it can be null, which getChildrenCount turns into zero
     * children.
     */
    private List<FacilityCategorySummaryInfo> mpoList(int groupPosition) {
        return amInfoList.get(groupPosition).getFacilityCategorySummaryInfos();
    }

    @Override
    public int getGroupCount() {
        // A null list shows as an empty list instead of failing.
        return amInfoList == null ? 0 : amInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<FacilityCategorySummaryInfo> mpos = mpoList(groupPosition);
        return mpos == null ? 0 : mpos.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return amInfoList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mpoList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.medicine_print_zm_group_item, parent, false);
        }
        FacilityCategorySummaryInfo info = amInfoList.get(groupPosition);
        ((TextView) view.findViewById(R.id.am_code)).setText(info.getMktProfCode());
        ((TextView) view.findViewById(R.id.am_name)).setText(info.getUserFullName());
        ((TextView) view.findViewById(R.id.am_month)).setText(info.getFacilityYYMM());
        // Each status line is set or hidden on every bind, so a recycled row that showed a count
        // for another AM drops it when this AM has none.
        setStatus(view.findViewById(R.id.am_approved), "Approved : ", info.getApproveStatus());
        setStatus(view.findViewById(R.id.am_pending), "Pending : ", info.getPendingStatus());
        setStatus(view.findViewById(R.id.am_cancel), "Cancel : ", info.getCancelStatus());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.medicine_print_zm_child_item, parent, false);
        }
        // Read outside the lambda so the listener captures this row's objects; tapping child 2 of
        // group 0 reports the code of amInfoList entry 0 and the code of that MPO.
        FacilityCategorySummaryInfo amInfo = amInfoList.get(groupPosition);
        FacilityCategorySummaryInfo info = mpoList(groupPosition).get(childPosition);
        ((TextView) view.findViewById(R.id.mpo_code)).setText(info.getMktProfCode());
        ((TextView) view.findViewById(R.id.mpo_name)).setText(info.getUserFullName());
        setStatus(view.findViewById(R.id.mpo_approved), "Approved : ", info.getApproveStatus());
        setStatus(view.findViewById(R.id.mpo_pending), "Pending : ", info.getPendingStatus());
        setStatus(view.findViewById(R.id.mpo_cancel), "Cancel : ", info.getCancelStatus());
        // Replaces any listener left on a recycled view, so a tap always reports the row that view
        // shows now.
        view.setOnClickListener(v -> {
            // With no listener the row still draws but a tap does nothing.
            if (listener != null) {
                listener.onMpoClick(amInfo.getMktProfCode(), info.getMktProfCode());
            }
        });
        return view;
    }

    /**
     * A summary the server did not send (as for prescribed medicine) hides its line.
     */
    private static void setStatus(TextView textView, String label, String value) {
        // TextUtils.isEmpty is true for both null and "", so either value hides the line.
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // The label and value are joined with nothing between them, for example "Pending : "
            // and "3" give "Pending : 3".
            textView.setText(String.format("%s%s", label, value));
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
