package it.open.androidlab.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import it.open.androidlab.ui.interfaces.Resettable;

/**
 * Switch that resetTo turns on or off.
 */
public class SwitchResettable extends Switch implements Resettable {

    public SwitchResettable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Sets the checked state to allItems; a registered OnCheckedChangeListener is notified of a
     * change.
     */
    @Override
    public void resetTo(boolean allItems) {
        setChecked(allItems);
    }

}
