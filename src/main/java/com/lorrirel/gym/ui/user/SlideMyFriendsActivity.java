/*
 * Shows the logged-in user's friends, first from the local ChatUserDao table and then from a
 * server request whose JSON reply replaces or extends the list. The PageListTask reply arrives in
 * onFileSaved, which stores the raw JSON in a GymCache row, saves each friend locally under the
 * current uid, and rebuilds the adapter. Deletion uses a confirmation dialog built with
 * DeleteFriendConfirmListener. deleteFriend posts the request, and its reply reaches onKeyValue,
 * where a successful delete removes the friend's local data and reloads the list. Contact-event
 * callbacks from the base class are ignored.
 */
package com.lorrirel.gym.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.SlideFriendsAdapter;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.ui.gim.ui.gim.TabAContacterActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.task.PageListTask;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.list.slide.ListViewCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 我的好友
 */
public class SlideMyFriendsActivity extends TabAContacterActivity implements
        View.OnClickListener, OnFileSavedListener, OnKeyValueListener {

    private TextView titleView; //标题

    private StatedButton backButton; //返回按钮

    private StatedButton addButton; // 添加新朋友

    private ListViewCompat listView; //好友列表展现视图

    private SlideFriendsAdapter friendAdapter; //好友List 适配器

    Context context;

    SysMessageDao chatHelper; //删除动作 系统消息时接口

    /**
     * Id of the friend being acted on; onKeyValue uses it to remove local data after a successful
     * delete.
     */
    String selectedFriendId;


    private String title = "好友"; //title文字

    private String friendListUrl = "http://app.example/sport/androidFriend/friendList.do"; //请求朋友列表的URL

    /**
     * Reassigned by reference from the DAO or the parser, so after each load it may be a different
     * list object.
     */
    List<ChatUser> friends = new ArrayList<ChatUser>(); // 朋友

    private boolean needsRefresh = false; // 是否要重新刷新网络数据

    User currentUser = new User(); // 从application中获取用户

    /**
     * Restored in onResume as the list's selected position.
     */
    int scrollPosition = 0; // 保存界面滚动的位置

    /**
     * Set once the page check reports that no pages remain; after that, only page 0 requests are
     * sent.
     */
    private boolean noMoreData = false; //是否是更多的页数

    /**
     * Reloaded before each request, so onFileSaved can reuse the stored row's id.
     */
    private GymCache cache = null; //缓存

    private CacheManager cacheManager;

    private ChatUserDao chatUserDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = SlideMyFriendsActivity.this;
        cacheManager = CacheManager.getInstance(context);
        currentUser = application.getUserPrefs();
        // The cache is looked up by type and the current uid, the same keys onFileSaved writes
        // with.
        cache = cacheManager.getGymCache(GymCache.TYPE_USER_MYFRIENDS, currentUser.getUid());
        setContentView(R.layout.activity_my_slide_friends);

        context = SlideMyFriendsActivity.this;
        chatUserDao = new ChatUserDao(SlideMyFriendsActivity.this);
        initViews(); //初始化控件信息
        // Local friends show first; the server request then updates them.
        loadLocalFriends(); // 加载用户  朋友
        requestFriendList(true, 0); // 从服务器同步好友
    }


    /**
     * Replaces the list only when the DAO returns one; a null result keeps the current list and
     * adapter.
     */
    private void loadLocalFriends() {  //加载本地数据
        List<ChatUser> resultFriends = chatUserDao.getByLoginId(currentUser.getUid());
        if (resultFriends != null) {
            this.friends = resultFriends;
            refreshAdapter();
        }
    }

    /**
     * Swaps in the parsed list and rebuilds the adapter; a JSONException leaves friends null.
     */
    private void parseFriendList(String jsonString) { //解析好友数据
        if (jsonString != null) {
            JsonDataParser parser = new JsonDataParser(jsonString);
            try {
                List<ChatUser> newFriendList = parser.parseChatUsers();
                if (newFriendList != null) {
                    friends.clear();
                    this.friends = newFriendList;
                    refreshAdapter();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                friends = null;
            }

        }
    }

    @Override
    public void onResume() {
        // Reloads from the local table on each resume, then restores the stored list position.
        loadLocalFriends();
        super.onResume();
        listView.setSelection(scrollPosition);
        if (needsRefresh) {
            needsRefresh = false;
        }
    }

    /**
     * Builds a new adapter over the current friends list on every call, using the base class's
     * image options and loader, and reattaches the item click listener.
     */
    private void refreshAdapter() {
        listView.setOnItemClickListener(itemClickListener);
        friendAdapter = new SlideFriendsAdapter(context, friends, options, imageLoader);
        listView.setAdapter(friendAdapter);
    }


    /**
     * Wires the back and add buttons to this activity and attaches the long-click handler to the
     * rows.
     */
    private void initViews() { //初始化组件
        backButton = (StatedButton) findViewById(R.id.sbtn_navback); //返回按钮
        addButton = (StatedButton) findViewById(R.id.sbtn_add_friend); //添加按钮
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title); //标题
        titleView.setText(String.format(String.format(getResources().getString(R.string.title), title)));

        listView = (ListViewCompat) findViewById(R.id.list); //好友列表
        listView.setOnItemLongClickListener(new FriendLongClickListener(this));
    }

    /**
     * 请求好友数据
     */
    private void requestFriendList(boolean init, int page) {
        if (checkNetwork()) { //判断网络状态

            StringBuilder builder = new StringBuilder(friendListUrl);
            // The request URL carries the current uid and fromPlan=yes as query parameters.
            builder.append("?uid=").append(currentUser.getUid()).append("&fromPlan=yes");
            // A page size of 20 is used both for the last-page check and for the task.
            if (isNextPage(page, 20)) { //判断是不是多余分页数
                ToastUtils.show(context, R.string.no_more_data);
                showLastRefreshTime();
                noMoreData = true;
            }
            // Page 0 always sends a request, even after noMoreData has been set.
            if (!noMoreData || page == 0) {
                cache = cacheManager.getGymCache(GymCache.TYPE_USER_MYFRIENDS, currentUser.getUid());
                //执行请求
                new PageListTask(this, builder.toString(), "", init, page,
                        getApplicationContext(), application, 20).execute();
            }
        } else {
            // Without a network, only the time is formatted and the no-network alert is shown.
            showLastRefreshTime();
            alertNotNet();
        }
    }

    /**
     * Formats the current time as year, month, day and hour:minute, but only when the list view
     * exists.
     */
    private void showLastRefreshTime() {
        if (listView != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
            String formatStr = format.format(new Date());
        }
    }

    /**
     * 好友列表回调保存数据
     */
    @Override
    public void onFileSaved(String result, String url, boolean isInit) {
        // Handles the PageListTask reply: a "no" ret shows that value as a toast and leaves the
        // list untouched.
        JsonDataParser parser = new JsonDataParser(result);
        Long id = null;
        showLastRefreshTime();
        if ("no".equalsIgnoreCase(parser.getRet())) { //判断请求数据状态
            ToastUtils.show(this, parser.getRet());
        } else {
            List<ChatUser> chatUsers = null;
            try {
                chatUsers = parser.parseChatUsers(); //解析数据
                // The cache and the database are written only when at least one friend was parsed.
                if (chatUsers != null && chatUsers.size() > 0) {
                    if (cache != null) { //数据缓存实现
                        id = cache.getId();
                    }
                    // An existing cache row is overwritten by its id; otherwise a new row is saved
                    // with the same type and user.
                    if (id != null) {
                        cache = new GymCache();
                        cache.setContentId(currentUser.getUid());
                        cache.setId(id);
                        cache.setJsonStr(result);
                        cache.setTime(System.currentTimeMillis());
                        cache.setType(GymCache.TYPE_USER_MYFRIENDS);
                        cacheManager.updateDataById(cache);
                    } else {
                        cache = new GymCache();
                        cache.setContentId(currentUser.getUid());
                        cache.setJsonStr(result);
                        cache.setTime(System.currentTimeMillis());
                        cache.setType(GymCache.TYPE_USER_MYFRIENDS);
                        cacheManager.saveGymCache(cache);
                    }
                    Long localFriendCount = chatUserDao.countAll(); //获取本地库好友数量
                    if (chatUsers.size() > localFriendCount) {

                    }
                    // Each friend is tagged with the current uid before saving, so it is stored
                    // under the logged-in user.
                    for (ChatUser chatUser : chatUsers) {
                        chatUser.setMyId(currentUser.getUid());
                        chatUserDao.save(chatUser);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: with 5 local friends shown and 3 received, an initial request leaves 3
            // rows, while a later page leaves 8.
            if (isInit) {  //是不是进入该activity的第一次数据好友请求过来
                friends.clear();
            }
            if (chatUsers != null) {
                friends.addAll(chatUsers);
            }
            // refreshAdapter builds a fresh adapter, then updateAdapter sets the same list on it
            // and redraws.
            refreshAdapter();
            updateAdapter(friends);
        }
    }

    private void updateAdapter(List<ChatUser> users) {
        // Does nothing until an adapter exists.
        if (friendAdapter != null) {
            friendAdapter.setChatUsers(users);
            friendAdapter.notifyDataSetChanged();
        }
    }

    public void setFriends(List<ChatUser> friends) {
        // Replaces the list reference only; the adapter is not rebuilt here.
        this.friends = friends;
    }

    /**
     * 点击事件
     */
    public void onClick(View v) {
        // Back closes the screen; add opens the friend search screen.
        switch (v.getId()) {
            case R.id.sbtn_navback: //返回
                finish();
                break;
            case R.id.sbtn_add_friend: //添加好友
                Intent searchIntent = new Intent();
                searchIntent.setClass(context, AddSearchActivity.class);
                startActivity(searchIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. Returning false for every key without calling super means no
        // key gets default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Contact and presence events from the base class are ignored on this screen.
     */
    @Override
    protected void onReconnectStateChanged(boolean connected) {

    }

    @Override
    protected void onContactUpdated(com.lorrirel.gym.ui.gim.model.User user) {

    }

    @Override
    protected void onContactDeleted(com.lorrirel.gym.ui.gim.model.User user) {

    }

    @Override
    protected void onContactAdded(com.lorrirel.gym.ui.gim.model.User user) {

    }

    @Override
    protected void onPresenceChanged(com.lorrirel.gym.ui.gim.model.User user) {

    }

    @Override
    protected void onSubscribeRequest(String userId) {

    }

    @Override
    protected void onNoticeReceived(com.lorrirel.gym.ui.gim.model.ChatMessage message) {

    }

    /**
     * Created with this activity during field initialisation; refreshAdapter attaches it to the
     * list.
     */
    AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);

    /**
     * The framework builds the delete confirmation on the first request for its id; the positive
     * button hands off to a listener bound to this activity.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder = null;
        switch (id) {
            case deleteDialogId: //删除好友确认弹框
                builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确认删除该好友吗？");
                builder.setPositiveButton("确定", new DeleteFriendConfirmListener(this));
                builder.setNegativeButton("取消", null);
                dialog = builder.create();
                break;
        }
        return dialog;
    }

    /**
     * A compile-time constant, which lets it serve as a switch case label in onCreateDialog.
     */
    private final int deleteDialogId = 1;
    MessageDao messageDao;


    /**
     * Posts uid and friendId as form fields to the delete endpoint and hands friendTag to the
     * task; onKeyValue acts only on the "delete" tag. Without a network it only shows the alert.
     */
    final void deleteFriend(String id, String friendId, String friendTag) { //删除朋友

        if (checkNet()) {
            BasicNameValuePair value = new BasicNameValuePair("uid", id);
            BasicNameValuePair value3 = new BasicNameValuePair("friendId",
                    friendId);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(value);
            params.add(value3);

            new FormRequestTask(SlideMyFriendsActivity.this,
                    "http://app.example/sport/androidFriend/friendDelete.do", null, friendTag, params, false,
                    context, "JSESSIONID", application).execute();

        } else {
            alertNotNet();
        }
    }

    /**
     * Shows the reply's code value as a toast, even when the network check fails. On success with
     * the delete tag, it removes the friend's contact row, the messages between that friend and
     * the current user, and the friend's system messages. It then reloads from the local table so
     * the list drops that friend.
     */
    @Override
    public void onKeyValue(final String str, String tag) {
        if (!checkNetwork()) {
            alertNotNet();
        }
        JsonResponse jr = new JsonResponse(str);
        ToastUtils.showMessage(context, jr.getValue("code"));
        if (jr.isSuccess()) {
            if (tag.equals("delete")) { // 删除朋友
                chatUserDao.deleteByTag(selectedFriendId);
                messageDao.deleteByFromAndTo(selectedFriendId,
                        currentUser.getUid());
                chatHelper.deleteByFromId(selectedFriendId);
                loadLocalFriends();
            }
        }
    }


}
