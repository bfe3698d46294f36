/*
 * Registration screen. Tapping the avatar opens a dialog of image sources, handled by
 * RegisterAvatarDialogListener, and the chosen picture comes back through onActivityResult, which
 * sets headPath and previews it. The register button checks the fields and the network, shows a
 * loading dialog and posts a multipart form through UploadFormTask, with the avatar file attached
 * only if one was picked. The server's reply arrives at onKeyValue, which hands the dialog and the
 * typed password to UserLoginActivity's reply handling.
 */
package com.lorrirel.gym.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.image.BitmapUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.CachePaths;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.UploadFormTask;
import com.cyrevia.app.widget.StatedButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册：头像（相册或拍照）、账号、昵称、密码；注册成功即登录
 */
public class UserRegisterActivity extends SystemGeneralBaseActivity implements View.OnClickListener, OnKeyValueListener {

	/**
	 * Camera shots are read back from this directory. Request 6 rebuilds the path from it and
	 * cameraFileName, so the capture step must write its file under exactly the name held in
	 * cameraFileName.
	 */
	final File SCREENSHOT_DIR = new File(Environment.getExternalStorageDirectory(), CachePaths.cameraDir);
	String cameraFileName = "";

	private String registerUrl = "http://app.example/sport/androidUser/userRegister.do";

	private ImageView headImage;
	private EditText nameEdit;
	private EditText displayNameEdit;
	private EditText passwordEdit;
	private EditText repasswordEdit;
	private TextView validateMessage;
	/**
	 * Stays null until a picture is returned; while it is null, register sends no headImage part.
	 */
	private String headPath;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		headImage = (ImageView) findViewById(R.id.rimg_head);
		nameEdit = (EditText) findViewById(R.id.edt_register_name);
		displayNameEdit = (EditText) findViewById(R.id.edt_register_isplayname);
		passwordEdit = (EditText) findViewById(R.id.edt_register_password);
		repasswordEdit = (EditText) findViewById(R.id.edt_register_repassword);
		validateMessage = (TextView) findViewById(R.id.tv_validate_message);
		headImage.setOnClickListener(this);
		((StatedButton) findViewById(R.id.sbtn_user_register)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rimg_head:
			new AlertDialog.Builder(this).setItems(R.array.selectImage, new RegisterAvatarDialogListener(this)).show();
			break;
		case R.id.sbtn_user_register:
			register();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// Request 5 is a gallery pick. A file: Uri already holds the path, and any other scheme is
		// resolved to a file path through BitmapUtils.
		if (requestCode == 5 && data != null && data.getData() != null) {
			headPath = "file".equals(data.getData().getScheme()) ? data.getData().getPath()
					: BitmapUtils.getRealPathFromUri(data.getData(), this);
		} else if (requestCode == 6) {
			headPath = new File(SCREENSHOT_DIR, cameraFileName).getPath();
		}
		// When neither branch matches, for example request 5 with no data, headPath keeps its
		// earlier value and that same picture is decoded again.
		headImage.setImageBitmap(BitmapFactory.decodeFile(headPath));
	}

	/**
	 * The checks run in order and only the first failure is shown: empty account (after trim),
	 * empty password, mismatched repeat, no network. The password is compared and sent untrimmed,
	 * so spaces count.
	 */
	private void register() {
		String name = nameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (name.length() == 0) {
			validateMessage.setText("请输入账号");
		} else if (password.length() == 0) {
			validateMessage.setText("请输入密码");
		} else if (!password.equals(repasswordEdit.getText().toString())) {
			validateMessage.setText(R.string.toast_password_isdiff);
		} else if (!checkNetwork()) {
			alertNotNet();
		} else {
			// Clears a message left by an earlier failed attempt.
			validateMessage.setText("");
			// Kept in a field so that onKeyValue can pass the same dialog on to the login reply
			// handling.
			loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_submitloading));
			loadingDialog.show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("loginName", name);
			params.put("displayName", displayNameEdit.getText().toString().trim());
			params.put("password", password);
			Map<String, File> files = new HashMap<String, File>();
			if (headPath != null) {
				files.put("headImage", new File(headPath));
			}
			// "register" is the key returned to onKeyValue, which does not check it.
			new UploadFormTask(registerUrl, this, "register", params, files, "image/*", true, null, "UTF-8",
					application, context, false).execute();
		}
	}

	@Override
	public void onKeyValue(String result, String key) {
		// The reply handler reads the dialog from a static field of UserLoginActivity, so it has
		// to be set before onLoginReply runs. The password is read again from the field when the
		// reply arrives.
		UserLoginActivity.loadingDialog = loadingDialog;
		UserLoginActivity.onLoginReply(this, result, passwordEdit.getText().toString());
	}
}
