/*
 * Shows a long toast at the bottom of the screen with a custom inflated layout. The overloads take
 * a string resource or plain text, with the normal layout as the default. The layout must contain
 * a TextView with id toast_text.
 */
package it.obtazo.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import it.obtazo.R;

public class ToastUtils {

    public static final String TAG = ToastUtils.class.getSimpleName();

    public static final int LAYOUT_NORMAL = R.layout.view_custom_toast;
    public static final int LAYOUT_DARK = R.layout.view_custom_toast_dark;

    /**
     * When positive, this offset is used in place of the toast_y_offset dimension.
     */
    private static int yOffset;

    public static void mkTextAndShow(final Context context, final int string_res) {
        mkTextAndShow(context, context.getResources().getString(string_res));
    }

    public static void mkTextAndShow(final Context context, final String text) {
        mkTextAndShow(context, text, LAYOUT_NORMAL);
    }

    public static void mkTextAndShow(final Context context, final String text, int layout) {
        // The view is inflated with no parent, because the Toast gets it through setView.
        final View toastView = LayoutInflater.from(context).inflate(layout, null);

        final TextView tv = (TextView) toastView.findViewById(R.id.toast_text);
        tv.setText(text);

        final Toast toast = new Toast(context);

        toast.setView(toastView);
        toast.setGravity(Gravity.BOTTOM, 0, getYOffset(context));
        toast.setDuration(Toast.LENGTH_LONG);

        toast.show();
    }

    private static int getYOffset(Context context) {
        // The toast_y_offset dimension is read again on each call unless yOffset is positive.
        return yOffset > 0 ? yOffset : context.getResources().getDimensionPixelSize(R.dimen.toast_y_offset);
    }

}
