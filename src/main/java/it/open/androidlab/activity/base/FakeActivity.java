/*
 * Shows the empty layout and calls finish right away in onCreate, so the activity closes
 * immediately after starting.
 */
package it.open.androidlab.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.open.androidlab.R;

public class FakeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_empty);
        finish();
    }

}
