/*
 * Base lock-screen activity that shows its content either in a FloatingOverlay window or as the
 * normal content view, wires the PanelDownView unlock panel, and listens for alarm and phone-state
 * broadcasts through helper receivers that get this activity. findViewById is redirected to the
 * stored content view, so subclasses must call setContentView before any lookup, and the layout
 * must contain the container panel. Lifecycle callbacks forward to the panel, the battery view and
 * a start task. finish vibrates, plays the optional unlock sound, reports the unlock and hides the
 * overlay before the window closes.
 */
package com.galraria.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;
import com.galraria.device.EventReporter;
import com.galraria.view.BatteryView;
import com.galraria.view.FloatingOverlay;
import com.galraria.weather.PanelDownView;
import com.circle.beauty.R;

public class LockScreenBaseActivity extends BaseActivity {
    public static final String TAG = LockScreenBaseActivity.class.getSimpleName();
    private BatteryView batteryView;
    private SoundPool soundPool = null;
    private int unlockSoundId = 0;
    private PanelDownView panelView;
    private int intentCount = 0;
    private boolean safeUnlockEnabled = true;
    private View contentView;
    private Runnable startTask = new LockScreenWallpaperLoader(this);

    TelephonyManager telephonyManager;

    @Override
    public void onAttachedToWindow() {
        // Below Ice Cream Sandwich the window is given the keyguard type before it attaches; newer
        // versions keep the default type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Window window = getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int lockScreenId = WeatherPrefs.getInt2("SCREEN_LOCK_ID", 0);
        // Lock ids 3 and 4 turn safe unlock off; any other value, including the default 0, leaves
        // it on. It is read here because setContentView hands it to the panel later.
        if (lockScreenId == 3 || lockScreenId == 4) {
            safeUnlockEnabled = false;
        }

    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        intentCount += 1;

    }

    ImageView paperImage;
    ImageView blurImage;
    FloatingOverlay screenHelper;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so the View overload handles both the overlay and the normal
        // case.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        // On non-MIUI devices from Ice Cream Sandwich on, the content goes into a FloatingOverlay
        // instead of the activity window, so the activity's own content stays empty and lookups
        // must go through contentView.
        if (!DeviceUtils.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            screenHelper = new FloatingOverlay(this);
            screenHelper.setView(contentView);
            screenHelper.show();
        } else {
            super.setContentView(contentView);
        }
        blurImage = (ImageView) findViewById(R.id.blur);
        paperImage = (ImageView) findViewById(R.id.paper);
        try {
            // The battery view is optional: a failed cast is swallowed and batteryView stays null,
            // which onStart and onStop check before use.
            batteryView = (BatteryView) findViewById(R.id.battery_fl);
        } catch (Exception e) {
        }
        // panelView is used without a null check here and in later callbacks, so every layout used
        // with this class must contain the container view.
        panelView = (PanelDownView) findViewById(R.id.container);

        panelView.setSafeUnlockEnabled(safeUnlockEnabled);
        LockScreenSlideListener listener = new LockScreenSlideListener(this);
        panelView.setSafeUnlockListener(listener);
        // Alarm-alert actions from several clock packages, all delivered to the one alarm
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.alarmclock.ALARM_ALERT");
        filter.addAction("com.android.deskclock.ALARM_ALERT");
        filter.addAction("com.htc.android.worldclock.ALARM_ALERT");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        filter.addAction("com.oppo.alarmclock.alarmclock.ALARM_ALERT");
        registerReceiver(alarmReceiver, filter);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        IntentFilter phoneFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateReceiver, phoneFilter);
    }

    @Override
    public View findViewById(int id) {
        // Calling this before setContentView throws NullPointerException, since contentView is
        // still null.
        return contentView.findViewById(id);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        panelView.restart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (batteryView != null) {
            batteryView.register();
        }
        // Runs directly rather than being posted, so the task finishes on the calling thread
        // before onStart returns.
        startTask.run();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sound is prepared only when the unlock-music flag is 1; the pool and the sound id are
        // created once and reused across resumes, and the id stays 0 if loading throws, which
        // finish treats as no sound.
        int enableUnlockMusic = WeatherPrefs.getInt2("enable_unlock_music_value", 0);
        if (enableUnlockMusic == 1) {
            if (soundPool == null) {
                soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            }
            try {
                if (unlockSoundId == 0) {
                    unlockSoundId = soundPool.load(this, R.raw.unlock, 1);
                }
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    @Override
    protected void onPause() {
        panelView.pause();
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (batteryView != null) {
            batteryView.unregister();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        panelView.release();
        // Both receivers were registered in setContentView and are removed here together with the
        // panel and the sound pool.
        unregisterReceiver(phoneStateReceiver);

        unregisterReceiver(alarmReceiver);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Field initialisers run at construction, before onCreate, so both receivers exist by the time
     * setContentView registers them.
     */
    private final BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);

    private final BroadcastReceiver alarmReceiver = new AlarmClockReceiver(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        DeviceUtils.vibrateOnUnlock();
        // Plays only if the flag is still 1 and a sound id was obtained; a non-zero id is set only
        // after the pool exists.
        if (WeatherPrefs.getInt2("enable_unlock_music_value", 0) == 1 && unlockSoundId != 0) {
            soundPool.play(unlockSoundId, 1, 1, 0, 0, 1);

        }
        EventReporter.onScreenUnlock();
        if (screenHelper != null) {
            // The overlay is a separate window, so it is hidden explicitly before the activity
            // finishes.
            screenHelper.hide();
        }
        super.finish();
    }

}
