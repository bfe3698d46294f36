/*
 * Crop screen that decodes the image at the path given to createIntent, lets the user drag and
 * pinch it, and on confirm returns a square cut from a capture of the whole window. onCreate runs
 * findViews, which also records screen metrics, and decodes sourceBitmap before fitImageToScreen
 * and centerImage build the starting imageMatrix, because both read those fields. onTouch rebuilds
 * imageMatrix from savedMatrix, the snapshot taken when a finger goes down, and limitZoom then
 * clamps the scale. captureCroppedBitmap does not read the matrix; it cuts a fixed region,
 * computed from screen size and status-bar height, out of the window drawing cache.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrirel.gym.R;
import com.cyrevia.app.widget.ClipView;

import java.lang.reflect.Field;

/**
 * 选择相片后对相片进行裁剪
 */
public class PictureZoomActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * 调试标签
	 */
	private static final String TAG = "11";

	/**
	 * 状态栏默认的高度
	 */
	private int statusBarHeight = 0;

	/**
	 * 当前屏幕的显示参数
	 */

	DisplayMetrics metrics;
	int spareInt;

	/**
	 * 手指不接触屏幕
	 */
	static final int MODE_NONE = 0;

	/**
	 * 手指拖动图片
	 */
	static final int MODE_DRAG = 1;

	/**
	 * 两个手指缩放
	 */
	static final int MODE_ZOOM = 2;

	/**
	 * 手指拖动和缩放的最小值
	 */
	static final float MIN_ZOOM_DISTANCE = 10f;
	/**
	 * 用于设置图片路径传参
	 */
	private static String EXTRA_INVITATION_BUNDLE = "invitationBundle";
	/**
	 * Key of the path inside the bundle stored under EXTRA_INVITATION_BUNDLE; createIntent and
	 * getImageUrl must use the same pair.
	 */
	private static String EXTRA_IMAGE_URL = "imageUrl";

	/**
	 * 获取图片路径
	 * 
	 * @return
	 */
	private String getImageUrl() {

		Intent intent = getIntent();
		Bundle invitationBundle = intent.getBundleExtra(EXTRA_INVITATION_BUNDLE);
		if (invitationBundle == null) {
			return null;
		}
		return invitationBundle.getString(EXTRA_IMAGE_URL);
	}

	/**
	 * 创建意图
	 * 
	 * @param activity
	 * @param imageUrl
	 * @return
	 */
	public static Intent createIntent(Activity activity, String imageUrl) {
		Intent intent = new Intent(activity, PictureZoomActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_IMAGE_URL, imageUrl);
		intent.putExtra(EXTRA_INVITATION_BUNDLE, bundle);
		return intent;
	}

	/**
	 * 相关类成员
	 */
	private Button backButton;
	private Button confirmButton;
	private Button cancelButton;
	private ImageView imageView;
	private ImageView cornerImageView;
	private ClipView clipView;

	/**
	 * 原始图片
	 */
	private Bitmap sourceBitmap;
	/**
	 * 图片的边界
	 */
	private Rect imageBounds;

	/**
	 * 屏幕大小
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	/**
	 * 内容区顶部相对状态栏的偏移
	 */
	private int contentTop = 0;

	private int extraOffset = 0;
	/**
	 * Quarter-turn count: isPointInImage picks a bounds layout from it, and moveToCenter rotates
	 * by -90 degrees per turn, modulo 4.
	 */
	private int rotation = 0;

	/**
	 * 最小缩放系数
	 */
	float minScale;

	/**
	 * 对图片进行缩放的矩阵
	 */
	Matrix imageMatrix = new Matrix();
	/**
	 * Snapshot of imageMatrix at the start of a gesture; every move rebuilds from it, so offsets
	 * and scales are measured from the gesture start instead of piling up per event.
	 */
	Matrix savedMatrix = new Matrix();

	int touchMode = MODE_NONE;
	/**
	 * 触点1
	 */
	PointF startPoint = new PointF();

	/**
	 * 触点2
	 */
	PointF midPoint = new PointF(); // 缩放的中心点

	/**
	 * The pinch factor is newDist / oldDist: fingers 100px apart that spread to 150px give scale
	 * 1.5.
	 */
	float oldDist = 1.f; // 用于缩放的基础距离

	/**
	 * 初始化成员
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gym_picture_zoom_activity);

		String imageUrl = getImageUrl();

		findViews();

		bindListeners();

		getIntent().getData();

		sourceBitmap = BitmapFactory.decodeFile(imageUrl);

		imageView.setImageBitmap(sourceBitmap);


		loadStatusBarHeight();

		// Order matters here: centerImage measures the bitmap through the matrix, so the fit scale
		// must already be in it.
		fitImageToScreen();

		centerImage();

		imageView.setImageMatrix(imageMatrix);

		imageBounds = imageView.getDrawable().getBounds();

	}

	/**
	 * 获取状态栏的高度
	 */
	private void loadStatusBarHeight() {
		try {
			// Reads the id of the platform status_bar_height dimension by reflection and converts
			// it to pixels; on any failure statusBarHeight stays 0 until updateStatusBarOffsets
			// sets it.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据Uri取出图片
	 * 
	 * @param content
	 * @return
	 */
	private Bitmap loadBitmap(Uri content) {
		Bitmap bitmap = null;
		try {
			ContentResolver cr = this.getContentResolver();
			bitmap = MediaStore.Images.Media.getBitmap(cr, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 初始化成员
	 */
	private void findViews() {
		imageView = (ImageView) findViewById(R.id.imageView);

		confirmButton = (Button) findViewById(R.id.confirmbutton);

		clipView = (ClipView) findViewById(R.id.clipview);

		cornerImageView = (ImageView) findViewById(R.id.iv_corp);

		metrics = new DisplayMetrics(); // 创建DisplayMetrics对象

		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		imageView.setImageMatrix(imageMatrix);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {

		confirmButton.setOnClickListener(this);

		imageView.setOnTouchListener(this);

	}

	/**
	 * 点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layoutback:
			finish();
			break;



		case R.id.confirmbutton:// 确定剪切

			Bitmap bmp = captureCroppedBitmap();
			
			cornerImageView.setImageBitmap(bmp);
			
			Intent intent = new Intent();
			intent.putExtra("bitmap", bmp);

			// PictureAddActivity's RESULT_ZOOM branch forwards this bitmap only when it sees this
			// result code.
			setResult(PictureAddActivity.RESULT_CROPPED, intent);

			finish();

			break;

		default:
			break;
		}
	}

	/**
	 * 根据触点的几个值来操作图片的放大和移动
	 * 
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		float newDist;

		// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever
		// finger changed.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:// 第一个触点按下

			savedMatrix.set(imageMatrix);

			startPoint.set(event.getX(), event.getY());

			// A first touch outside the image starts no gesture, so moves are ignored until the
			// next down.
			if (isPointInImage(event.getX(), event.getY())) {
				Log.d(TAG, "mode=DRAG");
				touchMode = MODE_DRAG; // 拖拽模式
			} else {
				touchMode = MODE_NONE;
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:// 第二个触点按下

			oldDist = spacing(event); // 求两触点间的距离

			boolean isInImage = isPointInImage(event.getX(), event.getY());

			Log.d(TAG, "oldDist=" + oldDist);

			// A pinch starts only when the fingers are more than 10px apart and the first finger
			// is on the image; otherwise the mode set at ACTION_DOWN stays.
			if (oldDist > MIN_ZOOM_DISTANCE && isInImage) {
				savedMatrix.set(imageMatrix);
				midPointOf(midPoint, event);
				touchMode = MODE_ZOOM; // 缩放模式
				Log.d(TAG, "mode=ZOOM");
			}
			break;

		case MotionEvent.ACTION_MOVE:// 触点的移动，要根据按下触点的数量判断是移动还是缩放操作

			if (touchMode == MODE_DRAG) { // 拖拽

				imageMatrix.set(savedMatrix);

				// Moving from (100,100) to (130,90) shifts the image by (30,-10) relative to where
				// it was at ACTION_DOWN.
				imageMatrix.postTranslate(event.getX() - startPoint.x, event
						.getY()
						- startPoint.y); // 移动
			} else if (touchMode == MODE_ZOOM) { // 缩放

				newDist = spacing(event);
				Log.d(TAG, "newDist=" + newDist);
				// Spacings of 10px or less are skipped, which keeps the ratio from collapsing
				// toward zero.
				if (newDist > MIN_ZOOM_DISTANCE) {
					imageMatrix.set(savedMatrix);
					float scale = newDist / oldDist;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture; a finger still down does not resume dragging until
		// a new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:// 两个触点处于按下状态，其中之一弹起后都会被触发
			touchMode = MODE_NONE;
			Log.d(TAG, "mode=NONE");
			break;
		}
		view.setImageMatrix(imageMatrix);
		limitZoom();
		return true;
	}

	/**
	 * 获取两个触点的距离
	 */
	private float spacing(MotionEvent event) {
		// Needs two pointers; it is only reached on a second finger down or in ZOOM mode, and any
		// finger lift ends that mode.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 缩放时候获取中心点
	 */
	private void midPointOf(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * xy是否位于原始的Bitmap区域
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isPointInImage(float x, float y) {
		float[] values = new float[9];
		imageMatrix.getValues(values);
		// values[0] and values[1] are the x scale and x skew, and values[2] and values[5] the
		// translation; the larger absolute value of the first two gives the scale whether or not
		// the matrix carries a quarter-turn rotation.
		float scale = Math.max(Math.abs(values[0]), Math.abs(values[1]));
		RectF rect = null;
		// Each case places the rectangle relative to the translated corner for that rotation. With
		// rotation 0, translation (20,40), scale 2 and 100x50 bounds, the rectangle is
		// (20,40)-(220,140). A rotation outside 0–3 leaves rect null, so the method returns false.
		switch (rotation) {
		case 1:
			rect = new RectF(values[2], values[5] - (imageBounds.width() * scale), values[2]
					+ (imageBounds.height() * scale), values[5]);
			break;
		case 0:
			rect = new RectF(values[2], values[5], values[2] + (imageBounds.width() * scale),
					values[5] + (imageBounds.height() * scale));

			break;
		case 2:
			rect = new RectF(values[2] - (imageBounds.width() * scale),
					values[5] - (imageBounds.height() * scale), values[2], values[5]);
			break;
		case 3:
			rect = new RectF(values[2] - (imageBounds.height() * scale), values[5], values[2],
					values[5] + (imageBounds.width() * scale));
			break;
		}
		return rect != null && rect.contains(x, y);
	}

	/**
	 * 根据图片宽高，图框宽高 进行最初的适配
	 */

	private void fitImageToScreen() {

		// Both ratios use the screen width: for width 720 and a 2000x1500 bitmap, min(0.36, 0.48)
		// / 2 = 0.18.
		minScale = (float) Math // 得到缩小比例
				.min((float) metrics.widthPixels / (float) sourceBitmap
						.getWidth() / (float) 2,
						(float) metrics.widthPixels
								/ (float) sourceBitmap.getHeight()
								/ (float) 2);

		if (minScale < 0.5) { // 需要缩小

			// The larger ratio makes the shorter side match the screen width: 0.48 x 1500 = 720 in
			// that example.
			float scale = (float) Math.max((float) metrics.widthPixels
					/ (float) sourceBitmap.getWidth(),

					(float) metrics.widthPixels
							/ (float) sourceBitmap.getHeight());

			imageMatrix.postScale(scale, scale); // 适配比例矩阵
		} else {

			// A 600x400 bitmap on that screen gives 0.6, so it keeps its own size and the lower
			// bound becomes 1.
			minScale = 1;
		}
	}

	/**
	 * 限制最大最小缩放比例
	 */
	private void limitZoom() {
		float[] values = new float[9];
		imageMatrix.getValues(values);
		float scale = Math.max(Math.abs(values[0]), Math.abs(values[1]));
		// Only a pinch is clamped. Below minScale, the matrix is reset to a pure scale and
		// recentred. Above MIN_ZOOM_DISTANCE, which is 10 and serves here as the top scale, the
		// gesture-start snapshot is restored.
		if (touchMode == MODE_ZOOM) {
			if (scale < minScale) {

				imageMatrix.setScale(minScale, minScale);
				centerImage(); // 使图片处于裁剪框内
			}
			if (scale > MIN_ZOOM_DISTANCE) {
				imageMatrix.set(savedMatrix);
			}
		}
	}

	/**
	 * 使图片处于裁剪框内
	 */
	private void centerImage() {
		moveToCenter(true, true);
	}

	/**
	 * 移动到中心位置，在缩放和移动的时候有用
	 */
	protected void moveToCenter(boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		m.set(imageMatrix);
		// Mapping the bitmap rectangle through a copy of the matrix gives its current on-screen
		// bounds without changing imageMatrix.
		RectF rect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap
				.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int screenHeight = metrics.heightPixels;
			// An image shorter than the screen is centred, less half the status bar: height 720 on
			// a 1280 screen with a 50px bar and top 0 moves down by (1280-720-50)/2 = 255. A
			// taller image only has a gap at the top or bottom closed.
			if (height < screenHeight) {
				deltaY = (screenHeight - height - statusBarHeight) / 2
						- rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = imageView.getHeight() - rect.bottom;
			}
		}
		if (horizontal) {
			int screenWidth = metrics.widthPixels;
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right > screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			}
		}
		imageMatrix.postTranslate(deltaX, deltaY);

		// 设置默认的旋转角度
		if (rotation % 4 != 0)
			imageMatrix.postRotate(rotation % 4 * -90, imageView.getWidth() / 2,
					imageView.getHeight() / 2);
	}

	/**
	 * 用于确定剪切
	 * 
	 * @return
	 */
	private Bitmap captureCroppedBitmap() {

		// Refreshes statusBarHeight from the visible frame, since the crop row below depends on
		// it.
		updateStatusBarOffsets();

		// 裁剪框宽高
		int cropWidth = screenWidth - 5 - 5;
		// The crop is square, with both sides taken from the width less 5px on each side. Width
		// 720, height 1280 and a 50px bar give sides of 710, a yOffset of 305, and a 709x709 cut
		// at (6, 306).
		int cropHeight = screenWidth - 5 - 5;

		int yOffset = (screenHeight - screenWidth + statusBarHeight) / 2;

		// The region must fit inside the window capture, or createBitmap throws
		// IllegalArgumentException.
		return Bitmap.createBitmap(getScreenDrawingCache(), 6, yOffset
				+ 1, cropWidth - 1, cropHeight - 1);

	}

	/**
	 * 获取状态栏、标题和工具区高度值
	 */
	private void updateStatusBarOffsets() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();
		contentTop -= statusBarHeight;
	}

	/**
	 * 获取当前窗口的截图
	 */
	private Bitmap getScreenDrawingCache() {
		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

}
