/*
 * Shows the stored chat history with one partner, one page at a time. onCreate reads fromUid and
 * the own user. initViews then reads toUid, sets the title from the partner's nickname or a name
 * derived from toUid, computes the page count from the stored total and shows the first sorted
 * page in a ListView through HistoryAdapter. Paging and deletion are handled by separate listener
 * classes that are given this activity. HistoryAdapter keeps its own list reference, which
 * updateMessages replaces after sorting.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.gim.connection.ChatSessionHelper;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.gim.model.User;
import com.lorrirel.gym.ui.gim.util.StringUtil;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.widget.StatedButton;

import java.util.Collections;
import java.util.List;

public class TabChatHistoryActivity extends SystemGeneralBaseActivity {

	private Button deleteButton;
	private StatedButton backButton;
	private ListView historyList;
	private TextView pageCountView;
	/**
	 * Package-private like the other paging fields, so classes in this package can reach them.
	 */
	List<MsgChat> messages;
	HistoryAdapter adapter;

	MessageDao chatStore;
	String toUid;

	int pageCount;
	int pageSize = 10;
	/**
	 * Pages count from 1, matching the first page passed to queryChatPage.
	 */
	int currentPage = 1;
	String fromUid = null;
	com.lorrirel.gym.beans.User userPrefs = null;
	TextView pageInput;
	private ImageView prevArrow;
	private ImageView nextArrow;
	private TextView titleView;
	private User chatUser;
	private User otherUser;
	private int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chathistory);
		this.fromUid = this.getIntent().getStringExtra("fromUid");
		userPrefs = application.getUserPrefs();
		this.initViews();
	}

	private void initViews() {
		toUid = this.getIntent().getStringExtra("toUid");
		// Without toUid nothing is set up: chatStore, the views and messages all stay null.
		if (toUid == null) {
			return;
		}
		chatStore = MessageDao.getInstance(context);
		// 左上角按钮
		backButton = (StatedButton) findViewById(R.id.title_back);
		backButton.setOnClickListener(new HistoryBackClickListener(this));

		// 头部
		titleView = (TextView) findViewById(R.id.ivTitleName);
		// A null result switches both the title and the adapter's name column to
		// StringUtil.getUserName(toUid).
		chatUser = ChatSessionHelper.getUserByJid(
				toUid, ConnectionManager.getInstance().getConnection());
		String fromSb = getResources().getString(R.string.chat_his_with_sb);
		if (chatUser != null) {
			titleView.setText(String.format(fromSb, chatUser.getNickname()));
		} else {
			titleView.setText(String.format(fromSb,
					StringUtil.getUserName(toUid)));
		}

		// 页码部分
		totalCount = MessageDao.getInstance(context)
				.countChatsByFriend(fromUid);
		// Ceiling division with pageSize 10: 23 stored chats give (23 + 9) / 10 = 3 pages, 20 give
		// 2 and 0 give 0.
		pageCount = (totalCount + pageSize - 1) / pageSize;

		prevArrow = (ImageView) findViewById(R.id.imageViewLeft);
		nextArrow = (ImageView) findViewById(R.id.imageViewRight);

		pageInput = (TextView) findViewById(R.id.editTextPage);
		pageInput.setText(currentPage + "");

		nextArrow.setOnClickListener(this.nextPageListener);
		prevArrow.setOnClickListener(this.prevPageListener);

		pageCountView = (TextView) findViewById(R.id.textViewPage);
		pageCountView.setText(pageCount + "");

		// 删除按钮
		deleteButton = (Button) findViewById(R.id.buttonDelete);
		deleteButton.setOnClickListener(deleteListener);

		historyList = (ListView) findViewById(R.id.listViewHistory);
		messages = chatStore.queryChatPage(fromUid, userPrefs.getUid(),
				currentPage, pageSize);
		// The adapter is attached only when the first page has rows, so an empty history leaves
		// adapter null and the list without an adapter.
		if (messages != null && messages.size() > 0) {
			Collections.sort(messages);
			adapter = new HistoryAdapter(context, messages);
			historyList.setAdapter(adapter);
		}
	}

	/**
	 * Field initializers run before onCreate, so all three listeners already exist when initViews
	 * attaches them.
	 */
	private View.OnClickListener deleteListener = new DeleteChatClickListener(this);

	private View.OnClickListener prevPageListener = new PrevPageClickListener(this);

	private View.OnClickListener nextPageListener = new NextPageClickListener(this);

	class HistoryAdapter extends BaseAdapter {

		private Context context;

		private List<MsgChat> messages;

		private LayoutInflater inflater;

		public HistoryAdapter(Context ctx, List<MsgChat> messages) {
			context = ctx;
			this.messages = messages;
		}

		/**
		 * Sorts the new list in place before showing it, so later pages get the same ordering as
		 * the first.
		 */
		public void updateMessages(List<MsgChat> newMessages) {
			Collections.sort(newMessages);
			this.messages = newMessages;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Returns 0 for a null list, so a missing list shows as empty.
			return messages == null ? 0 : messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			this.inflater = LayoutInflater.from(context);
			MsgChat message = messages.get(position);
			ViewHolder holder = null;
			// Only new rows inflate the layout and cache their three TextViews in a ViewHolder;
			// recycled rows reuse the holder stored as their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.chathistoryitem, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tvHistoryName);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tvHistoryTime);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.tvMsgItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// sendFlag 0 shows the partner's name. Any other value, such as the 1 that
			// TabAChatActivity stores for sent messages, shows the fixed self label.
			if (message.getSendFlag() == 0) {
				if (chatUser == null) {
					holder.nameView.setText(StringUtil.getUserName(toUid));
				} else {
					holder.nameView.setText(chatUser.getNickname());
				}
			} else {
				holder.nameView.setText("我");
			}
			// Timestamps are stored in milliseconds, so dividing by 1000 passes whole seconds; for
			// example, 1234567 becomes 1234.
			String timeStr = DateUtils.formatDateTime(Long
					.valueOf(message.getTimestamp()) / 1000);
			holder.timeView.setText(timeStr);
			// The row text comes from getExtra, not from getContent.
			holder.contentView.setText(message.getExtra());
			return convertView;
		}

		class ViewHolder {

			TextView nameView;

			TextView timeView;

			TextView contentView;
		}
	}

}
