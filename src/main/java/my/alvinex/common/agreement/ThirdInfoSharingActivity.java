/*
 * Shows the third_info_sharing.txt asset through DocumentActivity's scrollable text.
 */
package my.alvinex.common.agreement;

public class ThirdInfoSharingActivity extends DocumentActivity {
    public ThirdInfoSharingActivity() {
        super("third_info_sharing.txt");
    }
}
