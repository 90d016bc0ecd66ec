/*
 * Stand-in for the DragSortListView library's DragSortController (com.mobeta.android.dslv), which
 * is not served in the form the project calls: here it only holds the item-tap listener type that
 * DragSortListView.setStupidOnClickListener takes.
 */
package com.mobeta.android.dslv;

import android.view.View;

public class DragSortController {

    /** Told of a tap on a list item: its view and its position in the list. */
    public interface OnClickStupidListener {
        void onClick(View v, int pos);
    }
}
