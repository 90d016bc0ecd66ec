/*
 * Declares one method, resetTo, which takes a single boolean named allItems.
 */
package it.open.androidlab.ui.interfaces;

public interface Resettable {
	public void resetTo(boolean allItems);

}
