/*
 * Lists the current user's notices and reacts to taps on them. reloadList replaces the shared
 * notices field, which NoticeAdapter reads directly on every call, so each reload needs its
 * closing notifyDataSetChanged. A type 1 notice asks yes or no in a dialog whose listeners get the
 * sender's JID. Any other type opens the detail screen, and only a result of 1 from it reloads the
 * list.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.ChatMessage;
import com.cyrevia.app.text.DateUtils;

import java.util.Iterator;
import java.util.List;

import org.a.a.c.j;

/**
 * 我的通知: the notices sent to the user (friend requests, plan and system notices); a friend
 * request (type 1) is accepted or declined, any other notice opens in SystemNoticeDetailActivity
 */
public class MyNoticeActivity extends SystemGeneralBaseActivity {

	private ListView noticeList;
	private NoticeAdapter adapter;
	/**
	 * Replaced as a whole by each reload rather than edited. It is null only before the first
	 * reload, which getCount allows for.
	 */
	List<ChatMessage> notices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notice);
		findViewById(R.id.sbtn_navback).setOnClickListener(new NoticeFinishClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText(R.string.notice_message_title);
		noticeList = (ListView) findViewById(R.id.my_notice_list);
		adapter = new NoticeAdapter();
		noticeList.setAdapter(adapter);
		noticeList.setOnItemClickListener(new NoticeItemClickListener(this));
		reloadList();
	}

	// Every notice to the user except the conversations (type 7), newest first
	void reloadList() {
		notices = SysMessageDao.getInstance(context).listByToId(application.getUserPrefs().getUid());
		// An Iterator is used because removing inside a for-each loop would throw
		// ConcurrentModificationException; rows with a null type are kept.
		for (Iterator<ChatMessage> it = notices.iterator(); it.hasNext();) {
			Integer type = it.next().getType();
			if (type != null && type.intValue() == 7) {
				it.remove();
			}
		}
		adapter.notifyDataSetChanged();
	}

	// Same as TabAContacterActivity.sendSubscribe
	void sendPresence(j.b type, String to) {
		// Builds a j of the given j.b type, passes the target to k and hands it to the shared
		// connection's a method; nothing is returned or checked.
		j presence = new j(type);
		presence.k(to);
		ConnectionManager.getInstance().getConnection().a((org.a.a.c.h) presence);
	}

	void openNotice(ChatMessage notice) {
		if (notice.getType() != null && notice.getType().intValue() == 1) {
			// For a sender login name tom, the JID is tom@ followed by the xmpp_host string
			// resource.
			String jid = notice.getFromLoginName() + "@" + getResources().getString(R.string.xmpp_host);
			new AlertDialog.Builder(this).setTitle(notice.getTitle()).setMessage(notice.getMessage())
					.setPositiveButton(R.string.yes, new SubscribeDialogListener(this, jid))
					.setNegativeButton(R.string.no, new UnsubscribeDialogListener(this, jid)).show();
		} else {
			Intent intent = new Intent(context, SystemNoticeDetailActivity.class);
			intent.putExtra("messageId", notice.getRowId());
			// Request code 0; onActivityResult ignores the code and reloads only when the result
			// code is 1.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			reloadList();
		}
	}

	class NoticeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return notices == null ? 0 : notices.size();
		}

		@Override
		public Object getItem(int position) {
			return notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, so they shift when a reload removes rows above.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Fills one row: title, content, and a date made from the create time divided by 1000
			// (1500000000000 becomes 1500000000), or an empty date when the time is null.
			ChatMessage notice = notices.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.my_notice_item, null);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.new_icon);
			if (notice.getShowImage() != null) {
				imageLoader.a("http://images.example/" + notice.getShowImage(), icon);
			}
			((TextView) convertView.findViewById(R.id.new_title)).setText(notice.getTitle());
			((TextView) convertView.findViewById(R.id.new_date)).setText(
					notice.getCreateTime() == null ? "" : DateUtils.formatDateTime(Long.valueOf(notice.getCreateTime()) / 1000));
			TextView content = (TextView) convertView.findViewById(R.id.new_content);
			content.setText(notice.getMessage());
			// The notice rides on the content view as its tag, so code holding only that view can
			// reach it.
			content.setTag(notice);
			return convertView;
		}
	}
}
