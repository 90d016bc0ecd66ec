/*
 * Shows a home map screen: a child map fragment receives POI, EXPO POI, metro line and area
 * polygon data from a bound service, and the user can toggle following their own location. The
 * map's readiness and the service binding can arrive in either order, so both onServiceConnected
 * and onMapReady call the same init methods, and four flags keep each dataset from being pushed
 * twice. When the side menu is open as the screen is created, the map is only added after the menu
 * closes, so the map fragment and the POI helper stay null until then. Local broadcasts built by
 * the static factories are handled only between onResume and onPause. The tracking state and the
 * chosen destinations are saved and restored across recreation.
 */
package it.lorravio.events.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import it.lorravio.events.constants.C;
import it.lorravio.events.dialog.ChooseDestinationPathDialogFragment;
import it.lorravio.events.dialog.SelectionDialogFragment;
import it.lorravio.events.fragment.abstracts.LorraVioExpoMapFragment;
import it.lorravio.events.fragment.abstracts.LorraVioServiceBaseFragment;
import it.lorravio.events.helper.MainMenuHelper;
import it.lorravio.events.helper.POIMapHelper;
import it.lorravio.events.model.AreaCPolygon;
import it.lorravio.events.model.MetroLine;
import it.lorravio.events.net.manager.ExpoMetroManager;
import it.lorravio.events.preferences.SettingsPref;
import it.lorravio.events.service.LorraVioService;
import it.lorravio.events.ui.helper.ActionBarHelper;
import it.lorravio.events.utils.LorraVioMapUtils;
import it.lorravio.events.utils.LorraVioUtils;
import it.open.androidlab.activity.base.PanelInterface;
import it.open.androidlab.ui.listener.GestureDetectorLayout;
import it.open.androidlab.ui.listener.OnTouchDisabledListener;
import it.open.androidlab.util.FragmentUtil;
import it.open.androidlab.util.GraphicUtils;
import it.open.androidlab.util.Utils;
import it.openreply.qmaplibrary.QMapFragment;
import it.openreply.qmaplibrary.listener.OnExtendedMapClickListener;
import it.openreply.qmaplibrary.listener.OnExtendedMarkerClickListener;
import it.openreply.qmaplibrary.net.model.Destination;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.preference.QMapConfiguration;
import it.openreply.qmaplibrary.utils.BoundsUtils;
import it.packetloss.infobluexpo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives three callbacks: the map becoming ready, the selection dialog closing, and a
 * destination being picked in the search dialog.
 */
public class EventsHomeFragment extends LorraVioServiceBaseFragment implements

