/*
 * A Toast showing the view_tips layout: an icon (tips_icon) beside a message (tips_msg), in the
 * middle of the screen. The text, icon and text gravity can be changed after it is made.
 */
package com.cyrevia.app.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevia.app.AppResources;

public class TipsToast extends Toast {

	public TipsToast(Context context) {
		super(context);
	}

	public static TipsToast makeText(Context context, CharSequence text, int duration) {
		TipsToast toast = new TipsToast(context);
		View view = LayoutInflater.from(context).inflate(AppResources.Layout.view_tips, null);
		toast.setView(view);
		toast.setText(text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		return toast;
	}

	public static TipsToast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getResources().getText(resId), duration);
	}

	public void setIcon(int iconResId) {
		((ImageView) getView().findViewById(AppResources.Id.tips_icon)).setImageResource(iconResId);
	}

	@Override
	public void setText(int resId) {
		setText(getView().getContext().getText(resId));
	}

	@Override
	public void setText(CharSequence text) {
		((TextView) getView().findViewById(AppResources.Id.tips_msg)).setText(text);
	}

	public void setTextGravity(int gravity) {
		((TextView) getView().findViewById(AppResources.Id.tips_msg)).setGravity(gravity);
	}
}
