/*
 * File-system helpers, plus a check that throws when called off the main looper's thread.
 */
package com.common.util;

import android.os.Looper;

import java.io.File;

public final class FileUtils {
	public static void assertMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("没有在UI线程内操作.");
		}
	}

	public static File getExistingFile(String path) {
		File file = new File(path);
		// Null means nothing exists at the path.
		return !file.exists() ? null : file;
	}

	public static boolean deleteRecursively(String path) {
		boolean status = true;
		File file = new File(path);
		if (!file.exists()) {
			return status;
		}
		if (file.isDirectory()) {
			String[] names = file.list();
			// list() gives null when the directory can't be read, and that is reported as failure.
			if (names == null) {
				return false;
			}
			for (String n : names) {
				status = deleteRecursively(new File(file, n).getPath());
				// Stops at the first entry that can't be deleted and leaves the rest in place.
				if (!status) {
					return status;
				}
			}
		}
		status = file.delete();
		return status;
	}
}
