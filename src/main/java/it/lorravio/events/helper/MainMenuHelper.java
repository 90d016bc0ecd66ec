/*
 * Two static menu helpers. One sends an app-local broadcast carrying a menu position, using the
 * action and extra key defined on MainMenuFragment. The other schedules closeMenu on the given
 * Handler, but only when the activity implements PanelInterface.
 */
package it.lorravio.events.helper;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.fragment.MainMenuFragment;
import it.open.androidlab.activity.base.PanelInterface;

public class MainMenuHelper {


    public static void changeMainMenuPosition(int pos) {
        Intent changeMenuSelectionIntent = new Intent(MainMenuFragment.BROADCAST_SELECT_MENU_POSITION);
        changeMenuSelectionIntent.putExtra(MainMenuFragment.INTENT_SELECT_MENU_POSITION_EXTRA, pos);
        // The application context is used, so no activity is needed to send the broadcast.
        LocalBroadcastManager.getInstance(LorraVioApplication.context()).sendBroadcast(changeMenuSelectionIntent);
    }


    public static void closeMenuIfRequired(final FragmentActivity activity, Handler handler) {
        // Uses a default delay of 200 milliseconds.
        closeMenuIfRequired(activity, handler, 200);
    }

    public static void closeMenuIfRequired(final FragmentActivity activity, Handler handler, long delay) {
        // For any other activity nothing is posted, and the handler is left unused.
        if (activity instanceof PanelInterface) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PanelInterface.class.cast(activity).closeMenu();
                }
            }, delay);
        }
    }
}
