/*
 * Opens the sticker store from a chat's panel and checks the list from the server, a package
 * download with its files, detail page and new panel tab, and the failure path when storage has no
 * free space. openStore and download are public and static so StickerSettingTest and
 * StickerManagerTest reuse them. Both expect a chat and panel made by StickerPanelTest's openChat
 * and openPanel, and download expects openStore to have filled the list first.
 */
package com.norromex.show.core.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.norromex.show.sdk.SdkConfig;
import com.norromex.show.sdk.StickerInputView;
import com.norromex.show.sdk.StickerPanelTest;
import com.norromex.show.sticker.StickerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** The store ("more" tab): the list from the server, a package downloaded, its detail, its tab in the panel. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest extends ServerTest {

	@Before
	public void freshSdk() throws Exception {
		new StickerPanelTest().freshSdk();
		// Gives external storage 10000 free blocks; the no-space test below undoes this with
		// ShadowStatFs.reset().
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
	}

	/** Opens the store from the panel's last tab and waits for the server's list (banner row first). */
	public static EmMoreStickerActivity openStore(MsgTabChatActivity chat, StickerInputView panel) {
		// The last tab opens the store; its index is the tab count minus one, read from the parent
		// of tab 0, so it stays right however many package tabs exist.
		StickerPanelTest.tab(panel, ((ViewGroup) StickerPanelTest.tab(panel, 0).getParent()).getChildCount() - 1).performClick();
		// Robolectric records the started intent instead of launching, so the store is built from
		// it on the next lines.
		Intent next = shadowOf(chat).getNextStartedActivity();
		assertEquals(EmMoreStickerActivity.class.getName(), next.getComponent().getClassName());
		EmMoreStickerActivity store = Robolectric.buildActivity(EmMoreStickerActivity.class, next).setup().visible().get();
		ListView list = (ListView) store.findViewById(R.id.listview);
		// Three entries are the banner and two packages; waiting on both the adapter count and the
		// child count makes sure row views exist before callers use getChildAt.
		TestServer.until(() -> list.getCount() == 3 && list.getChildCount() == 3);
		return store;
	}

	/** Downloads the package of the store's first row and waits for its mark. */
	public static void download(EmMoreStickerActivity store) {
		// Row 1 is the first package, since row 0 is the banner.
		View row = ((ListView) store.findViewById(R.id.listview)).getChildAt(1);
		row.findViewById(R.id.settings_emotion_btn_download).performClick();
		// The row view is taken once, so the wait relies on the list keeping that view for the
		// package while the download runs.
		TestServer.until(() -> row.findViewById(R.id.markImageView).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aDownloadedPackageIsMarkedShownAsDownloadedAndGetsItsTab() {
		MsgTabChatActivity chat = StickerPanelTest.openChat();
		StickerInputView panel = StickerPanelTest.openPanel(chat);
		EmMoreStickerActivity store = openStore(chat, panel);
		ListView list = (ListView) store.findViewById(R.id.listview);
		assertEquals("健身狗", ((TextView) list.getChildAt(1).findViewById(R.id.item_title)).getText().toString());
		assertEquals("举铁熊", ((TextView) list.getChildAt(2).findViewById(R.id.item_title)).getText().toString());
		// rows past the banner have their own package's id
		assertTrue(list.getItemIdAtPosition(1) != list.getItemIdAtPosition(2));

		download(store);
		// After the download the button is hidden as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.settings_emotion_btn_download).getVisibility());
		// Downloaded GIFs are stored under the base path as <package id>/gifs/<sticker>.gif, and
		// this one must be non-empty.
		assertTrue(new File(StickerManager.getBasePath() + "fitdog/gifs/d01.gif").length() > 0);

		list.getChildAt(1).performClick();
		Intent next = shadowOf(store).getNextStartedActivity();
		// turned, the page shows its package again
		EmStickerDetailActivity detail = Robolectric.buildActivity(EmStickerDetailActivity.class, next).setup().recreate().get();
		assertEquals("跑步的小狗", ((TextView) detail.findViewById(R.id.descLabel)).getText().toString());
		Button button = (Button) detail.findViewById(R.id.downloadButton);
		// The button shows the downloaded label and is disabled, so clicking it does nothing.
		assertEquals("已下载", button.getText().toString());
		assertFalse(button.isEnabled());

		// the panel: emoji, the built-in package, the new one, "more"
		assertEquals(4, ((ViewGroup) StickerPanelTest.tab(panel, 0).getParent()).getChildCount());
		// The new package takes tab 2, after the built-in one; StickerSettingTest moves it to tab
		// 1 by reordering.
		StickerPanelTest.tab(panel, 2).performClick();
		TestServer.until(() -> StickerPanelTest.grid(panel.popupWindow.getContentView(), R.id.stickers_pager) != null);
		// Three cells match the three stickers of the downloaded package.
		assertEquals(3, StickerPanelTest.grid(panel.popupWindow.getContentView(), R.id.stickers_pager).getAdapter().getCount());
	}

	@Test
	public void withNoFreeSpaceTheDownloadFailsAndTheRowOffersItAgain() {
		// With the registered stats cleared, Robolectric's StatFs shadow reports no blocks for
		// external storage, so the download finds no space.
		ShadowStatFs.reset();
		MsgTabChatActivity chat = StickerPanelTest.openChat();
		StickerInputView panel = StickerPanelTest.openPanel(chat);
		EmMoreStickerActivity store = openStore(chat, panel);
		ListView list = (ListView) store.findViewById(R.id.listview);
		list.getChildAt(1).findViewById(R.id.settings_emotion_btn_download).performClick();
		// The progress view shows at once after the click, before the download ends.
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.downloadProgressView).getVisibility());
		// The download button coming back into view marks the failure's end; the progress view is
		// hidden again as INVISIBLE.
		TestServer.until(() -> list.getChildAt(1).findViewById(R.id.settings_emotion_btn_download).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.downloadProgressView).getVisibility());
		assertFalse(SdkConfig.isDownloaded(store, "fitdog"));
		// The panel keeps its three tabs: emoji, the built-in package and "more".
		assertEquals(3, ((ViewGroup) StickerPanelTest.tab(panel, 0).getParent()).getChildCount());
	}
}
