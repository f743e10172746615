package com.galraria.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.galraria.net.ApiRequests;

/**
 * Keeps ApiRequests.isWifi in step with Wi-Fi: it becomes 1 on connect and 0 when Wi-Fi is
 * switched off. A plain disconnect leaves it unchanged.
 */
public class WifiBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Signal strength updates arrive often and carry nothing this receiver uses.
		if (!action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
			if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				NetworkInfo info = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {

				} else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
					WifiManager wifiManager = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					Log.i("INFO", "连接到WIFI" + wifiInfo.getSSID());
					ApiRequests.isWifi=1;
				}
			} else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// A missing extra reads as disabled, which clears isWifi.
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_DISABLED);
				if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
					Log.i("INFO", "系统关闭wifi");
					ApiRequests.isWifi = 0;
				} else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
					Log.i("INFO", "系统开启wifi");
				}
			}
		}
	}
}
