/*
 * Chat screen built on TabAChatActivity, which holds the message list returned by getMessages;
 * this class overrides the hooks onNewMessage and onMessagesLoaded. onCreate looks up the friend's
 * ChatUser and wires the views. onResume starts the sticker SDK and reloads the messages, and
 * onPause stops the SDK. The adapter draws each message with one of four layouts and sends long
 * presses back to onViewChanged, which records the selection before it opens the action dialog.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.ChatSessionHelper;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.gim.model.User;
import com.lorrirel.gym.ui.gim.util.LoginConfigHelper;
import com.lorrirel.gym.ui.gim.util.StringUtil;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.listener.OnViewsChangedListener;
import com.cyrevia.app.text.DateUtils;
import com.norromex.show.core.Sticker;
import com.norromex.show.sdk.SdkConfig;
import com.norromex.show.sdk.StickerButton;
import com.norromex.show.sdk.StickerEditText;
import com.norromex.show.sdk.StickerImageView;
import com.norromex.show.sdk.StickerInputView;
import com.norromex.show.sdk.StickerTextView;

import java.util.List;

import org.a.a.az;

/**
 * 聊天界面 (extras toUid = "account@xmpp_host", fromUid = the friend's uid)
 */
public class MsgTabChatActivity extends TabAChatActivity implements OnViewsChangedListener {

