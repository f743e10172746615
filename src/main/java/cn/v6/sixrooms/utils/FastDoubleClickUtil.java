package cn.v6.sixrooms.utils;

/**
 * Tells a second tap that comes within half a second of the one before.
 */
public class FastDoubleClickUtil {
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}
}
