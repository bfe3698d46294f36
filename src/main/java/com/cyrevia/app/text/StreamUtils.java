/*
 * Stream helpers for the cache: closing without throwing, and reading back a serialized object.
 */
package com.cyrevia.app.text;

import android.util.Log;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class StreamUtils {

	private static final String TAG = "StreamUtils";

	/** Closes closeable if it is not null; an IOException is only logged. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Log.e(TAG, "close: " + e.getMessage());
			}
		}
	}

	/** The object serialized in the file at path, or null when it can't be read. */
	public static Object readObject(String path) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(path));
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			Log.e(TAG, "readObject " + path + ": " + e.getMessage());
			return null;
		} finally {
			closeQuietly(in);
		}
	}
}
