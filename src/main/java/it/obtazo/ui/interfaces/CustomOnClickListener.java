/*
 * Flips the checked state of the given Switch on every click of whichever view this listener is
 * attached to.
 */
package it.obtazo.ui.interfaces;

import android.view.View;
import android.widget.Switch;

public class CustomOnClickListener implements View.OnClickListener {

	private Switch mSwitcher;
	
	public CustomOnClickListener(Switch switcher) {
		mSwitcher=switcher;
	}
	
	@Override
	public void onClick(View view) {
		mSwitcher.setChecked(!mSwitcher.isChecked());
	}

}
