package com.galraria.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.circle.beauty.R;
import com.galraria.AppStart;
import com.galraria.WallpaperStandIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Images shown through ImageLoader2, cached under the app's folder and saved to its gallery folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoader2Test extends WallpaperStandIn {
	private static final String URL = "http://127.0.0.1:18083/img/w1.png";

	@Test
	public void anImageIsShownCachedAndSavedToTheGallery() throws Exception {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader2.displayImage(URL, view, R.drawable.icon_default);
		AppStart.await(() -> view.getDrawable() instanceof BitmapDrawable);
		assertEquals(Color.rgb(0xEC, 0x40, 0x7A), ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5));

		String app = Environment.getExternalStorageDirectory().getPath() + "/GalraRia/cache/";
		String cached = ImageLoader2.getImageFilePath(URL);
		assertTrue(cached.startsWith(app + "image/"));
		assertTrue(new File(cached).isFile());
		assertFalse(ImageLoader2.isCached(URL));

		// as the viewers save a picture
		ImageLoader2.ensureCacheDir();
		assertTrue(ImageLoader2.copyFile(cached, ImageLoader2.getCacheFilePath(URL)));
		assertTrue(ImageLoader2.isCached(URL));
		assertTrue(ImageLoader2.getCacheFilePath(URL).endsWith(".png"));
		String shared = DeviceUtils.addWatermark(URL);
		assertTrue(shared.startsWith(app + "share/"));
		assertTrue(new File(shared).isFile());
	}

	@Test
	public void eachAddressHasItsOwnFile() {
		assertNotEquals(ImageLoader2.getImageFilePath(URL), ImageLoader2.getImageFilePath("http://127.0.0.1:18083/img/w2.png"));
		assertEquals(32, new File(ImageLoader2.getImageFilePath(URL)).getName().length());
		// an address whose last part has no extension still gets a file in the cache folder
		assertEquals(new File(ImageLoader2.getCacheFilePath(URL)).getParent(),
				new File(ImageLoader2.getCacheFilePath("http://127.0.0.1:18083/img/w1")).getParent());
	}
}
