package cn.v6.sixrooms.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times of chat lines as "HH:mm", in the default time zone.
 */
public class DateUtil {

	/** The time of the given milliseconds. */
	public static String getHourTime(String millis) {
		return new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(millis)));
	}

	/** The time now. */
	public static String getHourMinuteCurr() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}
}
