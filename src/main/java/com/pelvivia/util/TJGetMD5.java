/*
 * Turns a string's MD5 digest, taken over its bytes in the platform default charset, into a
 * 32-character lowercase hex string in two equivalent ways; both return null if MD5 is
 * unavailable.
 */
package com.pelvivia.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TJGetMD5 {
	public static String Md5(String value) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(value.getBytes());
			byte b[] = md5.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Adding 256 maps the signed byte into 0..255, and the zero pad keeps two digits
				// per byte, e.g. -1 gives "ff" and 5 gives "05".
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
	public static String getMd5(String str) {
		char hex_digits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		byte[] valueByte = str.getBytes();
		try {
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(valueByte);
			byte[] messageDigest = digest.digest();
			char str1[] = new char[messageDigest.length * 2];
			int k = 0;
			for (int i = 0; i < messageDigest.length; i++) {
				byte b = messageDigest[i];
				// The byte is sign-extended before >>>, so the mask is what keeps only the high
				// nibble; e.g. -1 gives 15, which is 'f'.
				str1[k++] = hex_digits[b >>> 4 & 0xf];
				str1[k++] = hex_digits[b & 0xf];
			}
			return new String(str1);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
}
