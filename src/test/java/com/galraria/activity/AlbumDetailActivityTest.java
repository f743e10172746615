package com.galraria.activity;

import static com.galraria.activity.DetailActivityTest.find;
import static com.galraria.activity.DetailActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.WallpaperStandIn;
import com.galraria.device.ImageLoader2;
import com.galraria.model.WallpaperAlbumInfo;
import com.galraria.model.WallpaperAlbumResponse;
import com.galraria.net.ApiCallback;
import com.galraria.net.ApiRequests;
import com.galraria.view.ZoomImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;


/** The album viewer, opened from the albums list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumDetailActivityTest extends WallpaperStandIn {
	private Object answer;
	/** Held here: a request keeps its callback weakly. */
	private final ApiCallback callback = (inputs, url, code, response) -> answer = response;

	private static String text(AlbumDetailActivity album, int id) {
		return ((TextView) album.findViewById(id)).getText().toString();
	}

	/** The likes of a picture of album 11, as the stand-in counts them. */
	private int likes(int albumPaperId) throws Exception {
		answer = null;
		ApiRequests.loadAlbumList(11, callback);
		AppStart.await(() -> answer != null);
		for (WallpaperAlbumInfo picture : ((WallpaperAlbumResponse) answer).albums) {
			if (picture.albumPaperId == albumPaperId) {
				return picture.zan;
			}
		}
		return -1;
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void fromTheAlbumsListPicturesArePagedLikedSavedSharedZoomedAndMoreAlbumsLoaded() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 1)).setup().get();
		AppStart.await(() -> find(home.getWindow().getDecorView(), v -> v.getTag() instanceof WallpaperAlbumInfo) != null);
		find(home.getWindow().getDecorView(), v -> v.getTag() instanceof WallpaperAlbumInfo
				&& ((WallpaperAlbumInfo) v.getTag()).albumCateId == 11).performClick();
		AppStart.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("海边的夏天", text(album, R.id.album_title));
		assertEquals("1", text(album, R.id.album_index));
		assertEquals("3", text(album, R.id.album_total));

		AlbumDetailActivity.viewPager.setCurrentItem(1, false);
		assertEquals("2", text(album, R.id.album_index));
		assertEquals("1", text(album, R.id.album_likes));
		album.actionButtons[0].performClick();
		assertEquals("2", text(album, R.id.album_count));
		for (int i = 0; i < 50 && likes(1102) == 1; i++) {
			Thread.sleep(20);
		}
		assertEquals(2, likes(1102));

		Thread.sleep(510);
		album.actionButtons[1].performClick();
		// on to the album's next picture while this one is saved: only this one is marked
		AlbumDetailActivity.viewPager.setCurrentItem(2, false);
		AppStart.await(() -> "已保存到相册".equals(toast()));
		assertFalse(album.actionButtons[1].isSelected());
		AlbumDetailActivity.viewPager.setCurrentItem(1, false);
		assertTrue(album.actionButtons[1].isSelected());
		assertTrue(ImageLoader2.isCached(album.currentAlbum().url));

		Thread.sleep(510);
		album.actionButtons[2].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新浪微博：海边的夏天http://zm.example/album/11/1102 ",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);

		ZoomImageView picture = (ZoomImageView) find(AlbumDetailActivity.viewPager,
				v -> v instanceof ZoomImageView && v.getLeft() == AlbumDetailActivity.viewPager.getScrollX());
		AppStart.await(() -> picture.getDrawable() instanceof BitmapDrawable);
		Matrix base = new Matrix(picture.getImageMatrix());
		tap(picture);
		tap(picture);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNotEquals(base, picture.getImageMatrix());
		tap(picture);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(View.GONE, album.findViewById(R.id.album_info).getVisibility());

		AlbumDetailActivity.viewPager.setCurrentItem(3, false);
		find(AlbumDetailActivity.viewPager, v -> v instanceof AlbumDetailActivity.LoadMoreView).performClick();
		AppStart.await(() -> album.albums.size() == 5);
		assertEquals("校园时光", text(album, R.id.album_title));
		assertEquals("5", text(album, R.id.album_total));
		assertEquals(5, album.pagerAdapter.getCount());
	}
}
