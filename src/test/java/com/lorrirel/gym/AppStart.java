/*
 * Walks the app screen by screen. Each pass lets the main looper run 4 seconds of posted work,
 * prints the visible texts, moves a pager to its last page and taps start, then builds whichever
 * activity the current one started. The walk stops when no activity is started or after 10
 * screens, and the screen reached last is drawn into a PNG.
 */
package com.lorrirel.gym;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrirel.gym.ui.SplashActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): Robolectric as the app's host. It runs the launcher SplashActivity with the
 * backend replacement in-process, follows each activity the app starts, prints each screen and its
 * texts, and saves a PNG of the last screen as target/start.png. On the first-run guide it does
 * what a user does: it pages to the end and taps the start button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestServer.start();
		// the device's free space (the sticker SDK's downloads check it)
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The limit of 10 ends the walk if activities keep starting one another.
		for (int screens = 0; activity != null && screens < 10; screens++) {
			// Advancing the looper's clock by 4 seconds runs the delayed posts due in that time,
			// so a screen that moves on after a delay gets to start its next activity.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			print(activity);
			ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
			if (pager != null && pager.getAdapter() != null) {
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				shadowOf(Looper.getMainLooper()).idle();
				activity.findViewById(R.id.sbtn_start_app).performClick();
			}
			// Each started intent is taken off the shadow's queue. Its explicit component names
			// the class, and the intent itself is passed on so its extras reach the new activity.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				break;
			}
			ActivityController<?> controller = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			activity = (Activity) controller.setup().get();
		}
		save(activity, new File("target/start.png"));
	}

	private static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("[screen] " + activity.getClass().getName() + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// An INVISIBLE or GONE view hides its whole subtree, so none of its texts are printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n    ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * Searches depth-first in child order, the root included; the first match wins.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A root that was never laid out measures 0, and createBitmap rejects a zero size, so the
		// bitmap is at least 1 by 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[saved] " + file);
	}
}
