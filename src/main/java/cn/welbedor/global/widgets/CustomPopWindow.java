/*
 * Wraps a focusable, wrap-content PopupWindow built from a builder's settings. Showing it can
 * lower the alpha of the host Activity's window. The single dismiss listener installed in the
 * constructor restores full alpha before forwarding to the caller's listener. That way every way
 * of closing, whether an outside touch, the back key or dissmiss, undoes the dimming. Dimming
 * happens only when the context is an Activity.
 */
package cn.welbedor.global.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow made with {@link PopupWindowBuilder}. It closes on an outside touch or the back key
 * and can dim the activity behind it while it is open.
 */
public class CustomPopWindow {

    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;
    private final float bgDarkAlpha;
    private final PopupWindow.OnDismissListener onDismissListener;

    private CustomPopWindow(PopupWindowBuilder builder) {
        context = builder.context;
        backgroundDark = builder.backgroundDark;
        bgDarkAlpha = builder.bgDarkAlpha;
        onDismissListener = builder.onDismissListener;
        // The final true makes the popup focusable, so it takes the back key and closes on it.
        popupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, is set so outside touches can dismiss the
        // popup on older platforms.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Alpha returns to 1 on every dismissal, whether or not dimming was enabled.
                setWindowAlpha(1f);
                if (onDismissListener != null) onDismissListener.onDismiss();
            }
        });
    }

    /**
     * Shows the popup like {@link PopupWindow#showAtLocation(View, int, int, int)}.
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming is applied before showing. With the default 0.7, the Activity is drawn at 70%
        // opacity until the popup is dismissed.
        if (backgroundDark) setWindowAlpha(bgDarkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * Does nothing when the popup is not showing; a real dismissal runs the listener above.
     */
    public void dissmiss() {
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        // A non-Activity context has no window to dim, so the alpha change is skipped without
        // error.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        if (activity.getWindow() == null) return;
        // The window's own attributes object is changed and set back, because only setAttributes
        // applies the new alpha.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean backgroundDark;
        /**
         * Dim level used when setBgDarkAlpha is never called.
         */
        private float bgDarkAlpha = 0.7f;
        private PopupWindow.OnDismissListener onDismissListener;

        /** @param context an Activity, needed to dim its window */
        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            backgroundDark = dark;
            return this;
        }

        /** Activity window alpha while the popup shows, 0..1. */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        /**
         * The view given to setView becomes the popup's content.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
