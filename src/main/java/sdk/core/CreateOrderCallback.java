/*
 * Inherits SdkCallback's handling, so the order answer is only logged.
 */
package sdk.core;

public class CreateOrderCallback extends SdkCallback {

    public CreateOrderCallback(SdkManager manager) {
        super(manager);
    }
}
