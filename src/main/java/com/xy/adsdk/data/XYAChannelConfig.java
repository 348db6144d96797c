/*
 * Holds an app id and an app name for each ad channel, and each check method reports whether its
 * channel has both values set.
 */
package com.xy.adsdk.data;

import android.text.TextUtils;

public class XYAChannelConfig {
    public String baiduappid;
    public String baiduappname;
    public String tappid;
    public String tappname;
    public String gdtappid;
    public String gdtappname;
    public String kappid;
    public String kappname;
    public String ucappid;
    public String ucappname;


    /**
     * TextUtils.isEmpty treats null and "" alike, so a channel counts only when both fields are
     * non-null and non-empty. For example, tappid "123" with tappname null returns false.
     */
    public boolean checkTouTiao() {
        return !TextUtils.isEmpty(tappid) && !TextUtils.isEmpty(tappname);
    }

    public boolean checkBaiDu() {
        return !TextUtils.isEmpty(baiduappid) && !TextUtils.isEmpty(baiduappname);
    }

    public boolean checkGDT() {
        return !TextUtils.isEmpty(gdtappid) && !TextUtils.isEmpty(gdtappname);
    }

    public boolean checkKuaiShou() {
        return !TextUtils.isEmpty(kappid) && !TextUtils.isEmpty(kappname);
    }

    public boolean checkUC() {
        return !TextUtils.isEmpty(ucappid) && !TextUtils.isEmpty(ucappname);
    }


}
