package com.galraria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.WallpaperStandIn;
import com.galraria.database.AppDatabaseHelper;
import com.galraria.database.LocalDataDao;
import com.galraria.model.WallpaperInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "Mine": the followed girls with their new wallpapers, and the saved wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends WallpaperStandIn {
	@Test
	public void followedGirlsShowTheirNewWallpapersFromTheServerFirst() throws Exception {
		LocalDataDao.addFollow(1, 2, "林小雨", "a1.png");
		LocalDataDao.addFollow(2, 2, "陈思思", "a2.png");
		// the counts are taken once a day: these were seen yesterday or before
		ContentValues seen = new ContentValues();
		seen.put("timestamp", "2015/01/01");
		AppDatabaseHelper.getInstance().update2("follow", seen, "girlId > 0");
		MyFragment my = (MyFragment) HomeActivityTest.current(HomeActivityTest.home(3));
		MyCareFragment care = (MyCareFragment) my.pages[0];
		AppStart.await(() -> care.adapter.getItems().size() == 2 && care.adapter.getItems().get(0).count > 0);
		assertEquals(1, care.adapter.getItems().get(0).girlId);
		assertEquals(2, care.adapter.getItems().get(0).count);
		assertEquals(4, care.adapter.getItems().get(0).totalCount);
		assertEquals(2, care.adapter.getItems().get(1).girlId);
		assertEquals(2, LocalDataDao.getFollowList().get(1).count);

		View cell = care.adapter.getView(0, null, null).findViewById(R.id.left_layout).findViewById(R.id.care_img);
		cell.performClick();
		Intent girl = shadowOf(my.getActivity()).getNextStartedActivity();
		assertEquals(BeautyDetailActivity.class.getName(), girl.getComponent().getClassName());
		assertEquals(1, girl.getIntExtra("girl_id", 0));
		// seen now
		assertEquals(0, LocalDataDao.getFollowList().get(1).count);
	}

	@Test
	public void withoutFollowsTheListSaysSo() {
		MyFragment my = (MyFragment) HomeActivityTest.current(HomeActivityTest.home(3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(HomeActivityTest.shows(my.getView(), "还没有关注的女神"));
	}

	@Test
	public void savedWallpapersAreListedOpenedAndDeletedOnConfirm() {
		for (int id : new int[] { 101, 202 }) {
			WallpaperInfo info = new WallpaperInfo();
			info.paperId = id;
			info.thumbUrl = "http://127.0.0.1:18083/img/w1.png";
			LocalDataDao.addWallpaper(info);
		}
		HomeActivity home = HomeActivityTest.home(3);
		MyFragment my = (MyFragment) HomeActivityTest.current(home);
		my.wallpaperTab.performClick();
		HomeActivityTest.current(home);
		MyWallpaperFragment wallpapers = (MyWallpaperFragment) my.pages[1];
		assertEquals("壁纸 3", my.wallpaperTab.getText().toString());
		ViewGroup row = (ViewGroup) wallpapers.adapter.getView(0, null, null);
		row.getChildAt(1).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getParcelableArrayListExtra("data").size());

		home.dialogContainer.findViewById(R.id.delete).performClick();
		assertEquals(View.GONE, home.bottomBar.getVisibility());
		row = (ViewGroup) wallpapers.adapter.getView(0, null, null);
		row.getChildAt(2).performClick();
		home.dialogView.findViewById(R.id.ok).performClick();
		assertEquals(View.VISIBLE, home.bottomBar.getVisibility());
		assertEquals(1, LocalDataDao.getWallpapers().size());
		assertEquals(2, wallpapers.adapter.getItems().size());
		assertEquals("壁纸 2", my.wallpaperTab.getText().toString());
		assertTrue(home.dialogContainer.findViewById(R.id.self) != null);
	}
}
