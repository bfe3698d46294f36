/*
 * Full-screen gallery over a user's album images, opened at the index in the "position" extra.
 * Images come from the list shared as UserAlbumsActivity.albumImages, each turned into a full URL
 * for the adapter. A tap hides or shows the title and option bars, and a double tap toggles zoom.
 * The menu button offers actions, with a separate item list for the album owner. A deletion posts
 * a form request, and onKeyValue handles the reply by dropping the image and refreshing this
 * gallery and the album grid.
 */
package com.lorrirel.gym.ui.global;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.utils.io.FileCache;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.FormRequestTask;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.gallery.MyImageView;
import com.cyrevia.app.widget.gallery.PicGallery;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserAlbumsGalleryActivity extends SystemGeneralBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnKeyValueListener {

	Context context;
	private StatedButton navBackButton;
	private StatedButton menuButton;
	private LinearLayout titleLayout;
	private LinearLayout optLayout;
	private TextView timeView;
	TextView countView;
	private TextView contentView;
	private TextView zanView;
	private TextView commentView;
	private TextView shareView;
	private LoadingDialog loadingDialog;
	private PicGallery gallery;
	/**
	 * True while the title and option bars are shown; each item tap flips it.
	 */
	private boolean barsVisible = true;
	/**
	 * Built on first menu use and then reused, so whichever menu is built first is the one shown
	 * afterwards.
	 */
	private AlertDialog dialog;
	private String deleteUrl = "http://sportsapp.example/sport/androidPerson/personalAlbumDelete.do";
	GalleryImageAdapter galleryAdapter;
	/**
	 * Index of the image the menu and delete act on. It starts from the intent extra and is
	 * clamped after a delete.
	 */
	int position = 0;
	/**
	 * Parallel to images: index i of both lists refers to the same picture.
	 */
	List<String> imageUrls = new ArrayList<String>();
	/**
	 * The same list object UserAlbumsActivity.albumImages held when this activity was built, so
	 * removals here change that activity's data too.
	 */
	List<MapImage> images = UserAlbumsActivity.albumImages;
	User user = new User();

	/**
	 * Uid from the intent. It is compared with the signed-in user's uid to choose the owner menu.
	 */
	String complainedUid = "";
	String imageId = "";
	public static String complainedUidKey = "complainedUid";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_detail);
		this.context = this;
		user = application.getUserPrefs();
		position = this.getIntent().getIntExtra("position", 0);
		// Null when the extra is absent; the uid comparison in onClick is then false and the other
		// menu is used.
		complainedUid = this.getIntent().getStringExtra(complainedUidKey);
		loadingDialog = CacheUtils.createTipDialog(this,getString(R.string.data_loading));
		for (int i = 0; i < images.size(); i++) {
			imageUrls.add("http://sportsapp.example/" + images.get(i).getBigImg());
		}
		FileCache.createCacheDir(this);
		initViews();
		initGallery();
	}

	/**
	 * 销毁资源
	 */
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window is not left attached to a
		// finished activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initViews() {
		navBackButton = (StatedButton) this.findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
		menuButton = (StatedButton) this.findViewById(R.id.sbtn_menu);
		menuButton.setOnClickListener(this);
		titleLayout = (LinearLayout) this.findViewById(R.id.rl_title);
		optLayout = (LinearLayout) this.findViewById(R.id.rl_opt);
		contentView = (TextView) this.findViewById(R.id.tv_content);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		timeView = (TextView) this.findViewById(R.id.tv_time);
		countView = (TextView) this.findViewById(R.id.tv_count);
		zanView = (TextView) this.findViewById(R.id.tv_zan);
		commentView = (TextView) this.findViewById(R.id.tv_comment);
		shareView=(TextView) this.findViewById(R.id.tv_share);
	}

	private void initGallery() {
		gallery = (PicGallery) findViewById(R.id.gry_album);
		gallery.setFadingEdgeLength(0);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		// Double taps on the gallery are routed to DoubleTapListener through this detector.
		gallery.setDetector(new GestureDetector(context,
				new DoubleTapListener()));
		galleryAdapter = new GalleryImageAdapter();
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemClickListener(this);
		gallery.setSelection(position, true);
		// One-based counter: position 0 of 5 images shows "1/5".
		countView.setText(((position + 1) + "/" + images.size()).toString());
		gallery.setOnItemSelectedListener(new GalleryPageSelectedListener(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.barsVisible) {
			titleLayout.setVisibility(View.GONE);
			optLayout.setVisibility(View.GONE);
			this.barsVisible = false;
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			optLayout.setVisibility(View.VISIBLE);
			this.barsVisible = true;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_navback:
			this.finish();
			break;
		case R.id.sbtn_menu:
			// Does nothing when offline or when no images remain.
			if (checkNet() && !images.isEmpty()) {
				// imageId is taken from the current image so the menu listeners can act on it.
				imageId = images.get(position).getImgId();
				if (user.getUid().equals(complainedUid)) {
					showOwnMenu();
				} else {
					showOtherMenu();
				}
			}

			break;

		}
	}

	private void showOtherMenu() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this)
					.setTitle("选择方式")
					.setItems(R.array.bigheadimg_alertaction_menu,
							new GalleryMenuDialogListener(this)).show();
		} else if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	private void showOwnMenu() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this)
					.setTitle("选择方式")
					.setItems(R.array.my_bigheadimg_alertaction_menu,
							new GalleryActionDialogListener(this)).show();
		} else if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Shows the loading dialog and posts uid and imageId as form fields to deleteUrl. The reply is
	 * handled in onKeyValue.
	 */
	final void deletePicture(String uid, String imageId) {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		BasicNameValuePair param4 = new BasicNameValuePair("uid", uid);
		BasicNameValuePair param5 = new BasicNameValuePair("imageId", imageId);

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(param4);
		params.add(param5);

		String urlString = deleteUrl.toString() + "?uid=" + uid + "&imageId="
				+ this.imageId;
		FormRequestTask request = new FormRequestTask(this, deleteUrl, null,
				"postData", params, false, context, "JSESSIONID", application);
		request.execute();

	}

	/**
	 * 删除图片回调
	 */
	@Override
	public void onKeyValue(String result, String tag) {
		// The loading dialog is closed first, so it goes away whatever the reply.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		JsonResponse response = new JsonResponse(result);
		// A ret of "no" only shows a failure toast and keeps the image.
		if ("no".equalsIgnoreCase(response.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else {
			// A success reply with code "14" calls reLogin and removes nothing.
			if (response.isSuccess()
					&& response.getValue("code").equals(String.valueOf(14))) {
				reLogin(context, application);
			} else {
				JsonResponse tresponse = new JsonResponse(result);
				if ("no".equalsIgnoreCase(tresponse.getRet())) {
					Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
				} else {
					// Every other reply shows the toast for its code and removes the current image
					// from both lists.
					ToastUtils.showByCode(context, tresponse.getValue("code"));
					images.remove(position);
					// keep the displayed urls in step with the image list
					imageUrls.remove(position);
					// Keeps position inside the shorter list. With 3 images, deleting index 2
					// leaves 2 and moves to index 1; deleting the only image gives 0.
					position = Math.min(position, Math.max(images.size() - 1, 0));
					galleryAdapter.notifyDataSetChanged();
					gallery.setAdapter(galleryAdapter);
					gallery.setSelection(position);
					// Refreshes the album grid in UserAlbumsActivity through its static adapter
					// and grid view.
					UserAlbumsActivity.albumAdapter.notifyDataSetChanged();
					UserAlbumsActivity.gridView
							.setAdapter(UserAlbumsActivity.albumAdapter);
				}
			}
		}
	}

	private class GalleryImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new MyImageView is built on every call; convertView is not reused.
			MyImageView imageView = new MyImageView(UserAlbumsGalleryActivity.this);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			String imgUrl = imageUrls.get(position);
			imageLoader.a(imgUrl, imageView, options);
			return imageView;
		}
	}

	/**
	 * Consumes confirmed single taps and switches a double-tapped image between minimum and
	 * maximum zoom.
	 */
	private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			View selectedView = gallery.getSelectedView();

			if (selectedView instanceof MyImageView) {
				MyImageView view = (MyImageView) selectedView;
				// Above the minimum zoom the image zooms out to the minimum; at or below it, the
				// image zooms in to the maximum.
				if (view.getScale() > view.getMiniZoom()) {
					view.zoomTo(view.getMiniZoom());
				} else {
					view.zoomTo(view.getMaxZoom());
				}
			}

			return true;
		}
	}

}
