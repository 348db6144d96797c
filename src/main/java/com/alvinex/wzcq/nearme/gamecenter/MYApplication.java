/*
 * Application created by HTApplication; its onCreate only defers to BaseApplication.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import my.alvinex.common.BaseApplication;

public class MYApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
