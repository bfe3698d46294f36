/*
 * Bottom-anchored chooser screen whose job ends by handing a picture bitmap back to its caller.
 * onCreate binds three buttons to one shared listener, and the picture then arrives in
 * onActivityResult. That method handles three request codes: 6, a camera bitmap that is also saved
 * as a JPEG under /sdcard/pintu; REQUEST_PICK_ALBUM, which turns the chosen content Uri into a
 * file path and opens PictureZoomActivity; and RESULT_ZOOM, the cropped bitmap coming back from
 * that screen. Both branches that finish return the bitmap under the "bitmap" extra with result
 * code RESULT_CROPPED.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.lorrirel.gym.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择图片来源（拍照或相册）
 */
public class PictureAddActivity extends FragmentActivity {
	public static final int CODE_UNUSED_2 = 2;
	/**
	 * Must match the request code used when the album pick is launched, since onActivityResult
	 * only recognises this value for that branch.
	 */
	public static final int REQUEST_PICK_ALBUM = 3;
	/**
	 * Used as the request code when starting PictureZoomActivity, and matched again in
	 * onActivityResult.
	 */
	public static final int RESULT_ZOOM = 4;
	/**
	 * Result code set here and by PictureZoomActivity whenever a bitmap is returned under the
	 * "bitmap" extra.
	 */
	public static final int RESULT_CROPPED = 5;

	public static Intent createIntent(Activity activity) {
		Intent intent = new Intent(activity, PictureAddActivity.class);
		return intent;
	}

	private View.OnClickListener clickListener = new PictureAddClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gym_picture_activity);
		Button fromalbumbutton =(Button) this.findViewById(R.id.grapsbutton);
		Button grapsbutton =(Button) this.findViewById(R.id.fromalbumbutton);
		Button cancelbutton =(Button) this.findViewById(R.id.cancel);
		
		fromalbumbutton.setOnClickListener(clickListener);
		grapsbutton.setOnClickListener(clickListener);
		cancelbutton.setOnClickListener(clickListener);
		WindowManager.LayoutParams ww = getWindow().getAttributes();
		// -1 is MATCH_PARENT, so the window spans the full screen width and, with bottom gravity,
		// sits along the bottom edge.
		ww.width = -1;
		ww.gravity=Gravity.BOTTOM;
		getWindow().setAttributes(ww);
		
}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//拍摄
		if (requestCode == 6) {
			if (resultCode == Activity.RESULT_OK) {
				
				if (null == data) {
					
					// Returning here sets no result and leaves this activity open.
					return;
				}

				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					
					return;
				}
				String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
				// 拍照返回的图片在extras的data中
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				Intent intent = new Intent();
				intent.putExtra("bitmap", photo);
				// The result is set before the JPEG is written, so a failed write still returns
				// the bitmap to the caller.
				setResult(RESULT_CROPPED,intent);

				File f = new File("/sdcard/pintu/");
				f.mkdirs();// 创建文件夹
				String s = f.getPath() + File.separator + name;
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(s);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (FileNotFoundException e) {
					
					e.printStackTrace();
				}

				finally {
					try {
						
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						
						e.printStackTrace();
					}
				}


				finish();
			}
		}
		//相册选取path
		if (requestCode == REQUEST_PICK_ALBUM) {
			if (resultCode == Activity.RESULT_OK) {
				if (null == data) {
					return;
				}
				// PictureZoomActivity decodes from a file path, so the Uri is first resolved
				// through the MediaStore DATA column.
				Uri mImageCaptureUri = data.getData();

				String[] proj = { MediaStore.Images.Media.DATA };

				// 查询图片在媒体库中的路径
				Cursor cursor = getContentResolver().query(mImageCaptureUri,
						proj, null, null, null);
				// 获得图片路径列的索引
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				// 最后根据索引值获取图片路径

				String picPath = cursor.getString(column_index);
				cursor.close();
				
				// 进入图片裁切页
				Intent intent = PictureZoomActivity.createIntent(
						PictureAddActivity.this, picPath);
				startActivityForResult(intent, RESULT_ZOOM);
			}
		}
		if (requestCode == RESULT_ZOOM) {
			// Any other outcome, such as RESULT_CANCELED from a back press, leaves this activity
			// open.
			if (resultCode == RESULT_CROPPED) {
				//返回图片到编写页

				Bitmap rreturn = data.getParcelableExtra("bitmap");
				Intent intent = new Intent();
				intent.putExtra("bitmap", rreturn);
				setResult(RESULT_CROPPED,intent);
				finish();
			}
		}
	}


}
