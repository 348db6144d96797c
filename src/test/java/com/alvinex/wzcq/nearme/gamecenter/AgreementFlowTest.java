/*
 * Drives the consent flow with Robolectric. AgreementActivity shows a dialog with document links
 * and agree and disagree buttons, and stores the answer under "is_agree" in the "conf"
 * preferences. On agreement it moves on to ChangeVersionActivity, whose button stores the chosen
 * game and opens FirstActivity. Started activities are read from the Robolectric shadow's queue of
 * started intents and are not launched. The preferences persist between the activities built
 * within a test, which is why the second start can skip the dialog.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import game.launcher.core.config.GameConfig;
import my.alvinex.common.agreement.ChildPrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgreementFlowTest {

    /**
     * Mode 0 is MODE_PRIVATE. This is the same "conf" file the activities read and write.
     */
    private static SharedPreferences conf() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("conf", 0);
    }

    /**
     * Pops the next started intent. If nothing was started this throws a NullPointerException, so
     * it also asserts that some start happened.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsLinksAndAgreeOpensPicker() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.wz_agreement_content);
        Spanned text = (Spanned) content.getText();
        // The agreement text must hold exactly six clickable links.
        assertEquals(6, text.getSpans(0, text.length(), ClickableSpan.class).length);

        // A link opens its own document, which shows its text.
        String title = activity.getString(R.string.privacy_tips_child);
        // Finds the link by its title text. The span covering the title's first character is the
        // one clicked.
        int at = text.toString().indexOf(title);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent doc = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildPrivacyActivity.class.getName(), doc.getComponent().getClassName());
        // The document activity is built from the intent the link produced, so it sees whatever
        // that intent carries.
        Activity screen = Robolectric.buildActivity(ChildPrivacyActivity.class, doc).setup().get();
        ViewGroup root = screen.findViewById(android.R.id.content);
        // The document screen's first content child must be a TextView whose text starts with the
        // same title.
        assertTrue(((TextView) root.getChildAt(0)).getText().toString().startsWith(title));

        // Agreeing must store true, start the picker and finish the agreement activity.
        dialog.findViewById(R.id.btn_wz_agreement_agree).performClick();
        assertTrue(conf().getBoolean("is_agree", false));
        assertEquals(ChangeVersionActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());

        // The next start skips the dialog.
        AgreementActivity again = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // Because "is_agree" is already true, no dialog is created and the picker opens at once.
        assertNull(again.dialog);
        assertEquals(ChangeVersionActivity.class.getName(), next(again));
    }

    @Test
    public void disagreeStoresFalseAndCloses() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        activity.dialog.findViewById(R.id.btn_wz_agreement_disagree).performClick();
        // The default is true, so reading false proves that false was written and the key is not
        // simply missing.
        assertFalse(conf().getBoolean("is_agree", true));
        assertFalse(activity.dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickerStoresGameAndOpensFirstActivity() {
        // Clears the static first, so the later assertion proves the click set it.
        GameConfig.gameName = null;
        Activity picker = Robolectric.buildActivity(ChangeVersionActivity.class).setup().get();
        picker.findViewById(R.id.hj_btn).performClick();
        // The choice is both persisted in "conf" and set on the GameConfig static.
        assertEquals("HJ", conf().getString("game_name", null));
        assertEquals("HJ", GameConfig.gameName);
        assertEquals(FirstActivity.class.getName(), next(picker));
    }
}
