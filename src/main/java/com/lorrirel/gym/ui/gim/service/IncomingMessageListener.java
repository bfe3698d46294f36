/*
 * Parses the JSON body of a packet cast to org.a.a.c.g into a Message, stores or updates contact
 * records through the static state of IMChatService, then notifies the user in a way chosen by
 * type. Types 1, 4, 10 and the plan types call broadcastNewMessage and open a detail screen
 * through showIntentNotification, while types 3 and 7 broadcast "roster.newmessage" and show a
 * chat notification. Type 9 only deletes; types outside the switch build the chat message and
 * record but store and show nothing. The statics chatUser, msgChat, messageRecord and appTitle are
 * overwritten per packet, so later steps depend on earlier ones.
 */
package com.lorrirel.gym.ui.gim.service;

import android.content.Intent;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.ui.gim.model.MsgChat;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabChatActivity;
import com.lorrirel.gym.ui.gim.ui.gim.MsgTabSystemChatActivity;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.ui.msg.AddUserMsgDetailActivity;
import com.lorrirel.gym.ui.msg.PlanMsgDetailActivity;

import org.a.a.y;
import org.json.JSONException;

class IncomingMessageListener implements y {

	final IMChatService service;

	IncomingMessageListener(IMChatService service) {
		this.service = service;
	}

