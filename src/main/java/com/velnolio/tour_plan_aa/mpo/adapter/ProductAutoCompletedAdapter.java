package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velnolio.tour_plan_aa.mpo.model.DoctorMedicineInfo;

import java.util.List;

/**
 * Autocomplete adapter for drug products (DoctorMedicineInfo): suggestions by a prefix of the product code or the brand name.
 */
public class ProductAutoCompletedAdapter extends ProductFilterAdapter<DoctorMedicineInfo> {

    public ProductAutoCompletedAdapter(@NonNull Context context, int resource, @NonNull List<DoctorMedicineInfo> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String codeOf(DoctorMedicineInfo product) {
        return product.getProductCode();
    }

    @Override
    protected String brandOf(DoctorMedicineInfo product) {
        return product.getBrandName();
    }
}
