package com.galraria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.WallpaperStandIn;
import com.galraria.database.LocalDataDao;
import com.galraria.database.WeatherPrefs;
import com.galraria.view.SimplePullDownView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A girl's page: her info and wallpapers, following her, her weibo and the one-time guide. */
@RunWith(RobolectricTestRunner.class)
public class BeautyDetailActivityTest extends WallpaperStandIn {
	private static BeautyDetailActivity open(int girlId) throws Exception {
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyDetailActivity.class)
				.putExtra("girl_id", girlId).putExtra("girl_name", "林小雨");
		BeautyDetailActivity page = Robolectric.buildActivity(BeautyDetailActivity.class, intent).setup().get();
		AppStart.await(() -> page.adapter.getItems().size() > 0);
		return page;
	}

	@Test
	public void herInfoAndWallpapersShowPageByPageAndSheIsFollowedAndUnfollowed() throws Exception {
		BeautyDetailActivity page = open(1);
		View header = page.adapter.getView(0, null, null);
		assertEquals("三围：86/60/88　身高：168cm\n喜欢旅行和摄影", ((TextView) header.findViewById(R.id.dec)).getText().toString());
		assertEquals(3, page.adapter.getItems().size());
		((SimplePullDownView) page.findViewById(R.id.pullView)).onRefreshComplete();
		AppStart.await(() -> page.adapter.getItems().size() == 4);

		header.findViewById(R.id.follow).performClick();
		assertTrue(LocalDataDao.isFollowed(1));
		assertEquals("已关注", ((TextView) header.findViewById(R.id.follow_txt)).getText().toString());
		assertEquals("13", ((TextView) header.findViewById(R.id.follow_count)).getText().toString());
		// the server counted it: a page opened now shows it
		View again = open(1).adapter.getView(0, null, null);
		assertEquals("13", ((TextView) again.findViewById(R.id.follow_count)).getText().toString());

		// a second tap counts half a second after the first
		Thread.sleep(500);
		header.findViewById(R.id.follow).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertFalse(LocalDataDao.isFollowed(1));
		assertEquals("关注", ((TextView) header.findViewById(R.id.follow_txt)).getText().toString());
	}

	@Test
	public void herWeiboOpensInTheBrowserAndTheGuideShowsOnce() throws Exception {
		BeautyDetailActivity page = open(1);
		TextView weibo = (TextView) page.adapter.getView(0, null, null).findViewById(R.id.weibo);
		Spanned text = (Spanned) weibo.getText();
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(weibo);
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:18083/weibo/1", browser.getDataString());

		// the guide covers the page once, over her first page
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ViewGroup content = (ViewGroup) page.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(1) instanceof BeautyDetailActivity.CoverView);
		assertTrue(WeatherPrefs.getBoolean2("beauty_detail_cover", false));
		// back takes it away first
		page.goBack();
		assertEquals(1, content.getChildCount());
		assertFalse(page.isFinishing());
		BeautyDetailActivity later = open(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(1, ((ViewGroup) later.findViewById(android.R.id.content)).getChildCount());
	}
}
