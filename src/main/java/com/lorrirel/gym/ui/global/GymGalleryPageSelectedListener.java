/*
 * Tracks the selected page of the gym album gallery in currentPosition, which the menu dialog uses
 * to choose the image to report or save. It also updates the one-based "n/total" counter, e.g.
 * index 4 of 9 images shows "5/9".
 */
package com.lorrirel.gym.ui.global;

import android.view.View;
import android.widget.AdapterView;

class GymGalleryPageSelectedListener implements AdapterView.OnItemSelectedListener
{
    GymGalleryPageSelectedListener(final GymAlbumsGalleryActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int currentPosition, final long n) {
        this.owner.currentPosition = currentPosition;
        this.owner.countView.setText((currentPosition + 1 + "/" + this.owner.images.size()).toString());
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
    
    final GymAlbumsGalleryActivity owner;
}
