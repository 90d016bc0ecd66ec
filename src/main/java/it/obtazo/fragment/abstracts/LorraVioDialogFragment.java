/*
 * Declares an empty BaseStyledDialogFragment subclass that adds no fields or behavior.
 */
package it.obtazo.fragment.abstracts;

import it.open.androidlab.dialog.BaseStyledDialogFragment;

public class LorraVioDialogFragment extends BaseStyledDialogFragment {
}
