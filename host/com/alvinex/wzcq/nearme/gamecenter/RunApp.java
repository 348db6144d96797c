/*
 * Boots the launcher activity under Robolectric and reports which application class was created.
 * When a dialog is showing, it prints the agreement text, each clickable link and both button
 * captions. Otherwise it notes whether the activity is already finishing. It then draws the
 * dialog's or the activity's window into a bitmap and writes it out as a PNG. Native graphics mode
 * makes that drawing produce real pixels.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host: starts the app under Robolectric as Android does (the manifest's application, then the
 * launcher activity AgreementActivity), prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, post-create, resume and visible, so a dialog shown during
        // those steps is already on screen by this point.
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        System.out.println("application: " + activity.getApplication().getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) {
            TextView content = dialog.findViewById(R.id.wz_agreement_content);
            System.out.println("dialog text:\n" + content.getText());
            // The cast expects the content to have been set as styled text, because only a Spanned
            // carries the link spans read below.
            Spanned text = (Spanned) content.getText();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                System.out.println("link: " + text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)));
            }
            System.out.println("button: " + ((TextView) dialog.findViewById(R.id.btn_wz_agreement_disagree)).getText());
            System.out.println("button: " + ((TextView) dialog.findViewById(R.id.btn_wz_agreement_agree)).getText());
        } else {
            System.out.println("no dialog; activity finished: " + activity.isFinishing());
        }
        // A view that was never laid out has zero width or height, and createBitmap rejects zero,
        // so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
