/*
 * Builds and updates one row of the more-stickers list. The constructor inflates the row, tags the
 * view with the holder, makes a row click open the detail screen and subscribes to
 * kDownloadProgressUpdated. bind fills in the title and thumbnail. refreshState then shows one of
 * three indicators: a mark when the package is downloaded, a progress bar while a progress value
 * exists, or the download button otherwise.
 */
package com.norromex.show.sticker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Observer;

import com.norromex.show.sdk.ResourceIds;
import com.norromex.show.sdk.SdkConfig;

public class StickerMoreItemHolder {

	Activity activity;
	public View view;
	public TextView titleView;
	public ImageView iconView;
	public ImageView markView;
	public ProgressBar progressBar;
	public ImageButton downloadButton;

	StickerPackage sticker;

    /**
     * Holds the observer registered in the constructor, so the holder keeps a reference to its
     * subscription.
     */
    private Observer observer = null;
    
    public StickerMoreItemHolder(Activity activity) {
		this.activity = activity;

		this.view = LayoutInflater.from(this.activity).inflate(ResourceIds.layout.sticker_more_item, null);
		this.titleView = (TextView) view.findViewById(ResourceIds.id.item_title);
		this.iconView = (ImageView) view.findViewById(ResourceIds.id.item_img);
		this.markView = (ImageView) view.findViewById(ResourceIds.id.markImageView);
		this.progressBar = (ProgressBar) view.findViewById(ResourceIds.id.downloadProgressView);
		this.downloadButton = (ImageButton) view
				.findViewById(ResourceIds.id.settings_emotion_btn_download);
		this.view.setTag(this);
		this.view.setOnClickListener(new StickerMoreItemClickListener(this));
		
		// update the download progress
        EventBus.getInstance().addObserver("kDownloadProgressUpdated", this.observer = new IdMapObserver(this));
	}

	/**
	 * Binds straight after construction, so refreshState has a package to compare ids against.
	 */
	public static StickerMoreItemHolder create(Activity activity, StickerPackage sticker) {
		StickerMoreItemHolder holder = new StickerMoreItemHolder(activity);
		holder.bind(sticker);
		return holder;
	}

	void refreshState(String id) {
		// Updates that carry no id, or another package's id, leave the row unchanged.
		if (id == null || id.compareTo(sticker.id) != 0)
			return;
		if (SdkConfig.isDownloaded(this.activity, this.sticker.id)) {
			this.markView.setVisibility(View.VISIBLE);
			this.downloadButton.setVisibility(View.INVISIBLE);
			this.progressBar.setVisibility(View.INVISIBLE);

		} else if (SdkConfig.getDownloadProgress(this.activity, this.sticker.id) != null) {
			this.markView.setVisibility(View.INVISIBLE);
			this.downloadButton.setVisibility(View.INVISIBLE);
			this.progressBar.setVisibility(View.VISIBLE);
			// The stored fraction is scaled to a percent and truncated; for example, 0.755 becomes
			// 75.
			this.progressBar.setProgress((int) (SdkConfig.getDownloadProgress(this.activity, this.sticker.id)
					.floatValue() * 100.0f));
		} else {
			this.markView.setVisibility(View.INVISIBLE);
			this.downloadButton.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.INVISIBLE);

		}
	}

	public void bind(StickerPackage sticker) {
		this.sticker = sticker;
		this.titleView.setText(sticker.name);

		// The icon is cleared first, so a reused row does not show the previous package's
		// thumbnail.
		this.iconView.setImageBitmap(null);
		StickerFileUtil.loadImage(this.sticker.thumbUrl,
				this.iconView);

		// Passes the package's own id, so the id check in refreshState passes for any non-null id.
		this.refreshState(sticker.id);
	}

}
