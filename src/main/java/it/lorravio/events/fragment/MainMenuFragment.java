/*
 * Drives the app's side menu: a list of three sections plus an info button, with one highlighted
 * position that survives state save and can be set from outside. The views are looked up in
 * onCreateView and wired in onActivityCreated. Tapping a list row asks mBridge to switch section,
 * or closes the menu if that row is already selected. A local broadcast received between onStart
 * and onStop moves the highlight without switching section. mPosition, the adapter's current
 * position and the saved state are kept in step by every path that changes the selection.
 */
package it.lorravio.events.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.lorravio.events.adapter.MainMenuAdapter;
import it.obtazo.R;
import it.open.androidlab.activity.base.PanelInterface;
import it.open.androidlab.fragment.base.BaseSimpleFragment;
import it.open.androidlab.util.Utils;

public class MainMenuFragment extends BaseSimpleFragment
{

    // -- Constants --

    public static final String TAG                              = MainMenuFragment.class.getSimpleName();


    /**
     * Action of the local broadcast that moves the highlight; the target index travels in
     * INTENT_SELECT_MENU_POSITION_EXTRA.
     */
    public static final String BROADCAST_SELECT_MENU_POSITION   = "select_menu_position";
    public static final String INTENT_SELECT_MENU_POSITION_EXTRA= "select_menu_position_extra";
    /**
     * Section indexes match the order of mainMenuItems, so 0 to 2 address real rows.
     */
    public static final int SECTION_HOME                        = 0;
    public static final int SECTION_EVENTS                      = 1;
    public static final int SECTION_FAVOURITES                  = 2;
    public static final int SECTION_INFO                        = 3;
    /**
     * A value of -1 matches no row, so the adapter highlights nothing.
     */
    public static final int DISABLE_SELECTION                   = -1;

    /**
     * Bundle key used by both onSaveInstanceState and restoreStatus, so the two must stay in
     * agreement.
     */
    private static final String PERSISTENCE_CURRENT_POSITION    = "persistent_current_position";

    // -- Members --

    private View                                                mBtnNews;

    /**
     * Found in onCreateView and given its adapter in onActivityCreated, so it is null before the
     * view exists.
     */
    private ListView                                            mMenuList;

    private MainMenuAdapter                                     mMenuAdapter;

    /**
     * Row order here defines the positions used everywhere: 0 home, 1 events, 2 favourites. The
     * last constructor argument is each target fragment's TAG.
     */
    private MainMenuAdapter.MainMenuItem[]                      mainMenuItems = new MainMenuAdapter.MainMenuItem[]
                                                                    {
                                                                        new MainMenuAdapter.MainMenuItem(R.string.main_menu_item_label_homepage, it.packetloss.infobluexpo.R.drawable.icon_menu_home_off_1_home, it.packetloss.infobluexpo.R.drawable.icon_menu_home_on_1_home, 0, 0, EventsHomeFragment.TAG),
                                                                        new MainMenuAdapter.MainMenuItem(it.packetloss.infobluexpo.R.string.main_menu_item_label_events, it.packetloss.infobluexpo.R.drawable.ico_eventi_menu, it.packetloss.infobluexpo.R.drawable.ico_eventi_menu_pressed, 0, 0, EventsFragment.TAG),
                                                                        new MainMenuAdapter.MainMenuItem(it.packetloss.infobluexpo.R.string.main_menu_item_label_favourites, it.packetloss.infobluexpo.R.drawable.ico_preferiti_menu, it.packetloss.infobluexpo.R.drawable.ico_preferiti_menu_pressed, 0, 0, FavouriteFragment.TAG),
                                                                    };

    private View                                                mBtnInfo;

    /**
     * Index of the highlighted row, or DISABLE_SELECTION after the info button; it starts at 0
     * (home) on a fresh instance.
     */
    private int                                                 mPosition;

    /**
     * A new instance is built in every onStart, and onStop unregisters that same instance.
     */
    private BroadcastReceiver                                   mMenuSelectorReceiver;

    // -- Life Cycle

    @Override
    protected void restoreStatus(Bundle icicle)
    {
        super.restoreStatus(icicle);
        // Bundle.getInt returns 0 when the key is absent, so a bundle without it restores the home
        // row.
        mPosition = icicle.getInt(PERSISTENCE_CURRENT_POSITION);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saving DISABLE_SELECTION is allowed too, so after tapping info a restore still shows no
        // highlighted row.
        outState.putInt(PERSISTENCE_CURRENT_POSITION, mPosition);
    }

    // -- Activity Methods --

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The three views are cached here because onActivityCreated, which runs later, attaches
        // the adapter and listeners to them.
        mContentView = inflater.inflate(it.packetloss.infobluexpo.R.layout.fragment_main_menu, container, false);

        mBtnNews = mContentView.findViewById(it.packetloss.infobluexpo.R.id.btn_news);

        mMenuList = (ListView)mContentView.findViewById(it.packetloss.infobluexpo.R.id.menu_list);

        mBtnInfo = mContentView.findViewById(it.packetloss.infobluexpo.R.id.main_menu_footer_btn_info);
        
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mBtnNews.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
            }

        });

        mMenuAdapter = new MainMenuAdapter(getActivity(), mainMenuItems, mMenuList);
        // The restored position is set before the adapter is attached, so the first draw already
        // highlights the right row.
        mMenuAdapter.setCurrentPosition(mPosition);
        mMenuList.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnMainMenuItemClickListener(new MainMenuAdapter.OnMainMenuItemClickListener()
        {
            @Override
            public void onClickMenuListener(int position)
            {
                // Tapping the row that is already current does not reload the section; it only
                // closes the menu panel through the PanelInterface reached via mBridge.
                if (mPosition == position)
                {
                    mBridge.get(PanelInterface.class).closeMenu();
                    return;
                }

                // mPosition is updated before the section switch, so a state save during the
                // switch records the new row.
                mPosition = position;
                mMenuAdapter.setCurrentPosition(position);

                // The item is read back from the list's own adapter by position, and its sectionId
                // is what mBridge switches to.
                MainMenuAdapter.MainMenuItem item = (MainMenuAdapter.MainMenuItem) mMenuList.getAdapter().getItem(position);
                mBridge.switchToSection(item.sectionId);
            }
        });

        mBtnInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The info screen has no row in the list, so the highlight is cleared: mPosition
                // becomes -1 and the adapter is redrawn with no selected row.
                mPosition = DISABLE_SELECTION;
                mMenuAdapter.setCurrentPosition(DISABLE_SELECTION);
                mMenuAdapter.notifyDataSetChanged();
                mBridge.switchToSection(InfoFragment.TAG);
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        mMenuSelectorReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // A missing extra defaults to -1, and the range check below rejects it.
                int position = intent.getIntExtra(INTENT_SELECT_MENU_POSITION_EXTRA, -1);
                // Only 0 to 2 pass, because mainMenuItems holds three entries. A broadcast
                // carrying SECTION_INFO (3) is therefore logged and ignored.
                if (position < 0 || position >= mainMenuItems.length)
                {
                    Utils.debug(TAG, "No valid position received");
                    return;
                }
                // Only the highlight moves here; unlike a tap, no section switch is requested.
                mPosition = position;
                mMenuAdapter.setCurrentPosition(mPosition);
                mMenuAdapter.notifyDataSetChanged();
            }
        };

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMenuSelectorReceiver, new IntentFilter(BROADCAST_SELECT_MENU_POSITION));
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The receiver is unregistered in onStop, which balances the registration in onStart, so a
        // stopped fragment gets no menu broadcasts.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMenuSelectorReceiver);
    }

}
