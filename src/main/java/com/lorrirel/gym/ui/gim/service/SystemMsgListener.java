/*
 * Packet listener for IMSystemMsgService: it casts each packet to g, parses e() as JSON with
 * GymDataParser, and shows a notification with the parsed title and text that opens MainActivity.
 */
package com.lorrirel.gym.ui.gim.service;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.ui.MainActivity;

import org.a.a.y;
import org.json.JSONException;

/**
 * 系统消息(type=normal)监听: 解析消息并显示通知
 */
class SystemMsgListener implements y {

	final IMSystemMsgService service;

	SystemMsgListener(IMSystemMsgService service) {
		this.service = service;
	}

	@Override
	public void a(org.a.a.c.h packet) {
		org.a.a.c.g message = (org.a.a.c.g) packet;
		// Skips a null e() and the literal text "null"; a JSONException drops the packet without
		// any notification.
		if (message.e() != null && !message.e().equals("null")) {
			Message msg;
			try {
				msg = new GymDataParser(message.e()).parseMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			service.showSystemNotification(R.drawable.icon, msg.getTitle(),
					msg.getMessage(), MainActivity.class);
		}
	}
}