	@Override
	public void a(org.a.a.c.h packet) {

		org.a.a.c.g message = (org.a.a.c.g) packet;

		// A missing body or the literal text "null" is ignored.
		if (message != null && message.e() != null
				&& !message.e().equals("null")) {
			String jsonStr = message.e();
			GymDataParser parser = new GymDataParser(jsonStr);
			Message msg = new Message();
			try {
				msg = parser.parseMessage();
			} catch (JSONException e) {
				// Parse failure returns before any static state is touched.
				e.printStackTrace();
				return;
			}

			String id = msg.getId();
			String account = msg.getTitle();
			String messageString = msg.getMessage();
			String methodsStr = msg.getType();
			// A non-numeric type throws NumberFormatException out of this method.
			Integer code = Integer.valueOf(methodsStr);
			IMChatService.chatUser = IMChatService.chatDb.getChatUser(id);
			// Unlike the backup listener, type 7 here also gets an in-memory ChatUser for an
			// unknown sender, so its case below always has one to read.
			if (IMChatService.chatUser == null
					&& (code == 1 || code == 3 || code == 4 || code == 7)) {
				IMChatService.chatUser = new ChatUser();
				IMChatService.chatUser.setId(id);
				IMChatService.chatUser.setAccount(msg.getTitle());
				IMChatService.chatUser.setImg(msg.getShowImage());
				IMChatService.chatUser.setMyId(IMChatService.app.getUserPrefs().getUid());
				IMChatService.chatUser.setName(account);
			}
			String toUid = "";
			if (IMChatService.chatUser != null) {
				toUid = IMChatService.chatUser.getAccount()
						+ "@"
						+ service.getResources()
								.getString(R.string.xmpp_host);
			}
			String fromUid = msg.getId();
			// Type 9 removes a contact and carries no chat message
			if (code != 9) {
				IMChatService.msgChat = IMChatService.buildChatMsg(msg, IMChatService.chatUser);
				if (org.a.a.c.g.c.error == message.a()) {
					IMChatService.msgChat.setStatus(1);
				} else {
					IMChatService.msgChat.setStatus(0);
				}
				IMChatService.messageRecord = IMChatService.buildMessageRecord(msg, IMChatService.chatUser);
			}

			Integer result;
			switch (code) {
			case 1:
			case 3:
			case 4:
				// One record per sender covers types 1, 3 and 4, since the count spans all three.
				result = IMChatService.contactManager.countByTypes("1,3,4", id, IMChatService.app.getUserPrefs().getUid());
				if (code == 3) {
					// Type 3 stores its record as type 7 and saves the new account from
					// getOtherMsg, which the title set on update then uses.
					IMChatService.messageRecord.setType(Integer.valueOf(7));
					IMChatService.chatUser.setAccount(msg.getOtherMsg().getAccount());
					IMChatService.chatDb.updateChatUser(IMChatService.chatUser);
				}
				if (result > 0) {
					msg.setShowImage(IMChatService.chatUser.getImg());
					msg.setTitle(IMChatService.chatUser.getAccount());
					IMChatService.contactManager.updateByTypes(msg, IMChatService.app.getUserPrefs(), true, "1,3,4");
					if (code == 3) {
						// After the update the sender's type 1, 3 and 4 records turn into type 7.
						IMChatService.contactManager.updateType("1,3,4", "7",
								msg.getId(), IMChatService.app.getUserPrefs().getUid(), true);
					}
				} else {
					IMChatService.contactManager.insert(IMChatService.messageRecord);
				}
				IMChatService.appTitle = IMChatService.chatUser.getName();
				// Type 1 notifies with a screen fed the sender id, the rfId from getOtherMsg and
				// the message text.
				if(code==1){	
						service.broadcastNewMessage(toUid, fromUid);
						Intent intent = new Intent();
						intent.setClass(service.context, AddUserMsgDetailActivity.class);
						intent.putExtra(AddUserMsgDetailActivity.uidExtra, fromUid);
						intent.putExtra(AddUserMsgDetailActivity.rfIdExtra, msg.getOtherMsg().getRfId());
						intent.putExtra(AddUserMsgDetailActivity.contentExtra, msg.getMessage());
						// FLAG_ACTIVITY_NEW_TASK is required because the activity is launched from
						// a service context, not from an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						service.showIntentNotification(R.drawable.icon, IMChatService.appTitle, messageString,
								intent, fromUid);
				}else if(code==4){
					service.broadcastNewMessage(toUid, fromUid);
					Intent intent = new Intent();
					intent.setClass(service.context, OtherUserDetailActivity.class);
					intent.putExtra("USER_ID", fromUid);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.showIntentNotification(R.drawable.icon, IMChatService.appTitle, messageString,
							intent, fromUid);
				}else{
					// Only type 3 reaches here: it is handled as a chat message and also carries
					// the msgCid extra.
					Intent intent = new Intent("roster.newmessage");
					intent.putExtra("toUid", toUid);
					intent.putExtra(MsgChat.KEY_NAME, IMChatService.msgChat);
					intent.putExtra("fromUid", fromUid);
					intent.putExtra("notice", IMChatService.messageRecord);
					intent.putExtra("chat", IMChatService.msgChat);
					intent.putExtra("msgCid", IMChatService.msgChat.getCid());
					service.getApplicationContext().sendBroadcast(intent);
					service.showChatNotification(R.drawable.icon, IMChatService.appTitle, messageString,
							MsgTabChatActivity.class, toUid, fromUid);
				}
				break;
			case 2:
			case 5:
			case 6:
			case 8:
			case 11:
			case 12:
				// Each plan type is counted and updated under its own type string; the
				// notification hands the sender id over as the plan id.
				result = IMChatService.contactManager.countByType(methodsStr, id, IMChatService.app.getUserPrefs().getUid());
				if (result > 0) {
					IMChatService.contactManager.updateByType(msg, IMChatService.app.getUserPrefs(), false, methodsStr);
				} else {
					IMChatService.contactManager.insert(IMChatService.messageRecord);
				}
				IMChatService.appTitle = msg.getTitle();
				service.broadcastNewMessage(toUid, fromUid);
				Intent intent = new Intent();
				intent.setClass(service.context, PlanMsgDetailActivity.class);
				intent.putExtra(PlanMsgDetailActivity.planIdExtra, id);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.showIntentNotification(R.drawable.icon, IMChatService.appTitle, messageString,
						intent, fromUid);
				break;
			case 7:
				result = IMChatService.contactManager.countByType("" + code, id, IMChatService.app.getUserPrefs().getUid());
				// Type 7 takes its title from the chat user's name and copies the user's image
				// onto the record before it is inserted.
				if (IMChatService.chatUser != null) {
					IMChatService.appTitle = IMChatService.chatUser.getName();
					IMChatService.messageRecord.setImg(IMChatService.chatUser.getImg());
				}
				if (result > 0) {
					msg.setShowImage(IMChatService.chatUser.getImg());
					msg.setTitle(IMChatService.appTitle);
					IMChatService.contactManager.updateByType(msg, IMChatService.app.getUserPrefs(), true, "" + code);
				} else {
					IMChatService.contactManager.insert(IMChatService.messageRecord);
				}
				Intent chatIntent = new Intent("roster.newmessage");
				chatIntent.putExtra("toUid", toUid);
				chatIntent.putExtra(MsgChat.KEY_NAME, IMChatService.msgChat);
				chatIntent.putExtra("fromUid", fromUid);
				chatIntent.putExtra("notice", IMChatService.messageRecord);
				chatIntent.putExtra("chat", IMChatService.msgChat);
				chatIntent.putExtra("msgCid", IMChatService.msgChat.getCid());
				service.getApplicationContext().sendBroadcast(chatIntent);
				service.showChatNotification(R.drawable.icon, IMChatService.appTitle, messageString,
						MsgTabChatActivity.class, toUid, fromUid);
				break;
			case 9:
				// Type 9 builds no chat user, so deletion runs only for a sender found in chatDb,
				// and nothing is broadcast or shown.
				if (IMChatService.chatUser != null) {
					IMChatService.chatDb.deleteChatUser(id);
					IMChatService.messageManager.deleteMessages(id, IMChatService.app.getUserPrefs().getUid());
					IMChatService.contactManager.deleteById(id);
				}
				break;
			case 10:
				// Type 10 opens MsgTabSystemChatActivity with the sender id passed as fromUid.
				result = IMChatService.contactManager.countByType(methodsStr, id, IMChatService.app.getUserPrefs().getUid());
				if (result > 0) {
					IMChatService.contactManager.updateByType(msg, IMChatService.app.getUserPrefs(), false, methodsStr);
				} else {
					IMChatService.contactManager.insert(IMChatService.messageRecord);
				}
				IMChatService.appTitle = msg.getTitle();
				service.broadcastNewMessage(toUid, fromUid);
				Intent sysChatIntent = new Intent();
				sysChatIntent.setClass(service.context,
						MsgTabSystemChatActivity.class);
				sysChatIntent.putExtra("fromUid", fromUid);
				sysChatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.showIntentNotification(R.drawable.icon, IMChatService.appTitle, messageString,
						sysChatIntent, fromUid);
				break;
			}
		}
	}
}
