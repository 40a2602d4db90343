/*
 * Shows toasts through one private toast method that every public alias reaches, with either text
 * or a string resource resolved on the given Context. One static Toast is shared: each new toast
 * cancels the previous one before it shows, and cancel() dismisses the current one. When a call
 * comes from another thread, the work is posted to the main Looper, so callers may use it from
 * background threads.
 */
package com.selrora.comm.folkcamjy.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司工具：callers show a toast under many names and with (Context, text), (text, Context) or
 * (Context, string resource id). A new toast replaces the one still showing.
 */
public class ToastUtil {
    /**
     * The toast made last. It is replaced inside the runnable and kept so that the next call or
     * cancel() can dismiss it.
     */
    private static Toast toast;

    private static void toast(final Context context, final CharSequence text, final int duration, final boolean center) {
        // A null context or null text is dropped silently, so callers need no check.
        if (context == null || text == null) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Cancelling first makes the new text appear at once instead of waiting behind the
                // old toast.
                if (toast != null) toast.cancel();
                toast = Toast.makeText(context, text, duration);
                // Only showCenterToast passes center as true. All other calls keep the default
                // position.
                if (center) toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        };
        // On the main thread the toast shows at once. Otherwise it is posted and appears after the
        // caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    private static void toast(Context context, int resId) {
        // The context is checked here because getString needs it before the text reaches toast. An
        // unknown resId throws from getString.
        if (context != null) toast(context, context.getString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void cancel() {
        // Does nothing if no toast has been made yet.
        if (toast != null) toast.cancel();
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void show(CharSequence text, Context context) {
        show(context, text);
    }

    public static void show(Context context, int resId) {
        toast(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(CharSequence text, Context context) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        toast(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(CharSequence text, Context context) {
        show(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showText(CharSequence text, Context context) {
        show(context, text);
    }

    public static void showLongToast(Context context, CharSequence text) {
        // LENGTH_LONG is the only difference from show.
        toast(context, text, Toast.LENGTH_LONG, false);
    }

    public static void showLongToast(CharSequence text, Context context) {
        showLongToast(context, text);
    }

    public static void showCenterToast(CharSequence text, Context context) {
        toast(context, text, Toast.LENGTH_SHORT, true);
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showError(Context context, int resId) {
        toast(context, resId);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showErrorToast(Context context, int resId) {
        toast(context, resId);
    }

    public static void showWarning(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showWarning(Context context, int resId) {
        toast(context, resId);
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showSuccess(Context context, int resId) {
        toast(context, resId);
    }

    public static void showResource(Context context, int resId) {
        toast(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTip(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastWithContext(Context context, CharSequence text) {
        show(context, text);
    }
}
