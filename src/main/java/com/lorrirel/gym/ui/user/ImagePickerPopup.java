/*
 * Builds a full-screen popup with camera, gallery and cancel buttons for picking an image. The
 * constructor stores the host activity, target file and output size, then inflates the layout.
 * Each button is wired to a listener that receives this popup, so those listeners can use its
 * package-visible fields. show places the window and plays a roll-up animation; dismiss closes it.
 */
package com.lorrirel.gym.ui.user;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lorrirel.gym.R;

import java.io.File;

public class ImagePickerPopup {
    Activity activity;
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * imageFile, outputWidth and outputHeight are package-visible so the camera and gallery
     * listeners can reach them; this class only stores them.
     */
    File imageFile;

    int outputWidth;
    int outputHeight;

    public ImagePickerPopup(Activity activity, File imageFile, int outputWidth, int outputHeight) {
        this.activity = activity;
        this.imageFile = imageFile;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the layout root's own params are not applied and the
        // window size set below governs.
        contentView = LayoutInflater.from(activity).inflate(R.layout.item_popupwindows, null);

        Button camerabBtn = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
        Button galleryBtn = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
        Button cancelBtn = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);
        /*
         * 为拍照按钮设置一个监听器
         */
        camerabBtn.setOnClickListener(new ImagePickerCameraListener(this));

        /*
         * 从相册中选择
         */
        galleryBtn.setOnClickListener(new ImagePickerGalleryListener(this));

        /*
         * 取消按钮
         */
        cancelBtn.setOnClickListener(new ImagePickerCancelListener(this));

        popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);

        // A background drawable is set so the window can respond to outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.roll_up);
        contentView.startAnimation(animation);
        popupWindow.setOutsideTouchable(true);
    }

    final void dismiss() {
        popupWindow.dismiss();
    }
}
