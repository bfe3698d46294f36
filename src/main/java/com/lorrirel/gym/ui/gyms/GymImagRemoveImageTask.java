/*
 * Runnable that drops the current image URL from GymImagActivity and refreshes the adapter. It
 * then moves the pager to a page that still exists, or closes the screen when none remain.
 */
package com.lorrirel.gym.ui.gyms;

import com.d.a.b.d_2;
import com.lorrirel.gym.beans.MapImage;

/**
 * 删除图片
 */
  class GymImagRemoveImageTask implements Runnable {

	final GymImagActivity activity;

	GymImagRemoveImageTask(GymImagActivity activity) {
		this.activity = activity;
	}


	@Override
	public void run() {
		
		activity.imageUrls.remove(activity.position);
		activity.imageAdapter.notifyDataSetChanged();
		
		// count is the last valid index after removal. Removing position 2 of 3 leaves size 2 and
		// count 1, so the second branch steps position and the pager back to 1.
		int count = activity.imageUrls.size() - 1;

		if (count >= activity.position) {
			MapImage mapImage = activity.images.get(activity.position);
			activity.imageId = mapImage.getImgId();
			
			activity.viewPager.setCurrentItem(activity.position);
		} else if (activity.imageUrls.size() > 0 && count < activity.position) {
			MapImage mapImage = activity.images.get(count);
			activity.imageId = mapImage.getImgId();
			
			activity.position = count;
			activity.viewPager.setCurrentItem(count);
		}
		
		if(activity.position == 0 && activity.imageUrls.size() <= 0){
			d_2.a().d();
			activity.finish();
		}else{
			activity.pageText.setText((activity.position+1) + "/" + activity.imageUrls.size());
			activity.countText.setText((activity.position+1) + "/" + activity.imageUrls.size());
		}
	}
}
