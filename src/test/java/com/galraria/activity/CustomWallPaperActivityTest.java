package com.galraria.activity;

import static com.galraria.activity.DetailActivityTest.paper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.database.LocalDataDao;
import com.galraria.device.ImageLoader2;
import com.galraria.model.WallpaperInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** A custom wallpaper, made from the home screen's "mine" page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomWallPaperActivityTest {

	/** The gallery: one picture on the device's storage. */
	private static void galleryPicture() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/girl.png");
		file.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(0x3F, 0x51, 0xB5));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(projection);
				cursor.addRow(new Object[] { file.getPath(), 0 });
				return cursor;
			}

			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}

	@Test
	public void aPickedPictureIsCroppedSavedAndEachShowsInMyWallpapers() throws Exception {
		AppStart.restart();
		galleryPicture();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 3)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((MyFragment) home.fragments[3]).wallpaperTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { -3, -4 }) {
			Thread.sleep(510);
			home.findViewById(R.id.self).performClick();
			CustomWallPaperActivity custom = Robolectric.buildActivity(CustomWallPaperActivity.class,
					shadowOf(home).getNextStartedActivity()).setup().get();
			ShadowActivity.IntentForResult pick = shadowOf(custom).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			shadowOf(custom).receiveResult(pick.intent, Activity.RESULT_OK,
					new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
			custom.findViewById(R.id.ok).performClick();
			assertTrue(custom.isFinishing());
			AppStart.await(() -> paper(home, id) != null);
			WallpaperInfo saved = (WallpaperInfo) paper(home, id).getTag();
			Bitmap cropped = ImageLoader2.loadCachedBitmap(saved.normalUrl);
			assertEquals(1.65, cropped.getHeight() / (double) cropped.getWidth(), 0.02);
			assertEquals(Color.rgb(0x3F, 0x51, 0xB5), cropped.getPixel(5, 5));
		}
		assertEquals(2, LocalDataDao.getWallpapers().size());
	}
}
