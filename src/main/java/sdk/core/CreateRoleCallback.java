/*
 * Inherits SdkCallback's handling, so the role answer is only logged.
 */
package sdk.core;

public class CreateRoleCallback extends SdkCallback {

    public CreateRoleCallback(SdkManager manager) {
        super(manager);
    }
}
