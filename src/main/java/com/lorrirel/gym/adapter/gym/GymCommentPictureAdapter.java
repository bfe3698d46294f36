/*
 * Shows up to six picked photos in a grid plus an add tile, and reports taps on a photo's delete
 * icon through DeleteCallback. getCount adds one cell for the add tile unless six bitmaps are
 * present. getView draws the add tile at index bitmaps.length and a photo with a delete icon at
 * each lower index. The bitmaps array is public, so the owner changes the set by replacing it and
 * refreshing the adapter.
 */
package com.lorrirel.gym.adapter.gym;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrirel.gym.R;

public class GymCommentPictureAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	public Bitmap[] bitmaps;
	private Bitmap addImage;
	private DeleteCallback deleteListener;

	public GymCommentPictureAdapter(Context context, Bitmap[] bms, Bitmap add) {
		this.context = context;
		this.bitmaps = bms;
		this.addImage = add;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// Example: 3 bitmaps give 4 cells, the last being the add tile; 6 bitmaps give 6 cells and
		// no add tile.
		return bitmaps.length != 6 ? bitmaps.length + 1 : 6;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDeleteListener(DeleteCallback deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.gym_comment_picture_item, null);
			holder.photoImage = (ImageView) convertView
					.findViewById(R.id.photoshare_item_image);
			holder.deleteImage = (ImageView) convertView
					.findViewById(R.id.photoshare_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With six bitmaps, position never reaches bitmaps.length, so the add tile is not drawn.
		if (position == bitmaps.length && position <= 6) {
			holder.photoImage.setImageBitmap(this.addImage);
			holder.photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.photoImage.setVisibility(View.VISIBLE);
			holder.deleteImage.setVisibility(View.GONE);
		} else {
			if (position < bitmaps.length) {
				holder.photoImage.setImageBitmap(bitmaps[position]);
				// A fresh listener on each bind captures the current position, so a recycled
				// delete icon reports the photo now shown in it.
				holder.deleteImage.setOnClickListener(new DeleteClickListener(
						position));
				holder.deleteImage.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView photoImage;
		public ImageView deleteImage;
	}

	private class DeleteClickListener implements View.OnClickListener {
		int position = -1;

		public DeleteClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Taps made before setDeleteListener is called are ignored.
			if (deleteListener != null) {
				deleteListener.onDelete(this.position);
			}
		}
	}

	public interface DeleteCallback {

		void onDelete(int position);
	}
}
