/*
 * Lists destination suggestions and bolds the parts of each label that match the words of the
 * current search query. updateData stores the query and asks the list to redraw. getView then
 * splits the query on spaces, lowercases both the query and the label with the Italian locale, and
 * puts a bold-typeface span over every literal occurrence of each token in the label.
 */
package it.lorravio.events.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.lorravio.events.utils.LorraVioUtils;
import it.open.androidlab.ui.util.CustomTypefaceSpan;
import it.open.androidlab.ui.util.Typefaces;
import it.openreply.qmaplibrary.net.model.Destination;
import it.packetloss.infobluexpo.R;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChooseDestinationAdapter extends ArrayAdapter<Destination> {

    private LayoutInflater mLayoutInflater;
    private String mQuery;

    /**
     * Creates the inflater from the adapter's context on first use and reuses it afterwards.
     */
    private LayoutInflater getInflater() {
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(getContext());
        return mLayoutInflater;
    }

    public ChooseDestinationAdapter(Context context, List<Destination> destinationSuggestionList) {
        super(context, R.layout.item_list_recent_destination_fixed, destinationSuggestionList);
    }

    /**
     * getView reads mQuery, so the query is expected to be set here before rows are drawn.
     * notifyDataSetChanged rebinds the visible rows with the new highlighting.
     */
    public void updateData(String query) {
        mQuery = query;
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView();
        }
        Destination item = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();

        String destinationLabel = LorraVioUtils.getDestinationLabel(item);
        Spannable destinationLabelSpanned = new SpannableString(destinationLabel);
        // Example: the query "Via Roma" gives the tokens "via" and "roma", so for the label "Via
        // Roma 5" the spans cover 0–3 and 4–8. Matching runs on a lowercased copy, but the spans
        // go on the original label, so the offsets line up as long as lowercasing keeps the
        // length.
        String[] queryTokens = mQuery.toLowerCase(Locale.ITALIAN).split(" ");
        for (int i = 0; i < queryTokens.length; i++) {
            // Pattern.LITERAL makes characters such as '.' or '(' in the query match themselves
            // instead of acting as regex syntax.
            Matcher matcher = Pattern.compile(queryTokens[i], Pattern.LITERAL).matcher(destinationLabel.toLowerCase(Locale.ITALIAN));
            while (matcher.find()) {
                destinationLabelSpanned.setSpan(new CustomTypefaceSpan("sans-serif", Typefaces.get(getContext(), "font/helvetica-neue-bold.otf")), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            holder.tvAddressSuggested.setText(destinationLabelSpanned);
        }

        return convertView;
    }

    private View newView() {
        View v = getInflater().inflate(R.layout.item_list_recent_destination_fixed, null);
        ViewHolder holder = new ViewHolder();
        holder.tvAddressSuggested = (TextView) v.findViewById(R.id.tv_recent_destination);
        v.setTag(holder);
        return v;
    }

    private static class ViewHolder {
        TextView tvAddressSuggested;
    }
}
