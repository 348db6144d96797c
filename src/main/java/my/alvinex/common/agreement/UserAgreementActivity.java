/*
 * Shows the user_agreement.txt asset through DocumentActivity's scrollable text view.
 */
package my.alvinex.common.agreement;

public class UserAgreementActivity extends DocumentActivity {
    public UserAgreementActivity() {
        super("user_agreement.txt");
    }
}
