package com.galraria.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.galraria.AppStart;
import com.galraria.device.DeviceUtils;
import com.galraria.model.CareInfo;
import com.galraria.model.TextBundle;
import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.model.WallpaperInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app keeps on the device: follows, saved wallpapers, likes, album pictures, cities. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataDaoTest {

	@Before
	public void start() throws Exception {
		AppStart.restart();
	}

	private static WallpaperInfo wallpaper(int paperId) {
		WallpaperInfo info = new WallpaperInfo();
		info.paperId = paperId;
		info.url = "http://127.0.0.1:18083/img/w" + paperId + ".png";
		info.normalUrl = info.url;
		info.girlId = 1;
		info.girlName = "林小雨";
		return info;
	}

	@Test
	public void followsWallpapersLikesAndAlbumPicturesAreStoredAndReadBack() throws Exception {
		assertTrue(LocalDataDao.addFollow(1, 4, "林小雨", "a1.png"));
		assertTrue(LocalDataDao.addFollow(3, 1, "王佳佳", "a2.png"));
		assertTrue(LocalDataDao.isFollowed(3));
		ArrayList<CareInfo> follows = LocalDataDao.getFollowList();
		assertEquals("王佳佳", follows.get(0).girlName);
		assertEquals(4, follows.get(1).totalCount);
		assertEquals("3#1", LocalDataDao.joinGirlIds(follows));
		assertTrue(LocalDataDao.removeFollow(3));
		assertFalse(LocalDataDao.isFollowed(3));

		// saved as the gallery save does, then made the lock screen's wallpaper
		assertTrue(DeviceUtils.applyWallpaper(wallpaper(101), false, false));
		assertTrue(DeviceUtils.applyWallpaper(wallpaper(102), true, false));
		assertEquals(-2, LocalDataDao.addWallpaper(wallpaper(101)));
		assertEquals(Arrays.asList(102, 101), Arrays.asList(LocalDataDao.getWallpapers().get(0).paperId,
				LocalDataDao.getWallpapers().get(1).paperId));
		assertEquals("林小雨", LocalDataDao.getScreenLockWallpaper().girlName);
		assertTrue(LocalDataDao.deleteWallpapers(new ArrayList<WallpaperInfo>(Arrays.asList(wallpaper(102)))));
		assertNull(LocalDataDao.getScreenLockWallpaper());

		assertEquals(-1, LocalDataDao.getPrizeState(101));
		LocalDataDao.savePrizeState(101, 1);
		LocalDataDao.savePrizeState(101, 2);
		assertEquals(2, LocalDataDao.getPrizeState(101));

		WallpaperAlbumInfo picture = new WallpaperAlbumInfo();
		picture.albumCateId = 11;
		picture.albumPaperId = 1102;
		picture.title = "海边的夏天";
		assertTrue(LocalDataDao.addAlbum(picture) > 0);
		assertEquals(-2, LocalDataDao.addAlbum(picture));
		picture.albumPaperId = 101; // the id of a stored wallpaper, which is no album picture
		assertTrue(LocalDataDao.addAlbum(picture) > 0);
		Cursor saved = AppDatabaseHelper.getInstance().query2("album_save", null, "albumPaperId=?", new String[] { "1102" });
		assertTrue(saved.moveToFirst());
		assertEquals(11, saved.getInt(saved.getColumnIndex("albumCateId")));
		assertEquals("海边的夏天", saved.getString(saved.getColumnIndex("title")));
		saved.close();
	}

	@Test
	public void aRefreshTakesTheServersCountsAndASeenGirlIsReset() {
		LocalDataDao.addFollow(1, 4, "林小雨", "a1.png");
		CareInfo care = new CareInfo();
		care.girlId = 1;
		care.totalCount = 6;
		care.count = 2;
		care.iconUrl = "a2.png";
		LocalDataDao.updateFollow(care, 0);
		CareInfo stored = LocalDataDao.getFollowList().get(0);
		assertEquals(6, stored.totalCount);
		assertEquals(2, stored.count);
		assertEquals(LocalDataDao.currentDate(), stored.timeStamp);
		LocalDataDao.updateFollow(care, 1);
		assertEquals(0, LocalDataDao.getFollowList().get(0).count);
	}

	@Test
	public void theCityListIsImportedAtTheAppsStart() throws Exception {
		AppStart.await(() -> WeatherPrefs.getBoolean2("is_city_list_ready", false));
		assertEquals(Arrays.asList("北京", "上海", "广东", "浙江"), LocalDataDao.getProvinces());
		// a municipality keeps each of its places, a province one row a city
		ArrayList<TextBundle> beijing = LocalDataDao.getCitiesByProvince("北京");
		assertEquals(3, beijing.size());
		assertEquals("海淀", beijing.get(1).value2);
		ArrayList<TextBundle> guangdong = LocalDataDao.getCitiesByProvince("广东");
		assertEquals(2, guangdong.size());
		TextBundle shenzhen = guangdong.get(1);
		assertEquals(Arrays.asList("101280601", "深圳", "广东", "shenzhen", "sz"),
				Arrays.asList(shenzhen.value1, shenzhen.value2, shenzhen.value3, shenzhen.value4, shenzhen.value5));
	}
}
