/*
 * Shows the terms from a bundled HTML asset in a WebView above an accept button. On a first run
 * the button starts disabled, and it is enabled only when the page follows a link whose URL is
 * listed in PAGE.ALL. Pressing it then stores SKIP_TNC and opens the main activity. Once SKIP_TNC
 * is stored, the same page opens as a closable view whose button just goes back. With
 * Flags.TNC_ENABLE false, the screen redirects to the main activity right after creation.
 */
package it.lorravio.events.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.constants.Flags;
import it.lorravio.events.preferences.SettingsPref;
import it.packetloss.infobluexpo.R;

import org.apache.commons.lang3.StringUtils;

public class TermsAndConditionsActivity extends FragmentActivity {

    public static final String TAG = TermsAndConditionsActivity.class.getSimpleName();

    /**
     * Each page pairs with the link URL that unlocks the accept button; ALL holds only FIRST, so a
     * lookup can never return SINGLE.
     */
    private static enum PAGE {

        SINGLE(""),
        FIRST("http://www.mbtn/");

        public static final PAGE[] ALL = {FIRST};

        public final String urlEvent;

        private PAGE(String urlEvent) {
            this.urlEvent = urlEvent;
        }

        /**
         * Case-insensitive linear search over ALL that returns null when nothing matches;
         * StringUtils.equalsIgnoreCase lets a null url simply match nothing.
         */
        public static PAGE getByEventUrl(String urlEvent) {
            for (int i = 0; i < ALL.length; i++) {
                if (StringUtils.equalsIgnoreCase(ALL[i].urlEvent, urlEvent))
                    return ALL[i];
            }
            return null;
        }
    }

    private Handler mHandler;

    private Button mBtnAccept;
    private WebView mWebViewText;

    private PAGE mCurrentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tnc);

        if (!Flags.TNC_ENABLE) {
            // Even a zero delay posts the redirect to the message queue, so it runs after onCreate
            // has finished setting up the views below.
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    redirect();
                }
            }, 0);
        }

        mBtnAccept = (Button) findViewById(R.id.tnc_btn_accept);
        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurrentPage is set by showTnc before the button can be enabled. SINGLE closes
                // the screen via Back, while FIRST stores the acceptance that SplashActivity
                // checks, so the terms are skipped on later launches.
                switch (mCurrentPage) {
                    case SINGLE:
                        onBackPressed();
                        break;
                    case FIRST:
                        SettingsPref.getInstance().setSettingsPermission(SettingsPref.SETTINGS_FLAG.SKIP_TNC, true);
                        redirect();
                        break;
                }
            }
        });

        mWebViewText = (WebView) findViewById(R.id.tnc_webView_text);
        mWebViewText.setBackgroundColor(getResources().getColor(it.obtazo.R.color.main_menu_footer_bg));
        mWebViewText.getSettings().setJavaScriptEnabled(true);
        mWebViewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebViewText.setScrollbarFadingEnabled(true);
        mWebViewText.clearCache(true);
        mWebViewText.setWebViewClient(mWebViewClient);

        // showTnc always disables the button, so for an already accepted user it is enabled again
        // right after and relabelled as close.
        if (SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.SKIP_TNC)) {
            showTnc(PAGE.SINGLE);

            mBtnAccept.setEnabled(true);
            mBtnAccept.setText(it.obtazo.R.string.close);
        } else {
            showTnc(PAGE.FIRST);
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.requestFocus(View.FOCUS_DOWN);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A matching link only unlocks the button and does not navigate; any other URL is
            // handed to an external ACTION_VIEW activity.
            PAGE page = PAGE.getByEventUrl(url);

            // the event url enables the accept button, any other link opens in the browser
            if (page != null) {
                mBtnAccept.setEnabled(true);
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
            // Returning true for every URL keeps the WebView on the asset page.
            return true;
        }
    };

    private void showTnc(PAGE page) {
        mCurrentPage = page;

        String url = "";

        // Both pages load the same asset; the page choice matters for the button's behaviour, not
        // for the content.
        switch (page) {
            case SINGLE:
                url = "file:///android_asset/tnc.html";
                break;
            case FIRST:
                url = "file:///android_asset/tnc.html";
                break;
        }

        mWebViewText.loadUrl(url);

        // The button is disabled on every load, so the first-run user must follow the unlocking
        // link before accepting.
        mBtnAccept.setEnabled(false);
    }

    private void redirect() {
        // finish only schedules this activity to close, so the main screen still starts, and this
        // screen stays off the back stack.
        Intent i = new Intent(this, LorraVioEventsActivity.class);
        // destroy
        finish();
        // redirect
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-down transition is used only once SKIP_TNC is stored, which is when the screen
        // was opened as a closable view.
        if (SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.SKIP_TNC))
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }
}
