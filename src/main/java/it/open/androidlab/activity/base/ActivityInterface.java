/*
 * Empty marker type; EmptyActivity.get casts the activity to its subtypes.
 */
package it.open.androidlab.activity.base;

public interface ActivityInterface {
}
