/*
 * Lets the user pick up to six photos from the gallery, the camera or a camera-roll list, shows
 * them in a grid, and uploads them with a mood text field and the current location as one
 * multipart request. Every part works on the static list SelectedPhotos.photos: onActivityResult
 * fills it, ImageAdapter draws it, and the upload handler reads it. Picker results arrive in
 * onActivityResult before onResume, and onResume refreshes the grid. The upload task's reply
 * reaches onKeyValue. On success it returns the parsed album to the caller. Back, finish and the
 * back key empty the shared list.
 */
package com.lorrirel.gym.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.json.JsonDataParser;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.ui.base.GaoDeBaseLocation;
import com.lorrirel.gym.ui.gyms.CameraListActivity;
import com.lorrirel.gym.ui.gyms.PcitrueFileListActivity;
import com.lorrirel.gym.ui.user.photo.util.ImageFileUtil;
import com.lorrirel.gym.ui.user.photo.util.PhotoHelper;
import com.lorrirel.gym.ui.user.photo.util.PhotoItem;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;
import com.lorrirel.gym.utils.location.LocationHelper;
import com.lorrirel.gym.utils.io.FileCache;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.task.MultipartUploadTask;
import com.cyrevia.app.widget.StatedButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class UserAlumUploadActivity extends GaoDeBaseLocation implements View.OnClickListener, OnKeyValueListener
{
	private StatedButton navBackButton;  	//头部按钮
	private StatedButton uploadButton;      //底部上传按钮
	private EditText contentEdit; 		//心情
	private LoadingDialog loadingDialog;
	private Context context;
	private AlertDialog chooseDialog;
	private File tempFile;

	/**
	 * Endpoint that every upload is posted to. The form fields are built in onClick.
	 */
	private String uploadUrl = "http://upload.example/sport/androidPerson/personalAlbumUpdate.do";
	private User user           = new User();
	private GridView gridView;
	private Location location   = null;                   // 地理位置经纬度
	ImageAdapter imageAdapter;
	/**
	 * Hard cap on the number of photos. It is enforced by the grid's count, by the camera branch
	 * of onActivityResult and by the count passed to the pickers.
	 */
	public static final int MAX_PHOTO_COUNT = 6;
	public static final int MODE_CAMERA = 3;
	public static final int MODE_PICK = 4;
	public static final int MODE_ALBUM = 5;     
	public static final int MODE_PREVIEW = 7;
	
	/**
	 * Collects paths returned by the gallery picker (request 100) and by the camera list (request
	 * 200). It is only added to and is never cleared here.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	String photoFileName = ""; 
	String photoDirName = "";
	/**
	 * Request code for the system camera. Its result carries only the small bitmap in the "data"
	 * extra.
	 */
	private static final int REQUEST_IMAGE_CAPTURE = 1;
	File externalDir = null;
	private List<String> pendingPaths = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimg);
		PhotoHelper.init(this);
		this.context = this;
		
		// Location is read once, here. The longitude and latitude sent on upload are those from
		// when the screen opened.
		user = application.getUserPrefs();
		location = LocationHelper.getInstance(context).getLocation();
		
		mBimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);	
		externalDir = Environment.getExternalStorageDirectory();
		initViews();
	}
	@Override
	public void onResume() {
		// Photos appended in onActivityResult are drawn only after this refresh, because
		// onActivityResult runs before onResume.
		imageAdapter.notifyDataSetChanged();
		super.onResume();
	}
	
	public void initViews()
	{
		navBackButton      = (StatedButton)this.findViewById(R.id.sbtn_navback);
		uploadButton       = (StatedButton)this.findViewById(R.id.sbtn_upload);	
	
		navBackButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		contentEdit        = (EditText)this.findViewById(R.id.edt_content);
		
		gridView           = (GridView) this.findViewById(R.id.grdv_addimg);
		
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter 	   = new ImageAdapter(this);
        imageAdapter.reload();
        gridView.setAdapter(imageAdapter);
        // The grid shows one tile per photo plus a trailing add tile. Only a tap on that add tile
        // (position equals the photo count) does anything.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 显示图片
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (position == SelectedPhotos.photos.size())
				{
					showChooseDialog();
				}
			}
		});
	}

	private void showChooseDialog()
	{
		// The dialog is built once and cached. Later taps re-show it only when it is not already
		// visible, so a double tap cannot stack two copies.
		if (chooseDialog == null)
		{

			chooseDialog = new AlertDialog.Builder(this).setTitle("选择方式").setItems(
					R.array.uploadImage,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							switch (which)
							{
							case 0: // 去手机相册
								// The current photo count is passed so the picker can limit how
								// many more may be chosen. Its result returns with request code
								// 100.
								startActivityForResult(PcitrueFileListActivity.createIntent(UserAlumUploadActivity.this, SelectedPhotos.photos.size()), 100);
								break;

							case 1: // 拍照
								showSourceDialog();
								break;
							}
						}
					}).show();
		}
		else if (!chooseDialog.isShowing())
		{
			chooseDialog.show();
		}
	}

	/**
	 * Second-level choice. The negative button opens CameraListActivity, which returns paths under
	 * request 200. The positive button starts the system camera under REQUEST_IMAGE_CAPTURE.
	 */
	private void showSourceDialog() {
		new AlertDialog.Builder(this).setTitle("选择图片...").setNegativeButton(
				"相册", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						imageLoader.d();
						startActivityForResult(CameraListActivity.newIntent(UserAlumUploadActivity.this, SelectedPhotos.photos.size()), 200);
					}

				}).setPositiveButton("拍照", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				openCamera();
			}

		}) .show();

	}

	private boolean checkSelectedImages()
	{
		if (SelectedPhotos.photos.size() == 0)
		{
			Toast.makeText(this, "对不起，您还没选择相片或照相！",Toast.LENGTH_LONG).show();
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		// Leaving discards the shared selection, so the next visit starts empty.
		case R.id.sbtn_navback:

			finish();
			SelectedPhotos.count = 0;
			SelectedPhotos.photos.clear();
			mBimap=null;
			break;

		case R.id.sbtn_upload:

			if (!checkSelectedImages())
				break;

			// The loading dialog created here is the one onKeyValue dismisses. The reply comes
			// back to the activity, which is passed to the task and implements OnKeyValueListener.
			if (checkNet())
			{
				loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_fileuploading));

				if (!loadingDialog.isShowing())
					loadingDialog.show();
				
				Map<String, InputStream> files       = new HashMap<String, InputStream>();
			    Map<String, String> filenames 	     = new HashMap<String, String>();
			    
			    // Each photo is re-encoded in memory as JPEG at quality 50. Its stream and its
			    // file name share the key "file0", "file1" and so on, so the two maps line up by
			    // index.
			    for (int i = 0; i < SelectedPhotos.photos.size(); i++)
			    {
			    	String temp = SelectedPhotos.photos.get(i).getPath();
			    	filenames.put("file" + String.valueOf(i), FileCache.getFileName(temp));
			    	
					ByteArrayOutputStream baos = new ByteArrayOutputStream();  
					SelectedPhotos.photos.get(i).getBitmap().compress(Bitmap.CompressFormat.JPEG, 50, baos);  
					ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray()); 
			    	files.put("file" + String.valueOf(i), bais);
			    }
			    
				//用于获取当前定位的位置信息
				String location = "";
				AMapLocation aMapLocation = LocationHelper.getInstance(context).getAMapLocation();
				if(aMapLocation != null){
                    // The human-readable place is province, city and district joined with no
                    // separator. It stays an empty string when no AMap fix is available.
                    location = aMapLocation.getProvince()+aMapLocation.getCity()+aMapLocation.getDistrict();
				}
				
				Map<String, String> params = new HashMap<String, String>();	
				params.put("uid"       ,user                  .getUid());
				// Coordinates are sent only when a fix existed in onCreate. The "location" text
				// field is always sent, even when empty.
				if(this.location != null) {
					params.put("longitude" ,String.valueOf(this.location.getLongitude()));
					params.put("latitude"  ,String.valueOf(this.location.getLatitude() ));
				}
				params.put("location"  ,location);
				params.put("wpla"      ,AppConfig.osVersion);
				// The server is told the photo count, which equals the number of "fileN" parts
				// above.
				params.put("fileSize"  ,String.valueOf(files.size()));
				MultipartUploadTask task = new MultipartUploadTask(
						this.uploadUrl,      //上传地址
						this,
						null,
						params,                       //上传参数
						files,
						filenames,
						"img",
						false,
						null,
						"file",
						application, 
						context);
				task.execute();
				// The shared selection is cleared once a successful reply arrives in onKeyValue.
				// The streams already built hold the data to send.
			}
			
			break;
		default:break;
		}
	}
	
	public String nonNullOrEmpty(String value)
	{
		if(value==null)
			return "";
		
		int i= value.length()-1;
		for( ;i>0;i++)
		{
			value.charAt(i);
		}
		
		return null;
	}
	
	@Override
	protected void onRestart() {
		// Triggers the adapter's asynchronous refresh when the activity comes back from being
		// stopped.
		imageAdapter.reload();
		super.onRestart();
	}
	
	public void openCamera()
	{
		 Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		 startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		switch(requestCode) {
		case REQUEST_IMAGE_CAPTURE:
		
			if (SelectedPhotos.photos.size() < MAX_PHOTO_COUNT && resultCode == RESULT_OK) {
				String     time    = String.valueOf(System.currentTimeMillis());
					
				// The camera's result Intent carries a thumbnail Bitmap under "data". It is saved
				// to a file named with the current millisecond timestamp so that it also has a
				// path for the upload file name.
				Bitmap 	   bitmap  = (Bitmap) returnedIntent.getExtras().get("data");
				String     path    = ImageFileUtil.saveBitmap(bitmap, time); 
				PhotoItem image   = new PhotoItem(); // 相片
					
				image.setPath(path);
				image.setBitmap(bitmap);
				SelectedPhotos.photos.add(image);
			}
			break;
		// Result codes 1 and 2 are treated as the preview screen's choices. Code 1 reopens the
		// gallery picker (request 100). Code 2 opens the camera list (request 200).
		case MODE_PREVIEW:
		    if(resultCode  == 1){
		    	startActivityForResult(PcitrueFileListActivity.createIntent(this,SelectedPhotos.photos.size()), 100);
		    }
			 else if(resultCode == 2){
				 imageLoader.d();
				 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				 photoFileName="storage"+currentTimestamp()+".jpg";
				 photoDirName=getResources().getString(R.string.momo_pictrue);
				 intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(externalDir.getPath()+photoDirName+"/",photoFileName)));
				 startActivityForResult(CameraListActivity.newIntent(this,SelectedPhotos.photos.size()), 200);
			 }
		
		    
			break;
		// The gallery picker's reply. A null Intent, for example when the user cancels, leaves the
		// selection untouched.
		case 100:
			 if(returnedIntent != null){
				 handleSelectedImages(returnedIntent);
			 }
			
			break;
			
		case 200:
			// Paths from the camera list are only recorded in selectedPaths. No PhotoItem is
			// created here, so the grid does not change.
			if (requestCode == 200 && returnedIntent != null) {
				ArrayList<String> list = returnedIntent.getStringArrayListExtra("listfile");
				selectedPaths.addAll(list);
			}
		// Case 200 falls through to here. Because default only breaks, the fall-through has no
		// effect.
		default:
			break;
		}
	}
	
	/**
	 * Each file is decoded scaled down to fit the screen's pixel count, re-compressed to JPEG
	 * quality 50 and decoded again, and the first decoded bitmap is recycled. Each PhotoItem
	 * therefore holds the smaller, lossy copy. An
	 * OutOfMemoryError is logged and skips only that path, and later paths are still tried.
	 */
	private void loadImagesFromPaths(ArrayList<String> pa) {
		if (pa != null && pa.size() > 0) {
			Bitmap [] bit = new Bitmap[pa.size()];
			for (int i = 0; i < pa.size(); i++) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(pa.get(i), options);
				options.inSampleSize = calculateInSampleSize(options, -1,
						getResources().getDisplayMetrics().widthPixels * getResources().getDisplayMetrics().heightPixels);
				options.inJustDecodeBounds = false;
				 
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(pa.get(i), options);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);  
					ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray()); 
					bitmap.recycle();
					bit[i] = BitmapFactory.decodeStream(bais);
					
					PhotoItem     photoImage   = new PhotoItem();
					photoImage.setPath(pa.get(i));
					photoImage.setBitmap(bit[i]);
					SelectedPhotos.photos.add(photoImage);
					
				} catch (OutOfMemoryError e) {
					Log.v("内存溢出错误", "内存溢出错误");
				}
			}
		}
	}
	
	/**
	 * Each bitmap is saved to a file named with the current millisecond timestamp, then appended
	 * to the shared list with that path.
	 */
	public void addBitmaps(Bitmap[] bitmaps)
	{
		for (int i = 0; i < bitmaps.length; i++)
		{
			String     time    = String.valueOf(System.currentTimeMillis());
			Bitmap     bitmap  = bitmaps[i];
			String     path    = ImageFileUtil.saveBitmap(bitmap, time);
			PhotoItem image   = new PhotoItem(); 
			
			image.setPath(path);
			image.setBitmap(bitmap);
			SelectedPhotos.photos.add(image);
		}

	}
	
    final String currentTimestamp(){
    	return String.valueOf(System.currentTimeMillis());
    }
    
	/**
	 * Returns the raw shrink factor. sampleRat is the factor needed to fit within maxNumOfPixels,
	 * and lowBound is how many times minSideLength fits in the shorter scaled side. Example:
	 * 4000x3000 with max 1,000,000 pixels gives ceil(sqrt(12)) = 4. With minSideLength 500,
	 * lowBound = min(8, 6) = 6, and since 6 >= 4 the result becomes 6. With minSideLength -1,
	 * lowBound is 128 and the result stays 4.
	 */
	private static int computeRawSampleSize(
			BitmapFactory.Options options,
			int minSideLength,
			int maxNumOfPixels)
	{
		double w      = options.outWidth;
		double h      = options.outHeight;
		int sampleRat = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt( w * h / maxNumOfPixels));
		int lowBound  = (minSideLength  == -1 ) ? 128 : (int)Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		// When both limits are -1, sampleRat is already 1, so that branch only confirms it. When
		// minSideLength is set and its bound is at least the pixel-based factor, the larger
		// minimum-side factor wins.
		if (lowBound >= sampleRat)
		{
			if (maxNumOfPixels == -1 && minSideLength == -1) 
			{
				sampleRat = 1;
			}
			else if (minSideLength != -1)
			{
				sampleRat = lowBound;
			}
		}

		return sampleRat;
	}

	public static int calculateInSampleSize(
			BitmapFactory.Options options,
			int minSideLength,
			int maxNumOfPixels)
	{
		// The raw factor is rounded up. Up to 8 it goes to the next power of two (3 becomes 4, 6
		// becomes 8). Above 8 it goes to the next multiple of 8 (10 becomes (10+7)/8*8 = 16). A
		// raw value of 1 or less gives 1.
		int init_size   = computeRawSampleSize(options, minSideLength,maxNumOfPixels);
		int withdraw_size = 1;

		if (init_size <= 8) 
		{
			while (withdraw_size < init_size)
			{
				withdraw_size <<= 1;
			}
		} else 
		{
			withdraw_size = (init_size + 7) / 8 * 8;
		}

		return withdraw_size;
	}

	private void handleSelectedImages(Intent returnedIntent) {
		Bundle paths = returnedIntent.getExtras();
		// The picker returns its paths under "selectPictrue". A missing extra or bundle leaves
		// both the paths and the shared list unchanged.
		if (null != paths && paths.getStringArrayList("selectPictrue") != null) {
			ArrayList<String> list = paths.getStringArrayList("selectPictrue");
			
			if (list != null) {
				selectedPaths.addAll(list);
				loadImagesFromPaths(list);
			}
		}
	}
	
	@Override
	public void onKeyValue(String result, String tag) {
		// Dismisses the dialog opened by the upload branch of onClick.
		if (loadingDialog.isShowing()) loadingDialog.dismiss();
		JsonResponse response = new JsonResponse(result);
		
		// Three outcomes. A "no" ret shows a failure toast. Success with code 14 forces a new
		// login. Anything else is parsed again as an album list.
		if ("no".equalsIgnoreCase(response.getRet())) {
			Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
		} else if (response.isSuccess() && response.getValue("code").equals(String.valueOf(14))) {
			// 需要重新登录
			reLogin(context, application);
		} else {
			if (checkNetwork() == false) {
				alertNotNet();
			}
			JsonDataParser parser = new JsonDataParser(result);
			
			if ("no".equalsIgnoreCase(parser.getRet()))
			{
				Toast.makeText(this, "服务器返回失败！", Toast.LENGTH_LONG).show();
			} else {
				try {
					// Only a non-empty album list finishes the screen. It is wrapped in a fresh
					// User, which shadows the field, and returned under the key
					// "com.lorrirel.gym.beans.User" with RESULT_OK. An empty list or a parse error
					// leaves the screen open.
					List<MapImage> alums = parser.parseMapImages();
					if(alums != null && alums.size()>0){
						SelectedPhotos.count = 0;
						SelectedPhotos.photos.clear();
						mBimap = null;
						User user = new User();
						user.setAlums(alums);
						Intent it = new Intent();
						Bundle bl = new Bundle();
						bl.putSerializable("com.lorrirel.gym.beans.User", user);
						it.putExtras(bl);
						setResult(RESULT_OK, it);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Recycles every bitmap in the shared list, which leaves those PhotoItems unusable for drawing
	 * or upload.
	 */
	private void recycleBitmaps(){
		if (null != SelectedPhotos.photos && SelectedPhotos.photos.size() > 0) {
			for (Iterator<PhotoItem> iterator = SelectedPhotos.photos.iterator(); iterator.hasNext();) {
				PhotoItem image = iterator.next();
				Bitmap bitmap = image.getBitmap();
				bitmap.recycle();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs on every key press, before the default handling. Pressing back therefore leaves
		// with an empty shared selection; other keys keep it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SelectedPhotos.count = 0;
			SelectedPhotos.photos.clear();
			mBimap = null;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Has no data of its own. The count and each cell's bitmap are read straight from
	 * SelectedPhotos.photos, which is why getItem and getItemId return placeholders.
	 */
	public class ImageAdapter extends BaseAdapter
	{

		private LayoutInflater      inflater;
		/**
		 * selectedPosition and selectMode are only stored and returned here. Nothing in this file
		 * reads them to change the drawing.
		 */
		private int                 selectedPosition = -1;

		private boolean             selectMode;
		public ImageAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}

		public boolean getSelectMode()
		{
			return selectMode;
		}

		public void setSelectMode(boolean selectMode)
		{
			this.selectMode = selectMode;
		}

		/**
		 * Caches the cell's ImageView in the view's tag so recycled cells skip findViewById.
		 */
		public class ViewHolder
		{
			public ImageView image;
		}
		
		public void reload()
		{
			loadAsync();
		}

		@Override
		public int getCount() {
			// Below the cap there is one extra slot for the add tile (3 photos give 4 cells). At
			// exactly six photos the add tile is dropped.
			if (SelectedPhotos.photos.size() == MAX_PHOTO_COUNT) return  MAX_PHOTO_COUNT;
			return SelectedPhotos.photos.size() + 1;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		public void setSelectedPosition(int position)
		{
			selectedPosition = position;
		}

		public int getSelectedPosition()
		{
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;

			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();

				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);

				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The cell just past the last photo is the add tile. It is decoded from resources on
			// each bind. Photo cells are center-cropped to fill the square.
			if (position == SelectedPhotos.photos.size())
			{
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_addpic_focused));
				if (position == MAX_PHOTO_COUNT)
				holder.image.setVisibility(View.GONE);
			} else
			{
				Bitmap bitmap = SelectedPhotos.photos.get(position).getBitmap();
				holder.image.setImageBitmap(bitmap);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			return convertView;
		}

		/**
		 * The worker thread does no loading. It only posts message 0, so the refresh runs later on
		 * the handler's thread instead of during the current call.
		 */
		public void loadAsync()
		{
			Thread thread = new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						Message msg = handler.obtainMessage();
						msg.what = 0;
						msg.sendToTarget();
					} catch (Exception e)
					{
					}
				}
			});

			thread.start();
		}
		/**
		 * Created while the adapter is built in initViews on the main thread, so handleMessage and
		 * notifyDataSetChanged run on the UI thread, as views require.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg)
			{
				ImageAdapter.this.notifyDataSetChanged();
			}
		};
	}
}
