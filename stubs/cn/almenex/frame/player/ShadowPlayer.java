package cn.almenex.frame.player;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the live room player's native library (libSixRoomsPlayer), a shadow of Player's
 * native calls under Robolectric: it keeps what it is asked to play and, for an rtmp stream, tells
 * the room the stream plays (event 1) as the library calls back. While streaming is false no
 * stream answers, as when the stream can't be reached.
 */
@Implements(Player.class)
public class ShadowPlayer {
	public static final List<String> played = new ArrayList<String>();
	public static boolean streaming = true;

	@Implementation
	protected int initialize() {
		return 0;
	}

	@Implementation
	protected int play(String path) throws Exception {
		played.add(path);
		if (!path.startsWith("rtmp://")) {
			return -1;
		}
		if (streaming) {
			PlayerEvent event = new PlayerEvent();
			event.set_type(1);
			Method callback = Player.class.getDeclaredMethod("eventCallback", PlayerEvent.class);
			callback.setAccessible(true);
			callback.invoke(null, event);
		}
		return 0;
	}

	@Implementation
	protected void stop() {
	}

	@Implementation
	protected void release() {
	}
}
