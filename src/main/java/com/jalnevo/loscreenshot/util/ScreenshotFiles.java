package com.jalnevo.loscreenshot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshot files: PNG images named by their key in the pictures folder's "Screenshots" folder.
 * A shared shot goes to a temporary file there ("share.png") until the share screen returns.
 */
public final class ScreenshotFiles {
	/**
	 * Fixed when the class loads; all keys resolve inside this folder.
	 */
	public static final String dir = new File(
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots").getPath();
	private static final String SHARE_KEY = "share";

	public static void prepareDirectory() {
		new File(dir).mkdirs();
	}

	public static File fileOf(String key) {
		// The key is the file name as is; the same key always maps to the same file, which a save
		// overwrites.
		return new File(dir, key + ".png");
	}

	public static boolean hasFile(String key) {
		return fileOf(key).exists();
	}

	public static void delete(String key) {
		// The result is ignored; a missing file is not an error.
		fileOf(key).delete();
	}

	/** Lets the gallery see the saved shot. */
	public static void scanFile(Context context, String key) {
		// With null types the scanner infers PNG from the extension; no callback reports when
		// scanning ends.
		MediaScannerConnection.scanFile(context, new String[] {fileOf(key).getPath()}, null, null);
	}

	/** Writes bitmap to the temporary share file and returns its path. */
	public static String shareFilePath(Bitmap bitmap) {
		// Every share writes the same share.png, so only one shared shot exists at a time.
		saveBitmap(bitmap, SHARE_KEY);
		return fileOf(SHARE_KEY).getPath();
	}

	/** Removes the temporary share file once the share screen has returned. */
	public static void refresh() {
		delete(SHARE_KEY);
	}

	/** Writes bitmap as dir/key.png; false if there is no bitmap or the file cannot be written. */
	public static boolean saveBitmap(Bitmap bitmap, String key) {
		if (bitmap == null) {
			return false;
		}
		File file = fileOf(key);
		// Created again here because the folder may have been removed since prepareDirectory.
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 is ignored.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					// A failed close is ignored; the result already comes from compress.
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
