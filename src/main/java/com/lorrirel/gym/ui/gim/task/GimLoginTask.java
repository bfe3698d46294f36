/*
 * Runs the chat-server login off the UI thread and turns the outcome into navigation or a toast.
 * performLogin sets up the resource name, logs in on the shared ConnectionManager connection only
 * when its identity differs, and returns a code. onPostExecute acts on that code: for 0 it saves
 * the config, starts the services and opens MainActivity, and for 3, 4 or 5 it shows an error. The
 * LoginConfig is shared by both steps and changed in between.
 */
package com.lorrirel.gym.ui.gim.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.MainActivity;
import com.lorrirel.gym.ui.base.BaseIActivitySupport;
import com.lorrirel.gym.ui.base.RememberApplication;
import com.lorrirel.gym.ui.gim.connection.ConnectionManager;
import com.lorrirel.gym.ui.gim.model.LoginConfig;
import com.lorrirel.gym.ui.gim.service.IMChatService;
import com.lorrirel.gym.ui.gim.service.IMSystemMsgService;
import com.lorrirel.gym.ui.gim.service.ReConnectService;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.cyrevia.app.config.AppConfig;

import java.util.Collection;
import java.util.Iterator;

import org.a.a.ar;
import org.a.a.az;
import org.a.a.ba;
import org.a.a.c.h;
import org.a.a.c.j;
import org.a.a.c.q;

public class GimLoginTask extends AsyncTask<String, Integer, Integer> {
	public RememberApplication application;
	private BaseIActivitySupport activity;
	private LoginConfig loginConfig;
	private Context context;
	private boolean finishOnSuccess = false;

	public GimLoginTask(Context context, BaseIActivitySupport activity,
						LoginConfig loginConfig, RememberApplication application,
						boolean finishOnSuccess) {
		this.activity = activity;
		this.loginConfig = loginConfig;
		this.context = context;
		this.application = application;
		this.finishOnSuccess = finishOnSuccess;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... params) {
		return performLogin();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {

	}

	@Override
	protected void onPostExecute(Integer result) {

		Intent intent;

		// performLogin returns only 0, 3, 4 or 5; any other value would leave the screen
		// unchanged.
		switch (result) {
		case 0:

			intent = new Intent();
			intent.setClass(context, MainActivity.class);

			// Saving again here persists the debug flag and device id that performLogin set after
			// its first save.
			application.saveLoginConfig(loginConfig);

			activity.startService();
			Intent intent1 = new Intent(context,ReConnectService.class);
			context.startService(intent1);
			context.startActivity(intent);

			// The login screen's dialog is static, so it is nulled after dismissal; context must
			// be an Activity, since it is cast and finished next.
			if (UserLoginActivity.loadingDialog != null
					&& UserLoginActivity.loadingDialog.isShowing()) {
				UserLoginActivity.loadingDialog.dismiss();
				UserLoginActivity.loadingDialog = null;
			}
			((Activity) context).finish();

			if (finishOnSuccess) {
				((Activity) context).finish();
			}
			break;
		case 3:
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.message_invalid_username_password),
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.message_server_unavailable),
					Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(
					context,
					context.getResources()
							.getString(R.string.unrecoverable_error),
					Toast.LENGTH_SHORT).show();
			break;
		}

		super.onPostExecute(result);
	}

	private Integer performLogin() {

		// 以秒级时间戳作为XMPP资源名
		if (AppConfig.emptyValue.equals("")) {
			// The resource is only made while AppConfig.emptyValue is empty; it becomes the
			// current time in whole seconds, e.g. 1234567 ms gives "1234".
			int mm = Math.round(System.currentTimeMillis() / 1000.0F) * 1000;
			AppConfig.emptyValue = String.valueOf(mm);
			AppConfig.emptyValue = String.valueOf(System.currentTimeMillis() / 1000);
		}
		// The login name comes from the config's password field; it and host are the first two
		// arguments of the login call below and are written back unchanged at the end.
		String userName = loginConfig.getUsername();
		String host = loginConfig.getHost();
		application.saveLoginConfig(loginConfig);

		try {
			// 连接XMPP服务器
			az connection = ConnectionManager.getInstance().getConnection();
			connection.g();
			String localjid = connection.d();
			if (localjid != null) {
				localjid = localjid.trim();
			}
			// For name "abc", token "srv" and resource "1234" this gives "abc@srv/1234"; when it
			// equals the connection's trimmed d() value, the login block is skipped.
			String jid = userName + "@" + loginConfig.getToken() + "/"
					+ AppConfig.emptyValue;
			jid = jid.trim();

			if (!jid.equals(localjid)) {
				connection.a();
				// 登陆XMPP
				connection.a(userName, host, AppConfig.emptyValue);
				try {
					Intent intent1 = new Intent(context,IMChatService.class);
					context.startService(intent1);
					Intent intent2 = new Intent(context,IMSystemMsgService.class);
					context.startService(intent2);
					// 设置为在线状态
					connection.a((h) new j(j.b.available));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (loginConfig.isKeepAlive()) {
				// 对所有联系人发送离线状态
				j p = new j(j.b.unavailable);
				Collection<ar> groups = connection.c()
						.e();
				Iterator<ar> iterator = groups.iterator();
				while (iterator.hasNext()) {
					ar group = iterator.next();
					// One presence packet is reused, its target reset to each entry's a() before
					// each send.
					p.k(group.a());
					connection.a((h) p);
				}
			}

			loginConfig.setUsername(userName);
			loginConfig.setHost(host);
			loginConfig.setDebugMode(true);
			loginConfig.setDeviceId(application.getUserPrefs().getUid());
			return 0;
		} catch (Exception e) {
			// A ba whose error code is 401 or 403 maps to 3, the invalid credentials toast; a null
			// error gives code 0 and, like any other code, maps to 4; any other exception maps to
			// 5.
			if (e instanceof ba) {
				q err = ((ba) e).a();
				int code = 0;
				if (err != null) {
					code = err.c();
				}

				if (code == 401) {
					return 3;
				} else if (code == 403) {
					return 3;
				} else {
					return 4;
				}

			} else {
				return 5;
			}
		}
	}
}
