/*
 * Full-screen gallery over the MapImage list passed in the intent under "IMGS", opening at the
 * "position" extra. onCreate turns each image's big-image path into a URL and builds the
 * image-loading options once. It then sets up the views and the PicGallery, whose ImageAdapter
 * loads each page into a MyImageView. Taps toggle the title and option bars, double taps zoom,
 * page selection goes to a listener given this activity, and the menu button opens a dialog for
 * the current image. onBitmap reports a save result.
 */
package com.lorrirel.gym.ui.global;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.lorrirel.gym.utils.io.FileCache;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.listener.OnBitmapListener;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.gallery.MyImageView;
import com.cyrevia.app.widget.gallery.PicGallery;

import java.util.ArrayList;
import java.util.List;

public class GymAlbumsGalleryActivity extends SystemGeneralBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,OnBitmapListener 
{	
	/**
	 * Intent extra key whose value is stored in complainedUid.
	 */
	public static String COMPLAINED_UID_KEY   = "complainedUid";
	/**
	 * Handed to the gallery's GestureDetector; confirmed single taps are reported as handled with
	 * no action.
	 */
	private class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener 
	{
		public boolean onDoubleTap(MotionEvent event) 
		{
			// Only the currently selected page is zoomed; a view that is not a MyImageView is
			// skipped, and the tap still counts as handled.
			final View view = gallery.getSelectedView();
			
			if (!(view instanceof MyImageView))
				return true;
			
			MyImageView miv = (MyImageView) view;
			// Toggles the zoom: any scale above the minimum goes back to the minimum, otherwise it
			// jumps to the maximum.
			if (miv.getScale() > miv.getMiniZoom())
				miv.zoomTo(miv.getMiniZoom());
			else
				miv.zoomTo(miv.getMaxZoom());
			
			return true;
		}
		
		public boolean onSingleTapConfirmed(MotionEvent event) 
		{
			return true;
		}
	}
	
	private StatedButton           backButton;
	private StatedButton           menuButton;
	private PicGallery             gallery;
	
	Context           context;
	TextView          countView;
	private TextView  timeView;
	private TextView  contentView;		
	private TextView  likeView;
	private TextView  commentView;
	private TextView  shareView;
	private LinearLayout  titleLayout;
	private LinearLayout  optionLayout;
	
	ProgressBar       loadingBar;
	List<MapImage>    images;
	LoadingDialog     loadingDialog;
	private AlertDialog    menuDialog;
	
	/**
	 * Tracks whether the title and option bars are showing; onItemClick flips it together with
	 * their visibility.
	 */
	private boolean   barsVisible   = true;
	/**
	 * Index into images; the menu button reads images at this index, so the value must stay in
	 * range.
	 */
	int               currentPosition = 0;	
	
	List<String>      imageUrls      = new ArrayList<String>();
	User              user           = new User();

