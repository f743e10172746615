/*
 * Shows at most one custom toast at a time from any thread by posting work to a main-looper
 * handler. A single reusable ToastRunnable and the CancelToastTask share the static toast and
 * toastLock. Each new request first removes pending show and cancel tasks, so only the latest
 * request runs. Toasts use toast_layout and sit at the bottom, raised by 80 dip.
 */
package com.galraria.device;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.galraria.service.SLAppication;
import com.circle.beauty.R;

public final class ToastUtils {

    /**
     * Computed at class load through DisplayUtils, so the application context must already exist;
     * at density 3 it is 240 px.
     */
    private static final int toastYOffset = DisplayUtils.dipToPx(80);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static Toast toast = null;

    private static Runnable cancelTask = new CancelToastTask();

    private static ToastRunnable showTask = new ToastRunnable();

    private static final class ToastRunnable implements Runnable {
        private CharSequence text;
        private int duration;

        @Override
        public final void run() {
            synchronized (toastLock) {
                // Any toast still on screen is cancelled before the new one is built.
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }

                toast = new Toast(SLAppication.getAppContext());
                TextView tv = (TextView) LayoutInflater.from(SLAppication.getAppContext()).inflate(R.layout.toast_layout, null);
                tv.setText(text);
                toast.setView(tv);
                toast.setGravity(Gravity.BOTTOM, 0, toastYOffset);
                toast.setDuration(duration);
                toast.show();
            }
        }
    }

   

    public static void showLong(int resId) {
        showResource(resId, Toast.LENGTH_LONG);
    }

   
    public static void showShort(int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

  
    public static void showLong(CharSequence text) {
        enqueueToast(text, Toast.LENGTH_LONG);
    }

  
    public static void showShort(CharSequence text) {
        enqueueToast(text, Toast.LENGTH_SHORT);
    }

    private static void showResource(int resId, int duration) {
        // An unknown id throws Resources.NotFoundException on the caller's thread.
        String value = SLAppication.getAppContext().getResources().getString(resId);
        enqueueToast(value, duration);
    }

    private static void enqueueToast(CharSequence text, int duration) {
        synchronized (toastLock) {
            mainHandler.removeCallbacks(showTask);
            mainHandler.removeCallbacks(cancelTask);

            // Text and duration overwrite the shared task's fields under the lock, which is also
            // held while the task reads them.
            showTask.text = text;
            showTask.duration = duration;

            mainHandler.post(showTask);
        }
    }

   
    public static void cancelToast() {
        synchronized (toastLock) {
            mainHandler.removeCallbacks(showTask);
            mainHandler.removeCallbacks(cancelTask);
            mainHandler.post(cancelTask);
        }
    }

    /**
     * Static fields initialize in text order, but this one is read only inside methods, after
     * class setup.
     */
    static Object toastLock = new Object();

   

   

}
