/*
 * Draws the medicine level of one contract's nested list. Each medicine row shows its id and its
 * monthly Rx count, quantity and amount. Each pharmacy child row reads "id :: name". Missing
 * numbers show as zero and missing text as empty. The first-level adapter builds a new instance
 * every time it draws a contract's child row.
 */
package com.velnolio.tour_plan_aa.dil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.dil.model.DilContractMedicine;
import com.velnolio.tour_plan_aa.dil.model.DilMedTargetPharmacy;

import java.util.List;
import java.util.Locale;

/**
 * Second level of the list. There is one group per medicine, and its children come from that
 * medicine's pharma list. Rows show the same values as the request form's medicine list.
 */
public class DilAprvSecondExpandAdapter extends BaseExpandableListAdapter {


    /**
     * Kept by reference and must not be null, because getGroupCount calls size on it directly.
     */
    private final List<DilContractMedicine> medicines;
    private final Context context;

    public DilAprvSecondExpandAdapter(List<DilContractMedicine> medicines, Context context) {
        this.medicines = medicines;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return medicines.size();
    }

    @Override
    public int getChildrenCount(int i) {

        // A null medicine or a null pharmacy list gives zero children, so getChildView is never
        // asked for rows under it.
        DilContractMedicine medicine = medicines.get(i);
        int size = 0;
        if (medicine == null || medicine.getPharmaList() == null) {
            size = 0;
        } else {

            size = medicine.getPharmaList().size();
        }

        return size;
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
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
        // A new row is inflated on every call and convertView is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dil_second_group, parent, false);
        DilContractMedicine med = medicines.get(groupPosition);
        if (med != null) {
            // Missing values show as 0. Because the ternary unboxes to double, a missing amount
            // prints "0.0", and 12.5 prints "12.5".
            Integer totRx = med.getRxPerMonth() == null ? 0 : med.getRxPerMonth();
            Integer totQty = med.getQtyPerMonth() == null ? 0 : med.getQtyPerMonth();
            Double totAmt = med.getAmountPerMonth() == null ? 0 : med.getAmountPerMonth();
            ((TextView) v.findViewById(R.id.tv_prod_code)).setText(med.getUdMedicineId() == null ? "" : med.getUdMedicineId());
            ((TextView) v.findViewById(R.id.tv_tot_rx)).setText(String.format(Locale.US, "%d", totRx));
            ((TextView) v.findViewById(R.id.tv_tot_qty)).setText(String.format(Locale.US, "%d", totQty));
            ((TextView) v.findViewById(R.id.tv_tot_amt)).setText(String.format(Locale.US, "%s", totAmt));
        }

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dil_aprv_prama_child, parent, false);
        // Both get calls are safe here only because getChildrenCount returned a positive count, so
        // the medicine and its list are non-null.
        DilMedTargetPharmacy pharmacy = medicines.get(groupPosition).getPharmaList().get(childPosition);
        if (pharmacy != null) {
            String pharmaName = pharmacy.getPharmaName() == null ? "" : pharmacy.getPharmaName();
            // With id "P1" and a null name, the row reads "P1 :: ".
            String pharmaId = pharmacy.getUdParmacyID() == null ? "" : pharmacy.getUdParmacyID();
            ((TextView) v.findViewById(R.id.tv_pharma)).setText(String.format("%s :: %s", pharmaId, pharmaName));
        }

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Pharmacy rows are display-only and cannot be selected.
        return false;
    }
}
