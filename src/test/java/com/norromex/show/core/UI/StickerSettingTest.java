/*
 * Drives the sticker settings screen end to end under Robolectric. A chat is opened, the store
 * downloads its first package, and the store's setting button leads to the settings list. The test
 * switches the list into order mode and drags the downloaded row above the built-in one with raw
 * touch events, then checks both the stored package order and the panel's tabs. A second press of
 * the same button switches to delete mode, where the confirm dialog removes the package's folder
 * and its tab.
 */
package com.norromex.show.core.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** Package settings: a downloaded package dragged to the top and deleted after its confirm. */
@RunWith(RobolectricTestRunner.class)
public class StickerSettingTest extends ServerTest {

	@Before
	public void freshSdk() throws Exception {
		// Nulls the static instance fields of StickerManager and EventBus by reflection, so
		// package lists read by an earlier test don't carry over.
		new StickerPanelTest().freshSdk();
		// Registers 10000 blocks, all free and available, for external storage in Robolectric's
		// StatFs shadow; StickerStoreTest shows that with no stats registered the download fails.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
	}

	/**
	 * Sends one touch event to the view itself, with x and y in that view's coordinates; one
	 * uptime serves as both down time and event time.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static String title(ListView list, int row) {
		// getChildAt counts shown rows, not adapter positions, so row 0 is the first visible row;
		// that equals position 0 only while the list is unscrolled.
		return ((TextView) list.getChildAt(row).findViewById(R.id.item_title)).getText().toString();
	}

	@Test
	public void aDownloadedPackageIsReorderedByDragAndDeletedAfterItsConfirm() {
		MsgTabChatActivity chat = StickerPanelTest.openChat();
		StickerInputView panel = StickerPanelTest.openPanel(chat);
		EmMoreStickerActivity store = StickerStoreTest.openStore(chat, panel);
		// After the download the SDK holds two packages: the built-in one and the downloaded one.
		StickerStoreTest.download(store);
		store.findViewById(R.id.btn_setting).performClick();
		// Robolectric records the started intent instead of launching it, so the settings activity
		// is built from that intent by hand.
		Intent next = shadowOf(store).getNextStartedActivity();
		EmStickerSettingActivity settings = Robolectric.buildActivity(EmStickerSettingActivity.class, next).setup().visible().get();
		ListView list = (ListView) settings.findViewById(R.id.listview);
		// Two rows: the built-in package first and the downloaded one second, as the title check
		// confirms.
		TestServer.until(() -> list.getChildCount() == 2);
		assertEquals("健身狗", title(list, 1));

		// order mode: drag the second row by its handle onto the first
		settings.findViewById(R.id.btn_order).performClick();
		// The same button toggles modes: this first press shows each row's order handle, and the
		// second press below shows delete buttons instead.
		TestServer.until(() -> list.getChildAt(1).findViewById(R.id.settings_emotion_btn_order).isShown());
		View row = list.getChildAt(1);
		View handle = row.findViewById(R.id.settings_emotion_btn_order);
		// x is the handle's horizontal center; adding row.getTop() to handle.getTop() puts the
		// handle's center in list coordinates, which holds only when the handle's parent is the
		// row itself.
		float x = handle.getLeft() + handle.getWidth() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, row.getTop() + handle.getTop() + handle.getHeight() / 2f);
		// Moving and releasing 5 px below the first row's top drops the dragged row onto row 0.
		touch(list, MotionEvent.ACTION_MOVE, x, list.getChildAt(0).getTop() + 5);
		touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(0).getTop() + 5);
		// The stored order has changed by the time ACTION_UP returns, while the list redraws
		// later, hence the wait on the next line.
		assertEquals("fitdog", SdkConfig.getLocalPackages(settings).get(0).id);
		TestServer.until(() -> "健身狗".equals(title(list, 0)));
		// the panel's first package tab is now the downloaded one
		StickerPanelTest.tab(panel, 1).performClick();
		TestServer.until(() -> StickerPanelTest.grid(panel.popupWindow.getContentView(), R.id.stickers_pager) != null);
		// The downloaded package has 3 stickers (StickerManagerTest counts them), so a grid of 3
		// cells shows tab 1 now opens it.
		assertEquals(3, StickerPanelTest.grid(panel.popupWindow.getContentView(), R.id.stickers_pager).getAdapter().getCount());

		// delete mode: only the downloaded package can go, after the confirm
		settings.findViewById(R.id.btn_order).performClick();
		TestServer.until(() -> list.getChildAt(0).findViewById(R.id.settings_emotion_btn_delete).isShown());
		// The built-in package, now in row 1, gets no delete button.
		assertFalse(list.getChildAt(1).findViewById(R.id.settings_emotion_btn_delete).isShown());
		list.getChildAt(0).findViewById(R.id.settings_emotion_btn_delete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's message names the package by the title shown in its row.
		assertEquals("确认要删除 健身狗 表情包吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.until(() -> list.getChildCount() == 1);
		assertEquals("gymcat", SdkConfig.getLocalPackages(settings).get(0).id);
		assertFalse(new File(StickerManager.getBasePath() + "fitdog").exists());
		// Three tabs remain: emoji, the built-in package and the "more" tab.
		assertEquals(3, ((ViewGroup) StickerPanelTest.tab(panel, 0).getParent()).getChildCount());
	}
}
