/*
 * A yes/no dialog built on CommonDialogFragment that shows the GPS warning text with relabeled
 * buttons; confirming opens the system location settings. It dismisses itself in onStop, so it is
 * gone when the user returns from settings.
 */
package it.lorravio.events.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import it.lorravio.events.dialog.base.CommonDialogFragment;
import it.obtazo.R;

public class GpsWarningDialogFragment extends CommonDialogFragment {
	public static final String TAG = GpsWarningDialogFragment.class.getSimpleName();

	public static GpsWarningDialogFragment newInstance() {
		return new GpsWarningDialogFragment();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mBtnYesTextView.setText("IMPOSTAZIONI");
		mBtnNoTextView.setText("CHIUDI");
	}

	@Override
	public void onStop() {
		super.onStop();

		// Always dismiss this dialog, regardless you open/close the activity
		dismissAllowingStateLoss();
	}

	@Override
	protected int getTitleRes() {
		return 0;
	}

	@Override
	protected int getDescriptionRes() {
		return R.string.dialog_gps_warning;
	}

	@Override
	protected void onClickOK() {
		// ACTION_LOCATION_SOURCE_SETTINGS opens the system screen for turning location on.
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

		// Also close this dialog
		dismissAllowingStateLoss();
	}

	@Override
	protected void onClickNope() {
		dismissAllowingStateLoss();
	}
}
