package com.velnolio.tour_plan_aa.mpo.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velnolio.tour_plan_aa.common.model.ProductInfo;

import java.util.List;

/**
 * Autocomplete adapter for products (ProductInfo): suggestions by a prefix of the product code or the brand name.
 */
public class ProductSearchAdapter extends ProductFilterAdapter<ProductInfo> {

    public ProductSearchAdapter(@NonNull Context context, int resource, @NonNull List<ProductInfo> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String codeOf(ProductInfo product) {
        return product.getProductCode();
    }

    @Override
    protected String brandOf(ProductInfo product) {
        return product.getBrandName();
    }
}
