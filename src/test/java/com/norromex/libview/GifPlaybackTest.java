/*
 * Sends a sticker in a chat and checks that its row cycles the GIF frames. Each frame shown is
 * compared pixel for pixel with the frames the JDK's ImageIO reads from the same asset. The main
 * looper is advanced by each frame's remaining delay.
 */
package com.norromex.libview;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.norromex.show.sdk.StickerImageView;
import com.norromex.show.sdk.StickerPanelTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/** A sticker in a chat row plays its GIF frames (native decoder stand-in) in turn and loops. */
@RunWith(RobolectricTestRunner.class)
public class GifPlaybackTest extends ServerTest {

	@Before
	public void freshSdk() throws Exception {
		// Resets the sticker SDK's shared state the same way the panel tests do.
		new StickerPanelTest().freshSdk();
	}

	/** The frames of a GIF as the JDK's own decoder reads them. */
	private static int[][] framesOf(String file) throws Exception {
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		reader.setInput(ImageIO.createImageInputStream(new File(file)));
		// getNumImages(true) scans the whole file, so the count covers every frame.
		int[][] frames = new int[reader.getNumImages(true)][];
		for (int i = 0; i < frames.length; i++) {
			BufferedImage image = reader.read(i);
			// ARGB ints in the same layout as Bitmap.getPixels, so the arrays compare directly.
			frames[i] = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		}
		return frames;
	}

	private static int[] shown(GifView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	@Test
	public void aSentStickerAnimatesInItsRow() throws Exception {
		MsgTabChatActivity chat = StickerPanelTest.openChat();
		StickerPanelTest.sendSticker(StickerPanelTest.openPanel(chat), 0);
		StickerImageView row = StickerPanelTest.stickerRow(chat);
		int[][] frames = framesOf("src/main/assets/stickers/gymcat/gifs/s01.gif");

		// Decoding is asynchronous, so the test waits until a bitmap is shown.
		TestServer.until(() -> row.getDrawable() instanceof BitmapDrawable);
		assertArrayEquals(frames[0], shown(row));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameDelay(row)));
		assertArrayEquals(frames[1], shown(row));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameDelay(row)));
		// After frame 1, the next step shows frame 0 again, so the playback loops.
		assertArrayEquals(frames[0], shown(row));
	}

	private static long frameDelay(GifView view) {
		// Time left until the row's next frame, plus 40 ms of slack. For example, frameTime 1100
		// at uptime 1000 gives an idle of 140 ms.
		return view.frameTime - android.os.SystemClock.uptimeMillis() + 40;
	}
}
