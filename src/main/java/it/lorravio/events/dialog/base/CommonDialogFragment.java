/*
 * Provides a base dialog with a title, a subtitle and three text buttons for subclasses to fill
 * in. onCreate sets a no-title style, onCreateView inflates the shared layout and looks up every
 * widget, and onActivityCreated routes each button to an overridable hook and applies the title
 * and description resources. Subclasses supply those two resource ids and override only the hooks
 * they need; by default the hooks do nothing and none of them dismisses the dialog.
 */
package it.lorravio.events.dialog.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import it.obtazo.R;
import it.obtazo.fragment.abstracts.LorraVioDialogFragment;

/**
 * Dialog piattaforma con 3 Button (Yes, Nope, Cancel)
 */
public abstract class CommonDialogFragment extends LorraVioDialogFragment {

    /* WIDGETS PRIVATI */
    private TextView mTvTitle;
    private TextView mTvSubtitle;

    /* BUTTONS */
    protected TextView mBtnYesTextView;
    protected TextView mBtnNoTextView;
    protected TextView mBtnCloseTextView;

    /* LINE */
    private View mLineTwoButtonsView;
    private View mLineSingleButtonView;

    /**********************
     * CALLBACK
     **********************/

    protected void onClickOK () {}
    /**
     * Empty defaults: a button whose hook is not overridden stays clickable but has no effect.
     */
    protected void onClickNope () {}
    protected void onClickMiddle () {}

    /**********************
     * INIT
     **********************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SubActivityTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must precede adding content to the window, so it runs before inflation; touches outside
        // the dialog do not close it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

        // Inflated against container without attaching, so the root keeps its XML layout
        // parameters while the fragment adds the view itself.
        mContentView = inflater.inflate(R.layout.fragment_common_dialog, container, false);

        // SETTA I WIDGETS
        mBtnYesTextView = (TextView)mContentView.findViewById(R.id.textView_yes);
        mBtnNoTextView = (TextView)mContentView.findViewById(R.id.textView_no);
        mBtnCloseTextView = (TextView)mContentView.findViewById(R.id.textView_close);

        // These two views are only looked up here; their visibility changes solely through
        // setEnableLineTwoButtons and setEnableLineSingleButton.
        mLineTwoButtonsView = mContentView.findViewById(R.id.line_two_buttons);
        mLineSingleButtonView = mContentView.findViewById(R.id.line_single_button);

        mTvTitle = (TextView)mContentView.findViewById(R.id.textView_title);
        mTvSubtitle = (TextView)mContentView.findViewById(R.id.textView_subtitle);

        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Listener dei bottoni
        mBtnYesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOK();
            }
        });
        mBtnNoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNope();
            }
        });
        mBtnCloseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMiddle();
            }
        });

        // A resource id of 0 means no title, so the view is removed from the layout with GONE
        // rather than left showing empty text; getTitleRes is called twice, so it should return
        // the same id each time.
        if (getTitleRes() == 0) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(getTitleRes());
        }

        // Same rule for the subtitle: an id of 0 hides it.
        if (getDescriptionRes() == 0) {
            mTvSubtitle.setVisibility(View.GONE);
        } else {
            mTvSubtitle.setText(getDescriptionRes());
        }
    }

    /**
     * @param enable se true mostra la linea con due bottoni, altrimenti la nasconde
     */
    public void setEnableLineTwoButtons (boolean enable) {
        // Uses a field set in onCreateView, so calling this before the view exists throws
        // NullPointerException.
        mLineTwoButtonsView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * @param enable se true mostra la linea con un solo bottone, altrimenti la nasconde
     */
    public void setEnableLineSingleButton (boolean enable) {
        mLineSingleButtonView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Return a string resource id, or 0 to hide the matching view.
     */
    protected abstract int getTitleRes();
    protected abstract int getDescriptionRes();
}
