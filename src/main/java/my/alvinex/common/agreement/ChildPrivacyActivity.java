/*
 * Shows the child_privacy.txt asset through DocumentActivity's scrollable text.
 */
package my.alvinex.common.agreement;

public class ChildPrivacyActivity extends DocumentActivity {
    public ChildPrivacyActivity() {
        super("child_privacy.txt");
    }
}
