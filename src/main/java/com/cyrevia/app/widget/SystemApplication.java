package com.cyrevia.app.widget;

import android.app.Activity;

import java.util.Stack;

/**
 * Application that keeps the stack of the activities the app registers, so that they can all be
 * closed at once when the user leaves or logs out.
 */
public class SystemApplication extends BaseApplication {

	private final Stack<Activity> activityStack = new Stack<Activity>();

	public void addActivity(Activity activity) {
		activityStack.push(activity);
	}

	/** Takes a destroyed activity off the stack, so that the stack holds only live ones. */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** Finishes every registered activity and empties the stack. */
	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}

	/** Leaves the app by closing all its activities. */
	public void AppExit() {
		finishAllActivity();
	}
}
