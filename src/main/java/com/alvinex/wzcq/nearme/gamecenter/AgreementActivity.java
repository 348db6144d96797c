/*
 * Decides whether the user has already consented before the game can start. onCreate reads the
 * boolean "is_agree" from the private "conf" preferences and either goes straight to the version
 * chooser or shows a consent dialog. The dialog text comes from an assets file read by initAssets
 * and getString. getClickableSpan then turns each known document title found in that text into a
 * coloured link that opens the matching document screen. Agree stores true and moves on through
 * gotoNextActivity; disagree stores false and closes the activity, so the dialog appears again on
 * the next launch.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import game.launcher.core.dialog.AgreementDialog;
import game.launcher.core.util.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import my.alvinex.common.agreement.ChildPrivacyActivity;
import my.alvinex.common.agreement.PersonalInfoCollectionActivity;
import my.alvinex.common.agreement.PrivacyAgreementActivity;
import my.alvinex.common.agreement.PrivacySummaryActivity;
import my.alvinex.common.agreement.ThirdInfoSharingActivity;
import my.alvinex.common.agreement.UserAgreementActivity;

public class AgreementActivity extends Activity {

    public AgreementDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 按默认值的类型读取配置
        Boolean defaultValue = false;
        // The branch is chosen from the default value's type, so with a Boolean default only the
        // getBoolean branch runs, and a missing key reads as false.
        String type = defaultValue.getClass().getSimpleName();
        SharedPreferences sp = getSharedPreferences("conf", MODE_PRIVATE);
        Object value;
        if ("Integer".equals(type)) {
            value = sp.getInt("is_agree", (Integer) (Object) defaultValue);
        } else if ("Boolean".equals(type)) {
            value = sp.getBoolean("is_agree", defaultValue);
        } else if ("String".equals(type)) {
            value = sp.getString("is_agree", (String) (Object) defaultValue);
        } else if ("Float".equals(type)) {
            value = sp.getFloat("is_agree", (Float) (Object) defaultValue);
        } else if ("Long".equals(type)) {
            value = sp.getLong("is_agree", (Long) (Object) defaultValue);
        } else {
            value = null;
        }
        Boolean result = (Boolean) value;
        // True only after the agree button was pressed on an earlier run.
        if (result){

            gotoNextActivity();
        }else{

            showAgreement("agreementTip.txt");
        }
    }

    /**
     * The dialog's child views are looked up and the dialog is shown before the window is resized.
     * The window is sized afterwards to 4/5 of the screen; a 1080x2340 display gives an 864x1872
     * dialog.
     */
    private void showAgreement(String agreement_tip) {

        final String content_tip = initAssets(agreement_tip);
        dialog = new AgreementDialog(this);
        TextView tvContent = dialog.findViewById(R.id.wz_agreement_content);
        TextView btn_disagree = dialog.findViewById(R.id.btn_wz_agreement_disagree);
        TextView btn_agree = dialog.findViewById(R.id.btn_wz_agreement_agree);
        dialog.show();
        SpannableString spannableContent = new SpannableString(content_tip);
        // Each call searches the tip text on its own, and a title that is not found is skipped
        // without error. The wording in the assets file must therefore match the string resources
        // exactly for a link to appear.
        getClickableSpan(spannableContent,content_tip, R.string.privacy_tips_pri_summary,PrivacySummaryActivity.class);
        getClickableSpan(spannableContent,content_tip, R.string.privacy_tips_user, UserAgreementActivity.class);
        getClickableSpan(spannableContent,content_tip, R.string.privacy_tips_pri, PrivacyAgreementActivity.class);
        getClickableSpan(spannableContent,content_tip, R.string.privacy_tips_child, ChildPrivacyActivity.class);
        getClickableSpan(spannableContent,content_tip, R.string.privacy_tips_person_collect, PersonalInfoCollectionActivity.class);
        getClickableSpan(spannableContent,content_tip, R.string.privacy_tips_third_sharing, ThirdInfoSharingActivity.class);
        // LinkMovementMethod is what makes taps reach the ClickableSpan onClick. The transparent
        // highlight hides the flash on the tapped text.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableContent);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params =dialog.getWindow().getAttributes();
        params.width = dm.widthPixels*4/5;
        params.height = dm.heightPixels*4/5;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Storing false keeps the gate closed, so the next launch shows the dialog again.
                AppState.savePref(AgreementActivity.this, "conf", "is_agree", false);
                finish();

            }
        });
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AppState.savePref(AgreementActivity.this, "conf", "is_agree", true);
                // gotoNextActivity also finishes this activity, so Back does not return to the
                // consent screen.
                gotoNextActivity();

            }
        });

    }

    /**
     * Only the first occurrence found by indexOf is styled. A title at offset 10 with length 6
     * covers the range 10 to 16, and the colour, size and click spans all share that range. The
     * size is 18 with dip units because of the true flag.
     */
    private void getClickableSpan(
            SpannableString spannableContent ,
            String content_tip,
            int resId, final Class targetClass) {

        final String str = getResources().getString(resId);
        int indexofStr= content_tip.indexOf(str);
        if(indexofStr==-1){
            return;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF036EB8"));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        spannableContent.setSpan(colorSpan, indexofStr, indexofStr+str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableContent.setSpan(sizeSpan, indexofStr, indexofStr+str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableContent.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {

                // Drops the default link underline, leaving the colour as the only cue that the
                // text is a link.
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View view) {
                // Opens the document screen on top without dismissing the dialog, so going back
                // returns the user to the dialog.
                Intent i = new Intent(AgreementActivity.this,targetClass);
                AgreementActivity.this.startActivity(i);
            }

        }, indexofStr, indexofStr+str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

    }

    /*
     * 获取assets目录下的文件
     * */
    public String initAssets(String fileName){
        // Stays null when the file cannot be opened or read.
        String str = null;
        try (InputStream is = getAssets().open(fileName)) {
            str = getString(is);
        }catch (IOException e){
            e.printStackTrace();
        }
        return str;

    }
    /**
     * Decodes as UTF-8 and appends CRLF after every line, so any line ending in the source becomes
     * CRLF, and non-empty text always ends with CRLF. Span offsets stay valid because the
     * SpannableString is built from this same string.
     */
    public static String getString(InputStream inputStream){
        InputStreamReader inputStreamReader = null;
        try{
            inputStreamReader = new InputStreamReader(inputStream,"UTF-8");

        }catch (UnsupportedEncodingException e1){
            e1.printStackTrace();

        }

        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try{
            while((line=reader.readLine())!=null){
                sb.append(line);
                sb.append("\r\n");
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * ChangeVersionActivity comes next, and finish takes this screen off the back stack.
     */
    private void gotoNextActivity() {
        Intent intent = new Intent(AgreementActivity.this, ChangeVersionActivity.class);
        startActivity(intent);
        AgreementActivity.this.finish();
    }


}
