/*
 * Toggles a grid picture in or out of the upload selection, with a cap of six that counts
 * existingCount. Each toggle updates the item's checked flag, the check overlay, selectedUrls, and
 * the counter text, which shows the selected count over the remaining room.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymPictureAdapter;
import com.lorrirel.gym.beans.PictureItem;

import java.io.FileNotFoundException;

class PictureSelectItemClickListener implements
        GymPictureAdapter.PictureClickCallback {
    final PictrueSelectActivity activity;

    PictureSelectItemClickListener(PictrueSelectActivity a) {
        this.activity = a;
    }

    @Override
    public void onPictureClick(View view, int index, ImageView clickview) {
        PictureItem item = activity.pictureItems.get(index);
        String imageUrl = item.getImageUrl();

        // Unchecking frees a slot: with existingCount 2 and three selected, the counter drops to 2
        // of 4.
        if (item.isChecked()) {
            item.setChecked(false);
            clickview.setVisibility(View.GONE);
            activity.selectedUrls.remove(imageUrl);
            activity.selectedCountView.setText("已选择(" + activity.selectedUrls.size()
                    + "/" + (6 - activity.existingCount) + ")张");
        } else {
            try {
                // With existingCount 2 and four already selected, 2 + 4 = 6, so this pick is
                // refused; with three selected, 5 passes and the pick is accepted.
                if (activity.existingCount + activity.selectedUrls.size() >= 6) {
                    Toast.makeText(activity, "不能上传超过6张图片", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    item.setChecked(true);
                    clickview.setVisibility(View.VISIBLE);
                    clickview
                            .setImageResource(R.drawable.skyblue_platform_checked);
                    ImageView item_icon = activity.createItemView(item, index,
                            clickview);
                    // The thumbnail is sized to 60 by 60 pixels and then stored in imageViews
                    // under its grid index.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
                    item_icon.setLayoutParams(params);
                    if (item_icon != null) {
                        activity.imageViews.put(index, item_icon);
                        activity.selectedUrls.add(imageUrl);

                        activity.selectedCountView.setText("已选择("
                                + activity.selectedUrls.size() + "/"
                                + (6 - activity.existingCount) + ")张");
                    }
                }
            } catch (FileNotFoundException e) {
                // A FileNotFoundException from createItemView is printed and not rethrown.
                e.printStackTrace();
            }
        }
    }
}
