/*
 * Checks that a downloaded package survives the SDK singletons being dropped, and that a sticker
 * sent from it still shows after the package is deleted. The test downloads the store's first
 * package, sends that package's first sticker and keeps the row's GIF bytes. It then calls
 * freshSdk again so StickerManager.getInstance reads the package list anew. After deletePackage, a
 * new text message makes the conversation show its rows again, and the sticker row must end up
 * with the same GIF bytes.
 */
package com.norromex.show.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;

import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.norromex.show.core.UI.EmMoreStickerActivity;
import com.norromex.show.core.UI.StickerStoreTest;
import com.norromex.show.sdk.SdkConfig;
import com.norromex.show.sdk.StickerEditText;
import com.norromex.show.sdk.StickerImageView;
import com.norromex.show.sdk.StickerInputView;
import com.norromex.show.sdk.StickerPanelTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

/** The SDK's package list across a restart, and a sent sticker whose package is gone coming from the GIF host. */
@RunWith(RobolectricTestRunner.class)
public class StickerManagerTest extends ServerTest {

	@Before
	public void freshSdk() throws Exception {
		new StickerPanelTest().freshSdk();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
	}

	@Test
	public void packagesOutliveARestartAndAGonePackagesStickerComesFromTheGifHost() throws Exception {
		MsgTabChatActivity chat = StickerPanelTest.openChat();
		StickerInputView panel = StickerPanelTest.openPanel(chat);
		EmMoreStickerActivity store = StickerStoreTest.openStore(chat, panel);
		StickerStoreTest.download(store);
		// Tab 2 is the downloaded package, and its sticker 0 has the path fitdog/d01.
		StickerPanelTest.sendSticker(panel, 2, 0);
		byte[] gif = StickerPanelTest.stickerRow(chat).gifData;
		assertEquals("fitdog/d01", StickerPanelTest.stickerRow(chat).getSticker().getPath());

		// Calling the @Before method mid-test drops the SDK singletons and registers the disk
		// stats again, as a new app start would.
		freshSdk();
		// With the instance dropped, getInstance builds a new manager, so localPackages comes from
		// what the SDK stored, not from memory.
		List<StickerPackage> local = StickerManager.getInstance(chat).localPackages;
		assertEquals(2, local.size());
		// The order is the built-in packed package first, then the downloaded fitdog with its 3
		// stickers.
		assertEquals(PackageTypes.PackageType.kPackedPackage, local.get(0).type);
		assertEquals("fitdog", local.get(1).id);
		assertEquals(PackageTypes.PackageType.kDownloadedPackage, local.get(1).type);
		assertEquals(3, local.get(1).getStickers(chat).size());

		SdkConfig.deletePackage(chat, local.get(1));
		// chatting on shows the rows again: the sticker's GIF is no longer on the device
		((StickerEditText) chat.findViewById(R.id.edit)).setText("hi");
		chat.findViewById(R.id.btnSend).performClick();
		ListView list = (ListView) chat.findViewById(R.id.list);
		// With "hi" as the last row, the sticker row is second from the bottom; the wait is for
		// that row to exist with its GIF view.
		TestServer.until(() -> list.getChildCount() >= 2 && list.getChildAt(list.getChildCount() - 2).findViewById(R.id.iv_gifimg) != null);
		StickerImageView row = (StickerImageView) list.getChildAt(list.getChildCount() - 2).findViewById(R.id.iv_gifimg);
		// gifData is filled after the view appears, so it is awaited before the bytes are
		// compared.
		TestServer.until(() -> row.gifData != null);
		assertArrayEquals(gif, row.gifData);
	}
}
