/*
 * Returns true for every touch, consuming it so the view's own onTouchEvent never runs.
 */
package it.open.androidlab.ui.listener;

import android.view.MotionEvent;
import android.view.View;

public class OnTouchDisabledListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
