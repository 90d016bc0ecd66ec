/*
 * Shows a POI's detail page in a WebView inside a dialog and turns some links on that page into
 * app actions. The POI and a from-map flag travel in the arguments Bundle and the listener is the
 * target fragment; onCreate reads them and builds the page URL with InternalUrlUtils.
 * onActivityCreated installs a WebViewClient whose EventListener checks each URL by lowercase
 * prefix and adds a calendar entry, stores a favourite through FavoriteDAO, asks the listener to
 * show the POI on the map, or loads file URLs in place. Any other URL returns false and is left to
 * the client from WebViewHelper.
 */
package it.lorravio.events.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.helper.WebViewHelper;
import it.lorravio.events.model.FavouriteEvent;
import it.lorravio.events.utils.CalendarUtils;
import it.lorravio.events.utils.LorraVioUtils;
import it.lorravio.events.utils.InternalUrlUtils;
import it.obtazo.R;
import it.obtazo.fragment.abstracts.LorraVioDialogFragment;
import it.obtazo.utils.ToastUtils;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.Locale;

public class EventsDetailDialogFragment extends LorraVioDialogFragment {
    private static final String BUNDLE_POI              = "BUNDLE_POI";
    private static final String BUNDLE_FROM_MAP         = "BUNDLE_FROM_MAP";
    public static final String TAG = EventsDetailDialogFragment.class.getSimpleName();

    private POI mPOI;

    private WebView mWebView;
    private String mWebViewUrlString;
    private EventsDetailDialogInterface mListener;
    private boolean mIsFromMap;

    public static EventsDetailDialogFragment newInstance(POI poi, boolean isFromMap, EventsDetailDialogInterface listener) {
        // The POI goes into the Bundle as Serializable; the listener must be a Fragment, set as
        // target with request code 0.
        EventsDetailDialogFragment dialogFrag = new EventsDetailDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_POI, poi);
        args.putBoolean(BUNDLE_FROM_MAP, isFromMap);
        dialogFrag.setArguments(args);

        dialogFrag.setTargetFragment((Fragment) listener, 0);
        return dialogFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.SubActivityTheme);

        // Null when no target was set, which the addtomap branch checks; a target that does not
        // implement EventsDetailDialogInterface makes this cast throw.
        mListener = (EventsDetailDialogInterface)getTargetFragment();
        mPOI = (POI) getArguments().getSerializable(BUNDLE_POI);
        // Built once here and loaded at the end of onActivityCreated.
        mWebViewUrlString = InternalUrlUtils.getInternalUrl(mPOI);
        mIsFromMap = getArguments().getBoolean(BUNDLE_FROM_MAP);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.comfortTheme;
        getDialog().setCanceledOnTouchOutside(false);

        mContentView = inflater.inflate(it.packetloss.infobluexpo.R.layout.fragment_webview, null);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here so the WebView exists when onActivityCreated decorates it and loads the
        // URL.
        mWebView = (WebView)view.findViewById(it.packetloss.infobluexpo.R.id.web_view);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WebViewHelper.decorateWebView(mWebView, true,
            WebViewHelper.getWebViewClient(mBridge, new WebViewHelper.EventListener() {
                @Override
                public void onCloseClick() {
                    dismissAllowingStateLoss();
                }

                @Override
                public boolean onEvent(String url) {
                    boolean eventIntercepted = false;
                    String checkUrl = url.toLowerCase(Locale.getDefault());

                    if (checkUrl.startsWith("http://addcalendar")) {
                        final String title = Uri.parse(url).getQueryParameter("name");
                        // Only the title is passed; the other fields are null and both times are
                        // 0L.
                        CalendarUtils.startCalendarActivity(getActivity(), title, null, null, 0L, 0L);

                        eventIntercepted = true;
                    } else if (checkUrl.startsWith("http://addfavourites")) {
                        // Duplicates are detected by a poi_id equal to mPOI.getComplexId(); an
                        // existing favourite only gets a toast and nothing is written.
                        if (LorraVioApplication.self().getDbHelper().getFavoriteDao().exists("poi_id", mPOI.getComplexId())) {
                            ToastUtils.mkTextAndShow(getActivity(), it.packetloss.infobluexpo.R.string.event_detail_exist_in_favourite_toast);

                            eventIntercepted = true;
                        } else {
                            FavouriteEvent favouriteEvent = LorraVioUtils.createFavouriteEvent(mPOI);
                            LorraVioApplication.self().getDbHelper().getFavoriteDao().insertOrUpdate(favouriteEvent);
                            // The resource string is formatted with a space and the POI title, for
                            // example " Concert".
                            ToastUtils.mkTextAndShow(getActivity(), String.format(Locale.getDefault(), getString(it.packetloss.infobluexpo.R.string.event_detail_add_to_favourite_toast), (" " + mPOI.getTitle())));

                            eventIntercepted = true;
                        }
                    } else if (checkUrl.startsWith("http://addtomap")) {
                        // Opened from the map, no redirection is made; the dialog closes in both
                        // cases.
                        if (!mIsFromMap && mListener != null) {
                            mListener.onMapRedirection(mPOI);
                        }
                        dismissAllowingStateLoss();

                        eventIntercepted = true;
                    } else if (checkUrl.startsWith("file:")) {
                        // file: URLs open in this same WebView.
                        mWebView.loadUrl(url);

                        eventIntercepted = true;
                    }

                    return eventIntercepted;
                }
            })
        );

        mWebView.loadUrl(mWebViewUrlString);
    }

    public interface EventsDetailDialogInterface {
        void onMapRedirection(POI poi);
    }
}
