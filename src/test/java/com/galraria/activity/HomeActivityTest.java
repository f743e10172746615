package com.galraria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.WallpaperStandIn;
import com.galraria.sixroom.SixRoomLiveFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LiveListServer;

/** The home screen: its four tabs, its menus, and the live tab's rooms. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends WallpaperStandIn {
	private LiveListServer live;

	@Before
	public void startLive() throws Exception {
		live = new LiveListServer();
	}

	@After
	public void stopLive() {
		live.stop();
	}

	/** Opens home at the tab the "index" extra names, as the launcher and the notifications do, on a touch screen. */
	public static HomeActivity home(int index) {
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("index", index);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	public static Fragment current(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.home_content);
	}

	@Test
	public void theFourTabsSwitch() {
		HomeActivity home = home(0);
		assertTrue(current(home) instanceof PerfectFragment);
		ViewGroup tabs = (ViewGroup) home.bottomBar;
		Class<?>[] pages = { PerfectFragment.class, FoundFragment.class, SixRoomLiveFragment.class, MyFragment.class };
		for (int i = pages.length - 1; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			assertEquals(pages[i], current(home).getClass());
			assertTrue(tabs.getChildAt(i).isSelected());
		}
		assertTrue(current(home(3)) instanceof MyFragment);
	}

	@Test
	public void eachTabShowsOnlyItsOwnPagesThroughBack() {
		HomeActivity home = home(1);
		ViewGroup tabs = (ViewGroup) home.bottomBar;
		FoundFragment found = (FoundFragment) current(home);
		found.wallpaperTab.performClick();
		assertSame(found.pages[1], shownPage(found));
		tabs.getChildAt(3).performClick();
		MyFragment my = (MyFragment) current(home);
		assertSame(my.pages[0], shownPage(my));
		home.onBackPressed();
		assertSame(my, current(home));
		assertTrue(Arrays.asList(my.pages).contains(shownPage(my)));
		tabs.getChildAt(1).performClick();
		current(home);
		found.wallpaperTab.performClick();
		assertSame(found.pages[1], shownPage(found));
	}

	/** The page a tab shows in its container, checked against the tab's own fragment manager. */
	private static Fragment shownPage(Fragment tab) {
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.my_collection_container);
		ViewGroup container = (ViewGroup) tab.getView().findViewById(R.id.my_collection_container);
		assertEquals(1, container.getChildCount());
		assertSame(page.getView(), container.getChildAt(0));
		return page;
	}

	@Test
	public void theTitleMenuOpensTheSettingsAndTheWallpaperBarACustomWallpaper() {
		HomeActivity home = home(3);
		home.menuBar.performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		MyFragment my = (MyFragment) current(home);
		assertEquals(0, home.dialogContainer.getChildCount());
		my.wallpaperTab.performClick();
		View self = home.dialogContainer.findViewById(R.id.self);
		self.performClick();
		assertEquals(CustomWallPaperActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// leaving the tab takes the bar away
		((ViewGroup) home.bottomBar).getChildAt(0).performClick();
		current(home);
		assertEquals(0, home.dialogContainer.getChildCount());
	}

	@Test
	public void theLiveTabListsTheLiveRooms() throws Exception {
		SixRoomLiveFragment tab = (SixRoomLiveFragment) current(home(2));
		AppStart.await(() -> firstRow(tab.getView()) != null);
		TextView name = (TextView) firstRow(tab.getView()).findViewById(R.id.left_layout).findViewById(R.id.name);
		assertEquals("小鱼儿", name.getText().toString());
	}

	/** The list's first row of items, below the pull list's header. */
	public static View firstRow(View page) {
		ViewGroup list = (ViewGroup) page.findViewById(R.id.listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.left_layout) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Whether a text view under root shows the text. */
	static boolean shows(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (shows(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
