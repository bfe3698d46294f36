/*
 * Runs a camera screen that takes photos, shows each one as a removable thumbnail in a strip, and
 * passes the kept paths back through the shared SelectedPhotos list. onCreate attaches listener
 * objects from this package to the buttons and puts a CameraPreview surface into the preview
 * layout. Image paths, loaded PhotoItems and the index of the last loaded photo live in fields
 * those listeners can reach. addPhotoView adds a thumbnail: it decodes through loadBitmap, records
 * the path and recolours the buttons. collectPaths later turns imagePaths into an array and
 * rebuilds SelectedPhotos from the selected new photos.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.user.photo.util.PhotoItem;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照并预览所拍图片
 */
public class CameraListActivity extends Activity {

	static {
		// Loads a class by name once, when this class is first initialised; any failure is printed
		// and ignored, so the activity still loads.
		try {
			Class.forName("org.a.a.al");
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	public static final String CURRENT_ITEM = "currentItem";
	public static final String IMAGE_URL = "imageUrl";
	public static final String GYM_IMAGE_BUNDLE = "GymImagActivity_Bundle";

	private Button backButton;
	Camera camera;
	Button okButton;
	private ImageView cancelButton;
	LinearLayout imagesLayout;
	private LinearLayout previewLayout;

	String pendingPath;
	Button previewButton;
	private CameraPreview preview = null;

	/**
	 * Holds paths in thumbnail order; countImages and collectPaths skip any entry equal to
	 * "NOIMAGE", so such an entry stands for a slot with no image.
	 */
	List < String > imagePaths = new ArrayList < String >();
	List < PhotoItem > newPhotos = new ArrayList < PhotoItem >();
	List < PhotoItem > savedPhotos = new ArrayList < PhotoItem >();

	/**
	 * Starts at -1 and is raised by loadBitmap after each successful decode, so the first photo
	 * gets index 0 on its delete button.
	 */
	private int photoIndex = -1;

	/**
	 * 预览按钮的点击监听
	 */
	private View.OnClickListener previewClickListener = new CameraPreviewListener(
			this);
	/**
	 * 拍照完成后的回调
	 */
	Camera.PictureCallback pictureCallback = new PhotoSaveCallback(this);
	private Button photoButton;

	/**
	 * Counts the entries other than "NOIMAGE"; for ["a", "NOIMAGE", "b"] the result is 2.
	 */
	final int countImages() {
		int count = 0;
		for (String path : imagePaths) {
			if (!"NOIMAGE".equals(path)) {
				count++;
			}
		}
		return count;
	}

	private static String INVITATION_BUNDLE_KEY = "invitationBundle";

	private static String NUMBER_KEY = "number";

	/**
	 * Reads the number that newIntent nests inside a bundle; if that bundle is absent the result
	 * is 0.
	 */
	private int getNumber() {
		Bundle bundle = getIntent().getBundleExtra(INVITATION_BUNDLE_KEY);
		return bundle == null ? 0 : bundle.getInt(NUMBER_KEY);
	}

	/**
	 * 创建启动本页面的Intent
	 * 
	 * @param activity
	 * @param number
	 * @return
	 */
	public static Intent newIntent(Context activity, int number) {
		Intent intent = new Intent(activity, CameraListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(NUMBER_KEY, number);
		intent.putExtra(INVITATION_BUNDLE_KEY, bundle);
		return intent;
	}

	int number;

	@Override
	protected void onDestroy() {
		for (String imagePath : imagePaths) {
			File file = new File(imagePath);
			if (!file.exists())
				continue;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gym_camera);
		number = getNumber();
		previewButton = (Button) findViewById(R.id.previewbtn);
		imagesLayout = (LinearLayout) findViewById(R.id.linearlayout_images);
		previewLayout = (LinearLayout) findViewById(R.id.preciew);
		photoButton = (Button) findViewById(R.id.camera_photo);
		okButton = (Button) findViewById(R.id.camera_ok);
		cancelButton = (ImageView) findViewById(R.id.camera_cancel);

		previewButton.setOnClickListener(previewClickListener);
		previewButton.setTextColor(Color.GRAY);
		okButton.setTextColor(Color.GRAY);
		// Both buttons start grey and disabled; updateButtons later changes only their colour, not
		// whether they are enabled.
		okButton.setEnabled(false);
		previewButton.setEnabled(false);

		// 保存已选择的图片
		if (SelectedPhotos.photos != null && SelectedPhotos.photos.size() > 0) {
			for (PhotoItem item : SelectedPhotos.photos) {
				savedPhotos.add(item);
			}
		}

		okButton.setOnClickListener(new CameraListConfirmListener(this));

		cancelButton.setOnClickListener(new CameraListBackListener(this));

		photoButton.setOnClickListener(new CameraTakePhotoListener(this));

		setupPreview();
	}

	/**
	 * 将选中的新图片加入已选图片列表
	 */
	final void savePhotos() {
		// Appends only photos still marked selected; SelectedPhotos.photos must not be null here.
		for (PhotoItem photo : newPhotos) {
			if (photo.selected)
				SelectedPhotos.photos.add(photo);
		}
	}

	/**
	 * 根据图片数量更新按钮颜色
	 */
	final void updateButtons() {
		if (countImages() > 0) {
			previewButton.setTextColor(Color.rgb(25, 93, 142));
			okButton.setTextColor(Color.rgb(25, 93, 142));

		} else {
			previewButton.setTextColor(Color.GRAY);
			okButton.setTextColor(Color.GRAY);
		}
	}

	/**
	 * 收集有效的图片路径并更新已选图片
	 * 
	 * @return 图片路径数组
	 */
	final String[] collectPaths() {
		// The array is sized by countImages, so the copy loop fills it exactly; ["a", "NOIMAGE",
		// "b"] gives ["a", "b"].
		String[] paths = new String[countImages()];
		int index = 0;
		for (int i = 0; i < imagePaths.size(); i++) {
			String path = imagePaths.get(i);
			if (!"NOIMAGE".equals(path)) {
				paths[index] = path;
				index++;
			}
		}
		// Replaces the shared selection with the selected new photos only; savedPhotos is not
		// added back here.
		SelectedPhotos.photos.clear();
		savePhotos();
		return paths;
	}

	/**
	 * 添加一张图片的缩略图
	 * 
	 * @param path 图片路径
	 */
	final void addPhotoView(final String path) {
		final View view = getLayoutInflater().inflate(
				R.layout.gym_camera_item, null);
		final ImageView photoView = (ImageView) view
				.findViewById(R.id.photoshare_item_image);
		final ImageView removeView = (ImageView) view
				.findViewById(R.id.photoshare_item_delete);
		try {
			Bitmap bitmap = loadBitmap(path);
			photoView.setImageBitmap(bitmap);
			photoView.setTag(path);
			// Tags the delete view with the index loadBitmap just set and the image with its path,
			// so the click listeners can read them.
			removeView.setTag(photoIndex);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		photoView.setOnClickListener(new CameraTaggedPreviewListener(this,
				photoView));
		removeView.setOnClickListener(new ImageRemoveListener(this, view,
				removeView));
		imagesLayout.addView(view);
		// The path is recorded and the buttons recoloured even when decoding failed above.
		imagePaths.add(path);
		updateButtons();
	}

	/**
	 * 按缩小比例读取图片，并记录为新图片
	 * 
	 * @param path 图片路径
	 * @return 图片，内存不足时可能为null
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public Bitmap loadBitmap(String path) throws FileNotFoundException,
			IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Halves each dimension, so a 3264 x 2448 photo decodes at 1632 x 1224, a quarter of the
		// pixels.
		options.inSampleSize = 2;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		FileInputStream inputStream = new FileInputStream(path);
		try {
			bitmap = BitmapFactory.decodeFileDescriptor(
					inputStream.getFD(), null, options);
			// Re-encodes the decoded image as PNG, which ignores the quality of 100. It then
			// recycles the first bitmap and decodes a fresh one from those bytes.
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100,
					byteArrayOutputStream);
			bitmap.recycle();
			bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
					byteArrayOutputStream.toByteArray()));
			PhotoItem photoItem = new PhotoItem();
			photoItem.setPath(path);
			photoItem.setBitmap(bitmap);
			photoItem.setSelected(true);
			newPhotos.add(photoItem);
			// Reached only after a successful decode, so photoIndex and newPhotos stay in step.
			photoIndex++;
		} catch (OutOfMemoryError localOutOfMemoryError) {
		} finally {
			inputStream.close();
		}
		// Null when the decode ran out of memory; that error is swallowed and the finally block
		// still closes the stream.
		return bitmap;
	}

	/**
	 * 创建相机预览
	 */
	final void setupPreview() {
		// Clearing first keeps repeated calls from stacking several preview surfaces.
		previewLayout.removeAllViews();
		preview = new CameraPreview(this);
		// -1 is MATCH_PARENT, so the preview fills the layout in both directions.
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				-1, -1);
		previewLayout.addView(preview, layoutParams);
	}

	/**
	 * 相机预览界面
	 */
	class CameraPreview extends SurfaceView {
		private SurfaceHolder holder = null;
		final CameraListActivity activity = CameraListActivity.this;

		public CameraPreview(Context context) {
			super(context);
			holder = getHolder();
			// Push buffers were needed for camera preview on older Android releases; newer
			// releases set the type themselves and ignore this call.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Surface lifecycle events go to CameraSurfaceCallback, which is given both this view
			// and the outer activity.
			holder.addCallback(new CameraSurfaceCallback(this,
					CameraListActivity.this));
		}
	}
}
