package game.sdk.data.bean;

/** The order the game asks to pay (pay). */
public class PayData {
    public String orderId;
    public String amount;
    public String productId;
    public String productName;
    public String productDesc;
    public String sid;
    public String notifyUri;
}
