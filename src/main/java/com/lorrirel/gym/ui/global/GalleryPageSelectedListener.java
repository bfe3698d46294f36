/*
 * Keeps the user album gallery's position field and its "n/total" counter in step with the
 * selected page. The counter is one-based, so index 0 of 12 images shows "1/12".
 */
package com.lorrirel.gym.ui.global;

import android.view.View;
import android.widget.AdapterView;

class GalleryPageSelectedListener implements AdapterView.OnItemSelectedListener
{
    GalleryPageSelectedListener(final UserAlbumsGalleryActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        this.owner.position = n;
        this.owner.countView.setText((n + 1 + "/" + this.owner.images.size()).toString());
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
    
    final UserAlbumsGalleryActivity owner;
}
