/*
 * Lists favourite events as card-like rows with a type icon and a title, reusing row views through
 * a ViewHolder in the view tag. The row shape depends on position. The first row is rounded on top
 * with top padding, the last row is rounded at the bottom with bottom padding, and the rows in
 * between use the middle background. A lone row uses a plain box.
 */
package it.lorravio.events.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.model.FavouriteEvent;
import it.obtazo.utils.POIIconUtils;
import it.packetloss.infobluexpo.R;

import java.util.List;

@Deprecated
public class FavouriteListAdapter extends ArrayAdapter<FavouriteEvent> {

    public static final String TAG = FavouriteListAdapter.class.getSimpleName();
    /**
     * Vertical padding in pixels, read once from the application context when the class loads.
     */
    private static final int MARGIN_VERTICAL = LorraVioApplication.context().getResources().getDimensionPixelSize(R.dimen.list_favourite_margin_vertical);
    private LayoutInflater mInflater;

    public FavouriteListAdapter(Context context, List<FavouriteEvent> objects) {
        super(context, R.layout.item_list_favourite, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        FavouriteEvent item = getItem(position);

        // The icon is chosen by the item's type and then by its POI type id, using the small
        // selected variant.
        holder.icon.setImageResource(POIIconUtils.getGenerator(item.getType()).get(item.getPoiTypeId()).smallSelectedResId);

        holder.title.setText(item.getTitle());

        // Example with 4 items: 0 is the header, 1 and 2 are middle, 3 is the footer. Here the
        // header also adds MARGIN_VERTICAL at the top, so a one-item list gets top padding and no
        // bottom padding.
        if (position == 0) {
            headerElement(holder);
        } else if (position == getCount() - 1) {
            footerElement(holder);
        } else {
            middleElement(holder);
        }

        return convertView;
    }

    /**
     * Each shape method sets both padding and background, so a recycled row drops the look of its
     * previous position.
     */
    private void headerElement(ViewHolder holder) {
        holder.container.setPadding(0, MARGIN_VERTICAL, 0, 0);
        if (getCount() == 1) {
            holder.subContainer.setBackgroundResource(it.obtazo.R.drawable.box_bianco);
        } else {
            holder.subContainer.setBackgroundResource(R.drawable.box_list_item_white_up);
        }
    }

    private void footerElement(ViewHolder holder) {
        holder.container.setPadding(0, 0, 0, MARGIN_VERTICAL);
        holder.subContainer.setBackgroundResource(R.drawable.box_list_item_white_down);
    }

    private void middleElement(ViewHolder holder) {
        holder.container.setPadding(0, 0, 0, 0);
        holder.subContainer.setBackgroundResource(R.drawable.box_list_item_white_middle);
    }

    private View newView(ViewGroup parent) {
        // Inflated against the parent without attaching, so the row layout's own layout params
        // apply.
        View v = mInflater.inflate(R.layout.item_list_favourite, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.container = v.findViewById(R.id.item_favourite_container_in);
        holder.subContainer = v.findViewById(R.id.item_favourite_subcontainer);
        holder.icon = (ImageView) v.findViewById(R.id.item_favourite_icon);
        holder.thumbnail = (ImageView) v.findViewById(R.id.item_favourite_icon);
        holder.title = (TextView) v.findViewById(R.id.item_favourite_title);
        v.setTag(holder);
        return v;
    }

    private static class ViewHolder {
        View container;
        View subContainer;
        ImageView thumbnail;
        ImageView icon;
        TextView title;
    }
}
