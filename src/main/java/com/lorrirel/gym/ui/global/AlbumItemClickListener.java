/*
 * Opens the full-screen image viewer when an album thumbnail is tapped. It rebuilds the owner's
 * tags array from the shared static albumImages list, one absolute URL per image built on a fixed
 * host prefix. It then passes that array, the tapped index, a user-type flag and the image list
 * itself to GymImagActivity in one bundle.
 */
package com.lorrirel.gym.ui.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.ui.gyms.GymImagActivity;
import com.cyrevia.app.text.StringUtils2;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener
{
    AlbumItemClickListener(final UserAlbumsActivity owner) {
        super();
        this.owner = owner;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view,
    		final int currentItem, final long n) {
        // The array is rebuilt on every tap, so its length and order match albumImages and slot i
        // of tags is image i.
        this.owner.tags = new String[UserAlbumsActivity.albumImages.size()];
        for (int i = 0; i < UserAlbumsActivity.albumImages.size(); ++i) {
            final String defaultIfEmpty = StringUtils2.defaultIfEmpty(UserAlbumsActivity.albumImages.get(i).getBigImg(), null);
            String imageUrl;
            // An image with a null or empty big-image path keeps a null slot instead of being
            // dropped, so positions stay aligned with currentItem.
            if (defaultIfEmpty == null) {
                imageUrl = null;
            }
            else {
                imageUrl = "http://gym-portal.example/" + UserAlbumsActivity.albumImages.get(i).getBigImg();
            }
            this.owner.tags[i] = imageUrl;
        }
        final Intent intent = new Intent(this.owner.context, (Class)GymImagActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putStringArray("imageUrl", this.owner.tags);
        bundle.putInt("currentItem", currentItem);
        // usertype is 1 when the album belongs to the signed-in user and 2 otherwise; ownerUid
        // must be non-null here or equals throws.
        if (this.owner.ownerUid.equals(this.owner.user.getUid())) {
            bundle.putInt("usertype", 1);
        }
        else {
            bundle.putInt("usertype", 2);
        }
        bundle.putSerializable("IMGS", (Serializable)UserAlbumsActivity.albumImages);
        bundle.putString(GymAlbumsGalleryActivity.COMPLAINED_UID_KEY, "1");
        intent.putExtra("GymImagActivity_Bundle", bundle);
        this.owner.startActivity(intent);
    }
    
    final UserAlbumsActivity owner;
}
