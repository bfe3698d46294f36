/*
 * Base activity for the app's screens. onCreate stores the application and this activity in fields
 * and rebuilds the shared image-loader options, and the helpers below read those fields, so they
 * need onCreate to have run first. Most helpers are thin wrappers over Android services: toasts,
 * dialogs, the soft keyboard, storage state, location providers and one fixed notification slot.
 * startService and stopService act on the same four IM services, and the exit dialog stops them
 * before calling AppExit.
 */
package com.lorrirel.gym.ui.base;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.ui.gim.service.IMChatService;
import com.lorrirel.gym.ui.gim.service.IMContactService;
import com.lorrirel.gym.ui.gim.service.IMSystemMsgService;
import com.lorrirel.gym.ui.gim.service.ReConnectService;
import com.lorrirel.gym.ui.user.UserLoginActivity;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.BaseActivity;

/**
 * 应用界面基类：网络检查、缓存读取、重新登录、即时通讯服务。
 */
public class SystemGeneralBaseActivity extends BaseActivity implements BaseIActivitySupport {

	public RememberApplication application;
	public Context context;
	/**
	 * Static, so one value is shared by every screen; it is set once, when the class is
	 * initialized.
	 */
	public static d_2 imageLoader = d_2.a();
	/**
	 * Static as well: every subclass's onCreate overwrites it, always with the same builder
	 * arguments.
	 */
	public static c_2 options;
	public static Bitmap mBimap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the manifest's application class to be RememberApplication; any other
		// type throws ClassCastException here.
		application = (RememberApplication) getApplication();
		context = this;
		options = new c_2.a_2().b(R.drawable.sys_default_img).c(R.drawable.sys_default_img)
				.d(R.drawable.sys_default_img).b(true).c(true).a(Bitmap.Config.RGB_565).d();
	}

	public boolean checkNet() {
		return checkNetwork();
	}

	/**
	 * 会话过期（code 14）：清除登录状态，回到登录界面
	 */
	public void reLogin(Context context, RememberApplication application) {
		Toast.makeText(context, R.string.toast_login_needlogin, Toast.LENGTH_LONG).show();
		// Login state is cleared before the login screen starts, so that screen opens on a
		// logged-out app.
		application.destroyLogin();
		Intent intent = new Intent(context, UserLoginActivity.class);
		// NEW_TASK lets startActivity work when the given context is not an activity, such as a
		// service or the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 缓存的json，没有缓存时返回null
	 */
	public String getCacheJson(GymCache cache) {
		return cache == null ? null : StringUtils2.toNonEmptyString(cache.getJsonStr());
	}

	/**
	 * 已加载条数不是整页时没有下一页
	 */
	public boolean isNextPage(int count, int pageSize) {
		// Example: count 20 with pageSize 10 leaves 0, so false; count 25 leaves 5, so true. A
		// pageSize of 0 throws ArithmeticException.
		return count % pageSize != 0;
	}

	public void closeInputMethod(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void closeKeyBoard() {
		// The decor view's window token belongs to the whole window, so the keyboard is hidden
		// whichever view has focus.
		closeInputMethod(getWindow().getDecorView());
	}

	public void closeInput() {
		closeKeyBoard();
	}

	@Override
	public void checkMemoryCard() {
		// Any state other than mounted, including mounted read-only, shows the dialog; its button
		// has no listener and only dismisses it.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			new AlertDialog.Builder(context).setTitle(R.string.prompt).setMessage(R.string.check_sdcard)
					.setPositiveButton(R.string.confirm, null).show();
		}
	}

	@Override
	public void showToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void showToast(String msg, int length) {
		Toast.makeText(context, msg, length).show();
	}

	@Override
	public void isExit() {
		new AlertDialog.Builder(context).setTitle(R.string.prompt).setMessage(R.string.dialog_exit_app_message)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The four IM services are stopped before AppExit runs.
						stopService();
						application.AppExit();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public RememberApplication getEimApplication() {
		return application;
	}

	@Override
	public void setNotiType(int notifiType, String notifiTile, String notifiText, Class<?> notifiClass,
			String reminderText) {
		Intent intent = new Intent(context, notifiClass);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every call for the same target class reuse
		// one PendingIntent and replace its extras.
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// notifiType is passed as the small-icon resource id. The fixed notify id 0 means each
		// call replaces the previous notification instead of adding one.
		Notification notification = new Notification.Builder(context).setSmallIcon(notifiType)
				.setTicker(reminderText).setContentTitle(notifiTile).setContentText(notifiText)
				.setContentIntent(pending).setAutoCancel(true).build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
	}

	@Override
	public void startService() {
		// stopService lists the same four services; a new IM service has to be added to both
		// methods.
		startService(new Intent(context, IMContactService.class));
		startService(new Intent(context, IMChatService.class));
		startService(new Intent(context, IMSystemMsgService.class));
		startService(new Intent(context, ReConnectService.class));
	}

	@Override
	public void stopService() {
		stopService(new Intent(context, IMContactService.class));
		stopService(new Intent(context, IMChatService.class));
		stopService(new Intent(context, IMSystemMsgService.class));
		stopService(new Intent(context, ReConnectService.class));
	}

	@Override
	public boolean hasLocationGPS() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Reports only whether the provider is enabled in settings, not whether a location fix is
		// available.
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	@Override
	public boolean hasLocationNetWork() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
