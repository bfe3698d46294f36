/*
 * Drives the messages tab: a friend count from the local ChatUserDao, and a list built from every
 * SysMessageDao row addressed to the current user. onResume re-reads the user and rebuilds both.
 * The contact and notice callbacks inherited from TabAContacterActivity each rebuild the one they
 * affect. A tap routes on the row's type text: 7 opens a chat after setting the inherited fromUid,
 * 1 to 3 open MainTab2Activity, and anything else opens MyNoticeActivity.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.b.MessageAdapter;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.beans.OtherMsg;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.model.ChatMessage;
import com.lorrirel.gym.ui.user.SlideMyFriendsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息（主界面第二个tab）：本地聊天库中的最近会话和好友，随花名册及新消息广播刷新
 */
public class TabContacterMainActivity extends TabAContacterActivity {

    private TextView titleView; //标题

    private String title = "消息"; //title文字

    private TextView friendView; //我的好友

    private ListView listView; //最近会话

    private MessageAdapter messageAdapter;

    /**
     * Replaced by the application's user in onCreate and again in each onResume, so a change of
     * login shows when the tab returns.
     */
    User currentUser = new User(); // 从application中获取用户

    private ChatUserDao chatUserDao;

    private SysMessageDao sysMessageDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacter_main);
        currentUser = application.getUserPrefs();
        chatUserDao = new ChatUserDao(this);
        sysMessageDao = SysMessageDao.getInstance(this);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        // The title resource is a format string; onReconnectStateChanged formats it again with the
        // same title.
        titleView.setText(String.format(getResources().getString(R.string.title), title));
        friendView = (TextView) findViewById(R.id.my_friend);
        findViewById(R.id.my_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 我的好友
                startActivity(new Intent(TabContacterMainActivity.this, SlideMyFriendsActivity.class));
            }
        });
        listView = (ListView) findViewById(R.id.pdsl_invite_list);
        messageAdapter = new MessageAdapter(this, new ArrayList<Message>(), listView);
        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messageAdapter.getMessages().get(position);
                if ("7".equals(message.getType())) { // 会话
                    // fromUid is set before openChat is called. The User passed along carries the
                    // sender's login name in its avatar URL field, read back from the OtherMsg
                    // account that loadConversations filled.
                    fromUid = message.getId();
                    com.lorrirel.gym.ui.gim.model.User user = new com.lorrirel.gym.ui.gim.model.User();
                    user.setAvatarUrl(message.getOtherMsg().getAccount());
                    openChat(TabContacterMainActivity.this, user);
                } else if ("1".equals(message.getType()) || "2".equals(message.getType()) || "3".equals(message.getType())) { // 好友请求、计划邀请、新闻：服务器消息列表
                    startActivity(new Intent(TabContacterMainActivity.this, com.lorrirel.gym.ui.MainTab2Activity.class));
                } else { // 通知
                    startActivity(new Intent(TabContacterMainActivity.this, MyNoticeActivity.class));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        currentUser = application.getUserPrefs();
        loadFriends();
        loadConversations();
    }

    /**
     * 本地好友
     */
    private void loadFriends() {
        List<ChatUser> friends = chatUserDao.getByLoginId(currentUser.getUid());
        // Three local friends give 我的好友（3）.
        friendView.setText("我的好友（" + friends.size() + "）");
    }

    /**
     * 最近会话：发给我的每个会话的最后一条消息，新的在前
     */
    private void loadConversations() {
        List<Message> messages = new ArrayList<Message>();
        // One Message per row, in the order listByToId returns; nothing is merged or skipped here,
        // so type 7 conversations sit beside the notices.
        for (ChatMessage chat : sysMessageDao.listByToId(currentUser.getUid())) {
            Message message = new Message();
            message.setId(chat.getFromId());
            message.setTitle(chat.getTitle());
            message.setMessage(chat.getMessage());
            message.setShowImage(chat.getShowImage());
            message.setCreateTime(chat.getCreateTime());
            // An Integer type becomes its decimal text, such as 7 to "7", which the click handler
            // compares against.
            message.setType(String.valueOf(chat.getType()));
            message.setOtherMsg(new OtherMsg());
            // The sender's login name is kept in OtherMsg's account, where a tap on a conversation
            // reads it back.
            message.getOtherMsg().setAccount(chat.getFromLoginName());
            messages.add(message);
        }
        messageAdapter.updateMessages(messages);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onContactAdded(com.lorrirel.gym.ui.gim.model.User user) {
        // Contact changes touch only the friend count; the conversation list waits for a notice, a
        // subscribe request or the next onResume.
        loadFriends();
    }

    @Override
    protected void onNoticeReceived(ChatMessage notice) {
        loadConversations();
    }

    @Override
    protected void onSubscribeRequest(String from) {
        loadConversations();
    }

    @Override
    protected void onReconnectStateChanged(boolean value) {
        // When disconnected, the title gains （未连接）, so 消息 becomes 消息（未连接） inside the format
        // string.
        titleView.setText(String.format(getResources().getString(R.string.title),
                value ? title : title + "（未连接）"));
    }

    @Override
    protected void onContactDeleted(com.lorrirel.gym.ui.gim.model.User user) {
        loadFriends();
    }

    @Override
    protected void onPresenceChanged(com.lorrirel.gym.ui.gim.model.User user) {
        loadFriends();
    }

    @Override
    protected void onContactUpdated(com.lorrirel.gym.ui.gim.model.User user) {
        loadFriends();
    }
}
