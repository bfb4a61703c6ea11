package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.velnolio.tour_plan_aa.mpo.model.MedicineTypeInfo;

import java.util.List;

/**
 * Spinner adapter of medicine types. Rows are the given one-TextView layout showing
 * MedicineTypeInfo.toString(), the type name.
 */
public class ProductTypeAdapter extends ArrayAdapter<MedicineTypeInfo> {

    public ProductTypeAdapter(@NonNull Context context, int resource, @NonNull List<MedicineTypeInfo> objects) {
        super(context, resource, objects);
    }
}
