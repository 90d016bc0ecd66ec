/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), which is
 * not served: a plain side menu. The menu view sits behind the activity's content; opening shifts
 * the content aside at once (no animation), a horizontal swipe opens or closes it while sliding is
 * enabled, and the open/opened and close/closed listeners are called in that order on each change.
 * Only the members the project calls.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** attachToActivity style: the whole window (action bar included) slides. */
    public static final int SLIDING_WINDOW = 0;
    /** attachToActivity style: only the content below the action bar slides. */
    public static final int SLIDING_CONTENT = 1;

    /** A swipe opens the menu only when it starts near the edge the menu comes from. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** A swipe anywhere on the content opens the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** No swipe opens the menu. */
    public static final int TOUCHMODE_NONE = 2;

    /** The menu comes from the left edge. */
    public static final int LEFT = 0;
    /** The menu comes from the right edge. */
    public static final int RIGHT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private final int mTouchSlop;
    private final int mMarginWidth;

    private View mMenu;
    private boolean mMenuShowing;
    private boolean mSlidingEnabled = true;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
    /** Width of the content left in sight while the menu shows; below 0: a fifth of the width. */
    private int mBehindOffset = -1;

    private OnOpenListener mOpenListener;
    private OnOpenedListener mOpenedListener;
    private OnCloseListener mCloseListener;
    private OnClosedListener mClosedListener;

    private float mDownX;
    private float mDownY;
    private boolean mCanOpen;
    private boolean mDragging;
    private boolean mTapToClose;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(View.INVISIBLE);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMarginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the activity's content (SLIDING_CONTENT) or the whole window (SLIDING_WINDOW) into the
     * view above the menu, and puts this view in its place. The content must be set before.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            mAbove.addView(child);
        }
        // The content is opaque, so the menu shows only where the content has moved away.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        mAbove.setBackground(a.getDrawable(0));
        a.recycle();
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, false));
    }

    public void setMenu(View menu) {
        mBehind.removeAllViews();
        mMenu = menu;
        mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return mMenu;
    }

    public void setMode(int mode) {
        mMode = mode;
        requestLayout();
        applyState();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setBehindOffset(int offsetPixels) {
        mBehindOffset = offsetPixels;
        requestLayout();
        applyState();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    /** Appearance only: the stand-in draws no shadow. */
    public void setShadowWidthRes(int resId) {
    }

    /** Appearance only: the stand-in draws no shadow. */
    public void setShadowDrawable(int resId) {
    }

    /** Appearance only: the stand-in does not fade the menu. */
    public void setFadeDegree(float degree) {
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
        mDragging = false;
        mTapToClose = false;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        if (mMenuShowing) {
            return;
        }
        if (mOpenListener != null) {
            mOpenListener.onOpen();
        }
        mMenuShowing = true;
        applyState();
        if (mOpenedListener != null) {
            mOpenedListener.onOpened();
        }
    }

    public void showContent() {
        if (!mMenuShowing) {
            return;
        }
        if (mCloseListener != null) {
            mCloseListener.onClose();
        }
        mMenuShowing = false;
        applyState();
        if (mClosedListener != null) {
            mClosedListener.onClosed();
        }
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mCloseListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mClosedListener = listener;
    }

    private int menuWidth(int width) {
        return Math.max(0, width - (mBehindOffset < 0 ? width / 5 : mBehindOffset));
    }

    /** Shows or hides the menu and moves the content aside by the menu's width. */
    private void applyState() {
        mBehind.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
        int shift = mMenuShowing ? menuWidth(getWidth()) : 0;
        mAbove.setTranslationX(mMode == RIGHT ? -shift : shift);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mBehind.measure(MeasureSpec.makeMeasureSpec(menuWidth(getMeasuredWidth()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int menuLeft = mMode == RIGHT ? right - left - mBehind.getMeasuredWidth() : 0;
        mBehind.layout(menuLeft, 0, menuLeft + mBehind.getMeasuredWidth(), bottom - top);
        applyState();
    }

    /**
     * Watches every gesture before the children see it. While sliding is enabled, a horizontal
     * move beyond the touch slop towards the content side opens the menu (from the edge only in
     * TOUCHMODE_MARGIN, never in TOUCHMODE_NONE), a move back closes it, and a tap on the content
     * beside the open menu closes it; the children then get a cancel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        // Distance towards the side the content moves to when the menu opens.
        float dx = (ev.getX() - mDownX) * (mMode == RIGHT ? -1 : 1);
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                float fromEdge = mMode == RIGHT ? getWidth() - mDownX : mDownX;
                mCanOpen = mTouchModeAbove == TOUCHMODE_FULLSCREEN
                        || mTouchModeAbove == TOUCHMODE_MARGIN && fromEdge <= mMarginWidth;
                mTapToClose = mMenuShowing && fromEdge >= menuWidth(getWidth());
                if (mTapToClose) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                        && (mMenuShowing ? dx < 0 : dx > 0 && mCanOpen)) {
                    mDragging = true;
                    if (!mTapToClose) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging || mTapToClose) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    toggle();
                    return true;
                }
                if (mTapToClose) {
                    mTapToClose = false;
                    if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
                        showContent();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mTapToClose) {
                    mTapToClose = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
