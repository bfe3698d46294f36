/*
 * Downloads a URL into the config cache directory under a given file name, reports percent
 * progress while it reads, and then makes one end callback on the UI thread. The custom cancel()
 * sets a volatile flag that the read loop checks after each chunk. It does not call
 * AsyncTask.cancel, so onPostExecute and end still run after a cancel.
 */
package com.cyrevia.app.task;

import android.os.AsyncTask;

import com.cyrevia.app.config.CachePaths;
import com.cyrevia.app.listener.OnDownloadListener;
import com.cyrevia.app.text.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<Void, Void, String[]> {

	private String url;
	private String fileName;
	/**
	 * Fallback length for progress, used when the server sends no Content-Length, in which case
	 * getContentLength() returns -1.
	 */
	private int length;
	private OnDownloadListener listener;
	private volatile boolean canceled;
	/**
	 * Set only when the stream is read to its end; it stays false after a cancel, after an
	 * exception, or when the directory could not be prepared.
	 */
	private boolean finished;
	private boolean force;

	public FileDownloadTask(String url, String fileName,
			OnDownloadListener listener, boolean force, int size) {
		this.url = url;
		this.fileName = fileName;
		this.length = size;
		this.listener = listener;
		this.canceled = false;
		this.finished = false;
		this.force = force;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		try {
			if (FileUtils
					.prepareDir(CachePaths.configCacheDir, false)) {
				URL u = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
				InputStream input = null;
				FileOutputStream output = null;
				try {
					conn.connect();
					// this will be useful so that you can show a tipical 0-100%
					// progress bar
					int lenghtOfFile = conn.getContentLength() == -1 ? length : conn
							.getContentLength();

					// download the file
					input = conn.getInputStream();
					File file = new File(FileUtils
							.getConfigDir(),
							fileName);
					output = new FileOutputStream(file);

					byte data[] = new byte[1024];
					int total = 0;
					do {
						int count = input.read(data);
						// A read of -1 marks the end of the stream and so a complete download.
						if (count <= 0) {
							finished = true;
							break;
						}
						total += count;
						// publishing the progress....
						if (lenghtOfFile > 0) {
							// For example, 512 bytes of 2048 gives 512 / 2048 * 100 = 25; the
							// float division keeps the fraction until the cast.
							listener.progress((int) ((float) total
									/ (float) lenghtOfFile * 100));
						}
						output.write(data, 0, count);
					} while (!canceled);
				} finally {
					// closing streams
					try {
						// The nested finally blocks close the input and drop the connection even
						// if closing the output throws.
						if (output != null)
							output.close();
					} finally {
						if (input != null)
							input.close();
						conn.disconnect();
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	@Override
	protected void onPostExecute(String[] result) {
		onDownloadDone(result);
	}

	protected void onDownloadDone(String[] result) {
		listener.end(finished, fileName, force);
		super.onPostExecute(result);
	}

	public void cancel() {
		canceled = true;
	}

}
