/*
 * Outer adapter of a two-level expandable list in which each group is one key of medicineMap. A
 * group header shows the key, the user name looked up in the database, the medicine count and the
 * number of distinct doctors. Every group has one child: a single shared inner list view that is
 * re-pointed at a fresh PrescribedMedicineSecondAdapter built from that group's records regrouped
 * by doctor id. Positions index the map's key iteration order, which is recomputed on each call.
 */
package com.velnolio.tour_plan_aa.executive.expand_list_view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;
import com.velnolio.tour_plan_aa.storage.DatabaseHandler;
import com.velnolio.tour_plan_aa.utils.DialogUtils;
import com.velnolio.tour_plan_aa.zm.model.MktUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PrescribedMedicineFirstLevelAdapter extends BaseExpandableListAdapter {
    private Map<String, List<DilHcpMedPharmTime>> medicineMap;
    private Activity activity;
    /**
     * One inner list view, reused as the child of every group; getChildView replaces its adapter
     * and listener each time.
     */
    private PrintMedicineSecondLevelExpandableListView view;
    private DatabaseHandler db;
    /**
     * Index of the inner group expanded last, or -1 before any expansion; it is shared by all
     * outer groups because the inner view is shared.
     */
    private int lastExpandedPosition = -1;
    /**
     * Set once the missing-user dialog has opened, so it opens at most once per adapter.
     */
    private boolean syncWarnShown = false;

    public PrescribedMedicineFirstLevelAdapter(Map<String, List<DilHcpMedPharmTime>> medicineMap, Activity activity){
        this.medicineMap = medicineMap;
        this.activity = activity;
        db = new DatabaseHandler(this.activity);
        view = new PrintMedicineSecondLevelExpandableListView(activity);
    }


    @Override
    public int getGroupCount() {
        return medicineMap.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the record list for the key, not the key itself.
        Object[] keys = medicineMap.keySet().toArray();
        String key = (String) keys[groupPosition];
        return medicineMap.get(key);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object[] keys = medicineMap.keySet().toArray();
        String key = (String) keys[groupPosition];
        return Objects.requireNonNull(medicineMap.get(key)).get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is passed in; otherwise the recycled header is
        // refilled below.
        if(convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.print_medicine_header_item,parent,false);
        }


        Object[] keys = medicineMap.keySet().toArray();
        String key = (String) keys[groupPosition];
        List<DilHcpMedPharmTime> medicineList = medicineMap.get(key);


        Map<String, List<DilHcpMedPharmTime>> doctorMedicineMap = generateDoctorMap(medicineList);
        TextView mpoCode =  convertView.findViewById(R.id.print_medicine_mpo_code);
        TextView totalMedicine =  convertView.findViewById(R.id.print_medicine_total_item);
        TextView doctorCount =  convertView.findViewById(R.id.print_medicine_date);
        TextView mpoName =  convertView.findViewById(R.id.print_medicine_mpo_name);

        // With no user row for the key, a sync warning dialog opens once and the name is cleared.
        MktUserInfo userInfo = db.getSingleUserInfo(key);
        mpoCode.setText(key);
        doctorCount.setText(String.format("Total Doctor :: %s", String.valueOf(doctorMedicineMap.size())));
        totalMedicine.setText(String.format("Total Medicine :: %s", String.valueOf(Objects.requireNonNull(medicineList).size())));
        if (userInfo == null) {
            mpoName.setText("");
            // The flag belongs to this adapter, so when several keys lack a user row, only the
            // first header drawn opens the dialog.
            if (!syncWarnShown) {
                syncWarnShown = true;
                DialogUtils.showSyncWarnDialog(activity);
            }
        } else {
            mpoName.setText(userInfo.getUserFullName());
        }


        return convertView;
    }

    /**
     * Groups records by doctor id, keeping their order within each list. For records with ids A,
     * B, A the result is {A: [first, third], B: [second]}, and the header shows "Total Doctor ::
     * 2". A null list throws NullPointerException, and a null id becomes a key like any other.
     */
    private Map<String, List<DilHcpMedPharmTime>> generateDoctorMap(List<DilHcpMedPharmTime> medicineList ){
        Map<String, List<DilHcpMedPharmTime>> map = new HashMap<>();
        for (DilHcpMedPharmTime time : Objects.requireNonNull(medicineList)){
            String key = time.getUdDoctorId();
            if(!map.containsKey(key)){
                List<DilHcpMedPharmTime> medicines = new ArrayList<>();
                medicines.add(time);
                map.put(key, medicines);
            }
            else {
                List<DilHcpMedPharmTime> medicines = map.get(key);
                // A key that is already present always holds a non-empty list created above, so
                // this check passes and the same list is put back.
                if(medicines != null && !medicines.isEmpty()){
                    medicines.add(time);
                    map.put(key, medicines);
                }

            }
        }
        return map;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Object[] keys = medicineMap.keySet().toArray();
        String key = (String) keys[groupPosition];
        List<DilHcpMedPharmTime> medicineList = medicineMap.get(key);
        Map<String, List<DilHcpMedPharmTime>> doctorMap = generateDoctorMap(medicineList);
        PrescribedMedicineSecondAdapter adapter = new PrescribedMedicineSecondAdapter(doctorMap, activity);
        view.setAdapter(adapter);
        // Keeps one inner group open at a time. For example, with group 2 open, expanding group 5
        // collapses 2 and records 5.
        view.setOnGroupExpandListener(groupPosition1 -> {
            if (lastExpandedPosition != -1
                    && groupPosition1 != lastExpandedPosition) {
                view.collapseGroup(lastExpandedPosition);
            }
            lastExpandedPosition = groupPosition1;
        });
        // The same view object is returned for every group, so it shows whichever group was bound
        // last.
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
