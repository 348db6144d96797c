/*
 * Inherits SdkCallback's handling, so the level answer is only logged.
 */
package sdk.core;

public class UpgradeLevelCallback extends SdkCallback {

    public UpgradeLevelCallback(SdkManager manager) {
        super(manager);
    }
}
