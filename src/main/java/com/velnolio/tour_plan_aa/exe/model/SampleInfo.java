/*
 * Bundles a product list with one delivery man and one user record, using plain getters and
 * setters and no other logic.
 */
package com.velnolio.tour_plan_aa.exe.model;

import com.velnolio.tour_plan_aa.common.model.DeliveryMan;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;

import java.util.List;

public class SampleInfo {

    private List<ProductInfo> productInfos;
    private DeliveryMan deliveryMan;
    private UserInfo userInfo;

    public SampleInfo() {
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object; it
     * is null until set.
     */
    public List<ProductInfo> getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(List<ProductInfo> productInfos) {
        this.productInfos = productInfos;
    }

    public DeliveryMan getDeliveryMan() {
        return deliveryMan;
    }

    public void setDeliveryMan(DeliveryMan deliveryMan) {
        this.deliveryMan = deliveryMan;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
