/*
 * Backs each agreement screen: a subclass only names its asset file. onCreate builds one TextView
 * in code, pads it 16 dp (32 px at density 2.0), reads the whole asset through
 * AgreementActivity.getString and shows it. ScrollingMovementMethod lets the TextView scroll
 * itself without a ScrollView. If the asset cannot be opened or read, the error is logged and an
 * empty view is shown instead.
 */
package my.alvinex.common.agreement;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.alvinex.wzcq.nearme.gamecenter.AgreementActivity;

import game.launcher.core.util.AppLog;

import java.io.IOException;
import java.io.InputStream;

/** Shows one document, a text file in assets, in a scrollable TextView. */
public abstract class DocumentActivity extends Activity {

    public final String assetName;

    protected DocumentActivity(String assetName) {
        this.assetName = assetName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.DKGRAY);
        text.setMovementMethod(new ScrollingMovementMethod());
        try (InputStream in = getAssets().open(assetName)) {
            text.setText(AgreementActivity.getString(in));
        } catch (IOException e) {
            AppLog.logError("读取" + assetName + "失败：" + e);
        }
        setContentView(text);
    }
}
