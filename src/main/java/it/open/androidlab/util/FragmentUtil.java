/*
 * A fragment counts as available only when it is non-null and currently added.
 */
package it.open.androidlab.util;

import android.support.v4.app.Fragment;

public class FragmentUtil {

	public static boolean isAvailable(Fragment frag) {
		return frag != null && frag.isAdded();
	}
	
}
