package it.open.androidlab.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.open.androidlab.R;

/**
 * Progress dialog shown by EmptyActivity.showProgressDialog, on layout lab_dialog_progress.
 */
public class BaseProgressDialogFragment extends BaseStyledDialogFragment {

    public static BaseProgressDialogFragment newInstance() {
        return new BaseProgressDialogFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.lab_dialog_progress, container, false);
        return mContentView;
    }

}
