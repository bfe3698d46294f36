/*
 * Dialog that shows a centered loading animation with an optional message. createLoadingDialog
 * builds it with the CustomProgressDialog style and layout, and keeps the latest one in a static
 * field. The animation is started from onWindowFocusChanged, once the window is shown, rather than
 * at construction.
 */
package com.cyrevia.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevia.app.AppResources;

public class LoadingDialog extends Dialog {

    private Context context = null;
    /**
     * Replaced by each createLoadingDialog call, so it references only the most recent dialog.
     */
    private static LoadingDialog current = null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int dialogStyle) {
        super(context, dialogStyle);
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        current = new LoadingDialog(context, AppResources.Style.CustomProgressDialog);
        current.setContentView(AppResources.Layout.custom_progressdialog);
        // Sets gravity on the window's attributes object directly, so the dialog sits in the
        // center of the screen.
        current.getWindow().getAttributes().gravity = Gravity.CENTER;
        return current;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocused) {
        ImageView loadingAnim = (ImageView) findViewById(AppResources.Id.iv_loading);
        // Returns quietly when the current content has no iv_loading view.
        if (loadingAnim == null) {
            return;
        }
        // The cast requires iv_loading's background to be an AnimationDrawable; start runs on
        // every focus change, whether focus is gained or lost.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingAnim.getBackground();
        animationDrawable.start();
    }

    public LoadingDialog setLoadingTitle(String title) {
        return this;
    }

    public LoadingDialog setMessage(String msg) {
        // The view exists only after setContentView, so a dialog not built through
        // createLoadingDialog leaves its text unchanged.
        TextView msgTextView = (TextView) findViewById(AppResources.Id.tv_loadingmsg);
        if (msgTextView != null) {
            msgTextView.setText(msg);
        }
        // Returns this so calls can be chained after createLoadingDialog.
        return this;
    }
}
