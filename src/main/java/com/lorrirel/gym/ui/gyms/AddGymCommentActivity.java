/*
 * Lets the user rate one gym, write a comment, attach pictures and post them as a single multipart
 * upload. onCreate reads the gym and its id from the launching intent and wires the views. Picked
 * or captured pictures collect in the static SelectedPhotos.items list, which onResume copies into
 * the grid's bitmap array and into the local photoItems and selectedPaths lists. Posting needs a
 * nonzero score, at least five characters after trimming, and a confirmation dialog; submitComment
 * then compresses every picture and sends it with the form fields. onKeyValue handles the reply;
 * on a non-failure reply to the submit tag it recycles and clears the shared picture list and
 * finishes, as onDestroy also does.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymCommentPictureAdapter;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui.user.photo.util.ImageFileUtil;
import com.lorrirel.gym.ui.user.photo.util.PhotoHelper;
import com.lorrirel.gym.ui.user.photo.util.PhotoItem;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.utils.io.FileCache;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.Messages;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.MultipartUploadTask;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.RoundImageView;
import com.cyrevia.app.widget.StatedButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论 Activity
 */
public class AddGymCommentActivity extends SystemGeneralBaseActivity implements OnClickListener, OnKeyValueListener {
	private StatedButton navBackButton;
	private TextView titleView;
	CustomEditText contentEdit;
	private StatedButton postButton;
	TextView hintText;
	private RoundImageView headImage;
	private TextView gymNameView;
	private TextView gymScoreView;
	private TextView totalCommentsView;
	private GridView pictureGridView;
	private RatingBar ratingBar;
	private LoadingDialog loadingDialog;
	private String commentText;
	private static final int MAX_SEVEN = 7;

	private static final int MIN_TWO = 2;

	TextView hintText2;

	LinearLayout llParent;

	private AlertDialog unusedDialog;

	private File photoFile;

	/**
	 * Request code for the plain camera intent started by takePhoto; its result is handled in the
	 * first case of onActivityResult.
	 */
	private static final int REQUEST_TAKE_PHOTO = 1;
	private User userPrefs = new User();
	private Gym gym = new Gym();
	public static final int REQUEST_CAMERA = 3;
	public static final int REQUEST_PREVIEW = 4;
	public static final int REQUEST_GALLERY = 5;
	public static final int REQUEST_PICK = 6;
	/**
	 * Result of a chooser screen: result code 1 opens the file list picker (request 100), result
	 * code 2 opens the camera list screen (request 200).
	 */
	public static final int REQUEST_CAMERA_LIST = 8;
	GymCommentPictureAdapter pictureAdapter;
	Bitmap addPicFocusedBitmap;
	private File externalDir = null;
	Context context;
	/**
	 * Multipart endpoint that submitComment posts the comment, score and pictures to.
	 */
	private String submitUrl = "http://gym.example/sport/androidComment/commentUpdate.do";
	private String gymId = null;

	PopupWindow popupWindow = null;

	LinearLayout popupContainer;

	/**
	 * Paths parallel to the grid's bitmaps; showSelectedPhotos rebuilds it from
	 * SelectedPhotos.items on every resume.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();

	private String cameraFileName = "";
	private String cameraFolderName = "";

	private List<String> imagePaths = new ArrayList<String>();

	/**
	 * Starts with length 0, because selectedPaths is still empty when this initializer runs; later
	 * code replaces the whole array rather than resizing it.
	 */
	Bitmap[] bitmaps = new Bitmap[selectedPaths.size()];

