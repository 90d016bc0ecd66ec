package it.open.androidlab.ui.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

	/**
	 * Sums the measured heights of all the adapter's items.
	 */
	public static int getItemHeightofListView(ListView list) {
		
		// Requires an adapter to be set. Each item view is built fresh without a convert view, so
		// the cost grows with item count.
		ListAdapter adapter = list.getAdapter();

		int listviewElementsheight = 0;
		int items = adapter.getCount();
		View view;

		for (int i = 0; i < items; i++) {
			view = adapter.getView(i, null, list);

			// UNSPECIFIED lets each item report its natural height, independent of the list width.
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Header, footer and divider heights are not included in the sum.
			listviewElementsheight += view.getMeasuredHeight();
		}
		
		return listviewElementsheight;
	}
	
	/**
	 * True only when the adapter position currently has an attached child view in the list.
	 */
	public static boolean isItemDisplayed(ListView listView, int position) {

		int firstPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount(); // This is the same as child #0
		int wantedChild = position - firstPosition;

		// Say, first visible position is 8, you want position 10, wantedChild will now be 2
		// So that means your view is child #2 in the ViewGroup:
		if (wantedChild < 0 || wantedChild >= listView.getChildCount()) {
			// Could not locate this view
			return false;
		} else {
			// Could locate the view
			return true;
		}
		
	}

}
