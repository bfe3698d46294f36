/*
 * GifView that shows a Sticker's animated GIF. setSticker takes the bytes the sticker loads, and
 * when there are none it clears the view and passes the sticker and this view to
 * StickerFileUtil.downloadGifToView. A null sticker just clears the image.
 */
package com.norromex.show.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.norromex.libview.GifView;
import com.norromex.show.core.Sticker;
import com.norromex.show.sticker.StickerFileUtil;

/**
 * 显示贴图的ImageView
 * 
 */
public class StickerImageView extends GifView {

	Sticker sticker;
	Activity activity;

	public StickerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setActivity((Activity) context);
	}

	private void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Sticker getSticker() {
		return sticker;
	}

	public void setSticker(final Sticker sticker) {
		this.sticker = sticker;
		if (sticker != null) {

			byte[] gif = sticker.loadGif(activity);

			if (gif != null) {
				setGifImage(gif);
			} else {
				// Clearing first keeps the previous sticker's GIF from staying on screen while the
				// download runs.
				setGifImage(null);
				StickerFileUtil.downloadGifToView(activity, sticker, this);
			}

		} else {
			setGifImage(null);
		}
	}

}
