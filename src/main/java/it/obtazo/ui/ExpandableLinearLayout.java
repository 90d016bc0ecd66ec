package it.obtazo.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * {@link LinearLayout} that animates its height when expanded or collapsed.
 * The expanded height is measured before the first draw unless set with
 * setCustomExpandableHeight.
 */
public class ExpandableLinearLayout extends LinearLayout {

	/**
	 * Alias of this, used inside the anonymous listeners below.
	 */
	LinearLayout ll = this;
	/**
	 * -1 means no height yet; the pre-draw pass measures only while this is negative.
	 */
	private int mCustomExpandableHeight = -1;
	ValueAnimator mAnimator;
	/**
	 * The animator of the last collapse, cancelled by expand so it cannot hide the view afterwards.
	 */
	private ValueAnimator mCollapseAnimator;
	private ExpandableLinearLayoutListener mListener;

	public ExpandableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		measureLayout();
	}

	public ExpandableLinearLayout(Context context) {
		super(context);
		measureLayout();
	}

	public void setExpandableLinearLayoutListener(
			ExpandableLinearLayoutListener listener) {
		mListener = listener;
	}

	public interface ExpandableLinearLayoutListener {
		void onOpen();

		void onOpened();

		void onClose();

		void onClosed();

	}

	public static class SimpleExpandableLinearLayoutListener implements
			ExpandableLinearLayoutListener {

		@Override
		public void onOpen() {

		}

		@Override
		public void onOpened() {

		}

		@Override
		public void onClose() {

		}

		@Override
		public void onClosed() {

		}

	}

	/**
	 * One-shot listener, removed on its first call, so measuring happens once. UNSPECIFIED specs
	 * give the full content height whatever the current layout params are. A height set earlier by
	 * the caller is kept.
	 */
	private void measureLayout() {
		ll.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						ll.getViewTreeObserver().removeOnPreDrawListener(this);
						if (mCustomExpandableHeight < 0) {
							int widthSpec = MeasureSpec.makeMeasureSpec(0,
									MeasureSpec.UNSPECIFIED);
							int heightSpec = MeasureSpec.makeMeasureSpec(0,
									MeasureSpec.UNSPECIFIED);
							ll.measure(widthSpec, heightSpec);
							setCustomExpandableHeight(ll.getMeasuredHeight());
						}
						return true;
					}
				});

	}

	/**
	 * Rebuilds the expand animator, 0 to customHeight, over 800 ms. A null interpolator means
	 * linear. expand() runs it itself when the pre-draw pass has not measured yet.
	 */
	public void setCustomExpandableHeight(int customHeight) {
		mCustomExpandableHeight = customHeight;
		mAnimator = slideAnimator(0, customHeight);
		mAnimator.setDuration(800);
		mAnimator.setInterpolator(null);
	}

	/**
	 * Always animates from 0, whatever the current height. A running collapse is cancelled first.
	 */
	public void expand() {
		if (mAnimator == null) {
			// not measured yet: measure now, as the pre-draw pass would
			ll.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			setCustomExpandableHeight(ll.getMeasuredHeight());
		}
		if (mCollapseAnimator != null) {
			// its end (GONE, onClosed) runs now, before the view is shown again
			mCollapseAnimator.cancel();
		}
		ll.setVisibility(VISIBLE);
		// the animator is reused, so drop the listener of a previous expand
		mAnimator.removeAllListeners();
		mAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				if (mListener != null)
					mListener.onOpen();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mListener != null)
					mListener.onOpened();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		mAnimator.start();
	}

	/**
	 * Starts from the current height with a new animator at default duration and interpolator, so
	 * the expand animator is left untouched; it is kept in mCollapseAnimator for expand to cancel.
	 */
	public void collapse() {
		int initialHeight = ll.getHeight();

		ValueAnimator collapseAnimator = slideAnimator(initialHeight, 0);
		mCollapseAnimator = collapseAnimator;
		collapseAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationEnd(Animator animator) {
				// GONE only at the end, so the shrinking view stays visible while it animates.
				ll.setVisibility(View.GONE);
				if (mListener != null)
					mListener.onClosed();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationStart(Animator animator) {
				if (mListener != null)
					mListener.onClose();
			}
		});
		collapseAnimator.start();
	}

	/**
	 * Each frame writes the height into the layout params, so the view must already have params,
	 * i.e. be attached to a parent.
	 */
	private ValueAnimator slideAnimator(int start, int end) {

		ValueAnimator animator = ValueAnimator.ofInt(start, end);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// Update Height
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
				layoutParams.height = value;
				ll.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}
}
