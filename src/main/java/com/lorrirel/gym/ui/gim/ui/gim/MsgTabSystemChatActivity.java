/*
 * Screen for system messages, built on TabAChatActivity. It draws every message with the
 * friend-side layouts, and once messages load it titles the screen with the first message's friend
 * name. Long presses come back to onViewChanged, which records the selection and opens a menu.
 * fromUid is read from the intent in onCreate, and again in onResume before super.onResume runs.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.cyrevia.app.listener.OnViewsChangedListener;
import com.cyrevia.app.text.DateUtils;
import com.norromex.show.core.Sticker;
import com.norromex.show.sdk.StickerImageView;
import com.norromex.show.sdk.StickerTextView;

import java.util.List;

/**
 * 系统消息 (type 10, from the notification; extra fromUid = the sender's uid): read, copy, delete
 */
public class MsgTabSystemChatActivity extends TabAChatActivity implements OnViewsChangedListener {

	MsgChat selectedMessage;
	int selectedIndex;
	MessageDao messageStore;
	private ListView listView;
	private SystemChatAdapter adapter;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No toUid here: the base class takes fromUid only with it
		fromUid = getIntent().getStringExtra("fromUid");
		setContentView(R.layout.my_chat_main);
		messageStore = MessageDao.getInstance(context);
		findViewById(R.id.title_back).setOnClickListener(new CloseInputClickListener2(this));
		titleView = (TextView) findViewById(R.id.to_chat_name);
		// A placeholder title until onMessagesLoaded finds a friend name.
		titleView.setText(R.string.check_sys_msg);
		listView = (ListView) findViewById(R.id.chat_list);
		adapter = new SystemChatAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		// Set again before super.onResume, so fromUid holds the intent's value while the base
		// class resumes.
		fromUid = getIntent().getStringExtra("fromUid");
		super.onResume();
		refreshMessages();
	}

	@Override
	protected void onNewMessage(MsgChat msgChat) {
		// Sets the unread count for fromUid to 0 on each new message.
		SysMessageDao.getInstance(context).updateMsgNumberByFrom(fromUid, 0);
	}

	@Override
	protected void onMessagesLoaded(List<MsgChat> messages) {
		// Only the first message's friend name is used; an empty list or a null name keeps the
		// current title.
		if (messages != null && messages.size() > 0 && messages.get(0).getFriendName() != null) {
			titleView.setText(messages.get(0).getFriendName());
		}
		adapter.notifyDataSetChanged();
		// There is no header here, so getCount() - 1 is the last message. Example: with 5 messages
		// it selects position 4.
		listView.setSelection(adapter.getCount() - 1);
	}

	/** Long press on a message (SystemStickerTextLongClickListener / SystemStickerImageLongClickListener). */
	@Override
	public void onViewChanged(View removedView, View newView, int oldPos, int newPos) {
		// oldPos indexes getMessages(), and newPos is compared with R.id.iv_gifimg to choose the
		// sticker menu or the text menu.
		selectedIndex = oldPos;
		selectedMessage = getMessages().get(oldPos);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (newPos == R.id.iv_gifimg) {
			builder.setItems(R.array.lv_item_stickers_menu, new SystemMessageDeleteDialogListener(this));
		} else {
			builder.setItems(R.array.lv_item_words_menu, new SystemMessageActionDialogListener(this));
		}
		builder.show();
	}

	/**
	 * Mirrors MsgChatAdapter but with only two view types, because each row uses a friend-side
	 * layout.
	 */
	class SystemChatAdapter extends BaseAdapter {

		final Context context;

		final MsgTabSystemChatActivity activity;

		final OnViewsChangedListener listener;

		SystemChatAdapter(MsgTabSystemChatActivity activity) {
			this.activity = activity;
			this.context = activity;
			this.listener = activity;
		}

		@Override
		public int getCount() {
			return getMessages() == null ? 0 : getMessages().size();
		}

		@Override
		public Object getItem(int position) {
			return getMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Example: chatType 4 gives type 1, the sticker layout; every other chatType gives 0.
			// sendFlag is not consulted.
			return getMessages().get(position).getChatType() == 4 ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MsgChat chat = getMessages().get(position);
			boolean sticker = getItemViewType(position) == 1;
			if (convertView == null) {
				// Both choices are friend-side layouts, so no message is drawn as one the user
				// sent.
				convertView = LayoutInflater.from(activity).inflate(
						sticker ? R.layout.chat_from_item_gifview : R.layout.chat_from_item, null);
			}
			TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
			timeView.setText(DateUtils.formatDateTime(chat.getCreateTime() / 1000));
			if (sticker) {
				StickerImageView stickerImage = (StickerImageView) convertView.findViewById(R.id.iv_gifimg);
				// Null content gives a null sticker instead of calling Sticker.fromPath.
				stickerImage.setSticker(chat.getContent() == null ? null
						: Sticker.fromPath(activity, chat.getContent()));
				// Reattached on every bind, so a recycled row's long press refers to this
				// position.
				stickerImage.setOnLongClickListener(new SystemStickerImageLongClickListener(this, convertView, position, stickerImage));
			} else {
				StickerTextView stickerText = (StickerTextView) convertView.findViewById(R.id.tv_content);
				stickerText.setText(chat.getContent());
				stickerText.setOnLongClickListener(new SystemStickerTextLongClickListener(this, convertView, position, stickerText));
			}
			return convertView;
		}
	}
}
