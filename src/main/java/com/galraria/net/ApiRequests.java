/*
 * Builds every server call the app makes. Each method fills a Bundle with form fields and pairs it
 * with a URL and HTTP method through RequestTask.obtain. It then hands the task to
 * RequestExecutor, which runs it on a worker thread. RequestTask adds a signature field, sends the
 * request and posts the outcome to the main thread, where the given ApiCallback receives the
 * Bundle, URL, status code and parsed Model. Calls return at once, and nothing here waits for or
 * inspects the response. Wallpaper actions go to API_URL, chosen by the c and d query values;
 * weather requests go to WEATHER_URL.
 */
package com.galraria.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.galraria.database.WeatherPrefs;
import com.galraria.device.DeviceUtils;
import com.galraria.device.DisplayUtils;
import com.circle.beauty.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ApiRequests {
	
	/**
	 * Sent as the isWifi field by loadAlbumList. It starts at 0 and is read when each request is
	 * built, so a change affects only later requests.
	 */
	public static int isWifi = 0;

	/** The wallpaper API and the weather API, each from its setting (strings_data.xml). */
	public static final String API_URL = DisplayUtils.getString3(R.string.wallpaper_api_host) + "/index.php";
	/**
	 * Like API_URL, this is resolved once when the class is initialised and stays fixed for the
	 * life of the process.
	 */
	public static final String WEATHER_URL = DisplayUtils.getString3(R.string.weather_api_host);

	/**
	 * 加载天气
	 */
	public final static void loadWeather() {
		RequestTask requester = null;
		// Default weather mode sends no parameters, so RequestTask signs its fixed marker pair
		// instead. Neither branch passes a callback, so the reply is parsed but no ApiCallback is
		// told.
		if (DeviceUtils.isDefaultWeatherMode()) {
			requester = RequestTask.obtain(WEATHER_URL + "/api/getWeatherInfo.php", HttpMethod.GET, null, null);
		} else {
			try {
				Bundle params = new Bundle();
				String cityName = WeatherPrefs.getString2("cityName", "");
				String provName = WeatherPrefs.getString2("provinceName", "");
				// Values are encoded in gb2312 here because createRequest pastes GET parameters
				// into the query string without encoding them again.
				params.putString("cityName", URLEncoder.encode(cityName, "gb2312"));
				params.putString("provName", URLEncoder.encode(provName, "gb2312"));
				requester = RequestTask.obtain(WEATHER_URL + "/api/getWeaInfoByCityName.php", HttpMethod.GET, null, params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// If gb2312 encoding failed, requester is still null and no weather request is made.
		if (null != requester) {
			RequestExecutor.execute(requester);
		}
	}
	
	/**
	 * 加载推荐图
	 * @param page
	 * @param callback
	 */
	public final static void loadRecommendPage(final int page, final ApiCallback callback) {
		Bundle params = new Bundle();
		params.putInt("page", page);
		// The channel falls back to a fixed default when the preference is missing.
		params.putString("channel", WeatherPrefs.getString2("UMENG_CHANNEL", "guanwang"));
		// This sends the app's version code as v, while several other calls send the fixed value
		// 120.
		params.putInt("v", DeviceUtils.getVersionCode());
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=getRecomListByPageArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}
	
	/**
	 * 加载女神分类
	 * @param page
	 * @param callback
	 */
	public final static void loadGirlCategories(final int page, final ApiCallback callback) {
		Bundle params = new Bundle();
		params.putString("bagId", DisplayUtils.getString3(R.string.bag_id));
		params.putInt("page", page);
		// Screen size is read from DisplayUtils when the request is built.
		params.putInt("width", DisplayUtils.getScreenWidth());
		params.putInt("height", DisplayUtils.getScreenHeight());
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=getGirlCateGoryArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}
	
	/**
	 * 加载女神系列
	 * @param page
	 * @param callback
	 */
	public final static void loadGirlAlbums(final int page, final ApiCallback callback) {
		Bundle params = new Bundle();
		params.putInt("page", page);
		params.putInt("v", 120);
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=getGirlAlbumArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}
	
	/**
	 * 加载女神系列图片列表
	 * @param albumCateId
	 * @param callback
	 */
	public final static void loadAlbumList(final int albumCateId, final ApiCallback callback) {
		Bundle params = new Bundle();
		params.putInt("albumCateId", albumCateId);
		params.putInt("v", 120);
		params.putInt("width", DisplayUtils.getScreenWidth());
		// The shared isWifi flag is read at call time.
		params.putInt("isWifi", isWifi);
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=getAlbumListByIdArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}
	
	/**
	 * 加载推送数据
	 * @param ids
	 * @param isPushType
	 * @param callback
	 */
	public final static void loadPushData(final String ids, final int isPushType, final ApiCallback callback) {
		Bundle params = new Bundle();
		// ids is passed unchanged as girlStr. A null or empty string is dropped by
		// RequestTask.buildParams, so the field is then absent.
		params.putString("girlStr", ids);
		params.putInt("type", isPushType);
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=getPushDataArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}
	
	/**
	 * 加载女神分类内图片列表
	 * @param page
	 * @param cateId
	 * @param callback
	 */
	public final static void loadGirlListByCategory(final int page, final int cateId, final ApiCallback callback) {
		Bundle params = new Bundle();
		params.putInt("page", page);
		params.putInt("cateId", cateId);
		params.putInt("v", 120);
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=getGirlListByCateGoryArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}

	/**
	 * 加载女神信息
	 * @param page
	 * @param girlId
	 * @param callback
	 */
	public final static void loadGirlInfo(final int page, final int girlId, final ApiCallback callback) {
		Bundle params = new Bundle();
		params.putInt("page", page);
		params.putInt("girlId", girlId);
		params.putInt("width", DisplayUtils.getScreenWidth());
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=getGirlInfoByGirlIdArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}

	/**
	 * 反馈提交
	 * @param callback
	 * @param content
	 * @param contact
	 */
	public final static void submitFeedback(final ApiCallback callback, final String content, final String contact) {
		Bundle params = new Bundle();
		params.putString("content", content);
		// contact is optional and is left out when null or empty. content is always put, but
		// RequestTask drops it too if it is empty.
		if (!TextUtils.isEmpty(contact)) {
			params.putString("contact", contact);
		}
		// A device identifier from DisplayUtils is sent under the key IMIE.
		params.putString("IMIE", DisplayUtils.getDeviceId2());
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiPaperCate&d=addBeautyFeedback", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}

	/**
	 * 喜欢图片
	 * @param callback
	 * @param paperId
	 */
	public final static void likePaper(final ApiCallback callback, final int paperId) {
		Bundle params = new Bundle();
		params.putInt("paperId", paperId);
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=addZanArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}
	
	/**
	 * 喜欢系列图片
	 * @param callback
	 * @param albumPaperId
	 * @param albumCateId
	 */
	public final static void likeAlbumPaper(final ApiCallback callback, final int albumPaperId, final int albumCateId) {
		Bundle params = new Bundle();
		params.putInt("albumPaperId", albumPaperId);
		params.putInt("albumCateId", albumCateId);
		params.putInt("v", 120);
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=addAlbumPaperZanArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}
	
	/**
	 * 关注女神
	 * @param callback
	 * @param cateId
	 * @param isFollow true:关注;false:取消关注
	 */
	public final static void followGirl(final ApiCallback callback, final int cateId, final boolean isFollow) {
		Bundle params = new Bundle();
		params.putInt("girlId", cateId);
		// The boolean goes out as 1 or 0, and the id is sent under the key girlId.
		params.putInt("follow", isFollow ? 1 : 0);
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiBeauty&d=addZanArd", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}

	/**
	 * 加载通知
	 * @param callback
	 */
	public final static void loadNotice(final ApiCallback callback) {
		Bundle params = new Bundle();
		// An empty Bundle makes RequestTask sign its fixed marker pair. The callback's args is
		// then the task's own empty Bundle, not this one.
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiPaperCate&d=getNotice", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}

	/**
	 * 加载每日默认图片
	 * @param callback
	 */
	public final static void loadDefaultPapers(final ApiCallback callback) {
		Bundle params = new Bundle();
		// Screen width is the only field sent besides the signature.
		params.putInt("width", DisplayUtils.getScreenWidth());
		RequestTask task = RequestTask.obtain(API_URL + "?c=apiPaperCate&d=getDefaultPaperEveryDay", HttpMethod.POST, callback, params);
		RequestExecutor.execute(task);
	}
	
}
