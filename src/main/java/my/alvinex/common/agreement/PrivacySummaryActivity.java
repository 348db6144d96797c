/*
 * Shows the privacy_summary.txt asset through DocumentActivity's scrollable text view.
 */
package my.alvinex.common.agreement;

public class PrivacySummaryActivity extends DocumentActivity {
    public PrivacySummaryActivity() {
        super("privacy_summary.txt");
    }
}
