/*
 * Gives screen size, dip-to-pixel conversion, the telephony device id, formatted strings and
 * resource bitmaps from the application context. Display metrics are fetched once and kept in a
 * static field. Height and width are cached separately on first read, each behind a check and a
 * lock on the class.
 */
package com.galraria.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.galraria.service.SLAppication;

public class DisplayUtils {
    private static int cachedWidth = -1;
    private static int cachedHeight = -1;
    private static DisplayMetrics metrics;
    
    /**
     * Fetches the metrics lazily; clear() drops them, so the next call reads them again from the
     * resources.
     */
    private static DisplayMetrics displayMetrics() {
        if (metrics == null) {
            synchronized (DisplayUtils.class) {
                if (metrics == null) {
                     metrics = SLAppication.getAppContext().getResources().getDisplayMetrics();
                }
            }
        }
        
        return metrics;
    }
    
    public static int getScreenHeight() {
        // Zero or negative means not yet read, so the value is fetched again until a positive one
        // is cached.
        if (cachedHeight <= 0) {
            synchronized (DisplayUtils.class) {
                if (cachedHeight <= 0) {
                    DisplayMetrics dm = displayMetrics();
                    cachedHeight = dm.heightPixels;
                }
            }
        }
        return cachedHeight;
    }
    
    public static int getScreenWidth() {
        if (cachedWidth <= 0) {
            synchronized (DisplayUtils.class) {
                if (cachedWidth <= 0) {
                    DisplayMetrics dm = displayMetrics();
                    cachedWidth = dm.widthPixels;
                }
            }
        }

        return cachedWidth;
    }

    public static int dipToPx(float dip) {
        DisplayMetrics dm = displayMetrics();
        // Adding 0.5 rounds to nearest: 80 dip at density 2.0 gives 160.5, cut to 160; 3 dip at
        // density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dip * dm.density + 0.5f);
    }

    /**
     * Only the metrics object is reset; the cached width and height keep their values.
     */
    public static void clear() {
        metrics = null;
    }
    
    public static String getDeviceId2() {
        TelephonyManager tm = (TelephonyManager) SLAppication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getString3(int resid, Object... args) {
        String str = null;

        try {
            str = SLAppication.getAppContext().getString(resid, args);
        } catch (Resources.NotFoundException e) {
            // A missing resource id yields null instead of an exception reaching the caller.
            str = null;
        }

        return str;
    }
    
    public static Bitmap loadBitmap(int resId) {
        // Negative ids return null without touching the resources.
        if (resId < 0)
            return null;
        
        return BitmapFactory.decodeResource(SLAppication.getAppContext().getResources(), resId);
    }
}