	/**
	 * Package-private, so the listener classes in this package that are given this activity can
	 * reach the input views, the selection and the message store.
	 */
	StickerEditText inputEdit;
	StickerInputView emoPanel;
	StickerButton emoButton;
	/**
	 * Set by onViewChanged before the menu is shown; selectedIndex is the position in
	 * getMessages().
	 */
	MsgChat selectedMessage;
	int selectedIndex;
	MessageDao messageStore;
	private ListView listView;
	private MsgChatAdapter adapter;
	private Handler networkErrorHandler;
	ChatUser chatUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		messageStore = MessageDao.getInstance(context);
		networkErrorHandler = new NetworkErrorHandler(this);
		// chatUser is null when the DAO has no row for fromUid; the title and avatar code both
		// allow for that.
		chatUser = new ChatUserDao(context).getById(fromUid);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.sbtn_navback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before finish so it does not stay up over the previous
				// screen.
				closeInputMethod(v);
				finish();
			}
		});
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		// Title preference: the roster nickname, then the stored ChatUser name, then what
		// StringUtil.getUserName makes of toUid.
		User rosterUser = ChatSessionHelper.getUserByJid(toUid,
				ConnectionManager.getInstance().getConnection());
		if (rosterUser != null && rosterUser.getNickname() != null) {
			titleView.setText(rosterUser.getNickname());
		} else if (chatUser != null) {
			titleView.setText(chatUser.getName());
		} else {
			titleView.setText(StringUtil.getUserName(toUid));
		}
		findViewById(R.id.buttonChatHistory).setOnClickListener(new OpenChatHistoryClickListener(this));
		findViewById(R.id.btnUserInfo).setOnClickListener(new OpenUserDetailClickListener(this));

		listView = (ListView) findViewById(R.id.list);
		// 更早的消息: one page more each click; the header goes once nothing older is left
		View moreView = LayoutInflater.from(this).inflate(R.layout.my_chatlistheader, null);
		moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// before is the count prior to loading, so the difference is how many messages
				// loadMoreMessages added. Example: 20 before and 30 after selects position 10.
				int before = getMessages().size();
				if (loadMoreMessages()) {
					adapter.notifyDataSetChanged();
					listView.setSelection(getMessages().size() - before);
				} else {
					// A false result removes the header, so no further loads can be requested on
					// this screen.
					listView.removeHeaderView(v);
				}
			}
		});
		// The header is added before setAdapter, the order older ListView versions require.
		listView.addHeaderView(moreView);
		adapter = new MsgChatAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new HideInputOnTouchListener(this));

		// 表情面板
		inputEdit = (StickerEditText) findViewById(R.id.edit);
		emoButton = (StickerButton) findViewById(R.id.btnEmo);
		emoPanel = (StickerInputView) findViewById(R.id.panelEmo);
		emoPanel.setRootView(findViewById(R.id.parent));
		emoPanel.setStickerButton(emoButton);
		emoPanel.setStickerEditText(inputEdit);
		emoPanel.setStickerInputListener(new SendStickerListener(this));
		emoButton.setStickerInputView(emoPanel);
		emoButton.setOnCheckedChangeListener(new StickerToggleListener(this));

		findViewById(R.id.btnSend).setOnClickListener(new SendMessageClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// SdkConfig.start and stop are paired with onResume and onPause.
		SdkConfig.start(this);
		refreshMessages();
	}

	@Override
	public void onPause() {
		SdkConfig.stop(this);
		super.onPause();
	}

	@Override
	protected void onNewMessage(MsgChat msgChat) {
		// Read while the conversation is open
		SysMessageDao.getInstance(context).updateMsgNumberByFrom(fromUid, 0);
	}

	@Override
	protected void onMessagesLoaded(List<MsgChat> messages) {
		adapter.notifyDataSetChanged();
		// The header takes position 0, so getCount() is the last message's list position. Example:
		// with 5 messages, position 5 is the newest one.
		listView.setSelection(adapter.getCount());
	}

	/** Long press on a message (StickerTextLongClickListener / StickerImageLongClickListener). */
	@Override
	public void onViewChanged(View removedView, View newView, int oldPos, int newPos) {
		// oldPos is used as the index into getMessages(), and newPos is compared with a view id:
		// R.id.iv_gifimg gets the sticker menu, and any other id gets the text menu.
		selectedIndex = oldPos;
		selectedMessage = getMessages().get(oldPos);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (newPos == R.id.iv_gifimg) {
			builder.setItems(R.array.lv_item_stickers_menu, new DeleteMessageDialogListener(this));
		} else {
			builder.setItems(R.array.lv_item_words_menu, new MessageActionDialogListener(this));
		}
		builder.show();
	}

	void connectXmpp(az session, LoginConfig loginConfig) {
		new Thread(new XmppConnectRunnable(this, session, loginConfig)).start();
	}

	static LoginConfig loadLoginConfig() {
		return LoginConfigHelper.loadLoginConfig(RememberApplication.getInstance(), null);
	}

	/** Whether the connection is logged in as the configured user with this process's resource. */
	boolean isCurrentLogin(az session, LoginConfig loginConfig) {
		// Example: username u1 and service name host give "u1@host/" followed by
		// AppConfig.emptyValue. getXmppServiceName is used here, not getXmppHost.
		String currentJid = loginConfig.getUsername() + "@" + loginConfig.getXmppServiceName() + "/" + AppConfig.emptyValue;
		return currentJid.equals(session.d());
	}

	/** Called from the send button and the connect thread; shows the network-error toast when offline. */
	void broadcastOnlineState(boolean online) {
		setReconnectState(online);
		if (!online) {
			// The error goes through networkErrorHandler rather than being shown here, because
			// callers may be off the main thread.
			networkErrorHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * An inner class, so getMessages, chatUser, application and imageLoader come from the
	 * enclosing activity; the stored fields are passed on to the listener classes it creates.
	 */
	class MsgChatAdapter extends BaseAdapter {

		final Context context;

		final MsgTabChatActivity activity;

		final OnViewsChangedListener listener;

		MsgChatAdapter(MsgTabChatActivity activity) {
			this.activity = activity;
			this.context = activity;
			this.listener = activity;
		}

		@Override
		public int getCount() {
			// getMessages() may be null before the first load, which counts as an empty list.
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
			// Has to match the four layouts in getView; getItemViewType returns only 0 to 3.
			return 4;
		}

		// 0 the friend's text, 1 one's own text, 2 the friend's sticker, 3 one's own sticker
		@Override
		public int getItemViewType(int position) {
			MsgChat chat = getMessages().get(position);
			// Example: chatType 4 with sendFlag 1 gives 2 + 1 = 3, one's own sticker; chatType 1
			// with sendFlag 0 gives 0. Any non-zero sendFlag counts as one's own message.
			return (chat.getChatType() == 4 ? 2 : 0) + (chat.getSendFlag() == 0 ? 0 : 1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MsgChat chat = getMessages().get(position);
			int type = getItemViewType(position);
			// ListView hands back only a convertView of the same view type, so a recycled row
			// already has the right layout.
			if (convertView == null) {
				int[] layouts = { R.layout.chat_from_item, R.layout.chat_to_item,
						R.layout.chat_from_item_gifview, R.layout.chat_to_item_view };
				convertView = LayoutInflater.from(activity).inflate(layouts[type], null);
			}
			TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
			timeView.setText(DateUtils.formatDateTime(chat.getCreateTime() / 1000));

			ImageView headView = (ImageView) convertView.findViewById(R.id.iv_user_image);
			String head = null;
			// sendFlag 0 takes the friend's stored image; any other value takes the logged-in
			// user's head image from the app preferences.
			if (chat.getSendFlag() == 0) {
				head = chatUser == null ? null : chatUser.getImg();
			} else {
				MapImage headImage = application.getUserPrefs().getHeadImage();
				head = headImage == null ? null : headImage.getMidImg();
			}
			if (head != null) {
				imageLoader.a("http://images.example/" + head, headView);
			}
			// Listeners are attached again on every bind, so a recycled row never keeps the
			// previous position's message.
			headView.setOnClickListener(new ChatAvatarClickListener(this, chat));

			if (type >= 2) {
				StickerImageView stickerImage = (StickerImageView) convertView.findViewById(R.id.iv_gifimg);
				// Null content gives a null sticker instead of calling Sticker.fromPath.
				stickerImage.setSticker(chat.getContent() == null ? null
						: Sticker.fromPath(activity, chat.getContent()));
				stickerImage.setOnLongClickListener(new StickerImageLongClickListener(this, convertView, position, stickerImage));
			} else {
				StickerTextView stickerText = (StickerTextView) convertView.findViewById(R.id.tv_content);
				stickerText.setText(chat.getContent());
				stickerText.setOnLongClickListener(new StickerTextLongClickListener(this, convertView, position, stickerText));
			}
			return convertView;
		}
	}
}
