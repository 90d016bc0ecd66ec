/*
 * Fragments and helpers hold this interface instead of a concrete activity. WebViewHelper, for
 * instance, asks it whether the activity is destroyed before acting on a link, and
 * LorraVioEventsActivity answers switchToSection.
 */
package it.open.androidlab.activity.base;

import it.open.androidlab.fragment.base.BaseFragment;

/**
 * What fragments and helpers may ask of their host activity.
 */
public interface Bridge {

    boolean isActivityVisible();


    boolean isActivityDestroyed();


    void mkToast(String text);


    void showProgressDialog();


    void hideProgressDialog();


    void lockScreenOrientation();


    void unlockScreenOrientation();


    /**
     * The activity seen as one of the interfaces it implements.
     */
    <T extends ActivityInterface> T get(Class<T> clazz);


    void closeKeyboard();


    /**
     * True when the activity was created without a saved state.
     */
    boolean isFirstOpening();


    /**
     * Shows the section identified by sectionId (a fragment or activity TAG).
     */
    void switchToSection(String sectionId, Object... params);


    void performReplace(BaseFragment frag, String tag);


    /**
     * The performReplace overloads differ only in which values they default; BaseActivity fills in
     * R.id.fragment_container as the container.
     */
    void performReplace(BaseFragment frag, String tag, boolean addToBackstack);


    void performReplace(BaseFragment frag, String tag, int resId, boolean addToBackstack);


    int getDisplayContentHeight();

}
