/*
 * Lists fair events in card-like rows showing a fixed pin icon, a title and a start–end date
 * range. Row views are inflated once and reused through a ViewHolder in the view tag. Position
 * decides the row's shape: the first row gets a top background, the last row a bottom background
 * plus extra bottom padding, and the rows in between a middle background. A single row gets a
 * plain box.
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
import it.lorravio.events.model.FieraMilano;
import it.packetloss.infobluexpo.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class FieraMilanoListAdapter extends ArrayAdapter<FieraMilano.EventFieraMilano> {

    public static final String TAG = FieraMilanoListAdapter.class.getSimpleName();
    /**
     * Bottom padding in pixels for the last row, read once from the application context when the
     * class loads.
     */
    private static final int MARGIN_VERTICAL = LorraVioApplication.context().getResources().getDimensionPixelSize(R.dimen.list_event_margin_vertical);
    /**
     * One formatter shared by every row. It prints two-digit day, two-digit month and four-digit
     * year separated by slashes.
     */
    private static SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd/MM/yyyy");

    private LayoutInflater mInflater;

    public FieraMilanoListAdapter(Context context, List<FieraMilano.EventFieraMilano> objects) {
        super(context, R.layout.item_list_fiera_milano, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        FieraMilano.EventFieraMilano item = getItem(position);

        holder.icon.setImageResource(R.drawable.pin_fiera_milano_medium);
        holder.title.setText(item.getTitolo());
        // Both dates are formatted with the same pattern and joined by " - ", giving text of the
        // form day/month/year - day/month/year.
        holder.date.setText(DATE_FORMATTER.format(item.getDateStart()) + " - " + DATE_FORMATTER.format(item.getDateEnd()));

        // Example with 2 items: position 0 is the header (top background, no padding) and position
        // 1 is the footer (bottom background, bottom padding), so no middle row appears.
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
     * Every shape method sets both padding and background, so a recycled row picks up the shape of
     * its new position.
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
        // Inflated against the parent without attaching, so the row layout's own layout params
        // apply.
        View v = mInflater.inflate(R.layout.item_list_fiera_milano, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.container = v.findViewById(R.id.item_container_in);
        holder.subContainer = v.findViewById(R.id.item_subcontainer);
        holder.title = (TextView) v.findViewById(R.id.title_fiera_milano);
        holder.date = (TextView) v.findViewById(R.id.date_fiera_milano);
        holder.icon = (ImageView) v.findViewById(R.id.icon_fiera_milano);
        v.setTag(holder);
        return v;
    }

    private static class ViewHolder {
        View container;
        View subContainer;
        TextView title;
        TextView date;
        ImageView icon;
    }
}
