/*
 * Binds events into rows that show a type icon, a name and the distance from the last known
 * position. The rows together look like one card: depending on position, each row gets a top,
 * middle or bottom background, and the last row gets extra bottom padding. When the list has a
 * single row, that row gets a plain box instead. Row views are inflated once and reused through a
 * ViewHolder kept in the view tag.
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
import it.lorravio.events.model.EventExpoPoi;
import it.lorravio.events.service.LorraVioService;
import it.lorravio.events.utils.LorraVioMapUtils;
import it.lorravio.events.utils.LorraVioUtils;
import it.obtazo.utils.POIIconUtils;
import it.packetloss.infobluexpo.R;

import java.util.List;

public class EventiInCittaListAdapter extends ArrayAdapter<EventExpoPoi> {

    public static final String TAG = EventiInCittaListAdapter.class.getSimpleName();
    /**
     * Bottom padding in pixels for the last row. It is read once, when the class loads, from the
     * application context rather than from the adapter's own context.
     */
    private static final int MARGIN_VERTICAL = LorraVioApplication.context().getResources().getDimensionPixelSize(R.dimen.list_event_margin_vertical);

    private LayoutInflater mInflater;

    public EventiInCittaListAdapter(Context context, List<EventExpoPoi> objects) {
        super(context, R.layout.item_list_eventi_in_citta, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        EventExpoPoi item = getItem(position);

        // The icon is looked up first by the item's type and then by its POI type id, using the
        // small selected variant.
        holder.icon.setImageResource(POIIconUtils.getGenerator(item.getType()).get(item.getPOITypeId()).smallSelectedResId);
        holder.title.setText(item.getName());

        // Distance between the service's last stored position and the POI's coordinates, turned
        // into display text by formatDistance.
        final float distance = LorraVioMapUtils.distancePoint2Point(LorraVioService.getLastPosition(), LorraVioMapUtils.getLatLngFromPOI(item));
        holder.distance.setText(LorraVioUtils.formatDistance(distance));

        // Example with 3 items: position 0 is the header, 1 is middle and 2 is the footer. With 1
        // item, position 0 takes only the header branch, so it gets box_bianco and no bottom
        // padding.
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
     * Each of the three shape methods sets both padding and background, so a recycled row never
     * keeps the look of its previous position.
     */
    private void headerElement(ViewHolder holder) {
        holder.container.setPadding(0, 0, 0, 0);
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
        // The row is inflated against the parent without being attached, so the row layout's own
        // layout params take effect.
        View v = mInflater.inflate(R.layout.item_list_eventi_in_citta, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.container = v.findViewById(R.id.item_container_in);
        holder.subContainer = v.findViewById(R.id.item_subcontainer);
        holder.title = (TextView) v.findViewById(R.id.title_city_events);
        holder.distance = (TextView) v.findViewById(R.id.distance_city_events);
        holder.icon = (ImageView) v.findViewById(R.id.icon_city_events);
        v.setTag(holder);
        return v;
    }

    private static class ViewHolder {
        View container;
        View subContainer;
        TextView title;
        TextView distance;
        ImageView icon;
    }
}
