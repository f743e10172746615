package com.pelvivia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TJDateFormatUtils {

	public static String format(long time, String pattern) {
		return format(new Date(time), pattern);
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
