/*
 * Keeps the account, money and order id of the report it belongs to, so the handler can log them
 * beside the answer's code and message; the result object is dropped.
 */
package sdk.core;

import org.json.JSONObject;

public class PayReportCallback extends SdkCallback {
    public PayReportResultHandler handler;
    public String account;
    public String money;
    public String orderId;

    public PayReportCallback(SdkManager manager, PayReportResultHandler handler, String account, String money, String orderId) {
        super(manager);
        this.handler = handler;
        this.account = account;
        this.money = money;
        this.orderId = orderId;
    }

    @Override
    public void onResult(int code, String msg, JSONObject result) {
        handler.onReport(account, money, orderId, code, msg);
    }
}
