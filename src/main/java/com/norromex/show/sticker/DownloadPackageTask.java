package com.norromex.show.sticker;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class DownloadPackageTask extends AsyncTask<Void, Void, Boolean> {

	final StickerManager owner;
	private final StickerPackage pkg;
	private final String path;
	private final Activity activity;

	DownloadPackageTask(StickerManager owner, StickerPackage pkg,
			String outputPath, Activity activity) {
		this.owner = owner;
		this.pkg = pkg;
		this.path = outputPath;
		this.activity = activity;
	}

	protected Boolean downloadInBackground(Void... params) {

		// download the package from pkg.zipUrl and save it to path
		if (!StickerFileUtil.downloadFile(pkg.zipUrl, path, pkg.id,
				new DownloadProgressBridge(this, activity))) {
			return false;
		}

		// install the file to its destination
		return this.owner.installPackage(activity, pkg, path) ? true : false;
	}

	protected void onDownloadDone(Boolean success) {
		// remove the tmp file
		File tmpFile = new File(path);
		tmpFile.delete();

		// remove from the progress
		owner.downloadProgress.remove(pkg.id);

		if (success) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("package_id", this.pkg.id);
			StatConfig.getInstance(activity).trackEvent("download_package", params);

			Map<String, String> eparams = new HashMap<String, String>();
			eparams.put("id", this.pkg.id);
			eparams.put("status", "done");
			EventBus.getInstance().post("kDownloadStatusUpdated", eparams);

			EventBus.getInstance().post("kLocalPackagesUpdated", null);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", this.pkg.id);
			params.put("status", "fail");
			EventBus.getInstance().post("kDownloadStatusUpdated", params);
		}
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		return downloadInBackground(args);
	}

	/**
	 * now that the AsyncTask is finished, we will post the success back to the
	 * main thread.
	 */
	@Override
	protected void onPostExecute(Boolean args) {
		onDownloadDone(args);
	}
}
