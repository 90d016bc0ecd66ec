/*
 * Entry screen that starts the background service, sets the splash layout and, when the Play
 * Services check passes, moves on after 1500 milliseconds. The next screen is the terms screen
 * until SKIP_TNC is stored, and the main events activity after that. When the check fails, no
 * delay is posted, and only an OK result in onActivityResult leads onward.
 */
package it.lorravio.events.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.helper.LorraVioServiceBinderHelper;
import it.lorravio.events.preferences.SettingsPref;
import it.lorravio.events.utils.LorraVioUtils;
import it.obtazo.internal.constants.C;
import it.packetloss.infobluexpo.R;

public class SplashActivity extends FragmentActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Stays null when the Play Services check fails, which is why onDestroy tests it before
     * clearing callbacks.
     */
    private Handler mHandler;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // start the service
        LorraVioServiceBinderHelper.startService(this);

        setContentView(R.layout.activity_splash);

        if (LorraVioUtils.checkPlayServices(this)) {
            mHandler = new Handler();
            // The runnable runs on the main thread after the delay, unless onDestroy removes it
            // first.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    redirect();
                }
            }, 1_500);
        }
    }

    @Override
    protected void onDestroy() {
        // A splash left within the delay opens no next screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A cancelled result for this request code shows a toast and closes the splash. An OK
            // result, the services resolved, goes on to the next screen.
            case C.PLAY_SERVICES_RESOLUTION_REQUEST:

                if (resultCode == RESULT_CANCELED) {

                    Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (resultCode == RESULT_OK) {
                    redirect();
                }

                break;

            default:
                // Other request codes go to the superclass, so results meant for fragments are
                // still delivered.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void redirect() {
        Intent i;

        // The stored flag is read on every call, so accepting the terms changes where later
        // launches go.
        if (!SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.SKIP_TNC)) {
            i = new Intent(this, TermsAndConditionsActivity.class);
        } else {
            i = new Intent(this, LorraVioEventsActivity.class);
        }

        // redirect
        startActivity(i);
        // Finishing after the start keeps the splash off the back stack, so Back from the next
        // screen does not return here.
        finish();
    }
}
