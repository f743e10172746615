package com.galraria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galraria.device.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.AccountServer;
import server.LiveListServer;
import server.LiveRoomServer;
import server.StatisticsServer;
import server.WallpaperServer;
import server.WeatherServer;

/**
 * The app's start (mvn -q test -Dtest=StartApp): starts every stand-in server, launches the
 * manifest's launcher activity with the real Application, and prints what each screen shows,
 * saving a picture of it under target/. On a first run that is the guide, whose start button
 * leads home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppStart.restart();
		new StatisticsServer(DeviceUtils.getMetaData(RuntimeEnvironment.getApplication(), "app_key"));
		new AccountServer();
		new WallpaperServer();
		new WeatherServer();
		new LiveListServer();
		new LiveRoomServer();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = show(launcher, "start");
		Intent next = shadowOf(screen).getNextStartedActivity();
		View startButton = screen.findViewById(com.circle.beauty.R.id.first_start_btn);
		if (next == null && startButton != null) {
			startButton.performClick();
			next = shadowOf(screen).getNextStartedActivity();
		}
		if (next != null) {
			show(next, "home");
		}
	}

	/** Starts the screen, lets the stand-ins answer, then prints its texts and saves its picture. */
	private static Activity show(Intent intent, String name) throws Exception {
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png.getPath());
		return activity;
	}

	private static void printTexts(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
