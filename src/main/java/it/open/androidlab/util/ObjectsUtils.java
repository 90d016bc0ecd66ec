/*
 * Scans varargs for nulls; with no arguments, noNullValues returns true and atLeastOneNull returns
 * false.
 */
package it.open.androidlab.util;

public class ObjectsUtils {

	public static boolean noNullValues(Object... objects) {
		boolean result = true;
		for (Object object : objects) {
			if (object == null) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	public static boolean atLeastOneNull(Object... objects) {
		return !noNullValues(objects);
	}
	
}
