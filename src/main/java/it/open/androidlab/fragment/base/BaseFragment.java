package it.open.androidlab.fragment.base;

import android.support.v4.app.Fragment;

/**
 * Common type of the fragments an activity shows through Bridge.performReplace.
 */
public class BaseFragment extends Fragment {
}
