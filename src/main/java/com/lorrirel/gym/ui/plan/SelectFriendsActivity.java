/*
 * Lets the user edit who is invited to a plan: the list shows the current user first, then each
 * stored chat contact, each with a checkbox. Selection is held in three places, namely each User's
 * flag, the position-keyed checkStates map shared with the adapter, and the selectedIds set. The
 * confirm listeners in this package write into these directly and then call refreshAdapter. Ids
 * from KEY_GET_IDS seed the selection, and ids from KEY_CHECKED_IDS cannot be unchecked. The
 * action menu submits the selected ids and returns their count, while back asks before dropping
 * edits.
 */
package com.lorrirel.gym.ui.plan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.a.UserSelectAdapter;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.GymDataParser;
import com.lorrirel.gym.ui.base.SystemGeneralBaseListActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelectFriendsActivity extends SystemGeneralBaseListActivity
		implements View.OnClickListener, OnKeyValueListener {
	/**
	 * Intent key for the id list copied into initialIds; rows with those ids refuse to be
	 * unchecked.
	 */
	public static String KEY_CHECKED_IDS = "checkedIds";
	
	/**
	 * Intent key for the id list that seeds selectedIds and serves as the baseline isUnchanged
	 * compares against.
	 */
	public static String KEY_GET_IDS = "getIds";
	/**
	 * gym id
	 */
	private static String gymId = null;

	private ChatUserDao friendDao;

	private Context context;
	// 标题
	private StatedButton backButton;
	private TextView titleView;
	private String titleLabel = "受邀人员";
	private LoadingDialog loadingDialog;
	private View emptyView;
	// 右上角操作菜单
	private TextView actionMenuView;
	
	private CacheManager cacheManager;

	private String friendListUrl = "http://sports-app.example/sport/androidFriend/friendList.do";
	private String updateRecipientUrl = "http://sports-app.example/sport/androidExercisePlan/updateRecipient.do";

	private UserSelectAdapter adapter = null;
	//所有成员
	List<User> users = new ArrayList<User>();
	//选中的user
	Set<String> selectedIds = new HashSet<String>();
	//初始化选中的
	private Set<String> initialIds = new HashSet<String>();

	// 当前用户
	private User currentUser = new User();

	
	private final int dialogAcceptedId = 1;
	private final int dialogDiscardId = 2;
	private final int dialogUnusedId = 3;
	private final int dialogSelectAllId = 4;
	private final int dialogCancelId = 5;
	private boolean loaded = false;
	private GymCache gymCache = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		cacheManager = CacheManager.getInstance(context);
		currentUser = application.getUserPrefs();
		// gymId is static, so it is shared by every instance of this screen and holds the value
		// from the latest onCreate; it is sent as planId on submit.
		gymId = getIntent().getStringExtra("GYM_ID");
		gymCache = cacheManager.getGymCache(GymCache.TYPE_SELECT_FRIENDS, gymId);
		friendDao = new ChatUserDao(context);
		setContentView(R.layout.activity_update_selected_friends);
		
		Intent intent = this.getIntent();
		// Both extras are required: a missing one comes back null, and the addAll calls below
		// would then throw NullPointerException.
		checkedIdsList = intent.getStringArrayListExtra(KEY_CHECKED_IDS);
		getIdsList = intent.getStringArrayListExtra(KEY_GET_IDS);
		selectedIds.addAll(getIdsList);
		initialIds.addAll(checkedIdsList);
		// Views, including loadingDialog, are created before loadFriends fills the list and shows
		// it.
		initViews();
		loadFriends();
	}

	/**
	 * 显示全部的user
	 */
	private void loadFriends() {
		List<ChatUser> chatUsers = friendDao.getByLoginId(currentUser.getUid());
		//当前用户添加到第一个位置
		currentUser.setDisplay_name(currentUser.getDisplay_name());
		// The current user always takes position 0, so each contact sits at its chatUsers index
		// plus one; for example, the third contact is at position 3.
		users.add(0, currentUser);
		if (chatUsers != null && chatUsers.size() > 0) {
			//其他用户迭代出来
			for (ChatUser chatUser : chatUsers) {
				User user = new User();
				user.setUid(chatUser.getId());
				user.setLogin_name(chatUser.getAccount());
				user.setDisplay_name(chatUser.getName());
				user.setHead_image(chatUser.getImg());
				// A contact starts flagged when its id is in the seeded selection.
				user.setFlag(selectedIds.contains(user.getUid()));
				//添加到list
				users.add(user);
			}
		}
		// Built only after every row is added, so each position from 0 to size-1 gets an entry.
		checkStates = buildCheckStates(selectedIds);
		refreshAdapter();
	}
	
	/**
	 * 按选中的id生成每个位置的选中状态
	 */
	private Map<Integer, Boolean> buildCheckStates(Set<String> ids) {
		// Gives each position an explicit true or false, never a missing key, because isUnchanged
		// reads every key from 0 to size-1 and unboxes it. For example, users [me, A, B] with ids
		// {B} give {0:false, 1:false, 2:true}.
		Map<Integer, Boolean> checkStates = new HashMap<Integer, Boolean>();
		for (int i = 0; i < users.size(); i++) {
			if(ids.contains(users.get(i).getUid())){
				checkStates.put(i, true);
			}else{
				checkStates.put(i, false);
			}
		}
		return checkStates;
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog does not outlive the window it is shown on.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initViews() {
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(String.format(String.format(this.getResources().getString(R.string.title), titleLabel)));
		backButton =(StatedButton) findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);
		actionMenuView = (TextView) findViewById(R.id.sbtn_action_menu);
		actionMenuView.setOnClickListener(this);
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			//当前选中的和最初选中的人员
			if(!isUnchanged()){
				showDialog(dialogDiscardId);
			}else{
				finish();
			}
			break;
		case R.id.sbtn_noselectall:
				// Inverts each user's flag and rebuilds selectedIds from the users that end up
				// flagged; for example, flags [true, false] become [false, true] and the set then
				// holds only the second id.
				if(users!=null&&users.size()>0){
					selectedIds.clear();
					for(int i=0;i<users.size();i++){
						if(users.get(i).getFlag()){
							users.get(i).setFlag(false);
						}else{
							users.get(i).setFlag(true);
							selectedIds.add(users.get(i).getUid());
						}
					}
				}
			break;
		case R.id.sbtn_selectall:
			// The confirm dialog is offered only while at least one user is unflagged.
			if(!isAllSelected()){
				showDialog(this.dialogSelectAllId);
			}
			break;
		case R.id.sbtn_cancle:
			showDialog(this.dialogCancelId);
			break;
		case R.id.sbtn_action_menu:
			// Runs first so that selectedIds reflects the adapter's checked positions, not earlier
			// button actions.
			saveSelection();
			String[] ids = selectedIds.toArray(new String[selectedIds.size()]);
			String temp = StringUtils2.joinWithComma(ids);
			// "update" is the task name that onKeyValue checks for when the reply arrives.
			submitRecipients(gymId, currentUser.getUid(), "update", temp);
			refreshAdapter();
			//返回页面
			Intent intent = new Intent();
			// The caller gets result code 2, with the number of selected ids under "select".
			intent.putExtra("select", selectedIds.size());
			setResult(2, intent);
			finish();
			
		}
	}

	private boolean isAllSelected() {
		// True only when no user is unflagged, so an empty user list also counts as all selected.
		boolean isAllSelected = false;
		List<Boolean> isdeselectedUsers = new ArrayList<Boolean>();
		for(User user : users){
			if(!user.getFlag()){
				isdeselectedUsers.add(false);
			}
		}
		if(isdeselectedUsers.size() == 0){
			isAllSelected = true;
		}
		return isAllSelected;
	}

	final void refreshAdapter() {
		// The adapter is created once; later calls point its checkedStates and users fields at the
		// current objects before notifying, so replaced maps or lists are picked up.
		if (adapter == null) {
			adapter = new UserSelectAdapter(context, users, checkStates, initialIds);
		}
		setListAdapter(adapter);
		adapter.checkedStates = checkStates;
		adapter.users = users;
		adapter.notifyDataSetChanged();
	}

	// 选择事件处理
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		User user = (User) adapter.getItem(position);
		CheckBox cbx_item = (CheckBox) v.findViewById(R.id.cbx_item);
		// Toggles the tapped row, except that a checked row whose id is in initialIds stays
		// checked and a notice is shown instead. Only the flag and adapter.checkedStates change
		// here; selectedIds is rebuilt later by saveSelection.
		if (user.getFlag()) {
			if (initialIds.size() > 0 && initialIds.contains(users.get(position).getUid())) {
				user.setFlag(true);
				adapter.checkedStates.put(position, true);
				new AlertDialog.Builder(context).setTitle("温馨提示")
				.setMessage("该人员已经接受了您的运动计划，不能再删除！")
				.setNegativeButton("确定", null).create().show();
			} else {
				user.setFlag(false);
				adapter.checkedStates.put(position, false);
			}
		} else {
			user.setFlag(true);
			adapter.checkedStates.put(position, true);
		}
		// Sets the row's checkbox directly, so the change shows without a full list refresh.
		cbx_item.setChecked(user.getFlag());
		adapter.users.set(position, user);
	}

	/**
	 * 保存选择的
	 */
	private void saveSelection() {
		// Rebuilds selectedIds from scratch using the uid at each position marked true in
		// adapter.checkedStates; for example, {0:true, 1:false, 2:true} yields the ids of rows 0
		// and 2.
		if (selectedIds != null && selectedIds.size() > 0) {
			selectedIds.clear();
		}
		if(selectedIds == null){
			selectedIds = new HashSet<String>();
		}
		Iterator iter = adapter.checkedStates.keySet().iterator();
		while (iter.hasNext()) {
			Integer temp = (Integer) iter.next();
			if ((Boolean) adapter.checkedStates.get(temp)) {
				selectedIds.add(adapter.users.get(temp).getUid());
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this once per id and reuses the created dialog afterwards; an id with
		// no case returns null.
		Dialog dialog = null;
		switch (id) {
		case dialogAcceptedId:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("温馨提示");
			builder1.setMessage("该人员已经接受了您的运动计划，不能再删除！");
			builder1.setNegativeButton("确定", null);
			dialog = builder1.create();
			break;
		case dialogDiscardId:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("温馨提示");
			builder2.setMessage("确定放弃修改吗？");
			// Confirming finishes the screen without saving or submitting.
			builder2.setPositiveButton("确定", new FinishActivityConfirmListener(this));
			builder2.setNegativeButton("取消", null);
			dialog = builder2.create();
			break;
		case dialogSelectAllId:
			AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			builder3.setTitle("温馨提示");
			builder3.setMessage("确定选择全部吗？");
			builder3.setPositiveButton("确定", new SelectAllConfirmListener(this));
			builder3.setNegativeButton("取消", null);
			dialog = builder3.create();
			break;
		case dialogCancelId:
			AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
			builder4.setTitle("温馨提示");
			builder4.setMessage("确定取消吗？");
			builder4.setPositiveButton("确定", new ClearSelectionConfirmListener(this));
			builder4.setNegativeButton("取消", null);
			dialog = builder4.create();
			break;
		}
		return dialog;
	}
	
	/**
	 * Ids from the KEY_GET_IDS extra, used as the baseline for change detection.
	 */
	private List<String> getIdsList = new ArrayList<String>();
	/**
	 * Ids from the KEY_CHECKED_IDS extra, copied into initialIds.
	 */
	private List<String> checkedIdsList = new ArrayList<String>();
	private List<String> pendingIds = new ArrayList<String>();
	/**
	 * 当前选中的与修改前的是否一致
	 */
	private boolean isUnchanged(){
		// Collects the uids at checked positions and treats the selection as unchanged only when
		// each list contains the other, ignoring order and duplicates. For example, baseline [a,
		// b] and checked [b, a] count as unchanged, but checked [a] does not.
		boolean flag = false;
		List<String> temp = new ArrayList<String>();
		Map<Integer,Boolean>checkedStates = adapter.getCheckedStates();
		List<User> users1 = adapter.getUsers();
		// Reads keys 0 to size-1, so every position needs a non-null entry, as buildCheckStates
		// provides.
		for(int i=0; i<checkedStates.size(); i++){
			if(checkedStates.get(i)){
				temp.add(users1.get(i).getUid());
			}
		}
		boolean localSubset = containsAll(getIdsList, temp);
		boolean remoteSubset = containsAll(temp, getIdsList);
		if(localSubset&&remoteSubset){
			flag = true;
		}
		return flag;
	}
	
	private boolean changed = false;
	
	private boolean containsAll(List<String> oldList1, List<String> currentList1){
		// True when every id of the first list appears in the second. An empty first list never
		// looks at the second list: the result is then true only when no user is flagged.
		boolean flag = false;
		List<Boolean> temp = new ArrayList<Boolean>();
		if(oldList1.size()>0){
			for(String userId : oldList1){
				if(!containsId(userId,currentList1)){
					temp.add(false);
				}
			}
			if(temp.size() == 0){
				flag = true;
			}
		}else{
			if(hasAnySelected()){
				flag = false;
			}else{
				flag = true;
			}
		}
		return flag;
	}
	
	private boolean hasAnySelected() {
		// Scans every user without stopping early, and ends true once any flag is set.
		boolean flag = false;
		for(User user : users){
			flag = user.getFlag() ? true : flag;
		}
		return flag;
	}

	private boolean containsId(String id, List<String> list){
		// Linear equals search; id must be non-null whenever the list is non-empty, since
		// id.equals is called on it.
		boolean flag = false;
		if(list.size() > 0){
			for(String s : list){
				if(id.equals(s)){
					return true;
				}
			}
		}
		return flag;
	}
	/**
	 * Position-keyed check map: refreshAdapter hands this same object to the adapter, and the
	 * confirm listeners write into it by position.
	 */
	Map<Integer,Boolean> checkStates = new HashMap<Integer,Boolean>();

	
	private void submitRecipients(String id, String senderUid, String requestFlag, String reciever){
		// Without network it only shows an alert and sends nothing. Otherwise it shows the loading
		// dialog and posts the current user's uid, the planId and the comma-joined recipient ids
		// to updateRecipientUrl.
		if(checkNetwork()){
			loadingDialog.setMessage("正在提交…");
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			BasicNameValuePair param_uid = new BasicNameValuePair("uid",
					currentUser.getUid());
			BasicNameValuePair param_id = new BasicNameValuePair("planId", id);
			BasicNameValuePair param_reciever = new BasicNameValuePair(
					"recipient", reciever);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(param_uid);
			params.add(param_id);
			params.add(param_reciever);
			new FormRequestTask(this, updateRecipientUrl, null, requestFlag, params,
					false, context, "JSESSIONID",
					application).execute();
		}else{
			alertNotNet();
		}
	}

	@Override
	public void onKeyValue(String response, String task) {
		// The loading dialog is closed before anything else.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		// Network is checked again on reply; if it is gone, an alert is shown instead of parsing
		// the response.
		if(checkNetwork()){
			GymDataParser normalParser = new GymDataParser(response);
			final String value = normalParser.getRet();
			
			if(task.equals("update")){
				// A ret of "no", in any letter case, shows a failure toast, and any other ret
				// shows the response's code value; replies with other task names are ignored.
				if("no".equalsIgnoreCase(value)){
					ToastUtils.show(context, "操作失败！");
				}else{
					ToastUtils.show(context, normalParser.getValue("code"));
				}
			}
		}else{
			alertNotNet();
		}
	}
}
