// Part of the android-maps-extensions stand-in (com.androidmapsextensions): the view of a SupportMapFragment.
// It draws, on a plain background and with no tiles, the visible polylines and polygons as lines and each
// visible marker's icon at its projected point. A tap (down and up within the touch slop) goes to the
// topmost visible marker whose icon is under it, else to the map as a map click; a drag pans the camera
// while gestures are enabled.
package com.androidmapsextensions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class MapView extends View {

    private static final int BACKGROUND_COLOR = 0xFFF2EFE9;

    GoogleMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private Bitmap mDefaultIcon;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mMoved;

    MapView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            mMap.onSizeChanged();
        }
    }

    /**
     * The marker's icon, or a plain red dot for a marker without one (or whose resource is no bitmap).
     */
    private Bitmap iconOf(Marker marker) {
        Bitmap icon = marker.mIcon == null ? null : marker.mIcon.getBitmap(getResources());
        if (icon == null) {
            // A marker with no usable icon gets a red dot 24 dp across, made once and shared,
            // unlike Google Maps, whose default marker is a red pin.
            if (mDefaultIcon == null) {
                int size = Math.round(24 * getResources().getDisplayMetrics().density);
                mDefaultIcon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.RED);
                new Canvas(mDefaultIcon).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            }
            icon = mDefaultIcon;
        }
        return icon;
    }

    /**
     * Where the marker's icon is drawn: its anchor point at the marker's projected position.
     */
    private RectF boundsOf(Marker marker, Bitmap icon, Projection projection) {
        Point point = projection.toScreenLocation(marker.getPosition());
        float left = point.x - marker.mAnchorU * icon.getWidth();
        float top = point.y - marker.mAnchorV * icon.getHeight();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        Projection projection = mMap.getProjection();
        List<Shape> shapes = new ArrayList<>(mMap.mShapes);
        Collections.sort(shapes, new Comparator<Shape>() {
            @Override
            public int compare(Shape a, Shape b) {
                return Float.compare(a.mZIndex, b.mZIndex);
            }
        });
        for (Shape shape : shapes) {
            if (shape.isVisible() && !shape.mPoints.isEmpty()) {
                Path path = new Path();
                for (int i = 0; i < shape.mPoints.size(); i++) {
                    Point point = projection.toScreenLocation(shape.mPoints.get(i));
                    if (i == 0) {
                        path.moveTo(point.x, point.y);
                    } else {
                        path.lineTo(point.x, point.y);
                    }
                }
                if (shape.mClosed) {
                    path.close();
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(shape.mFillColor);
                    canvas.drawPath(path, mPaint);
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(shape.mStrokeColor);
                mPaint.setStrokeWidth(shape.mStrokeWidth);
                canvas.drawPath(path, mPaint);
            }
        }
        for (Marker marker : mMap.mMarkers) {
            if (marker.isVisible()) {
                Bitmap icon = iconOf(marker);
                canvas.drawBitmap(icon, null, boundsOf(marker, icon, projection), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mLastY = y;
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoved = mMoved || Math.hypot(x - mDownX, y - mDownY) > mTouchSlop;
                if (mMoved && mMap.getUiSettings().isScrollGesturesEnabled()) {
                    // the point under the finger stays under it
                    Point centre = new Point(Math.round(getWidth() / 2f - (x - mLastX)), Math.round(getHeight() / 2f - (y - mLastY)));
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(mMap.getProjection().fromScreenLocation(centre)));
                    mLastX = x;
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    onTap(x, y);
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        Projection projection = mMap.getProjection();
        // Markers here have no z-index, so among overlapping markers the one last in the list,
        // which onDraw paints on top, takes the tap; in Google Maps a marker's z-index sets that
        // order.
        for (int i = mMap.mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMap.mMarkers.get(i);
            if (marker.isVisible()) {
                RectF bounds = boundsOf(marker, iconOf(marker), projection);
                if (x >= bounds.left && x <= bounds.right && y >= bounds.top && y <= bounds.bottom) {
                    mMap.onMarkerTap(marker);
                    return;
                }
            }
        }
        mMap.onMapTap(new Point(Math.round(x), Math.round(y)));
    }
}
