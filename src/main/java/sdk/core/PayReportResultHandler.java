/*
 * Only logs the order id, account, money and answer; no state changes for any code, including -1
 * from a failed call.
 */
package sdk.core;

import sdk.util.SdkLog;

/** Logs the pay report's outcome. */
public class PayReportResultHandler {
    public SdkManager manager;

    public PayReportResultHandler(SdkManager manager) {
        this.manager = manager;
    }

    public void onReport(String account, String money, String orderId, int code, String msg) {
        SdkLog.d("pay report " + orderId + " (" + account + ", " + money + "): " + code + " " + msg);
    }
}
