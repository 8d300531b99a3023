/*
 * Plain holder the game fills before paying; every field starts null.
 */
package com.ixtania.gamesdk.entity;

/** A game's order: its own order id, the Play product and data handed back after payment. */
public class OrderInfo {
    /**
     * PayTest sees this value sent as cp_order_id when the order is created.
     */
    private String cpOrderId;
    /**
     * In PayTest, a product the store does not know ends the payment with -113.
     */
    private String productId;
    private String extData;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
