/*
 * Builds and binds one row of the sticker settings list. The constructor inflates the row, tags
 * the view with the holder and routes delete clicks to a confirmation dialog. bind sets the title,
 * chooses between the order handle and the delete button from the activity's orderChanged flag,
 * and loads the icon.
 */
package com.norromex.show.sticker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norromex.show.core.UI.EmStickerSettingActivity;
import com.norromex.show.sdk.ResourceIds;

public class StickerSettingItemHolder {

	Activity activity;
	public View view;
	public TextView titleView;
	public ImageView iconView;
	public View deleteButton;
	public View orderButton;

	StickerPackage sticker;

	public StickerSettingItemHolder(Activity activity) {
		this.activity = activity;

		this.view = LayoutInflater.from(this.activity).inflate(ResourceIds.layout.sticker_setting_item, null);
		this.titleView = (TextView) view.findViewById(ResourceIds.id.item_title);
		this.iconView = (ImageView) view.findViewById(ResourceIds.id.item_img);
		this.deleteButton = (View) view
				.findViewById(ResourceIds.id.settings_emotion_btn_delete);
		this.orderButton = (View) view.findViewById(ResourceIds.id.settings_emotion_btn_order);
		this.view.setTag(this);

		this.deleteButton.setOnClickListener(new DeleteConfirmClickListener(this));
	}

	public static StickerSettingItemHolder create(Activity activity, StickerPackage sticker) {
		StickerSettingItemHolder holder = new StickerSettingItemHolder(activity);
		holder.bind(sticker);
		return holder;
	}

	public void bind(StickerPackage sticker) {
		this.sticker = sticker;
		this.titleView.setText(sticker.name);
		// The activity must be an EmStickerSettingActivity for this cast. In order mode, the
		// delete button is hidden for every package.
		if (((EmStickerSettingActivity) this.activity).orderChanged) {
			// set to order mode
			this.orderButton.setVisibility(View.VISIBLE);
			this.deleteButton.setVisibility(View.GONE);
		} else {
			this.orderButton.setVisibility(View.GONE);
			// Outside order mode, only downloaded packages get a delete button. GONE also frees
			// the space the button would take.
			if (sticker.type == PackageTypes.PackageType.kDownloadedPackage) {
				this.deleteButton.setVisibility(View.VISIBLE);
			} else {
				this.deleteButton.setVisibility(View.GONE);
			}
		}

		// Without a thumbnail URL, the icon comes from the package's own tab icon. Otherwise it is
		// cleared and then loaded from the URL.
		if (this.sticker.thumbUrl == null) {
			this.iconView.setImageBitmap(this.sticker
					.loadTabIcon(this.activity));
		} else {
			this.iconView.setImageBitmap(null);
			StickerFileUtil.loadImage(this.sticker.thumbUrl,
					this.iconView);
		}
	}
}
