/*
 * Close button of the area list menu. It finishes the activity and sets no result itself, so this
 * path returns no content string.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;

class AreaListMenuCloseListener implements View.OnClickListener
{
    AreaListMenuCloseListener(final AreaListMenuActivity owner) {
        super();
        this.owner = owner;
    }
    
    public void onClick(final View view) {
        this.owner.finish();
    }
    
    final AreaListMenuActivity owner;
}
