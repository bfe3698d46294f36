/*
 * Shows gym images in a full-screen pager. The URLs, start index, image list, user type and owner
 * uid arrive in a Bundle under BUNDLE_KEY. The menu button stores the current image id and opens
 * GymPicturePopupActivity. The "picture" choice it returns drives onActivityResult, which saves
 * the image with BitmapLoadTask, posts a delete with FormRequestTask or opens the complaint
 * screen. Saves finish in onBitmap and deletes in onKeyValue; both close the loadingDialog that
 * the requesting branch created.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymImageAdapter;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.global.SelectComplainsActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.CachePaths;
import com.cyrevia.app.listener.OnBitmapListener;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.BitmapLoadTask;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.text.FileUtils;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.viewpager.MyImageViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GymImagActivity extends SystemGeneralBaseActivity implements
		View.OnClickListener, OnKeyValueListener, OnBitmapListener {
	public static final String IMAGE_URL_KEY = "imageUrl";
	public static final String CURRENT_ITEM_KEY = "currentItem";
	public static final String BUNDLE_KEY = "GymImagActivity_Bundle";
	/**
	 * Static, so it outlives this Activity; it is set to 1 when a delete request is sent.
	 */
	public static int needRefresh = 0;
	public static String COMPLAINED_UID_KEY = "complainedUid";

	GymImageAdapter imageAdapter;
	MyImageViewPager viewPager;
	TextView pageText;
	TextView countText;
	List<MapImage> images;
	int position;
	private int userType;
	private Context context;
	private LoadingDialog loadingDialog;
	private AlertDialog actionDialog;
	/**
	 * Target of the form POST built in deleteImage.
	 */
	private String deleteUrl = "http://api.example/sport/androidPerson/personalAlbumDelete.do";
	List<String> imageUrls = new ArrayList<String>();
	User user = new User();
	/**
	 * Uid of the images' owner, compared with the logged-in uid to refuse self-reports.
	 */
	String complainedUid = "";
	/**
	 * Taken from the current image when the menu opens, and used by the delete and report
	 * branches.
	 */
	String imageId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gym_picture_pager);
		context = this;
		viewPager = (MyImageViewPager) findViewById(R.id.gym_picture_view_pager);
		pageText = (TextView) findViewById(R.id.text_page);
		countText = (TextView) findViewById(R.id.tv_count);

		user = application.getUserPrefs();
		Intent i = this.getIntent();

		// Every value is read from the same nested Bundle, so the Intent must carry it under
		// BUNDLE_KEY.
		userType = i.getBundleExtra(BUNDLE_KEY).getInt("usertype");

		position = i.getBundleExtra(BUNDLE_KEY).getInt(CURRENT_ITEM_KEY);

		String[] iUrl = i.getBundleExtra(BUNDLE_KEY).getStringArray(
				IMAGE_URL_KEY);

		// Unchecked cast: "IMGS" must hold MapImage entries in the same order as the URLs, because
		// both lists are indexed by position.
		images = (List<MapImage>) i.getBundleExtra(BUNDLE_KEY).getSerializable(
				"IMGS");

		complainedUid = i.getBundleExtra(BUNDLE_KEY).getString(
				COMPLAINED_UID_KEY);

		// The URLs are copied into the ArrayList that the adapter receives.
		if (iUrl.length > 0) {
			for (int index = 0; index < iUrl.length; index++) {
				imageUrls.add(iUrl[index]);
			}
		}

		imageAdapter = new GymImageAdapter(this, imageUrls, viewPager);

		viewPager.setAdapter(imageAdapter);
		viewPager.setCurrentItem(position);
		// Both counters show a 1-based page; position 2 with five URLs gives 3/5.
		pageText.setText((position + 1) + "/" + iUrl.length);
		countText.setText((position + 1) + "/" + iUrl.length);

		StatedButton nav = (StatedButton) findViewById(R.id.sbtn_navback);

		StatedButton more = (StatedButton) findViewById(R.id.sbtn_menu);

		nav.setOnClickListener(this);
		more.setOnClickListener(this);
		setPageListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_navback:
			finish();

			break;
		case R.id.sbtn_menu:

			// The id is captured now, so a later delete or report acts on the image shown when the
			// menu opened.
			imageId = images.get(position).getImgId();

			Intent popup = new Intent(this, GymPicturePopupActivity.class);
			popup.putExtra("userType", userType);
			// The popup's choice is read back in onActivityResult.
			startActivityForResult(popup, 2);
			break;
		default:
			break;
		}
	}

	private void showActionDialog() {
		// Built once and reused; later calls only reshow it when it is hidden.
		if (actionDialog == null) {
			actionDialog = new AlertDialog.Builder(this)
					.setTitle("选择方式")
					.setItems(R.array.bigheadimg_alertaction_menu,
							new GymImagReportDialogListener(this)).show();
		} else if (!actionDialog.isShowing()) {
			actionDialog.show();
		}
	}

	public int getStatusBarHeight() {
		Class<?> c = null;

		Object obj = null;

		Field field = null;

		int x = 0, statusBarHeight = 0;

		try {

			// Reads the status bar dimension id from an internal resource class by reflection,
			// then converts it to pixels; any exception is printed and 0 is returned.
			c = Class.forName("com.android.internal.R$dimen");

			obj = c.newInstance();

			field = c.getField("status_bar_height");

			x = Integer.parseInt(field.get(obj).toString());

			statusBarHeight = getResources().getDimensionPixelSize(x);

		} catch (Exception e1) {

			e1.printStackTrace();

		}

		return statusBarHeight;

	}

	public void setPageListener() {
		viewPager
				.setOnPageChangeListener(new GymImagPageChangeListener(this));
	}

	/**
	 * 
	 * @param activity
	 *            调用Activity类
	 * @param imageUrls
	 *            图片资源链接地址
	 * @param currentItem
	 *            当前点击图片位置
	 */
	public static Intent createIntent(Activity activity, String[] imageUrls,
			int currentItem) {
		// Writes only the URL array and the start index into the nested Bundle.
		Intent intent = new Intent(activity, GymImagActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray(IMAGE_URL_KEY, imageUrls);
		bundle.putInt(CURRENT_ITEM_KEY, currentItem);
		intent.putExtra(BUNDLE_KEY, bundle);
		return intent;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {

		super.onActivityResult(arg0, arg1, arg2);

		// Dispatch uses only the "picture" extra; request and result codes are not checked. An
		// Intent without the extra yields 0, which matches no case.
		if (arg2 != null) {

			int userAction = arg2.getIntExtra("picture", 0);

			switch (userAction) {

			case 1:

				// The dialog is created before the network check, so onBitmap has one to dismiss.
				loadingDialog = CacheUtils.createTipDialog(this,
						getString(R.string.data_filesave));
				// 保存至本地
				if (checkNetwork()) {
					String url = imageUrls.get(position);
					if (StringUtils2.defaultIfEmpty(url, null) != null) {
						if (!loadingDialog.isShowing()) {
							loadingDialog.show();
						}

						// The save target is the image cache folder under the storage directory,
						// ending in a slash.
						String path = FileUtils.getStorageDir()
								+ CachePaths.imageCacheDir + "/";

						// 启动线程加载图片成功后存于本地
						BitmapLoadTask loadTask = new BitmapLoadTask(url, path,
								this, "", context);

						loadTask.execute();

					} else {

						ToastUtils.show(this, "保存失败");

					}
				} else {

					alertNotNet();

				}
				break;

			case 2:

				ToastUtils.show(this, "复制暂无功能");

				break;

			case 3:

				ToastUtils.show(this, "邮件暂无功能");

				break;

			case 5:

				if (checkNetwork()) {

					// 删除图片
					loadingDialog = CacheUtils.createTipDialog(this,
							getString(R.string.data_optloading));
					// needRefresh is set as soon as the request is sent, before onKeyValue knows
					// the outcome.
					deleteImage(user.getUid(), imageId);
					needRefresh = 1;

				} else {

					alertNotNet();

				}
				break;

			case 6:

				// Self-reports are refused by comparing the logged-in uid with the owner uid.
				if (user.getUid().equals(complainedUid)) {

					ToastUtils.show(this, "不能举报自己！");

				} else {

					Intent g = new Intent();

					g.setClass(this, SelectComplainsActivity.class);

					g.putExtra(SelectComplainsActivity.complainedUidKey,
							complainedUid);
					g.putExtra(SelectComplainsActivity.contentIdKey, imageId);

					g.putExtra(SelectComplainsActivity.contentTypeKey, "2");

					startActivity(g);
				}

				break;
			}

		}
	}

	private void deleteImage(String uid, String imageId) {

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		// The form carries two fields, uid and imageId.
		BasicNameValuePair uidNVP = new BasicNameValuePair("uid", uid);

		BasicNameValuePair imageNVP = new BasicNameValuePair("imageId", imageId);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(uidNVP);

		pairs.add(imageNVP);

		FormRequestTask task = new FormRequestTask(this, deleteUrl, null,
				"postData", pairs, false, context, "JSESSIONID", application);

		task.execute();
	}

	@Override
	public void onBitmap(Bitmap arg0, String arg1) {

		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// A null bitmap means the load or save did not produce an image.
		if (arg0 != null) {
			// 保存成功
			ToastUtils.show(this, "保存成功");
		} else {
			// 保存失败
			ToastUtils.show(this, "保存失败");
		}
	}

	@Override
	public void onKeyValue(String result, String tag) {

		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		JsonResponse response = new JsonResponse(result);

		// A ret of "no" is a failure, and a success with code 14 calls reLogin. Any other response
		// is parsed again; unless that ret is "no", the code is shown, the current image is
		// dropped and GymImagRemoveImageTask runs on the UI thread.
		if ("no".equalsIgnoreCase(response.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else if (response.isSuccess()
				&& response.getValue("code").equals(String.valueOf(14))) {
			// 返回码14时需要重新登录
			reLogin(context, application);
		} else {
			JsonResponse res = new JsonResponse(result);
			if ("no".equalsIgnoreCase(res.getRet())) {
				Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
			} else {
				ToastUtils.showCode(context, res.getValue("code"));

				images.size();

				// The removal is by index, so position must still point at the image that was
				// deleted.
				images.remove(position);

				runOnUiThread(new GymImagRemoveImageTask(this));
			}
		}
	}

	@Override
	public void onDestroy() {

		imageLoader.d();

		if (loadingDialog != null) {

			loadingDialog.dismiss();

		}

		super.onDestroy();
	}
}
