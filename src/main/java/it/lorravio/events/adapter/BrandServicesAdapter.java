/*
 * Shows brand logos two to a row. Each list entry is a pair of beans: the first one always fills
 * the left logo, and the second one, when present, fills the right logo. getView inflates a row
 * only once and keeps its views in a ViewHolder stored in the view tag. On every bind it loads the
 * image URLs through the shared Universal Image Loader instance and switches the row between a
 * single centred logo and a left/right pair.
 */
package it.lorravio.events.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.openreply.qmaplibrary.net.model.ServiziBrandBean;
import it.packetloss.infobluexpo.R;

import java.util.List;

public class BrandServicesAdapter extends BaseAdapter {
    private Context mContext;
    private List<Pair<ServiziBrandBean, ServiziBrandBean>> mList;

    /**
     * Left margin in pixels given to the left container in two-logo rows, read once from a
     * dimension resource. getDimension returns a float, which is cast to int when the margin is
     * set.
     */
    private float mViewMargin;

    public BrandServicesAdapter(Context context, List<Pair<ServiziBrandBean, ServiziBrandBean>> list) {
        mViewMargin = context.getResources().getDimension(R.dimen.brand_services_negative_margin);
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // Only a fresh row is inflated and wired up; a recycled convertView already carries its
        // holder in the tag.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_service_area_brand_services, null);
            holder = new ViewHolder();
            holder.leftLogo = (ImageView) v.findViewById(R.id.left_logo);
            holder.leftContainer = (LinearLayout) v.findViewById(R.id.left_logo_container);
            holder.rightLogo = (ImageView) v.findViewById(R.id.right_logo);
            holder.rightContainer = (LinearLayout) v.findViewById(R.id.right_logo_container);
            holder.emptyView = v.findViewById(R.id.empty_view);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        ImageLoader.getInstance().displayImage(mList.get(position).first.getImg(), holder.leftLogo);
        // Both branches set gravity, margin and visibility, so a row recycled from the other
        // layout keeps no stale settings. For example, a two-logo row reused for a single logo
        // gets its margin set back to 0 and its right side hidden.
        if (mList.get(position).second == null) {
            // 1 logo centrato
            holder.leftContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            ((LinearLayout.LayoutParams) holder.leftContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
            holder.rightContainer.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            // 2 logo
            holder.leftContainer.setGravity(Gravity.LEFT);
            ((LinearLayout.LayoutParams) holder.leftContainer.getLayoutParams()).setMargins((int) mViewMargin, 0, 0, 0);
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.VISIBLE);
            // The right image is loaded only when the pair has a second bean. In the single-logo
            // case the old right image stays in its view, but its container is GONE.
            ImageLoader.getInstance().displayImage(mList.get(position).second.getImg(), holder.rightLogo);

        }


        return v;
    }

    private static class ViewHolder {
        ImageView leftLogo;
        LinearLayout leftContainer;
        ImageView rightLogo;
        LinearLayout rightContainer;
        View emptyView;
    }
}
