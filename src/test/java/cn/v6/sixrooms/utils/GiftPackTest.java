package cn.v6.sixrooms.utils;

import static com.galraria.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.LiveRoom;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.engine.ReadGiftEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The gift catalogue of the asset, and the gift pack the room downloads and reads its images from. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftPackTest {

	@Test
	public void theCatalogueListsTheAssetsGiftsInTheirGroups() {
		ReadGiftEngine engine = new ReadGiftEngine(RuntimeEnvironment.getApplication());
		ArrayList<WrapGiftItem> groups = engine.getAllGift();
		assertEquals(3, groups.size());
		assertEquals("初级", groups.get(0).getTagName());
		assertEquals(2, groups.get(0).getGiftItemBeans().size());
		assertEquals("库存", groups.get(2).getTagName());
		GiftItemBean car = engine.getGiftItemBeanById("3");
		assertEquals("跑车", car.getName());
		assertEquals("1000", car.getPrice());
		assertEquals("car.png", car.getOriginalName());
		assertNull(engine.getGiftItemBeanById("99"));
	}

	@Test
	public void thePackIsDownloadedOnceAndItsImagesReadBack() throws Exception {
		LiveRoom room = new LiveRoom();
		final AtomicInteger size = new AtomicInteger();
		final AtomicInteger calls = new AtomicInteger();
		GiftDownload download = GiftDownload.getInstance(RuntimeEnvironment.getApplication());
		download.setCallback(new GiftDownload.Callback() {
			@Override
			public void getGifts(int total) {
				size.set(total);
				calls.incrementAndGet();
			}

			@Override
			public void getGiftFails(ErrorBean errorBean) {
				calls.addAndGet(100);
			}
		});
		download.getGift();
		await(() -> calls.get() == 1);
		File pack = new File(GlobleValue.GIFT_LOCAL_PATH);
		assertEquals(pack.length(), size.get());
		long written = pack.lastModified();

		room.server.stop();
		download.getGift();
		assertEquals("answered at once, from the pack on the device", 2, calls.get());
		assertEquals(written, pack.lastModified());

		GiftEncUtils.getInstance().setBigGiftUtil(new BigGiftUtil(GlobleValue.GIFT_LOCAL_PATH, size.get()));
		Bitmap car = GiftEncUtils.getInstance().getGiftByFileName("car.png");
		assertEquals(32, car.getWidth());
		assertEquals(20, car.getHeight());
		assertEquals(Color.rgb(0x1E, 0x88, 0xE5), car.getPixel(5, 5));
		assertTrue(GiftEncUtils.getInstance().getGiftByFileName("em7.png") != null);
		assertNull(GiftEncUtils.getInstance().getGiftByFileName("none.png"));
	}
}
