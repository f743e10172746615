/*
 * Reads an input stream to its end into a byte array, and closes streams while ignoring close
 * errors.
 */
package com.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
	public static byte[] readFully(InputStream is) throws IOException {
		byte[] buffer = new byte[4096];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while (true) {
			// Reads in 4096-byte chunks until read returns -1, copying only the n bytes read; the
			// input stream is left open for the caller.
			int n = is.read(buffer);
			if (n == -1) {
				break;
			}
			bos.write(buffer, 0, n);
		}
		byte[] res = bos.toByteArray();
		closeQuietly(bos);
		return res;
	}

	public static void closeQuietly(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public static void closeQuietly(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
			}
		}
	}
}