	private final int defaultCount = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_gym_comment);
		PhotoHelper.init(this);
		this.context = this;
		mBimap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_addpic_unfocused);
		// initViews dereferences gym right away, so the launching intent must carry a serialized
		// Gym under its class name; the id posted as gid comes separately from the GYM_ID extra.
		gym = (Gym) getIntent().getSerializableExtra(Gym.class.getName());
		gymId = getIntent().getStringExtra("GYM_ID");

		userPrefs = application.getUserPrefs();

		loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_submitloading));
		// Base directory for the capture path built in the camera-list branch of onActivityResult.
		externalDir = Environment.getExternalStorageDirectory();
		// Handed to the picture adapter in initViews as the tile image for adding a picture.
		addPicFocusedBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_addpic_focused);
		initViews();
	}

	private void initViews() {
		hintText2 = (TextView) findViewById(R.id.hinttext2);
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		titleView = (TextView) findViewById(R.id.tv_title);
		// The title resource is a format string whose placeholder is filled with the word for
		// comment.
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), "评论")));
		navBackButton.setOnClickListener(this);
		contentEdit = (CustomEditText) findViewById(R.id.cedt_content);
		postButton = (StatedButton) findViewById(R.id.sll_postcontent);
		postButton.setOnClickListener(this);
		hintText = (TextView) findViewById(R.id.hinttext);
		hintText.setVisibility(View.GONE);
		pictureGridView = (GridView) findViewById(R.id.pictruegridview);

		// bitmaps is still empty here, so the grid first shows only the add tile until onResume
		// fills it.
		pictureAdapter = new GymCommentPictureAdapter(this, bitmaps, addPicFocusedBitmap);
		pictureGridView.setAdapter(pictureAdapter);


		headImage = (RoundImageView) findViewById(R.id.img_head);
		gymNameView = (TextView) findViewById(R.id.tv_gymname);
		gymScoreView = (TextView) findViewById(R.id.tv_gymscore);
		totalCommentsView = (TextView) findViewById(R.id.tv_totalComments);

		pictureGridView.setVisibility(View.VISIBLE);
		pictureGridView.setOnItemClickListener(itemClickListener);
		pictureGridView.setOnItemLongClickListener(new CommentPictureItemClickListener(this));

		ratingBar = (RatingBar) findViewById(R.id.rb_star);
		ratingBar.setOnRatingBarChangeListener(new AddGymCommentRatingListener(this));

		contentEdit.addTextChangedListener(textWatcher);

		gymNameView.setText(gym.getName());
		// An empty score string is treated as "0" before parsing; the view keeps its layout text
		// when roundTo returns null.
		Double score = NetworkUtils2.roundTo(Double.valueOf(StringUtils2.defaultIfEmpty(gym.getScore(), "0")), 1);
		if (score != null) {
			gymScoreView.setText(String.valueOf(score));
		}
		// The three rating counts are summed as doubles, so counts 3, 7 and 2 display as "12.0",
		// not "12".
		double comments = Double.valueOf(gym.getPoor()) + Double.valueOf(gym.getFavorable())
				+ Double.valueOf(gym.getAverage());
		totalCommentsView.setText(comments + "");
		// The first show image, if any, becomes the round header picture.
		if(gym.getShowImgs().size()>0)
		{
			MapImage imgbean = gym.getShowImgs().get(0);
			imageLoader.a("http://gym.example/"+imgbean.getMidImg(), headImage, options);
		}

		llParent = (LinearLayout) findViewById(R.id.ll_parent);
		llParent.setOnClickListener(this);

		popupWindow = new PopupWindow(context);

		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		popupContainer = (LinearLayout) view.findViewById(R.id.ll_popup);

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it on older platform versions; focusable plus outside-touchable gives that behaviour.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);

		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

		// Touching the popup's backdrop, its camera button, album button and cancel button each go
		// to a handler that receives this activity.
		parent.setOnClickListener(new CommentPopupCloseListener(this));

		bt1.setOnClickListener(new CommentPopupSubmitListener(this));
		bt2.setOnClickListener(new CommentOpenAlbumListener(this));
		bt3.setOnClickListener(new CommentPopupDismissListener(this));

	}

	/**
	 * 删除一个图片数组中的一个bitmap
	 * 
	 * @param orignalArray
	 * @param position
	 *            位置
	 * @return
	 */
	Bitmap[] removeBitmapAt(Bitmap[] orignalArray, int position) {
		// Builds a copy one shorter without the element at position; for [a, b, c] and position 1
		// the result is [a, c]. The caller must pass a valid index into a non-empty array.
		Bitmap[] modifiedArray = new Bitmap[orignalArray.length - 1];
		List<Bitmap> bList = new ArrayList<Bitmap>();
		for (int i = 0; i < orignalArray.length; i++) {
			if (i != position) {
				bList.add(orignalArray[i]);
			}
		}
		if (bList.size() > 0) {
			for (int i = 0; i < bList.size(); i++) {
				modifiedArray[i] = bList.get(i);
			}
		}
		return modifiedArray;
	}

	@Override
	public void onResume() {
		// Rebuilding before notifyDataSetChanged makes the grid reflect whatever a picker or
		// camera screen added to SelectedPhotos.items while this screen was paused.
		showSelectedPhotos();
		pictureAdapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * The grid shows SelectedPhotos.items, which every picker fills (the album screen only through
	 * it); the kept items and paths follow it, so a delete removes the same index from each.
	 */
	private void showSelectedPhotos() {
		// Clearing both lists first keeps them the same length and order as the new array, so
		// index i names the same picture everywhere.
		bitmaps = new Bitmap[SelectedPhotos.items.size()];
		photoItems.clear();
		selectedPaths.clear();
		for (int i = 0; i < bitmaps.length; i++) {
			PhotoItem item = SelectedPhotos.items.get(i);
			bitmaps[i] = item.getBitmap();
			photoItems.add(item);
			selectedPaths.add(item.getPath());
		}
		// The adapter keeps its own reference to the array, so each new array must be handed over
		// or the grid keeps drawing the old one.
		pictureAdapter.bitmaps = bitmaps;
		pictureAdapter.setDeleteListener(pictureListener);
	}

	private String currentTimeString() {
		// Millisecond clock value used to make file names distinct, such as the capture file name
		// built from it.
		return String.valueOf(System.currentTimeMillis());
	}

	public String nullToEmpty(String str) {
		// Null becomes the empty string; any other input is returned as given.
		if (str == null) {
			return "";
		}
		int len = str.length();
		for (int i = len - 1; i > 0; i--) {
			str.charAt(i);
		}
		return str;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * GridView删除事件监听 实现GridView中的删除点击事件
	 */
	GymCommentPictureAdapter.DeleteCallback pictureListener = new CommentPictureRemoveListener(this);

	/**
	 * GridView点击事件响应
	 */
	private OnItemClickListener itemClickListener = new CommentPictureItemClickListener(this);

	public void takePhoto() {
		// No EXTRA_OUTPUT is set, so the camera returns only a small thumbnail in the result's
		// "data" extra.
		Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		startActivityForResult(takePicIntent, REQUEST_TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_TAKE_PHOTO:
			// Camera shots are accepted only while fewer than six pictures are in photoItems; a
			// cancelled capture adds nothing.
			if (photoItems.size() < 6) {
				if (resultCode == RESULT_OK) {
					String path = String.valueOf(System.currentTimeMillis());
					Bitmap b = (Bitmap) data.getExtras().get("data");
					// The thumbnail is written to a file named from the current millisecond so the
					// upload has a path and file name for it.
					String mfilePath = ImageFileUtil.saveBitmap(b, path);
					PhotoItem item = new PhotoItem();
					item.setPath(mfilePath);
					item.setBitmap(b);
					// Only the shared list is updated here; onResume, which runs after this
					// callback, copies the new item into the grid.
					SelectedPhotos.items.add(item);
				}
			}
			break;
		case REQUEST_CAMERA_LIST:
			if (resultCode == 1) {
				Intent picIntent = PcitrueFileListActivity
						.createIntent(AddGymCommentActivity.this, selectedPaths.size());
				startActivityForResult(picIntent, 100);
			} else if (resultCode == 2) {
				Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraFileName = "storage" + currentTimeString() + ".jpg";
				cameraFolderName = getResources().getString(R.string.momo_pictrue);
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(externalDir.getPath()
						+ cameraFolderName + "/", cameraFileName)));
				// The camera list screen gets the current shared item count and answers under
				// request code 200 with a listfile extra.
				Intent camerasafe = CameraListActivity.newIntent(AddGymCommentActivity.this, SelectedPhotos.items.size());
				startActivityForResult(camerasafe, 200);
			}
			break;
		case 200:
			if (requestCode == 200) {
				if (data != null) {
					ArrayList<String> listfile = data.getStringArrayListExtra("listfile");
					// Returned paths are appended, and the grid array is rebuilt from the shared
					// list so earlier and new pictures both show.
					selectedPaths.addAll(listfile);
					if (SelectedPhotos.items != null && SelectedPhotos.items.size() > 0) {
						bitmaps = new Bitmap[SelectedPhotos.items.size()];
						for (int i = 0; i < SelectedPhotos.items.size(); i++) {
							PhotoItem item = SelectedPhotos.items.get(i);
							bitmaps[i] = item.getBitmap();
							photoItems.add(item);
						}
					}
					pictureAdapter.bitmaps = bitmaps;
					pictureAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 100:
			if (data != null) {
				loadPickedPictures(data);
			}
			break;
		default:
			break;
		}
		// Re-attached after every result so the grid's delete callback is in place whatever branch
		// ran.
		if (pictureAdapter != null) {
			pictureAdapter.setDeleteListener(pictureListener);
		}
	}

	// 解码所选图片并加入已选图片列表
	private Bitmap[] decodeSelectedFiles(ArrayList<String> selectedPhotoFiles) {
		// An empty selection skips decoding; the array is still rebuilt from the shared list
		// below.
		if (selectedPhotoFiles.size() > 0) {
			for (int i = 0; i < selectedPhotoFiles.size(); i++) {
				Options options = new Options();
				options.inSampleSize = 1;
				options.inJustDecodeBounds = false;
				try {
					Bitmap bm = BitmapFactory.decodeFile(selectedPhotoFiles.get(i), options);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Re-encodes losslessly to PNG (the quality value is ignored for PNG),
					// recycles the first decode and decodes a separate copy from those bytes.
					bm.compress(CompressFormat.PNG, 100, baos);
					bm.recycle();
					bm = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
					PhotoItem item = new PhotoItem();
					item.setPath(selectedPhotoFiles.get(i));
					item.setBitmap(bm);
					SelectedPhotos.items.add(item);
					bitmaps[i] = bm;
				} catch (Exception e) {
					Log.v("内存溢出错误", "内存溢出错误");
				} catch (OutOfMemoryError e) {
					Log.v("内存溢出错误", "内存溢出错误");
				}
			}
		}

		// The returned array covers every shared item, earlier picks first, then the ones decoded
		// above in order.
		bitmaps = new Bitmap[SelectedPhotos.items.size()];
		if (SelectedPhotos.items.size() > 0) {
			for (int i = 0; i < SelectedPhotos.items.size(); i++) {
				PhotoItem item = SelectedPhotos.items.get(i);
				bitmaps[i] = item.getBitmap();
				photoItems.add(item);
			}
		}
		return bitmaps;
	}

	public void saveBitmaps(Bitmap[] bitmaps) {

		for (int i = 0; i < bitmaps.length; i++) {
			String path = String.valueOf(System.currentTimeMillis());
			Bitmap b = bitmaps[i];
			String mfilePath = ImageFileUtil.saveBitmap(b, path);
			PhotoItem item = new PhotoItem();
			item.setPath(mfilePath);
			item.setBitmap(b);
			photoItems.add(item);
		}
	}

	final void recycleSelectedBitmaps() {
		if (SelectedPhotos.items != null && SelectedPhotos.items.size() > 0) {
			for (PhotoItem photoItem : SelectedPhotos.items) {
				Bitmap b = photoItem.getBitmap();
				b.recycle();
			}
		}
	}

	// 解码图片并保存在手机上
	private Bitmap[] loadBitmaps(ArrayList<String> selectedPhotoFiles) {
		bitmaps = new Bitmap[selectedPhotoFiles.size()];
		if (selectedPhotoFiles != null && selectedPhotoFiles.size() > 0) {
			for (int i = 0; i < selectedPhotoFiles.size(); i++) {
				Options options = new Options();
				options.inJustDecodeBounds = true;
				Bitmap bit = BitmapFactory.decodeFile(selectedPhotoFiles.get(i), options);
				options.inSampleSize = 1;
				options.inJustDecodeBounds = false;
				try {
					bit = BitmapFactory.decodeFile(selectedPhotoFiles.get(i), options);
					bitmaps[i] = bit;
				} catch (OutOfMemoryError e) {
					Log.v("内存溢出错误", "内存溢出错误");
				}
			}
			saveBitmaps(bitmaps);
		}
		return bitmaps;
	}

	/**
	 * Returns a raw downscale factor; -1 for either limit means that limit is not applied.
	 */
	private static int computeSampleBase(Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		// Smallest factor keeping pixels under the limit: a 4000 by 3000 image with a limit of
		// 1000000 gives ceil(sqrt(12)) = 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
				Math.floor(h / minSideLength));

		// When the two bounds conflict, the pixel limit wins, since lowerBound is the larger
		// value.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// With both limits off the factor is 1; with only the pixel limit it is lowerBound;
		// otherwise the side-length bound is used.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Rounds the raw factor to a power of two up to 8 and to a multiple of 8 above: 3 becomes 4, 4
	 * stays 4, 10 becomes (10 + 7) / 8 * 8 = 16.
	 */
	public static int calculateInSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleBase(options, minSideLength, maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private void loadPickedPictures(Intent data) {
		// A result without extras or without the selectPictrue list leaves the grid unchanged.
		Bundle bunde = data.getExtras();
		if (bunde != null) {
			ArrayList<String> selectedPhotoFiles = null;
			if (bunde.getStringArrayList("selectPictrue") != null) {
				selectedPhotoFiles = bunde.getStringArrayList("selectPictrue");
			}
			if (selectedPhotoFiles != null) {
				// Decoding appends to SelectedPhotos.items, and the returned array covers all
				// shared items, so the adapter gets the full set.
				bitmaps=decodeSelectedFiles(selectedPhotoFiles);
				selectedPaths.addAll(selectedPhotoFiles);

				pictureAdapter.bitmaps = bitmaps;
				pictureAdapter.notifyDataSetChanged();

			}
		}
	}

	@Override
	public void onDestroy() {
		// The picture list and count are static and outlive this activity, so they are reset here,
		// bitmaps recycled before the list drops its references.
		SelectedPhotos.count = 0;
		recycleSelectedBitmaps();
		SelectedPhotos.items.clear();
		photoItems.clear();
		imageLoader.d();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Trimming means text made only of spaces counts as nothing typed; the key is consumed
			// in both branches.
			if (contentEdit.getText().toString().trim().length() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("温馨提示");
				builder.setMessage("您确定要放弃填写的内容吗？");
				builder.setPositiveButton("确定", new CommentClearDialogListener(this));
				builder.setNegativeButton("取消", new CommentDismissListener(this));
				builder.create().show();
			} else {
				finish();
			}

			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	/**
	 * Zero means no rating chosen; posting is refused while it stays zero, and its value is sent
	 * as the score field.
	 */
	int score = 0;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.sbtn_navback:
			if (contentEdit.getText().toString().trim().length() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("温馨提示");
				builder.setMessage("您确定要放弃填写的内容吗？");
				builder.setPositiveButton("确定", new CommentClearExitListener(this));
				builder.setNegativeButton("取消", new CommentCancelListener(this));
				builder.create().show();
			} else {
				 // Leaving with no text resets the shared count and local list and hides the soft
				 // keyboard before finishing.
				 SelectedPhotos.count = 0;
				 photoItems.clear();
				 mBimap=null;
				  View view =
				  AddGymCommentActivity.this.getWindow().peekDecorView();
				  if (view != null) { InputMethodManager imm = (InputMethodManager)
				  AddGymCommentActivity.this.getSystemService(
				  Context.INPUT_METHOD_SERVICE); imm.hideSoftInputFromWindow(
				  view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); }
				 
				finish();
			}
			break;

		case R.id.ll_parent:
			closeInputMethod(llParent);
			break;
		case R.id.sll_postcontent:
			// Checks run in order: no rating, then empty text, then fewer than five characters
			// after trimming; a comment of four characters gets the third message.
			if (score == 0) {
				Toast.makeText(AddGymCommentActivity.this, "请选择评分再发布评论！", Toast.LENGTH_LONG).show();
			} else if (contentEdit.getText().toString().trim().length() == 0) {
				Toast.makeText(AddGymCommentActivity.this, "请输入评论内容！", Toast.LENGTH_LONG).show();
			} else if (contentEdit.getText().toString().trim().length() < 5) {
				Toast.makeText(AddGymCommentActivity.this, "评论内容至少输入5个字！", Toast.LENGTH_LONG).show();
			} else {

				// Id 1 matches the confirmation dialog built in onCreateDialog; its positive
				// button leads on to the submission.
				showDialog(1);

			}
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// showDialog caches the dialog per id, so this builder runs only the first time; the
			// negative button just dismisses.
			AlertDialog.Builder builder_agree = new AlertDialog.Builder(this);
			builder_agree.setTitle("温馨提示");
			builder_agree.setMessage("确定提交评论吗？");
			builder_agree.setPositiveButton("确定", new CommentSubmitListener(this));
			builder_agree.setNegativeButton("取消", null);
			dialog = builder_agree.create();
			break;
		}
		return dialog;
	}

	// 临时保存选择过的图片
	List<PhotoItem> photoItems = new ArrayList<PhotoItem>();

	/**
	 * 提交评论
	 */
	final void submitComment() {
		// Without a connection only the network error message appears and nothing is sent.
		if (!NetworkUtils2.isNetworkConnected(getApplicationContext())) {
			NetworkUtils2.showToast(Messages.networkError, getApplicationContext(), 1500);
		} else {
			// The guard avoids showing the loading dialog twice if submission is triggered again
			// while it is up.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			Map<String, InputStream> imageInputStreams = new HashMap<String, InputStream>();
			Map<String, String> fileNames = new HashMap<String, String>();
			// Pictures come from the shared list; two items produce keys file0 and file1, each
			// paired with the file name taken from that item's path.
			for (int i = 0; i < SelectedPhotos.items.size(); i++) {
				fileNames.put("file" + String.valueOf(i),
						FileCache.getFileName(SelectedPhotos.items.get(i).getPath()));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Each bitmap is re-encoded as JPEG at quality 50 in memory, and the upload reads
				// those bytes rather than the original files.
				SelectedPhotos.items.get(i).getBitmap().compress(CompressFormat.JPEG, 50, baos);
				ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
				imageInputStreams.put("file" + String.valueOf(i), in);
			}

			Map<String, String> values = new HashMap<String, String>();
			values.put("uid", userPrefs.getUid());
			values.put("gid", gymId);
			// The text is sent as typed, without the trimming used in validation.
			values.put("state", contentEdit.getText().toString());
			values.put("score", String.valueOf(score));
			// The count of attached streams, so two pictures send "2".
			values.put("fileSize", String.valueOf(imageInputStreams.size()));

			// This activity is passed with the tag "submit", which onKeyValue checks before
			// clearing pictures and finishing.
			MultipartUploadTask uploadTask = new MultipartUploadTask(submitUrl, this, "submit", values,
					imageInputStreams, fileNames, null, false, null, "file", application, context);
			uploadTask.execute();
		}
	}

	@Override
	public void onKeyValue(String result, String tag) {
		// The loading dialog is dismissed first so it closes whatever the reply says.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		JsonResponse r1 = new JsonResponse(result);
		// The server code is shown for every reply, before the branches below.
		ToastUtils.showCode(context, r1.getValue("code"));
		JsonResponse r = new JsonResponse(result);
		// A ret of "no", in any letter case, is reported as failure and the screen stays open for
		// another try.
		if ("no".equalsIgnoreCase(r.getRet())) {
			Toast.makeText(AddGymCommentActivity.this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else if (r.isSuccess() && r.getValue("code").equals(String.valueOf(14))) {
			reLogin(context, application);
		} else {
			// Any other reply to the submit tag resets and recycles the shared pictures, as
			// onDestroy does, and closes the screen.
			if (tag.equals("submit")) {
				 SelectedPhotos.count = 0;
				 recycleSelectedBitmaps();
				 SelectedPhotos.items.clear();
				finish();
			}
		}
	}

	/**
	 * Field initializers run when the activity is constructed, so this watcher exists before
	 * initViews attaches it to the text field.
	 */
	TextWatcher textWatcher = new CommentTextWatcher(this);
}
