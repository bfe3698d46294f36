/*
 * Background cleanup that start() launches through startService. onStartCommand hands the work to
 * a new thread, so file I/O stays off the main thread. When clean finishes, the thread calls
 * stopSelf(startId). clean returns early when external storage is not mounted.
 */
package com.lorrirel.gym.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.cyrevia.app.config.CachePaths;

import java.io.File;

/**
 * 垃圾清理服务: 删除拍照和裁剪留下的超过7天的临时图片, 完成后自行停止
 */
public class CleanService extends Service {

	/**
	 * 7 × 24 × 60 × 60 × 1000 gives 604,800,000 ms.
	 */
	private static final long MAX_AGE = 7 * 24 * 60 * 60 * 1000L;

	public static void start(Context context) {
		context.startService(new Intent(context, CleanService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread() {
			@Override
			public void run() {
				clean();
				// stopSelf(startId) stops the service only if no later start request has arrived
				// in the meantime.
				stopSelf(startId);
			}
		}.start();
		// If the process is killed, the service is not restarted.
		return START_NOT_STICKY;
	}

	private void clean() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		// The camera and crop folders from CachePaths are taken as paths relative to the external
		// storage root.
		String root = Environment.getExternalStorageDirectory().toString() + "/";
		long oldest = System.currentTimeMillis() - MAX_AGE;
		for (String dir : new String[] { CachePaths.cameraDir, CachePaths.cropDir }) {
			File[] files = new File(root + dir).listFiles();
			// listFiles returns null for a missing folder or a path that is not a folder, so that
			// folder is skipped.
			if (files == null) {
				continue;
			}
			for (File file : files) {
				// Subfolders are left alone, and a failed delete is not reported.
				if (file.isFile() && file.lastModified() < oldest) {
					file.delete();
				}
			}
		}
	}
}
