/*
 * Lists image folders, each a map holding a name, a count and a picture path, and shows the
 * picture beside the name and count. getView reuses the view it built earlier for a position, or
 * inflates one and records it in itemViews. It then fills the texts and either shows the cached
 * bitmap or asks ImageLoader to load the path, with a GymFileImageCallback that caches the result
 * in bitmaps. bitmaps is sized from the list at construction, so the list must not grow
 * afterwards.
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
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class GymPictureFileAdapter extends BaseAdapter {
	/**
	 * Keys read from each item map; the maps must use these exact keys.
	 */
	String nameKey = "filename";
	String pathKey = "imgpath";
	String countKey = "filecount";
	
	/**
	 * Highest position built so far; itemViews is padded at least up to it, so get(position) is in
	 * range for any position not above it.
	 */
	private int lastPosition =-1;
	Context context;
	List<HashMap<String, String>> items;
	ImageLoader imageLoader;
	// 将加载好的位图缓存到这里
	Bitmap[] bitmaps;
	// 由于每个列表项占据的控件内存比较大，这里就循环利用view，不每次都生成。
	List<View> itemViews;
	public GymPictureFileAdapter(Context context,
			List<HashMap<String, String>> fileItems) {
		this.context = context;
		this.items = fileItems;
		bitmaps = new Bitmap[fileItems.size()];
		imageLoader = new ImageLoader(context);
		itemViews = new ArrayList<View>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 循环利用itemViews中的view，拿的时候先在itemViews中找，如果没有则新建一个，用View的tag机制
	// 给itemView传递一个ViewHolder，避免每次都findViewById。如果图片路径已经有了位图则直接填充给控件，否则加载图片。
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Reuse needs both a position already covered and a stored view, since padding can leave
		// null slots below lastPosition.
		if (position <= lastPosition && itemViews.get(position) != null) {

			convertView = itemViews.get(position);
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gym_pictrue_file_item,
					null);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.filephoto_imgview);
			holder.countView = (TextView) convertView
					.findViewById(R.id.filecount_textview);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.filename_textview);
			convertView.setTag(holder);
			while (itemViews.size() <= position) {
				itemViews.add(null);
			}
			itemViews.set(position, convertView);
			lastPosition = Math.max(lastPosition, position);
		}

		// 设置数据
		HashMap<String, String> item = items.get(position);
		holder.nameView.setText(item.get(nameKey));
		holder.countView.setText(item.get(countKey));
		
		// A null slot means this folder's picture has not finished loading, so a load starts; once
		// the bitmap is cached, later binds set it directly.
		if(bitmaps[position]==null){
			
			imageLoader.loadImage(
					holder.photoView,
					new GymFileImageCallback(this,position), items.get(position).get(pathKey));
		}else{
			holder.photoView.setImageBitmap(bitmaps[position]);
		}

		return convertView;
	}

	

	class ViewHolder {
		public ImageView photoView;
		public TextView  countView;
		public TextView  nameView;
		
	}
}
