/*
 * Finds images on external storage through MediaStore, groups them into FileTraversal entries by
 * folder or by album, and decodes downscaled bitmaps. getFolders builds on listImagePaths and
 * groups paths by parent directory name. listAlbums groups rows by bucket id from a single
 * MediaStore query. loadImage starts an ImageLoadTask: its background step decodes the last
 * path at about 200x200 through decodeSampledBitmap, and its UI-thread step passes a non-null
 * result to the ImageBitmapSetter.
 */
package com.lorrirel.gym.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyrevia.app.text.StreamUtils;
import com.lorrirel.gym.beans.PhotoAibum;
import com.lorrirel.gym.ui.user.photo.util.PhotoItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

public class ImageLoader {
	Context context;
	public int imageCount = 0;
	public int folderCount = 0;
	/**
	 * listAlbums reads these columns by position: 1 is DATA, 3 is _ID, 4 is BUCKET_ID and 5 is
	 * BUCKET_DISPLAY_NAME, so the order must not change.
	 */
	private static final String[] PROJECTION = new String[] { MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

	public ImageLoader(Context context) {
		super();
		this.context = context;
	}

	public ArrayList<String> listImagePaths() {
		File file = null;
		ArrayList<String> bits = new ArrayList<String>();
		// The intent only carries the external images content Uri into the query below.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Uri uri = intent.getData();
		String[] proj = { MediaStore.Images.Media.DATA };

		// 查询所有图片的路径
		ContentResolver cr = context.getContentResolver();
		// Queries every image row, with no selection and no sort.
		Cursor cursor = cr.query(uri, proj, null, null, null);
		if (cursor == null) {
			Toast.makeText(context, "图片没找到", Toast.LENGTH_LONG).show();
		} else {
			// 将光标移至第一行之前，以便逐行读取
			cursor.moveToPosition(-1);
			// 最后根据索引值获取图片路径
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				if (path != null) {
					file = new File(path);
					// File.length() is 0 for a missing file too, so both missing and empty files
					// are skipped.
					if (file.length() > 0) {
						bits.add(file.getAbsolutePath());
					}
				}
			}

			cursor.close();
		}

		return bits;
	}

