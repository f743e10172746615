/*
 * Tracks how long the device has had network access with a ready SIM, and once that running total
 * passes an interval taken from Statistics, posts a single arrive report. onReceive handles three
 * broadcasts: boot arms the first alarm, connectivity changes update the total, and the
 * package-specific alarm broadcast runs sendArriveData, which either sends or re-arms the alarm
 * for the remaining time. The preference keys send_time_sum and open_network_time carry the total
 * and the last connect mark between broadcasts. The sys_data_issended flag, stored from the
 * server's status, makes all three paths return early once a report has been accepted.
 */
package com.pelvivia.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvivia.http.TJHttpRequestUtil;
import com.pelvivia.log.Statistics;
import com.pelvivia.log.StatisticsDataService;
import com.pelvivia.util.TJDateFormatUtils;
import com.pelvivia.util.TJEncryptUtils;
import com.pelvivia.util.TJLog;
import com.pelvivia.util.TJSharedPreferences;
import com.pelvivia.util.TJUrlUtil;
import com.pelvivia.util.TJUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广播接收器
 */

public class InCommingReceiver extends BroadcastReceiver {
	public static final String TAG = "InCommingReceiver";

	private AlarmManager mAlarmManager;
	private Intent mIntent;
	private PendingIntent pendingIntent;

	public static final int ONE_HOUR_LATER = 1 * 60 * 60 * 1000;
	public static final int ONE_MINUT = 30 * 1000;
	public static final String IS_SYS_DATA_SENDED_STRING = "sys_data_issended";
	/**
	 * Overwritten at the start of every broadcast with a non-empty action, before any path reads
	 * it, so the initial value only holds until then.
	 */
	public static int SIX_HOUR_LATER = 1 * 60 * 60 * 1000;
	public static final int second_120 = 120*1000,second_180 = 180*1000,second_30 = 30*1000;

	public static final int SEND_DATA_TIME = 30 * 1000;

