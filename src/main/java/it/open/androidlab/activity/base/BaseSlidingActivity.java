/*
 * Adds a SlidingMenu panel to the BaseActivity hierarchy and drives it through PanelInterface. The
 * menu is created and attached in onCreate, so every other method needs onCreate to have run
 * first. openMenu and closeMenu check the current state before acting, and the listener setters
 * adapt the caller's pre and post callbacks onto the menu's open/opened or close/closed listener
 * pairs, optionally removing themselves after the first firing.
 */
package it.open.androidlab.activity.base;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public abstract class BaseSlidingActivity extends BaseActivity implements PanelInterface {

    protected SlidingMenu mSlidingMenu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create and attach the SlidingMenu
        mSlidingMenu = new SlidingMenu(this);
        // getSlideStyle is read only here, so a subclass picks the attach mode by overriding it,
        // and later changes have no effect.
        mSlidingMenu.attachToActivity(this, getSlideStyle());
    }


    protected int getSlideStyle() {
        return SlidingMenu.SLIDING_CONTENT;
    }


    protected SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }


    @Override
    public void switchMenu() {
        mSlidingMenu.toggle();
    }


    @Override
    public void openMenu() {
        // Because openMenu(null) passes null to setOpenMenuListener, a plain openMenu clears any
        // open listeners set earlier.
        openMenu(null);
    }


    @Override
    public void setMenuSwipeEnabled(boolean enable) {
        mSlidingMenu.setSlidingEnabled(enable);
    }


    @Override
    public void openMenu(final OnOpenMenuListener onOpenMenudListener) {
        // If the menu is already showing, nothing happens and the listener is not installed, so
        // its callbacks never fire.
        if (!isMenuOpen()) {
            setOpenMenuListener(onOpenMenudListener, true);
            mSlidingMenu.showMenu();
        }
    }


    @Override
    public void setOpenMenuListener(final OnOpenMenuListener onOpenMenudListener, final boolean expiration) {
        if (onOpenMenudListener != null) {
            mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

                @Override
                public void onOpen() {
                    onOpenMenudListener.onPreOpenMenu();
                    // With expiration set, the listener is one-shot: it removes itself after its
                    // first call, and later openings run no callback.
                    if (expiration) {
                        mSlidingMenu.setOnOpenListener(null);
                    }
                }
            });
            mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

                @Override
                public void onOpened() {
                    onOpenMenudListener.onPostOpenMenu();
                    if (expiration) {
                        mSlidingMenu.setOnOpenedListener(null);
                    }
                }
            });
        } else {
            // A null listener clears both the open and opened callbacks.
            mSlidingMenu.setOnOpenListener(null);
            mSlidingMenu.setOnOpenedListener(null);
        }
    }


    @Override
    public void closeMenu() {
        closeMenu(null);
    }


    @Override
    public void closeMenu(final OnCloseMenuListener onCloseMenudListener) {
        if (isMenuOpen()) {
            // Unlike openMenu, a null listener here leaves close listeners set earlier in place.
            if (onCloseMenudListener != null) {
                setCloseMenuListener(onCloseMenudListener, true);
            }
            // The menu is known to be open, so toggling it closes it.
            switchMenu();
        }
    }


    @Override
    public void setCloseMenuListener(final OnCloseMenuListener onCloseMenudListener, final boolean expiration) {
        if (onCloseMenudListener != null) {
            mSlidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

                @Override
                public void onClose() {
                    onCloseMenudListener.onPreCloseMenu();
                    if (expiration) {
                        mSlidingMenu.setOnCloseListener(null);
                    }
                }
            });
            mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

                @Override
                public void onClosed() {
                    onCloseMenudListener.onPostCloseMenu();
                    if (expiration) {
                        mSlidingMenu.setOnClosedListener(null);
                    }
                }
            });
        } else {
            mSlidingMenu.setOnCloseListener(null);
            mSlidingMenu.setOnClosedListener(null);
        }
    }


    @Override
    public boolean isMenuOpen() {
        return mSlidingMenu.isMenuShowing();
    }

}
