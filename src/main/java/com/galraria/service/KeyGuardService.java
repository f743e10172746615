package com.galraria.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Long-running service that shows the app's lock screen on every screen-off. It tracks call state
 * so the lock does not cover a call in progress.
 */
public class KeyGuardService extends Service {

	private TelephonyManager telephonyManager;
	private CallStateListener callStateListener;
	/**
	 * 0 is idle, 1 is ringing and 2 is off hook. ScreenOffReceiver skips locking while the value
	 * is 2.
	 */
	static int callState = 0;
	private final String marker = "YM";
	Intent lockIntent = null;
	LocalServerSocket localServerSocket = null;
	LocalSocket localSocket = null;
	OutputStream os = null;
	KeyguardManager keyguardManager = null;
	KeyguardManager.KeyguardLock keyguardLock = null;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Seeds the slide defaults on first run, then answers every connection on
		// "circle_local_socket" with "Local-Server".
		new SocketServerThread().start();

		IntentFilter mScreenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		IntentFilter mScreenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		if (!DeviceUtils.isMiui())
			mScreenOffFilter.setPriority(Integer.MAX_VALUE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new CallStateListener();
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		registerReceiver(screenOnReceiver, mScreenOnFilter);
		registerReceiver(screenOffReceiver, mScreenOffFilter);
		if (Build.VERSION.SDK_INT < 18) {
			startForeground(1, new Notification());
		}
		DeviceUtils.execShellCommand(this);
		DailyUpdateService.start(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOnReceiver);
		unregisterReceiver(screenOffReceiver);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		if (localServerSocket != null) {
			try {
				localServerSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Starts itself again when destroyed. The receivers, listener and socket are released
		// first so the new instance can register its own.
		Intent service = new Intent(this, KeyGuardService.class);
		startService(service);
		super.onDestroy();
	}


	private final BroadcastReceiver screenOnReceiver = new ScreenOnReceiver(this);
	private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	final class CallStateListener extends PhoneStateListener {
		@Override
		public final void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				callState = 0;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				callState = 2;
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				callState = 1;
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	final class SocketServerThread extends Thread {
		@Override
		public final void run() {
			try {
				// Writes the slide defaults (first option selected on each side) only once, then
				// sets the flag to false.
				boolean is_first_set_slide = WeatherPrefs.getBoolean2("is_first_set_slide_value", true);
				if (is_first_set_slide) {
					WeatherPrefs.putInt("left_one_selected", 1);
					WeatherPrefs.putInt("left_two_selected", 0);
					WeatherPrefs.putInt("left_three_selected", 0);
					WeatherPrefs.putInt("left_four_selected", 0);
					WeatherPrefs.putInt("right_one_selected", 1);
					WeatherPrefs.putInt("right_two_selected", 0);
					WeatherPrefs.putInt("right_three_selected", 0);
					WeatherPrefs.putInt("right_four_selected", 0);
					WeatherPrefs.putBoolean("is_first_set_slide_value", false);
				}
				LocalServerSocket serverSocket = new LocalServerSocket("circle_local_socket");
				localServerSocket = serverSocket;
				// Accepts connections without end. An IOException ends the loop and stops the
				// server.
				while (true) {
					LocalSocket socket = serverSocket.accept();
					if (socket != null) {
						// os holds only the latest socket's stream, and finally closes only that
						// one.
						os = socket.getOutputStream();
						os.write("Local-Server".getBytes("utf-8"));
						socket.close();
					}
				}
			} catch (IOException ex) {
				ex.printStackTrace();

			} finally {
				try {
					if (os != null) {
						os.close();
					}
					if (localServerSocket != null) {
						localServerSocket.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
