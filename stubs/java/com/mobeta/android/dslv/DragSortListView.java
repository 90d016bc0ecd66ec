/*
 * Stand-in for the DragSortListView library (com.mobeta.android.dslv.DragSortListView), which is
 * not served in the form the project calls: a plain ListView without dragging, whose item tap calls
 * the OnClickStupidListener with (item view, position) and whose horizontal swipe across an item
 * calls the RemoveListener with that item's position. Only the members the project calls.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

public class DragSortListView extends ListView {

    /** Told that the item at position which was swiped away; removing it is the listener's job. */
    public interface RemoveListener {
        void remove(int which);
    }

    private final int mTouchSlop;
    private RemoveListener mRemoveListener;

    private float mDownX;
    private float mDownY;
    private int mSwipePosition = INVALID_POSITION;
    private boolean mSwiping;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    /** Taps go through the list's own item click, so performItemClick reaches the listener too. */
    public void setStupidOnClickListener(final DragSortController.OnClickStupidListener listener) {
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onClick(view, position);
            }
        });
    }

    /**
     * A move that starts on an item and goes sideways beyond the touch slop becomes a swipe: the
     * list gets a cancel (so no tap or press follows) and, on release at least a quarter of the
     * list's width away, the RemoveListener is called with the item's position.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwipePosition = pointToPosition((int) mDownX, (int) mDownY);
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && mSwipePosition != INVALID_POSITION && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    mSwiping = false;
                    if (mRemoveListener != null && Math.abs(dx) >= Math.max(mTouchSlop, getWidth() / 4)) {
                        // The library animates the item away before calling remove, but here it is
                        // called at once and the item stays shown until the listener changes the
                        // adapter.
                        mRemoveListener.remove(mSwipePosition);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
