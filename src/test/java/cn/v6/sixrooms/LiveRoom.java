package cn.v6.sixrooms;

import static com.galraria.AppStart.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.engine.PartnerLoginEngine;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.LiveRoomServer;

/** The live room's stand-ins for a test, with the app's context where the engines read it. */
public class LiveRoom {
	public final LiveRoomServer server;

	public LiveRoom() throws Exception {
		GlobleValue.mContext = RuntimeEnvironment.getApplication();
		GlobleValue.mUserBeans = null;
		server = new LiveRoomServer();
	}


	/** Runs the main looper with its clock moved on by millis, for animations and delayed work. */
	public static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** As await, with the main looper's clock moving on. */
	public static void awaitLater(BooleanSupplier done) throws InterruptedException {
		await(() -> {
			later(100);
			return done.getAsBoolean();
		});
	}

	/** Logs the partner app's user in as the room does and returns the ticket. */
	public static String login(String partnerUid, String name) throws InterruptedException {
		final String[] ticket = new String[1];
		new PartnerLoginEngine(new PartnerLoginEngine.PartnerLoginCallBack() {
			@Override
			public void onSuccess(int flag, String text) {
				ticket[0] = text;
			}

			@Override
			public void onError(String flag, String message, android.app.Activity activity) {
			}

			@Override
			public void onLoading() {
			}
		}).login(partnerUid, name);
		await(() -> ticket[0] != null);
		return ticket[0];
	}
}