	/**
	 * 设置alarm 的监听时间
	 */
	private void setSendAlarm(Context context, int i) {
		// The alarm fires i ms from now. Its action is the one onReceive treats as the timed
		// broadcast, and the same action with request code 0 yields the same PendingIntent, so
		// each call replaces any alarm already pending.
		long triggerAtTime = System.currentTimeMillis();
		TJLog.e("设置闹钟：" + TJDateFormatUtils.format(triggerAtTime, "yyyy-MM-dd HH:mm") + "延后：" + i);
		mIntent = new Intent("com.pelvivia." + context.getPackageName());
		pendingIntent = PendingIntent.getBroadcast(context, 0, mIntent, 0);
		mAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime + i,
				pendingIntent);
	}

	/**
	 * 更新联网时间
	 */
	private void updateNetConnectTime(Context context) {
		TJLog.e("更新累计联网时间");
		SharedPreferences mSharedPreferences = TJSharedPreferences
				.getTJSharedPreferences(context);
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		long current_time = System.currentTimeMillis();
		long save_send_time_sum = mSharedPreferences.getLong("send_time_sum",0);
		// Defaulting to now means a missing connect mark adds zero elapsed time.
		long save_time = mSharedPreferences.getLong("open_network_time", current_time);
		// On connecting only the connect mark is stored. On disconnection with the SIM ready, the
		// span since the mark is added: mark at 0, disconnect at 1,800,000 and a sum of 0 give
		// 1,800,000. In any other state nothing changes.
		if (TJUtil.isNetworkAvailable(context) && TJUtil.isSimReady(context)) {
			edit.putLong("open_network_time", current_time);
		} else if(TJUtil.isSimReady(context)){
			/**网络断开且sim卡就绪时累加联网时长*/
			long value = current_time - save_time + save_send_time_sum;
			edit.putLong("send_time_sum", value);
		}
		edit.commit();
	}

	/**
	 * 发送到达数据
	 */
	private void sendArriveData(Context context) {
		SharedPreferences mSharedPreferences = TJSharedPreferences
				.getTJSharedPreferences(context);
		long send_time_sum = mSharedPreferences.getLong("send_time_sum", 0);// 累计联网时间
		long current_time = System.currentTimeMillis();
		long open_network_time = TJSharedPreferences.getTJSharedPreferences(context).getLong("open_network_time", current_time);
		// While connected, a saved sum of 3,000,000 and a connect mark 1,000,000 ms ago give
		// 4,000,000, which is stored back as the new total, and the connect mark moves to now.
		long value = send_time_sum;
		// Adds the still-open connected span, so the threshold can be reached without waiting for
		// a disconnect, and moves the mark to now so the span is not counted twice.
		if (TJUtil.isNetworkAvailable(context) && TJUtil.isSimReady(context)) {
			value += current_time - open_network_time;
			TJSharedPreferences.getTJSharedPreferences(context).edit().putLong("send_time_sum", value).putLong("open_network_time", current_time).commit();
		}
		boolean isConnect = TJUtil.isSimReady(context);
		if (value > SIX_HOUR_LATER && isConnect && TJUtil.isNetworkAvailable(context)) {
			/**发送到达数据*/
			if (!sendData(context)) {
				setSendAlarm(context, ONE_HOUR_LATER);
			}
		} else {
			// Example: with an interval of 21,600,000 and a total of 20,000,000 the alarm fires in
			// 1,600,000 ms. If the total already exceeds the interval but there is no network,
			// time is not positive and the retry is one hour away.
			int time = (int) (SIX_HOUR_LATER - value);
			setSendAlarm(context, time > 0 ? time : ONE_HOUR_LATER);
		}
	}
	
	private boolean sendData(final Context context){
		System.out.println("发送到达数据");
		JSONObject header = StatisticsDataService.headerInfo(context);
		// Read after sendArriveData's commit, so the sent total includes the current connected
		// span.
		String send_time_sum = TJSharedPreferences.getTJSharedPreferences(context).getLong("send_time_sum", 0) + "";
		JSONObject mObject = new JSONObject();
		JSONObject myObj = new JSONObject();
		JSONObject obj = new JSONObject();
		try {
			// The body has the form {"header":…,
			// "other":{"sys_arrive":[{"sys_arrive":total,"date":…}]}}.
			mObject.put("sys_arrive", send_time_sum);
			mObject.put("date", TJDateFormatUtils.format(new Date(System.currentTimeMillis()),
					"yyyy-MM-" + "dd HH:mm:ss"));
			JSONArray mArray = new JSONArray();
			mArray.put(mObject);
			myObj.put("sys_arrive", mArray);
			obj.put("header", header);
			obj.put("other", myObj);
		} catch (Exception e) {
		}
		boolean started = false;
		try {
			final String key = TJUtil.getManifestMetaData(context, "app_key");
			String pro = TJUrlUtil.getItem(context);
			String content = obj.toString() + pro;
			if (null != content) {
				TJLog.d(TAG, "发送到达统计数据内容：" + content);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("project", pro));
				// The JSON text followed by the project item is encrypted with the app_key
				// manifest meta-data; the encrypted string is what gets posted.
				final String encrypted = TJEncryptUtils.strCode(key, content);
				params.add(new BasicNameValuePair("data", content));
				new Thread(new Runnable() {
					@Override
					public void run() {
						Looper.prepare();
						try {
							String result = TJHttpRequestUtil
									.getInstace()
									.sentPostRequestWithSessionID(
											TJUrlUtil.getSessionUrl(context),
											TJUrlUtil.getLogUrl(context), encrypted,
											context);
							TJLog.d(TAG, "发送到达统计 返回结果:" + result);
							// The response must be JSON with a boolean status; a network or parse
							// error lands in the catch below and reschedules one hour later.
							JSONObject jsonr = new JSONObject(result);
							boolean status = jsonr.getBoolean("status");
							TJLog.d(TAG, "解析后状态：status:" + status);
							/*** 存值 */
							TJSharedPreferences.getTJSharedPreferences(context).edit().putBoolean(IS_SYS_DATA_SENDED_STRING, status).commit();
							if (!status) {
								setSendAlarm(context, ONE_HOUR_LATER);
							}
						} catch (Exception e) {
							e.printStackTrace();
							setSendAlarm(context, ONE_HOUR_LATER);
						}
					}
				}).start();
				// Only means the worker thread was launched, not that the post succeeded.
				started = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return started;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			// The interval comes in hours: 6 becomes 21,600,000 ms.
			SIX_HOUR_LATER = Statistics.getAppArriveInterval(context) * 60 * 60 * 1000;
			SharedPreferences mSharedPreferences = TJSharedPreferences
					.getTJSharedPreferences(context);
			if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				/*** 开机广播 设置发送闹钟 */
				System.out.println("开机广播--");
				TJLog.d(TAG, "开机广播--");
				if (mSharedPreferences.getBoolean(IS_SYS_DATA_SENDED_STRING, false)) {
					return;
				}
				// After boot the first send attempt waits one full interval.
				setSendAlarm(context, SIX_HOUR_LATER);
			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				/*** 网络广播 */
				System.out.println("网络变化--");
				TJLog.d(TAG, "网络变化----");
				if (mSharedPreferences.getBoolean(IS_SYS_DATA_SENDED_STRING, false)) {
					return;
				}
				// Connectivity changes only update the stored total; sending happens only from the
				// alarm broadcast.
				updateNetConnectTime(context);
			} else if (action.equals("com.pelvivia."
					+ context.getPackageName())) {
				/*** 定时广播 */
				System.out.println("发送数据--");
				TJLog.d(TAG, "发送数据---");
				if (mSharedPreferences.getBoolean(IS_SYS_DATA_SENDED_STRING, false)) {
					return;
				}
				sendArriveData(context);
			}
		}
	}

}
