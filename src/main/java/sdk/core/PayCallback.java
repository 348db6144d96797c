/*
 * Inherits SdkCallback's handling, so the pay answer is only logged.
 */
package sdk.core;

public class PayCallback extends SdkCallback {

    public PayCallback(SdkManager manager) {
        super(manager);
    }
}
