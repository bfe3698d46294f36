/*
 * Handles a click in an app-choosing dialog. The clicked index picks a key from keys, that key
 * looks up a ResolveInfo in the map, and the result goes with the stored package, class and
 * activity to AppLauncher.launch before the dialog is cancelled.
 */
package com.cyrevia.app.text;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;

import java.util.Map;

final class AppChooserListener implements DialogInterface.OnClickListener {

  final String packageName;
  final String className;
  final Activity activity;
  final Map resolveMap;
  final String[] keys;

  AppChooserListener(String packageName, String className, Activity activity, Map map, String [] keys) {
    this.packageName = packageName;
    this.className = className;
    this.activity = activity;
    this.resolveMap = map;
    this.keys = keys;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // keys must be in the same order as the dialog items; an index past its end throws, and a map
    // value that is not a ResolveInfo fails the cast.
    AppLauncher.launch(packageName, className, activity, (ResolveInfo) resolveMap.get(keys[i]));
    dialogInterface.cancel();
  }
}
