/*
 * Builds map marker icons for alerts by drawing the alert's speed and a fixed "Km/h" label over a
 * drawable chosen by the alert's POI type code. getAlertIconResource maps the codes "1" to "3" to
 * IconResource ids and falls back to "1" for any other code. The marker method chooses the big or
 * small, selected or plain id and the matching text sizes, draws onto a mutable copy of the
 * drawable, and caches the result in the shared G descriptor cache. The deprecated circle method
 * does the same with the circle drawable and stores the result in the G bitmap cache. Both methods
 * reuse static Paint and Rect objects, which each call reconfigures before drawing.
 */
package it.obtazo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.util.LruCache;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import it.obtazo.R;
import it.obtazo.internal.constants.G;
import it.obtazo.internal.model.IconResource;
import it.open.androidlab.ui.util.Typefaces;
import it.open.androidlab.util.GraphicUtils;
import it.openreply.qmaplibrary.QMapApplication;
import it.openreply.qmaplibrary.net.model.AlertBean;
import it.openreply.qmaplibrary.net.model.AlertCompactBean;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.HashMap;
import java.util.Map;

public class AlertIconUtils {

	private static final String PREFIX_CACHE_ENTRY_CIRCLE_BITMAP_ICON = "circle_";

	private static final String TAG = AlertIconUtils.class.getSimpleName();

	private final static String UNIT_STRING = "Km/h";

	/**
	 * These fields refer to the G caches, so icons stored here share their capacity with any other
	 * user of those caches.
	 */
	private static LruCache<String, BitmapDescriptor> ICON_CACHE_BITMAP_DESCRIPTOR = G.CACHE_BITMAPDESCRIPTOR;
	private static LruCache<String, Bitmap> ICON_CACHE_BITMAP = G.CACHE_BITMAP;

	/**
	 * All the pixel sizes are read once, when the class is initialised, so
	 * QMapApplication.context() must already return a context at that point.
	 */
	private final static int NUMBER_TEXT_SIZE = QMapApplication.context()
			.getResources()
			.getDimensionPixelSize(R.dimen.marker_alert_number_text_size);
	private final static int NUMBER_SELECTED_TEXT_SIZE = QMapApplication
			.context()
			.getResources()
			.getDimensionPixelSize(R.dimen.marker_alert_number_selected_text_size);
	private final static int UNIT_TEXT_SIZE = QMapApplication.context()
			.getResources()
			.getDimensionPixelSize(R.dimen.marker_alert_unit_text_size);
	private final static int UNIT_SELECTED_TEXT_SIZE = QMapApplication
			.context()
			.getResources()
			.getDimensionPixelSize(R.dimen.marker_alert_unit_selected_text_size);
	private final static int VERTICAL_SPACE = QMapApplication.context()
			.getResources()
			.getDimensionPixelSize(R.dimen.marker_alert_vertical_space);
	private final static int VERTICAL_SPACE_SELECTED = QMapApplication
			.context()
			.getResources()
			.getDimensionPixelSize(R.dimen.marker_alert_vertical_space_selected);

	private final static int CIRCLE_NUMBER_TEXT_SIZE = QMapApplication
			.context().getResources()
			.getDimensionPixelSize(R.dimen.circle_alert_number_text_size);
	private final static int CIRCLE_UNIT_TEXT_SIZE = QMapApplication.context()
			.getResources()
			.getDimensionPixelSize(R.dimen.circle_alert_unit_text_size);
	private final static int CIRCLE_VERTICAL_SPACE = QMapApplication.context()
			.getResources()
			.getDimensionPixelSize(R.dimen.circle_alert_vertical_space);

	private final static Map<String, IconResource> ALERT_ICON_MAP = new HashMap<String, IconResource>();

	private static Paint paintNumber = new Paint(Paint.ANTI_ALIAS_FLAG);

	private static Paint paintUnit = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Shared scratch rectangle that is overwritten by every getTextBounds call; the unit
	 * measurement replaces the number measurement before y_unit is computed.
	 */
	private static Rect bounds = new Rect();