	String            complainedUid  = "";
	String            currentImageId = "";
	private int       lastSelectedPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_gym_detail);
		context = this;
		user = application.getUserPrefs();
		currentPosition = getIntent().getIntExtra("position", 0);
		// Unchecked cast: the extra must hold a List of MapImage and must not be null, because its
		// size is read at once.
		images  = (List<MapImage>) getIntent().getSerializableExtra("IMGS");
		complainedUid =  getIntent().getStringExtra(COMPLAINED_UID_KEY);
		// imageUrls follows images index for index, so a gallery position maps to the same picture
		// in both lists.
		for(int i = 0; i < images.size(); i++)
		{
			imageUrls.add("http://app-host.example/" + images.get(i).getBigImg());
		}
		// The options are built before initGallery, because ImageAdapter.getView passes them for
		// every page.
		options = new c_2.a_2()
		.c(R.drawable.ic_empty)
		.d(R.drawable.ic_error)
		.a(true)
		.a(com.d.a.b.a.g.EXACTLY)
		.a(Bitmap.Config.RGB_565)
		.d(true)
		.a(new com.d.a.b.c.b(300))
		.d();
		FileCache.createCacheDir(this);
		initViews();
		initGallery();
	}

	private void initViews()
	{
		backButton = (StatedButton) this.findViewById(R.id.sbtn_navback);
		backButton.setOnClickListener(this);		
		
		menuButton = (StatedButton) this.findViewById(R.id.sbtn_menu);
		menuButton.setOnClickListener(this);
		
		titleLayout   =(LinearLayout)this.findViewById(R.id.rl_title);
		optionLayout  =(LinearLayout)this.findViewById(R.id.rl_opt);
		
		contentView   = (TextView) findViewById(R.id.tv_content);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance()); 
		
		timeView   = (TextView) findViewById(R.id.tv_time);
		countView   = (TextView) findViewById(R.id.tv_count);
		
		likeView   = (TextView) findViewById(R.id.tv_zan);
		
		commentView= (TextView) findViewById(R.id.tv_comment);
		
		shareView  = (TextView) findViewById(R.id.tv_share);	
	}
	
	private void initGallery() 
	{
		gallery = (PicGallery) findViewById(R.id.gry_album);
		gallery.setFadingEdgeLength(0);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setDetector(new GestureDetector(context,new ZoomGestureListener()));
		gallery.setAdapter(new ImageAdapter());
		gallery.setOnItemClickListener(this);		
		// The gallery opens at the intent's position, and the counter is 1-based: position 2 of 5
		// images shows "3/5".
		gallery.setSelection(currentPosition, true);	
		countView.setText((currentPosition + 1  + "/" + images.size()).toString());
		gallery.setOnItemSelectedListener(new GymGalleryPageSelectedListener(this));			
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		// A tap on a page hides both bars, and the next tap shows them again.
		if(barsVisible)
		{
			titleLayout.setVisibility(View.GONE);
			optionLayout.setVisibility(View.GONE);
			barsVisible = false;
		}
		else
		{
			titleLayout.setVisibility(View.VISIBLE);
			optionLayout.setVisibility(View.VISIBLE);
			barsVisible = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		//用户按下手机上面的后退键后的动作。
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.sbtn_navback:
				finish();
				break;				
			case R.id.sbtn_menu:	
				// The current image's id is stored before the dialog opens; the field is
				// package-private, so the menu listener in this package can read it.
				currentImageId  = images.get(currentPosition).getImgId();
				showMenuDialog();
				break;
		}
	}	
	
	private void showMenuDialog()
	{
		// The dialog is built once and reused; later clicks only show it again when it is not
		// already showing.
		if(menuDialog == null)
		{	
			menuDialog = new AlertDialog.Builder(this)
			.setTitle("选择方式")
			.setItems(R.array.bigheadimg_alertaction_menu, new GymGalleryMenuDialogListener(this)) 
			.show();
		}
		else if(!menuDialog.isShowing())
		{
			menuDialog.show();
		}
	}
	
	class ImageAdapter extends BaseAdapter 
	{
		@Override
		public int getCount() 
		{
			return imageUrls.size();
		}
		
		@Override
		public Object getItem(int position) 
		{
			return position;
		}
		
		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			loadingBar = new ProgressBar(context);
			
		    // Reuses the recycled view when the gallery supplies one, and otherwise inflates a new
		    // page with no parent.
		    if (convertView == null) 
		    {
		        convertView = LayoutInflater.from(context).inflate(R.layout.block_show_big_img_item, null);
		    }
		    
			final MyImageView imageView = (MyImageView) convertView.findViewById(R.id.img_image);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			// Loads this position's URL into the page's MyImageView with the shared options;
			// MATRIX scale type is set first so the view can apply its own zoom.
			d_2.a().a(imageUrls.get(position), imageView, options, new GymGalleryImageLoadingListener(this));

			return convertView;
		}
	}

	@Override
	public void onBitmap(Bitmap bitmap, String path) 
	{
		// Dismisses the loading dialog if it is showing, then reports success when a bitmap
		// arrived and failure when it is null.
		if(loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		
		if(bitmap != null)
		{
			ToastUtils.show(context, "保存成功");
		}
		else
		{
			ToastUtils.show(context, "保存失败");
		}
		
	}
	
	@Override
	public void onDestroy()
	{
		d_2.a().d();
		// The dialog is dismissed only when it exists, before the superclass tears the activity
		// down.
		if (loadingDialog != null) 
		{
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
