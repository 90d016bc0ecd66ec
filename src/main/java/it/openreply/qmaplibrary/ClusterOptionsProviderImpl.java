/*
 * Builds cluster marker icons by choosing a base bitmap from the marker count, drawing the count
 * on a copy of it, and caching the result by count. ClusterUIOptions holds the icon resources,
 * count thresholds and text style, and fills any null or zero argument with a default. The
 * provider constructor decodes every base bitmap and sets up the shared Paint once.
 * getClusterOptions then reuses one ClusterOptions instance and only swaps its icon on each call.
 */
package it.openreply.qmaplibrary;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;

import com.androidmapsextensions.ClusterOptions;
import com.androidmapsextensions.ClusterOptionsProvider;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.List;

public class ClusterOptionsProviderImpl implements ClusterOptionsProvider  {
    public static class ClusterUIOptions {
    	private static final int DEF_TOP_MARGIN_ADJUSTMENT = 0;
    	private static final int[] DEF_ICONS = new int[] { 
    		R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5
    	};

    	/**
    	 * Threshold i applies when the count is below DEF_COUNT[i]; for 57 markers, 57 < 10 fails
    	 * and 57 < 100 holds, so m2 is used. The Integer.MAX_VALUE at the end gives every count an
    	 * icon.
    	 */
    	private static final int[] DEF_COUNT = new int[] { 
			10, 100, 1000, 10000, Integer.MAX_VALUE
		};
    	private static final int DEF_COLOR = Color.WHITE;
    	private static final Align DEF_ALIGN = Align.CENTER;
    	private static final int DEF_TEXT_SIZE_RES_ID = R.dimen.text_size;
    	
        private final int[] clusterIcons;
        private final int[] clusterCountDistincts;
        private final int topMarginAdjstment;
		private final int color;
        private final Align align;
        private final int textSizeResId;
        private final Typeface textTypeface;

        /**
         * Every argument is null or zero, so each setting falls back to its default.
         */
        public ClusterUIOptions() {
        	this(null, null, 0, null, 0, 0, null);
        }
        
        public ClusterUIOptions(int[] clusterIcons, int[] clusterCountDistincts, int color, Align align, int textSizeResId, int topMarginAdjstment, Typeface textTypeface) {
        	this.clusterIcons = clusterIcons == null ? DEF_ICONS : clusterIcons;
        	this.clusterCountDistincts = clusterCountDistincts == null ? DEF_COUNT : clusterCountDistincts;
        	// Zero stands for the default, so Color.TRANSPARENT (also 0) comes out as white.
        	this.color = color == 0 ? DEF_COLOR : color;
        	this.align = align == null ? DEF_ALIGN : align;
        	this.textSizeResId = textSizeResId <= 0? DEF_TEXT_SIZE_RES_ID : textSizeResId;
        	this.topMarginAdjstment = topMarginAdjstment == 0 ? DEF_TOP_MARGIN_ADJUSTMENT : topMarginAdjstment;
        	this.textTypeface = textTypeface;
        	
        	// Both arrays are read with the same index in getClusterOptions, so their lengths must
        	// match.
        	if (this.clusterIcons.length != this.clusterCountDistincts.length)
        		throw new RuntimeException("clusterIcons and clusterCountDistincts should have the same length (default 5).");
        }
        
    }
	private ClusterUIOptions mUIOptions;
	private Bitmap[] baseBitmaps;
	/**
	 * Holds one descriptor per distinct marker count, up to 128 counts.
	 */
	private LruCache<Integer, BitmapDescriptor> cache = new LruCache<Integer, BitmapDescriptor>(128);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Rect bounds = new Rect();
	/**
	 * Anchoring at 0.5, 0.5 centres the icon on the cluster position. The same object is returned
	 * by every call.
	 */
	private ClusterOptions clusterOptions = new ClusterOptions().anchor(0.5f, 0.5f);
	
	public ClusterOptionsProviderImpl(Resources resources, ClusterUIOptions UIOptions) {
		mUIOptions = UIOptions == null? new ClusterUIOptions() : UIOptions;
		baseBitmaps = new Bitmap[mUIOptions.clusterIcons.length];
		for (int i = 0; i < mUIOptions.clusterIcons.length; i++)
			baseBitmaps[i] = BitmapFactory.decodeResource(resources, mUIOptions.clusterIcons[i]);
		paint.setColor(mUIOptions.color);
		paint.setTextAlign(mUIOptions.align);
		paint.setTextSize(resources.getDimension(mUIOptions.textSizeResId));
		// When no typeface is given, the Paint keeps its default.
		if (mUIOptions.textTypeface != null)
			paint.setTypeface(mUIOptions.textTypeface);
	}

	public ClusterOptionsProviderImpl(Resources resources) {
		this(resources, null);
	}
	@Override
	public ClusterOptions getClusterOptions(List<Marker> markers) {
		int markersCount = markers.size();
		// On a cache miss, the loop below walks the thresholds until one exceeds the count. If a
		// custom threshold array has no value above the count, the index runs past the array and
		// throws.
		BitmapDescriptor iconDescriptor = cache.get(markersCount);
		if (iconDescriptor == null) {
			int index = 0;
			while (true) {
				Bitmap baseBitmap = baseBitmaps[index];
				if (markersCount < mUIOptions.clusterCountDistincts[index++]) {
					// Drawing on a mutable copy leaves the decoded base bitmap unchanged for later
					// counts.
					Bitmap bitmap = baseBitmap.copy(Config.ARGB_8888, true);
					String text = String.valueOf(markersCount);
					paint.getTextBounds(text, 0, text.length(), bounds);
					// With the default CENTER alignment this x centres the text horizontally.
					// Other alignments start or end the text at the middle.
					float x = bitmap.getWidth() / 2.0f;
					// bounds.top is negative, so this places the baseline to centre the text box
					// vertically. For a 60 px bitmap and bounds from -20 to 0: (60 - 20) / 2 + 20
					// = 40, so the text spans 20 to 40.
					float y = (bitmap.getHeight() - bounds.height()) / 2.0f - bounds.top + mUIOptions.topMarginAdjstment;
					Canvas canvas = new Canvas(bitmap);
					canvas.drawText(text, x, y, paint);
					iconDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
					cache.put(markersCount, iconDescriptor);
					return clusterOptions.icon(iconDescriptor);
				}
			}
		}
		return clusterOptions.icon(iconDescriptor);
	}
}
