/*
 * Shows a grid of the pictures in one folder so the user can pick several of them. The folder and
 * the count already taken arrive inside a bundle extra. Selection state is spread across the
 * PictureItem flags, the selectedUrls list, imageViews and the counter text, and the separate
 * listener classes update these through this activity. sendfiles returns the chosen paths with
 * result code 100, and tobreak closes without a result.
 */
package com.lorrirel.gym.ui.gyms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymPictureAdapter;
import com.lorrirel.gym.beans.PictureItem;
import com.lorrirel.gym.utils.FileTraversal;
import com.lorrirel.gym.utils.ImageBitmapSetter;
import com.lorrirel.gym.utils.ImageLoader;
import com.cyrevia.app.widget.StatedButton;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictrueSelectActivity extends Activity {
	
    private  static String EXTRA_BUNDLE = "invitationBundle";	
    private static String EXTRA_NUMBER = "number";
	/**
	 * There is one item per path in the folder, in the folder's order, so grid positions match
	 * path indexes.
	 */
	List<PictureItem> pictureItems = new ArrayList<PictureItem>();
	private GridView   gridView;
	private GymPictureAdapter pictureAdapter;
	private static String EXTRA_DATA = "data";
	private FileTraversal folder;
	 private  ImageLoader mediaHelper;
	private Bundle argsBundle;
	View.OnClickListener clickListener = new PictureSelectClickListener(this);	
	ImageBitmapSetter imageLoadListener = new PictureSelectBitmapListener(this);
	private RelativeLayout container;
	/**
	 * Maps an integer key to the preview thumbnail made for it. It starts empty in onCreate and is
	 * filled elsewhere.
	 */
	HashMap<Integer, ImageView> imageViews;
	TextView selectedCountView;
	/**
	 * Holds the paths of the checked pictures. sendfiles returns this list as the result.
	 */
	ArrayList<String> selectedUrls;
	private int getNumber(){
		   Bundle bundle = this.getIntent().getBundleExtra(EXTRA_BUNDLE);
			if (bundle == null) {
				return 0;
			} 
			return bundle.getInt(EXTRA_NUMBER);
		 }
	
	 /**
	  * This is the number of pictures chosen before this screen opened. The limit shown to the
	  * user is 6 minus this value.
	  */
	 int existingCount;
	 
	 /**
	  * The folder comes from the same nested bundle as the number. Without that bundle this
	  * returns null, and the loop in onCreate needs a non-null folder.
	  */
	 private FileTraversal getFolder(){
		   Bundle bundle = this.getIntent().getBundleExtra(EXTRA_BUNDLE);
			if (bundle == null) {
				return null;
			} 
			return (FileTraversal)bundle.getParcelable(EXTRA_DATA);
		 }
	 
  /**
   * The number and the folder are packed into one Bundle under "invitationBundle", which is what
   * getNumber and getFolder read.
   */
  public static Intent createIntent(Activity from,int number,FileTraversal folder) {
		Intent intent = new Intent(from, PictrueSelectActivity.class);
		Bundle arg = new Bundle();
		arg.putInt(EXTRA_NUMBER, number);
		arg.putParcelable(EXTRA_DATA, folder);
		intent.putExtra(EXTRA_BUNDLE, arg);
		return intent;
	}
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gym_pictrue_select_acticity);	
		this.existingCount = getNumber();
		gridView = (GridView)this.findViewById(R.id.gridView1);
		Button  confirmBtn = (Button)this.findViewById(R.id.button2);
		Button  backBtn = (Button)this.findViewById(R.id.button1);
		this.folder = getFolder();
		StatedButton navBackButton = (StatedButton) this.findViewById(R.id.sbtn_navback);
		int i=0 ;
		while(i<this.folder.filePaths.size()){
			PictureItem item = new PictureItem();
			item.setImageUrl(folder.filePaths.get(i));
			pictureItems.add(item);
			i++;
		}
		
	    // The adapter reports checks through pictureCheckListener. That field is initialised when
	    // the instance is created, before onCreate runs, so it is not null here.
	    pictureAdapter = new GymPictureAdapter(this,pictureItems,pictureCheckListener);
		gridView.setAdapter(pictureAdapter);
		container = (RelativeLayout)this.findViewById(R.id.relativeLayout2);
		this.selectedCountView = (TextView)this.findViewById(R.id.button3);
		this.imageViews = new HashMap<Integer,ImageView>();
		selectedUrls = new ArrayList<String>();
		this.mediaHelper = new ImageLoader(this);
		confirmBtn.setOnClickListener(clickListener);
		navBackButton.setOnClickListener(clickListener);
		backBtn.setOnClickListener(clickListener);
	
	}
	
	GymPictureAdapter.PictureClickCallback pictureCheckListener = new PictureSelectItemClickListener(this);
	
	/**
	 * Attached to a preview thumbnail. A tap on it unchecks the item, hides the given grid view
	 * and drops the path from selectedUrls, then refreshes the counter.
	 */
	class PictureClickListener implements View.OnClickListener{
		PictureItem pictureItem;
		ImageView imageView;
		public PictureClickListener(PictureItem pictureItem , ImageView imageView){
			this.pictureItem = pictureItem;
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v) {
			pictureItem.setChecked(false);
			imageView.setVisibility(View.GONE);
			selectedUrls.remove(pictureItem.getImageUrl());
			// The counter shows selected over remaining capacity. With existingCount 2 and three
			// paths left after removal it reads "已选择(3/4)张".
			selectedCountView.setText("已选择("+selectedUrls.size()+"/"+(6-existingCount)+")张");
		}


		
	}

	class EmptyItemClickListener implements AdapterView.OnItemClickListener{
		
		int position = 0;
		public EmptyItemClickListener(int position){
			this.position = position;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
		}
		
	}
	
	/**
	 * Builds a square preview whose side is the container's measured height minus 10, so a 110 px
	 * container gives 100 px. The container must already be laid out, or the size is negative. The
	 * bitmap loads asynchronously through mediaHelper.
	 */
	@SuppressLint("NewApi")
	public ImageView createItemView(PictureItem item, int position,ImageView imageView)
			throws FileNotFoundException {
		LinearLayout.LayoutParams ss = new LinearLayout.LayoutParams(container.getMeasuredHeight()-10  , container.getMeasuredHeight()-10  );
		ImageView iv = new ImageView(this);
		iv.setLayoutParams(ss);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setBackgroundResource(R.drawable.portrait_defualt);
		iv.setAlpha(100.0F);
		mediaHelper.loadImage(iv, imageLoadListener,
				item.getImageUrl());
		iv.setOnClickListener(new PictureClickListener(item , imageView));	
		return iv;
	}
	

	/**
	 * Closes without setting a result, so PcitrueFileListActivity receives null data and stays
	 * open.
	 */
	public void tobreak(View  view){
		finish();
	}
	
	 /**
	  * Returns the paths under "selectPictrue" with result code 100. PcitrueFileListActivity then
	  * forwards them and finishes as well.
	  */
	 public void sendfiles(View  view){
		    Intent intent = new Intent();
		    Bundle bundle = new Bundle();
		    bundle.putStringArrayList("selectPictrue", this.selectedUrls);
		    intent.putExtras(bundle);
		    this.setResult(100, intent);
		    finish();
	 }
	
}
