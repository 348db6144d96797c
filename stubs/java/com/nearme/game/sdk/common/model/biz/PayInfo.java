package com.nearme.game.sdk.common.model.biz;

/** Stand-in for the game-center SDK's payment request; amount is in fen. */
public class PayInfo {
    public String order;
    public String attach;
    public int amount;
    public String productName;
    public String productDesc;
    public String callbackUrl;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
        this.attach = attach;
        this.amount = amount;
    }

    public void setOrder(String order) { this.order = order; }

    public void setAttach(String attach) { this.attach = attach; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }
}
