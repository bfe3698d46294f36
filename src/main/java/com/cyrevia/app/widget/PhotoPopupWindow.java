/*
 * Full-screen popup that slides up from the bottom of a parent view. Its three buttons take a
 * photo into a given file, pick one from storage, or cancel. The constructor does all the work: it
 * inflates and animates the layout, configures the window, shows it at once, and then wires each
 * button to a listener that holds a reference back to this popup. Touches released above the
 * button panel dismiss it through PopupTouchListener.
 */
package com.cyrevia.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyrevia.app.AppResources;

import java.io.File;

/**
 * Popup window
 */
@SuppressLint("InflateParams")
public class PhotoPopupWindow extends PopupWindow {

    public String filePath = ""; //file path
    /**
     * CameraClickListener reads it as the output file for the image capture.
     */
    File photoFile;

    /**
     *
     * @param context 上下文
     * @param parent 父控件
     * @param cameraFile 接收拍照保存图片文件对象
     * @param takePhotoCode 拍照requestCode
     * @param photoCode 相册requestCode
     *
     */
    public <T> PhotoPopupWindow(Context context, View parent, Class<T> componentClass, File cameraFile, int takePhotoCode, int photoCode, int componentVal) {
        super();
        this.photoFile = cameraFile;

        View view = View.inflate(context, AppResources.Layout.item_popupwindows, null);
        // The whole view and the inner button panel get separate animations.
        view.startAnimation(AnimationUtils.loadAnimation(context, AppResources.Anim.roll_up));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(AppResources.Id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, AppResources.Anim.roll_down));

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, together with focusable and outside-touchable, lets outside
        // touches and the back key dismiss a PopupWindow on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);

        // Touches on the full-screen view go to PopupTouchListener, which compares them with
        // ll_popup's top edge.
        view.setOnTouchListener(new PopupTouchListener(this, ll_popup));

        // Showing from inside the constructor means creating the object displays it, so parent
        // must already be attached to a window.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();

        Button bt1 = (Button) view.findViewById(AppResources.Id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(AppResources.Id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(AppResources.Id.item_popupwindows_cancel);

        // Each listener receives this popup so it can dismiss it; the first two also get the
        // context and their own request code.
        bt1.setOnClickListener(new CameraClickListener(this, context, takePhotoCode));
        //sd photo
        bt2.setOnClickListener(new PhotoClickListener(this, context, photoCode));
        //cancel operation
        bt3.setOnClickListener(new CancelClickListener(this));

    }
}
