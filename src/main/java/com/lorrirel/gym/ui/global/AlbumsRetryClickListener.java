/*
 * Retry button for the album list. When checkNetwork reports no connection it shows a long toast
 * and returns; otherwise it reloads from offset 0, as AlbumsReloadRunnable does.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;
import android.widget.Toast;

class AlbumsRetryClickListener implements View.OnClickListener
{
    AlbumsRetryClickListener(final UserAlbumsActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.owner.checkNetwork()) {
            Toast.makeText(this.owner.context, "网络异常", Toast.LENGTH_LONG).show();
            return;
        }
        this.owner.loadAlbums(true, 0);
    }
    
    final UserAlbumsActivity owner;
}
