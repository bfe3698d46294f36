/*
 * Starts the app the user picked in an app chooser (AppChooserListener).
 */
package com.cyrevia.app.text;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

class AppLauncher {

	/**
	 * Starts the activity of the picked entry from activity; packageName and className name the
	 * activity to start when the entry carries none.
	 */
	static void launch(String packageName, String className, Activity activity, ResolveInfo picked) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		ActivityInfo info = picked == null ? null : picked.activityInfo;
		if (info != null) {
			intent.setClassName(info.packageName, info.name);
		} else {
			intent.setClassName(packageName, className);
		}
		activity.startActivity(intent);
	}
}
