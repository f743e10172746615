package com.galraria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.WallpaperStandIn;
import com.galraria.model.WallpaperAlbumInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home lists: recommended girls, albums and categories, and a category's wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends WallpaperStandIn {
	/** A finger drags the list down past its header and lets go. */
	static void pullDown(View pullView) {
		long t = SystemClock.uptimeMillis();
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 30; y <= 600; y += 10) {
			pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 610, MotionEvent.ACTION_UP, 100, 600, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void recommendedGirlsPageToTheEndRefreshAndOpenAGirlsPage() throws Exception {
		HomeActivity home = HomeActivityTest.home(0);
		PerfectFragment page = (PerfectFragment) HomeActivityTest.current(home);
		AppStart.await(() -> page.adapter.getCount() == 3);
		// the end of the list asks for the next page, the last one
		page.pullView.onRefreshComplete();
		AppStart.await(() -> page.adapter.getCount() == 4);
		assertEquals(3, page.pageIndex);
		ListView list = (ListView) page.pullView.findViewById(R.id.listview);
		assertTrue(HomeActivityTest.shows(list.getAdapter().getView(list.getCount() - 1, null, list), "没有更多了"));
		pullDown(page.pullView);
		AppStart.await(() -> page.pageIndex == 2 && page.adapter.getCount() == 3);

		page.adapter.getView(1, null, null).findViewById(R.id.preview_layout).performClick();
		Intent girl = shadowOf(home).getNextStartedActivity();
		assertEquals(BeautyDetailActivity.class.getName(), girl.getComponent().getClassName());
		assertEquals(2, girl.getIntExtra("girl_id", 0));
		assertEquals("陈思思", girl.getStringExtra("girl_name"));
	}

	@Test
	public void albumsAndCategoriesListAndACategoryOpensItsWallpapers() throws Exception {
		HomeActivity home = HomeActivityTest.home(1);
		FoundFragment found = (FoundFragment) HomeActivityTest.current(home);
		AlbumFragment albums = (AlbumFragment) found.pages[0];
		AppStart.await(() -> albums.adapter.getItems().size() == 3);
		((View) albums.adapter.getView(0, null, null).findViewById(R.id.title).getParent()).performClick();
		AppStart.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent album = shadowOf(home).getNextStartedActivity();
		assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
		assertEquals(1101, ((WallpaperAlbumInfo) album.getParcelableArrayListExtra("list").get(0)).albumPaperId);

		found.wallpaperTab.performClick();
		HomeActivityTest.current(home);
		assertTrue(found.wallpaperTab.isSelected() && !found.careTab.isSelected());
		CategoryFragment categories = (CategoryFragment) found.pages[1];
		AppStart.await(() -> categories.adapter.getItems().size() == 3);
		categories.pullView.onRefreshComplete();
		AppStart.await(() -> categories.adapter.getItems().size() == 4);
		// the header's row, then the other three two by two: the last one keeps its row
		assertEquals(3, categories.adapter.getCount());
		View lastRow = categories.adapter.getView(2, null, null);
		assertEquals("校园", ((TextView) lastRow.findViewById(R.id.title)).getText().toString());

		((View) lastRow.findViewById(R.id.title).getParent()).performClick();
		Intent category = shadowOf(home).getNextStartedActivity();
		assertEquals(4, category.getIntExtra("cateId", 0));
		CategoryDetailActivity wallpapers = Robolectric.buildActivity(CategoryDetailActivity.class, category).setup().get();
		AppStart.await(() -> wallpapers.adapter.getItems().size() == 1);
		assertEquals(202, wallpapers.adapter.getItems().get(0).paperId);
	}
}
