/*
 * Shows medicine print requests as a two-level list. Each top row is one request group, and its
 * single child row is a nested expandable list that regroups the group's products by market
 * customer code. The adapter builds a fresh second-level adapter each time a child row is bound,
 * and passes the click listener and tab type through to it. A filter narrows the top rows by user
 * code, working from a copy of the starting list and rewriting the live list in place. One nested
 * list view and the last expanded position are shared by every group's child row.
 */
package com.velnolio.tour_plan_aa.executive.expand_list_view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.facility.model.FacilityCategoryInfo;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.zm.model.MktUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintMedicineExpandableListAdapter extends BaseExpandableListAdapter implements Filterable {
    private final Activity activity;
    /**
     * Same list object the caller passed in; publishResults clears and refills it, so filtering
     * also changes the caller's list.
     */
    private List<FacilityCategoryInfo> infoList;
    /**
     * Snapshot taken at construction; every filter run starts from it, so items added to infoList
     * afterwards are not seen by the filter.
     */
    private List<FacilityCategoryInfo> cloneInfoList;
    /**
     * Index of the open second-level group, or -1 when none is open; the expand listener on the
     * shared nested view reads and writes it.
     */
    private int lastExpandedPosition = -1;
    private final PrintMedicineSecondLevelExpandableListAdapter.ChildItemClickListener listener;

    private DatabaseHandler db;
    /**
     * Guards the one-time expansion of gPosition, so later rebinds do not open that group again.
     */
    private boolean isNotExpand = true;
    private final String tabType;
    /**
     * A single nested list view is reused for the child row of every top-level group; each bind
     * swaps its adapter.
     */
    private PrintMedicineSecondLevelExpandableListView view;
    /**
     * Second-level group to open on the first bind; a negative value opens nothing.
     */
    private int gPosition;

    public PrintMedicineExpandableListAdapter(Activity activity, List<FacilityCategoryInfo> infoList, PrintMedicineSecondLevelExpandableListAdapter.ChildItemClickListener listener, String tabType,int gPosition) {
        this.activity = activity;
        this.infoList = infoList;
        this.cloneInfoList = new ArrayList<>(infoList);
        this.listener = listener;
        this.tabType = tabType;
        this.db = new DatabaseHandler(activity);
        this.view = new PrintMedicineSecondLevelExpandableListView(activity);
        this.gPosition = gPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        //getting children of Second Level ExpandableListView
        return infoList.get(groupPosition).getFacilityProductList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Groups this row's products by market customer code: codes A, B, A give {A: [1st, 3rd],
        // B: [2nd]}. Because a HashMap is used, the order of the second-level headers need not
        // follow the list order.
        Map<String, List<FacilityCategoryInfo>> infoGroup = new HashMap<>();
        //getting facility list from infoList
        List<FacilityCategoryInfo> facilityList = infoList.get(groupPosition).getFacilityProductList();
        for (FacilityCategoryInfo info : facilityList) {
            String mktCode = info.getMktCustomerCode();
            if (!infoGroup.containsKey(mktCode)) {
                // This local list shadows the infoList field inside the loop.
                List<FacilityCategoryInfo> infoList = new ArrayList<>();
                infoList.add(info);
                infoGroup.put(mktCode, infoList);
            } else {
                List<FacilityCategoryInfo> getExistMktCodeList = infoGroup.get(mktCode);
                if (getExistMktCodeList != null && !getExistMktCodeList.isEmpty()) {
                    getExistMktCodeList.add(info);
                    infoGroup.put(mktCode, getExistMktCodeList);
                }
            }
        }
        //        passing value to initialize Second Level ExpandableListAdapter
        PrintMedicineSecondLevelExpandableListAdapter adapter = new PrintMedicineSecondLevelExpandableListAdapter(infoGroup, activity,tabType,listener);
        // Replacing the adapter drops the previous group's data from the shared view before the
        // view is returned for this group.
        view.setAdapter(adapter);
        view.setGroupIndicator(null);

        // gPosition indexes the second-level headers built just above, and this block runs only on
        // the first bind with a non-negative gPosition.
        if (gPosition > -1 && isNotExpand) {
            view.expandGroup(gPosition);
            isNotExpand = false;
            lastExpandedPosition = gPosition;
        }

        // keep only one second-level group expanded at a time
        view.setOnGroupExpandListener(group -> {
            // Each bind installs a new listener that replaces the old one, and every listener
            // shares lastExpandedPosition. Example: group 2 is open and the user opens 4, so 2 is
            // collapsed and 4 is recorded.
            if (lastExpandedPosition != -1 && group != lastExpandedPosition) {
                view.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = group;
        });

        return view;
    }

    /**
     * Each group has exactly one child, the nested list itself, which holds all of that group's
     * products.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        //size of Second Level ExpandableListView
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return infoList == null
                ? 0
                : infoList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return infoList.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View view, ViewGroup parent) {
        FacilityCategoryInfo info = (FacilityCategoryInfo) getGroup(groupPosition);
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.print_medicine_header_item, parent, false);
        }

        TextView mpoCode = view.findViewById(R.id.print_medicine_mpo_code);
        TextView totalItem = view.findViewById(R.id.print_medicine_total_item);
        TextView date = view.findViewById(R.id.print_medicine_date);
        TextView mpoName = view.findViewById(R.id.print_medicine_mpo_name);

        // The user lookup runs on every bind, so the dialog can appear again each time a row
        // without a local user record is redrawn.
        String userCode = info.getUserCode();
       // If there is no local user record, the dialog is shown and the row's text is cleared.
       MktUserInfo userInfo = db.getSingleUserInfo(userCode);
        if (userInfo == null) {
            DialogUtils.showDialog(activity, "Data Not Found", "Please Synchronize From tools");
            mpoCode.setText("");
            totalItem.setText("");
            date.setText("");
            mpoName.setText("");
        } else {
            mpoCode.setText(userCode);
            // Shows the group's product count, for example "Total item :: 3".
            totalItem.setText(String.format("Total item :: %s", infoList.get(groupPosition).getFacilityProductList().size()));
            date.setText(info.getFacilityYYMM());
            mpoName.setText(userInfo.getUserFullName());
        }

        return view;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Matches on user code only, as a case-insensitive substring; a null or empty query restores
     * every item from cloneInfoList.
     */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<FacilityCategoryInfo> filteredResults = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredResults.addAll(cloneInfoList);
            } else {
                // A query of only spaces trims to an empty pattern, which every user code
                // contains, so all items pass. The query " AB1 " becomes "ab1" and matches the
                // user code "XAB12".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (FacilityCategoryInfo item : cloneInfoList) {
                    // getUserCode must be non-null for every item, because toLowerCase is called
                    // on it.
                    if (item.getUserCode().toLowerCase().contains(filterPattern)) {
                        filteredResults.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredResults;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills the same list object, then notifies the list view so the group
            // rows are rebound.
            infoList.clear();
            infoList.addAll((List) results.values);
            notifyDataSetChanged();

        }
    };

}
