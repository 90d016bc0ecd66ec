/*
 * Provides two static helpers meant to be used together. getWebViewClient builds a client bound to
 * a Bridge and an EventListener, and decorateWebView installs that client on a WebView along with
 * the JavaScript switch and a transparent background.
 */
package it.lorravio.events.helper;

import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.open.androidlab.activity.base.Bridge;

import java.util.Locale;

/**
 * Set-up of the WebViews showing the app's html pages, and the client that turns their links into
 * events for the screen.
 */
public class WebViewHelper {

    /**
     * The link of the pages' close button.
     */
    public static final String URL_CLOSE = "http://close";

    public static void decorateWebView(WebView webView, boolean isJavaScriptEnabled, WebViewClient webViewClient) {
        webView.getSettings().setJavaScriptEnabled(isJavaScriptEnabled);
        // Transparent, so the screen behind the page shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setScrollbarFadingEnabled(true);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * The close link goes to onCloseClick, every other link to onEvent. A link onEvent does not
     * intercept is loaded by the WebView itself. Links arriving once the screen is destroyed are
     * dropped.
     */
    public static WebViewClient getWebViewClient(final Bridge bridge, final EventListener listener) {
        return new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null bridge skips this check, so links still reach the listener.
                if (bridge != null && bridge.isActivityDestroyed()) {
                    return true;
                }

                if (url.toLowerCase(Locale.getDefault()).startsWith(URL_CLOSE)) {
                    listener.onCloseClick();
                    return true;
                }

                return listener.onEvent(url);
            }
        };
    }

    /**
     * The listener is called without a null check, so getWebViewClient needs a non-null one.
     */
    public interface EventListener {

        void onCloseClick();

        /**
         * @return true when the link was handled, so the WebView must not load it
         */
        boolean onEvent(String url);
    }
}
