package com.galraria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.WallpaperStandIn;

import server.WallpaperServer;
import com.galraria.database.LocalDataDao;
import com.galraria.device.ImageLoader2;
import com.galraria.model.WallpaperCategoryInfo;
import com.galraria.model.WallpaperGirlResponse;
import com.galraria.model.WallpaperInfo;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The wallpaper viewer, opened as the girl page, a category and my wallpapers open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest extends WallpaperStandIn {

	static View find(View view, Predicate<View> match) {
		if (match.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The girl page of 林小雨, once her wallpapers show. */
	private static BeautyDetailActivity girlPage() throws Exception {
		BeautyDetailActivity girl = Robolectric.buildActivity(BeautyDetailActivity.class,
				new Intent().putExtra("girl_id", 1).putExtra("girl_name", "林小雨")).setup().get();
		AppStart.await(() -> paper(girl, 102) != null);
		return girl;
	}

	static View paper(Activity activity, int paperId) {
		return find(activity.getWindow().getDecorView(),
				v -> v.getTag() instanceof WallpaperInfo && ((WallpaperInfo) v.getTag()).paperId == paperId);
	}

	private Object answer;
	/** Held here: a request keeps its callback weakly. */
	private final ApiCallback callback = (inputs, url, code, response) -> answer = response;

	/** The likes of 林小雨's wallpapers, as the stand-in counts them. */
	private int girlPaperZan() throws Exception {
		answer = null;
		ApiRequests.loadGirlInfo(1, 1, callback);
		AppStart.await(() -> answer != null);
		return Integer.parseInt(((WallpaperGirlResponse) answer).girl.paperZan);
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void fromTheGirlPageAPaperIsLikedSetAsLockScreenSavedSharedAndItsGirlOpened() throws Exception {
		int zan = girlPaperZan();
		BeautyDetailActivity girl = girlPage();
		paper(girl, 102).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(girl).getNextStartedActivityForResult();
		assertEquals(50, opened.requestCode);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened.intent).setup().get();
		assertEquals(102, detail.currentInfo().paperId);
		assertEquals("林小雨 赞 2", ((TextView) detail.findViewById(R.id.detail_girl)).getText().toString());

		detail.actionButtons[0].performClick();
		assertTrue(detail.actionButtons[0].isSelected());
		for (int i = 0; i < 50 && girlPaperZan() == zan; i++) {
			Thread.sleep(20);
		}
		assertEquals(zan + 1, girlPaperZan());

		Thread.sleep(510);
		detail.actionButtons[2].performClick();
		AppStart.await(() -> detail.actionButtons[2].isSelected());
		assertEquals(102, LocalDataDao.getScreenLockWallpaper().paperId);
		LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		idleFor(100);
		assertTrue(((BitmapDrawable) lock.paperImage.getDrawable()).getBitmap()
				.sameAs(ImageLoader2.loadCachedBitmap(detail.currentInfo().normalUrl)));

		Thread.sleep(510);
		detail.actionButtons[3].performClick();
		AppStart.await(() -> detail.actionButtons[3].isSelected());
		assertTrue(ImageLoader2.isCached(detail.currentInfo().normalUrl));

		Thread.sleep(510);
		detail.actionButtons[4].performClick();
		idleFor(100);
		String sina = (String) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0];
		assertEquals("新浪微博：我在#美女锁屏#看到了林小雨的美图，快来看看吧！http://zm.example/paper/102 ", sina);

		View picture = find(detail.getWindow().getDecorView(), v -> v instanceof DetailActivity.PageItemView);
		View info = detail.findViewById(R.id.detail_girl);
		View top = detail.findViewById(R.id.detail_top);
		picture.performClick();
		idleFor(400);
		assertEquals(View.GONE, info.getVisibility());
		assertEquals(View.VISIBLE, top.getVisibility());
		picture.performClick();
		idleFor(400);
		assertEquals(View.GONE, top.getVisibility());
		picture.performClick();
		idleFor(400);
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals(View.VISIBLE, top.getVisibility());

		info.performClick();
		Intent girlAgain = shadowOf(detail).getNextStartedActivity();
		assertEquals(1, girlAgain.getIntExtra("girl_id", 0));

		detail.findViewById(R.id.detail_back).performClick();
		assertTrue(detail.isFinishing());
		TextView prize = (TextView) find(girl.getWindow().getDecorView(), v -> v.getId() == R.id.prize_count);
		String before = prize.getText().toString();
		shadowOf(girl).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(prize.getText().toString()));
	}

	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** Drags the pager against its end, as a finger would. */
	private static void dragPastTheEnd(DetailActivity detail) {
		ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_pager);
		pager.beginFakeDrag();
		pager.fakeDragBy(-40);
		pager.endFakeDrag();
	}

	@Test
	public void aPaperIsLikedOnceAndStaysLikedWhenSeenAgain() throws Exception {
		int zan = girlPaperZan();
		BeautyDetailActivity girl = girlPage();
		paper(girl, 101).performClick();
		Intent intent = shadowOf(girl).getNextStartedActivityForResult().intent;
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		detail.actionButtons[0].performClick();
		Thread.sleep(510);
		detail.actionButtons[0].performClick();
		assertEquals(1, detail.likeCount);
		for (int i = 0; i < 50 && girlPaperZan() == zan; i++) {
			Thread.sleep(20);
		}
		Thread.sleep(200);
		assertEquals(zan + 1, girlPaperZan());
		DetailActivity again = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		assertTrue(again.actionButtons[0].isSelected());
	}

	@Test
	public void fromMyWallpapersAPaperNotYetCachedIsSavedOnlyOnceItsImageComes() throws Exception {
		WallpaperInfo saved = new WallpaperInfo();
		saved.paperId = 104;
		saved.url = saved.thumbUrl = saved.normalUrl = "http://127.0.0.1:18083/img/w4.png";
		LocalDataDao.addWallpaper(saved);
		server.stop();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 3)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((MyFragment) home.fragments[3]).wallpaperTab.performClick();
		AppStart.await(() -> paper(home, 104) != null);
		paper(home, 104).performClick();
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals(1, detail.pagerAdapter.getCount());

		detail.actionButtons[3].performClick();
		AppStart.await(() -> !DetailActivity.saveTask.hasPending());
		assertEquals("保存失败", toast());
		assertFalse(detail.actionButtons[3].isSelected());

		server = new WallpaperServer();
		Thread.sleep(510);
		detail.actionButtons[3].performClick();
		AppStart.await(() -> detail.actionButtons[3].isSelected());
		assertEquals("已保存到相册", toast());
		assertTrue(ImageLoader2.isCached(saved.normalUrl));
	}

	@Test
	public void aCategoryPagesOnAtItsEndAndRetriesAFailedPage() throws Exception {
		WallpaperCategoryInfo category = new WallpaperCategoryInfo();
		category.cateId = 1;
		category.cateName = "清纯";
		CategoryDetailActivity list = Robolectric.buildActivity(CategoryDetailActivity.class,
				new Intent().putExtra("CateInfo", category).putExtra("cateId", 1)).setup().get();
		AppStart.await(() -> paper(list, 201) != null);
		paper(list, 201).performClick();
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("清纯", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
		assertEquals(4, detail.pagerAdapter.getCount());

		server.stop();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_pager);
		pager.setCurrentItem(3, false);
		assertFalse(detail.actionButtons[0].isEnabled());
		dragPastTheEnd(detail);
		assertEquals("正在加载更多…", toast());
		AppStart.await(() -> !detail.loadingMore);
		assertEquals("网络不给力，请稍后重试", toast());

		server = new WallpaperServer();
		find(pager, v -> v instanceof DetailActivity.PageItemView && v.getLeft() == pager.getScrollX()).performClick();
		AppStart.await(() -> detail.papers.size() == 4);
		assertEquals(301, detail.currentInfo().paperId);
		assertFalse(detail.hasMorePages);
		Thread.sleep(1010);
		dragPastTheEnd(detail);
		assertEquals("已经是最后一张了", toast());
	}
}
