/*
 * Shows two switchable event lists, city events and Fiera Milano events, and opens a detail dialog
 * for a tapped row. The starting section comes from the fragment arguments. onViewCreated finds
 * the views, and onActivityCreated shows that section, starts loading both lists and wires the two
 * switch buttons. Each list is fetched from ExpoNetworkService, and each adapter is set in a
 * Runnable posted to mHandler. A tap fetches the list again and indexes the new result by the
 * tapped position. Map redirection from the dialog comes back through onMapRedirection, which
 * broadcasts the POI and switches to EventsHomeFragment.
 */
package it.lorravio.events.fragment;

import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import it.lorravio.events.adapter.EventiInCittaListAdapter;
import it.lorravio.events.adapter.FieraMilanoListAdapter;
import it.lorravio.events.dialog.EventsDetailDialogFragment;
import it.lorravio.events.fragment.abstracts.LorraVioServiceBaseFragment;
import it.lorravio.events.helper.MainMenuHelper;
import it.lorravio.events.model.EventExpoPoi;
import it.lorravio.events.model.FieraMilano;
import it.lorravio.events.net.ExpoNetworkService;
import it.lorravio.events.net.task.GetExpoInCittaTask;
import it.lorravio.events.net.task.GetFieraMilanoTask;
import it.lorravio.events.ui.helper.ActionBarHelper;
import it.lorravio.events.wrapper.poi.FieraMilanoPoiWrapper;
import it.obtazo.utils.ToastUtils;
import it.open.androidlab.util.FragmentUtil;
import it.open.androidlab.util.ObjectsUtils;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.Utils;
import it.packetloss.infobluexpo.R;

import java.util.List;

public class EventsFragment extends LorraVioServiceBaseFragment implements EventsDetailDialogFragment.EventsDetailDialogInterface {

    public static final String TAG = EventsFragment.class.getSimpleName();

    /**
     * Despite its name, this key holds the enum name of whichever section should show first, or
     * null when newInstance got null.
     */
    private static final String BUNDLE_DISPLAY_FIERA_MILANO = "BUNDLE_DISPLAY_FIERA_MILANO";

    private View mBtnCityEventsView;
    private View mBtnFieraMilanoView;

    private View mCityEventsContainerView;
    private View mFieraMilanoContainerView;

    private View mCityEventsProgressView;
    private View mFieraMilanoProgressView;

    private ListView mCityEventListView;
    private ListView mFieraMilanoListView;

    /**
     * Set in onCreate and never null after it; onActivityCreated shows this section.
     */
    private SECTION mStartingSection;

    public enum SECTION {
        FIERA_MILANO,
        EVENTI_IN_CITTA
    }

    /**
     * A null section is stored as a null string, which onCreate then turns into EVENTI_IN_CITTA.
     */
    public static EventsFragment newInstance(SECTION section) {
        EventsFragment frag = new EventsFragment();

        Bundle args = new Bundle();
        args.putString(BUNDLE_DISPLAY_FIERA_MILANO, section == null ? null : section.name());
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // If there are no arguments or no stored name, city events are the default. For example,
        // newInstance(SECTION.FIERA_MILANO) stores "FIERA_MILANO", and the else branch maps it
        // back to FIERA_MILANO.
        if (getArguments() == null || ObjectsUtils.atLeastOneNull(getArguments(), getArguments().getString(BUNDLE_DISPLAY_FIERA_MILANO))) {
            mStartingSection = SECTION.EVENTI_IN_CITTA;
        } else {
            String sectionName = getArguments().getString(BUNDLE_DISPLAY_FIERA_MILANO);
            // valueOf throws IllegalArgumentException if the stored string is not a SECTION name.
            mStartingSection = SECTION.valueOf(sectionName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContentView is a field inherited from the base fragment.
        mContentView = inflater.inflate(R.layout.fragment_events, container, false);

        ActionBarHelper.setCustomActionBarTitle(getActivity(), R.string.main_menu_item_label_events);

        return mContentView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These views are looked up again each time the view is created. display, initLists and
        // initSwitch all use them, so they can only run after this method, which is why they are
        // called from onActivityCreated.
        mBtnCityEventsView = view.findViewById(R.id.btn_switch_eventi_in_citta);
        mBtnFieraMilanoView = view.findViewById(R.id.btn_switch_fiera_milano);

        mCityEventsContainerView = view.findViewById(R.id.list_eventi_in_citta_container);
        mFieraMilanoContainerView = view.findViewById(R.id.list_fiera_milano_container);

        mCityEventsProgressView = view.findViewById(R.id.list_eventi_in_citta_progress);
        mFieraMilanoProgressView = view.findViewById(R.id.list_fiera_milano_progress);

        mCityEventListView = (ListView) view.findViewById(R.id.list_eventi_in_citta);
        mFieraMilanoListView = (ListView) view.findViewById(R.id.list_fiera_milano);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The menu closing applies only on first creation; the starting section is displayed on
        // every call, because the views found in onViewCreated are new each time.
        if (savedInstanceState == null) {
            MainMenuHelper.closeMenuIfRequired(getActivity(), mHandler);
        }
        display(mStartingSection);

        initLists();

        initSwitch();
    }

    /**
     * The buttons only change which container is visible; they start no reload.
     */
    private void initSwitch() {
        mBtnCityEventsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display(SECTION.EVENTI_IN_CITTA);
            }
        });

        mBtnFieraMilanoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                display(SECTION.FIERA_MILANO);
            }
        });
    }

    /**
     * Exactly one container is visible afterwards, and the matching button is selected. The
     * default branch does the same as EVENTI_IN_CITTA.
     */
    private void display(SECTION section) {
        switch (section) {
            case EVENTI_IN_CITTA:
                mBtnCityEventsView.setSelected(true);
                mBtnFieraMilanoView.setSelected(false);

                mFieraMilanoContainerView.setVisibility(View.GONE);
                mCityEventsContainerView.setVisibility(View.VISIBLE);

                break;
            case FIERA_MILANO:
                mBtnCityEventsView.setSelected(false);
                mBtnFieraMilanoView.setSelected(true);

                mFieraMilanoContainerView.setVisibility(View.VISIBLE);
                mCityEventsContainerView.setVisibility(View.GONE);

                break;
            default:
                mBtnCityEventsView.setSelected(true);
                mBtnFieraMilanoView.setSelected(false);

                mFieraMilanoContainerView.setVisibility(View.GONE);
                mCityEventsContainerView.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Starts two independent requests, one for each list. Each progress view is shown only when
     * its data is not already cached, and it is hidden only in the matching onPerformed.
     */
    private void initLists() {
        //init city events list
        if (!ExpoNetworkService.getInstance().isExpoInCittaCached()) {
            mCityEventsProgressView.setVisibility(View.VISIBLE);
        }

        // The result list goes straight to a new EventiInCittaListAdapter, so row positions index
        // this list.
        ExpoNetworkService.getInstance().getExpoInCittaWithCache(false, new GetExpoInCittaTask.GetExpoInCittaListener() {
            @Override
            public void onPerformed(final List<EventExpoPoi> result) {
                // Availability is checked before posting, so nothing is queued for a fragment that
                // is no longer available.
                if (FragmentUtil.isAvailable(EventsFragment.this)) {
                    Utils.d(TAG, "getExpoInCittaWithCache OK");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCityEventListView.setAdapter(new EventiInCittaListAdapter(getActivity(), result));
                            mCityEventsProgressView.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable reason) {
                // Failures are only logged. The progress view keeps its state and the list gets no
                // adapter.
                Utils.d(TAG, "getExpoInCittaWithCache failure: " + reason.getMessage());
            }

            @Override
            public void onFailed(int statusCode) {
                Utils.d(TAG, "getExpoInCittaWithCache failure: statusCode ->" + statusCode);
            }
        });

        // A tap does not read the adapter. It asks the service for the list again and uses the
        // tapped position as an index into that result, so the dialog shows the right event only
        // if the new list has the same order as the one displayed.
        mCityEventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ExpoNetworkService.getInstance().getExpoInCittaWithCache(false, new GetExpoInCittaTask.GetExpoInCittaListener() {
                    @Override
                    public void onPerformed(final List<EventExpoPoi> result) {
                        if (FragmentUtil.isAvailable(EventsFragment.this)) {
                            Utils.d(TAG, "getExpoInCittaWithCache OK");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The screen may have been left since the tap.
                                    if (FragmentUtil.isAvailable(EventsFragment.this)) {
                                        // The fragment passes itself as the dialog's callback, so
                                        // a map request from the dialog arrives in
                                        // onMapRedirection.
                                        EventsDetailDialogFragment.newInstance(result.get(position), false, EventsFragment.this).show(
                                                getActivity().getSupportFragmentManager(), EventsDetailDialogFragment.TAG);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable reason) {
                        Utils.d(TAG, "getExpoInCittaWithCache failure: " + reason.getMessage());
                    }

                    @Override
                    public void onFailed(int statusCode) {
                        Utils.d(TAG, "getExpoInCittaWithCache failure: statusCode ->" + statusCode);
                    }
                });
            }
        });

        //init fiera milano list
        if (!ExpoNetworkService.getInstance().isFieraMilanoCached()) {
            // Same pattern as the city list: the progress view is shown only when Fiera Milano
            // data is not cached.
            mFieraMilanoProgressView.setVisibility(View.VISIBLE);
        }

        ExpoNetworkService.getInstance().getFieraMilanoWithCache(false, new GetFieraMilanoTask.GetFieraMilanoListener() {
            @Override
            public void onPerformed(final FieraMilano result) {
                if (FragmentUtil.isAvailable(EventsFragment.this)) {
                    Utils.d(TAG, "getFieraMilanoWithCache OK");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is built from result.getEvents(), so row positions index
                            // getEvents(). The click handler below relies on this.
                            mFieraMilanoListView.setAdapter(new FieraMilanoListAdapter(getActivity(), result.getEvents()));
                            mFieraMilanoProgressView.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable reason) {
                Utils.d(TAG, "getFieraMilanoWithCache failure: " + reason.getMessage());
            }

            @Override
            public void onFailed(int statusCode) {
                Utils.d(TAG, "getFieraMilanoWithCache failure: statusCode ->" + statusCode);
            }
        });

        mFieraMilanoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // As with city events, the data is fetched again on tap and getEvents() is indexed
                // by the tapped position.
                ExpoNetworkService.getInstance().getFieraMilanoWithCache(false, new GetFieraMilanoTask.GetFieraMilanoListener() {
                    @Override
                    public void onPerformed(final FieraMilano result) {
                        if (FragmentUtil.isAvailable(EventsFragment.this)) {
                            Utils.d(TAG, "getExpoInCittaWithCache OK");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The tapped event is wrapped together with result.getUpdate()
                                    // so the dialog gets a POI, unless the screen was left since the tap.
                                    if (FragmentUtil.isAvailable(EventsFragment.this)) {
                                        EventsDetailDialogFragment.newInstance(
                                                new FieraMilanoPoiWrapper(result.getEvents().get(position), result.getUpdate()),
                                                false,
                                                EventsFragment.this).show(getActivity().getSupportFragmentManager(), EventsDetailDialogFragment.TAG);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable reason) {
                        Utils.d(TAG, "getExpoInCittaWithCache failure: " + reason.getMessage());
                    }

                    @Override
                    public void onFailed(int statusCode) {
                        Utils.d(TAG, "getExpoInCittaWithCache failure: statusCode ->" + statusCode);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the main menu marks the events entry again when this screen
        // returns.
        MainMenuHelper.changeMainMenuPosition(MainMenuFragment.SECTION_EVENTS);
    }

    @Override
    public void onDetach() {
        // The title is reset before super.onDetach, while getActivity() still gives the hosting
        // activity.
        ActionBarHelper.disableCustomActionBarTitle(getActivity());
        super.onDetach();
    }

    @Override
    public void onMapRedirection(POI poi) {
        // POIs of type "fierami" are replaced by the service's expo POI found by their complex id;
        // any other POI is broadcast as it is.
        if ("fierami".equals(poi.getType())) {
            poi = getServiceBinderHelper().getService().getExpoPOIbyId(poi.getComplexId());
            if (poi == null) {
                // If no expo POI matches, a toast is shown and the method returns without
                // broadcasting or switching section.
                ToastUtils.mkTextAndShow(getActivity(), R.string.poi_redirection_to_map_failure);
                return;
            }
        }

        // The selection is broadcast before the switch, and the bridge then brings up
        // EventsHomeFragment by its TAG.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(EventsHomeFragment.newIntentExpoSelection(poi));
        mBridge.switchToSection(EventsHomeFragment.TAG);
    }
}
