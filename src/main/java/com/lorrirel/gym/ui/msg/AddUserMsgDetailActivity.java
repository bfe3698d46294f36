/*
 * Shows the profile of a user who sent a friend request and lets the current user accept or refuse
 * it. onCreate reads the request id, sender uid and message from the intent. loadUserInfo then
 * fetches the profile with a FetchStringTask tagged "get", and onKeyValue fills the views through
 * showUserInfo. The accept and refuse buttons set action to "2" or "3" and open a confirm dialog.
 * sendFriendVerdict posts the decision with a task tagged "postData", and onKeyValue then updates
 * the local chat and system-message stores.
 */
package com.lorrirel.gym.ui.msg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.MiddleAlbumAdapter;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.UserParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.gim.connection.MessageDao;
import com.lorrirel.gym.ui.gim.connection.SysMessageDao;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FetchStringTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.FixGridLayout;
import com.cyrevia.app.widget.RoundImageView;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.StatedLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class AddUserMsgDetailActivity extends SystemGeneralBaseActivity implements View.OnClickListener,OnKeyValueListener{

	private LinearLayout actionLayout;

	private TextView titleView;

	private StatedButton navBackButton;

	private LoadingDialog loadingDialog;

	/**
	 * Intent extra keys read in onCreate; callers must put the request id, sender uid and request
	 * message under these names.
	 */
	public static String rfIdExtra = "rfId";

	public static String uidExtra = "uid";

	public static String contentExtra = "content";

	String rfId;

	String uid;

	/**
	 * Status sent to the server, "2" to accept and "3" to refuse; onKeyValue reads it again after
	 * the post to pick the local follow-up.
	 */
	String action;


	private RoundImageView headImage;

	private TextView nameView;

	private TextView sexView;

	private TextView ageView;

	private TextView tagView;

	private TextView favoriteView;

	private TextView numberView;

	//备注，接受返回备注值并更新
	public static TextView memoView;

	/**
	 * Static like memoView, so it points to the view of the most recently created instance of this
	 * activity.
	 */
	public static TextView messageView;

	private StatedButton menuButton;

	private StatedLinearLayout albumContainer;

	private StatedButton refusalButton;

	private StatedButton acceptButton;

	private String content;

	private String titleText = "用户消息详情";

	private String studentInfoUrl = "http://gym-service.example/sport/androidGym/studentInfo.do";

	private String friendRequestUrl = "http://gym-service.example/sport/androidFriend/friendRequestConfirm.do";

	/**当前用户登录信息**/
	User currentUser = new User();

	/**目标用户信息**/
	private User targetUser = new User();

	/**
	 * Set from the loaded profile in showUserInfo, so it stays null until a "get" response has
	 * been shown; the post-verdict chat and message updates use it as the friend id.
	 */
	String friendUid; //聊天用的

	/**
	 * Filled in showUserInfo and used in the welcome text stored after an accept.
	 */
	private String loginName;

	Context activityContext;

	private ChatUserDao chatUserDao;

	private MessageDao  chatManager;

	/**默认备注**/
	public static String defaultMemo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		chatUserDao = new ChatUserDao(this);

		setContentView(R.layout.activity_msg_friend_detail);

		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));

		activityContext = this;

		// Replaces the empty placeholder User with the saved login, whose uid goes into every
		// request URL.
		currentUser = application.getUserPrefs();

		//获取参数
		rfId = getIntent().getStringExtra(rfIdExtra);
		uid = getIntent().getStringExtra(uidExtra);
		content = getIntent().getStringExtra(contentExtra);

		// Loaded here because showActionMenu builds its list from these items.
		menuItems = getResources().getStringArray(
				R.array.userinfo_isfriendalert_menu);

		chatManager = MessageDao.getInstance(context);

		initViews();
		// Must run after initViews, because the response handler writes into the views found
		// there.
		loadUserInfo();
	}
	private void initViews(){
		actionLayout = (LinearLayout) findViewById(R.id.ll_action);
		
		titleView = (TextView)findViewById(R.id.tv_title);
		
		String formatString = getResources().getString(R.string.title);
		formatString = String.format(formatString, titleText);
		titleView.setText(String.format(formatString));

		navBackButton = (StatedButton)findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);

		refusalButton = (StatedButton) findViewById(R.id.sbtn_refusal);
		refusalButton.setOnClickListener(this);
		
		acceptButton = (StatedButton) findViewById(R.id.sbtn_accept);
		acceptButton.setOnClickListener(this);
		
		menuButton = (StatedButton) findViewById(R.id.sbtn_action_menu);
		menuButton.setOnClickListener(this);
		
		headImage = (RoundImageView) findViewById(R.id.riv_user_head);

		nameView = (TextView) findViewById(R.id.tv_user_name);

		numberView = (TextView) findViewById(R.id.tv_user_number);

		sexView = (TextView) findViewById(R.id.tv_user_sex);

		ageView = (TextView) findViewById(R.id.tv_user_age);

		tagView = (TextView) findViewById(R.id.tv_tag);

		favoriteView = (TextView) findViewById(R.id.tv_favorite);

		memoView = (TextView) findViewById(R.id.tv_user_memo);

		messageView = (TextView)findViewById(R.id.tv_message);
		// The message view keeps its layout text unless a non-empty request message was passed.
		if(StringUtils2.toNonEmptyString(content) != null){
			messageView.setText(content);
		}
		albumContainer = (StatedLinearLayout) findViewById(R.id.sll_user_alum);
		albumContainer.setOnClickListener(new AlbumsClickListener(this));
	}

	private void loadUserInfo(){
		if (checkNetwork()) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			// Neither uid is URL-encoded, so both are sent exactly as received.
			String url = studentInfoUrl.toString()+"?uid="+uid+"&loginUid="+currentUser.getUid();
			// The "get" key is what onKeyValue uses to route this response to profile parsing.
			FetchStringTask fsTask = new FetchStringTask(url,this,"get",this,application);
			fsTask.execute();
		} else {
			alertNotNet();
		}
	}

	@Override
	public void onClick(View v) {
		String id = rfId;

		// Reset on every click, so a stale value from an earlier dialog never carries over.
		action= "2";
		// Computed before the switch on every click: a blank memo falls back to the shown name,
		// then the display prefix is stripped, so a view showing "备注:Tom" yields "Tom".
		String memo = memoView.getText().toString();
		//判断备注
		if(StringUtils2.isBlank(memo)){
			memo = nameView.getText().toString();;
		}
		// 确认对话框发送的备注名（去掉显示用的"备注:"前缀）
		defaultMemo = memo.startsWith("备注:") ? memo.substring("备注:".length()) : memo;

		switch (v.getId()) {
		case R.id.sbtn_navback:
			finish();
			break;
		case R.id.sbtn_action_menu:
			showActionMenu();
			break;
		case R.id.sbtn_refusal:
			if (checkNetwork()) {
				action = "3";
				showDialog(refusalDialogId);
			} else {
				alertNotNet();
			}
			break;
		case R.id.sbtn_accept:
			if (checkNetwork()) {
				action = "2";
				showDialog(acceptDialogId);
			} else {
				alertNotNet();
			}
			break;
		}
	}

	/**
	 * Ids for showDialog and onCreateDialog; being final ints with constant initializers lets them
	 * serve as switch case labels.
	 */
	private final int refusalDialogId = 1;

	private final int acceptDialogId = 2;


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		switch (id) {

		case refusalDialogId:
			builder.setTitle("温馨提示");
			builder.setMessage("确定拒绝好友申请吗？");
			builder.setPositiveButton("确定", new RefuseConfirmListener(this));
			builder.setNegativeButton("取消", null);

			dialog = builder.create();
			break;
		case acceptDialogId:
			builder.setTitle("温馨提示");
			builder.setMessage("确定通过好友申请吗？");
			builder.setPositiveButton("确定", new InviteConfirmListener(this));
			builder.setNegativeButton("取消", null);

			dialog = builder.create();
			break;

		}
		// Null for any id other than the two above.
		return dialog;
	}

	private String[] menuItems = null;

	private AlertDialog menuDialog;

	private int lastSelection = -1;

	@SuppressWarnings("deprecation")
	private void showActionMenu() {
		// Built once on first use and reopened afterwards; item taps go to
		// ComplainOrRenameListener.
		if (menuDialog == null) {
			menuDialog = new AlertDialog.Builder(this).setTitle("选择方式").setItems(
					menuItems, new ComplainOrRenameListener(this)).show();
		} else if (!menuDialog.isShowing()) {
			menuDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every RESULT_OK result is treated as a memo edit: the "content" extra is shown with the
		// display prefix that onClick strips again.
		if(resultCode == RESULT_OK){
			String str=data.getExtras().getString("content");
			memoView.setText("备注:"+str);
		}
	}

	/**通过，拒绝申请**/
	final void sendFriendVerdict(String rfId /** 请求ID **/
			,String action 
			,String remark/** 备注名 **/) {	

		// Replaces the loading dialog with one showing the submit text; onKeyValue and onDestroy
		// dismiss whichever instance the field holds last.
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_submitloading));
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		BasicNameValuePair rfIdPair = new BasicNameValuePair("rfId", rfId);
		BasicNameValuePair memoPair = new BasicNameValuePair("memo", remark);

		BasicNameValuePair statusPair = new BasicNameValuePair("status", action);

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(rfIdPair);
		params.add(memoPair);
		params.add(statusPair);

		// Only the memo is URL-encoded; rfId and status go in as given.
		String URL = friendRequestUrl.toString()+"?rfId="+rfId+"&memo="+StringUtils2.urlEncode(remark)+"&status="+action;
		
		// The "postData" key routes the reply to the verdict branch of onKeyValue.
		FetchStringTask fsTask = new FetchStringTask(StringUtils2.toLatin1(URL),this,"postData",this,application);
		fsTask.execute();
	}

	@Override
	public void onKeyValue(String source, String key) {
		// Dismissed first, so the dialog closes whatever the response turns out to be.
		if(loadingDialog.isShowing())
			loadingDialog.dismiss();
		JsonResponse result = new JsonResponse(source);
		if ("no".equalsIgnoreCase(result.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else {
			// A successful reply carrying code "14" sends the user through reLogin instead of
			// handling the payload.
			if (result.isSuccess() && (result.getValue("code").equals(String.valueOf(14)))) {
				reLogin(activityContext, application);
			} else {
				if (!NetworkUtils2.isNetworkAvailable(this)) {
					alertNotNet();
				} else {
					result = new JsonResponse(source);
					if (result.isSuccess() && (result.getValue("code").equals(String.valueOf(14)))) {
						return;
					}
				
					//获取用户信息
					if(key.equals("get")){
						UserParser parser = new UserParser(source);
						if ("no".equalsIgnoreCase(parser.getRet())) {
							Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
						}else{
							try {
								// A parse failure is only printed, leaving the views as they were.
								targetUser = parser.parseUserProfile();
								if (targetUser != null) {
									showUserInfo(targetUser);
								} else {
									ToastUtils.show(activityContext, "获取失败！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					else if(key.equals("postData")){
						JsonResponse jsonResponse = new JsonResponse(source);
						String ret = jsonResponse.getRet();
						ToastUtils.showDebug(activityContext, jsonResponse.getValue("code"));
						if ("no".equalsIgnoreCase(ret)) {
							Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
						}else if(!jsonResponse.getValue("code")
								.equals(String.valueOf(0))){
							// Hides the accept and refuse row, so the request cannot be answered
							// again from this screen.
							actionLayout.setVisibility(View.GONE);
							SysMessageDao dao = SysMessageDao.getInstance(context);
							// action still holds the value chosen by the last button click before
							// the confirm dialog.
							if (action.equals("2")) {
								String myMsg = "您已经添加了"+loginName+",现在可以开始聊天了。";

								dao.updateLoginAndType("1","7",myMsg,loginName,friendUid,application.getUserPrefs().getUid() ,true);

								ChatUser chatUser = new ChatUser();
								chatUser.setId(targetUser.getUid());
								chatUser.setAccount(targetUser.getLogin_name());
								if(targetUser.getHeadImage()!=null){
									chatUser.setImg(targetUser.getHeadImage().getMinImg());
								}
								chatUser.setMyId(application.getUserPrefs().getUid());
								chatUser.setName(targetUser.getDisplay_name());
								// The new contact is stored under the current user's id as its
								// owner.
								chatUserDao.insert(chatUser);
								
								//生成一条系统消息,并通过更新会话状态,使前端用户看到
								chatManager.addSystemMessage(application.getUserPrefs().getUid(), friendUid, myMsg);
								
							} else if (action.equals("3")) {
								// On refusal, the chats with the sender and the sender's system
								// messages are removed.
								chatManager.deleteChatsByFriendAndUser(friendUid, application.getUserPrefs()
										.getUid());
								dao.deleteByFromId(friendUid);
							}
						}
					}
				}
			}
		}
		
	}
	@Override
	protected void onDestroy() {
		// Dismissing before the activity goes away keeps the dialog from outliving its window.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
	}

	private void showUserInfo(User targetUser) {
		String headUrl = targetUser.getHeadImage().getMinImg();
		// An empty path becomes null, so the loader receives null rather than the bare host;
		// otherwise the relative path is appended to the host.
		headUrl = StringUtils2.defaultIfEmpty(headUrl, null);
		if (headUrl != null) {
			headUrl = "http://gym-service.example/" + headUrl;
		}
		d_2.a().a(headUrl, headImage);

		String sex = targetUser.getSex();
		String tag = targetUser.getMemo();
		String favorite = targetUser.getFavorite();
		String age = targetUser.getAge();
		String friendStatus = targetUser.getFriendStatus();
		friendUid = targetUser.getUid();

		// "1" shows male and "0" female; any other value also shows male.
		if(sex.equals("1")){
			sexView.setText("男");
		}else if(sex.equals("0")){
			sexView.setText("女");
		}else{
			sexView.setText("男");
		}

		// A blank age or the literal text "null" is shown as "0".
		if(StringUtils2.isNotBlank(age) && ! age.equals("null")){
			ageView.setText(age);
		}else{
			ageView.setText("0");
		}
		ageView.setTextColor(Color.BLUE);

		// Only friendStatus "0" shows the accept and refuse row.
		if(friendStatus.equals("0")){
			actionLayout.setVisibility(View.VISIBLE);
		}else{
			actionLayout.setVisibility(View.GONE);
		}

		nameView.setText(targetUser.getDisplay_name());
		// The server may send the literal text "null"; it is shown as empty.
		tagView.setText(tag.equals("null") ? "": tag);
		favoriteView.setText(favorite.equals("null") ? "": favorite);
		numberView.setText("账号:"+targetUser.getLogin_name());
		loginName = targetUser.getLogin_name();
		targetUser.getFriendMemo();
		// Overwrites any memo shown earlier, and onClick reads this text as the remark to send.
		memoView.setText(targetUser.getFriendMemo());
		showAlbums(targetUser.getAlums());

	}

	int albumCount = 0;

	private void showAlbums(List<MapImage> alums) {
		albumCount = alums.size();
		FixGridLayout grid = (FixGridLayout) findViewById(R.id.ll_user_albums);
		MiddleAlbumAdapter adapter = new MiddleAlbumAdapter(activityContext,
				alums, options, imageLoader);
		// Cleared first, so a second load does not append duplicate thumbnails.
		grid.removeAllViews();
		// At most three thumbnails are added: five albums give three views, two albums give two.
		if (alums.size() > 3) {
			for (int i = 0; i < 3; i++) {
				View view = adapter.getView(i, null, null);
				grid.addView(view);
			}
		} else {
			for (int i = 0; i < alums.size(); i++) {
				View view = adapter.getView(i, null, null);
				grid.addView(view);
			}
		}
	}
}
