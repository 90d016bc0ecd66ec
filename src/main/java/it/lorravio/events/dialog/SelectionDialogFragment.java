/*
 * Shows a dialog where the user turns map filters on and off, each filter backed by a flag in
 * SettingsPref. A static two-group list of filter items, each tied to one or more flags, is handed
 * to a ListSelectionAdapter, while three switches read and write their own flags directly. The
 * listener is passed in as the target fragment by newInstance and recovered in onCreate, so that
 * onDismiss can report the close. Views are looked up in onViewCreated and only wired in
 * onActivityCreated, which relies on that lookup having already run.
 */
package it.lorravio.events.dialog;

import static it.lorravio.events.preferences.SettingsPref.SETTINGS_FLAG.EXPO_METRO_ATM_STATION;
import static it.lorravio.events.preferences.SettingsPref.SETTINGS_FLAG.EXPO_TRAFFIC_EVENTS;
import static it.lorravio.events.preferences.SettingsPref.SETTINGS_FLAG.EXPO_TRAFFIC_INFO;
import static it.lorravio.events.preferences.SettingsPref.SETTINGS_FLAG.EXPO_VARCHI;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;

import it.lorravio.events.adapter.ListSelectionAdapter;
import it.lorravio.events.adapter.ListSelectionAdapter.ChildItemSelection;
import it.lorravio.events.adapter.ListSelectionAdapter.GroupItemSelection;
import it.lorravio.events.constants.IconResources;
import it.lorravio.events.preferences.SettingsPref;
import it.obtazo.fragment.abstracts.LorraVioDialogFragment;
import it.open.androidlab.ui.base.LinearListView;
import it.open.androidlab.ui.base.SwitchResettable;
import it.packetloss.infobluexpo.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Dialog per la selezione dei filtri da mostrare
 */
public class SelectionDialogFragment extends LorraVioDialogFragment {

    public static final String TAG = SelectionDialogFragment.class.getSimpleName();

    /**
     * Built once when the class loads and shared by every instance, so each dialog hands this same
     * list object to its own adapter instead of rebuilding the groups.
     */
    private static List<GroupItemSelection> mFilterList = new LinkedList<GroupItemSelection>();

    static {
        // Each child added below pairs a label string, a small icon and the flag or flags that the
        // item controls.
        GroupItemSelection group1 = new GroupItemSelection(R.string.group_1_title,
                R.drawable.ico_trasporti_filtra);

        group1.items.add(new ChildItemSelection(R.string.item_filter_bikemi, IconResources.ICON_RESOURCE_BIKE_MI.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_BIKE_MI));
        group1.items.add(new ChildItemSelection(R.string.item_filter_train_service, IconResources.ICON_RESOURCE_TRAIN_STATION.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_TRAIN_STATION));
        group1.items.add(new ChildItemSelection(R.string.item_filter_parking_atm, IconResources.ICON_RESOURCE_PARKING_ATM.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_PARKING_ATM));
        group1.items.add(new ChildItemSelection(R.string.item_filter_expo_camera, IconResources.ICON_RESOURCE_EXPO_CAMERA.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_CAMERA));
        // The airport entry is bound to two flags, SACBO and SEA, so one row covers both airports.
        group1.items.add(new ChildItemSelection(R.string.item_filter_airport, IconResources.ICON_RESOURCE_AIRPORT_SACBO.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_AIRPORT_SACBO, SettingsPref.SETTINGS_FLAG.EXPO_AIRPORT_SEA));
        group1.items.add(new ChildItemSelection(R.string.item_filter_parking_sea, IconResources.ICON_RESOURCE_PARKING_SEA.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_PARKING_SEA));
        group1.items.add(new ChildItemSelection(R.string.item_filter_colonnine, IconResources.ICON_RESOURCE_COLONNINE.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_COLONNINE));
        group1.items.add(new ChildItemSelection(R.string.item_filter_autostradale, IconResources.ICON_RESOURCE_AUTOSTRADALE.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_AUTOSTRADALE));
        // The EXPO_METRO_ATM_STATION flag of this row is also written by the Varchi switch in
        // onActivityCreated.
        group1.items.add(new ChildItemSelection(R.string.item_filter_metro, IconResources.ICON_RESOURCE_METRO_ATM_STATION.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_METRO_ATM_STATION));


        GroupItemSelection group2 = new GroupItemSelection(R.string.group_2_title,
                R.drawable.ico_eventi_filtra);

        group2.items.add(new ChildItemSelection(R.string.item_filter_fiera_milano, IconResources.ICON_RESOURCE_FIERA_MILANO.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_FIERA_MILANO));
        group2.items.add(new ChildItemSelection(R.string.item_filter_expo_in_citta, IconResources.ICON_RESOURCE_EXPO_IN_CITTA.smallResId,
                SettingsPref.SETTINGS_FLAG.EXPO_EVENT_EXPO));


        // The order of these two calls is the order of the groups in the list given to the
        // adapter: transport first, then events.
        mFilterList.add(group1);
        mFilterList.add(group2);
    }

