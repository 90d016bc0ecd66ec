/*
 * Lets code drive the side menu of its host without knowing the menu widget. Callers move or
 * toggle the menu, control whether it can be swiped, and attach listeners for the start and end of
 * each move.
 */
package it.open.androidlab.activity.base;

/**
 * An activity with a side menu panel.
 */
public interface PanelInterface extends ActivityInterface {

    /**
     * Called when the menu starts opening (pre) and once it is open (post).
     */
    interface OnOpenMenuListener {

        void onPreOpenMenu();


        void onPostOpenMenu();

    }


    /**
     * Called when the menu starts closing (pre) and once it is closed (post).
     */
    interface OnCloseMenuListener {

        void onPreCloseMenu();


        void onPostCloseMenu();

    }


    void switchMenu();


    void openMenu();


    void openMenu(OnOpenMenuListener onOpenMenudListener);


    /**
     * With expiration true the listener is dropped after it has fired once.
     */
    void setOpenMenuListener(OnOpenMenuListener onOpenMenudListener, boolean expiration);


    void closeMenu();


    void closeMenu(OnCloseMenuListener onCloseMenudListener);


    /**
     * With expiration true the listener is dropped after it has fired once.
     */
    void setCloseMenuListener(OnCloseMenuListener onCloseMenudListener, boolean expiration);


    /**
     * LorraVioEventsActivity turns swiping on when it hides Home, and clears both menu listeners
     * by passing null.
     */
    void setMenuSwipeEnabled(boolean enable);


    boolean isMenuOpen();

}
