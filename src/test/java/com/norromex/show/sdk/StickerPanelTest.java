package com.norromex.show.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ServerTest;
import com.lorrirel.gym.TestServer;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.lorrirel.gym.ui.user.AccountTest;
import com.norromex.show.core.UI.EmEmojisView;
import com.norromex.show.core.UI.EmStickersView;
import com.norromex.show.sticker.EventBus;
import com.norromex.show.sticker.StickerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The sticker panel in a conversation: emoji into the edit box and out, a built-in sticker sent as chatType 4. */
@RunWith(RobolectricTestRunner.class)
public class StickerPanelTest extends ServerTest {

	/** The SDK's singletons belong to one app start; each test is a new start. */
	@Before
	public void freshSdk() throws Exception {
		for (Class<?> c : new Class<?>[] { StickerManager.class, EventBus.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	static ActivityController<MsgTabChatActivity> lastChat;

	/** Registers a friend, then the user, and opens the conversation with the friend. */
	public static MsgTabChatActivity openChat() {
		// the chat stores keep their files on external storage, as on a phone
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String friend = AccountTest.newName();
		AccountTest.register(friend, "secret1");
		String friendUid = app().getUserPrefs().getUid();
		TestServer.forgetChatConnection();
		String me = AccountTest.newName();
		AccountTest.register(me, "secret1");
		Intent intent = new Intent(app(), MsgTabChatActivity.class)
				.putExtra("toUid", friend + "@" + app().getLoginConfig().getXmppServiceName())
				.putExtra("fromUid", friendUid);
		ActivityController<MsgTabChatActivity> chat = Robolectric.buildActivity(MsgTabChatActivity.class, intent).setup().visible();
		lastChat = chat;
		// a message is sent once the chat login is done
		TestServer.until(() -> String.valueOf(ConnectionManager.getInstance().getConnection().d()).startsWith(me + "@"));
		return chat.get();
	}

	/** Opens the panel with its button and waits for its pages. */
	public static StickerInputView openPanel(MsgTabChatActivity chat) {
		StickerInputView panel = (StickerInputView) chat.findViewById(R.id.panelEmo);
		chat.findViewById(R.id.btnEmo).performClick();
		TestServer.until(() -> panel.isPopupShowing() && grid(panel.popupWindow.getContentView(), R.id.emojis_pager) != null);
		return panel;
	}

	/** The grid of the pager's shown page. */
	public static GridView grid(View popup, int pagerId) {
		ViewGroup pager = (ViewGroup) popup.findViewById(pagerId);
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.emoticons_grid);
			if (grid.getChildCount() > 0 && grid.getAdapter() != null
					&& pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return grid;
			}
		}
		return null;
	}

	public static View tab(StickerInputView panel, int index) {
		return ((ViewGroup) panel.popupWindow.getContentView().findViewById(R.id.btnArea)).getChildAt(index);
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	/** Tab 1 is the built-in package; touching one of its stickers sends it. */
	public static void sendSticker(StickerInputView panel, int index) {
		sendSticker(panel, 1, index);
	}

	public static void sendSticker(StickerInputView panel, int tab, int index) {
		tab(panel, tab).performClick();
		TestServer.until(() -> grid(panel.popupWindow.getContentView(), R.id.stickers_pager) != null);
		View sticker = grid(panel.popupWindow.getContentView(), R.id.stickers_pager).getChildAt(index);
		touch(sticker, MotionEvent.ACTION_DOWN);
		touch(sticker, MotionEvent.ACTION_UP);
	}

	private static MsgChat lastRow(MsgTabChatActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.list);
		return (MsgChat) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
	}

	/** The view of the conversation's last row, once the list has shown it. */
	public static View lastRow(MsgTabChatActivity chat, int id) {
		ListView list = (ListView) chat.findViewById(R.id.list);
		TestServer.until(() -> list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).findViewById(id) != null);
		return list.getChildAt(list.getChildCount() - 1).findViewById(id);
	}

	public static StickerImageView stickerRow(MsgTabChatActivity chat) {
		return (StickerImageView) lastRow(chat, R.id.iv_gifimg);
	}

	@Test
	public void emojiGoIntoTheBoxAndOutAsTextAndABuiltInStickerAsChatType4() {
		MsgTabChatActivity chat = openChat();
		StickerInputView panel = openPanel(chat);
		StickerEditText edit = (StickerEditText) chat.findViewById(R.id.edit);

		GridView emoji = grid(panel.popupWindow.getContentView(), R.id.emojis_pager);
		emoji.getChildAt(0).findViewById(R.id.item_root).performClick();
		emoji.getChildAt(1).findViewById(R.id.item_root).performClick();
		emoji.getChildAt(2).findViewById(R.id.item_root).performClick();
		assertEquals("(001)(002)(003)", edit.getText().toString());
		assertEquals(3, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
		// the last cell is backspace: it takes the whole last emoji
		emoji.getChildAt(emoji.getAdapter().getCount() - 1).findViewById(R.id.item_root).performClick();
		assertEquals("(001)(002)", edit.getText().toString());
		// a key written as a code point goes in as that character
		emoji.getChildAt(8).findViewById(R.id.item_root).performClick();
		assertEquals("(001)(002)\uD83D\uDE00", edit.getText().toString());
		assertEquals(3, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
		emoji.getChildAt(emoji.getAdapter().getCount() - 1).findViewById(R.id.item_root).performClick();

		chat.findViewById(R.id.btnSend).performClick();
		assertEquals("(001)(002)", lastRow(chat).getContent());
		assertEquals("", edit.getText().toString());
		TextView text = (TextView) lastRow(chat, R.id.tv_content);
		assertEquals(2, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);

		sendSticker(panel, 1);
		assertEquals(4, lastRow(chat).getChatType());
		assertEquals("gymcat/s02", lastRow(chat).getContent());
		StickerImageView row = stickerRow(chat);
		assertEquals("gymcat/s02", row.getSticker().getPath());
		assertTrue(row.gifData.length > 0);

		// a press dragged away from the sticker sends nothing
		ListView list = (ListView) chat.findViewById(R.id.list);
		int rows = list.getAdapter().getCount();
		View sticker = grid(panel.popupWindow.getContentView(), R.id.stickers_pager).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 60, 0));
		sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 60, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(rows, list.getAdapter().getCount());

		// a closed conversation's panel no longer follows package changes: it doesn't read the list again
		lastChat.pause().stop().destroy();
		panel.packages = null;
		EventBus.getInstance().post("kLocalPackagesUpdated", null);
		assertNull(panel.packages);
	}
}
