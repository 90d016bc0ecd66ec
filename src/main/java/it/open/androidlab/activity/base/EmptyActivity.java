/*
 * Base FragmentActivity for the Bridge contract: creation goes through three overridable hooks
 * chosen by whether saved state exists, and the class tracks visibility and destruction. It also
 * offers helpers for toasts, a single tagged progress dialog, orientation locking, keyboard hiding
 * and fragment replacement. Visibility lives in a static flag set by onResume and onPause. The
 * progress dialog is looked up by tag through the FragmentManager, and fragment transactions
 * commit allowing state loss.
 */
package it.open.androidlab.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import it.open.androidlab.dialog.BaseProgressDialogFragment;
import it.open.androidlab.fragment.base.BaseFragment;

public class EmptyActivity extends FragmentActivity implements Bridge {

    private static final String PROGRESS_TAG = "progress_dialog";

    protected DialogFragment mProgressDialog;
    protected Handler        mHandler;
    private boolean          isFirstOpening;
    private boolean          isDestroyed;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // True only on a fresh start; after recreation, such as a rotation, saved state exists and
        // this is false.
        isFirstOpening = savedInstanceState == null;
        // A fresh start runs the clean hook and then the init hook; recreation runs only
        // restoreStatus. All three do nothing here.
        if (savedInstanceState == null) {
            cleanPreviousExecution();
            initCurrentExecution();
        } else {
            restoreStatus(savedInstanceState);
        }
    }


    protected void cleanPreviousExecution() {
    }


    protected void initCurrentExecution() {
    }


    protected void restoreStatus(Bundle savedInstanceState) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        activityResumed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        activityPaused();
    }


    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that isActivityDestroyed already reports true on platforms
        // that lack isDestroyed.
        isDestroyed = true;
        super.onDestroy();
    }


    @Override
    public boolean isActivityVisible() {
        return activityVisible;
    }


    /**
     * Because the flag is static, it is shared by every instance and holds whatever the most
     * recent onResume or onPause of any of them set.
     */
    private static boolean activityVisible;


    private static void activityResumed() {
        activityVisible = true;
    }


    private static void activityPaused() {
        activityVisible = false;
    }


    /** {@inheritDoc} */
    @SuppressLint("NewApi")
    @Override
    public boolean isActivityDestroyed() {
        // there's no isDestroyed before API level 17
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 ? isDestroyed() : isDestroyed;
    }


    @Override
    public void mkToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void hideProgressDialog() {
        // The lookup goes by tag rather than through mProgressDialog, so it still finds a dialog
        // the FragmentManager restored after recreation, when the field is null.
        DialogFragment progress = (DialogFragment) getSupportFragmentManager().findFragmentByTag(PROGRESS_TAG);
        if (progress != null) {
            progress.dismissAllowingStateLoss();
        }
    }


    @Override
    public void showProgressDialog() {
        // One dialog at a time: the previous one goes first, even while its own show is still pending,
        // so hideProgressDialog finds the only one through PROGRESS_TAG.
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mProgressDialog = BaseProgressDialogFragment.newInstance();
        // show commits the transaction ft with PROGRESS_TAG, which is the tag hideProgressDialog
        // searches for.
        mProgressDialog.show(ft, PROGRESS_TAG);
    }


    @Override
    public void lockScreenOrientation() {
        int currentOrientation = getResources().getConfiguration().orientation;
        // Only portrait locks to portrait; landscape or an undefined orientation locks to
        // landscape.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    public void unlockScreenOrientation() {
        // Sensor mode lets the orientation follow the device again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }


    @Override
    public <T extends ActivityInterface> T get(Class<T> clazz) {
        // cast throws ClassCastException if this activity does not implement the requested
        // interface.
        return clazz.cast(this);
    }


    @Override
    public void closeKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    @Override
    public boolean isFirstOpening() {
        return isFirstOpening;
    }


    public void flushBackstack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry; the pop is
        // asynchronous.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    /**
     * This and the two shorter performReplace overloads are empty here, so calling them has no
     * effect.
     */
    @Override
    public void switchToSection(String sectionId, Object... params) {

    }


    @Override
    public void performReplace(BaseFragment frag, String tag) {
    }


    @Override
    public void performReplace(BaseFragment frag, String tag, boolean addToBackstack) {
    }


    /**
     * Fragment substitution handling.
     * Replaces the content of the container resId with the given Fragment.
     * 
     * @param frag New Fragment
     * @param tag Tag of the new Fragment
     * @param resId resource ID of the container that holds the Fragment
     * @param addToBackstack Set true to add the transaction to the backstack
     */
    @Override
    public void performReplace(BaseFragment frag, String tag, int resId, boolean addToBackstack) {
        // replace removes whatever fragments are currently in the resId container before adding
        // frag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(resId, frag, tag);
        if (addToBackstack) {
            // The entry is named by tag, so popBackStack can target it by that name.
            transaction.addToBackStack(tag);
        }
        // Allowing state loss avoids an exception after the state has been saved, but the change
        // can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Get the screen height minus the top offset of the content view and the action bar height.
     */
    @Override
    public int getDisplayContentHeight() {
        WindowManager wm = getWindowManager();
        Point point = new Point();
        int actionbarHeight = 0;
        // Without a platform action bar its height counts as 0.
        if (getActionBar() != null) {
            actionbarHeight = getActionBar().getHeight();
        }
        // Top offset of the content view. For example, a 1920 px display with a top of 72 and no
        // action bar gives 1920 - 72 - 0 = 1848.
        int statusbar = findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int pagerHeight;
        // getSize exists from API 11; older versions fall back to Display.getHeight.
        if (Build.VERSION.SDK_INT >= 11) {
            wm.getDefaultDisplay().getSize(point);
            pagerHeight = point.y - statusbar - actionbarHeight;
        } else {
            Display d = wm.getDefaultDisplay();
            pagerHeight = d.getHeight() - statusbar - actionbarHeight;
        }
        return pagerHeight;
    }

}
