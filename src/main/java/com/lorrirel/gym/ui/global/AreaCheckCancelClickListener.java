/*
 * Cancel button of the area picker. It only finishes the activity and sets no result itself, so
 * this path returns no area content string.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;

class AreaCheckCancelClickListener implements View.OnClickListener
{
    AreaCheckCancelClickListener(final AreaCheckActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        this.owner.finish();
    }
    
    final AreaCheckActivity owner;
}
