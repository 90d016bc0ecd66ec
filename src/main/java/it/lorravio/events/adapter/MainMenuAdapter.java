/*
 * Binds an array of MainMenuItem rows to the side menu ListView and owns that list's item click
 * listener, which is set in the constructor. The highlight is driven by one field:
 * setCurrentPosition stores an index and redraws the rows, and getView compares each row's
 * position with it to pick the on or off icon and background. Clicks are forwarded only once a
 * listener has been set; a tap before that is dropped.
 */
package it.lorravio.events.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.packetloss.infobluexpo.R;

/**
 * Rows of the side menu. The current row shows its "on" icon (and its "on" background, when it
 * has one); every other row shows the "off" ones. A tap on a row is handed to the
 * OnMainMenuItemClickListener with the row position.
 */
public class MainMenuAdapter extends ArrayAdapter<MainMenuAdapter.MainMenuItem> {

    public static final String TAG = MainMenuAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    /**
     * Starts at 0, so the first row is drawn as current until setCurrentPosition is called.
     */
    private int mCurrentPosition;

    private OnMainMenuItemClickListener mOnMainMenuItemClickListener;

    /**
     * Replaces any item click listener already set on listView; only the row position is passed
     * on, not the row's sectionId.
     */
    public MainMenuAdapter(Context context, MainMenuItem[] items, ListView listView) {
        super(context, R.layout.item_main_menu, items);
        mInflater = LayoutInflater.from(context);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnMainMenuItemClickListener != null) {
                    mOnMainMenuItemClickListener.onClickMenuListener(position);
                }
            }
        });
    }

    public void setOnMainMenuItemClickListener(OnMainMenuItemClickListener listener) {
        mOnMainMenuItemClickListener = listener;
    }

    /**
     * A position matching no row (e.g. -1) leaves every row off.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        // Makes every visible row bind again, so both the old and the new current row change.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every property below is set again for the row being
        // bound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_main_menu, parent, false);
        }
        MainMenuItem item = getItem(position);
        // For example, with mCurrentPosition 2, row 2 gets iconOnResId and backgroundOnResId, and
        // rows 0, 1 and 3 get the off ones.
        boolean isCurrent = position == mCurrentPosition;

        ImageView icon = (ImageView) convertView.findViewById(R.id.item_main_menu_icon);
        TextView label = (TextView) convertView.findViewById(R.id.item_main_menu_label);

        icon.setImageResource(isCurrent ? item.iconOnResId : item.iconOffResId);
        label.setText(item.labelResId);
        // Rows are recycled, so the background is always set (0 removes it).
        convertView.setBackgroundResource(isCurrent ? item.backgroundOnResId : item.backgroundOffResId);
        // Also sets the view's selected state, which state-list drawables in the row may react to.
        convertView.setSelected(isCurrent);

        return convertView;
    }

    /**
     * Immutable row description; every resource id and the section tag are fixed at construction.
     */
    public static class MainMenuItem {

        public final int labelResId;
        public final int iconOffResId;
        public final int iconOnResId;
        public final int backgroundOffResId;
        public final int backgroundOnResId;
        /**
         * The TAG of the section the row opens.
         */
        public final String sectionId;

        public MainMenuItem(int labelResId, int iconOffResId, int iconOnResId, int backgroundOffResId, int backgroundOnResId, String sectionId) {
            this.labelResId = labelResId;
            this.iconOffResId = iconOffResId;
            this.iconOnResId = iconOnResId;
            this.backgroundOffResId = backgroundOffResId;
            this.backgroundOnResId = backgroundOnResId;
            this.sectionId = sectionId;
        }
    }

    /**
     * Receives the position of the tapped row within the adapter.
     */
    public interface OnMainMenuItemClickListener {
        void onClickMenuListener(int position);
    }
}
