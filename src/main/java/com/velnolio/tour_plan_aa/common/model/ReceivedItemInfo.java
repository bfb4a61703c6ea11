/*
 * Pairs one product with its requested, received and fraction quantities, a message and a checked
 * flag. Every field except the flag is a string set through a setter, so nothing here compares the
 * requested amount with the received one.
 */
package com.velnolio.tour_plan_aa.common.model;

/**
 * One requisitioned product with its requested and received quantities.
 */
public class ReceivedItemInfo {

    private String productId;
    private String productName;
    /**
     * Quantities are text; a received value larger than the requested one is stored without
     * complaint.
     */
    private String requestQty;
    private String receivedQty;
    private String fractionQty;
    /**
     * Free text, null until it is set.
     */
    private String message;
    /**
     * A primitive boolean, so it starts false and can never be null, unlike the string fields.
     */
    private boolean checked;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRequestQty() {
        return requestQty;
    }

    public void setRequestQty(String requestQty) {
        this.requestQty = requestQty;
    }

    public String getReceivedQty() {
        return receivedQty;
    }

    public void setReceivedQty(String receivedQty) {
        this.receivedQty = receivedQty;
    }

    public String getFractionQty() {
        return fractionQty;
    }

    public void setFractionQty(String fractionQty) {
        this.fractionQty = fractionQty;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
