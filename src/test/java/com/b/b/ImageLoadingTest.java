package com.b.b;

import static com.galraria.AppStart.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.circle.beauty.R;
import com.common.task.TaskScheduler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** An image view gets the image a server serves through BitmapLoader, as ImageLoader2 asks for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private HttpServer server;
	private final AtomicInteger downloads = new AtomicInteger();
	private byte[] png;

	@Before
	public void serve() throws Exception {
		Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		png = out.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			downloads.incrementAndGet();
			boolean found = exchange.getRequestURI().getPath().equals("/red.png");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : 9);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(found ? png : "not found".getBytes());
			}
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
	}

	private ImageView load(String url, String path) {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		BitmapLoader.loadImage(path, ImageRequest.createForView(url, view, null, R.drawable.icon_default, -1, null));
		return view;
	}


	@Test
	public void imageIsDownloadedCachedAndShownOnceForTwoViews() throws Exception {
		String url = url("red.png");
		String path = new File(dir.getRoot(), "red").getPath();
		ImageView first = load(url, path);
		assertFalse(first.getDrawable() instanceof BitmapDrawable);

		await(() -> first.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();
		assertEquals(8, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(3, 3));
		assertArrayEquals(png, Files.readAllBytes(new File(path).toPath()));

		ImageView second = load(url, path);
		assertTrue(second.getDrawable() instanceof BitmapDrawable);
		assertEquals(1, downloads.get());
	}

	@Test
	public void missingImageLeavesThePlaceholderAndNoCacheFile() throws Exception {
		String url = url("gone.png");
		String path = new File(dir.getRoot(), "gone").getPath();
		ImageView view = load(url, path);
		await(() -> downloads.get() == 1 && TaskScheduler.getTask(url) == null);

		assertFalse(view.getDrawable() instanceof BitmapDrawable);
		assertEquals(R.drawable.icon_default,
				shadowOf(view.getDrawable().getCurrent()).getCreatedFromResId());
		assertFalse(new File(path).exists());
		assertNull(com.b.a.BitmapCache.getInstance().get(url));
	}
}
