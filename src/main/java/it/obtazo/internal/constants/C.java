/*
 * Holds two shared constants: a string and an integer request code.
 */
package it.obtazo.internal.constants;

public abstract class C {
	public static final String POI_TYPE_CUSTOM_POSITION = "custom_position";
	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
}
