/*
 * Shows the privacy_policy.txt asset through DocumentActivity's scrollable text view.
 */
package my.alvinex.common.agreement;

public class PrivacyAgreementActivity extends DocumentActivity {
    public PrivacyAgreementActivity() {
        super("privacy_policy.txt");
    }
}
