/*
 * Base map fragment that gives subclasses an icon map keyed by string and a Handler.
 */
package it.openreply.qmaplibrary;

import android.graphics.Bitmap;
import android.os.Handler;

import com.androidmapsextensions.SupportMapFragment;

import java.util.HashMap;

public class QMapFragmentRoot extends SupportMapFragment {

    // MAP MANAGER
    protected HashMap<String, Bitmap> mIcons;
    protected Handler mHandler = new Handler();

}