	static {
		paintNumber.setColor(QMapApplication.context().getResources()
				.getColor(R.color.white));

		paintNumber.setTypeface(Typefaces.get(QMapApplication.context(),
				"font/helvetica-neue-medium.ttf"));

		paintUnit.setTypeface(Typefaces.get(QMapApplication.context(),
				"font/HelveticaNeueRegular.ttf"));
		paintUnit.setColor(QMapApplication.context().getResources()
				.getColor(R.color.white));

		// The three-argument constructor is used, so large and small markers of a type draw the
		// same image.
		ALERT_ICON_MAP.put("1", new IconResource(R.drawable.co1_marker_34,
				R.drawable.co1_marker_70, R.drawable.co1_170));
		ALERT_ICON_MAP.put("2", new IconResource(R.drawable.co2_marker_34,
				R.drawable.co2_marker_70, R.drawable.co2_170));
		ALERT_ICON_MAP.put("3", new IconResource(R.drawable.co3_marker_34,
				R.drawable.co3_marker_70, R.drawable.co3_170));
	}

	/**
	 * Fallback su co1 se vuoto
	 */
	public static IconResource getAlertIconResource(String code) {
		// HashMap accepts a null key, so a null code returns null here and also falls back to type
		// "1".
		IconResource iconRes = ALERT_ICON_MAP.get(code);
		if (iconRes == null) {
			iconRes = ALERT_ICON_MAP.get("1");
		}
		return iconRes;
	}

	public static BitmapDescriptor getAlertIconBitmapDescriptorBySpeed(
			Context context, POI alert, boolean isLarge, boolean isSelected) {
		int baseIconResId;
		int speed = 0;
		// Any other POI subtype keeps speed 0 and is drawn as "0".
		if (alert instanceof AlertBean) {
			speed = AlertBean.class.cast(alert).getSpeed();
		} else if (alert instanceof AlertCompactBean) {
			speed = AlertCompactBean.class.cast(alert).getSpeed();
		}
		String speedString = speed + "";

		// The key joins speed, the two flags and the raw type id, for example "50truefalse2". An
		// unknown type id gets its own entry even though it draws the type "1" image.
		BitmapDescriptor cachedIcon = ICON_CACHE_BITMAP_DESCRIPTOR
				.get(speed + Boolean.toString(isLarge)
						+ Boolean.toString(isSelected) + alert.getPOITypeId());

		if (cachedIcon == null) {
			IconResource iconResource = getAlertIconResource(alert
					.getPOITypeId());
			int numberTextSize;
			int unitTextSize;
			int verticalSpace;

			if (isSelected) {
				if (isLarge) {
					baseIconResId = iconResource.bigSelectedResId;
				} else {
					baseIconResId = iconResource.smallSelectedResId;
				}
				numberTextSize = NUMBER_SELECTED_TEXT_SIZE;
				unitTextSize = UNIT_SELECTED_TEXT_SIZE;
				verticalSpace = VERTICAL_SPACE_SELECTED;
			} else {
				if (isLarge) {
					baseIconResId = iconResource.bigResId;
				} else {
					baseIconResId = iconResource.smallResId;
				}
				numberTextSize = NUMBER_TEXT_SIZE;
				unitTextSize = UNIT_TEXT_SIZE;
				verticalSpace = VERTICAL_SPACE;
			}

			// With no context, null is returned and nothing is cached, so a later call with a
			// context builds the icon.
			if (context != null && context.getResources() != null) {

				Bitmap base = GraphicUtils.drawableToBitmap(context
						.getResources().getDrawable(baseIconResId));
				// Canvas needs a mutable bitmap, so the drawable's bitmap is copied as mutable
				// ARGB_8888 rather than drawn on directly.
				Bitmap bitmap = base.copy(Bitmap.Config.ARGB_8888, true);
				// new number.

				float x_number;
				float y_number;
				paintNumber.setTextSize(numberTextSize);
				// With centre alignment, x is the horizontal middle of the text, so half the
				// bitmap width centres it.
				paintNumber.setTextAlign(Paint.Align.CENTER);
				paintNumber.getTextBounds(speedString, 0, speedString.length(),
						bounds);
				x_number = bitmap.getWidth() / 2.0f;
				// This is the text baseline. For example, a 100 px high bitmap with number bounds
				// 20 px high gives a baseline at 40.
				y_number = (bitmap.getHeight() - bounds.height()) / 2.0f;

				// new unit.

				float x_unit;
				float y_unit;
				paintUnit.setTextSize(unitTextSize);
				paintUnit.setTextAlign(Paint.Align.CENTER);
				paintUnit
						.getTextBounds(UNIT_STRING, 0, UNIT_STRING.length(), bounds);
				x_unit = bitmap.getWidth() / 2.0f;
				// bounds now holds the unit's bounds, and top is negative above the baseline. With
				// top -15 and a space of 8, the baseline 40 gives 40 + 15 + 8 = 63.
				y_unit = y_number - bounds.top + verticalSpace;

				Canvas canvas = new Canvas(bitmap);
				canvas.drawText(speedString, x_number, y_number, paintNumber);
				canvas.drawText(UNIT_STRING, x_unit, y_unit, paintUnit);
				cachedIcon = BitmapDescriptorFactory.fromBitmap(bitmap);

				// Same key as the lookup above, so the next call with equal arguments returns this
				// descriptor.
				ICON_CACHE_BITMAP_DESCRIPTOR.put(speed
						+ Boolean.toString(isLarge)
						+ Boolean.toString(isSelected) + alert.getPOITypeId(),
						cachedIcon);
			} else {
				cachedIcon = null;
			}
		}
		return cachedIcon;
	}

