/*
 * Extends ActivityInterface with one accessor returning a custom action-bar View.
 */
package it.obtazo.activity.interfaces;

import android.view.View;

import it.open.androidlab.activity.base.ActivityInterface;

public interface ActionBarCustomInterface extends ActivityInterface {
    
    View getActionBarCustom();
    
    

}
