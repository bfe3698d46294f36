/*
 * Turns the JSON body of a packet cast to org.a.a.c.g into a Message and, by its numeric type,
 * creates or updates the contact record and chat user held in static fields of
 * IMChatService_back20150411, then broadcasts "roster.newmessage" and shows a chat notification.
 * Those statics (chatUser, msgChat, messageRecord, appTitle) are overwritten for each packet and
 * read by later steps of the same call, so the order of steps matters. Types outside the switch
 * still build the chat message and record but store nothing.
 */
package com.lorrirel.gym.ui.gim.service;

import android.content.Intent;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;

import org.a.a.y;
import org.json.JSONException;

class BackupMessageListener implements y {

	final IMChatService_back20150411 service;

	BackupMessageListener(IMChatService_back20150411 service) {
		this.service = service;
	}

	@Override
	public void a(org.a.a.c.h packet) {

		org.a.a.c.g message = (org.a.a.c.g) packet;

		// A missing body or the literal text "null" ends handling with nothing stored or shown.
		if (message != null && message.e() != null
				&& !message.e().equals("null")) {
			String jsonStr = message.e();
			GymDataParser parser = new GymDataParser(jsonStr);
			Message msg = new Message();
			try {
				msg = parser.parseMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}

			String id = msg.getId();
			String account = msg.getTitle();
			String messageString = msg.getMessage();
			String methodsStr = msg.getType();
			// A non-numeric type makes Integer.valueOf throw NumberFormatException, which this
			// method does not catch.
			Integer code = Integer.valueOf(methodsStr);
			IMChatService_back20150411.chatUser = IMChatService_back20150411.chatDb.getChatUser(id);
			// For types 1, 3 and 4 an unknown sender gets a ChatUser built in memory from the
			// message; other types keep chatUser null when chatDb has no match.
			if (IMChatService_back20150411.chatUser == null
					&& (code == 1 || code == 3 || code == 4)) {
				IMChatService_back20150411.chatUser = new ChatUser();
				IMChatService_back20150411.chatUser.setId(id);
				IMChatService_back20150411.chatUser.setAccount(msg.getTitle());
				IMChatService_back20150411.chatUser.setImg(msg.getShowImage());
				IMChatService_back20150411.chatUser.setMyId(IMChatService_back20150411.app.getUserPrefs().getUid());
				IMChatService_back20150411.chatUser.setName(account);
			}
			String toUid = "";
			if (IMChatService_back20150411.chatUser != null) {
				toUid = IMChatService_back20150411.chatUser.getAccount()
						+ "@"
						+ service.getResources()
								.getString(R.string.xmpp_host);
			}
			String fromUid = msg.getId();
			// Type 9 removes a contact and carries no chat message
			if (code != 9) {
				IMChatService_back20150411.msgChat = IMChatService_back20150411.buildChatMsg(msg, IMChatService_back20150411.chatUser);
				// Status 1 marks a packet whose a() equals org.a.a.c.g.c.error; anything else gets
				// 0.
				if (org.a.a.c.g.c.error == message.a()) {
					IMChatService_back20150411.msgChat.setStatus(1);
				} else {
					IMChatService_back20150411.msgChat.setStatus(0);
				}
				IMChatService_back20150411.messageRecord = IMChatService_back20150411.buildMessageRecord(msg, IMChatService_back20150411.chatUser);
			}

			Integer result;
			switch (code) {
			case 1:
			case 3:
			case 4:
				// Types 1, 3 and 4 share one record per sender: the count spans all three, so a
				// type 4 after a type 1 updates rather than inserts.
				result = IMChatService_back20150411.contactManager.countByTypes("1,3,4", id, IMChatService_back20150411.app.getUserPrefs().getUid());
				if (code == 3) {
					// Type 3 stores its record as type 7 and saves the account from getOtherMsg
					// before the title below reads it.
					IMChatService_back20150411.messageRecord.setType(Integer.valueOf(7));
					IMChatService_back20150411.chatUser.setAccount(msg.getOtherMsg().getAccount());
					IMChatService_back20150411.chatDb.updateChatUser(IMChatService_back20150411.chatUser);
				}
				if (result > 0) {
					// Image and title come from the chat user, so the updated record shows the
					// contact rather than the message's own title.
					msg.setShowImage(IMChatService_back20150411.chatUser.getImg());
					msg.setTitle(IMChatService_back20150411.chatUser.getAccount());
					IMChatService_back20150411.contactManager.updateByTypes(msg, IMChatService_back20150411.app.getUserPrefs(), true, "1,3,4");
					if (code == 3) {
						// After the update, this sender's type 1, 3 and 4 records are moved to
						// type 7.
						IMChatService_back20150411.contactManager.updateType("1,3,4", "7",
								msg.getId(), IMChatService_back20150411.app.getUserPrefs().getUid(), true);
					}
				} else {
					IMChatService_back20150411.contactManager.insert(IMChatService_back20150411.messageRecord);
				}
				IMChatService_back20150411.appTitle = IMChatService_back20150411.chatUser.getName();
				break;
			case 2:
			case 5:
			case 6:
			case 8:
			case 11:
			case 12:
				// Each of these types is counted and updated under its own type string, and the
				// title comes straight from the message.
				result = IMChatService_back20150411.contactManager.countByType(methodsStr, id, IMChatService_back20150411.app.getUserPrefs().getUid());
				if (result > 0) {
					IMChatService_back20150411.contactManager.updateByType(msg, IMChatService_back20150411.app.getUserPrefs(), false, methodsStr);
				} else {
					IMChatService_back20150411.contactManager.insert(IMChatService_back20150411.messageRecord);
				}
				IMChatService_back20150411.appTitle = msg.getTitle();
				break;
			case 7:
				result = IMChatService_back20150411.contactManager.countByType("" + code, id, IMChatService_back20150411.app.getUserPrefs().getUid());
				if (result > 0) {
					msg.setShowImage(IMChatService_back20150411.chatUser.getImg());
					msg.setTitle(IMChatService_back20150411.chatUser.getAccount());
					IMChatService_back20150411.appTitle = IMChatService_back20150411.chatUser.getAccount();
					IMChatService_back20150411.contactManager.updateByType(msg, IMChatService_back20150411.app.getUserPrefs(), true, "" + code);
				} else {
					IMChatService_back20150411.contactManager.insert(IMChatService_back20150411.messageRecord);
				}
				break;
			case 9:
				// Type 9 never builds a chat user, so deletion runs only for a sender already in
				// chatDb.
				if (IMChatService_back20150411.chatUser != null) {
					IMChatService_back20150411.chatDb.deleteChatUser(id);
					IMChatService_back20150411.messageManager.deleteMessages(id, IMChatService_back20150411.app.getUserPrefs().getUid());
					IMChatService_back20150411.contactManager.deleteById(id);
				}
				break;
			case 10:
				result = IMChatService_back20150411.contactManager.countByType(methodsStr, id, IMChatService_back20150411.app.getUserPrefs().getUid());
				if (result > 0) {
					IMChatService_back20150411.contactManager.updateByType(msg, IMChatService_back20150411.app.getUserPrefs(), false, methodsStr);
				} else {
					IMChatService_back20150411.contactManager.insert(IMChatService_back20150411.messageRecord);
				}
				IMChatService_back20150411.appTitle = msg.getTitle();
				break;
			}

			// Sent for every parsed type, including 9; the chat message goes out under both
			// MsgChat.KEY_NAME and "chat".
			Intent intent = new Intent("roster.newmessage");
			intent.putExtra("toUid", toUid);
			intent.putExtra(MsgChat.KEY_NAME, IMChatService_back20150411.msgChat);
			intent.putExtra("fromUid", fromUid);
			intent.putExtra("notice", IMChatService_back20150411.messageRecord);
			intent.putExtra("chat", IMChatService_back20150411.msgChat);
			service.getApplicationContext().sendBroadcast(intent);

			service.showChatNotification(R.drawable.icon, IMChatService_back20150411.appTitle, messageString,
					MsgTabChatActivity.class, toUid, fromUid);
		}
	}
}
