/*
 * Inflates the layout given by getContentViewResId right after the parent's onCreate, so
 * subclasses change the layout by overriding that method, as LorraVioEventsActivity does.
 */
package it.open.androidlab.activity.base;

import android.os.Bundle;

import it.open.androidlab.R;
import it.open.androidlab.fragment.base.BaseFragment;

/**
 * EmptyActivity with a content layout holding the fragment container R.id.fragment_container,
 * where performReplace puts the sections.
 */
public class BaseActivity extends EmptyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewResId());
    }


    /**
     * Layout of the activity; it must hold a view with id R.id.fragment_container.
     */
    protected int getContentViewResId() {
        return R.layout.lab_main;
    }


    @Override
    public void performReplace(BaseFragment frag, String tag, boolean addToBackstack) {
        // Forwards to the four-argument form, with the container fixed to R.id.fragment_container.
        performReplace(frag, tag, R.id.fragment_container, addToBackstack);
    }

}
