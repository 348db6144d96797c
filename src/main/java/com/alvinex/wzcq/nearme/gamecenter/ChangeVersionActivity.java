/*
 * Lets the user choose one of two game versions. Each button passes its code, "WZ" or "HJ", to
 * saveThenToNextActivity. That method stores the code as "game_name" in the "conf" preferences,
 * sets GameConfig.gameName for the current process and starts FirstActivity, which reads that
 * field to choose its configuration.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import game.launcher.core.config.GameConfig;
import game.launcher.core.util.AppState;
import game.launcher.core.util.AppUtil2;

public class ChangeVersionActivity extends Activity implements View.OnClickListener {
    public Button btn_wz,btn_hj;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.wz_btn:
                saveThenToNextActivity("WZ");
                break;
            case R.id.hj_btn:
                saveThenToNextActivity("HJ");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_version);

        btn_wz = this.findViewById(R.id.wz_btn) ;
        btn_hj=this.findViewById(R.id.hj_btn) ;

        btn_wz.setOnClickListener(this);
        btn_hj.setOnClickListener(this);
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // Runs each time the window gets focus back, for example after switching apps, so the
            // flags are reapplied.
            AppUtil2.applyWindowFlags(this);
        }
    }

    private void saveThenToNextActivity(String version_name) {
        AppState.savePref(this, "conf", "game_name",version_name);
        // The static field is set as well, because FirstActivity reads GameConfig.gameName rather
        // than the preferences.
        GameConfig.gameName  = version_name;
        Intent intent = new Intent(this,FirstActivity.class);
        startActivity(intent);
        this.finish();
    }

}
