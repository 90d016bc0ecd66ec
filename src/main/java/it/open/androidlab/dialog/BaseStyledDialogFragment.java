package it.open.androidlab.dialog;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;

import it.open.androidlab.activity.base.Bridge;

/**
 * DialogFragment with its content view, a main-thread Handler and the host activity as Bridge.
 */
public class BaseStyledDialogFragment extends DialogFragment {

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

}
