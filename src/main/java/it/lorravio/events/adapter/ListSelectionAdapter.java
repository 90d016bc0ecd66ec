/*
 * Shows groups of settings, each a header row with an icon and a title, above a collapsible list
 * of checkbox rows. Clicking a group header expands or collapses its child list. In accordion
 * mode, expanding one group first collapses every other group it has seen. Each checkbox reads its
 * state from the first of its SettingsPref flags and writes a change to all of its flags.
 */
package it.lorravio.events.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import it.lorravio.events.preferences.SettingsPref;
import it.open.androidlab.ui.base.LinearListView;
import it.open.androidlab.util.ViewUtils;
import it.packetloss.infobluexpo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListSelectionAdapter extends ArrayAdapter<ListSelectionAdapter.GroupItemSelection> {

    private LayoutInflater mLayoutInflater;
    /**
     * Fixed at construction; it decides whether mViewHolderMap exists and is used.
     */
    private final boolean mIsAccordionEnabled;

    /**
     * Created only in accordion mode. It maps a group id to the last holder bound for that group,
     * so a click can reach the other groups' child lists to collapse them.
     */
    private HashMap<String, ViewHolder> mViewHolderMap;

    public ListSelectionAdapter(Context context, List<GroupItemSelection> objects, boolean enableAccordion) {
        super(context, R.layout.item_list_selection, objects);
        mIsAccordionEnabled = enableAccordion;
        if (mIsAccordionEnabled)
            mViewHolderMap = new HashMap<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }
        final GroupItemSelection item = getItem(position);
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Registering the holder on every bind lets the accordion loop find this group's child
        // list later.
        if (mIsAccordionEnabled)
            mViewHolderMap.put(getGroupId(item, position), holder);
        holder.icon.setImageResource(item.iconResId);
        holder.text.setText(item.titleResId);
        // A fresh child adapter is built on each bind from the group's items.
        holder.listCheck.setAdapter(new ListCheckAdapter(getContext(), item.items));
        holder.itemGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanded state is read from the child list's visibility, so no separate flag has
                // to be kept in sync.
                if (isExpanded(holder.listCheck)) {
                    ViewUtils.collapse(holder.listCheck);
                } else {
                    // right now it's collapsed
                    if (mIsAccordionEnabled)
                        for (Map.Entry<String, ViewHolder> entry : mViewHolderMap.entrySet()) {
                            if (!entry.getKey().equals(getGroupId(item, position)))
                                ViewUtils.collapse(entry.getValue().listCheck);
                        }
                    ViewUtils.expand(holder.listCheck);
                }
            }
        });
        // setup initial visibility (without animation)
        holder.listCheck.setVisibility(View.GONE);
        // The child list was set to GONE just above, so every bind returns the row collapsed,
        // whatever state it had before recycling.
        return convertView;
    }

    private View newView(ViewGroup parent) {
        View v = getInflater().inflate(R.layout.item_list_selection, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.itemGroup = v.findViewById(R.id.item_group);
        holder.icon = (ImageView) v.findViewById(R.id.icon);
        holder.text = (TextView) v.findViewById(R.id.textTitle);
        holder.listCheck = (LinearListView) v.findViewById(R.id.list_checks);
        v.setTag(holder);
        return v;
    }

    private LayoutInflater getInflater() {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(getContext());
        }
        return mLayoutInflater;
    }

    /**
     * Binds one group's children to checkbox rows whose state is backed by SettingsPref.
     */
    private static class ListCheckAdapter extends ArrayAdapter<ChildItemSelection> {

        private LayoutInflater mLayoutInflater;

        ListCheckAdapter(Context context, List<ChildItemSelection> objects) {
            super(context, R.layout.item_list_selection_check, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = newView(parent);
            }
            final ChildItemSelection item = getItem(position);
            final ViewHolderCheck holder = (ViewHolderCheck) convertView.getTag();
            holder.icon.setImageResource(item.iconResId);
            holder.text.setText(item.titleResId);
            // Clicking anywhere on the row flips the checkbox, which fires the change listener
            // below and so saves the new value.
            holder.subContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.check.setChecked(!holder.check.isChecked());
                }
            });
            // The old listener is removed before the state is restored from preferences, so
            // setChecked doesn't write back through a listener left over from a recycled row.
            holder.check.setOnCheckedChangeListener(null);
            // Only the first flag decides the shown state, so each child is expected to carry at
            // least one flag.
            holder.check.setChecked(SettingsPref.getInstance().isSettingsPermissionForKey(item.settingsFlags[0]));
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A single check writes the same value to every flag of the child. For
                    // example, a child with two flags sets both to true when checked.
                    for (int i = 0; i < item.settingsFlags.length; i++) {
                        SettingsPref.getInstance().setSettingsPermission(item.settingsFlags[i], isChecked);
                    }
                }
            });
            return convertView;
        }

        private View newView(ViewGroup parent) {
            View v = getInflater().inflate(R.layout.item_list_selection_check, parent, false);
            ViewHolderCheck holder = new ViewHolderCheck();
            holder.subContainer = v.findViewById(R.id.item_selection_subcontainer);
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            holder.text = (TextView) v.findViewById(R.id.textTitle);
            holder.check = (CheckBox) v.findViewById(R.id.item_selection_check);
            v.setTag(holder);
            return v;
        }

        private LayoutInflater getInflater() {
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(getContext());
            }
            return mLayoutInflater;
        }

        private static class ViewHolderCheck {
            View subContainer;
            ImageView icon;
            TextView text;
            CheckBox check;
        }
    }

    private static class ViewHolder {
        View itemGroup;
        ImageView icon;
        TextView text;
        LinearListView listCheck;
    }

    /**
     * A group header: a title string resource, an icon resource, and the child rows shown beneath
     * it, which are added after construction.
     */
    public static class GroupItemSelection {
        public int titleResId;
        public int iconResId;
        public List<ChildItemSelection> items = new ArrayList<>();

        public GroupItemSelection(int titleResId, int iconResId) {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
        }

    }

    /**
     * A checkbox row: title and icon resources plus the settings flags it controls, passed as
     * varargs.
     */
    public static class ChildItemSelection {
        public int titleResId;
        public int iconResId;
        public SettingsPref.SETTINGS_FLAG[] settingsFlags;

        public ChildItemSelection(int titleResId, int iconResId, SettingsPref.SETTINGS_FLAG... settingsFlags) {
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.settingsFlags = settingsFlags;
        }
    }

    /**
     * A view counts as expanded only when it is VISIBLE; both GONE and INVISIBLE count as
     * collapsed.
     */
    private static boolean isExpanded(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * The id is made by concatenating the icon resource id and the position as text. For example,
     * icon 2131 at position 4 gives "21314".
     */
    private static String getGroupId(GroupItemSelection item, int position) {
        return "" + item.iconResId + position;
    }

}
