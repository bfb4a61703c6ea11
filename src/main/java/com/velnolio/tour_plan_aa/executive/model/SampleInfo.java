/*
 * Groups a user, a delivery man and a list of products into one object, with plain getters and
 * setters and no other logic.
 */
package com.velnolio.tour_plan_aa.executive.model;

import com.velnolio.tour_plan_aa.common.model.DeliveryMan;
import com.velnolio.tour_plan_aa.common.model.ProductInfo;
import com.velnolio.tour_plan_aa.common.model.UserInfo;

import java.util.List;

public class SampleInfo {
    private UserInfo userInfo;

    private DeliveryMan deliveryMan;
    /**
     * productInfos stays null until set. The getter returns the stored list itself, so changes
     * made through it are seen by every holder of this object.
     */
    private List<ProductInfo> productInfos;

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

    /**
     * Stores the given reference as it is; passing null is accepted and is returned later by
     * getUserInfo.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
