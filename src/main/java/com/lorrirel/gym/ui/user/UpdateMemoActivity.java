/*
 * Edits the memo the user keeps for a friend. onCreate reads the friend id, current memo and
 * display name from the intent and fills the edit box. The save button calls saveMemo, which puts
 * uid, friendId and the URL-encoded memo into the request URL and runs a FetchStringTask; the
 * reply arrives in onKeyValue. On success it updates the local chat user record, using the display
 * name when the memo was emptied, writes the new memo into OtherUserDetailActivity's shared memo
 * text view and finishes.
 */
package com.lorrirel.gym.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.global.OtherUserDetailActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FetchStringTask;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UpdateMemoActivity extends SystemGeneralBaseActivity implements View.OnClickListener, OnKeyValueListener {
	/**
	 * Intent extra keys read in onCreate; a caller puts the friend id and current memo under
	 * these, and the display name under "displayName".
	 */
	public static String EXTRA_FID = "fid";
	public static String EXTRA_MEMO = "memo";
	public static String MYSELF_TYPE = "myself";
	private String titleText = "修改备注";
	private StatedButton navBackButton;
	private TextView titleView;
	CustomEditText memoEdit;
	private StatedButton saveButton;
	TextView showView;
	private String memoUrl = "http://fitness-server.example/sport/androidFriend/friendMemoUpdate.do";
	private String userId;
	private Context activityContext;
	private LoadingDialog loadingDialog;
	private String friendId;
	private String memo;
	private User user = new User();
	/**
	 * Used in place of the memo when the user clears the memo text.
	 */
	private String displayName = null;
	private ChatUserDao friendDao;
	private LinearLayout parentLayout;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_friend_memoupdate);
		activityContext = this;
		user = application.getUserPrefs();
		userId = user.getUid();
		friendId = getIntent().getStringExtra(EXTRA_FID);
		memo = getIntent().getStringExtra(EXTRA_MEMO);
		displayName = getIntent().getStringExtra("displayName");
		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_submitloading));
		friendDao = new ChatUserDao(context);
		initViews();
	}

	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initViews() {
		showView = (TextView) findViewById(R.id.tv_show);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), titleText)));// 设置标题
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);// 返回按钮
		navBackButton.setOnClickListener(this);
		memoEdit = (CustomEditText) findViewById(R.id.cedt_memo);// 备注输入框
		saveButton = (StatedButton) findViewById(R.id.sbtn_memo);// 保存按钮
		saveButton.setOnClickListener(this);
		parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
		// Tapping the background only hides the keyboard.
		parentLayout.setOnClickListener(this);
		memoEdit.setText(memo);
		memoEdit.addTextChangedListener(new MemoTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sbtn_navback:
				closeInputMethod(parentLayout); // 调用方法将输入法关闭
				finish();
				break;
			case R.id.sbtn_memo:
				// 保存修改
				closeInputMethod(parentLayout); // 调用方法将输入法关闭
				saveMemo();
				break;
			case R.id.ll_parent:
				closeInputMethod(parentLayout); // 调用方法将输入法关闭
				break;
			default:
				break;
		}
	}

	/**
	 * Requires network; otherwise only the no-network alert is shown.
	 */
	private void saveMemo() {
		if (checkNetwork()) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			BasicNameValuePair u = new BasicNameValuePair("uid", userId);
			BasicNameValuePair f = new BasicNameValuePair("friendId", friendId);
			String memoContent = memoEdit.getText().toString();
			BasicNameValuePair m = null;
			// An empty memo is replaced by the display name; a non-empty memo is used as typed
			// only when a display name exists.
			if (memoContent != null && memoContent.equals("")) {
				m = new BasicNameValuePair("memo", this.displayName);
			} else if (displayName != null && memoContent != null) {
				m = new BasicNameValuePair("memo", memoContent);
			}
			List<BasicNameValuePair> basicValuePairs = new ArrayList<BasicNameValuePair>();
			basicValuePairs.add(u);
			basicValuePairs.add(f);
			basicValuePairs.add(m);
			// The request carries its parameters in the URL query; the memo text is URL-encoded
			// and the whole URL then goes through toLatin1.
			String urlString = memoUrl + "?uid=" + userId + "&friendId=" + friendId + "&memo="
					+ StringUtils2.urlEncode(memoEdit.getText().toString());
			// Keeps the submitted text so onKeyValue can write it to the local record after the
			// server accepts it.
			memo = memoEdit.getText().toString();
			urlString = StringUtils2.toLatin1(urlString);
			FetchStringTask memoUpdateTask = new FetchStringTask(urlString, this, "post", this, application);
			memoUpdateTask.execute();
		} else {
			alertNotNet();
		}
	}

	/**
	 * 描述：保存修改结果处理
	 */
	@Override
	public void onKeyValue(String msg, String tag) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		JsonResponse response = new JsonResponse(msg);
		if ("no".equalsIgnoreCase(response.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else if (response.isSuccess() && response.getValue("code").equals(String.valueOf(14))) {
			reLogin(activityContext, application);
		} else {
			if (!checkNetwork()) {
				alertNotNet();
			}
			response = new JsonResponse(msg);
			String code = response.getRet();
			// The ret value read just above is shown as the toast when the response is not a
			// success.
			if (response.isSuccess()) {
				ToastUtils.showToast(activityContext, "修改成功！");
				// Mirrors saveMemo's substitution: an emptied memo stores the display name
				// locally, anything else stores the memo.
				if (memo != null && memo.equals("")) {
					friendDao.updateInfo(friendId, this.displayName, null);
				} else if (memo != null) {
					friendDao.updateInfo(friendId, memo, null);
				}
				// Shows the trimmed edit text after the memo label on the detail screen's static
				// text view.
				OtherUserDetailActivity.memoText.setText("备注:" + memoEdit.getText().toString().trim());
				finish();
			} else {
				ToastUtils.showToast(activityContext, code);
			}
		}
	}
}
