/*
 * Shows one stored notice, looked up by the messageId extra. The back and delete buttons get
 * listeners that receive this activity and read its messageId field.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.os.Bundle;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.ChatMessage;

/**
 * 通知详情 (extra messageId = the gym_msg_sys row): shows the notice, marks it read; delete or back
 * return result 1 so that MyNoticeActivity reloads
 */
public class SystemNoticeDetailActivity extends SystemGeneralBaseActivity {

	String messageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_notice_detail);
		messageId = getIntent().getStringExtra("messageId");
		findViewById(R.id.sbtn_navback).setOnClickListener(new NoticeDetailBackClickListener(this));
		findViewById(R.id.buttonDelete).setOnClickListener(new DeleteNoticeClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText(R.string.notice_message_title);
		SysMessageDao dao = SysMessageDao.getInstance(context);
		ChatMessage notice = dao.getMessageById(messageId);
		// When no row matches, the title and content views keep their layout text and
		// updateMsgNumber is not called.
		if (notice != null) {
			((TextView) findViewById(R.id.notice_title)).setText(notice.getTitle());
			((TextView) findViewById(R.id.notice_content)).setText(notice.getMessage());
			dao.updateMsgNumber(messageId, 0);
		}
	}
}
