package game.launcher.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.alvinex.wzcq.nearme.gamecenter.R;

/**
 * The agreement dialog: the tip text and the "disagree" / "agree" buttons; the activity fills the
 * text and wires the buttons.
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wz_agreement_dialog);
        // Only the two buttons close it.
        setCancelable(false);
    }
}
