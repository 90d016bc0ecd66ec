package it.open.androidlab.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import it.open.androidlab.activity.base.Bridge;

/**
 * Fragment with its content view, a main-thread Handler and the host activity as Bridge.
 */
public abstract class BaseSimpleFragment extends BaseFragment {

    protected View    mContentView;
    protected Handler mHandler;
    /** The host activity, or null when it does not implement Bridge. */
    protected Bridge  mBridge;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHandler = new Handler();
        if (context instanceof Bridge) {
            mBridge = (Bridge) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation, so subclasses read back what they saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            restoreStatus(savedInstanceState);
        }
    }


    protected void restoreStatus(Bundle savedInstanceState) {
    }

}
