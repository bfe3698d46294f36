/*
 * Routes taps in the owner's adapter view. A position equal to the SelectedPhotos.items count
 * opens GymPictureSelectPopupActivity for a result with request code 7, and any other position
 * opens GalleryActivity at that index.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.ui.gyms.GymPictureSelectPopupActivity;
import com.lorrirel.gym.ui.user.photo.GalleryActivity;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{
	final UserAlumUploadActivity owner;
	
	AlbumItemClickListener(UserAlumUploadActivity owner){
		this.owner=owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With 3 selected photos, position 3 takes this branch.
		if(position==SelectedPhotos.items.size()){
			Intent it=new Intent(owner, GymPictureSelectPopupActivity.class);
			owner.startActivityForResult(it,7);

		}
		else{
			Intent it = new Intent(owner, GalleryActivity.class);
			it.putExtra("position", "1");
			it.putExtra("ID", position);
			owner.startActivity(it);}
		
	}

}
