package com.pelvivia.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 上报数据的编码：UTF-8 字节与 key 逐字节异或后 Base64
 */
public class TJEncryptUtils {

	public static String strCode(String key, String data) {
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		byte[] b = data.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < b.length; i++) {
			b[i] ^= k[i % k.length];
		}
		return Base64.encodeToString(b, Base64.NO_WRAP);
	}
}
