/*
 * Every section change goes through switchToSection. It opens the terms as a separate activity,
 * shows Home, or builds a fragment for the other tags and lays it over Home. mCurrentSectionTag
 * ties the helpers together: removeCurrentSection uses it to find the previous overlay and remove
 * it in the same transaction that shows the next one. The tag is saved and restored across
 * recreation, so the right overlay is still removed later. Transactions commit allowing state
 * loss, so a switch asked for after onSaveInstanceState still applies, but it may not survive
 * recreation.
 */
package it.lorravio.events;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import it.lorravio.events.activity.TermsAndConditionsActivity;
import it.lorravio.events.activity.base.LorraVioSlidingServiceActivity;
import it.lorravio.events.fragment.EventsFragment;
import it.lorravio.events.fragment.EventsHomeFragment;
import it.lorravio.events.fragment.FavouriteFragment;
import it.lorravio.events.fragment.InfoFragment;
import it.lorravio.events.fragment.MainMenuFragment;
import it.lorravio.events.helper.MainMenuHelper;
import it.obtazo.activity.interfaces.ActionBarCustomInterface;
import it.open.androidlab.fragment.base.BaseFragment;
import it.open.androidlab.util.Utils;
import it.packetloss.infobluexpo.R;

/**
 * Main screen: the custom action bar, the side menu (MainMenuFragment) and the sections.
 * The Home map (EventsHomeFragment) is created once and stays alive under the other sections,
 * which are laid over it one at a time: it is hidden (and told to stop, EVENT STOP) while another
 * section shows, and shown again (EVENT START) when Home is chosen. Staying alive, it keeps
 * receiving, e.g. the POI selection sent just before switching back to it.
 */
public class LorraVioEventsActivity extends LorraVioSlidingServiceActivity implements ActionBarCustomInterface {

    public static final String TAG = LorraVioEventsActivity.class.getSimpleName();

    /**
     * Bundle key under which mCurrentSectionTag is saved and restored.
     */
    private static final String PERSISTENCE_CURRENT_SECTION = "persistence_current_section";

    /**
     * Kept so that getActionBarCustom can hand the custom bar to fragments through
     * ActionBarCustomInterface.
     */
    private View mActionBarCustom;

    /**
     * Tag of the section laid over Home, or null while Home shows.
     */
    private String mCurrentSectionTag;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_main_cutom_actionbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The menu layout must be in place before MainMenuFragment is put into
        // R.id.main_menu_frame below.
        mSlidingMenu.setMenu(R.layout.main_menu_frame);

        mActionBarCustom = findViewById(R.id.action_bar_container);
        mActionBarCustom.findViewById(R.id.actionbar_menu_handle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu();
            }
        });

        // After recreation the framework restores the menu and the sections already shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_menu_frame, new MainMenuFragment(), MainMenuFragment.TAG)
                    .commit();
            // With no Home yet, this goes to showHome, which creates Home through performReplace.
            switchToSection(EventsHomeFragment.TAG);
        }
    }

    @Override
    protected void restoreStatus(Bundle savedInstanceState) {
        super.restoreStatus(savedInstanceState);
        // Without this, a restored activity would act as if Home were showing, and the next switch
        // would leave the old overlay in the container.
        mCurrentSectionTag = savedInstanceState.getString(PERSISTENCE_CURRENT_SECTION);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PERSISTENCE_CURRENT_SECTION, mCurrentSectionTag);
    }

    @Override
    public View getActionBarCustom() {
        return mActionBarCustom;
    }

    /**
     * EventsFragment.TAG takes an optional EventsFragment.SECTION as first argument, the list to
     * show. TermsAndConditionsActivity.TAG opens the terms.
     */
    @Override
    public void switchToSection(String sectionId, Object... args) {
        // The terms open in their own activity, so mCurrentSectionTag and the fragments stay as
        // they are.
        if (TermsAndConditionsActivity.TAG.equals(sectionId)) {
            startActivity(new Intent(this, TermsAndConditionsActivity.class));
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
            return;
        }

        if (EventsHomeFragment.TAG.equals(sectionId)) {
            showHome();
            return;
        }

        BaseFragment frag = null;

        if (EventsFragment.TAG.equals(sectionId)) {
            EventsFragment.SECTION section = null;
            // A missing or wrongly typed first argument leaves section null, and null is passed to
            // EventsFragment.newInstance as it is.
            if (args != null && args.length > 0 && args[0] instanceof EventsFragment.SECTION) {
                section = (EventsFragment.SECTION) args[0];
            }
            frag = EventsFragment.newInstance(section);
        } else if (FavouriteFragment.TAG.equals(sectionId)) {
            frag = FavouriteFragment.newInstance();
        } else if (InfoFragment.TAG.equals(sectionId)) {
            frag = InfoFragment.newInstance();
        }

        // An unknown tag is only logged; the current section stays on screen.
        if (frag == null) {
            Utils.debug(TAG, "can't switchToSection if sectionId doesn't match!");
            return;
        }

        showOverHome(frag, sectionId);
    }

    private void showHome() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag(EventsHomeFragment.TAG);

        if (home == null) {
            // On first showing, Home is created with argument 0 and put into the container without
            // a back stack entry.
            performReplace(EventsHomeFragment.newInstance(0), EventsHomeFragment.TAG, it.open.androidlab.R.id.fragment_container, false);
        } else {
            FragmentTransaction transaction = fm.beginTransaction();
            // The overlay is removed and Home is shown in one transaction, so both change
            // together.
            removeCurrentSection(fm, transaction);
            transaction.show(home);
            transaction.commitAllowingStateLoss();

            LocalBroadcastManager.getInstance(this).sendBroadcast(EventsHomeFragment.newIntentLifeStart());
            // Home is not resumed again, so the menu highlight and closing are done here.
            MainMenuHelper.changeMainMenuPosition(MainMenuFragment.SECTION_HOME);
            closeMenu();
        }
        // Cleared in both branches, so the next showOverHome finds no overlay to remove.
        mCurrentSectionTag = null;
    }

    private void showOverHome(BaseFragment frag, String sectionId) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag(EventsHomeFragment.TAG);

        FragmentTransaction transaction = fm.beginTransaction();
        removeCurrentSection(fm, transaction);
        // Only when Home is visible: going from one overlay to another leaves Home hidden and
        // sends no second stop.
        if (home != null && !home.isHidden()) {
            transaction.hide(home);
            LocalBroadcastManager.getInstance(this).sendBroadcast(EventsHomeFragment.newIntentLifeStop());
            // Hidden, Home stays resumed: its menu listeners are dropped here, as its onPause does.
            setMenuSwipeEnabled(true);
            setOpenMenuListener(null, false);
            setCloseMenuListener(null, false);
        }
        // Added rather than replaced, so Home stays in the container under the new section; the
        // tag lets removeCurrentSection find the section later.
        transaction.add(it.open.androidlab.R.id.fragment_container, frag, sectionId);
        transaction.commitAllowingStateLoss();

        mCurrentSectionTag = sectionId;
    }

    private void removeCurrentSection(FragmentManager fm, FragmentTransaction transaction) {
        // A null tag means Home is showing, so nothing is removed; a tag whose fragment is no
        // longer found is skipped as well.
        Fragment current = mCurrentSectionTag == null ? null : fm.findFragmentByTag(mCurrentSectionTag);
        if (current != null) {
            transaction.remove(current);
        }
    }
}