    /**
     * Crea una nuova istanza con il listener come target fragment
     */
    public static SelectionDialogFragment newInstance (SelectionDialogListener listener) {
        SelectionDialogFragment dialogFrag = new SelectionDialogFragment();
        // The listener must be a Fragment or this cast throws ClassCastException; keeping it as
        // the target fragment lets onCreate recover it through getTargetFragment rather than a
        // field set from outside.
        dialogFrag.setTargetFragment((Fragment) listener, 0);
        return dialogFrag;
    }

    /**********************
     * LISTENER
     **********************/

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Reached from the close button through dismissAllowingStateLoss as well as from any other
        // dismissal; mListener comes from onCreate, so a dialog with no target fragment throws
        // NullPointerException here.
        mListener.onSelectionDialogClose();
    }

    /**
     * Listener per gli eventi generati da questo fragment
     */
    public interface SelectionDialogListener {
        void onSelectionDialogClose ();
    }

    /**********************
     * INIT
     **********************/

    private SelectionDialogListener mListener;
    private SwitchResettable mSwitchTrafficInfo;
    private SwitchResettable mSwitchTrafficEvent;
    private SwitchResettable mSwitchVarchi;
    private ListSelectionAdapter mAnimatedListAdapter;
    private LinearListView mAnimatedListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, it.obtazo.R.style.SubActivityTheme);

        // Casts back the target set in newInstance; an instance built without newInstance has no
        // target and leaves mListener null.
        mListener = (SelectionDialogListener)getTargetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestFeature has to run before the dialog's content is set, which is why it comes
        // before inflation; the transparent drawable removes the window's default background so
        // only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // windowAnimations takes a style resource that holds the window's enter and exit
        // animations.
        getDialog().getWindow().getAttributes().windowAnimations = it.obtazo.R.style.comfortTheme;
        getDialog().setCanceledOnTouchOutside(false);

        // With a null parent the root view's XML layout parameters are not applied; the view is
        // kept in mContentView so onViewCreated can find the close button in it.
        mContentView = inflater.inflate(R.layout.fragment_selection, null);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Bottone di chiusura
        ImageView close = (ImageView)mContentView.findViewById(R.id.imageView_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows dismissal even after the host has saved its state, where plain dismiss
                // would throw; onDismiss then notifies the listener.
                dismissAllowingStateLoss();
            }
        });

        //Recupera la lista animata e gli switch
        mAnimatedListView = (LinearListView)view.findViewById(R.id.listView);
        mSwitchTrafficInfo = (SwitchResettable)view.findViewById(R.id.switch_info_traffic);
        mSwitchTrafficEvent = (SwitchResettable)view.findViewById(R.id.switch_event_traffic);
        mSwitchVarchi = (SwitchResettable)view.findViewById(R.id.switch_varchi);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Crea l'adapter per la lista con supporto animato
        mAnimatedListAdapter = new ListSelectionAdapter(getActivity(), mFilterList, true);
        mAnimatedListView.setAdapter(mAnimatedListAdapter);


        //Switch per le info sul traffico
        mSwitchTrafficInfo.resetTo(SettingsPref.getInstance().isSettingsPermissionForKey(EXPO_TRAFFIC_INFO));
        mSwitchTrafficInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsPref.getInstance().setSettingsPermission(EXPO_TRAFFIC_INFO, isChecked);
            }
        });

        //Switch per gli eventi di traffico
        mSwitchTrafficEvent.resetTo(SettingsPref.getInstance().isSettingsPermissionForKey(EXPO_TRAFFIC_EVENTS));
        mSwitchTrafficEvent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsPref.getInstance().setSettingsPermission(EXPO_TRAFFIC_EVENTS, isChecked);
            }
        });

        //Switch per i Varchi
        mSwitchVarchi.resetTo(SettingsPref.getInstance().isSettingsPermissionForKey(EXPO_VARCHI));
        mSwitchVarchi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //Lo switch dei "Varchi" imposta anche le "Stazioni Metro ATM".
                SettingsPref.getInstance().setSettingsPermission(EXPO_VARCHI, isChecked);
                // Both flags receive the same value on every toggle, so turning Varchi off also
                // turns Metro ATM stations off, the same flag that backs the metro row of the
                // filter list.
                SettingsPref.getInstance().setSettingsPermission(EXPO_METRO_ATM_STATION, isChecked);
            }
        });
    }
}
