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

    /** attachToActivity style: only the content below the action bar slides. */
    public static final int SLIDING_CONTENT = 1;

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

    private View mMenu;
    private boolean mMenuShowing;
    private boolean mSlidingEnabled = true;

    private OnOpenListener mOpenListener;
    private OnOpenedListener mOpenedListener;
    private OnCloseListener mCloseListener;
    private OnClosedListener mClosedListener;

    private float mDownX;
    private float mDownY;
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
    }

    /**
     * Moves the activity's content into the view above the menu, and puts this view in its place.
     * The content must be set before.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // The slide style is never read, so any value slides only the content, whereas the
        // library's SLIDING_WINDOW also moves the action bar.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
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
        // The library calls onOpened only when its slide animation ends, but here it runs inside
        // the showMenu call, right after onOpen.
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
        // The menu always takes the width less a fifth (1080 px gives 1080 - 216 = 864), whereas
        // the library sets it through setBehindOffset or setBehindWidth.
        return width - width / 5;
    }

    /** Shows or hides the menu and moves the content aside by the menu's width. */
    private void applyState() {
        mBehind.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
        int shift = mMenuShowing ? menuWidth(getWidth()) : 0;
        mAbove.setTranslationX(shift);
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
        mBehind.layout(0, 0, mBehind.getMeasuredWidth(), bottom - top);
        applyState();
    }

    /**
     * Watches every gesture before the children see it. While sliding is enabled, a horizontal
     * move beyond the touch slop to the right opens the menu, a move back closes it, and a tap on the content
     * beside the open menu closes it; the children then get a cancel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mTapToClose = mMenuShowing && mDownX >= menuWidth(getWidth());
                if (mTapToClose) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                        && (mMenuShowing ? dx < 0 : dx > 0)) {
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
