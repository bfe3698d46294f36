/*
 * Opens the More tab, waits for the logo-writing background threads to end, taps the share row and
 * checks that the last recorded share carries the title, the link and a non-empty image file.
 */
package com.lorrirel.gym.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrirel.gym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** The More tab's share row: the logo written by DataLoadThread goes with the share. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

	@Test
	public void shareTheAppSendsTheTextAndTheWrittenLogo() throws Exception {
		MainTab5Activity more = Robolectric.buildActivity(MainTab5Activity.class).setup().get();
		// getAllStackTraces gives the live threads; joining each DataLoadThread ensures the logo
		// file is written before the share reads its path.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof DataLoadThread) {
				thread.join();
			}
		}
		more.findViewById(R.id.srl_more_share).performClick();
		List<OnekeyShare> shared = OnekeyShare.getShared();
		OnekeyShare share = shared.get(shared.size() - 1);
		assertEquals("我在使用《运动有约》手机软件", share.getTitle());
		assertEquals("http://sportsapp.example/sport/app/shareDownload.html", share.getUrl());
		assertTrue(new File(share.getImagePath()).length() > 0);
	}
}
