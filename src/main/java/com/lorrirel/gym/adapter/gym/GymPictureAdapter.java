/*
 * Shows PictureItem images in a grid, keeping one built view per position and caching each loaded
 * bitmap by position. getView reuses the stored view for a position or inflates and records a new
 * one. It then fills the image from bitmaps or asks ImageLoader to load it, with an
 * ImageLoadedCallback that writes the result back. Taps on a cell go to the PictureClickCallback
 * with the position and the cell's check image. bitmaps is sized from the list at construction, so
 * the list must not grow afterwards.
 */
package com.lorrirel.gym.adapter.gym;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.PictureItem;
import com.lorrirel.gym.utils.ImageBitmapSetter;
import com.lorrirel.gym.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class GymPictureAdapter extends BaseAdapter {

	private Context context;
	private List<PictureItem> pictures ;
	private ImageLoader imageLoader;
	public Bitmap[] bitmaps;
	/**
	 * Indexed by position and padded with nulls; these views are used instead of the convertView
	 * the list passes in.
	 */
	private List<View> itemViews ;
	private int selectedPosition = -1;
	
	private PictureClickCallback callback;
	
	public GymPictureAdapter(Context context, List<PictureItem> pictures, PictureClickCallback callback) {
		this.context = context;
		this.pictures = pictures;
		this.callback = callback;
		bitmaps = new Bitmap[pictures.size()];
		imageLoader = new ImageLoader(context);
		itemViews = new ArrayList<View>();
	}
	@Override
	public int getCount() {
		return pictures.size();
	}
	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition=selectedPosition;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder gvh;
		// Ignores the recycled convertView so each position keeps its own view and holder.
		if(position < itemViews.size() && itemViews.get(position) != null){
			convertView = itemViews.get(position);
			gvh = (ViewHolder) convertView.getTag();
		}else{
			selectedPosition = position;
			convertView = LayoutInflater.from(context).inflate(R.layout.gym_pictrue_item,
					null);
			gvh = new ViewHolder();
			gvh.pictureImage = (ImageView) convertView.findViewById(R.id.imageView1);
			gvh.checkBox = (ImageView) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(gvh);
			// Pads with nulls so set works when positions arrive out of order. Example: with size
			// 2 and position 4, three nulls are added and then index 4 is filled.
			while(itemViews.size() <= position){
				itemViews.add(null);
			}
			itemViews.set(position, convertView);
		}
		//设置数据
		PictureItem e = pictures.get(position);
		// An empty slot means no load has finished for this position, so a load is started; later
		// binds use the cached bitmap.
		if(bitmaps[position]==null){
			
			imageLoader.loadImage(
					gvh.pictureImage,
					new ImageLoadedCallback(position), e.getImageUrl());
		}else{
			gvh.pictureImage.setImageBitmap(bitmaps[position]);
		}
		
		// The listener is replaced on each bind, so it always carries the current position and
		// check image.
		convertView.setOnClickListener(new PictureClickListener(position,gvh.checkBox));
		
		return convertView;
	}
	
	class PictureClickListener implements View.OnClickListener{

		int position=-1;
		ImageView imageView;
		
		public PictureClickListener(int position, ImageView checkBox){
			this.position=position;
			this.imageView=checkBox;
		}
		
		@Override
		public void onClick(View v) {
			// Clicks are dropped when no callback was given.
			if(pictures!=null && callback!=null)
				callback.onPictureClick(v, position, imageView);
		}
		
	}
	
	
	public interface PictureClickCallback{
		
		void onPictureClick(View imageView, int position, ImageView checkBox);
	}

	class ViewHolder {
		ImageView pictureImage;
		ImageView checkBox;
	}
	
	/**
	 *保存Bitmap 用于复用
	 * */
	public class ImageLoadedCallback implements ImageBitmapSetter {
		
		int position;
		
		public ImageLoadedCallback(int position) {
			this.position = position;
		}

		@Override
		public void onBitmapLoaded(ImageView view, Bitmap bm) {
			// Writes into the outer adapter's array so the next getView for this position skips
			// loading.
			bitmaps[position] = bm;
			view.setImageBitmap(bm);
		}
	}

}
