/*
 * Camera screen that collects image paths from the live camera or the gallery and returns them as
 * the "dataList" extra. onCreate shows thumbnails for paths passed in, then resetPreview installs
 * a PreviewView whose PreviewSurfaceCallback opens and releases the shared camera field. A shutter
 * press sends the JPEG through PictureSaveCallback, which saves it, rebuilds the preview and calls
 * addImage; gallery picks arrive through onActivityResult. The children of imagesLayout and the
 * entries of dataList are kept in the same order, so the delete listeners can remove both by one
 * index.
 */
package com.lorrirel.gym.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.utils.image.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class MyCamera extends Activity implements View.OnClickListener {

	/**
	 * Set and cleared by PreviewSurfaceCallback; it is null while no surface exists or when
	 * opening the camera failed.
	 */
	Camera camera;
	private PreviewView preview = null;
	private Button photoButton;
	private Button folderButton;
	private Button okButton;
	private Button exitButton;
	LinearLayout imagesLayout;
	/**
	 * Supplies delete-button tags in addImage; deletions never decrement it.
	 */
	int imageCount = 0;
	private String activityTag;
	/**
	 * Its order must match the children of imagesLayout, because both delete listeners remove by
	 * one shared index.
	 */
	ArrayList<String> dataList = new ArrayList<String>();
	private LinearLayout previewLayout;
	String savedPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		imagesLayout = (LinearLayout) findViewById(R.id.linearlayout_images);
		previewLayout = (LinearLayout) findViewById(R.id.preciew);
		folderButton = (Button) findViewById(R.id.btn_camera_folder);
		photoButton = (Button) findViewById(R.id.btn_camera_photo);
		okButton = (Button) findViewById(R.id.btn_camera_ok);
		exitButton = (Button) findViewById(R.id.btn_camera_exit);

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, and activityTag must not be null, because the OK
		// branch calls equals on it.
		activityTag = bundle.getString("activityTag");
		dataList = (ArrayList<String>) bundle.getSerializable("dataList");
		// A missing list becomes empty, so size(), add() and the result bundle still work.
		if (dataList == null) dataList = new ArrayList<String>();

		restoreImages();

		okButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		folderButton.setOnClickListener(this);
		resetPreview();

	}

	private void restoreImages() {
		if(dataList!=null){
			for (int i = 0; i < dataList.size(); i++) {
				View view = getLayoutInflater().inflate(
						R.layout.block_camera_item, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.imgv_item_image);
				Button deleteButton = (Button) view
						.findViewById(R.id.btn_item_delete);
				try {
					// Restored paths are shown unrotated. A row is still added when decoding
					// fails, which keeps view positions aligned with dataList.
					imageView.setImageBitmap(decodeRotated(dataList.get(i), 0));
					deleteButton.setTag(i);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				deleteButton.setOnClickListener(new ItemDeleteListener(this, view, deleteButton));
				imagesLayout.addView(view);
				view.setPadding(10, 10, 10, 10);
			}
		}
	}
	
	
	
	/**
	 * Declared as an inner class so its callback can be given MyCamera.this.
	 */
	class PreviewView extends SurfaceView{
		private SurfaceHolder holder=null;
		
		public PreviewView(Context context){
			super(context);
			
			holder=getHolder();
			// Camera preview needed this surface type on older Android versions; later versions
			// set it automatically.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			holder.addCallback(new PreviewSurfaceCallback(this, MyCamera.this));
		}
		
	}
	
	/**
	 * One callback instance handles every shot.
	 */
	private Camera.PictureCallback pictureCallback = new PictureSaveCallback(this);
	
	
	
	
	final void addImage(String imageFile, int rotation ) {
		
		// Post-increment, so the first added image gets tag 0.
		int i = imageCount ++;
		View view = getLayoutInflater().inflate(R.layout.block_camera_item, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.imgv_item_image);		
		Button deleteButton = (Button)view.findViewById(R.id.btn_item_delete);
		try {
			imageView.setImageBitmap(decodeRotated(imageFile,rotation));
			deleteButton.setTag(i);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		deleteButton.setOnClickListener(new NewItemDeleteListener(this, view, deleteButton));
		imagesLayout.addView(view);
		// The path is appended after its row, so both sit at the same position.
		dataList.add(imageFile);
	}
	
	private Bitmap decodeRotated(String path, int rotation) throws FileNotFoundException, IOException {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile(path, options);
		// The first decode reads only the bounds. The sample size is then derived from those
		// bounds with a 150*150 (22500) argument, so the thumbnails decode small.
		options.inSampleSize = BitmapUtils.calculateInSampleSize(options, -1, 150*150);
		options.inJustDecodeBounds = false;  
		try{
			bitmap = BitmapFactory.decodeFile(path, options);
			// An unreadable file gives null; no row content is drawn for it.
			if (bitmap == null) return null;
		//rotate the bitmap
			Matrix matrix = new Matrix();
			int width =bitmap.getWidth();
			int height=bitmap.getHeight();
			matrix.setRotate(rotation);
			// A rotation of 90 swaps the dimensions, so 200x150 becomes 150x200. If memory runs
			// out here, the unrotated bitmap is returned.
			bitmap=Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}catch(OutOfMemoryError e){
			
		}
		return bitmap;
	}

	
	final void resetPreview(){
			// Detaching the old view destroys its surface, which releases the camera before the
			// new PreviewView's surface opens it again.
			previewLayout.removeAllViews();
			preview=new PreviewView(this);
			LinearLayout.LayoutParams params=
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			previewLayout.addView(preview,params);
			
		}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 matches the gallery launch in onClick.
		if (resultCode == RESULT_OK && requestCode == 1) {
			Uri uri = intent.getData();
			String imagePath = BitmapUtils.getRealPathFromUri(uri, this);
			addImage(imagePath, 0);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camera_photo:
			if (camera != null) {
				// Only the JPEG callback is supplied; the shutter and raw callbacks are null.
				camera.takePicture(null, null, pictureCallback);
			}
			break;
			
		case R.id.btn_camera_folder:
			// Gallery picks are refused once four paths are held; camera shots are not checked
			// here.
			if(dataList.size()==4){
				Toast.makeText(this, "只能添加4张图片", Toast.LENGTH_SHORT).show();
			}else{
				Intent galleryIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(galleryIntent, 1);
			}
			break;
		case R.id.btn_camera_ok:
			dataList.size();
			Intent intent = new Intent();
			if (activityTag.equals("rent")) {
			} else if (activityTag.equals("transfer")) {
			}
			Bundle bundle = new Bundle();
			// Returned under the same "dataList" key it was read from.
			bundle.putStringArrayList("dataList", dataList);
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_camera_exit:
			finish();
			break;
		}
	}
}
