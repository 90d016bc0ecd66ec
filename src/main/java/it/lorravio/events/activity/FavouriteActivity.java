/*
 * Shows one favourites section inside the shared custom action bar layout, with service binding
 * and receivers coming from the base activity. onCreate hides the action bar's menu handle and, on
 * a fresh start only, calls switchToSection, which builds the fragment and passes it to
 * performReplace. After a recreation, the fragment restored by the system is kept and no new one
 * is added.
 */
package it.lorravio.events.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import it.lorravio.events.activity.base.LorraVioBaseServiceActivity;
import it.lorravio.events.fragment.FavouriteFragment;
import it.obtazo.activity.interfaces.ActionBarCustomInterface;
import it.open.androidlab.fragment.base.BaseFragment;
import it.open.androidlab.util.Utils;
import it.packetloss.infobluexpo.R;

@Deprecated
public class FavouriteActivity extends LorraVioBaseServiceActivity implements ActionBarCustomInterface {

    public static final String TAG = FavouriteActivity.class.getSimpleName();

    private View mActionBarCustom;

    /**
     * Starts this screen from any running activity, with no extras.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, FavouriteActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_main_cutom_actionbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionBarCustom = findViewById(R.id.action_bar_container);
        mActionBarCustom.findViewById(R.id.actionbar_menu_handle).setVisibility(View.GONE);

        if (savedInstanceState == null) {
            switchToSection(FavouriteFragment.TAG);
        }
    }

    @Override
    public View getActionBarCustom() {
        return mActionBarCustom;
    }

    @Override
    public void switchToSection(String sectionId, Object... args) {
        // Only the FavouriteFragment tag is matched, and args are ignored; any other id leaves
        // frag null, so the call only logs and returns.
        BaseFragment frag = null;
        // The fragment is never put on the back stack, so Back closes the activity instead of
        // emptying the container.
        boolean addToBackstack = false;

        if (FavouriteFragment.TAG.equals(sectionId)) {
            frag = FavouriteFragment.newInstance();
        }

        if (frag == null) {
            Utils.debug(TAG, "can't switchToSection if sectionId doesn't match!");
            return;
        }

        performReplace(frag, sectionId, addToBackstack);
    }
}
