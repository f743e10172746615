package com.galraria.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galraria.activity.HomeActivity;
import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;
import com.galraria.device.ImageLoader2;
import com.galraria.model.NoticeInfo;
import com.galraria.model.ResponseStatus;
import com.galraria.model.WallpaperInfo;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;
import com.circle.beauty.R;

/**
 * Handles the three daily push responses, chosen by request URL. Each branch lowers
 * service.pendingCount before calling scheduleDailyPush; a wallpaper being downloaded is counted
 * down by WallpaperDownloadCallback.
 */
final class DailyPushCallback implements ApiCallback {
	final DailyUpdateService service;
	DailyPushCallback(DailyUpdateService service)
	{
		this.service = service;
	}
	@Override
	public final void onResult(Bundle requestParams, String url,
			int taskId, Object obj) {
		// Reloads the service's date fields, since setAlarm may have moved them to the last
		// scheduled alarm time.
		service.initCalendar();
		if ((ApiRequests.API_URL + "?c=apiBeauty&d=getPushDataArd").equals(url)) {
			service.pendingCount--;
			if (obj != null && obj instanceof ResponseStatus) {
				ResponseStatus status = (ResponseStatus) obj;
				// Only message "1" posts the notification and records today in "Today_Push_Care".
				// Any other reply leaves the care push due on a later run.
				if ("1".equals(status.message)) {
					// A fixed id makes a later care notification replace the earlier one instead
					// of stacking.
					int notifyId = 538247425;
					NotificationManager noticeManager = (NotificationManager) service
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = new Notification(R.drawable.ic_launcher,
							service.getText(R.string.care_update),
							System.currentTimeMillis());
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					Intent notificationIntent = new Intent(service,
							HomeActivity.class);
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notificationIntent.putExtra("index", 3);
					PendingIntent pIntent = PendingIntent.getActivity(service,
							notifyId, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(
							service,
							service.getText(com.selbebex.R.string.app_name),
							service.getText(R.string.care_update),
							pIntent);
					noticeManager.notify(notifyId, notification);
					WeatherPrefs.putString(
							"Today_Push_Care",
							LocalDataDao.currentDate());
				}
			}
			service.scheduleDailyPush();
		} else if ((ApiRequests.API_URL + "?c=apiPaperCate&d=getNotice").equals(url)) {
			service.pendingCount--;
			if (obj != null && obj instanceof NoticeInfo) {
				NoticeInfo info = (NoticeInfo) obj;
				if (info != null) {
					int notifyId = 538183688;
					NotificationManager noticeManager = (NotificationManager) service
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = new Notification(
							R.drawable.ic_launcher, info.title,
							System.currentTimeMillis());
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					Intent notificationIntent = new Intent(service,
							HomeActivity.class);
					PendingIntent pIntent = PendingIntent.getActivity(service,
							notifyId, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(service, info.title,
							info.content,
							pIntent);
					noticeManager.notify(notifyId, notification);
				}
				// Recorded for any NoticeInfo reply, so today's notice is not requested again.
				WeatherPrefs.putString("Today_Push_Notify",
						LocalDataDao.currentDate());
			}
			service.scheduleDailyPush();
		} else if ((ApiRequests.API_URL + "?c=apiPaperCate&d=getDefaultPaperEveryDay").equals(url)) {
			// The image download finishes later in WallpaperDownloadCallback, which is where the
			// wallpaper date gets recorded.
			if (obj != null && obj instanceof WallpaperInfo) {
				WallpaperInfo info = (WallpaperInfo) obj;
				WallpaperDownloadCallback callback = new WallpaperDownloadCallback(this, info);
				ImageLoader2.displayImageWithCallback(info.normalUrl, callback);
				// WallpaperDownloadCallback counts this request down once the image is in.
				return;
			}
			service.pendingCount--;
			service.scheduleDailyPush();
		}
	}
}