	/***
	 * 获取图片相册
	 * 
	 * @return
	 */
	public List<FileTraversal> listAlbums() {
		List<FileTraversal> photolist = new ArrayList<FileTraversal>();

		Cursor cur = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION);
		Map<String, PhotoAibum> tempAlbums = new HashMap<String, PhotoAibum>();
		while (cur.moveToNext()) {
			String path = cur.getString(1);
			String _id = cur.getString(3);
			String dir_id = cur.getString(4);
			String dir = cur.getString(5);
			// Rows with any blank field are skipped before _id reaches Integer.parseInt.
			if (StringUtils.isEmpty(path) || StringUtils.isEmpty(_id) || StringUtils.isEmpty(dir_id) || StringUtils.isEmpty(dir)) {
				continue;
			}
			File file = new File(path);
			if (!file.exists() || file.length() <= 0) {
				continue;
			}
			Log.e("info", "id===" + _id + "==dir_id==" + dir_id + "==dir==" + dir + "==path=" + path);
			// The first image in a bucket creates the album and supplies its bitmap id. Each later
			// image adds one to the string count, so three images in one bucket end with count
			// "3".
			if (!tempAlbums.containsKey(dir_id)) {
				PhotoAibum ph = new PhotoAibum();
				ph.setName(dir);
				ph.setBitmap(Integer.parseInt(_id));
				ph.setCount("1");
				ph.getBitList().add(new PhotoItem(Integer.valueOf(_id), path));
				tempAlbums.put(dir_id, ph);
			} else {
				PhotoAibum ph = tempAlbums.get(dir_id);
				ph.setCount(String.valueOf(Integer.parseInt(ph.getCount()) + 1));

				ph.getBitList().add(new PhotoItem(Integer.valueOf(_id), path));
			}
		}
		cur.close();
		List<PhotoAibum> photoLists = new ArrayList<PhotoAibum>();
		// HashMap iteration order is unspecified, so the albums come out in no particular order.
		for (String key : tempAlbums.keySet()) {
			photoLists.add(tempAlbums.get(key));
		}
		FileTraversal trav;
		for (PhotoAibum photo : photoLists) {
			trav = new FileTraversal();
			trav.folderName = photo.getName();
			trav.filePaths = PhotoAibum.convertToPath(photo.getBitList());
			photolist.add(trav);
		}
		return photolist;
	}

	/**
	 * 查找目录
	 */
	public List<FileTraversal> getFolders() {
		List<FileTraversal> folders = new ArrayList<FileTraversal>();

		// 先查询图片文件夹
		List<String> imagePaths = listImagePaths();

		// 文件夹名字后缀
		List<String> directorysSuffixs = new ArrayList<String>();
		if (imagePaths != null) {
			// The TreeSet removes duplicate names and sorts them alphabetically.
			TreeSet<String> folderNames = new TreeSet<String>();// 用于存放目录名
			for (int i = 0; i < imagePaths.size(); i++) {
				String dPath =  imagePaths.get(i);
				// Folders are keyed only by the last directory name, so two directories with the
				// same name in different places become one entry.
				directorysSuffixs.add(getParentFolderName(dPath));
			}

			for (int i = 0; i < directorysSuffixs.size(); i++) {
				folderNames.add(directorysSuffixs.get(i));
			}

			String[] str_f = (String[]) folderNames.toArray(new String[0]);

			// 遍历所有结点
			for (int i = 0; i < str_f.length; i++) {
				String path = str_f[i];
				FileTraversal trav = new FileTraversal();
				trav.folderName =  path;
				folders.add(trav);
			}
			// 将图片的路径存到对应的文件夹
			for (int i = 0; i < folders.size(); i++) {// 遍历所有的文件夹
				// Each folder scans every path and recomputes its parent name, so the work grows
				// as folders times paths.
				for (int j = 0; j < imagePaths.size(); j++) {// 遍历所有图片的路径
					if (folders.get(i).folderName.equals(getParentFolderName(imagePaths.get(j)))) {
						// 把有文件夹下的图片地址叠加
						((List<String>) folders.get(i).filePaths).add(imagePaths.get(j));
					}
				}
			}
		}
		return folders;

	}

	/**
	 * 计算图片显示的缩放比
	 * 
	 * @param uri
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 * @throws FileNotFoundException
	 */
	@SuppressWarnings("deprecation")
	public Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
		Bitmap bitmap = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels; the Uri is opened
		// again for the second pass.
		options.inJustDecodeBounds = true;
		InputStream boundsIn = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(boundsIn, null, options);
		} finally {
			StreamUtils.closeQuietly(boundsIn);
		}
		// Example: a 1600x1200 image with a 200x200 request gives ratios 8 and 6, so the sample
		// size is 8. A 300x150 image gives ratios 2 and 1; because both ratios must exceed 1, it
		// is decoded at full size.
		int oh = (int) Math.ceil(options.outWidth / (float) reqWidth);
		int ow = (int) Math.ceil(options.outHeight / (float) reqHeight);

		if (oh > 1 && ow > 1) {
			if (oh > ow) {
				options.inSampleSize = oh;
			} else {
				options.inSampleSize = ow;
			}
		}

		options.inJustDecodeBounds = false;
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			StreamUtils.closeQuietly(in);
		}

		return bitmap;
	}

	public Bitmap loadScaledBitmap(String imagePath, int newWidth, int newHeight) {
		Bitmap returnBitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opts);

			int width = opts.outWidth;
			int height = opts.outHeight;

			int surveBmHeight = 0;
			int surveBmWidth = 0;

			// If either side is below the target, the original size is kept. Otherwise the longer
			// side is scaled to fit, so 2000x1000 with a 500x500 target gives 500x250.
			if (width < newWidth || height < newHeight) {
				surveBmWidth = width;
				surveBmHeight = height;
			} else {
				if (width > height) {
					// 缩放比例
					double sc = ((double) width / (double) newWidth);
					surveBmWidth = newWidth;
					surveBmHeight = (int) (height / sc);

				} else {
					double sc = ((double) height / (double) newHeight);
					surveBmWidth = (int) (width / sc);
					surveBmHeight = newHeight;
				}
			}

			// A fresh options object with inSampleSize 1 decodes every pixel. Any exception is
			// swallowed and null is returned.
			opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			opts.inJustDecodeBounds = false;
			opts.outHeight = surveBmHeight;
			opts.outWidth = surveBmWidth;

			returnBitmap = BitmapFactory.decodeFile(imagePath, opts);

		} catch (Exception ex) {
		}

		return returnBitmap;
	}

	/**
	 * 获取父节点名称
	 * 
	 * @param path
	 * @return
	 */
	public String  getParentFolderName(String path) {
		String str_F = null;
		// Example: "/sdcard/DCIM/Camera/a.jpg" splits into "", "sdcard", "DCIM", "Camera",
		// "a.jpg", and the element before last, "Camera", is returned.
		String[] s = path.split("/");
		if (s != null) {
			str_F = s[s.length - 2];
		}
		return str_F;
	}

	/**
	 * 异步显示图片
	 * 
	 * @param v
	 * @param loader
	 * @param paths
	 */
	@SuppressWarnings("unchecked")
	public void loadImage(ImageView v, ImageBitmapSetter loader, String... paths) {
		// AsyncTask is used as a raw type here, so the String varargs array is handed over as the
		// params array itself.
		new ImageLoadTask(v, loader).execute(paths);
	}

	/**
	 * 异步显示图片子类（当然 显示图片后台父类线程 可以公用）
	 */
	public class ImageLoadTask extends AsyncTask {

		ImageView imageView;
		ImageBitmapSetter callback;

		ImageLoadTask(ImageView img, ImageBitmapSetter loader) {
			imageView = img;
			callback = loader;
		}

		/**
		 * Only the last path is decoded. A missing file prints a stack trace and yields null.
		 */
		protected Bitmap decodeInBackground(String... paths) {
			Bitmap b = null;

			if (paths != null) {
				if (paths.length > 0) {
					String p = paths[paths.length - 1];
					try {
						Uri uri = Uri.fromFile(new File(p));
						b = decodeSampledBitmap(uri, 200, 200);

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}

			return b;

		}

		/**
		 * Null results are dropped, so the callback never receives null.
		 */
		protected void deliverBitmap(Bitmap result) {
			super.onPostExecute(result);

			if (result != null) {
				callback.onBitmapLoaded(imageView, result);
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// The cast holds because the params array is the String[] passed in by loadImage.
			return decodeInBackground((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			deliverBitmap((Bitmap) result);
		}

	}

}
