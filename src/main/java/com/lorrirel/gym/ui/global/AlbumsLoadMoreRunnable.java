/*
 * Runs the load-more step of the user album list. It uses the adapter's item count and the owner's
 * page counter to decide whether to fetch the next page or just stop the refresh view.
 */
package com.lorrirel.gym.ui.global;

import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.utils.ToastUtils;

class AlbumsLoadMoreRunnable implements Runnable
{
    AlbumsLoadMoreRunnable(final UserAlbumsActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Pages hold 28 items; a short page means everything is loaded
        if (UserAlbumsActivity.albumAdapter.getCount() < this.owner.pageIndex * 28) {
            ToastUtils.showTextRes(this.owner.context, R.string.no_more_data);
            this.owner.refreshView.stopRefresh();
            return;
        }
        // A resultMsg equal to "no", compared ignoring case, stops paging with a long toast
        // instead of fetching.
        if (this.owner.resultMsg != null && "no".equalsIgnoreCase(this.owner.resultMsg)) {
            Toast.makeText(this.owner.context, "\u7f51\u7edc\u94fe\u63a5\u8d85\u65f6\uff01", Toast.LENGTH_LONG).show();
            this.owner.refreshView.stopRefresh();
            return;
        }
        // Only an exactly full set of pages triggers a fetch: with pageIndex 2 and 56 items,
        // loadAlbums starts at offset 56 and pageIndex becomes 3.
        if (UserAlbumsActivity.albumAdapter.getCount() == this.owner.pageIndex * 28) {
            this.owner.loadAlbums(false, UserAlbumsActivity.albumAdapter.getCount());
            ++this.owner.pageIndex;
        }
    }
    
    final UserAlbumsActivity owner;
}
