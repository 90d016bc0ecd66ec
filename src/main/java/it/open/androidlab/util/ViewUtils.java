package it.open.androidlab.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations that open and close views.
 */
public class ViewUtils {

    /**
     * Makes the view VISIBLE and grows it from 0 to the height of its content (1 dp per ms); it
     * ends with a wrap_content height.
     */
    public static void expand(View v) {
        View parent = (View) v.getParent();
        int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = v.getMeasuredHeight();
        animateHeight(v, 0, targetHeight, toDuration(v, targetHeight), View.VISIBLE,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Shrinks the view from its height to 0 (1 dp per ms); it ends GONE with a wrap_content height.
     */
    public static void collapse(View v) {
        int initialHeight = v.getMeasuredHeight();
        animateHeight(v, initialHeight, 0, toDuration(v, initialHeight), View.GONE,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Makes the view VISIBLE and changes its height from `from` to `to` pixels in duration ms; it
     * ends with height `to`.
     */
    public static void expand(View v, int from, int to, long duration) {
        animateHeight(v, from, to, duration, View.VISIBLE, to);
    }


    private static long toDuration(View v, int heightPx) {
        return (long) (heightPx / v.getContext().getResources().getDisplayMetrics().density);
    }


    private static void animateHeight(final View v, int from, int to, long duration, final int endVisibility,
            final int endHeight) {
        v.getLayoutParams().height = from;
        if (endVisibility == View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
        v.requestLayout();

        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(endVisibility);
                v.getLayoutParams().height = endHeight;
                v.requestLayout();
            }
        });
        animator.start();
    }

}
