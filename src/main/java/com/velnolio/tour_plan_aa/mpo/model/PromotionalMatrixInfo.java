/*
 * A bean of three String fields with getters and setters. The ids and the quantity are all stored
 * as text.
 */
package com.velnolio.tour_plan_aa.mpo.model;

/**
 * One row of the promotional matrix: category, delivery man and quantity.
 */
public class PromotionalMatrixInfo {
    private String categoryId;
    private String deliveryManId;
    /**
     * Quantity is a string, so callers must parse it before any arithmetic, and a non-numeric
     * value is not rejected here.
     */
    private String productQty;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDeliveryManId() {
        return deliveryManId;
    }

    public void setDeliveryManId(String deliveryManId) {
        this.deliveryManId = deliveryManId;
    }

    public String getProductQty() {
        return productQty;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }
}
