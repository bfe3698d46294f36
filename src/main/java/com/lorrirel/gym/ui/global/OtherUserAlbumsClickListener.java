/*
 * Album button on a user's detail page. It opens UserAlbumsActivity for owner.userId when the
 * viewer is that user or the user has at least one album; otherwise it only shows a toast.
 */
package com.lorrirel.gym.ui.global;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.utils.ToastUtils;

class OtherUserAlbumsClickListener implements View.OnClickListener
{
    OtherUserAlbumsClickListener(final OtherUserDetailActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        // A viewer looking at their own page reaches their albums even with albumCount 0.
        if (this.owner.currentUser.getUid().equals(this.owner.detailUser.getUid())) {
            final Intent intent = new Intent();
            intent.setClass(OtherUserDetailActivity.appContext, UserAlbumsActivity.class);
            intent.putExtra(UserAlbumsActivity.uidKey, this.owner.userId);
            this.owner.startActivity(intent);
            return;
        }
        if (this.owner.albumCount > 0) {
            final Intent intent2 = new Intent();
            intent2.setClass(OtherUserDetailActivity.appContext, UserAlbumsActivity.class);
            intent2.putExtra(UserAlbumsActivity.uidKey, this.owner.userId);
            this.owner.startActivity(intent2);
            return;
        }
        ToastUtils.showText(OtherUserDetailActivity.appContext, "对不起用户还没任何相册！");
    }
    
    final OtherUserDetailActivity owner;
}
