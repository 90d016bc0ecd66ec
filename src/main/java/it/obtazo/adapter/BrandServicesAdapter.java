/*
 * Feeds a list-style view with rows of brand logos, two per row, from a list of ServiziBrandBean
 * pairs. getView inflates a row once, caches its child views in a ViewHolder stored as the view
 * tag, then loads each logo URL through the ImageLoader singleton, which fills the ImageView
 * asynchronously. A pair whose second element is null becomes a single centred logo; otherwise
 * both halves and the spacer view between them are shown.
 */
package it.obtazo.adapter;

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

import it.obtazo.R;
import it.openreply.qmaplibrary.net.model.ServiziBrandBean;

import java.util.List;

public class BrandServicesAdapter extends BaseAdapter {

    private static class ViewHolder {
        ImageView leftLogo;
        LinearLayout leftContainer;
        ImageView rightLogo;
        LinearLayout rightContainer;
        View emptyView;
    }

    private Context mContext;
    private List<Pair<ServiziBrandBean, ServiziBrandBean>> mList;
    private float mViewMargin;

    public BrandServicesAdapter(Context context,List<Pair<ServiziBrandBean, ServiziBrandBean>> list) {
        // Read once as a float pixel value and truncated to int when applied as the left
        // container's left margin.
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
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout_ attributes on the row's root element in the XML are
            // not applied.
            vi = inflater.inflate(R.layout.item_service_area_brand_services, null);
            holder = new ViewHolder();
            holder.leftLogo = (ImageView) vi.findViewById(R.id.left_logo);
            holder.leftContainer = (LinearLayout) vi.findViewById(R.id.left_logo_container);
            holder.rightLogo = (ImageView) vi.findViewById(R.id.right_logo);
            holder.rightContainer = (LinearLayout) vi.findViewById(R.id.right_logo_container);
            holder.emptyView = vi.findViewById(R.id.empty_view);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // The first element of each pair is dereferenced without a check, so it must be non-null.
        ImageLoader.getInstance().displayImage(mList.get(position).first.getImg(), holder.leftLogo);

        // Rows are recycled, so both branches set gravity, margin and visibility; otherwise a
        // reused row would keep the state of the position it last showed.
        if (mList.get(position).second == null) {
            holder.leftContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            ((LinearLayout.LayoutParams) holder.leftContainer.getLayoutParams()).setMargins(0,0,0,0);
            holder.rightContainer.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.leftContainer.setGravity(Gravity.LEFT);
            ((LinearLayout.LayoutParams) holder.leftContainer.getLayoutParams()).setMargins((int) mViewMargin,0,0,0);
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mList.get(position).second.getImg(), holder.rightLogo);
        }

        return vi;
    }
}
