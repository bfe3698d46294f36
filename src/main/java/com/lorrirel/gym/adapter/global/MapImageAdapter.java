/*
 * Shows each MapImage as one row holding an ImageButton, whose picture URL goes to imageLoader.a
 * together with displayOptions. Rows are recycled through convertView, and the list is kept as
 * given, so a null list makes getCount throw.
 */
package com.lorrirel.gym.adapter.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.MapImage;

import java.util.List;

public class MapImageAdapter extends BaseAdapter {
	private Context context;
	private List<MapImage> mapImages;
	//图片加载引擎
    private d_2 imageLoader ;
    //图片显示设置
    private c_2 displayOptions;
    
	
	public MapImageAdapter(Context context, List<MapImage> mapImages,
			c_2 displayOptions,d_2 imageLoader) {
		super();
		this.context = context;
		this.mapImages = mapImages;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return mapImages.size();
	}

	@Override
	public Object getItem(int position) {
		return mapImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		if(view==null){
			view=LayoutInflater.from(context).
					inflate(R.layout.block_img_pager_list_item, null);
		}
		
		// There is no empty check here. A null minImg is concatenated as the text "null" after the
		// prefix, so a non-null URL is always passed on.
		String actual_image="http://gym-app.example/"+mapImages.get(position).getMinImg();
		ImageButton ibtn_img = (ImageButton) view.findViewById(R.id.ibtn_img);
		imageLoader.a(actual_image, ibtn_img,displayOptions);
		
		return view;
	}
	
}
