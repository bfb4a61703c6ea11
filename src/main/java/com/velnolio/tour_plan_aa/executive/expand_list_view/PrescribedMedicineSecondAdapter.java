/*
 * Inner adapter that lists one group per doctor-id key, with one child row for each prescribed
 * product record. Each group header takes its details from the first record in that doctor's list.
 * Both kinds of view are inflated fresh on every call and convertView is ignored, so nothing from
 * a recycled row carries over. As in the outer adapter, positions map to keys through the map's
 * key iteration order, recomputed on each call.
 */
package com.velnolio.tour_plan_aa.executive.expand_list_view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.mpo.model.DilHcpMedPharmTime;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PrescribedMedicineSecondAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "PrescribedMedicineSec";
    private Map<String, List<DilHcpMedPharmTime>> medicineMap;
    private Activity activity;

    public PrescribedMedicineSecondAdapter(Map<String, List<DilHcpMedPharmTime>> medicineMap, Activity activity){
        this.medicineMap = medicineMap;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return medicineMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Object[] keys = medicineMap.keySet().toArray();
        String key = (String) keys[groupPosition];
        // A key mapped to null throws here through requireNonNull, and an empty list gives zero
        // children.
        return Objects.requireNonNull(medicineMap.get(key)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object[] keys = medicineMap.keySet().toArray();
        String key = (String) keys[groupPosition];
        // Returns the doctor's record list rather than the key.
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
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.prescribed_medicine_doctor_group_item,parent,false);
        TextView imsName =  convertView.findViewById(R.id.mktCustomerCode);
        TextView doctorName =  convertView.findViewById(R.id.tv_dr_name);
        TextView totalMedicine =  convertView.findViewById(R.id.print_medicine_total_item);
        TextView chamberDay =  convertView.findViewById(R.id.tv_chamber_day);
        TextView speciality =  convertView.findViewById(R.id.tv_dr_speciality);
        TextView chamberAddress =  convertView.findViewById(R.id.mktCustomerAddress);

        // Any failure below is logged under TAG, and the partly filled row is still returned.
        try {
            Object[] keys = medicineMap.keySet().toArray();
            String key = (String) keys[groupPosition];
            List<DilHcpMedPharmTime> medicineList = medicineMap.get(key);
            // The hcp name is split on line breaks: the first line becomes the doctor name and the
            // second the chamber address. "Name\nAddress" splits into two parts. Text with no line
            // break yields one part, so split[1] throws and only the address stays unfilled. An
            // empty list fails at get(0), before any field is set.
            String[] split = Objects.requireNonNull(medicineList).get(0).getHcpName().split("\\n");


            // Joins the doctor-id key with the first record's category, e.g. key D1 and category C
            // give "D1(C)".
            imsName.setText(String.format("%s(%s)", key, Objects.requireNonNull(medicineList).get(0).getCustomerCategoryID()));
            doctorName.setText(split[0]);
            totalMedicine.setText(String.format("Total Medicine :: %s", String.valueOf(medicineList.size())));
            // Only the first record's chamber days and speciality are shown; the other records'
            // values for these fields are not read.
            chamberDay.setText(String.format("Chamber(No of Days) :: %s", medicineList.get(0).getVisitDay()));
            speciality.setText(String.format("Speciality :: %s", medicineList.get(0).getCustomerSpciality()));
            chamberAddress.setText(split[1]);
        }
        catch (Exception e){
            Log.e(TAG, "getGroupView: " + e.getMessage() );
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the row is inflated fresh, the title layout's visibility always starts from the
        // layout default.
        convertView = layoutInflater.inflate(R.layout.prescribed_child_item,parent,false);
        LinearLayout titleLayout = convertView.findViewById(R.id.titleLayout);
        TextView productName =  convertView.findViewById(R.id.prescribed_medicine_product_code);

        TextView pres_qty_per_month =  convertView.findViewById(R.id.item_pres_qty_per_month);
        TextView pres_qty_per_day =  convertView.findViewById(R.id.prescribed_per_day_prescription);
        TextView day_of_prescription =  convertView.findViewById(R.id.day_of_prescription);
        TextView qty_box =  convertView.findViewById(R.id.qtyBox);
        TextView total_box =  convertView.findViewById(R.id.tv_total_sale);


        Object[] keys = medicineMap.keySet().toArray();
        String key = (String) keys[groupPosition];
        List<DilHcpMedPharmTime> medicineList = medicineMap.get(key);
        DilHcpMedPharmTime medicine = Objects.requireNonNull(medicineList).get(childPosition);
        // Only the first child of each doctor is made to show the title layout, so it appears
        // once, above that doctor's first product.
        if(childPosition == 0){
            titleLayout.setVisibility(View.VISIBLE);
        }

        // Code P1 with name X gives "P1 :: X".
        productName.setText(String.format("%s :: %s", medicine.getProductCode(), medicine.getProductName()));

        pres_qty_per_month.setText(medicine.getMonthTotalPresQty());
        qty_box.setText(medicine.getBoxQty());
        // Formatting with %s renders any value as text, including null as "null".
        total_box.setText(String.format("%s", medicine.getTotalSaleAmount()));





        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
