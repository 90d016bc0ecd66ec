/*
 * Abstract BaseSimpleFragment subclass whose onResume and onStop only call super and whose
 * getGALabel returns a fixed placeholder.
 */
package it.obtazo.fragment.base;

import it.open.androidlab.fragment.base.BaseSimpleFragment;

public abstract class LorraVioSimpleFragment extends BaseSimpleFragment {

    @Override
    public void onResume() {
        super.onResume();
    }

    protected String getGALabel() {
        return "fake fragment label";
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
