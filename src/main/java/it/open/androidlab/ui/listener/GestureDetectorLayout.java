/*
 * Watches touches that pass through a frame layout and reports them to listeners, but never takes
 * them from child views, because onInterceptTouchEvent returns false on every path. Plain-touch
 * reporting and drag reporting are turned on separately by the two start methods, and both stay
 * off until then. On each intercept call the touch listener fires first. The drag check runs after
 * it, and only while drag reporting is on. With the only-first option, each kind of reporting
 * turns itself off after its first notification and must be started again.
 */
package it.open.androidlab.ui.listener;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class GestureDetectorLayout extends FrameLayout {
	
	public static final String TAG = GestureDetectorLayout.class.getSimpleName();
	
	/**
	 * Distance in pixels that a pointer must move on either axis before a move counts as a drag,
	 * scaled for the screen by ViewConfiguration.
	 */
	private int mTouchSlop;
	/**
	 * Position of the last ACTION_DOWN seen while drag reporting was on; moves are measured from
	 * this point.
	 */
	private float mStartX;
	private float mStartY;
	
	private OnUserDragEventListener mUserDragListener;
	private OnUserTouchEventListener mUserTouchEventListener;
	
	private boolean mInterceptDragEvent = false;
	private boolean mInterceptTouchEvents = false;
	
	private boolean mInterceptDragEventOnlyFirst;
	private boolean mInterceptTouchEventsOnlyFirst;

	public GestureDetectorLayout(Context context) {
		super(context);
		init(context);
	}
	
	public GestureDetectorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public GestureDetectorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		mTouchSlop = vc.getScaledTouchSlop();
	}	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);
		
		if (mInterceptTouchEvents) {
			if (mUserTouchEventListener != null) {
				mUserTouchEventListener.onTouchEventPerformed();
			}
			// Any action triggers this, whether down, move or up; with the only-first option the
			// flag clears, so exactly one notification is sent.
			mInterceptTouchEvents = !mInterceptTouchEventsOnlyFirst;
		}
		
		if (!mInterceptDragEvent) {
			return false;
		}
		
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mStartX = ev.getX();
				mStartY = ev.getY();
				return false;
				
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mStartX;
				float dy = ev.getY() - mStartY;
				// For example, with a slop of 16 and a start at (100, 100), a move to (110, 120)
				// counts as a drag because dy is 20. Without the only-first option, every later
				// move past the slop notifies again.
				if ((Math.abs(dx) > mTouchSlop) || (Math.abs(dy) > mTouchSlop)) {
					if (mUserDragListener != null) {
						mUserDragListener.onDragEventPerformed();
					}
					mInterceptDragEvent = !mInterceptDragEventOnlyFirst;
					return false;
				} else {
					return false;
				}
				
			default:
				return false;
		}
	}
	
	public void setUserDragEventListener(OnUserDragEventListener listener) {
		this.mUserDragListener = listener;
	}
	
	public void setUserTouchEventListener(OnUserTouchEventListener listener) {
		this.mUserTouchEventListener = listener;
	}
	
	public void startInterceptingDraggingEvents(boolean isInterceptOnlyFirstEvent) {
		this.mInterceptDragEvent = true;
		this.mInterceptDragEventOnlyFirst = isInterceptOnlyFirstEvent;
	}
	
	public void startInterceptingTouchEvents(boolean isInterceptOnlyFirstEvent) {
		this.mInterceptTouchEvents = true;
		this.mInterceptTouchEventsOnlyFirst = isInterceptOnlyFirstEvent;
	}
	
	public interface OnUserDragEventListener {
		void onDragEventPerformed();
	}
	
	public interface OnUserTouchEventListener {
		void onTouchEventPerformed();
	}

}
