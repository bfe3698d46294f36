/*
 * Backs a list of MapImage thumbnails with block_middle_album_list_item rows. Each row's
 * RoundCornerImageView and the entry's prefixed getMinImg URL go to the injected imageLoader's a
 * method. A recycled row is reused as is, but its image view is looked up with findViewById on
 * every call instead of through a holder.
 */
package com.lorrirel.gym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.MapImage;
import com.cyrevia.app.widget.RoundCornerImageView;

import java.util.List;

/**
 * 中间的相册列表适配器
 * 
 */
public class MiddleAlbumAdapter extends BaseAdapter {

	private Context context;
	private List<MapImage> images;
	private c_2 options;
	private d_2 imageLoader;

	public MiddleAlbumAdapter(Context context, List<MapImage> images,
			c_2 options, d_2 imageLoader) {
		super();
		this.context = context;
		this.images = images;
		this.options = options;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflating with a null root means the row layout's own root layout params are not
			// applied at this point.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.block_middle_album_list_item, null);
		}

		String url = "http://images.example/" + images.get(position).getMinImg();
		RoundCornerImageView imageView = (RoundCornerImageView) convertView
				.findViewById(R.id.rimg_other_info_head);

		// 加载缩略图
		imageLoader.a(url, imageView);

		return convertView;
	}

}