OnMapReadyCallback,
		SelectionDialogFragment.SelectionDialogListener,
		ChooseDestinationPathDialogFragment.OnClickDestinationSuggestionListener {

	/**
	 * Used as the log tag and as the fragment-manager tag when the destination search dialog is
	 * shown.
	 */
	public static final String TAG = EventsHomeFragment.class.getSimpleName();

	/**
	 * The float stored under this key is read back in onCreate and used as the initial camera zoom
	 * in onMapReady.
	 */
	private static final String BUNDLE_KEY_STARTING_BOUNDS = "bundle_key_starting_bounds";

	/**
	 * Saved-state keys written in onSaveInstanceState and read in restoreStatus.
	 */
	private static final String PERSISTENCE_KEY_DESTINATIONS = "persistence_key_destinations";
	private static final String PERSISTENCE_KEY_STATE = "persistence_key_state";

	/**
	 * Null until onActivityCreated adds it, or until the side menu has closed on the deferred
	 * path. On recreation onCreateView finds the existing child fragment instead.
	 */
	private LorraVioExpoMapFragment mMapFragment;

	/**
	 * Null until onMapReady or restoreStatus sets it; the tracking button ignores taps while it is
	 * null.
	 */
	private STATE mState;
	/**
	 * Bundle.getFloat gives 0 when the key is missing, and onMapReady treats 0 or less as "use
	 * zoom 14".
	 */
	private Float mStartingZoom;
	/**
	 * Built together with the map fragment, so it is null on the deferred side-menu path until the
	 * map has been added.
	 */
	private POIMapHelper mPOIMapHelper;

	private float initZoom;
	/**
	 * Destinations picked from the search dialog. A new empty list is created on first opening,
	 * and the list is restored from saved state otherwise. onMapReady adds all of them back as
	 * markers.
	 */
	private List<Destination> mLocalDestinations;
	/**
	 * Shown once the side menu has opened so that it takes the touches meant for the map, and
	 * hidden again after the menu closes.
	 */
	private View mMapOverlayDisableView;
	/**
	 * Last visible region that was accepted by the camera listener: its centre lay inside
	 * EXPO_BOUND and it did not contain the whole bound. The camera is animated back to it when
	 * the user leaves that range.
	 */
	private LatLngBounds mLastBoundingBox;
	/**
	 * True when the side menu was open as the activity was created. Map creation then waits for
	 * the menu to close, and onResume does not enable the custom side-menu behaviour.
	 */
	private boolean isRedirectedFromMenu;

	private View mBtnTopContainer;
	/**
	 * Catches drag gestures over the map; each drag turns tracking off.
	 */
	private GestureDetectorLayout mGestureDetectorContainer;
	// marker view
	private View mBtnTracking;
	/**
	 * Shows a distance of one sixth of the visible map width, refreshed on every camera change.
	 */
	private TextView mRangeIndicator;
	private View mPOIMessageContainer;
	// bottom panel

	private View mBtnFavourites;
	private View mBtnEventSelection;
	private View mBtnSearch;

	// metto a true se no ho già effetuato il caricamento dei dati.
	// serve perche a volte aspetto l'arrivo sulla mappa l'altra sul binding
	// servizio
	private boolean mIsMarkersLoaded = false;
	/**
	 * None of these flags is ever reset, so after the first load new data reaches the map only
	 * through the onReceive callbacks.
	 */
	private boolean mIsEXPOMarkersLoaded = false;
	private boolean mIsEXPOAreaCPolygonLoaded = false;
	private boolean mIsEXPOMetroLineLoaded = false;

	/**
	 * True when there was no saved state. onMapReady then centres on C.MILAN and starts untracked;
	 * otherwise it reapplies the restored mState.
	 */
	private boolean mIsFirstFragmentOpening;

	private boolean mIsCustomZoomApplied;

	/**
	 * When a resumed instance receives this broadcast, it jumps to the POI at zoom 14, selects it
	 * and makes its type visible.
	 */
	public static Intent newIntentExpoSelection(POI poi) {
		Intent i = new Intent(BROADCAST_HOME_EVENT);
		i.putExtra(EVENT_EXTRA, EVENT.POI_SELECTION.name());
		i.putExtra(POI_SELECTION_EVENT_EXTRA, poi);
		return i;
	}

	/**
	 * The START event is dispatched to onCustomStart.
	 */
	public static Intent newIntentLifeStart() {
		Intent i = new Intent(BROADCAST_HOME_EVENT);
		i.putExtra(EVENT_EXTRA, EVENT.START.name());
		return i;
	}

	/**
	 * The STOP event deselects the current POI and reapplies the settings-based marker visibility.
	 */
	public static Intent newIntentLifeStop() {
		Intent i = new Intent(BROADCAST_HOME_EVENT);
		i.putExtra(EVENT_EXTRA, EVENT.STOP.name());
		return i;
	}

	/**
	 * The value is stored as the starting zoom. For example, 12 opens the map at zoom 12 over
	 * C.MILAN, while 0 falls back to 14.
	 */
	public static EventsHomeFragment newInstance(float boundWidth) {
		EventsHomeFragment frag = new EventsHomeFragment();
		Bundle args = new Bundle();
		args.putFloat(BUNDLE_KEY_STARTING_BOUNDS, boundWidth);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onServiceConnected(LorraVioService boundedService) {
		super.onServiceConnected(boundedService);
		Utils.debug(TAG, "onServiceConnected");

		// controllo i dati delle markers sono stati
		if (mMapFragment != null && !mIsMarkersLoaded)
			initMarkers();

		if (mMapFragment != null && !mIsEXPOMarkersLoaded) {
			initEXPOMarkers();
		}

		if (mMapFragment != null && !mIsEXPOAreaCPolygonLoaded) {
			initEXPOAreaCPolygon();
		}

		if (mMapFragment != null && !mIsEXPOMetroLineLoaded)
			initEXPOMetro();

	}

	@Override
	public void onReceiveLocationUpdate(Location location) {
		super.onReceiveLocationUpdate(location);
		if (location != null) {
			boolean isNearExpo = C.EXPO_BOUND.contains(LorraVioMapUtils.getLatLngFromLocation(location));
			if (isNearExpo) {
				mBtnTracking.setVisibility(View.VISIBLE);
			} else {
				mBtnTracking.setVisibility(View.GONE);
				setTrackingState(STATE.UNTRACK);
			}

		}
	}

	@Override
	public void onReceivePOIList(List<POI> poiList) {
		super.onReceivePOIList(poiList);
		Utils.debug(TAG, "fragment receiver poi list size: " + poiList.size());
		if (mMapFragment != null && isAdded()) {
				mMapFragment.refreshMarkers(poiList);
			onReceiveEXPOList(getServiceBinderHelper().getService().getExpoPOIList());
		}
	}

	@Override
	public void onReceiveEXPOList(List<POI> poiList) {
		Utils.debug(TAG, "onReceiveEXPOList: " + poiList.toString());
		if (mMapFragment != null && isAdded()) {
			mMapFragment.addMarkers(poiList, -1);
		}
	}

	@Override
	public void onReceiveEXPOMetroLines(Map<ExpoMetroManager.ACTIONS, List<MetroLine>> metroLines) {
		// The isAdded check drops data that arrives after the fragment has been detached; the
		// other receive callbacks do the same.
		if (mMapFragment != null && isAdded()) {
			Utils.debug(TAG, "no failure: " + metroLines);
			mMapFragment.setExpoMetroPaths(metroLines);
		}
	}

	@Override
	public void onReceiveEXPOAreaCPolygon(List<AreaCPolygon> areaCPolygon) {
		if (mMapFragment != null && isAdded()) {
			mMapFragment.setAreaCPolygon(areaCPolygon);
		}
	}

	/**
	 * The state is stored before any view work, so it is saved even while the map fragment is
	 * still null. TRACK turns on follow-my-location at the configured speed, swaps the button
	 * background and re-arms the drag listener, so the next drag turns tracking off again. UNTRACK
	 * turns following off with speed 0.
	 */
	private void setTrackingState(STATE newState) {
		this.mState = newState;

		switch (newState) {
		case TRACK:
			if (mMapFragment != null) {
				mMapFragment.setMyLocationTrackingEnabled(true,
						QMapConfiguration.getMyLocationCustomMarkerSpeed());
			}
			GraphicUtils.setBackground(
					mBtnTracking,
					getResources().getDrawable(
							R.drawable.map_button_center_stato1_3_inviaggio));
			setupGestureListener();
			break;

		case UNTRACK:
			if (mMapFragment != null) {
				mMapFragment.setMyLocationTrackingEnabled(false, 0);
			}
			GraphicUtils
					.setBackground(mBtnTracking, getResources().getDrawable(
							R.drawable.selector_default_white_blue_button));
			break;
			
		default:
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		mStartingZoom = getArguments().getFloat(BUNDLE_KEY_STARTING_BOUNDS);
		mIsFirstFragmentOpening = (savedInstanceState == null);
		if (savedInstanceState == null) {
			mLocalDestinations = new ArrayList<Destination>();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void restoreStatus(Bundle icicle) {
		mLocalDestinations = (List<Destination>) icicle
				.getSerializable(PERSISTENCE_KEY_DESTINATIONS);
		mState = (STATE) icicle.getSerializable(PERSISTENCE_KEY_STATE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// The cast relies on the list being Serializable; on first opening it is an ArrayList.
			outState.putSerializable(PERSISTENCE_KEY_DESTINATIONS,
					(Serializable) mLocalDestinations);
			outState.putSerializable(PERSISTENCE_KEY_STATE, mState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_infotraffic,
				container, false);

		if (savedInstanceState != null) {
			mMapFragment = (LorraVioExpoMapFragment) getChildFragmentManager()
					.findFragmentById(R.id.fragment_infotraffic);
		}

		mMapOverlayDisableView = mContentView
				.findViewById(R.id.map_overlay_disable);
		mRangeIndicator = (TextView) mContentView
				.findViewById(R.id.home_map_indicator_label);
		mGestureDetectorContainer = (GestureDetectorLayout) mContentView
				.findViewById(R.id.gesture_detector);

		mBtnTopContainer = mContentView
				.findViewById(R.id.travel_top_icons_container);
		mBtnTracking = mContentView.findViewById(R.id.map_btn_track);
		mBtnSearch = mContentView.findViewById(R.id.infotraffic_search_button);

		mPOIMessageContainer = mContentView
				.findViewById(R.id.container_poi_message);

		mBtnEventSelection = mContentView.findViewById(R.id.btn_selection);

		mBtnFavourites = mContentView.findViewById(R.id.btn_favourites);

		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Decides between adding the map now or deferring it until the side menu has closed.
		isRedirectedFromMenu = mBridge.get(PanelInterface.class).isMenuOpen();

		if (!isRedirectedFromMenu) {
			if (mMapFragment == null) {
				mMapFragment = LorraVioExpoMapFragment.addTo(
						getChildFragmentManager(), R.id.fragment_infotraffic,
						false);
			}
			// onMapReady runs later, once the map is available.
			mMapFragment.getMapAsync(this);
		}

		// Deferred path: the menu is closed first, and in onPostCloseMenu the map and the POI
		// helper are created. Until then both stay null.
		if (isRedirectedFromMenu) {
			mBridge.get(PanelInterface.class).closeMenu(
					new PanelInterface.OnCloseMenuListener() {

						@Override
						public void onPreCloseMenu() {

						}

						@Override
						public void onPostCloseMenu() {
							if (mMapFragment == null) {
								Utils.debug(TAG, "onPostCloseMenu map addTo");
								try {
									mMapFragment = LorraVioExpoMapFragment
											.addTo(getChildFragmentManager(),
													R.id.fragment_infotraffic,
													false);
									mMapFragment.getMapAsync(EventsHomeFragment.this);
									mPOIMapHelper = new POIMapHelper(
											mMapFragment,
											mPOIMessageContainer,
											mBtnTopContainer);
								} catch (Exception e) {
									Utils.debug(TAG,"Problem with maps inflating: " + e.getMessage());
								}
							}
						}
					});
		} else {
			mPOIMapHelper = new POIMapHelper(mMapFragment, mPOIMessageContainer,
					mBtnTopContainer);
		}
		// Registered before the map exists; a drag then calls setTrackingState, which checks the
		// map fragment for null.
		setupGestureListener();
		setupListenerForMapIcons();
		setupListenerForBottomPanel();

		initActionBar();
		// The overlay consumes touches whenever it is visible, which blocks the map while the menu
		// is open.
		mMapOverlayDisableView.setOnTouchListener(new OnTouchDisabledListener());
	}

	private void initActionBar() {
		ActionBarHelper.disableCustomActionBarTitle(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();

		MainMenuHelper.changeMainMenuPosition(MainMenuFragment.SECTION_HOME);

		if (!isRedirectedFromMenu)
			setSideMenuCustomBehaviourEnabled(true);

		registerExpoPOISelection();
	}

	@Override
	public void onPause() {
		super.onPause();

		setSideMenuCustomBehaviourEnabled(false);
		unregisterExpoPOISelection();

	}

	private void onCustomStart() {
	}

	/**
	 * Needs both the POI helper and the map fragment to exist; updateMarkerVisibility reads the
	 * map fragment without a null check.
	 */
	private void onCustomStop() {
		mPOIMapHelper.deselectPOI();
		updateMarkerVisibility();
	}

	/**
	 * When enabled, menu swiping is turned off so map drags are not taken by the menu. After the
	 * menu opens, swiping is turned back on and the overlay blocks the map; after it closes, both
	 * are reversed. When disabled, swiping is restored and both listeners are cleared.
	 */
	private void setSideMenuCustomBehaviourEnabled(boolean enable) {
		if (enable) {
			mBridge.get(PanelInterface.class).setMenuSwipeEnabled(false);
			mBridge.get(PanelInterface.class).setOpenMenuListener(
					new PanelInterface.OnOpenMenuListener() {

						@Override
						public void onPreOpenMenu() {

						}

						@Override
						public void onPostOpenMenu() {
							mBridge.get(PanelInterface.class).setMenuSwipeEnabled(true);
							mMapOverlayDisableView.setVisibility(View.VISIBLE);
						}
					}, false);

			mBridge.get(PanelInterface.class).setCloseMenuListener(
					new PanelInterface.OnCloseMenuListener() {

						@Override
						public void onPreCloseMenu() {

						}

						@Override
						public void onPostCloseMenu() {
							mBridge.get(PanelInterface.class).setMenuSwipeEnabled(false);
							mMapOverlayDisableView
									.setVisibility(View.GONE);
						}
					}, false);

		} else {
			mBridge.get(PanelInterface.class).setMenuSwipeEnabled(true);
			mBridge.get(PanelInterface.class).setOpenMenuListener(null, false);
			mBridge.get(PanelInterface.class).setCloseMenuListener(null, false);
		}
	}

	@Override
	public void onMapReady(GoogleMap map) {

		if (mMapFragment != null) {
			// A first opening always starts untracked at C.MILAN. On recreation the state restored
			// from the saved bundle is applied.
			if (mIsFirstFragmentOpening) {
				LatLng startingPosition = C.MILAN;
				if (mStartingZoom != null && mStartingZoom > 0) {
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(startingPosition, mStartingZoom));
				} else {
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(startingPosition, 14f));
				}
				setTrackingState(STATE.UNTRACK);
			} else {
				setTrackingState(this.mState);
			}

			mMapFragment.setMyLocationExtendedEnabled(
					true,
					QMapConfiguration.getMyLocationCustomMarkerSpeed(),
					R.drawable.ico_point_blu);
			
			// Re-adds every destination picked earlier, including those restored after recreation.
			mMapFragment.addDestinationMarkers(mLocalDestinations);

			mMapFragment.setOnExtendedMarkerClickListener(new OnExtendedMarkerClickListener() {

				@Override
				public boolean onExtendedMarkerClick(Marker newMarker, POI newPOI,
						Marker oldMarker, POI oldPOI) {
					// The helper decides whether the click changes the selection. When it does not
					// capture the click, the drag listener is re-armed. The listener always
					// returns true to report the click as handled.
					boolean captured = mPOIMapHelper.onMarkerClick(newMarker, newPOI,
							oldMarker, oldPOI);
					if (!captured) {
						setupGestureListener();
					}
					return true;
				}
			});


			mMapFragment.setOnExtendedMapClickListener(new OnExtendedMapClickListener() {

				@Override
				public void onExtendedMapClick(LatLng clickPosition, Marker currentMarker,
						POI newPOI) {

					mPOIMapHelper.onMapClick();
				}
			});

			mMapFragment
					.setOnCameraChangeListener(new com.androidmapsextensions.GoogleMap.OnCameraChangeListener() {
						@Override
						public void onCameraChange(CameraPosition cameraPosition) {
							if (FragmentUtil.isAvailable(EventsHomeFragment.this)) {
								// The second value returned by getBoundsDimensions is divided by
								// 6. For example, 3000 becomes 500, which is then formatted as a
								// short distance for the range label.
								float meterWidth = (LorraVioMapUtils
										.getBoundsDimensions(mMapFragment
												.getExtendedMap().getProjection()
												.getVisibleRegion().latLngBounds))[1]
										/ 6f;
								mRangeIndicator.setText(LorraVioUtils
										.formatSmallDistance(meterWidth));
								
								LatLngBounds currentBounds = mMapFragment.getExtendedMap().getProjection().getVisibleRegion().latLngBounds;
								boolean isRepositionRequired = false;
								// A reposition is needed when the view contains the whole
								// EXPO_BOUND (zoomed out too far) or when its centre lies outside
								// the bound. Otherwise the current view is remembered as the last
								// accepted box.
								if (BoundsUtils.contains(currentBounds, C.EXPO_BOUND) || !C.EXPO_BOUND.contains(currentBounds.getCenter())) {
									isRepositionRequired = true;
								}
								
								if (isRepositionRequired) {
									// With no accepted box yet, nothing happens. The animation
									// triggers another camera change, and that change is checked
									// in the same way.
									if (mLastBoundingBox != null) {
										mMapFragment.getExtendedMap().animateCamera(
											CameraUpdateFactory.newLatLngBounds(
												mLastBoundingBox, 
												getResources().getDimensionPixelSize(R.dimen.map_expo_reposition_padding)));
									}
								} else {
									mLastBoundingBox = currentBounds;
								}
							}
						}
					});

			// Applies the user settings to overlays and marker types before any data is loaded.
			updateMarkerVisibility();

			// controllo i dati delle markers sono stati
			if (getServiceBinderHelper().isServiceBound() && !mIsMarkersLoaded)
				initMarkers();

			if (getServiceBinderHelper().isServiceBound()
					&& !mIsEXPOMarkersLoaded)
				initEXPOMarkers();

			if (getServiceBinderHelper().isServiceBound()
					&& !mIsEXPOAreaCPolygonLoaded) {
				initEXPOAreaCPolygon();
			}

			if (getServiceBinderHelper().isServiceBound()
					&& !mIsEXPOMetroLineLoaded) {
				initEXPOMetro();
			}

		}
	}

	/**
	 * Each POI type is shown or hidden from its settings flag. service_area, autovelox,
	 * autovelox_fisso and tutor are always hidden. event and alert share one flag, mm_stations
	 * shares its flag with the metro lines, and areac_points shares its flag with the area
	 * polygon. The map fragment must not be null here.
	 */
	private void updateMarkerVisibility() {
		Utils.debug(TAG, "EXPO: updateMarkerVisibility fired");
		mMapFragment.enableTrafficOverlay(SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_TRAFFIC_INFO));
		mMapFragment.setAreaCPolygonEnabled(SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_VARCHI));
		mMapFragment.setExpoMetroLineEnabled(SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_METRO_ATM_STATION));

		mMapFragment.setMarkersVisibilityByPOIType(
				new QMapFragment.MarkerVisibility("event",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_TRAFFIC_EVENTS)),
				new QMapFragment.MarkerVisibility("alert",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_TRAFFIC_EVENTS)),
				new QMapFragment.MarkerVisibility("service_area", false),
				new QMapFragment.MarkerVisibility("autovelox", false),
				new QMapFragment.MarkerVisibility("autovelox_fisso", false),
				new QMapFragment.MarkerVisibility("tutor", false),
				new QMapFragment.MarkerVisibility("stations",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_TRAIN_STATION)),
				new QMapFragment.MarkerVisibility("airport_sacbo",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_AIRPORT_SACBO)),
				new QMapFragment.MarkerVisibility("airport",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_AIRPORT_SEA)),
				new QMapFragment.MarkerVisibility("parking",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_PARKING_ATM)),
				new QMapFragment.MarkerVisibility("sea_parking",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_PARKING_SEA)),
				new QMapFragment.MarkerVisibility("cameras",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_CAMERA)),

				new QMapFragment.MarkerVisibility("bikestations",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_BIKE_MI)),
				new QMapFragment.MarkerVisibility("autservice",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_AUTOSTRADALE)),
				new QMapFragment.MarkerVisibility("outlets",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_COLONNINE)),
				new QMapFragment.MarkerVisibility("mm_stations",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_METRO_ATM_STATION)),
				new QMapFragment.MarkerVisibility("areac_points",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_VARCHI)),
				new QMapFragment.MarkerVisibility("expo_citta",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_EVENT_EXPO)),
				new QMapFragment.MarkerVisibility("fierami",
						SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.EXPO_FIERA_MILANO)));

	}

	/**
	 * Keeps the current zoom and moves only the centre; a null position is ignored.
	 */
	private void animateToPosition(LatLng position) {
		if (position != null) {
			mMapFragment.getExtendedMap().animateCamera(
					CameraUpdateFactory.newLatLngZoom(position,
							mMapFragment.getExtendedMap().getCameraPosition().zoom));
		}
	}



	/**
	 * Favourites switches to another section. Selection opens a dialog whose closing calls
	 * onSelectionDialogClose.
	 */
	private void setupListenerForBottomPanel() {
		mBtnFavourites.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBridge.switchToSection(FavouriteFragment.TAG);
			}
		});
		
		mBtnEventSelection.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectionDialogFragment
						.newInstance(EventsHomeFragment.this)
						.show(getActivity().getSupportFragmentManager(),
								SelectionDialogFragment.TAG);
			}
		});
	}

	// GESTIONE - TRACKING

	private void setupGestureListener() {
		// Each call replaces the previous drag listener. Every drag deselects the selected marker
		// unless its POI type is "custom_position", and then turns tracking off.
		mGestureDetectorContainer.startInterceptingDraggingEvents(true);
		mGestureDetectorContainer
				.setUserDragEventListener(new GestureDetectorLayout.OnUserDragEventListener() {
					@Override
					public void onDragEventPerformed() {
						if (mMapFragment != null
								&& mMapFragment.getCurrentSelectedMarker() != null) {
							if (!"custom_position"
									.equals(((QMapFragment.MarkerData) mMapFragment.getCurrentSelectedMarker().getData()).poi.getType()))
								mPOIMapHelper.deselectPOI();
						}

						setTrackingState(STATE.UNTRACK);
					}
				});
	}

	private enum STATE {
		TRACK,
		UNTRACK;
	}

	private void disableAllMapMarkers() {
		if (FragmentUtil.isAvailable(mMapFragment)) {

			mMapFragment.setMarkersVisibilityByPOIType("service_area", false);
			mMapFragment.setMarkersVisibilityByPOIType("Standard", false);
			mMapFragment.setMarkersVisibilityByPOIType("webcam", false);
			mMapFragment.setMarkersVisibilityByPOIType("event", false);
			mMapFragment.setMarkersVisibilityByPOIType("alert", false);
			mMapFragment.setMarkersVisibilityByPOIType("autovelox", false);
			mMapFragment.setMarkersVisibilityByPOIType("autovelox_fisso", false);
			mMapFragment.setMarkersVisibilityByPOIType("tutor", false);

			mMapFragment.enableTrafficOverlay(false);
		}
	}

	private void setupListenerForMapIcons() {
		// TRACK switches to UNTRACK. UNTRACK animates to the last known position and switches to
		// TRACK, but only when that position is known; otherwise the state stays UNTRACK. The
		// selected POI is deselected in every case.
		mBtnTracking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until the map is ready (and, from the open menu, until the menu has closed) there
				// is no helper or tracking state yet, so the tap does nothing.
				if (mPOIMapHelper == null || mState == null) {
					return;
				}
				mPOIMapHelper.deselectPOI();

				switch (mState) {
				case TRACK:
					setTrackingState(STATE.UNTRACK);
					break;

				case UNTRACK:
					LatLng position = LorraVioService.getLastPosition();
					if (position != null) {
						animateToPosition(position);
						setTrackingState(STATE.TRACK);
					}
					
					break;
					
				default:
					break;
				}
			}
		});

		mBtnSearch.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 0; the picked destination arrives in onClickDestinationSuggestion.
				ChooseDestinationPathDialogFragment
						.newInstance(EventsHomeFragment.this, 0)
						.show(getActivity().getSupportFragmentManager(),
								EventsHomeFragment.TAG);
			}
		});
	}

	/**
	 * Each init method checks the binding and its flag again before pushing, and sets the flag
	 * afterwards, so repeated calls from both entry points do nothing.
	 */
	private void initMarkers() {
		if (getServiceBinderHelper().isServiceBound() && !mIsMarkersLoaded) {
			//controlla che il servizio sia attivo
			onReceivePOIList(getServiceBinderHelper().getService().getCurrentPOIList());
			mIsMarkersLoaded = true;
		}
	}

	private void initEXPOMarkers() {
		if (getServiceBinderHelper().isServiceBound() && !mIsEXPOMarkersLoaded) {
			onReceiveEXPOList(getServiceBinderHelper().getService().getExpoPOIList());
			mIsEXPOMarkersLoaded = true;
		}
	}

	private void initEXPOAreaCPolygon() {
		if (getServiceBinderHelper().isServiceBound()
				&& !mIsEXPOAreaCPolygonLoaded) {
			onReceiveEXPOAreaCPolygon(getServiceBinderHelper().getService()
					.getAreaCPolygon());
			mIsEXPOAreaCPolygonLoaded = true;
		}
	}

	private void initEXPOMetro() {
		if (getServiceBinderHelper().isServiceBound() && !mIsEXPOMetroLineLoaded) {
			onReceiveEXPOMetroLines(getServiceBinderHelper().getService()
					.getMetroLines());
			mIsEXPOMetroLineLoaded = true;
		}
	}

	/**
	 * Action shared by the static intent factories and the receiver filter below.
	 */
	private static final String BROADCAST_HOME_EVENT = "BROADCAST_HOME_EVENT";
	private static final String EVENT_EXTRA = "EVENT_EXTRA";
	private static final String POI_SELECTION_EVENT_EXTRA = "POI_SELECTION_EVENT_EXTRA";

	private enum EVENT {
		POI_SELECTION, START, STOP;
	}

	/**
	 * Replaced with a new receiver on every onResume and unregistered in onPause.
	 */
	private BroadcastReceiver mEventReceiver;

	private void registerExpoPOISelection() {
		mEventReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				String eventString = intent.getExtras().getString(EVENT_EXTRA);

				if (eventString != null) {

					// The name is mapped back with EVENT.valueOf, so intents must come from the
					// factory methods, which write EVENT names.
					EVENT event = EVENT.valueOf(eventString);
					switch (event) {
					case POI_SELECTION:

						POI poi = (POI) intent.getExtras().get(POI_SELECTION_EVENT_EXTRA);
						onPOISelection(poi);
						break;

					case START:
						onCustomStart();
						break;

					case STOP:
						onCustomStop();
						break;
					default:
						break;
					}

				}

			}

		};

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mEventReceiver, new IntentFilter(BROADCAST_HOME_EVENT));
	}

	/**
	 * Jumps without animation to the POI at zoom 14 and selects it. The POI's type is then forced
	 * visible even if the settings hide it, until the next updateMarkerVisibility call applies the
	 * settings again.
	 */
	private void onPOISelection(POI poi) {
		if (poi != null) {
			mMapFragment.getExtendedMap().moveCamera(
					CameraUpdateFactory.newLatLngZoom(
							LorraVioMapUtils.getLatLngFromPOI(poi), 14f));
			mPOIMapHelper.selectPOI(poi, false);
			mMapFragment.setMarkersVisibilityByPOIType(poi.getType(), true);
		}
	}

	private void unregisterExpoPOISelection() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				mEventReceiver);
	}

	@Override
	public void onClickDestinationSuggestion(Destination destinationSuggested,
			int requestCode) {
		// The destination is kept for saving and for re-adding in onMapReady even when the map
		// fragment does not exist yet.
		mLocalDestinations.add(destinationSuggested);

		if (mMapFragment != null) {
			mMapFragment.addDestinationMarker(destinationSuggested);
			final double lat = Double.valueOf(destinationSuggested.getLat());
			final double lon = Double.valueOf(destinationSuggested.getLon());
			LatLng destPos = new LatLng(lat, lon);
			animateToPosition(destPos);
		}
		// Tracking is switched off after the camera has moved towards the destination.
		setTrackingState(STATE.UNTRACK);
	}

	@Override
	public void onSelectionDialogClose() {
		mPOIMapHelper.deselectPOI();
		updateMarkerVisibility();
	}

}
