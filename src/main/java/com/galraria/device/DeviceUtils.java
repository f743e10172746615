package com.galraria.device;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.circle.beauty.R;
import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;
import com.galraria.model.WallpaperActions;
import com.galraria.model.WallpaperInfo;
import com.galraria.service.SLAppication;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Device helpers: settings toggles, wallpapers, the apps a lock screen opens, vibration.
 */
public final class DeviceUtils {

    /** The QQ group the about page shows. */
    private static final String QQ_GROUP = "123456789";

    /** The weather follows the chosen city once CityItemClickListener sets mode "B". */
    public static boolean isDefaultWeatherMode() {
        return !"B".equals(WeatherPrefs.getString2("weather_mode", ""));
    }

    public static int getVersionCode() {
        Context context = SLAppication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The application meta-data value under the key, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Called when the lock service starts. The code gives no command to run, so it runs none.
     */
    public static void execShellCommand(Context context) {
    }

    /**
     * Called while the slide lock is dragged. The code does not tell what is to be confirmed, so
     * it does nothing.
     */
    public static void needConfirmto() {
    }

    /** Flips an on/off setting between 1 and 0. */
    public static void toggleSetting(String key) {
        WeatherPrefs.putInt(key, WeatherPrefs.getInt2(key, 0) == 1 ? 0 : 1);
    }

    /** Shows the on or off image of a setting. */
    public static void bindCheckImage(Context context, String key, ImageView view) {
        view.setImageResource(WeatherPrefs.getInt2(key, 0) == 1 ? R.drawable.toggle_on : R.drawable.toggle_off);
    }

    /**
     * Keeps the wallpaper in my wallpapers (its image already in the image cache). setLock makes
     * it the lock screen's wallpaper (pref screen_lock), setSystem the system wallpaper too.
     * Returns false when it could not be stored or set.
     */
    public static boolean applyWallpaper(WallpaperInfo info, boolean setLock, boolean setSystem) {
        Context context = SLAppication.getAppContext();
        long ret = LocalDataDao.addWallpaper(info);
        if (ret == -1) {
            return false;
        }
        if (ret != -2) {
            Intent intent = new Intent(WallpaperActions.UPDATE_MY_WALL);
            intent.putExtra("data_my_wallpaper", info);
            intent.putExtra("data_my_wallpaper_ID", setLock);
            context.sendBroadcast(intent);
        }
        if (setLock) {
            WeatherPrefs.putInt("screen_lock", info.paperId);
            context.sendBroadcast(new Intent(WallpaperActions.UPDATE_WALLPAPER_CHANGED));
        }
        if (setSystem) {
            Bitmap bitmap = ImageLoader2.loadCachedBitmap(info.normalUrl);
            try {
                if (bitmap == null) {
                    return false;
                }
                WallpaperManager.getInstance(context).setBitmap(bitmap);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * The cached image with the app's name written on it, saved under the share folder for
     * sharing. Returns its path, or "" while the image is not cached.
     */
    public static String addWatermark(String url) {
        Bitmap bitmap = ImageLoader2.loadCachedBitmap(url);
        if (bitmap == null) {
            return "";
        }
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(marked.getWidth() / 20f);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(SLAppication.getAppContext().getString(R.string.app_name), marked.getWidth() - paint.getTextSize(),
                marked.getHeight() - paint.getTextSize(), paint);
        String path = ImageLoader2.saveBitmap(marked, ImageLoader2.getShareFilePath(url));
        return TextUtils.isEmpty(path) ? "" : path;
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(text);
    }

    /** Drops the drawables of a view tree that is going away. */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    /** Vibrates at unlock when the unlock vibration setting is on. */
    public static void vibrateOnUnlock() {
        if (WeatherPrefs.getInt2("enable_unlock_vibrate_value", 0) == 1) {
            vibrate();
        }
    }

    public static void vibrateAndFinish(Activity activity) {
        vibrate();
        activity.finish();
    }

    private static void vibrate() {
        ((Vibrator) SLAppication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
    }

    /** The lock screen's shortcuts: each opens its app and lets the lock screen go. */
    public static void openSmsApp(Activity activity) {
        open(activity, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING), true);
    }

    public static void openCamera(Activity activity) {
        open(activity, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), true);
    }

    public static void openDialer(Activity activity) {
        open(activity, new Intent(Intent.ACTION_DIAL), true);
    }

    public static void openQqScan(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        if (intent != null) {
            open(activity, intent, false);
        }
    }

    public static void joinQqGroup(Activity activity) {
        open(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=group&uin=" + QQ_GROUP + "&version=1")), false);
    }

    public static void openDevSettings(Activity activity) {
        open(activity, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), false);
    }

    /** MIUI's permission page of this app. */
    public static void openPermissionEditor(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        open(activity, intent, false);
    }

    private static void open(Activity activity, Intent intent, boolean finish) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.app_not_found);
            return;
        }
        if (finish) {
            activity.finish();
        }
    }
}