	/**
	 * Non serve piu
	 */
	@Deprecated
	public static Bitmap getAlertIconBitmapCircleBySpeed(Context context,
			POI alert) {
		int speed = 0;
		if (alert instanceof AlertBean) {
			speed = AlertBean.class.cast(alert).getSpeed();
		} else if (alert instanceof AlertCompactBean) {
			speed = AlertCompactBean.class.cast(alert).getSpeed();
		}
		String speedString = speed + "";
		int baseIconResId;
		Bitmap cachedIcon;
		// A speed of -1 returns null without a lookup or caching.
		if (speed == -1) {
			cachedIcon = null;
		} else {
			// The key is speed, the "circle_" prefix and the type id, for example "50circle_2", so
			// entries differ from the marker keys.
			cachedIcon = ICON_CACHE_BITMAP.get(speed
					+ PREFIX_CACHE_ENTRY_CIRCLE_BITMAP_ICON
					+ alert.getPOITypeId());
			if (cachedIcon == null) {
				IconResource iconResource = getAlertIconResource(alert
						.getPOITypeId());
				int numberTextSize;
				int unitTextSize;
				int verticalSpace;

				baseIconResId = iconResource.circleResId;
				numberTextSize = CIRCLE_NUMBER_TEXT_SIZE;
				unitTextSize = CIRCLE_UNIT_TEXT_SIZE;
				verticalSpace = CIRCLE_VERTICAL_SPACE;

				if (context != null && context.getResources() != null) {

					Bitmap base = GraphicUtils.drawableToBitmap(context
							.getResources().getDrawable(baseIconResId));
					Bitmap bitmap = base.copy(Bitmap.Config.ARGB_8888, true);
					// new number.

					float x_number;
					float y_number;
					paintNumber.setTextSize(numberTextSize);
					paintNumber.setTextAlign(Paint.Align.CENTER);
					paintNumber.getTextBounds(speedString, 0,
							speedString.length(), bounds);
					x_number = bitmap.getWidth() / 2.0f;
					// Unlike the marker method, the baseline ignores the text height. A 100 px
					// bitmap with a space of 10 gives (100 + 10) / 2 = 55.
					y_number = (bitmap.getHeight() + verticalSpace) / 2.0f;

					// new unit.

					float x_unit;
					float y_unit;
					paintUnit.setTextSize(unitTextSize);
					paintUnit.setTextAlign(Paint.Align.CENTER);
					paintUnit.getTextBounds(UNIT_STRING, 0, UNIT_STRING.length(),
							bounds);
					x_unit = bitmap.getWidth() / 2.0f;
					// As in the marker method, this uses the unit's bounds.top plus the space
					// again, so the space counts both in y_number and here.
					y_unit = y_number - bounds.top + verticalSpace;

					Canvas canvas = new Canvas(bitmap);
					canvas.drawText(speedString, x_number, y_number, paintNumber);
					canvas.drawText(UNIT_STRING, x_unit, y_unit, paintUnit);
					cachedIcon = bitmap;

					ICON_CACHE_BITMAP.put(speed
							+ PREFIX_CACHE_ENTRY_CIRCLE_BITMAP_ICON
							+ alert.getPOITypeId(), cachedIcon);
				} else {
					cachedIcon = null;
				}
			}
		}
		return cachedIcon;
	}
}
