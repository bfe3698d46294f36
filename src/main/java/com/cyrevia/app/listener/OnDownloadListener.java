/*
 * FileDownloadTask reports percent progress, then makes one end call with the success flag, file
 * name and force flag.
 */
package com.cyrevia.app.listener;

public interface OnDownloadListener {

	void progress(int prog);

	void end(boolean finished, String fileName, boolean force);

}
