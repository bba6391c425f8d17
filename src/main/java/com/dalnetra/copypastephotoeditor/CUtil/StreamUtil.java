package com.dalnetra.copypastephotoeditor.CUtil;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class StreamUtil {

	/**
	 * Closes the stream if there is one; an error while closing is ignored.
	 */
	public static void closeQuietly(Closeable closeable) {
		// A null stream is a no-op, so this can sit in a finally block.
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (IOException ignore) {
		}
	}
}
