/*
 * Holds static data-access helpers over the app's SQLite tables and a bundled JSON asset: followed
 * girls, daily prize states, saved wallpapers and album pictures, and a province and city list.
 * Most calls go through AppDatabaseHelper.getInstance() and its query2, insert2, update2 and
 * delete2 methods. The batch wallpaper delete and the city import instead take
 * AppDatabaseHelper.getDatabase() and run inside one transaction that they end and close
 * themselves. Prize rows are keyed by the currentDate() string, so a prize state lasts one id for
 * one calendar day. The write paths query first to choose between insert and update, and every
 * cursor is released through closeCursor.
 */
package com.galraria.database;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.util.StreamUtils;
import com.galraria.database.BeautyPrizeTable.BeautyPrizeColumns;
import com.galraria.model.CareInfo;
import com.galraria.model.TextBundle;
import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.model.WallpaperInfo;
import com.galraria.service.SLAppication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalDataDao {

	/**
	 * Formats the device's current local date as yyyy/MM/dd. The result is stored as the follow
	 * timestamp and used as the prize key, so a prize saved on one day reads back as -1 on the
	 * next.
	 */
	public static String currentDate() {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}

	/**
	 * When count is 0, the row's totalCount, count, iconUrl and timestamp are refreshed from
	 * careInfo. Any other value writes only count = 0. Either way the row is matched by
	 * careInfo.girlId, and the result is true when update2 returns 0 or more.
	 */
	public static boolean updateFollow(CareInfo careInfo, int count) {
		String logStr = "update:::::" + "type=" + count + "::::"
				+ careInfo.toString();
		AppDatabaseHelper helper = AppDatabaseHelper.getInstance();
		ContentValues cv;
		if (count == 0) {
			cv = new ContentValues(4);
			cv.put(FollowTable.Columns.totalCount, careInfo.totalCount);
			cv.put(FollowTable.Columns.count, careInfo.count);
			cv.put(FollowTable.Columns.iconUrl, careInfo.iconUrl);
			cv.put(FollowTable.Columns.timestamp, currentDate());
		} else {
			cv = new ContentValues(1);
			cv.put(FollowTable.Columns.count, 0);
		}
		// The where clause concatenates the int girlId directly, for example "girlId = 42", so no
		// selection arguments are needed.
		int ret = helper.update2(FollowTable.TABLE_NAME, cv,
				FollowTable.Columns.girlId + " = " + careInfo.girlId);
		return ret >= 0;
	}

	/**
	 * Returns true when at least one follow row has this girlId. A null cursor or any exception
	 * yields false, and the cursor is always closed in finally.
	 */
	public static boolean isFollowed(int girlId) {
		Cursor c = null;
		try {
			c = AppDatabaseHelper.getInstance().query2(
					FollowTable.TABLE_NAME,
					null,
					FollowTable.Columns.girlId + " = " + girlId, null);
			if (c == null)
				return false;
			return c.getCount() > 0;
		} catch (Exception e) {
		} finally {
			closeCursor(c);
		}
		return false;
	}

	/**
	 * This is idempotent. If the girlId is already followed, it returns true without touching the
	 * existing row. Otherwise it inserts a row with count 0 and today's date, and succeeds when
	 * insert2 returns a non-negative id.
	 */
	public static boolean addFollow(int girlId, int totalCount, String girlName,
			String iconUrl) {
		if (!isFollowed(girlId)) {
			AppDatabaseHelper helper = AppDatabaseHelper.getInstance();

			ContentValues cv = new ContentValues(6);
			cv.put(FollowTable.Columns.girlId, girlId);
			cv.put(FollowTable.Columns.totalCount, totalCount);
			cv.put(FollowTable.Columns.count, 0);
			cv.put(FollowTable.Columns.girlName, girlName);
			cv.put(FollowTable.Columns.iconUrl, iconUrl);
			cv.put(FollowTable.Columns.timestamp, currentDate());
			long ret = helper.insert2(FollowTable.TABLE_NAME,
					FollowTable.Columns._ID, cv);
			return ret >= 0;
		}
		return true;
	}

	/**
	 * Counts every row of the given table by querying all columns with no filter. The cursor is
	 * closed before the count is returned.
	 */
	public static int countRows(String table) {
		Cursor c = AppDatabaseHelper.getInstance().query2(table, null, null,
				null);
		int count = c.getCount();
		closeCursor(c);
		return count;
	}

	/**
	 * Returns null rather than an empty list when the table has no rows, the cursor is null, or
	 * reading fails before the first row. An exception partway through keeps the rows already
	 * read.
	 */
	public static ArrayList<CareInfo> getFollowList() {
		ArrayList<CareInfo> careList = null;
		AppDatabaseHelper helper = AppDatabaseHelper.getInstance();
		Cursor cursor = helper.query2(FollowTable.TABLE_NAME, null, null, null);
		try {
			String logStr = "careList table count = " + cursor.getCount();
			if (cursor != null && !cursor.isClosed()
					&& cursor.moveToFirst()) {
				careList = new ArrayList<CareInfo>();
				do {
					CareInfo careInfo = new CareInfo();
					careInfo.girlId = cursor.getInt(cursor
							.getColumnIndex(FollowTable.Columns.girlId));
					careInfo.totalCount = cursor.getInt(cursor
							.getColumnIndex(FollowTable.Columns.totalCount));
					careInfo.count = cursor.getInt(cursor
							.getColumnIndex(FollowTable.Columns.count));
					careInfo.girlName = cursor.getString(cursor
							.getColumnIndex(FollowTable.Columns.girlName));
					careInfo.iconUrl = cursor.getString(cursor
							.getColumnIndex(FollowTable.Columns.iconUrl));
					careInfo.timeStamp = cursor.getString(cursor
							.getColumnIndex(FollowTable.Columns.timestamp));
					logStr = careInfo.toString();
					careList.add(careInfo);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		// Reverses the cursor order, so the row the query returned last comes first.
		if (careList != null)
			Collections.reverse(careList);
		return careList;
	}

	/**
	 * Joins girlIds with "#" and no trailing separator. For example, ids 3, 7 and 9 give "3#7#9",
	 * and a single id 5 gives "5". A null or empty list gives null, not an empty string.
	 */
	public static String joinGirlIds(ArrayList<CareInfo> collection) {
		if (collection == null || collection.size() == 0)
			return null;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < collection.size(); i++) {
			buffer.append(collection.get(i).girlId);
			if (i < collection.size() - 1) {
				buffer.append("#");
			}
		}
		return buffer.toString();
	}

	/**
	 * Returns true when the girlId was not followed, since there is nothing to delete. When it was
	 * followed, returns false only if delete2 returns a negative value.
	 */
	public static boolean removeFollow(int girlId) {
		if (isFollowed(girlId)) {
			AppDatabaseHelper helper = AppDatabaseHelper.getInstance();
			int ret = helper.delete2(FollowTable.TABLE_NAME,
					FollowTable.Columns.girlId + " = " + girlId);
			if (ret < 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Looks up the state for this id under today's date string; -1 means no row exists for today.
	 */
	public static int getPrizeState(int id) {
		String date = currentDate();
		return queryPrizeState(date, id);
	}

	/**
	 * Matches timestamp and pId with bound arguments and takes the first row's state. It stays at
	 * -1 when there is no match or the query throws. Closing in both the body and finally is
	 * harmless, because closeCursor skips closed cursors.
	 */
	private static int queryPrizeState(String date, int id) {
		int state = -1;
		String[] columns = { BeautyPrizeColumns.state };
		Cursor cursor = null;
		try {
			AppDatabaseHelper helper = AppDatabaseHelper.getInstance();
			cursor = helper.query2(BeautyPrizeTable.BEAUTY_PRIZE, columns,
					BeautyPrizeColumns.timestamp + "=? AND "
							+ BeautyPrizeColumns.pId + "=?",
					new String[] { date, String.valueOf(id) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					state = cursor
							.getInt(cursor
									.getColumnIndex(BeautyPrizeColumns.state));
				}
				closeCursor(cursor);
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
		}
		return state;
	}

	/**
	 * Chooses the write by a lookup for today. When there is no row for today and this id, it
	 * inserts timestamp, state and pId. Otherwise it updates the existing state. It returns true
	 * when the insert or update result is 0 or more.
	 */
	public static boolean savePrizeState(int id, int state) {
		String date = currentDate();
		long ret = -1;
		if (queryPrizeState(date, id) < 0) {
			date = currentDate();
			if (TextUtils.isEmpty(date)) {
				ret = -1;
			} else {
				ContentValues cv = new ContentValues(3);
				cv.put(BeautyPrizeColumns.timestamp, date);
				cv.put(BeautyPrizeColumns.state, state);
				cv.put(BeautyPrizeColumns.pId, id);
				ret = AppDatabaseHelper.getInstance().insert2(
						BeautyPrizeTable.BEAUTY_PRIZE, "_id",
						cv);
			}
		} else {
			if (TextUtils.isEmpty(currentDate())) {
				ret = -1;
			} else {
				ContentValues cv = new ContentValues(1);
				cv.put(BeautyPrizeColumns.state, state);
				// The update's where clause uses pId alone, so it sets the new state on every
				// beauty_prize row with this pId, whatever its timestamp.
				ret = AppDatabaseHelper.getInstance().update2(
						BeautyPrizeTable.BEAUTY_PRIZE, cv,
						BeautyPrizeColumns.pId + " = " + id);
			}
		}
		return ret >= 0;
	}

	/**
	 * A null or empty list returns true without opening the database. A null database returns
	 * false.
	 */
	public static boolean deleteWallpapers(ArrayList<WallpaperInfo> papers) {
		boolean result = true;
		if (papers == null || papers.isEmpty()) {
			return true;
		}

		SQLiteDatabase db = AppDatabaseHelper.getDatabase();
		if (db == null) {
			return false;
		}
		// All deletes share one transaction. If any delete throws, setTransactionSuccessful is
		// skipped, so endTransaction rolls back every delete in the batch and the method returns
		// false. The database is closed in finally on both paths.
		db.beginTransaction();
		try {
			for (WallpaperInfo wallpaper : papers) {
				db.delete("wallpaper",
						WallpaperTable.Columns.wallpaperId
								+ "="
								+ wallpaper.paperId, null);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}

	/**
	 * The result codes are -1 for a null wallpaper, -2 when a row with the same paperId already
	 * exists, and otherwise the value returned by insert2.
	 */
	public static long addWallpaper(WallpaperInfo wallpaper) {
		long result = 0;
		if (wallpaper == null) {
			result = -1;
		} else {
			// Checks for an existing row by paperId, so saving the same wallpaper twice never
			// creates a second row.
			WallpaperInfo info = queryWallpaper(wallpaper.paperId);
			if (info != null) {
				result = -2;
			} else {
				ContentValues values = new ContentValues(7);
				values.put(WallpaperTable.Columns.wallpaperId, wallpaper.paperId);
				values.put(WallpaperTable.Columns.imageUrl, wallpaper.url);
				values.put(WallpaperTable.Columns.normalUrl, wallpaper.normalUrl);
				values.put(WallpaperTable.Columns.thumbUrl, wallpaper.thumbUrl);
				values.put(WallpaperTable.Columns.markLayer, wallpaper.markLayer);
				values.put(WallpaperTable.Columns.catergoryId, wallpaper.cateId);
				values.put(WallpaperTable.Columns.girlId, wallpaper.girlId);
				values.put(WallpaperTable.Columns.girlName, wallpaper.girlName);
				result = AppDatabaseHelper.getInstance().insert2(
						"wallpaper", "_id",
						values);
			}
		}

		return result;
	}

	/**
	 * Returns -1 for null and -2 when a picture with the same albumPaperId is already in
	 * album_save. Otherwise returns the insert2 result.
	 */
	public static long addAlbum(WallpaperAlbumInfo album) {
		long result = 0;
		if (album == null) {
			result = -1;
		} else {
			// Counts album_save rows whose albumPaperId matches, through
			// DatabaseUtils.queryNumEntries with a bound argument. Any count above 0 is treated as
			// a duplicate.
			if (DatabaseUtils.queryNumEntries(AppDatabaseHelper.getInstance().getWritableDatabase(), "album_save",
					"albumPaperId=?", new String[] { String.valueOf(album.albumPaperId) }) > 0) {
				result = -2;
			} else {
				ContentValues values = new ContentValues(9);
				values.put("albumCateId", album.albumCateId);
				values.put("albumPaperId", album.albumPaperId);
				values.put("title", album.title);
				values.put("content", album.content);
				values.put("zan", album.zan);
				values.put("url", album.url);
				values.put("downUrl", album.downUrl);
				values.put("name", album.name);
				result = AppDatabaseHelper.getInstance().insert2(
						"album_save", "_id", values);
			}
		}

		return result;
	}

	/**
	 * The "screen_lock" preference holds a wallpaper id. When it is unset, the default -1 is
	 * passed on, which finds nothing unless a wallpaper row has id -1, and the method returns
	 * null.
	 */
	public static WallpaperInfo getScreenLockWallpaper() {
		int screenLockId = WeatherPrefs.getInt2("screen_lock", -1);
		return queryWallpaper(screenLockId);
	}

	/**
	 * Returns the first row whose wallpaperId equals id, or null when there is no match or the
	 * query throws.
	 */
	private static WallpaperInfo queryWallpaper(int id) {
		WallpaperInfo wallpaper = null;
		Cursor cursor = null;
		try {
			cursor = AppDatabaseHelper.getInstance().query2(
					"wallpaper",
					null,
					WallpaperTable.Columns.wallpaperId + "=?",
					new String[] { String.valueOf(id) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					wallpaper = wallpaperFromCursor(cursor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return wallpaper;
	}

	/**
	 * As with getFollowList, it returns null rather than an empty list when there are no rows. The
	 * rows are reversed so the last one returned by the cursor comes first.
	 */
	public static ArrayList<WallpaperInfo> getWallpapers() {
		ArrayList<WallpaperInfo> papers = null;
		Cursor cursor = AppDatabaseHelper.getInstance().query2(
				"wallpaper", null, null, null);
		try {
			if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
				papers = new ArrayList<WallpaperInfo>();
				do {
					WallpaperInfo paper = wallpaperFromCursor(cursor);
					if (paper != null) {
						papers.add(paper);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		if (papers != null) {
			Collections.reverse(papers);
		}
		return papers;
	}

	/**
	 * Reads only the cursor's current row, so the caller must first move the cursor onto a row. It
	 * copies the same eight columns that addWallpaper writes.
	 */
	private static WallpaperInfo wallpaperFromCursor(Cursor c) {
		WallpaperInfo p = new WallpaperInfo();
		p.paperId = c.getInt(c
				.getColumnIndex(WallpaperTable.Columns.wallpaperId));
		p.url = c.getString(c.getColumnIndex(WallpaperTable.Columns.imageUrl));
		p.normalUrl = c.getString(c
				.getColumnIndex(WallpaperTable.Columns.normalUrl));
		p.thumbUrl = c.getString(c
				.getColumnIndex(WallpaperTable.Columns.thumbUrl));
		p.markLayer = c.getInt(c
				.getColumnIndex(WallpaperTable.Columns.markLayer));
		p.cateId = c.getInt(c
				.getColumnIndex(WallpaperTable.Columns.catergoryId));
		p.girlId = c.getInt(c.getColumnIndex(WallpaperTable.Columns.girlId));
		p.girlName = c.getString(c
				.getColumnIndex(WallpaperTable.Columns.girlName));
		return p;
	}

	/**
	 * isMunicipality compares a province key against these four names. A match makes
	 * importCityList store every entry of that province's arrays instead of only the first.
	 */
	private static String[] municipalities = { "北京", "天津", "上海", "重庆" };

	private static boolean isMunicipality(String provinceName) {
		for (String municipalitie : municipalities) {
			if (municipalitie.equals(provinceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns each distinct provinceName in the order it first appears in cityList. Any failure
	 * leaves the list empty or partly filled rather than throwing.
	 */
	public static final ArrayList<String> getProvinces() {
		Cursor cursor = null;
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = AppDatabaseHelper.getDatabase();
		try {
			cursor = db.query("cityList", new String[] { "provinceName" }, null,
					null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						String pn = cursor.getString(cursor
								.getColumnIndex("provinceName"));
						// The contains check removes duplicates, since cityList has one row per
						// city. It scans the whole list for each row.
						if (!list.contains(pn)) {
							list.add(pn);
						}
					} while (cursor.moveToNext());
				}
				closeCursor(cursor);
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
		}
		return list;
	}

	/**
	 * A null provinceName returns an empty list without querying. Otherwise each matching cityList
	 * row becomes one TextBundle.
	 */
	public static final ArrayList<TextBundle> getCitiesByProvince(
			String provinceName) {
		Cursor cursor = null;

		ArrayList<TextBundle> list = new ArrayList<TextBundle>();
		if (provinceName != null) {
			try {
				SQLiteDatabase db = AppDatabaseHelper.getDatabase();
				cursor = db.query("cityList", null, "provinceName=?",
						new String[] { provinceName }, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							// The field order is value1 for areaId, value2 for cityName, value3
							// for provinceName, value4 for pinyin and value5 for py; callers read
							// these positions.
							TextBundle k = new TextBundle();
							k.value1 = cursor.getString(cursor
									.getColumnIndex("areaId"));
							k.value2 = cursor.getString(cursor
									.getColumnIndex("cityName"));
							k.value3 = cursor.getString(cursor
									.getColumnIndex("provinceName"));
							k.value4 = cursor.getString(cursor
									.getColumnIndex("pinyin"));
							k.value5 = cursor.getString(cursor
									.getColumnIndex("py"));
							list.add(k);
						} while (cursor.moveToNext());
					}
					closeCursor(cursor);
				}
			} catch (Exception e) {
			} finally {
				closeCursor(cursor);
			}
		}
		return list;
	}

	/**
	 * Fills the cityList table from the cityList.json asset. The root object's keys are provinces.
	 * Each maps to an object whose keys are city names, and each city name maps to an array of
	 * objects with zhongwen, id, pinyin and py. It returns false on IOException or JSONException,
	 * and in that case the transaction is not marked successful, so no rows are kept.
	 */
	public static boolean importCityList() {
		ArrayList<String> provinceList = new ArrayList<String>();
		ArrayList<ArrayList<String>> cityList = new ArrayList<ArrayList<String>>();

		SQLiteDatabase db = AppDatabaseHelper.getDatabase();
		if (db == null) {
			return false;
		}
		InputStream is = null;
		try {
			Resources res = SLAppication.getAppContext().getResources();
			is = res.getAssets().open("cityList.json");
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			StringBuffer buffer = new StringBuffer();
			String line = null;
			// Lines are appended with no separator, which is enough for JSON because line breaks
			// are not needed between tokens.
			while ((line = br.readLine()) != null) {
				buffer.append(line);
			}
			String json = buffer.toString();
			JSONObject rootObject = new JSONObject(json);

			// The first pass copies the province and city keys into lists. The insert loop then
			// indexes them by i and k, so cityList.get(i) always lines up with
			// provinceList.get(i).
			Iterator<String> keyIterator = rootObject.keys();
			while (keyIterator.hasNext()) {
				String key = keyIterator.next();
				provinceList.add(key);
			}

			for (int i = 0; i < provinceList.size(); i++) {
				JSONObject j = rootObject.getJSONObject(provinceList.get(i));
				Iterator<String> it = j.keys();
				ArrayList<String> cityNames = new ArrayList<String>();
				while (it.hasNext()) {
					String cityName = it.next();
					cityNames.add(cityName);
				}
				cityList.add(cityNames);
			}

			// All inserts share this transaction. The finally block ends the transaction and
			// closes the database whether or not the import succeeded.
			db.beginTransaction();
			for (int i = 0; i < provinceList.size(); i++) {

				JSONObject j = rootObject.getJSONObject(provinceList.get(i));
				for (int k = 0; k < cityList.get(i).size(); k++) {
					JSONArray array = j.getJSONArray(cityList.get(i).get(k));
					// municipalities store every entry; other provinces only the first one per city
					if (isMunicipality(provinceList.get(i))) {
						for (int m = 0; m < array.length(); m++) {
							JSONObject cityObject = array.optJSONObject(m);

							ContentValues values = new ContentValues(5);
							String cityName = cityObject.getString("zhongwen");
							String areaId = cityObject.getString("id");
							String pinyin = cityObject.getString("pinyin");
							String py = cityObject.getString("py");
							values.put("areaId", areaId);
							values.put("pinyin", pinyin);
							values.put("py", py);
							values.put("cityName", cityName);
							values.put("provinceName", provinceList.get(i));
							db.insert("cityList", null, values);
						}
					} else {
						// Only array element 0 is used, and the city key becomes cityName. For
						// example, a province with 2 city keys, each holding 3 entries, adds 2
						// rows. A municipality with one key holding 3 entries adds 3 rows, named
						// by each entry's zhongwen.
						JSONObject cityObject = array.optJSONObject(0);

						ContentValues values = new ContentValues(5);
						String areaId = cityObject.getString("id");
						String pinyin = cityObject.getString("pinyin");
						String py = cityObject.getString("py");
						values.put("pinyin", pinyin);
						values.put("py", py);
						values.put("areaId", areaId);
						values.put("cityName", cityList.get(i).get(k));
						values.put("provinceName", provinceList.get(i));
						db.insert("cityList", null, values);
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return false;
		} catch (JSONException je) {
			je.printStackTrace();
			return false;
		} finally {
			StreamUtils.closeQuietly(is);
			try {
				db.endTransaction();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Does nothing for a null or already closed cursor, which makes a second call on the same
	 * cursor harmless. An exception thrown by close is printed and not rethrown.
	 */
	private static void closeCursor(Cursor c) {
		if (c != null && !c.isClosed()) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
