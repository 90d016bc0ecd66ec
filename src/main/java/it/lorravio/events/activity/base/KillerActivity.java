/*
 * Ends the whole app process from an empty screen, first launching the splash unless the stored
 * KILLING_ACTIVITIES flag is set.
 */
package it.lorravio.events.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.lorravio.events.activity.SplashActivity;
import it.lorravio.events.preferences.SettingsPref;
import it.obtazo.R;

/**
 * Kills the app process, restarting from the splash unless the activities are being killed
 */
public class KillerActivity extends FragmentActivity {

    public static final String KILL_APP = "kill_app";

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.lab_empty);

        boolean killingActivities = SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.KILLING_ACTIVITIES);

        // With the flag unset, the splash is requested before the process is killed, which gives
        // the restart.
        if (!killingActivities) {
            Intent i = new Intent(this, SplashActivity.class);
            startActivity(i);
        }

        // The flag is cleared on every pass, so it suppresses the restart only for the one kill
        // that follows its setting.
        SettingsPref.getInstance().setSettingsPermission(
                SettingsPref.SETTINGS_FLAG.KILLING_ACTIVITIES, false);

        finish();

        // The process is killed inside onCreate, so no later lifecycle callbacks of this activity
        // run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
