package com.mob.tools.b;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A Handler with l as its Callback hands each message to the Callback the message carries, then runs its own. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

	@Test
	public void aMessageReachesItsCallbackAndThenTheHandler() {
		final List<String> seen = new ArrayList<String>();
		Handler handler = new Handler(Looper.getMainLooper(), new l()) {
			@Override
			public void handleMessage(Message msg) {
				seen.add("handler " + msg.what);
			}
		};
		Handler.Callback callback = msg -> {
			seen.add("callback " + msg.what);
			return true;
		};
		handler.sendMessage(handler.obtainMessage(7, callback));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[callback 7, handler 7]", seen.toString());
	}
}
