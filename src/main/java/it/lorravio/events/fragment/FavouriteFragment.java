/*
 * Lists the stored favourite events in a drag-sort list that supports removal, showing a
 * placeholder when there are none. The favourites are read from the database once per fragment
 * instance in onCreate. The same list object is given to the adapter, and the remove and click
 * handlers work on it. Removing an entry deletes it from both the list and the database. Tapping
 * an entry resolves its POI through the bound service and opens the detail dialog.
 */
package it.lorravio.events.fragment;

import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.adapter.FavouriteListAdapter;
import it.lorravio.events.dialog.EventsDetailDialogFragment;
import it.lorravio.events.fragment.abstracts.LorraVioServiceBaseFragment;
import it.lorravio.events.helper.MainMenuHelper;
import it.lorravio.events.model.FavouriteEvent;
import it.lorravio.events.ui.helper.ActionBarHelper;
import it.obtazo.utils.ToastUtils;
import it.open.androidlab.util.ListUtils;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.packetloss.infobluexpo.R;

import java.util.List;

public class FavouriteFragment extends LorraVioServiceBaseFragment implements EventsDetailDialogFragment.EventsDetailDialogInterface {

    public static final String TAG = FavouriteFragment.class.getSimpleName();

    private DragSortListView mDragSortListView;
    private FavouriteListAdapter mFavouriteListAdapter;
    private View mFavouriteEmptyView;

    /**
     * Filled in onCreate, so a recreated view reuses it without reading the database again.
     * Positions from the list view index this list.
     */
    private List<FavouriteEvent> mFavouriteList;

    public static FavouriteFragment newInstance() {
        return new FavouriteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mFavouriteList = LorraVioApplication.self().getDbHelper().getFavoriteDao().findAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_favourites, container, false);

        ActionBarHelper.setCustomActionBarTitle(getActivity(), R.string.main_menu_item_label_favourites);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFavouriteEmptyView = view.findViewById(R.id.no_favourites_container);
        mDragSortListView = (DragSortListView) view.findViewById(R.id.favourite_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            MainMenuHelper.closeMenuIfRequired(getActivity(), mHandler);
        }

        updateEmptyVisibility();

        // The adapter is given mFavouriteList itself, which the remove handler then changes.
        mFavouriteListAdapter = new FavouriteListAdapter(getActivity(), mFavouriteList);

        mDragSortListView.setAdapter(mFavouriteListAdapter);

        mDragSortListView.setRemoveListener(new DragSortListView.RemoveListener() {
            @Override
            public void remove(int which) {
                // Removing from the list first yields the entity whose id is needed for the
                // database delete.
                FavouriteEvent favouriteEvent = mFavouriteList.remove(which);

                // The numeric id is turned into a string for removeById.
                LorraVioApplication.self().getDbHelper().getFavoriteDao().removeById(true, favouriteEvent.getId() + "");

                // The adapter is notified only after the list and database are updated. The empty
                // check runs last, so removing the final entry switches to the placeholder.
                mFavouriteListAdapter.notifyDataSetChanged();

                updateEmptyVisibility();
            }
        });

        mDragSortListView.setStupidOnClickListener(new DragSortController.OnClickStupidListener() {
            @Override
            public void onClick(View v, int pos) {
                // The favourite stores only a POI id, so the POI is resolved through the bound
                // service. If no POI is found, a toast is shown instead of the dialog.
                POI poi = getServiceBinderHelper().getService().getExpoPOIbyId(mFavouriteList.get(pos).getPoiId());
                if (poi == null) {
                    ToastUtils.mkTextAndShow(getActivity(), R.string.poi_redirection_to_map_failure);
                } else {
                    EventsDetailDialogFragment.newInstance(poi, false, FavouriteFragment.this)
                        .show(getActivity().getSupportFragmentManager(), EventsDetailDialogFragment.TAG);
                }
            }
        });
    }

    /**
     * Exactly one of the placeholder and the list is visible. Which one depends on whether
     * ListUtils reports mFavouriteList as empty.
     */
    private void updateEmptyVisibility() {
        if (ListUtils.isEmpty(mFavouriteList)) {
            mFavouriteEmptyView.setVisibility(View.VISIBLE);
            mDragSortListView.setVisibility(View.GONE);
        } else {
            mFavouriteEmptyView.setVisibility(View.GONE);
            mDragSortListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainMenuHelper.changeMainMenuPosition(MainMenuFragment.SECTION_FAVOURITES);
    }

    @Override
    public void onDetach() {
        ActionBarHelper.disableCustomActionBarTitle(getActivity());
        super.onDetach();
    }

    @Override
    public void onMapRedirection(POI poi) {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(EventsHomeFragment.newIntentExpoSelection(poi));
        mBridge.switchToSection(EventsHomeFragment.TAG);
    }
}
