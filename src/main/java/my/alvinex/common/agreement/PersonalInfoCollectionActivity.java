/*
 * Shows the personal_info_collection.txt asset through DocumentActivity's scrollable text.
 */
package my.alvinex.common.agreement;

public class PersonalInfoCollectionActivity extends DocumentActivity {
    public PersonalInfoCollectionActivity() {
        super("personal_info_collection.txt");
    }
}
